package edu.cs.ai.kreator.logic;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out variables by name: the same name gives the same variable.
 */
public class VariableFactory {

	/** A variable of a sort. Variables are equal when name and sort are. */
	public static class Variable implements Term {

		private final String name;
		private final LanguageFactory.Sort sort;

		private Variable(String name, LanguageFactory.Sort sort) {
			this.name = name;
			this.sort = sort;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public LanguageFactory.Sort getSort() {
			return sort;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof Variable))
				return false;
			Variable other = (Variable) obj;
			return name.equals(other.name) && sort.equals(other.sort);
		}

		/**
		 * Hashing by name alone agrees with equals, since equal variables have equal names.
		 */
		@Override
		public int hashCode() {
			return name.hashCode();
		}

		@Override
		public String toString() {
			return name;
		}
	}

	private final Map<String, Variable> variables = new HashMap<String, Variable>();

	/**
	 * Returns the variable of the given name, made with the given sort when it is new.
	 * @param name the name of the variable
	 * @param sort the sort of a new variable
	 * @return the variable
	 */
	public Variable getVariable(String name, LanguageFactory.Sort sort) {
		// Lookup is by name alone: asking again for a known name returns the first variable with
		// its first sort, and the given sort is then ignored.
		Variable variable = variables.get(name);
		if (variable == null) {
			variable = new Variable(name, sort);
			variables.put(name, variable);
		}
		return variable;
	}
}
