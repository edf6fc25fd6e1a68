package edu.cs.ai.kreator.ui.gui.components;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The status bar of the main window: a status text and a progress bar.
 */
public class StatusBar extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * A single space keeps the label at a text line's height while no status is shown.
	 */
	private final JLabel statusText = new JLabel(" ");

	private final JProgressBar progressBar = new JProgressBar(0, 100);

	/**
	 * Creates an empty status bar.
	 */
	public StatusBar() {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
		add(statusText, BorderLayout.CENTER);
		add(progressBar, BorderLayout.EAST);
	}

	/**
	 * @param text the status text to show
	 */
	public void setStatusText(String text) {
		statusText.setText(text);
	}

	/**
	 * @param progress the progress to show, from 0 to 100
	 */
	public void setProgress(int progress) {
		// The range model clamps values outside 0 to 100 to the nearest end.
		progressBar.setValue(progress);
	}
}
