package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.exceptions.UnknownKnowledgebaseWriterIdException;

/**
 * Writes a knowledge base as the text of a knowledge base file.
 */
public abstract class KnowledgebaseWriter {

	/**
	 * Returns the id of this writer.
	 * @return the id
	 */
	public abstract String getId();

	/**
	 * Writes the given knowledge base.
	 * @param kb the knowledge base
	 * @return the file text
	 */
	public abstract String write(Knowledgebase kb);

	/**
	 * Returns the writer of the given id among the registered formalisms.
	 * @param id the id of the writer
	 * @return the writer
	 * @throws UnknownKnowledgebaseWriterIdException if no formalism has such a writer
	 */
	public static KnowledgebaseWriter getWriterById(String id) throws UnknownKnowledgebaseWriterIdException {
		// Plug-ins are searched in registration order, built-in first, so on a repeated id the
		// built-in writer wins.
		for (KreatorModelPlugin plugin : KreatorModelPlugin.getPlugins()) {
			for (KnowledgebaseWriter writer : plugin.getWriters()) {
				if (writer.getId().equals(id)) {
					return writer;
				}
			}
		}
		// Reached only when no registered formalism has a writer of this id.
		throw new UnknownKnowledgebaseWriterIdException(id);
	}

	@Override
	public String toString() {
		// The id is the text shown wherever a writer is listed.
		return getId();
	}
}
