package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;

import java.awt.Frame;

public class GenerateDataDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	public GenerateDataDialog(Frame parent, KnowledgebaseFile knowledgebaseFile) {
		super(parent, "Generate data", 400, 300, "oxygen/48x48/actions/help-hint.png", "");
	}

	@Override
	protected void actionOk() {
	}
}
