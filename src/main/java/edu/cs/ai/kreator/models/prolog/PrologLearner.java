/*
 * Turns a sample collection into a Prolog-style knowledge base. Each sample's atom is rebuilt in a
 * new language, and only the atoms whose value is true become facts of the program. The language's
 * own exceptions reach the caller as GeneralLearningException.
 */
package edu.cs.ai.kreator.models.prolog;

import edu.cs.ai.kreator.exceptions.GeneralLearningException;
import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.VariableFactory;
import edu.cs.ai.kreator.logic.prolog.PrologProgram;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.Learner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Learns a logic program of one fact for each atom that is true in the samples.
 */
public class PrologLearner extends Learner {

	@Override
	public String getId() {
		// Learner.getLearnerById matches on this id; PrologWriter uses the same string.
		return "prolog";
	}

	/**
	 * @throws GeneralLearningException if an atom expression has another value than true or false
	 */
	@Override
	public Knowledgebase learnModel(List<AtomExpression> samples) throws GeneralLearningException {
		// Each call starts from an empty language, so the learned program's predicates and
		// constants come only from these samples.
		LanguageFactory language = new LanguageFactory();
		VariableFactory variables = new VariableFactory();
		// Insertion order is kept, so the program lists its facts in the order of the samples.
		Set<Clause> facts = new LinkedHashSet<Clause>();
		try {
			for (AtomExpression expression : samples) {
				// Checked before the atom is rebuilt, so one bad value aborts the whole call and
				// no knowledge base is returned.
				if (!language.getLogicalRange().contains(expression.getValue())) {
					throw new GeneralLearningException("A logic program can not be learned from '" + expression
							+ "': its value is neither true nor false.");
				}
				// the atom is rebuilt in the program's own language
				GeneralizedAtom atom = expression.getAtom();
				List<Term> terms = new ArrayList<Term>();
				for (Term term : atom.getParameters()) {
					// A term's toString is its name, so each constant is looked up by name in the
					// new language.
					terms.add(language.getConstant(term.toString()));
				}
				GeneralizedAtom fact = new GeneralizedAtom(
						language.getPredicate(atom.getPredicate().toString(), terms.size()), terms);
				// A false expression still goes through the lookups above but adds no fact.
				if (expression.getValue().equals(Literal.TruthValue.TRUE.toString())) {
					facts.add(new Clause(fact, variables));
				}
			}
			return new PrologKnowledgebase(new PrologProgram(facts, language));
		} catch (WriteProtectionException e) {
			// The message and cause are kept.
			throw new GeneralLearningException(e.getMessage(), e);
		} catch (InvalidLanguageExpressionException e) {
			throw new GeneralLearningException(e.getMessage(), e);
		}
	}
}
