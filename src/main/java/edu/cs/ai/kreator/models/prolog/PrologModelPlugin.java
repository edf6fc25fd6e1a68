/*
 * Provides the built-in formalism for files with the extension pl. A knowledge base is read by an
 * ANTLR lexer and parser into a PrologProgram. Each request for learners or writers gets a new
 * list holding a new PrologLearner or PrologWriter.
 */
package edu.cs.ai.kreator.models.prolog;

import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.ParsingErrorInfo.ErrorType;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
import edu.cs.ai.kreator.logic.prolog.PrologProgram;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.KreatorModelPlugin;
import edu.cs.ai.kreator.models.Learner;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

/**
 * The built-in formalism of KReator: logic programs in Prolog style, kept in <code>.pl</code> files.
 */
public class PrologModelPlugin implements KreatorModelPlugin {

	@Override
	public String getFileExtension() {
		return "pl";
	}

	/**
	 * Parses a logic program; a syntax error or a predicate used with two arities is a
	 * {@link ParsingException} naming line and column.
	 */
	@Override
	public Knowledgebase parseKnowledgebase(String text) throws ParsingException {
		// A new parser for each text, since the parser collects the clauses and language of the
		// text it reads.
		PrologParser parser = new PrologParser(new CommonTokenStream(new PrologLexer(new ANTLRStringStream(text))));
		try {
			// Builds the parser's clauses and language; both are read only after this returns.
			parser.program();
			return new PrologKnowledgebase(new PrologProgram(parser.getClauses(), parser.getLanguage()));
		} catch (ParsingRuntimeException e) {
			// Passed on whole, keeping the line, column and error type it already carries.
			throw new ParsingException(e);
		} catch (RecognitionException e) {
			// The recognizer's own message, marked as a syntax error.
			throw new ParsingException(e, e.getMessage(), ErrorType.SYNTAX);
		} catch (InvalidLanguageExpressionException e) {
			// Raised while the program is built from the parsed clauses and language.
			throw new ParsingException(e.getMessage(), e);
		}
	}

	@Override
	public List<Learner> getLearners() {
		List<Learner> learners = new ArrayList<Learner>();
		// KreatorModelPlugin.getPlugins lists this plug-in first, so its learner is found before a
		// start plug-in's learner with the same id.
		learners.add(new PrologLearner());
		return learners;
	}

	@Override
	public List<KnowledgebaseWriter> getWriters() {
		List<KnowledgebaseWriter> writers = new ArrayList<KnowledgebaseWriter>();
		writers.add(new PrologWriter());
		return writers;
	}
}
