package edu.cs.ai.kreator.logic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Prolog-style clause: a head atom and a body of literals. Clauses are equal when head and
 * body are.
 */
public class Clause {

	private final GeneralizedAtom head;
	private final List<Literal> body;
	/**
	 * The variable factory is not part of equals or hashCode.
	 */
	private final VariableFactory variables;

	/**
	 * Creates a fact.
	 * @param head the fact's atom
	 * @param variables the factory of the clause's variables
	 */
	public Clause(GeneralizedAtom head, VariableFactory variables) {
		this(head, new ArrayList<Literal>(), variables);
	}

	/**
	 * Creates a rule; the body list is copied.
	 * @param head the head atom
	 * @param body the body literals
	 * @param variables the factory of the clause's variables
	 */
	public Clause(GeneralizedAtom head, List<Literal> body, VariableFactory variables) {
		this.head = head;
		// An unmodifiable copy, so the clause's hash and equality cannot change through the
		// caller's list.
		this.body = Collections.unmodifiableList(new ArrayList<Literal>(body));
		this.variables = variables;
	}

	public GeneralizedAtom getHead() {
		return head;
	}

	public List<Literal> getBody() {
		return body;
	}

	public boolean isFact() {
		return body.isEmpty();
	}

	/**
	 * Returns whether a body literal is a default negation.
	 * @return true if the body holds a default negation
	 */
	public boolean containsNegation() {
		for (Literal l : body) {
			if (l instanceof DefaultNegation)
				return true;
		}
		return false;
	}

	/**
	 * Returns whether the predicate occurs in the head or the body.
	 * @param predicate the predicate
	 * @return true if the clause mentions it
	 */
	public boolean mentions(LanguageFactory.GeneralizedPredicate predicate) {
		if (head.getPredicate().equals(predicate))
			return true;
		for (Literal l : body) {
			if (l.getAtom().getPredicate().equals(predicate))
				return true;
		}
		return false;
	}

	/**
	 * Returns every instance of this clause whose head is the goal, each other variable replaced by
	 * each constant of its sort, the same in every literal of one instance. The built-in "=" is
	 * evaluated: an instance where an "=" or "not =" literal fails is left out, one that holds is
	 * dropped from the instance's body.
	 * @param goal the goal
	 * @param language the language whose constants are used
	 * @return the instances, null if the head does not match the goal
	 */
	public Set<Clause> unify(Literal goal, LanguageFactory language) {
		// A negated goal gives null, the same as a head that does not match.
		if (!(goal instanceof GeneralizedAtom))
			return null;
		// Example: head p(X,X) against goal p(a,b) binds X to a, then fails on b and gives null.
		Map<VariableFactory.Variable, Term> binding = match(head, (GeneralizedAtom) goal,
				new HashMap<VariableFactory.Variable, Term>());
		if (binding == null)
			return null;
		// An empty set, not null, when the head matches but every instance fails on "=".
		return instances(binding, language);
	}

	/**
	 * Returns the heads of all ground instances of this clause whose body literals are all known.
	 * The built-in "=" is evaluated as in {@link #unify(Literal, LanguageFactory)}.
	 * @param known ground literals
	 * @param language the language whose constants are used
	 * @return the derived heads
	 */
	public Set<Literal> getDerivations(Set<Literal> known, LanguageFactory language) {
		Set<Literal> derivations = new HashSet<Literal>();
		derive(0, new HashMap<VariableFactory.Variable, Term>(), known, language, derivations);
		return derivations;
	}

	/**
	 * Binds the variables of body literal i and those after it by matching them against known
	 * literals; once all are matched, grounds what is left and keeps the heads of the instances
	 * whose bodies are known.
	 */
	private void derive(int i, Map<VariableFactory.Variable, Term> binding, Set<Literal> known,
			LanguageFactory language, Set<Literal> derivations) {
		// All body literals are matched; variables still free, such as those only in the head or
		// in "=", are grounded here.
		if (i == body.size()) {
			for (Clause instance : instances(binding, language)) {
				if (known.containsAll(instance.body))
					derivations.add(instance.head);
			}
			return;
		}
		Literal l = body.get(i);
		// "=" is evaluated once its terms are ground
		if (isEquality(l.getAtom(), language)) {
			derive(i + 1, binding, known, language, derivations);
			return;
		}
		for (Literal k : known) {
			// Atoms match only atoms and negations only negations; this tries every known literal
			// for each body literal, so the work grows as |known| to the body's length.
			if (k.getClass() != l.getClass())
				continue;
			Map<VariableFactory.Variable, Term> extended = match(l.getAtom(), k.getAtom(), binding);
			if (extended != null)
				derive(i + 1, extended, known, language, derivations);
		}
	}

	/**
	 * Returns the binding extended so that the pattern reads as the atom, null if it cannot.
	 */
	private static Map<VariableFactory.Variable, Term> match(GeneralizedAtom pattern, GeneralizedAtom atom,
			Map<VariableFactory.Variable, Term> binding) {
		// Equal predicates have the same argument sorts, so both parameter lists have the same
		// length.
		if (!pattern.getPredicate().equals(atom.getPredicate()))
			return null;
		// A copy, so a failed match leaves the caller's binding untouched and sibling branches in
		// derive do not see each other's bindings.
		Map<VariableFactory.Variable, Term> extended = new HashMap<VariableFactory.Variable, Term>(binding);
		for (int i = 0; i < pattern.getParameters().size(); i++) {
			Term p = pattern.getParameters().get(i);
			Term t = atom.getParameters().get(i);
			if (p instanceof VariableFactory.Variable) {
				// The first occurrence of a variable binds it; each later one must read the same
				// term.
				Term bound = extended.putIfAbsent((VariableFactory.Variable) p, t);
				if (bound != null && !bound.equals(t))
					return null;
			} else if (!p.equals(t))
				return null;
		}
		return extended;
	}

	/**
	 * Returns the instances of this clause under the binding, each variable it leaves free replaced
	 * by each constant of its sort, with "=" evaluated.
	 */
	private Set<Clause> instances(Map<VariableFactory.Variable, Term> binding, LanguageFactory language) {
		// Insertion order keeps the grounding order, and so the order of the instances, fixed.
		Set<VariableFactory.Variable> free = new LinkedHashSet<VariableFactory.Variable>();
		Literal.collectVariables(head, free);
		for (Literal l : body)
			Literal.collectVariables(l.getAtom(), free);
		free.removeAll(binding.keySet());
		Set<Clause> instances = new LinkedHashSet<Clause>();
		instanceloop:
		for (Map<VariableFactory.Variable, Term> s : Literal.groundings(free, binding, language)) {
			List<Literal> instanceBody = new ArrayList<Literal>();
			for (Literal l : body) {
				Literal il = l.substitute(s);
				GeneralizedAtom atom = il.getAtom();
				// "=" that still holds a variable stays in the body.
				if (isEquality(atom, language) && atom.isGround()) {
					boolean equal = atom.getParameters().get(0).equals(atom.getParameters().get(1));
					// "=" holds for an atom when the terms are equal, for "not =" when they are not
					if (equal != (il instanceof GeneralizedAtom))
						continue instanceloop;
				} else
					instanceBody.add(il);
			}
			// A set, so groundings that give the same instance keep it once.
			instances.add(new Clause(head.substitute(s), instanceBody, variables));
		}
		return instances;
	}

	private static boolean isEquality(GeneralizedAtom atom, LanguageFactory language) {
		// A language without "=" gives null here; no predicate equals null, so then no literal
		// counts as equality.
		return atom.getPredicate().equals(language.getExistingPredicate("="));
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Clause))
			return false;
		Clause other = (Clause) obj;
		return head.equals(other.head) && body.equals(other.body);
	}

	@Override
	public int hashCode() {
		return 31 * head.hashCode() + body.hashCode();
	}

	/** Returns the clause in Prolog syntax: {@code h(X) :- b(X), not c(X).} or {@code p(a).} */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(head.toString());
		for (int i = 0; i < body.size(); i++)
			s.append(i == 0 ? " :- " : ", ").append(body.get(i));
		return s.append('.').toString();
	}
}
