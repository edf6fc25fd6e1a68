package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.GroundAtomParsingException;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.models.Query;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Parses queries and ground atom files.
 */
public class QueryAndGroundAtomParsingFacility {

	public static Query parseQuery(String query, LanguageFactory language) throws ParsingException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static List<AtomExpression> parseGroundAtomExpressions(File file, LanguageFactory language)
			throws GroundAtomParsingException, IOException {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static LanguageFactory constructLanguageFactoryFromGroundAtomExpressions(File file)
			throws GroundAtomParsingException, IOException {
		throw new UnsupportedOperationException("SKELETON");
	}
}
