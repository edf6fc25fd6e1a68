package edu.cs.ai.kreator.logic.prolog;

/**
 * Represents an abstract node in an SLD tree.
 *
 */
public abstract class AbstractSldNode {
	
	/**
	 * Returns true if the atom represented by this node is entailed by the
	 * given {@link PrologProgram}.
	 * @param prolog the logic program to base entailment on.
	 * @param nodes a collection of nodes that were previously created and stored
	 * @return true if the encapsulated atom is entailed, false otherwise
	 * @throws CycleFoundException  if the logic program contains cycles
	 */
	public abstract boolean isEntailed(PrologProgram prolog, NodeCollection nodes) throws CycleFoundException;
	
}
