package edu.cs.ai.kreator.logic;

import java.util.Set;

/**
 * A literal: an atom or the default negation of an atom.
 */
public abstract class Literal {

	/** The logical truth values. */
	public enum TruthValue {
		TRUE, FALSE
	}

	public abstract GeneralizedAtom getAtom();

	public abstract Literal getComplement();

	public Set<Literal> getInstantiations(LanguageFactory language) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static boolean isConsistent(Set<Literal> literals) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
