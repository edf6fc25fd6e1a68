package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A literal: an atom or the default negation of an atom.
 */
public abstract class Literal {

	/** The logical truth values; {@code toString()} gives "true" and "false". */
	public enum TruthValue {
		TRUE, FALSE;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	/**
	 * Returns the atom of this literal.
	 * @return the atom
	 */
	public abstract GeneralizedAtom getAtom();

	/**
	 * Returns the complement: the default negation of an atom, the atom of a default negation.
	 * @return the complement
	 */
	public abstract Literal getComplement();

	/**
	 * Returns this literal with each variable that the substitution maps replaced by its image.
	 * @param substitution variables and their terms
	 * @return the substituted literal
	 */
	abstract Literal substitute(Map<VariableFactory.Variable, Term> substitution);

	/**
	 * Returns every ground instance of this literal, each variable replaced by each constant of
	 * its sort in the given language. A ground literal gives itself.
	 * @param language the language whose constants are used
	 * @return the ground instances
	 */
	public Set<Literal> getInstantiations(LanguageFactory language) {
		// A linked set keeps the variables in first-seen order and holds a repeated variable once,
		// so every occurrence of it gets the same constant.
		Set<VariableFactory.Variable> variables = new LinkedHashSet<VariableFactory.Variable>();
		collectVariables(getAtom(), variables);
		Set<Literal> instances = new LinkedHashSet<Literal>();
		for (Map<VariableFactory.Variable, Term> s : groundings(variables,
				new HashMap<VariableFactory.Variable, Term>(), language))
			instances.add(substitute(s));
		return instances;
	}

	/**
	 * Returns whether no atom stands in the given set beside its default negation.
	 * @param literals the literals to check
	 * @return true if the set is consistent
	 */
	public static boolean isConsistent(Set<Literal> literals) {
		for (Literal l : literals) {
			// Only a default negation looks for its atom, so each clashing pair is found once.
			if (l instanceof DefaultNegation && literals.contains(l.getAtom()))
				return false;
		}
		return true;
	}

	/** Adds the variables of the atom to the given set, in order. */
	static void collectVariables(GeneralizedAtom atom, Set<VariableFactory.Variable> variables) {
		for (Term t : atom.getParameters()) {
			if (t instanceof VariableFactory.Variable)
				variables.add((VariableFactory.Variable) t);
		}
	}

	/**
	 * Returns every extension of the base substitution that maps each of the given variables to a
	 * constant of its sort.
	 */
	static List<Map<VariableFactory.Variable, Term>> groundings(Collection<VariableFactory.Variable> variables,
			Map<VariableFactory.Variable, Term> base, LanguageFactory language) {
		List<Map<VariableFactory.Variable, Term>> result = new ArrayList<Map<VariableFactory.Variable, Term>>();
		// Starting from the base alone makes an atom without variables give one grounding, the
		// base itself, so a ground literal yields just itself.
		result.add(base);
		for (VariableFactory.Variable v : variables) {
			List<Map<VariableFactory.Variable, Term>> next = new ArrayList<Map<VariableFactory.Variable, Term>>();
			for (Map<VariableFactory.Variable, Term> s : result) {
				// Each variable multiplies the groundings by its sort's constants: sorts of 3 and
				// 2 constants give 6. A sort with no constants empties the result, and the literal
				// then has no instances.
				for (LanguageFactory.Constant c : language.getConstants(v.getSort())) {
					// Each extension is a fresh copy, so sibling groundings never share a map.
					Map<VariableFactory.Variable, Term> extended = new HashMap<VariableFactory.Variable, Term>(s);
					extended.put(v, c);
					next.add(extended);
				}
			}
			result = next;
		}
		return result;
	}
}
