package edu.cs.ai.kreator.models.prolog;

import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;

/**
 * Writes a logic program as the text of a <code>.pl</code> file, one clause a line.
 */
public class PrologWriter extends KnowledgebaseWriter {

	@Override
	public String getId() {
		return "prolog";
	}

	@Override
	public String write(Knowledgebase kb) {
		// Only a PrologKnowledgebase can be written; any other kind fails the cast with a
		// ClassCastException.
		return ((PrologKnowledgebase) kb).getProgram().toString();
	}
}
