package edu.cs.ai.kreator.ui.gui.dialogs;

import java.awt.Frame;

public class AboutDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	public AboutDialog(Frame parent) {
		super(parent, "AboutDialog", 400, 300, "oxygen/48x48/actions/help-hint.png", "");
	}

	@Override
	protected void actionOk() {
	}
}
