package edu.cs.ai.kreator.exceptions;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Signals that an operation failed because query a non-existing file.
 * 
 */
public class FileNotExistException extends FileNotFoundException {

	/**
	 * Extends FileNotFoundException rather than FileException, so handlers for IOException catch
	 * it as well.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>FileNotExistException</code>.
	 * 
	 * @param file The file that does not exist on the file system.
	 */
	public FileNotExistException(File file) {
		super("The file '" + file.getAbsolutePath()
				+ "' does not exists on the file system.");

	}

}
