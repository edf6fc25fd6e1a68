package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.KreatorModelPlugin;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.scripting.KreatorScriptEngine;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to learn a knowledge base from a sample collection with a learner and a writer of the
 * registered formalisms. The learn command runs in a new console.
 */
public class LearnDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	/** the sample collection to learn from */
	private SampleCollection sampleCollection;

	/** the learners of all registered formalisms */
	private JComboBox<Learner> learnerBox = new JComboBox<Learner>();

	/** the writers of all registered formalisms */
	private JComboBox<KnowledgebaseWriter> writerBox = new JComboBox<KnowledgebaseWriter>();

	/** the name of the knowledge base file to write, in the folder of the sample collection */
	private JTextField outputText;

	/**
	 * Creates a new learn dialog.
	 * @param parent the parent owning frame
	 * @param sampleCollection the sample collection to learn from
	 */
	public LearnDialog(Frame parent, SampleCollection sampleCollection) {
		super(parent, "Learn from " + sampleCollection.getName(), 450, 260,
				"oxygen/48x48/actions/help-hint.png", "Learn a knowledge base from a sample collection.");
		this.sampleCollection = sampleCollection;
		addWindowListener(this);

		// Both boxes list the learners and writers of every plugin, in plugin order, so a learner
		// and a writer of different formalisms can be chosen together.
		for (KreatorModelPlugin plugin : KreatorModelPlugin.getPlugins()) {
			for (Learner learner : plugin.getLearners()) {
				learnerBox.addItem(learner);
			}
			for (KnowledgebaseWriter writer : plugin.getWriters()) {
				writerBox.addItem(writer);
			}
		}
		// proposes "family_learned.pl" for "family.smp"
		String name = sampleCollection.getName();
		// The proposed extension is the first plugin's; with no plugin registered, get(0) throws.
		outputText = new JTextField((name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.')))
				+ "_learned." + KreatorModelPlugin.getPlugins().get(0).getFileExtension());

		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		panel.add(new JLabel("Learner:"));
		panel.add(learnerBox);
		panel.add(new JLabel("Writer:"));
		panel.add(writerBox);
		panel.add(new JLabel("Output file:"));
		panel.add(outputText);
		getMainCanvas().setLayout(new BorderLayout());
		getMainCanvas().add(panel, BorderLayout.NORTH);
	}

	@Override
	protected void actionOk() {
		// The knowledge base is written into the folder of the sample collection; the absolute
		// file always has a parent.
		KnowledgebaseFile outputFile = getOutputFile(sampleCollection.getAbsoluteFile().getParentFile(),
				outputText.getText(), KnowledgebaseFile.class);
		// null means an error was shown or overwriting was declined; the dialog stays open.
		if (outputFile == null) {
			return;
		}
		ConsolePane consolePane = new ConsolePane("Learn \"" + outputFile.getName() + "\"");
		KreatorMain.getUserInterface().getConsoleTabbedPane().addConsolePane(consolePane, consolePane.getName());
		// the learn command makes the learned file join the project and opens it
		consolePane.getScriptEngine().executeScript(KreatorScriptEngine.composeLearnCommand(sampleCollection,
				(Learner) learnerBox.getSelectedItem(), outputFile,
				(KnowledgebaseWriter) writerBox.getSelectedItem()));
		// The dialog closes once the command is handed to the console; the learning goes on there.
		setVisible(false);
		dispose();
	}
}
