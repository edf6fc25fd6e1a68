package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.ui.cli.KreatorConsole;

import javax.swing.JTabbedPane;

/**
 * The tabs of the consoles, the first of which is the default console.
 */
public class ConsoleTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	private ConsolePane defaultConsole = new ConsolePane("Console");

	public ConsoleTabbedPane() {
		addTab(defaultConsole.getName(), defaultConsole);
	}

	public void addConsolePane(ConsolePane pane, String title) {
		addTab(title, pane);
		setSelectedComponent(pane);
	}

	public KreatorConsole getSelectedConsole() {
		return (KreatorConsole) getSelectedComponent();
	}

	public KreatorConsole getDefaultConsole() {
		return defaultConsole;
	}
}
