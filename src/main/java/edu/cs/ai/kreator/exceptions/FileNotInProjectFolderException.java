package edu.cs.ai.kreator.exceptions;

import java.io.File;

/**
 * Signals that an operation failed because query a file that is not in the project folder.
 * 
 * 
 * 
 */
public class FileNotInProjectFolderException extends FileException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>FileNotInProjectFolderException</code>.
	 * 
	 * @param file The file that is not in the project folder.
	 */
	public FileNotInProjectFolderException(File file) {
		// The absolute path is reported, so a relative file shows where it resolved. The file must
		// not be null.
		super("The file '" + file.getAbsolutePath()
				+ "' is not in the project folder.");
	}
}
