package edu.cs.ai.kreator.logic;

import java.util.Map;

/**
 * The default negation (negation as failure) of an atom.
 */
public class DefaultNegation extends Literal {

	private final GeneralizedAtom atom;

	/**
	 * Creates the default negation of the given atom.
	 * @param atom the negated atom
	 */
	public DefaultNegation(GeneralizedAtom atom) {
		this.atom = atom;
	}

	@Override
	public GeneralizedAtom getAtom() {
		return atom;
	}

	@Override
	public Literal getComplement() {
		// Taking the complement twice gives back the original atom.
		return atom;
	}

	@Override
	DefaultNegation substitute(Map<VariableFactory.Variable, Term> substitution) {
		return new DefaultNegation(atom.substitute(substitution));
	}

	@Override
	public boolean equals(Object obj) {
		// A negation never equals its own atom.
		return obj instanceof DefaultNegation && atom.equals(((DefaultNegation) obj).atom);
	}

	@Override
	public int hashCode() {
		// Negated, so p and not p differ in hash whenever p's hash is not 0.
		return -atom.hashCode();
	}

	/** Returns {@code not p(a)}. */
	@Override
	public String toString() {
		return "not " + atom;
	}
}
