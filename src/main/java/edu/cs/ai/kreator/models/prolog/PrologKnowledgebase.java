package edu.cs.ai.kreator.models.prolog;

import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.prolog.PrologProgram;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * A knowledge base that is a logic program in Prolog style.
 */
public class PrologKnowledgebase extends Knowledgebase {

	private PrologProgram program;

	/**
	 * @param program the logic program
	 */
	public PrologKnowledgebase(PrologProgram program) {
		this.program = program;
	}

	/**
	 * @return the logic program of this knowledge base
	 */
	public PrologProgram getProgram() {
		return program;
	}

	@Override
	public LanguageFactory getLanguage() {
		return program.getLanguage();
	}

	/**
	 * Returns 1.0 if every atom expression of the question part holds under the evidence, else 0.0.
	 * An expression of value true holds if its atom is entailed, one of value false if it is not.
	 * 
	 * @throws edu.cs.ai.kreator.logic.prolog.CycleFoundException if the program has a cycle
	 */
	@Override
	public double query(Query query) throws QueryException {
		for (AtomExpression expression : query.getQuestionPart()) {
			// A non-null result from isEntailed means the atom is entailed under the evidence.
			boolean entailed = program.isEntailed(expression.getAtom(), query.getEvidence()) != null;
			// Only the value "true" asks for entailment; any other value asks for non-entailment.
			boolean asked = Literal.TruthValue.TRUE.toString().equals(expression.getValue());
			// The first failing expression decides, and an empty question part gives 1.0.
			if (entailed != asked) {
				return 0.0;
			}
		}
		return 1.0;
	}

	/**
	 * A logic program has one model, its closure under no evidence; it is given <code>number</code>
	 * times over.
	 */
	@Override
	public List<AtomExpression> generateData(int number) {
		// Closure under empty evidence is the single model; null marks a contradiction.
		List<AtomExpression> model = program.closure(new ArrayList<AtomExpression>(), program.getLanguage());
		if (model == null) {
			throw new IllegalStateException("The logic program is a contradiction: it has no model to generate data from.");
		}
		List<AtomExpression> data = new ArrayList<AtomExpression>();
		// Every data set is the same model: a model of 3 expressions and number 4 give 12
		// expressions. A number of 0 or less gives an empty list.
		for (int i = 0; i < number; i++) {
			data.addAll(model);
		}
		return data;
	}
}
