package edu.cs.ai.kreator.logic;

/**
 * The default negation (negation as failure) of an atom.
 */
public class DefaultNegation extends Literal {

	public DefaultNegation(GeneralizedAtom atom) {
		// SKELETON
	}

	@Override
	public GeneralizedAtom getAtom() {
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public Literal getComplement() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
