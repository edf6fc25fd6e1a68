package edu.cs.ai.kreator.logic;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A ground atom together with a value of its predicate's range.
 */
public class AtomExpression {

	private final GeneralizedAtom atom;
	private final String value;

	/**
	 * Creates an atom expression.
	 * @param atom the ground atom
	 * @param value its value
	 */
	public AtomExpression(GeneralizedAtom atom, String value) {
		this.atom = atom;
		this.value = value;
	}

	public GeneralizedAtom getAtom() {
		return atom;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Turns atom expressions of value true into their atoms and those of value false into the
	 * atoms' default negations.
	 * @param expressions the atom expressions
	 * @param skipOtherValues whether expressions of other values are skipped
	 * @return the literals
	 * @throws IllegalArgumentException for another value when they are not skipped
	 */
	public static Set<Literal> removeValues(List<AtomExpression> expressions, boolean skipOtherValues) {
		Set<Literal> literals = new HashSet<Literal>();
		for (AtomExpression e : expressions) {
			// Values are compared as exact strings against the truth values' names.
			if (e.value.equals(Literal.TruthValue.TRUE.toString()))
				literals.add(e.atom);
			else if (e.value.equals(Literal.TruthValue.FALSE.toString()))
				literals.add(new DefaultNegation(e.atom));
			else if (!skipOtherValues)
				throw new IllegalArgumentException("The atom expression '" + e + "' has no truth value.");
		}
		return literals;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AtomExpression))
			return false;
		AtomExpression other = (AtomExpression) obj;
		return atom.equals(other.atom) && value.equals(other.value);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: both use atom and value.
		return 31 * atom.hashCode() + value.hashCode();
	}

	/**
	 * Returns the expression in the ground atom syntax: {@code p(a)} and {@code !p(a)} for the
	 * truth values of a boolean predicate, else {@code p(a)=v}.
	 */
	@Override
	public String toString() {
		// A predicate that is not boolean always gets the "=" form, even for the value "true".
		if (atom.getPredicate().hasBooleanRange()) {
			if (value.equals(Literal.TruthValue.TRUE.toString()))
				return atom.toString();
			if (value.equals(Literal.TruthValue.FALSE.toString()))
				return "!" + atom;
		}
		return atom + "=" + value;
	}
}
