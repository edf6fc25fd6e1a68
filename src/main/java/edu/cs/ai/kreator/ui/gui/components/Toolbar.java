package edu.cs.ai.kreator.ui.gui.components;

import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;

/**
 * The toolbar of the main window.
 */
public class Toolbar extends JToolBar {

	private static final long serialVersionUID = 1L;

	public void stateChanged(ChangeEvent e) {
	}
}
