package edu.cs.ai.kreator.exceptions;

/**
 * Signals that an operation failed because no project is opened in KReator.
 * This exception should only be thrown when an operation would cause a file
 * to be written to the file system but no project in the file system is available.
 * 
 * 
 */
public class NoProjectOpenException extends KreatorException {

	private static final long serialVersionUID = 1L;

	public NoProjectOpenException(){
		// Fixed message; no project or file details are carried.
		super("There is no project opened in KReator.");
	}
}
