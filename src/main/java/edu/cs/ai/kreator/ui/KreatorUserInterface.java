package edu.cs.ai.kreator.ui;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.Project;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;
import edu.cs.ai.kreator.ui.gui.components.ConsoleTabbedPane;

import java.awt.Font;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextPane;

/**
 * The user interface of KReator, as the controllers see it.
 */
public interface KreatorUserInterface {

	/** The font of the consoles and the output panes. */
	public static final Font CONSOLE_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 12);

	/** Builds the user interface. */
	public void init();

	/** Lays out and shows the user interface. */
	public void packAndShow();

	/** Stores the layout if wished and closes the user interface. */
	public void shutDown();

	/** @param project the project to show */
	public void openProject(Project project);

	/** Stops showing the current project. */
	public void closeProject();

	/** @return the file of the selected editor tab, or {@code null} */
	public DataFile getCurrentOpenFile();

	/**
	 * @return the file selected in the project tree
	 * @throws DataFileNotGeneratedException if the selection is no file KReator handles
	 */
	public DataFile getSelectedFileFromTree() throws DataFileNotGeneratedException;

	/** @param file a file @return whether the file is open in an editor */
	public boolean isOpen(DataFile file);

	/** @return the files open in editors */
	public List<DataFile> getCurrentOpenFiles();

	/** @param file a file @return the text of the file's editor, or {@code null} if it is not open */
	public String getFileContent(DataFile file);

	/** @param file a file whose editor's changes are saved */
	public void cleanStainedStatus(DataFile file);

	/** @param file the file to open in an editor */
	public void openFile(DataFile file);

	/** @param file the file whose editor is closed */
	public void closeFile(DataFile file);

	/** @return the system output area, or {@code null} without the logging pane */
	public JTextArea getSystemTextArea();

	/** @return the selected console */
	public KreatorConsole getConsole();

	/** @return the pane of the consoles */
	public ConsoleTabbedPane getConsoleTabbedPane();

	/** @return the logging pane, or {@code null} if it is not shown */
	public JTextPane getLoggingTextPane();

	/** @return the default console */
	public KreatorConsole getDefaultConsole();

	/** @param progress the progress to show */
	public void setProgress(int progress);

	/** @param text the status text to show */
	public void setStatusText(String text);

	/** @return 0 = YES, 1 = NO, 2 = CANCEL, -1 = closed */
	public int showYesNoCancelOptionPane(String text, String title);

	/** @return 0 = YES, 1 = NO, -1 = closed */
	public int showYesNoOptionPane(String text, String title);

	/** @return [0]: 0 = YES, 1 = NO; [1]: 0 = box ticked, 1 = not ticked */
	public int[] showYesNoOptionPane(String text, String title, String checkBoxText);

	/** @param text the text to show */
	public void showInfoPane(String text);

	/** @return the user's input, or {@code null} if cancelled */
	public String showInputDialog(String text, String value);

	/** @return a new file chooser */
	public KreatorFileChooser getFileChooser();

	/** Shows an error message. */
	public void showErrorDialog(String text, String title);

	/** @param kfile the knowledge base to query */
	public void showQueryDialog(KnowledgebaseFile kfile);

	/** @param sfile the sample collection to learn from */
	public void showLearnDialog(SampleCollection sfile);

	/** Shows the preferences. */
	public void showPreferences();

	/** Shows the about dialog. */
	public void showAboutDialog();

	/** Shows LaTeX source in a window titled with the file name. */
	public void showLaTeXWindow(String text, String fileName);

	/** @param kfile the knowledge base to generate data from */
	public void showGenerateDataDialog(KnowledgebaseFile kfile);

	/** Copies the selection of the focused text. */
	public void copy();

	/** Cuts the selection of the focused text. */
	public void cut();

	/** Pastes into the focused text. */
	public void paste();

	/** Redoes the last undone edit of the focused editor. */
	public void doRedo();

	/** Undoes the last edit of the focused editor. */
	public void doUndo();

	/** Opens the search of the focused text. */
	public void find();

	/** Finds the next match in the focused text. */
	public void findNext();
}
