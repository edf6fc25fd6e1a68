package edu.cs.ai.kreator.ui.gui.components;

import javax.swing.JPanel;

/**
 * The status bar of the main window.
 */
public class StatusBar extends JPanel {

	private static final long serialVersionUID = 1L;

	public void setStatusText(String text) {
	}

	public void setProgress(int progress) {
	}
}
