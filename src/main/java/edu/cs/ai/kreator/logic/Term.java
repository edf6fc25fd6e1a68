package edu.cs.ai.kreator.logic;

/**
 * A term: a constant ({@link LanguageFactory.Constant}) or a variable ({@link VariableFactory.Variable}).
 * Its {@code toString()} is its name.
 */
public interface Term {

	/**
	 * Returns the name of this term.
	 * @return the name
	 */
	public String getName();

	/**
	 * Returns the sort of this term.
	 * @return the sort
	 */
	public LanguageFactory.Sort getSort();
}
