package edu.cs.ai.kreator.logic;

import edu.cs.ai.kreator.exceptions.WriteProtectionException;

import java.util.Collection;
import java.util.List;

/**
 * The signature of a knowledge base: its sorts, constants and predicates.
 */
public class LanguageFactory {

	/** The naming style of constants and variables. */
	public enum GrammarStyle {
		LOWER_CASE_CONSTS_AND_UPPER_CASE_VARS, UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS
	}

	/** A sort. */
	public static class Sort {
		// SKELETON
	}

	/** A constant of a sort. */
	public static class Constant implements Term {
		@Override
		public Sort getSort() {
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	/** A predicate with argument sorts and a range. */
	public static class GeneralizedPredicate {
		public int getArity() {
			throw new UnsupportedOperationException("SKELETON");
		}

		public Sort getArgSort(int i) {
			throw new UnsupportedOperationException("SKELETON");
		}

		public boolean hasBooleanRange() {
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	public Sort getSortThing() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<String> getLogicalRange() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public Constant getConstant(String name) throws WriteProtectionException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public Constant getConstant(String name, Sort sort) throws WriteProtectionException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public GeneralizedPredicate getPredicate(String name, int arity) throws WriteProtectionException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public GeneralizedPredicate getPredicate(String name, int arity, List<Sort> argSorts, List<String> range)
			throws WriteProtectionException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public GeneralizedPredicate getExistingPredicate(String name) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean containsPredicate(String name) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public Collection<GeneralizedPredicate> getPredicates() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public Collection<Constant> getConstants(Sort sort) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean isWriteProtected() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void setWriteProtected(boolean writeProtected) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean isValid(Clause clause) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public GrammarStyle getGrammarStyle() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public LanguageFactory shallowCopy() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
