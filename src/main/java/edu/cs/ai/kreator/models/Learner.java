package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.exceptions.GeneralLearningException;
import edu.cs.ai.kreator.exceptions.UnknownLearnerIdException;
import edu.cs.ai.kreator.logic.AtomExpression;

import java.util.List;

/**
 * Learns a knowledge base from a sample collection.
 */
public abstract class Learner {

	/**
	 * Returns the id of this learner.
	 * @return the id
	 */
	public abstract String getId();

	/**
	 * Learns a knowledge base from the given samples.
	 * @param samples the atom expressions of the sample collection
	 * @return the learned knowledge base
	 * @throws GeneralLearningException if learning fails
	 */
	public abstract Knowledgebase learnModel(List<AtomExpression> samples) throws GeneralLearningException;

	/**
	 * Returns the learner of the given id among the registered formalisms.
	 * @param id the id of the learner
	 * @return the learner
	 * @throws UnknownLearnerIdException if no formalism has such a learner
	 */
	public static Learner getLearnerById(String id) throws UnknownLearnerIdException {
		// Registration order decides: a learner of the start plug-in with the built-in id "prolog"
		// is never found.
		for (KreatorModelPlugin plugin : KreatorModelPlugin.getPlugins()) {
			for (Learner learner : plugin.getLearners()) {
				if (learner.getId().equals(id)) {
					return learner;
				}
			}
		}
		// Reached only when no registered formalism has a learner of this id.
		throw new UnknownLearnerIdException(id);
	}

	@Override
	public String toString() {
		// The id is the text shown wherever a learner is listed.
		return getId();
	}
}
