package edu.cs.ai.kreator.logic;

import java.util.List;

/**
 * An atom: a predicate applied to terms.
 */
public class GeneralizedAtom extends Literal {

	public GeneralizedAtom(LanguageFactory.GeneralizedPredicate predicate, List<Term> parameters) {
		// SKELETON
	}

	public LanguageFactory.GeneralizedPredicate getPredicate() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<Term> getParameters() {
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public GeneralizedAtom getAtom() {
		return this;
	}

	@Override
	public Literal getComplement() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
