package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A query: its question part and its evidence, read against a language.
 */
public class Query {

	private String text;
	private LanguageFactory language;
	private ArrayList<AtomExpression> question;
	private ArrayList<AtomExpression> evidence;

	/**
	 * @param text The query as typed.
	 * @param language The language the atom expressions were read against.
	 * @param question The atom expressions asked for.
	 * @param evidence The evidence; null for none.
	 */
	public Query(String text, LanguageFactory language, ArrayList<AtomExpression> question,
			ArrayList<AtomExpression> evidence) {
		this.text = text;
		this.language = language;
		this.question = question;
		// Null evidence becomes an empty list, so getEvidence never returns null and addEvidences
		// can always append.
		this.evidence = (evidence == null ? new ArrayList<AtomExpression>() : evidence);
	}

	/**
	 * Adds further evidence, e.g. read from an evidence file.
	 */
	public void addEvidences(List<AtomExpression> evidences) {
		// The list is kept as passed in, so the caller's evidence list grows too.
		this.evidence.addAll(evidences);
	}

	public List<AtomExpression> getQuestionPart() {
		return this.question;
	}

	/**
	 * @return the evidence, empty if there is none.
	 */
	public List<AtomExpression> getEvidence() {
		return this.evidence;
	}

	public LanguageFactory getLanguage() {
		return this.language;
	}

	@Override
	public String toString() {
		// Returns the text as typed, not rebuilt from the parsed parts.
		return this.text;
	}
}
