package edu.cs.ai.kreator.logic;

import edu.cs.ai.kreator.exceptions.WriteProtectionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signature of a knowledge base: its sorts, constants and predicates. Sorts, constants and
 * predicates compare by value, so those of different factories are equal when they read the same.
 */
public class LanguageFactory {

	/** The naming style of constants and variables. */
	public enum GrammarStyle {
		LOWER_CASE_CONSTS_AND_UPPER_CASE_VARS, UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS
	}

	/** A sort. */
	public static class Sort {

		private final String name;

		/**
		 * Private: only the factory makes sorts.
		 */
		private Sort(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		@Override
		public boolean equals(Object obj) {
			// Sorts are equal by name alone.
			return obj instanceof Sort && name.equals(((Sort) obj).name);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** A constant of a sort. */
	public static class Constant implements Term {

		private final String name;
		private final Sort sort;

		private Constant(String name, Sort sort) {
			this.name = name;
			this.sort = sort;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Sort getSort() {
			return sort;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Constant))
				return false;
			Constant other = (Constant) obj;
			// Equal constants share a name, which is all that hashCode uses; the same name in two
			// sorts hashes alike but is not equal.
			return name.equals(other.name) && sort.equals(other.sort);
		}

		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** A predicate with argument sorts and a range. */
	public static class GeneralizedPredicate {

		private final String name;
		private final List<Sort> argSorts;
		private final List<String> range;

		private GeneralizedPredicate(String name, List<Sort> argSorts, List<String> range) {
			this.name = name;
			this.argSorts = Collections.unmodifiableList(new ArrayList<Sort>(argSorts));
			this.range = Collections.unmodifiableList(new ArrayList<String>(range));
		}

		public String getName() {
			return name;
		}

		public int getArity() {
			return argSorts.size();
		}

		/**
		 * Returns the sort of the argument at the given position.
		 * @param i the position, from 0
		 * @return its sort
		 */
		public Sort getArgSort(int i) {
			return argSorts.get(i);
		}

		/**
		 * Returns the values this predicate's atoms can take.
		 * @return the range
		 */
		public List<String> getRange() {
			return range;
		}

		/**
		 * Returns whether the range, as a set, is the logical range.
		 * @return true for a boolean predicate
		 */
		public boolean hasBooleanRange() {
			// Order and duplicates are ignored: ["false", "true"] is boolean too.
			return new HashSet<String>(range).equals(new HashSet<String>(LOGICAL_RANGE));
		}

		/** Predicates are equal in name, argument sorts and range (as a set). */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof GeneralizedPredicate))
				return false;
			GeneralizedPredicate other = (GeneralizedPredicate) obj;
			// The range is compared as a set, so ["true", "false"] and ["false", "true"] define
			// the same predicate.
			return name.equals(other.name) && argSorts.equals(other.argSorts)
					&& new HashSet<String>(range).equals(new HashSet<String>(other.range));
		}

		@Override
		public int hashCode() {
			// Uses only name and arity, which equal predicates share; range order cannot change
			// it.
			return 31 * name.hashCode() + argSorts.size();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * One unmodifiable list shared by every factory and boolean predicate, and handed out by
	 * getLogicalRange().
	 */
	private static final List<String> LOGICAL_RANGE = Collections.unmodifiableList(
			Arrays.asList(Literal.TruthValue.TRUE.toString(), Literal.TruthValue.FALSE.toString()));

	private final Sort thing;
	private final Map<Sort, Map<String, Constant>> constants;
	private final Map<String, GeneralizedPredicate> predicates;
	private boolean writeProtected = false;
	private final GrammarStyle grammarStyle;

	/**
	 * Creates an empty language with the sort Thing.
	 */
	public LanguageFactory() {
		// Linked maps keep the insertion order that getPredicates() and getConstants() return.
		this(new Sort("Thing"), new LinkedHashMap<Sort, Map<String, Constant>>(),
				new LinkedHashMap<String, GeneralizedPredicate>(), GrammarStyle.LOWER_CASE_CONSTS_AND_UPPER_CASE_VARS);
	}

	private LanguageFactory(Sort thing, Map<Sort, Map<String, Constant>> constants,
			Map<String, GeneralizedPredicate> predicates, GrammarStyle grammarStyle) {
		this.thing = thing;
		this.constants = constants;
		this.predicates = predicates;
		this.grammarStyle = grammarStyle;
	}

	public Sort getSortThing() {
		return thing;
	}

	/**
	 * Returns the logical range, {@code ["true", "false"]}.
	 * @return the logical range
	 */
	public List<String> getLogicalRange() {
		return LOGICAL_RANGE;
	}

	/**
	 * Returns the constant of the given name and sort Thing, made if it is new.
	 * @param name the name
	 * @return the constant
	 * @throws WriteProtectionException if the constant is new and the language write-protected
	 */
	public Constant getConstant(String name) throws WriteProtectionException {
		return getConstant(name, thing);
	}

	/**
	 * Returns the constant of the given name and sort, made if it is new.
	 * @param name the name
	 * @param sort the sort
	 * @return the constant
	 * @throws WriteProtectionException if the constant is new and the language write-protected
	 */
	public Constant getConstant(String name, Sort sort) throws WriteProtectionException {
		// The lookup comes first, so existing constants are returned even while the language is
		// write-protected.
		Map<String, Constant> ofSort = constants.get(sort);
		Constant constant = ofSort == null ? null : ofSort.get(name);
		if (constant != null)
			return constant;
		if (writeProtected)
			throw new WriteProtectionException("The language is write-protected: the constant '" + name
					+ "' cannot be added.");
		// A sort's map is made with its first constant.
		if (ofSort == null) {
			ofSort = new LinkedHashMap<String, Constant>();
			constants.put(sort, ofSort);
		}
		constant = new Constant(name, sort);
		ofSort.put(name, constant);
		return constant;
	}

	/**
	 * Returns the predicate of the given name and arity with logical range and arguments of sort
	 * Thing, made if it is new.
	 * @see #getPredicate(String, int, List, List)
	 */
	public GeneralizedPredicate getPredicate(String name, int arity) throws WriteProtectionException {
		return getPredicate(name, arity, null, LOGICAL_RANGE);
	}

	/**
	 * Returns the predicate of the given name, made if it is new.
	 * @param name the name
	 * @param arity the number of arguments
	 * @param argSorts the sorts of the arguments, null for Thing everywhere
	 * @param range the values of the predicate
	 * @return the predicate
	 * @throws WriteProtectionException if the predicate is new and the language write-protected
	 * @throws IllegalArgumentException if the name has another arity, argument sorts or range here
	 */
	public GeneralizedPredicate getPredicate(String name, int arity, List<Sort> argSorts, List<String> range)
			throws WriteProtectionException {
		// Built before the lookup so it can be compared with an existing one; when argSorts is
		// given, its size is the arity and the arity argument is not used.
		GeneralizedPredicate predicate = new GeneralizedPredicate(name,
				argSorts != null ? argSorts : Collections.nCopies(arity, thing), range);
		GeneralizedPredicate existing = predicates.get(name);
		if (existing != null) {
			// A redefinition is rejected before write protection is checked, so it throws
			// IllegalArgumentException even when the language is protected.
			if (!existing.equals(predicate))
				throw new IllegalArgumentException("The predicate '" + name + "' is already defined with arity "
						+ existing.getArity() + " and range " + existing.getRange() + ".");
			// The stored instance is returned, not the new candidate.
			return existing;
		}
		if (writeProtected)
			throw new WriteProtectionException("The language is write-protected: the predicate '" + name
					+ "' cannot be added.");
		predicates.put(name, predicate);
		return predicate;
	}

	/**
	 * Returns the predicate of the given name.
	 * @param name the name
	 * @return the predicate, null if there is none
	 */
	public GeneralizedPredicate getExistingPredicate(String name) {
		return predicates.get(name);
	}

	public boolean containsPredicate(String name) {
		return predicates.containsKey(name);
	}

	/**
	 * Returns the predicates, in the order they were added.
	 * @return the predicates
	 */
	public Collection<GeneralizedPredicate> getPredicates() {
		// A read-only view: predicates added later show through.
		return Collections.unmodifiableCollection(predicates.values());
	}

	/**
	 * Returns the constants of the given sort, in the order they were added.
	 * @param sort the sort
	 * @return its constants
	 */
	public Collection<Constant> getConstants(Sort sort) {
		Map<String, Constant> ofSort = constants.get(sort);
		if (ofSort == null)
			return Collections.emptyList();
		return Collections.unmodifiableCollection(ofSort.values());
	}

	public boolean isWriteProtected() {
		return writeProtected;
	}

	public void setWriteProtected(boolean writeProtected) {
		this.writeProtected = writeProtected;
	}

	/**
	 * Returns whether every predicate and constant of the clause belongs to this language.
	 * @param clause the clause
	 * @return true if the clause is expressible here
	 */
	public boolean isValid(Clause clause) {
		List<Literal> literals = new ArrayList<Literal>(clause.getBody());
		literals.add(clause.getHead());
		for (Literal l : literals) {
			GeneralizedAtom atom = l.getAtom();
			// No predicate under the name gives null, which equals no predicate, so the clause is
			// invalid.
			if (!atom.getPredicate().equals(predicates.get(atom.getPredicate().getName())))
				return false;
			for (Term t : atom.getParameters()) {
				// Only constants are checked, each under its own sort; variables always pass.
				if (t instanceof Constant && !getConstants(t.getSort()).contains(t))
					return false;
			}
		}
		return true;
	}

	public GrammarStyle getGrammarStyle() {
		return grammarStyle;
	}

	/**
	 * Returns a new language over the same sorts, constants and predicates, in new collections:
	 * what is added to the copy does not reach this language.
	 * @return the copy
	 */
	public LanguageFactory shallowCopy() {
		// The inner maps are copied too, so a constant added to the copy under an existing sort
		// does not reach this language.
		Map<Sort, Map<String, Constant>> copiedConstants = new LinkedHashMap<Sort, Map<String, Constant>>();
		for (Map.Entry<Sort, Map<String, Constant>> e : constants.entrySet())
			copiedConstants.put(e.getKey(), new LinkedHashMap<String, Constant>(e.getValue()));
		LanguageFactory copy = new LanguageFactory(thing, copiedConstants,
				new LinkedHashMap<String, GeneralizedPredicate>(predicates), grammarStyle);
		// The copy keeps the write protection.
		copy.writeProtected = writeProtected;
		return copy;
	}
}
