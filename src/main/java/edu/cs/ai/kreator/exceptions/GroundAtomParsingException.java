package edu.cs.ai.kreator.exceptions;

/**
 * Signals that a {@link GroundAtom} could not be parsed for any reason (e.g. not enough arguments
 * or invalid class resp. file to read the arguments from).
 *  
 *
 */
public class GroundAtomParsingException extends QueryException {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept; no cause or position is recorded.
	 */
	public GroundAtomParsingException(String message) {
		super(message);
	}

}
