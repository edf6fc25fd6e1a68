package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JLabel;

/**
 * Shows the program's name and version, as in the main window's title.
 */
public class AboutDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new about dialog.
	 * @param parent the parent owning frame
	 */
	public AboutDialog(Frame parent) {
		super(parent, "About KReator", 400, 220, "oxygen/48x48/actions/help-hint.png", "About KReator");
		// Registering itself lets closing the window dispose the dialog.
		addWindowListener(this);
		getMainCanvas().setLayout(new BorderLayout());
		JLabel title = new JLabel(KreatorMain.WINDOW_TITLE, JLabel.CENTER);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
		getMainCanvas().add(title, BorderLayout.CENTER);
	}

	@Override
	protected void actionOk() {
		// There is nothing to apply, so OK only closes.
		setVisible(false);
		dispose();
	}
}
