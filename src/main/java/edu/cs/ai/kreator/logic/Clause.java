package edu.cs.ai.kreator.logic;

import java.util.List;
import java.util.Set;

/**
 * A Prolog-style clause: a head atom and a body of literals.
 */
public class Clause {

	public Clause(GeneralizedAtom head, VariableFactory variables) {
		// SKELETON
	}

	public Clause(GeneralizedAtom head, List<Literal> body, VariableFactory variables) {
		// SKELETON
	}

	public GeneralizedAtom getHead() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<Literal> getBody() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean isFact() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean containsNegation() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean mentions(LanguageFactory.GeneralizedPredicate predicate) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public Set<Clause> unify(Literal goal, LanguageFactory language) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public Set<Literal> getDerivations(Set<Literal> known, LanguageFactory language) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
