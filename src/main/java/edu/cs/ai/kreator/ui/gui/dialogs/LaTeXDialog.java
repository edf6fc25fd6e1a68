package edu.cs.ai.kreator.ui.gui.dialogs;

import java.awt.Frame;

/**
 * Shows LaTeX source in a {@link TextWindow} titled with its file name.
 */
public class LaTeXDialog extends TextWindow {

	private static final long serialVersionUID = 1L;

	public LaTeXDialog(Frame parent, String text, String fileName) {
		super(text);
		// The file name only titles the window; the text is shown as given.
		setTitle(fileName);
	}
}
