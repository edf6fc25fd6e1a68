package edu.cs.ai.kreator.exceptions.runtime;

/**
 * Signals that learning a knowledge base has been aborted by the user.
 */
public class AbortedLearningException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message an error message for the user
	 */
	public AbortedLearningException(String message) {
		super(message);
	}
}
