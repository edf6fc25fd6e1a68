package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.datamodels.DataFile;

import javax.swing.JPanel;

/**
 * The outline of the open knowledge base.
 */
public class Outline extends JPanel {

	private static final long serialVersionUID = 1L;

	public void setMainspace(FileTabbedPane mainspace) {
	}

	public void update(DataFile file) {
	}
}
