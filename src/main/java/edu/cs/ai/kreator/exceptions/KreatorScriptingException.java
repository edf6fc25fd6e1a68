package edu.cs.ai.kreator.exceptions;

/**
 * Signals that an operation failed during the execution of a 
 * {@link edu.cs.ai.kreator.scripting.KReatorCommand}.
 * 
 *
 */
public class KreatorScriptingException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>KreatorScriptingException</code> with the given 
	 * message.
	 * 
	 * @param message an error message for the user
	 */
	public KreatorScriptingException(String message) {
		// Use when the failure has no underlying Throwable.
		super(message);
	}
	
	/**
	 * Constructs an instance of <code>KreatorScriptingException</code> with the given 
	 * message as well as a wrapped <code>Throwable</code>.
	 * 
	 * @param message an error message for the user
	 * @param wrappedThrowable the inner <code>Throwable</code>.
	 */
	public KreatorScriptingException(String message, Throwable wrappedThrowable) {
		// Prefer this form when there is a cause, so it stays available through getCause.
		super(message, wrappedThrowable);
	}


}
