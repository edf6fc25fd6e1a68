package edu.cs.ai.kreator.exceptions;

import java.io.File;

/**
 * Signals that an operation failed because query a file that is not opened within the
 * workspace.
 *  
 * 
 */
public class FileNotOpenedException extends FileException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructs an instance of <code>FileNotOpenedException</code>.
	 * 
	 * @param file The file that is not opened within the workspace
	 */
	public FileNotOpenedException(File file) {
		// Reports the absolute path of the file. A null file causes a NullPointerException before
		// the message exists.
		super("The file '" + file.getAbsolutePath() 
				+ "' is not opened in the workspace.");
	}

}
