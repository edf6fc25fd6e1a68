/*
 * Decides whether one atom holds. It checks the evidence list first, then plain term equality for
 * the = predicate, and otherwise tries each clause whose head unifies with the atom through a
 * RuleSldNode. The answer is cached in the node. Because NodeCollection returns the same node for
 * an equal atom, asking again for an atom whose computation is still running raises a cycle.
 */
package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.Term;

import java.util.List;
import java.util.Set;

/**
 * Represents an intermediate node in an SLD tree, which is supposed to check
 * the entailment of a single assertion (atomic goal).  
 *
 */
public class VariableSldNode extends AbstractSldNode {

	private GeneralizedAtom atom;
	private List<AtomExpression> evidences;

	/**
	 * If not started, the node is unvisited. If started but not finished, the atom is on the
	 * current derivation path. If both are set, value holds the cached answer.
	 */
	private boolean startedComputation = false;
	private boolean finishedComputation = false;
	private boolean value;

	/**
	 * Constructs a new node for an assertion.
	 * @param atom the atom encapsulated by this node
	 * @param evidences the evidences to incorporate for checking
	 */
	public VariableSldNode(GeneralizedAtom atom, List<AtomExpression> evidences) {
		this.atom = atom;
		this.evidences = evidences;
	}

	@Override
	public boolean isEntailed(PrologProgram prolog, NodeCollection nodes) throws CycleFoundException {
		if (startedComputation && !finishedComputation) {
			throw new CycleFoundException(prolog);
		}
		startedComputation = true;
		if (!finishedComputation) {
			for (AtomExpression ae : evidences) {
				if (ae.getAtom().equals(atom)) {
					// Any value other than exactly "false" counts as true. Evidence is checked
					// before any rule, so it overrides the program.
					value = !ae.getValue().equals("false");
					finishedComputation = true;
					return value;
				}
			}
			if (atom.getPredicate().equals(prolog.getLanguage().getExistingPredicate("="))) {
				Term t1 = atom.getParameters().get(0);
				Term t2 = atom.getParameters().get(1);
				// The terms are compared with equals only, so =(anna,anna) is true and =(anna,bob)
				// is false.
				value = t1.equals(t2);
				finishedComputation = true;
				return value;
			}
			Set<Clause> clauses = prolog.getClauses(atom);
			for (Clause clause : clauses) {
				RuleSldNode ruleNode = new RuleSldNode(clause, evidences);
				nodes.addNode(ruleNode);
				// The first entailed clause settles the answer, and the clauses after it are not
				// tried.
				if (ruleNode.isEntailed(prolog, nodes)) {
					value = true;
					finishedComputation = true;
					return value;
				}
			}
			// If no clause unifies, or none is entailed, the atom is false. RuleSldNode turns this
			// into true for a default negation.
			value = false;
			finishedComputation = true;
			return value;
		}
		return value;
	}

	public GeneralizedAtom getAtom() {
		return atom;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((atom == null) ? 0 : atom.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VariableSldNode other = (VariableSldNode) obj;
		if (atom == null) {
			if (other.atom != null)
				return false;
		} else if (!atom.equals(other.atom))
			return false;
		return true;
	}

}
