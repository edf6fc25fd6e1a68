package edu.cs.ai.kreator.logic;

import java.util.List;
import java.util.Set;

/**
 * A ground atom together with a value of its predicate's range.
 */
public class AtomExpression {

	public AtomExpression(GeneralizedAtom atom, String value) {
		// SKELETON
	}

	public GeneralizedAtom getAtom() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public String getValue() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static Set<Literal> removeValues(List<AtomExpression> expressions, boolean skipOtherValues) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
