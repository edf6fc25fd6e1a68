package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.models.Knowledgebase;

/**
 * A knowledge base file of one of the registered formalisms.
 */
public class KnowledgebaseFile extends DataFile {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pathname the path of the file
	 */
	public KnowledgebaseFile(String pathname) {
		super(pathname);
	}

	public Knowledgebase getModel() throws ParsingException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
