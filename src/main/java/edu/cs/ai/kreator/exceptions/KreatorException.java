package edu.cs.ai.kreator.exceptions;

/**
 * Superclass for all checked exceptions thrown in Kreator packages.
 * 
 */
public class KreatorException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructs an instance of <code>KreatorException</code> with the given 
	 * message.
	 * 
	 * @param message an error message for the user
	 */
	public KreatorException(String message) {
		// Use when there is no underlying Throwable to keep.
		super(message);
	}

	/**
	 * Constructs an instance of <code>KreatorException</code> with the given 
	 * message as well as a wrapped <code>Throwable</code>.
	 * 
	 * @param message an error message for the user
	 * @param wrappedThrowable the inner <code>Throwable</code>.
	 */
	public KreatorException(String message, Throwable wrappedThrowable) {
		// The wrapped Throwable becomes the standard cause, so getCause and printed stack traces
		// include it.
		super(message, wrappedThrowable);
	}
}
