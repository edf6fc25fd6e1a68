package edu.cs.ai.kreator.logic;

/**
 * Hands out variables by name: the same name gives the same variable.
 */
public class VariableFactory {

	/** A variable of a sort. */
	public static class Variable implements Term {
		@Override
		public LanguageFactory.Sort getSort() {
			throw new UnsupportedOperationException("SKELETON");
		}
	}

	public Variable getVariable(String name, LanguageFactory.Sort sort) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
