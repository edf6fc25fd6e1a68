package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;
import edu.cs.ai.kreator.ui.KreatorUserInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

/**
 * The controller of the user interface: the commands of the menu and the toolbar, and which of
 * them are enabled in the current state.
 */
public class GuiController implements ActionListener {

	public static final Logger LOG = Logger.getLogger(GuiController.class);

	/** The action commands of the menu and the toolbar. */
	public static final String CMD_NEWPROJECT = "newProject";
	public static final String CMD_OPENPROJECT = "openProject";
	public static final String CMD_CLOSEPROJECT = "closeProject";
	public static final String CMD_NEWFILE = "newFile";
	public static final String CMD_OPENFILE = "openFile";
	public static final String CMD_SAVEFILE = "saveFile";
	public static final String CMD_CLOSEFILE = "closeFile";
	public static final String CMD_RESTART = "restart";
	public static final String CMD_EXIT = "exit";
	public static final String CMD_COPY = "copy";
	public static final String CMD_CUT = "cut";
	public static final String CMD_PASTE = "paste";
	public static final String CMD_UNDO = "undo";
	public static final String CMD_REDO = "redo";
	public static final String CMD_FIND = "find";
	public static final String CMD_FINDNEXT = "findNext";
	public static final String CMD_QUERY = "query";
	public static final String CMD_LEARN = "learn";
	public static final String CMD_GENERATEDATA = "generateData";
	public static final String CMD_PREFERENCES = "preferences";
	public static final String CMD_ABOUT = "about";

	/**
	 * This may be used to perform required initializations.
	 */
	public void init() {
		// nothing to do for now
	}

	/**
	 * Closes the user interface.
	 * @return true if all is ready for shut down
	 */
	public boolean shutDown() {
		// The shut down of the user interface is never vetoed.
		KreatorMain.getUserInterface().shutDown();
		return true;
	}

	/**
	 * Returns whether the command of a menu item or toolbar button can run in the current state.
	 * The edit commands follow the focused text component instead (MenuBar.enableEditButtons).
	 * @param command one of the CMD constants, or a script command of the ModelController
	 * @return true if the command is enabled
	 */
	public boolean isEnabled(String command) {
		// State is read fresh on every call, so the result follows the current project and the
		// selected editor.
		boolean projectOpen = KreatorMain.getProjectController().getCurrentProject() != null;
		DataFile file = KreatorMain.getUserInterface().getCurrentOpenFile();
		// Only while no project is open, since a second open or new project throws
		// ProjectAlreadyOpenException.
		if (command.equals(CMD_NEWPROJECT) || command.equals(CMD_OPENPROJECT)) {
			return !projectOpen;
		} else if (command.equals(CMD_CLOSEPROJECT)) {
			return projectOpen;
		} else if (command.equals(CMD_SAVEFILE) || command.equals(CMD_CLOSEFILE)) {
			return file != null;
		} else if (command.equals(CMD_QUERY) || command.equals(CMD_GENERATEDATA)) {
			// instanceof is false for null, so with no open file these commands are disabled.
			return file instanceof KnowledgebaseFile;
		} else if (command.equals(CMD_LEARN)) {
			return file instanceof SampleCollection;
		} else if (command.equals(ModelController.CMD_EXECUTEKREATORSCRIPTFROMFILETABINNEWCONSOLE)
				|| command.equals(ModelController.CMD_EXECUTEKREATORSCRIPTFROMFILETABINCURRENTCONSOLE)) {
			return file instanceof KreatorScript;
		}
		// Every other command, an unknown one included, counts as enabled.
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The file checks below repeat isEnabled, so a command fired while its button is stale
		// does nothing. Unknown commands are ignored.
		String command = e.getActionCommand();
		KreatorUserInterface ui = KreatorMain.getUserInterface();
		DataFile file = ui.getCurrentOpenFile();
		if (CMD_NEWPROJECT.equals(command)) {
			KreatorMain.getProjectController().newProject();
		} else if (CMD_OPENPROJECT.equals(command)) {
			KreatorMain.getProjectController().openProject();
		} else if (CMD_CLOSEPROJECT.equals(command)) {
			KreatorMain.getProjectController().closeProject();
		} else if (CMD_NEWFILE.equals(command)) {
			KreatorMain.getFileController().newDataFile();
		} else if (CMD_OPENFILE.equals(command)) {
			KreatorMain.getFileController().openDataFile();
		} else if (CMD_SAVEFILE.equals(command) && file != null) {
			try {
				KreatorMain.getFileController().saveDataFile(file);
			} catch (FileNotSavedException ex) {
				LOG.error(ex.getMessage());
				ui.showErrorDialog(ex.getMessage(), "Error");
			}
		} else if (CMD_CLOSEFILE.equals(command) && file != null) {
			// The cancel result is not needed here; the editor just stays open.
			KreatorMain.getFileController().closeDataFile(file);
		} else if (CMD_RESTART.equals(command)) {
			// true asks for a restart; the plain call below exits.
			KreatorMain.shutDown(true);
		} else if (CMD_EXIT.equals(command)) {
			KreatorMain.shutDown();
		} else if (CMD_COPY.equals(command)) {
			ui.copy();
		} else if (CMD_CUT.equals(command)) {
			ui.cut();
		} else if (CMD_PASTE.equals(command)) {
			ui.paste();
		} else if (CMD_UNDO.equals(command)) {
			ui.doUndo();
		} else if (CMD_REDO.equals(command)) {
			ui.doRedo();
		} else if (CMD_FIND.equals(command)) {
			ui.find();
		} else if (CMD_FINDNEXT.equals(command)) {
			ui.findNext();
		} else if (CMD_QUERY.equals(command) && file instanceof KnowledgebaseFile) {
			ui.showQueryDialog((KnowledgebaseFile) file);
		} else if (CMD_LEARN.equals(command) && file instanceof SampleCollection) {
			ui.showLearnDialog((SampleCollection) file);
		} else if (CMD_GENERATEDATA.equals(command) && file instanceof KnowledgebaseFile) {
			ui.showGenerateDataDialog((KnowledgebaseFile) file);
		} else if (CMD_PREFERENCES.equals(command)) {
			ui.showPreferences();
		} else if (CMD_ABOUT.equals(command)) {
			ui.showAboutDialog();
		}
	}
}
