package edu.cs.ai.kreator.exceptions;

/**
 * Superclass for all exceptions concerning files handled by KReator.
 */
public class FileException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>FileException</code> with the given message.
	 * 
	 * @param message an error message for the user
	 */
	public FileException(String message) {
		super(message);
	}
}
