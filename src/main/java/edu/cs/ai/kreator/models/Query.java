package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A query: its question part and its evidence.
 */
public class Query {

	public Query(String text, LanguageFactory language, ArrayList<AtomExpression> question,
			ArrayList<AtomExpression> evidence) {
		// SKELETON
	}

	public void addEvidences(List<AtomExpression> evidences) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<AtomExpression> getQuestionPart() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<AtomExpression> getEvidence() {
		throw new UnsupportedOperationException("SKELETON");
	}
}
