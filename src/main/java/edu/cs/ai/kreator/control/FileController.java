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
}
