package edu.cs.ai.kreator.exceptions;

public class WriteProtectionException extends KreatorException {
	
	static final long serialVersionUID = 1L;
	
	/**
	 * Constructs an instance of <code>WriteProtectionException</code>. 
	 * 
	 * @param message the exception message
	 */
	public WriteProtectionException(String message) {
		// The caller's message is the only detail; no file is stored.
		super(message);
	}

}
