package edu.cs.ai.kreator.ui.gui;

import javax.swing.JMenuBar;
import javax.swing.event.ChangeEvent;

/**
 * The menu bar of the main window.
 */
public class MenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	public void stateChanged(ChangeEvent e) {
	}

	public void enableEditButtons(boolean anyText, boolean editableText) {
	}
}
