package edu.cs.ai.kreator.exceptions;

/**
 * Signals that an operation failed because a <code>LanguageExpression</code> object
 * violates the claim of this object to be valid.
 * 
 *
 */
public class InvalidLanguageExpressionException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * The caller supplies the whole message; no expression object is stored.
	 */
	public InvalidLanguageExpressionException(String message) {
		super(message);
	}
}
