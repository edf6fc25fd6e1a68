package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;
import edu.cs.ai.kreator.models.KreatorModelPlugin;
import edu.cs.ai.kreator.ui.KreatorFileChooser;
import edu.cs.ai.kreator.ui.KreatorUserInterface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The controller of all files KReator handles. It keeps one {@link DataFile} object for each path,
 * so that every part of KReator shares the content, listeners and stained status of a file.
 */
public class FileController {

	public static final Logger LOG = Logger.getLogger(FileController.class);

	/** The data files handed out, by absolute path. */
	private final Map<String, DataFile> dataFiles = new HashMap<String, DataFile>();

	/**
	 * This may be used to perform required initializations.
	 */
	public void init() {
		// nothing to do for now
	}

	/**
	 * Asks for each open file with unsaved changes whether to save it; yes saves it, no drops the
	 * changes, cancel vetoes the shut down.
	 * @return true if all is ready for shut down
	 */
	public boolean shutDown() {
		// Only files whose views are stained are asked about; the others need no answer.
		for (DataFile file : ui().getCurrentOpenFiles()) {
			if (!file.viewsAreStained()) {
				continue;
			}
			int answer = ui().showYesNoCancelOptionPane("The file '" + file.getName()
					+ "' has unsaved changes. Do you want to save it?", "Save file?");
			// 0 is taken as yes and 1 as no; any other answer, such as cancel or closing the
			// dialog, vetoes the shut down.
			if (answer == 0) {
				if (!saveShowingError(file)) {
					// A failed save vetoes the shut down. The error dialog has already been shown.
					return false;
				}
			} else if (answer == 1) {
				// dropped, so that a second shut down question (see ProjectController) skips it
				closeDataFileForced(file);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the one data file object of the given path, of the kind its extension names:
	 * {@code .smp} a {@link SampleCollection}, {@code .krsc} a {@link KreatorScript}, the
	 * extension of a registered formalism a {@link KnowledgebaseFile}.
	 * @param file a file
	 * @return the data file of that path
	 * @throws DataFileNotGeneratedException if KReator does not handle files of that extension
	 */
	public synchronized DataFile getDataFile(File file) throws DataFileNotGeneratedException {
		// The absolute path is the key, so a relative and an absolute name of one file share one
		// object. The method is synchronized because the map is a plain HashMap.
		String path = file.getAbsolutePath();
		DataFile dataFile = dataFiles.get(path);
		if (dataFile != null) {
			return dataFile;
		}
		String name = file.getName();
		// This is the text after the last dot: "family.pl" gives "pl", "a.tar.gz" gives "gz", and
		// a name without a dot gives "".
		String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
		if (extension.equals(SampleCollection.EXTENSION)) {
			dataFile = new SampleCollection(path);
		} else if (extension.equals(KreatorScript.EXTENSION)) {
			dataFile = new KreatorScript(path);
		} else {
			// The first plugin with a matching extension wins.
			for (KreatorModelPlugin plugin : KreatorModelPlugin.getPlugins()) {
				if (extension.equals(plugin.getFileExtension())) {
					dataFile = new KnowledgebaseFile(path);
					break;
				}
			}
		}
		// Nothing is cached for an unhandled extension, so a later call tries again.
		if (dataFile == null) {
			throw new DataFileNotGeneratedException(file, "KReator does not handle files of the extension '"
					+ extension + "'.");
		}
		// This class never removes entries, so an object stays shared for the rest of the run.
		dataFiles.put(path, dataFile);
		return dataFile;
	}

	/**
	 * Writes the file to disk: the text of its open editor, else its content. Afterwards its
	 * views are no longer stained.
	 * @param file the file
	 * @throws FileNotSavedException if the file can not be written
	 */
	public void saveDataFile(final DataFile file) throws FileNotSavedException {
		// The one-element array lets the lambda hand its result back. If the wait is interrupted,
		// it stays null and the stored content is written.
		final String[] editorText = new String[1];
		onEdt(() -> editorText[0] = ui().getFileContent(file));
		// null means no editor is open, so the stored content is written unchanged.
		if (editorText[0] != null) {
			file.setFileContent(editorText[0]);
		}
		try {
			// The file is always written as UTF-8, whatever the platform's default charset.
			Files.write(file.toPath(), file.getFileContent().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new FileNotSavedException("The file '" + file.getName() + "' could not be saved: "
					+ e.getMessage(), file);
		}
		// This is reached only after a successful write; on failure the views stay stained.
		onEdt(() -> ui().cleanStainedStatus(file));
		file.stainedStatusChanged(false);
		LOG.debug("Saved the file '" + file.getAbsolutePath() + "'.");
	}

	/**
	 * Closes the file's editor without asking; unsaved changes are lost.
	 * @param file the file
	 */
	public void closeDataFileForced(final DataFile file) {
		onEdt(() -> ui().closeFile(file));
		file.stainedStatusChanged(false);
	}

	/**
	 * Deletes the file from disk; its content is then empty.
	 * @param file the file
	 */
	public void deleteDataFile(DataFile file) {
		// A missing file counts as deleted. A failed delete only logs and keeps the content.
		if (file.exists() && !file.delete()) {
			LOG.error("The file '" + file.getAbsolutePath() + "' could not be deleted.");
			return;
		}
		file.setFileContent("");
	}

	/**
	 * @param file a file
	 * @return whether the file exists and no view onto it has unsaved changes
	 */
	public boolean checkForExistingAndSaved(DataFile file) {
		return file.exists() && !file.viewsAreStained();
	}

	/** Menu: asks for a name, creates the file in the project folder (or the working directory) and opens it. */
	public void newDataFile() {
		String name = ui().showInputDialog("Name of the new file (e.g. family.pl, data.smp, run.krsc):", "");
		// null means the dialog was cancelled.
		if (name == null || name.trim().isEmpty()) {
			return;
		}
		File folder = KreatorMain.getProjectController().getProjectPath();
		if (folder == null) {
			folder = KreatorMain.getPwd();
		}
		File file = new File(folder, name.trim());
		// An existing file is never overwritten.
		if (file.exists()) {
			ui().showErrorDialog("The file '" + file.getAbsolutePath() + "' exists already.", "Error");
			return;
		}
		try {
			// Resolved before the file is created, so an unhandled extension leaves nothing on
			// disk.
			DataFile dataFile = getDataFile(file);
			Files.createFile(file.toPath());
			KreatorMain.getProjectController().addDataFile(dataFile);
			ui().openFile(dataFile);
		} catch (DataFileNotGeneratedException e) {
			ui().showErrorDialog(e.getMessage(), "Error");
		} catch (IOException e) {
			ui().showErrorDialog("The file '" + file.getAbsolutePath() + "' could not be created: "
					+ e.getMessage(), "Error");
		}
	}

	/** Menu: lets the user choose a file and opens it. */
	public void openDataFile() {
		KreatorFileChooser chooser = ui().getFileChooser();
		// The mode is set on every use so that a mode left by another caller does not carry over.
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (chooser.showOpenDialog() != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			openDataFile(chooser.getSelectedFile());
		} catch (DataFileNotGeneratedException e) {
			ui().showErrorDialog(e.getMessage(), "Error");
		}
	}

	/** Opens the given file in an editor; a file inside the open project's folder joins the project. */
	public DataFile openDataFile(File file) throws DataFileNotGeneratedException {
		DataFile dataFile = getDataFile(file);
		KreatorMain.getProjectController().addDataFile(dataFile);
		ui().openFile(dataFile);
		return dataFile;
	}

	/** Closes the file's editor, asking to save a stained file; false if the user cancelled. */
	public boolean closeDataFile(DataFile file) {
		if (file.viewsAreStained()) {
			int answer = ui().showYesNoCancelOptionPane("The file '" + file.getName()
					+ "' has unsaved changes. Do you want to save it?", "Save file?");
			if (answer == 0) {
				if (!saveShowingError(file)) {
					return false;
				}
			} else if (answer != 1) {
				return false;
			}
		}
		closeDataFileForced(file);
		return true;
	}

	/** Saves the file; a failure is shown in an error dialog. */
	private boolean saveShowingError(DataFile file) {
		try {
			saveDataFile(file);
			return true;
		} catch (FileNotSavedException e) {
			ui().showErrorDialog(e.getMessage(), "Error");
			return false;
		}
	}

	private static KreatorUserInterface ui() {
		return KreatorMain.getUserInterface();
	}

	/** Runs code that touches the window on the event thread (the callers may be workers). */
	private static void onEdt(Runnable code) {
		// The code runs directly on the event thread, since invokeAndWait throws an Error when
		// called from it.
		if (SwingUtilities.isEventDispatchThread()) {
			code.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(code);
		} catch (InvocationTargetException e) {
			// An exception thrown by the code is rethrown unchecked, keeping its cause.
			throw new RuntimeException(e.getCause());
		} catch (InterruptedException e) {
			// The interrupt flag is restored; the code may then not have run yet.
			Thread.currentThread().interrupt();
		}
	}
}
