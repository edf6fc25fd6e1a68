package edu.cs.ai.kreator.logic.prolog;

import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.DefaultNegation;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.Literal;

import java.util.List;

/**
 * Represents an intermediate node in an SLD tree, that is, a node that
 * corresponds to a rule or goal in the tree.  
 *
 */
public class RuleSldNode extends AbstractSldNode {

	private Clause clause;
	private List<AtomExpression> evidences;

	/**
	 * Constructs a new node for a rule.
	 * @param clause the clause encapsulated by this node
	 * @param evidences the evidences to incorporate for checking
	 */
	public RuleSldNode(Clause clause, List<AtomExpression> evidences) {
		this.clause = clause;
		this.evidences = evidences;
	}
	
	@Override
	public boolean isEntailed(PrologProgram prolog, NodeCollection nodes) throws CycleFoundException {
		
		// A fact succeeds at once, without looking at the evidences.
		if (clause.isFact()) {
			// base case
			return true;
		} else {
			for (Literal l : clause.getBody()) {
				boolean val;
				GeneralizedAtom g;
				if (l instanceof GeneralizedAtom)
					g = (GeneralizedAtom) l;
				else
					g = ((DefaultNegation) l).getAtom();
				VariableSldNode node;
				// An existing node for the same atom is reused. A subgoal that is already
				// evaluated keeps its value, and one still being evaluated throws
				// CycleFoundException.
				if (nodes.containsAtom(g))
					node = nodes.getNode(g);
				else {
					node = new VariableSldNode(g, evidences);
					nodes.addNode(node);
				}
				val = node.isEntailed(prolog, nodes);
				// Default negation is negation as failure: it holds when the atom cannot be
				// proven.
				if (l instanceof DefaultNegation)
					val = !val;
				// Body literals are checked left to right, and the first failure ends the check.
				if (!val)
					return false;
			}
			return true;
		}
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Equality and hash depend only on the clause; the evidences are ignored.
		result = PRIME * result + ((clause == null) ? 0 : clause.hashCode());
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
		RuleSldNode other = (RuleSldNode) obj;
		if (clause == null) {
			if (other.clause != null)
				return false;
		} else if (!clause.equals(other.clause))
			return false;
		return true;
	}
}
