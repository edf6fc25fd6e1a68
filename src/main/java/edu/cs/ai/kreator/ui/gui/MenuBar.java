package edu.cs.ai.kreator.ui.gui;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.GuiController;
import edu.cs.ai.kreator.control.ModelController;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * The menu bar of the main window: File, Edit, Knowledge base and Help. The edit items follow
 * the focused text component; the others ask the GuiController whether they are enabled.
 */
public class MenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	/** Items whose enabled state follows the current state. */
	private final List<JMenuItem> stateItems = new ArrayList<JMenuItem>();

	/** Copy and find: enabled for any focused text. */
	private final List<JMenuItem> readItems = new ArrayList<JMenuItem>();

	/** Cut, paste, undo and redo: enabled for focused editable text. */
	private final List<JMenuItem> writeItems = new ArrayList<JMenuItem>();

	/**
	 * Creates the menus.
	 */
	public MenuBar() {
		// Both controllers must exist before the menu bar is built; the items keep these instances
		// as listeners.
		GuiController gui = KreatorMain.getGuiController();
		ModelController model = KreatorMain.getModelController();

		JMenu file = new JMenu("File");
		// Each item is filed in exactly one group, and that group alone decides when it is
		// enabled.
		file.add(item("New project...", GuiController.CMD_NEWPROJECT, gui, stateItems));
		file.add(item("Open project...", GuiController.CMD_OPENPROJECT, gui, stateItems));
		file.add(item("Close project", GuiController.CMD_CLOSEPROJECT, gui, stateItems));
		file.addSeparator();
		file.add(item("New file...", GuiController.CMD_NEWFILE, gui, stateItems));
		file.add(item("Open file...", GuiController.CMD_OPENFILE, gui, stateItems));
		// JMenu.add returns the item, so the accelerator lands on Save. The menu shortcut mask is
		// Command on macOS and Ctrl elsewhere.
		file.add(item("Save file", GuiController.CMD_SAVEFILE, gui, stateItems)).setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
		file.add(item("Close file", GuiController.CMD_CLOSEFILE, gui, stateItems));
		file.addSeparator();
		file.add(item("Preferences...", GuiController.CMD_PREFERENCES, gui, stateItems));
		file.add(item("Restart", GuiController.CMD_RESTART, gui, stateItems));
		file.add(item("Exit", GuiController.CMD_EXIT, gui, stateItems));
		add(file);

		JMenu edit = new JMenu("Edit");
		edit.add(item("Undo", GuiController.CMD_UNDO, gui, writeItems));
		edit.add(item("Redo", GuiController.CMD_REDO, gui, writeItems));
		edit.addSeparator();
		edit.add(item("Cut", GuiController.CMD_CUT, gui, writeItems));
		edit.add(item("Copy", GuiController.CMD_COPY, gui, readItems));
		edit.add(item("Paste", GuiController.CMD_PASTE, gui, writeItems));
		edit.addSeparator();
		edit.add(item("Find...", GuiController.CMD_FIND, gui, readItems));
		edit.add(item("Find next", GuiController.CMD_FINDNEXT, gui, readItems));
		add(edit);

		JMenu kb = new JMenu("Knowledge base");
		kb.add(item("Query...", GuiController.CMD_QUERY, gui, stateItems));
		kb.add(item("Learn...", GuiController.CMD_LEARN, gui, stateItems));
		kb.add(item("Generate data...", GuiController.CMD_GENERATEDATA, gui, stateItems));
		kb.addSeparator();
		// The script items send their commands to the ModelController, yet their enabled state is
		// asked of the GuiController with those same commands.
		kb.add(item("Run script in new console",
				ModelController.CMD_EXECUTEKREATORSCRIPTFROMFILETABINNEWCONSOLE, model, stateItems));
		kb.add(item("Run script in current console",
				ModelController.CMD_EXECUTEKREATORSCRIPTFROMFILETABINCURRENTCONSOLE, model, stateItems));
		add(kb);

		JMenu help = new JMenu("Help");
		help.add(item("About...", GuiController.CMD_ABOUT, gui, stateItems));
		add(help);

		// The edit items start disabled until a text component reports the focus.
		enableEditButtons(false, false);
		// The window is still being built; its state can be read once it is done.
		SwingUtilities.invokeLater(() -> stateChanged(null));
	}

	/** Creates an item sending the given command to the listener, and files it in the group. */
	private static JMenuItem item(String text, String command, ActionListener listener, List<JMenuItem> group) {
		JMenuItem item = new JMenuItem(text);
		item.setActionCommand(command);
		item.addActionListener(listener);
		group.add(item);
		return item;
	}

	/**
	 * Enables the items that can run in the current state.
	 * @param e the change, or null
	 */
	public void stateChanged(ChangeEvent e) {
		for (JMenuItem item : stateItems) {
			// The event is not read, so callers may pass null.
			item.setEnabled(KreatorMain.getGuiController().isEnabled(item.getActionCommand()));
		}
	}

	/**
	 * Enables the edit items for the focused component.
	 * @param anyText whether a text component has the focus (copy, find)
	 * @param editableText whether that text is editable (cut, paste, undo, redo)
	 */
	public void enableEditButtons(boolean anyText, boolean editableText) {
		// The two flags are applied independently of each other.
		for (JMenuItem item : readItems) {
			item.setEnabled(anyText);
		}
		for (JMenuItem item : writeItems) {
			item.setEnabled(editableText);
		}
	}
}
