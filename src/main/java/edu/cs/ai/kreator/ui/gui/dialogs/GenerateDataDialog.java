package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.scripting.KreatorScriptEngine;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to generate data sets from a knowledge base into a sample collection. The generate
 * command runs in a new console.
 */
public class GenerateDataDialog extends KreatorDialog {

	private static final long serialVersionUID = 1L;

	/** the knowledge base to generate data from */
	private KnowledgebaseFile knowledgebaseFile;

	/** the number of data sets */
	private JTextField numberText = new JTextField("10");

	/** the name of the sample collection to write, in the folder of the knowledge base */
	private JTextField outputText;

	/**
	 * Creates a new generate data dialog.
	 * @param parent the parent owning frame
	 * @param knowledgebaseFile the knowledge base to generate data from
	 */
	public GenerateDataDialog(Frame parent, KnowledgebaseFile knowledgebaseFile) {
		super(parent, "Generate data from " + knowledgebaseFile.getName(), 450, 230,
				"oxygen/48x48/actions/help-hint.png", "Generate data sets from a knowledge base.");
		this.knowledgebaseFile = knowledgebaseFile;
		addWindowListener(this);

		// proposes "family.smp" for "family.pl"
		String name = knowledgebaseFile.getName();
		// Only the last dot counts: "a.b.pl" gives "a.b.smp". A name without a dot keeps all of it
		// and gets the extension appended.
		outputText = new JTextField((name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.')))
				+ "." + SampleCollection.EXTENSION);

		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		panel.add(new JLabel("Number of data sets:"));
		panel.add(numberText);
		panel.add(new JLabel("Output file:"));
		panel.add(outputText);
		getMainCanvas().setLayout(new BorderLayout());
		getMainCanvas().add(panel, BorderLayout.NORTH);
	}

	@Override
	protected void actionOk() {
		int number;
		try {
			// Text, blanks and numbers beyond the int range fail to parse and become 0, so the
			// single check below rejects them along with zero and negatives.
			number = Integer.parseInt(numberText.getText().trim());
		} catch (NumberFormatException e) {
			number = 0;
		}
		if (number <= 0) {
			KreatorMain.getUserInterface().showErrorDialog(
					"The number of data sets must be a positive whole number.", "Error");
			return;
		}
		// The absolute file always has a parent folder, even when the knowledge base's path is
		// relative.
		SampleCollection outputFile = getOutputFile(knowledgebaseFile.getAbsoluteFile().getParentFile(),
				outputText.getText(), SampleCollection.class);
		// null means an error was shown or overwriting was declined; the dialog stays open for
		// another try.
		if (outputFile == null) {
			return;
		}
		ConsolePane consolePane = new ConsolePane("Generate \"" + outputFile.getName() + "\"");
		KreatorMain.getUserInterface().getConsoleTabbedPane().addConsolePane(consolePane, consolePane.getName());
		// the generate command makes the file join the project and opens it
		consolePane.getScriptEngine().executeScript(
				KreatorScriptEngine.composeGenerateCommand(knowledgebaseFile, outputFile, number));
		// The dialog closes once the command is handed to the console; the generation goes on
		// there.
		setVisible(false);
		dispose();
	}
}
