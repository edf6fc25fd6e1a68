package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.models.prolog.PrologModelPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * A formalism of knowledge bases: the extension of its files, their parser, its learners and writers.
 * A program hands its own formalism to {@link edu.cs.ai.kreator.KreatorMain#startWithPlugin(KreatorModelPlugin)}.
 */
public interface KreatorModelPlugin {

	/**
	 * Returns the file extension of this formalism's knowledge bases, without the dot.
	 * @return the file extension, e.g. {@code "pl"}
	 */
	public String getFileExtension();

	/**
	 * Parses the text of a knowledge base file.
	 * @param text the file text
	 * @return the knowledge base
	 * @throws ParsingException if the text can not be parsed
	 */
	public Knowledgebase parseKnowledgebase(String text) throws ParsingException;

	/**
	 * Returns the learners of this formalism.
	 * @return the learners
	 */
	public List<Learner> getLearners();

	/**
	 * Returns the writers of this formalism.
	 * @return the writers
	 */
	public List<KnowledgebaseWriter> getWriters();

	/**
	 * Returns the registered formalisms: the built-in one and the one KReator was started with.
	 * @return the registered plug-ins
	 */
	public static List<KreatorModelPlugin> getPlugins() {
		// The list and its built-in plug-in are built anew on every call, so nothing is cached
		// between lookups.
		List<KreatorModelPlugin> plugins = new ArrayList<KreatorModelPlugin>();
		// The built-in formalism comes first, so it wins any lookup by id that another formalism
		// repeats.
		plugins.add(new PrologModelPlugin());
		// Without a start plug-in only the built-in formalism is registered.
		if (KreatorMain.getStartPlugin() != null) {
			plugins.add(KreatorMain.getStartPlugin());
		}
		return plugins;
	}
}
