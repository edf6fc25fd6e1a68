package edu.cs.ai.kreator.exceptions;

/**
 * Checked exception for learning failures. The second constructor keeps the wrapped exception so
 * getCause returns it.
 */
public class GeneralLearningException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instances of <code>GeneralLearningException</code>
	 * with the specified detail message.
	 * 
	 * @param message The message.
	 */
	public GeneralLearningException(String message) {
		super(message);
	}

	/**
	 * Constructs an instances of <code>GeneralLearningException</code>
	 * to wrap another exception.
	 * 
	 * @param message The message.
	 * @param wrapped The thrown object to wrap.
	 */
	public GeneralLearningException(String message, Throwable wrapped) {
		super(message, wrapped);
	}

}
