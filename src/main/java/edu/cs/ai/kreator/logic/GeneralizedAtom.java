package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * An atom: a predicate applied to terms. Atoms are equal when predicate and parameters are.
 */
public class GeneralizedAtom extends Literal {

	private final LanguageFactory.GeneralizedPredicate predicate;
	private final List<Term> parameters;

	/**
	 * Creates an atom; the list of terms is copied.
	 * @param predicate the predicate
	 * @param parameters its terms
	 */
	public GeneralizedAtom(LanguageFactory.GeneralizedPredicate predicate, List<Term> parameters) {
		this.predicate = predicate;
		// An unmodifiable copy: atoms serve as set and map keys, so their parameters must not
		// change.
		this.parameters = Collections.unmodifiableList(new ArrayList<Term>(parameters));
	}

	public LanguageFactory.GeneralizedPredicate getPredicate() {
		return predicate;
	}

	public List<Term> getParameters() {
		return parameters;
	}

	/**
	 * Returns whether no parameter is a variable.
	 * @return true if the atom is ground
	 */
	public boolean isGround() {
		// Only variables count, so an atom of arity 0 is ground.
		for (Term t : parameters) {
			if (t instanceof VariableFactory.Variable)
				return false;
		}
		return true;
	}

	@Override
	public GeneralizedAtom getAtom() {
		return this;
	}

	@Override
	public Literal getComplement() {
		return new DefaultNegation(this);
	}

	@Override
	GeneralizedAtom substitute(Map<VariableFactory.Variable, Term> substitution) {
		List<Term> terms = new ArrayList<Term>();
		for (Term t : parameters) {
			// Terms without an entry, such as constants and unbound variables, stay as they are.
			Term image = substitution.get(t);
			terms.add(image != null ? image : t);
		}
		return new GeneralizedAtom(predicate, terms);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof GeneralizedAtom))
			return false;
		GeneralizedAtom other = (GeneralizedAtom) obj;
		// Predicate equality compares ranges as sets, so equal atoms may list their ranges in a
		// different order.
		return predicate.equals(other.predicate) && parameters.equals(other.parameters);
	}

	@Override
	public int hashCode() {
		return 31 * predicate.hashCode() + parameters.hashCode();
	}

	/** Returns {@code p(a,b)}, {@code p} for arity 0 and {@code X = Y} for the built-in "=". */
	@Override
	public String toString() {
		// "=" is printed infix only with exactly two parameters.
		if (predicate.getName().equals("=") && parameters.size() == 2)
			return parameters.get(0) + " = " + parameters.get(1);
		if (parameters.isEmpty())
			return predicate.getName();
		StringBuilder s = new StringBuilder(predicate.getName()).append('(');
		for (int i = 0; i < parameters.size(); i++) {
			if (i > 0)
				s.append(',');
			s.append(parameters.get(i));
		}
		return s.append(')').toString();
	}
}
