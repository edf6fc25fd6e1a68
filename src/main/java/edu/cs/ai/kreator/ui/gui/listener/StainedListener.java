package edu.cs.ai.kreator.ui.gui.listener;

/**
 * Listens to a view that gets or loses unsaved changes.
 */
public interface StainedListener {

	/**
	 * @param stained whether the view has unsaved changes
	 */
	public void stainedStatusChanged(boolean stained);
}
