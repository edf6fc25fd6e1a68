package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.scripting.KreatorScriptEngine;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A console: an output area and an input line.
 */
public class ConsolePane extends JPanel implements KreatorConsole {

	private static final long serialVersionUID = 1L;

	public ConsolePane(String name) {
		setName(name);
	}

	@Override
	public KreatorScriptEngine getScriptEngine() {
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public void printOutputLine(String line) {
	}

	@Override
	public void appendCommandToReport(String command) {
	}

	@Override
	public void appendAnswerToReport(String answer) {
	}

	@Override
	public List<String> getCmdHistory() {
		return new ArrayList<String>();
	}

	@Override
	public boolean isRunning() {
		return false;
	}
}
