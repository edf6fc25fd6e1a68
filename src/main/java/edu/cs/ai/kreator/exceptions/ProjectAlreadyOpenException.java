package edu.cs.ai.kreator.exceptions;

import edu.cs.ai.kreator.datamodels.Project;

public class ProjectAlreadyOpenException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>ProjectAlreadyOpenException</code> 
	 * with the specified detail message.
	 * 
	 * @param openProject The already opened project causing the exception
	 */
	public ProjectAlreadyOpenException(Project openProject){
		// The project appears through its toString; a null project prints as 'null'.
		super("A project is currently opened in KReator: '" + openProject + "'");
	}

	/**
	 * Constructs an instance of <code>ProjectAlreadyOpenException</code> 
	 * with the specified detail message.
	 * 
	 * @param error an error message for the user
	 */
	public ProjectAlreadyOpenException(String error) {
		// For callers that build their own message instead of naming the project.
		super(error);
	}
	
	/**
	 * Constructs an instance of <code>ProjectAlreadyOpenException</code> 
	 * with the specified detail message and originating cause.
	 * 
	 * @param error an error message for the user
	 * @param orig the original error type causing this exception
	 */
	public ProjectAlreadyOpenException(String error, Throwable orig) {
		// Keeps orig as the cause for stack traces.
		super(error, orig);
	}

}
