package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;

import java.io.File;

/**
 * The controller of all files KReator handles.
 */
public class FileController {

	public void init() {
	}

	public boolean shutDown() {
		return true;
	}

	public DataFile getDataFile(File file) throws DataFileNotGeneratedException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void saveDataFile(DataFile file) throws FileNotSavedException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void closeDataFileForced(DataFile file) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void deleteDataFile(DataFile file) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean checkForExistingAndSaved(DataFile file) {
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Menu: asks for a name, creates the file in the project folder (or the working directory) and opens it. */
	public void newDataFile() {
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Menu: lets the user choose a file and opens it. */
	public void openDataFile() {
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Opens the given file in an editor; a file inside the open project's folder joins the project. */
	public DataFile openDataFile(File file) throws DataFileNotGeneratedException {
		throw new UnsupportedOperationException("SKELETON");
	}

	/** Closes the file's editor, asking to save a stained file; false if the user cancelled. */
	public boolean closeDataFile(DataFile file) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
