package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.GroundAtomParsingException;
import edu.cs.ai.kreator.exceptions.ParsingErrorInfo.ErrorType;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.models.Query;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.antlr.runtime.ANTLRFileStream;
import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RuleReturnScope;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.antlr.runtime.tree.Tree;
import org.antlr.runtime.tree.TreeParser;

/**
 * Parses queries and ground atom files with the GroundAtom grammar and its two walkers. Every
 * error, syntactic or semantic (an undefined predicate, a wrong number of arguments, a variable),
 * becomes a checked exception whose message names line and column.
 */
public class QueryAndGroundAtomParsingFacility {

	/** The place the walkers write into their messages, e.g. " [Line 3:0]". */
	private static final Pattern LINE_INFO = Pattern.compile("\\s*\\[Line (\\d+):(\\d+)\\]");

	/**
	 * Parses a query, e.g. <code>?- mother(anna,bob) | father(dave,eve), !mother(bob,anna)</code>,
	 * against the given language. Of several queries separated by ';', the first is returned.
	 * 
	 * @throws ParsingException on a syntax error or a predicate, arity or constant the language
	 *         does not allow.
	 */
	public static Query parseQuery(String query, LanguageFactory language) throws ParsingException {
		// Declared outside the try so that error() can read the last node the walker reached. It
		// stays null when parsing fails before a tree exists.
		CommonTreeNodeStream nodes = null;
		try {
			GroundAtomParser parser = parser(new ANTLRStringStream(query));
			// The parser runs in full before any walker starts, so syntax errors come first.
			nodes = nodes(parser, parser.queriesInput());
			GroundAtomWalker walker = new GroundAtomWalker(nodes) {
				@Override
				public void reportError(RecognitionException e) {
					// Throwing stops the walker at the first error instead of letting it recover.
					// An unchecked exception leaves generated rules that declare only
					// RecognitionException.
					throw walkerError(this, e);
				}
			};
			walker.init(language);
			walker.queriesInput();
			// Of several queries the first is used. With none, get(0) throws, and the catch turns
			// that into a ParsingException.
			return walker.getQueries().get(0);
		}
		catch (RecognitionException | RuntimeException e) {
			// Every failure, syntax, semantic or otherwise, leaves as one checked exception.
			throw new ParsingException(error(e, nodes));
		}
	}

	/**
	 * Reads the atom expressions of a ground atom file (a sample collection or evidence) against
	 * the given language.
	 * 
	 * @return the atom expressions in the file's order, empty for an empty file.
	 */
	public static List<AtomExpression> parseGroundAtomExpressions(File file, LanguageFactory language)
			throws GroundAtomParsingException, IOException {
		CommonTreeNodeStream nodes = null;
		try {
			// The whole file is read here, and an IOException passes out unwrapped.
			GroundAtomParser parser = parser(new ANTLRFileStream(file.getPath()));
			nodes = nodes(parser, parser.groundAtomsInput());
			GroundAtomWalker walker = new GroundAtomWalker(nodes) {
				@Override
				public void reportError(RecognitionException e) {
					throw walkerError(this, e);
				}
			};
			walker.init(language);
			walker.groundAtomsInput();
			return walker.getGroundAtoms();
		}
		catch (RecognitionException | RuntimeException e) {
			// The message is prefixed with the file name so the user knows which file failed.
			throw new GroundAtomParsingException("File '" + file.getName() + "': "
					+ error(e, nodes).getMessage());
		}
	}

	/**
	 * Builds a new language from the predicates, range values and constants a ground atom file
	 * uses: a predicate written as <code>p(a)</code> or <code>!p(a)</code> has the logical range,
	 * one written as <code>p(a)=v</code> the range of its values.
	 */
	public static LanguageFactory constructLanguageFactoryFromGroundAtomExpressions(File file)
			throws GroundAtomParsingException, IOException {
		CommonTreeNodeStream nodes = null;
		try {
			GroundAtomParser parser = parser(new ANTLRFileStream(file.getPath()));
			nodes = nodes(parser, parser.groundAtomsInput());
			// This walker needs no language and builds one from what the file uses.
			GroundAtomWithoutLanguageWalker walker = new GroundAtomWithoutLanguageWalker(nodes) {
				@Override
				public void reportError(RecognitionException e) {
					throw walkerError(this, e);
				}
			};
			walker.init();
			walker.groundAtomsInput();
			return walker.getLanguageFactory();
		}
		catch (RecognitionException | RuntimeException e) {
			throw new GroundAtomParsingException("File '" + file.getName() + "': "
					+ error(e, nodes).getMessage());
		}
	}

	private static GroundAtomParser parser(CharStream input) {
		return new GroundAtomParser(new CommonTokenStream(new GroundAtomLexer(input)));
	}

	/**
	 * The walkers' input: the tree with the token stream, from which a query takes its text.
	 */
	private static CommonTreeNodeStream nodes(GroundAtomParser parser, RuleReturnScope result) {
		CommonTreeNodeStream nodes = new CommonTreeNodeStream(result.getTree());
		// The token stream lets a walker take a query's text from its tokens.
		nodes.setTokenStream(parser.getTokenStream());
		return nodes;
	}

	/**
	 * The walkers report and recover from a tree that does not fit them (a variable where only a
	 * constant may stand); this stops them instead.
	 */
	private static ParsingRuntimeException walkerError(TreeParser walker, RecognitionException e) {
		String description = walker.getErrorMessage(e, walker.getTokenNames());
		// A VARIABLE node has the variable name as its first child.
		if (e.node instanceof Tree && ((Tree) e.node).getType() == GroundAtomWalker.VARIABLE) {
			description = "Variable '" + ((Tree) e.node).getChild(0).getText()
					+ "' found: Variables must not occur in ground atom expressions.";
		}
		// The position of the recognition error is kept, and the failure is always reported as
		// semantic.
		return new ParsingRuntimeException(e.line, e.charPositionInLine, description, ErrorType.SEMANTIC);
	}

	/**
	 * Gives an error a position: a walker's RuntimeException the one its message names, else that
	 * of the last node the walker read.
	 */
	private static ParsingRuntimeException error(Exception e, CommonTreeNodeStream nodes) {
		// It already carries a position, so it is returned unchanged.
		if (e instanceof ParsingRuntimeException) {
			return (ParsingRuntimeException) e;
		}
		if (e instanceof RecognitionException) {
			// Not thrown: the rules catch these and call reportError, which throws.
			RecognitionException re = (RecognitionException) e;
			return new ParsingRuntimeException(re.line, re.charPositionInLine, re.toString(), ErrorType.SYNTAX);
		}
		// Some runtime exceptions have no message, so toString is used instead.
		String description = (e.getMessage() == null ? e.toString() : e.getMessage());
		// -1 stands for no position when neither the message nor the nodes give one.
		int line = -1;
		int column = -1;
		Matcher matcher = LINE_INFO.matcher(description);
		if (matcher.find()) {
			line = Integer.parseInt(matcher.group(1));
			column = Integer.parseInt(matcher.group(2));
			description = matcher.replaceFirst("");
		}
		else if (nodes != null) {
			for (int i = 1; nodes.LT(-i) != null; i++) {
				Token token = nodes.getTreeAdaptor().getToken(nodes.LT(-i));
				if (token != null && token.getLine() > 0) {
					line = token.getLine();
					column = token.getCharPositionInLine();
					break;
				}
			}
		}
		return new ParsingRuntimeException(line, column, description, ErrorType.SEMANTIC);
	}
}
