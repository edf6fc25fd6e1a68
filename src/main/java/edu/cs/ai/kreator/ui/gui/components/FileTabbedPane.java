package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.datamodels.DataFile;

import javax.swing.JTabbedPane;

/**
 * The tabs of the open files.
 */
public class FileTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public FileTab addFile(DataFile file) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public FileTab getSelectedTab() {
		return (FileTab) getSelectedComponent();
	}
}
