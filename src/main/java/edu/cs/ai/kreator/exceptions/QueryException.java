package edu.cs.ai.kreator.exceptions;

/**
 * Superclass for all exception relative to the querying process in KReator.
 * 
 * 
 */
public abstract class QueryException extends KreatorException {

	static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>QueryException</code> with the 
	 * specified message.
	 * 
	 * @param message the error message
	 */
	public QueryException(String message) {
		// Abstract, so it is only thrown through subclasses such as AlchemyException.
		super(message);
	}
}
