package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.GuiController;
import edu.cs.ai.kreator.control.ModelController;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * The toolbar of the main window: the most used commands of the menu.
 */
public class Toolbar extends JToolBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the buttons.
	 */
	public Toolbar() {
		setFloatable(false);
		GuiController gui = KreatorMain.getGuiController();
		button("New project", GuiController.CMD_NEWPROJECT, gui);
		button("Open project", GuiController.CMD_OPENPROJECT, gui);
		addSeparator();
		button("New file", GuiController.CMD_NEWFILE, gui);
		button("Open file", GuiController.CMD_OPENFILE, gui);
		button("Save", GuiController.CMD_SAVEFILE, gui);
		addSeparator();
		button("Query", GuiController.CMD_QUERY, gui);
		button("Learn", GuiController.CMD_LEARN, gui);
		button("Generate data", GuiController.CMD_GENERATEDATA, gui);
		// This button acts through the model controller, but its enabled state is still asked of
		// the GUI controller by its command.
		button("Run script", ModelController.CMD_EXECUTEKREATORSCRIPTFROMFILETABINNEWCONSOLE,
				KreatorMain.getModelController());
		// The window is still being built; its state can be read once it is done.
		SwingUtilities.invokeLater(() -> stateChanged(null));
	}

	private void button(String text, String command, ActionListener listener) {
		JButton button = new JButton(text);
		button.setActionCommand(command);
		button.addActionListener(listener);
		// A button that took the focus would take it from the text the edit commands work on.
		button.setFocusable(false);
		add(button);
	}

	/**
	 * Enables the buttons that can run in the current state.
	 * @param e the change, or null
	 */
	public void stateChanged(ChangeEvent e) {
		// Separators are skipped. Each button's state is asked of the GUI controller by its action
		// command, so a new button needs a command that the controller knows.
		for (Component c : getComponents()) {
			if (c instanceof JButton) {
				c.setEnabled(KreatorMain.getGuiController().isEnabled(((JButton) c).getActionCommand()));
			}
		}
	}
}
