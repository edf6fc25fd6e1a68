package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;

import javax.swing.JTabbedPane;

/**
 * The tabs of the consoles, the first of which is the default console.
 */
public class ConsoleTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Added in the constructor, the default console is always the first tab.
	 */
	private ConsolePane defaultConsole = new ConsolePane("Console");

	/**
	 * Shows the default console, whose history starts from the configuration's.
	 */
	public ConsoleTabbedPane() {
		// The stored commands come first, so those typed in this session are the latest and up
		// reaches them first.
		defaultConsole.getCmdHistory().addAll(
				ConfigurationFacility.getProperty(Configuration.CONSOLE__COMMAND_HISTORY));
		addTab(defaultConsole.getName(), defaultConsole);
	}

	/**
	 * Adds a console in a new tab and selects it.
	 * @param pane the console
	 * @param title the title of its tab
	 */
	public void addConsolePane(ConsolePane pane, String title) {
		addTab(title, pane);
		setSelectedComponent(pane);
	}

	/** @return the console of the selected tab */
	public KreatorConsole getSelectedConsole() {
		// The cast holds only while every tab is a console; any other component in a tab throws
		// ClassCastException.
		return (KreatorConsole) getSelectedComponent();
	}

	/** @return the default console */
	public KreatorConsole getDefaultConsole() {
		return defaultConsole;
	}
}
