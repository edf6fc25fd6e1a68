package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.datamodels.SampleCollection;

import java.awt.Frame;

public class LearnDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	public LearnDialog(Frame parent, SampleCollection sampleCollection) {
		super(parent, "Learn", 400, 300, "oxygen/48x48/actions/help-hint.png", "");
	}

	@Override
	protected void actionOk() {
	}
}
