package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.ui.gui.listener.StainedListener;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The tabs of the open files. A tab's title is its file's name, marked with {@code *} while the
 * editor holds unsaved changes.
 */
public class FileTabbedPane extends JTabbedPane {

	/**
	 * Every tab added through addFile is a FileTab, which is what the cast in getSelectedTab
	 * relies on.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Adds a tab with an editor of the given file.
	 * @param file the file
	 * @return the new tab
	 */
	public FileTab addFile(final DataFile file) {
		final FileTab tab = new FileTab(file);
		addTab(file.getName(), null, tab, file.getAbsolutePath());
		if (getTabCount() == 1) {
			// The first tab selects itself before the window knows its file: tell the listeners again.
			SwingUtilities.invokeLater(this::fireStateChanged);
		}
		tab.addStainedListener(new StainedListener() {
			@Override
			public void stainedStatusChanged(boolean stained) {
				// The index is looked up at each change because tabs can move or close after this
				// listener is added; -1 means the tab is gone.
				int index = indexOfComponent(tab);
				if (index >= 0) {
					setTitleAt(index, (stained ? "*" : "") + file.getName());
				}
			}
		});
		return tab;
	}

	/**
	 * @return the selected tab, or null
	 */
	public FileTab getSelectedTab() {
		// The cast holds only while every tab is a FileTab; with no tab selected this is null.
		return (FileTab) getSelectedComponent();
	}
}
