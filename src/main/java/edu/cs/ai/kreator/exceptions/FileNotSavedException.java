package edu.cs.ai.kreator.exceptions;

import edu.cs.ai.kreator.datamodels.DataFile;

public class FileNotSavedException extends FileException {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private and set once by the constructors; read it through getDataFile.
	 */
	DataFile datafile;

	/**
	 * Constructs an instance of <code>FileNotSavedException</code>.
	 * 
	 * @param message The exception message.
	 * @param datafile The file that has not been saved.
	 */
	public FileNotSavedException(String message, DataFile datafile) {
		super(message);
		this.datafile = datafile;
	}

	/**
	 * Constructs an instance of <code>FileNotSavedException</code>.
	 * 
	 * @param datafile The file that has not been saved.
	 */
	public FileNotSavedException(DataFile datafile) {
		// Uses only the file's name, not its path. The datafile must not be null here.
		this("The file '" + datafile.getName() + "' has not been saved.",
				datafile);
	}

	public DataFile getDataFile() {
		return this.datafile;
	}
}
