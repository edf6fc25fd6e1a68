package edu.cs.ai.kreator.exceptions;

/**
 * Signals that a <code>LearnerID</code> of an unknown learner was read.
 * 
 */
public class UnknownLearnerIdException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>UnknownLearnerIdException</code> 
	 * thrown because a <code>LearnerID</code> of an unknown learner was read
	 * 
	 * @param message	the learner id causing the exception
	 */
	public UnknownLearnerIdException(String message){
		// The argument is the id itself: "abc" becomes "Unknown learner id: abc".
		super("Unknown learner id: " + message);
	}
	
	/**
	 * Constructs an instance of <code>UnknownLearnerIdException</code> 
	 * thrown because a <code>LearnerID</code> of an unknown learner was read
	 * 
	 * @param message	the learner id causing the exception
	 * @param orig	another <code>Throwable</code> to wrap
	 */
	public UnknownLearnerIdException(String message, Throwable orig){
		// Same message prefix, keeping orig as the cause.
		super("Unknown learner id: " + message, orig);
	}
}
