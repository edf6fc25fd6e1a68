package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.scripting.KreatorScriptEngine;
import edu.cs.ai.kreator.ui.KreatorUserInterface;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A console: an output area, which also shows the report of the commands (after "> ") and their
 * answers, and an input line. Enter runs the typed line through the console's script engine; up and
 * down walk the history of typed commands.
 */
public class ConsolePane extends JPanel implements KreatorConsole {

	private static final long serialVersionUID = 1L;

	/** The script engine of this console. */
	private final KreatorScriptEngine scriptEngine = new KreatorScriptEngine(this);

	/** The commands run in this console, the latest last. */
	private final List<String> cmdHistory = new ArrayList<String>();

	/** How many steps up the history the input line shows; 0 is a new line. */
	private int historySteps = 0;

	private final JTextArea outputArea = new JTextArea();

	private final JTextField inputLine = new JTextField();

	/**
	 * @param name the name of the console
	 */
	public ConsolePane(String name) {
		super(new BorderLayout());
		setName(name);

		outputArea.setEditable(false);
		outputArea.setFont(KreatorUserInterface.CONSOLE_FONT);
		add(new JScrollPane(outputArea), BorderLayout.CENTER);

		inputLine.setFont(KreatorUserInterface.CONSOLE_FONT);
		inputLine.addActionListener(e -> runInputLine());
		inputLine.getInputMap().put(KeyStroke.getKeyStroke("UP"), "historyUp");
		inputLine.getInputMap().put(KeyStroke.getKeyStroke("DOWN"), "historyDown");
		inputLine.getActionMap().put("historyUp", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				walkHistory(1);
			}
		});
		inputLine.getActionMap().put("historyDown", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				walkHistory(-1);
			}
		});
		add(inputLine, BorderLayout.SOUTH);
	}

	/** Runs the typed line, which joins the history. */
	private void runInputLine() {
		String line = inputLine.getText();
		// A blank line is neither run nor added to the history, and it stays in the field.
		if (line.trim().isEmpty()) {
			return;
		}
		inputLine.setText("");
		// executeScript adds the line to the history before it returns, so up at once shows this
		// command again.
		historySteps = 0;
		scriptEngine.executeScript(line);
	}

	/** Shows the command the given number of steps further up (negative: down) the history. */
	private void walkHistory(int steps) {
		// the history is live, e.g. a project may replace it
		int target = Math.max(0, Math.min(cmdHistory.size(), historySteps + steps));
		// At either end the line is left as it is, so text typed there is kept.
		if (target == historySteps) {
			return;
		}
		historySteps = target;
		// Step 1 is the latest command: with history [a, b, c], step 1 shows c and step 3 shows a.
		inputLine.setText(target == 0 ? "" : cmdHistory.get(cmdHistory.size() - target));
	}

	/** Appends a line to the output area on the event thread. */
	private void append(final String line) {
		// Callers may be workers; invokeLater keeps the lines in the order of the calls.
		SwingUtilities.invokeLater(() -> outputArea.append(line + "\n"));
	}

	@Override
	public KreatorScriptEngine getScriptEngine() {
		return scriptEngine;
	}

	@Override
	public void printOutputLine(String line) {
		append(line);
	}

	@Override
	public void appendCommandToReport(String command) {
		// Only commands carry the "> " mark; answers and output lines are appended unmarked.
		append("> " + command);
	}

	@Override
	public void appendAnswerToReport(String answer) {
		append(answer);
	}

	@Override
	public List<String> getCmdHistory() {
		return cmdHistory;
	}

	@Override
	public boolean isRunning() {
		return KreatorMain.getWorkerController().isRunning(this);
	}
}
