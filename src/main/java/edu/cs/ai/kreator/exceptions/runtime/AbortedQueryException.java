package edu.cs.ai.kreator.exceptions.runtime;

/**
 * Signals that a query has been aborted by the user.
 */
public class AbortedQueryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message an error message for the user
	 */
	public AbortedQueryException(String message) {
		super(message);
	}
}
