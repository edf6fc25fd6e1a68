package edu.cs.ai.kreator.exceptions;

/**
 * Signals that a <code>KnowledgeBaseWriterID</code> of an unknown writer was read.
 * 
 */
public class UnknownKnowledgebaseWriterIdException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>UnknownKnowledgeBaseWriterIdException</code> 
	 * thrown because a <code>KnowledgeBaseWriterID</code> of an unknown writer was read
	 * 
	 * @param message	the writer id causing the exception
	 */
	public UnknownKnowledgebaseWriterIdException(String message){
		// The parameter is the unknown id, not a full message: "xyz" gives "Unknown writer id:
		// xyz".
		super("Unknown writer id: " + message);
	}
	
	/**
	 * Constructs an instance of <code>UnknownKnowledgeBaseWriterIdException</code> 
	 * thrown because a <code>KnowledgeBaseWriterID</code> of an unknown writer was read
	 * 
	 * @param message	the writer id causing the exception
	 * @param orig	another <code>Throwable</code> to wrap
	 */
	public UnknownKnowledgebaseWriterIdException(String message, Throwable orig){
		// Same prefix, with orig kept as the cause.
		super("Unknown writer id: " + message, orig);
	}
}
