package edu.cs.ai.kreator.ui.gui.dialogs;

import java.awt.Frame;

public class PreferencesDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	public PreferencesDialog(Frame parent) {
		super(parent, "PreferencesDialog", 400, 300, "oxygen/48x48/actions/help-hint.png", "");
	}

	@Override
	protected void actionOk() {
	}
}
