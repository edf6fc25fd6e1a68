package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.models.Knowledgebase;

/**
 * Thrown when a performed query runs into a cycle and can
 * therefore not be answered correctly.
 *
 */
@SuppressWarnings("serial")
public class CycleFoundException extends QueryException {
	
	/** Version identifier for serialization. */
	static final long serialVersionUID = 1L;

	/**
	 * Creates a new <code>CycleFoundException</code>.
	 * @param kb The knowledgebase that contains a cycle.
	 */
	public CycleFoundException(Knowledgebase kb) {
		// The knowledge base argument is not stored; callers only get this fixed message.
		super("There is a cycle in the given knowledge base.");
	}
	
	/**
	 * Creates a new <code>CycleFoundException</code>.
	 * @param prolog The prolog program that contains a cycle.
	 */
	public CycleFoundException(PrologProgram prolog) {
		// The program argument is not stored either, so the message cannot name the offending
		// atom.
		super("There is a cycle in the given Prolog knowledge base.");
	}

}
