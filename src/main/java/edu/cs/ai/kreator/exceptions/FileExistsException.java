package edu.cs.ai.kreator.exceptions;

import java.io.File;

/**
 * Signals an unsupported operation with files because the file already exists. 
 * 
 * 
 */
public class FileExistsException extends FileException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructs an instance of <code>FileExistsException</code> with a specified message. 
	 * 	
	 * @param file The file causing the exception.
	 */
	public FileExistsException(File file) {
		// The path is made absolute, so a null file throws NullPointerException here.
		super("The file '" + file.getAbsolutePath() + "' exists.");
	}
}
