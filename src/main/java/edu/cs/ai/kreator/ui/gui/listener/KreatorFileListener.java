package edu.cs.ai.kreator.ui.gui.listener;

/**
 * Listens to changes of a file or a project.
 */
public interface KreatorFileListener {

	/**
	 * Called when the content of a file or the files of a project have changed.
	 * @param e the event
	 */
	public void modelChanged(KreatorFileEvent e);
}
