package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;

import java.util.List;

/**
 * A knowledge base of some formalism, which can be queried and sampled.
 */
public abstract class Knowledgebase {

	/**
	 * Returns the language (signature) of this knowledge base.
	 * @return the language
	 */
	public abstract LanguageFactory getLanguage();

	/**
	 * Answers the given query.
	 * @param query the query, with its evidence
	 * @return the probability of the query's question part
	 * @throws QueryException if the query can not be answered
	 */
	public abstract double query(Query query) throws QueryException;

	/**
	 * Generates the given number of data sets from this knowledge base.
	 * @param number the number of data sets
	 * @return the atom expressions of all data sets
	 */
	public abstract List<AtomExpression> generateData(int number);
}
