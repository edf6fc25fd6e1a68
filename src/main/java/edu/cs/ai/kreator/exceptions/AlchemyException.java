package edu.cs.ai.kreator.exceptions;

/**
 * Wraps an <code>InvocationTargetException</code> that was thrown by ALCHEMY.
 *
 */
public class AlchemyException extends QueryException {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; no cause is stored by this class.
	 */
	public AlchemyException(String message) {
		super(message);
	}
}
