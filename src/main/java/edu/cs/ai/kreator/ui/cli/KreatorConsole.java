package edu.cs.ai.kreator.ui.cli;

import edu.cs.ai.kreator.scripting.KreatorScriptEngine;

import java.util.List;

/**
 * A console: it runs commands through its script engine and shows their output and a report of
 * the commands and their answers.
 */
public interface KreatorConsole {

	/** @return the script engine of this console */
	public KreatorScriptEngine getScriptEngine();

	/** @param line a line of output */
	public void printOutputLine(String line);

	/** @param command a command to add to the report */
	public void appendCommandToReport(String command);

	/** @param answer an answer to add to the report */
	public void appendAnswerToReport(String answer);

	/** @return the history of the commands typed into this console */
	public List<String> getCmdHistory();

	/** @return whether a task of this console is running */
	public boolean isRunning();
}
