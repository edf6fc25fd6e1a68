package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KreatorModelPlugin;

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

	/**
	 * Returns the knowledge base of this file: the registered formalism of the file's extension
	 * parses the file's content.
	 * 
	 * @return the knowledge base
	 * @throws ParsingException if the content can not be parsed, or no formalism has this extension
	 */
	public Knowledgebase getModel() throws ParsingException {
		// For a name without a dot, lastIndexOf gives -1 and the whole name counts as the
		// extension; "a.b.kb" gives "kb".
		String extension = getName().substring(getName().lastIndexOf('.') + 1);
		// The first plugin with a matching extension parses; any later ones are not asked.
		for (KreatorModelPlugin plugin : KreatorModelPlugin.getPlugins()) {
			if (plugin.getFileExtension().equals(extension)) {
				return plugin.parseKnowledgebase(getFileContent());
			}
		}
		throw new ParsingException("No formalism reads files of the extension '" + extension + "'.");
	}
}
