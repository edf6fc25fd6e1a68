/*
 * Checks that the ground-atom parser builds trees that the two tree walkers can read. It first
 * compares the parser's token name arrays with those of both walkers. It then prints parsed trees
 * with toStringTree and compares them to the expected structure for three inputs: a data file
 * holding comments, blank lines, true, false and valued atoms, an input with nothing but a
 * comment, and a query list.
 */
package edu.cs.ai.kreator.parser.groundatom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.Tree;
import org.junit.Test;

/**
 * The trees the grammar builds for the two walkers.
 */
public class GroundAtomGrammarTest {

	/**
	 * Builds a new lexer, token stream and parser over the text, so each call starts at the first
	 * character with no state carried over from an earlier parse.
	 */
	private static GroundAtomParser parser(String text) {
		return new GroundAtomParser(new CommonTokenStream(new GroundAtomLexer(new ANTLRStringStream(text))));
	}

	@Test
	public void treesHaveTheWalkersTokenTypes() throws Exception {
		// Equal name arrays mean the type numbers put into the parser's trees are the same numbers
		// the walkers compare against.
		assertArrayEquals(GroundAtomWalker.tokenNames, GroundAtomParser.tokenNames);
		assertArrayEquals(GroundAtomWithoutLanguageWalker.tokenNames, GroundAtomParser.tokenNames);

		// Comments and blank lines leave no node, while the comma splits the last line into two
		// expressions, which gives three children.
		Tree file = (Tree) parser("// data\n\np\n!q(a,X), r(1)=v /* c */\n\n").groundAtomsInput().getTree();
		assertEquals("(GROUND_ATOM_EXPRESSIONS (TRUE_ATOM_EXPRESSION (ATOM (PREDICATE p)))"
				+ " (FALSE_ATOM_EXPRESSION (ATOM (PREDICATE q) (ARGUMENTS (CONSTANT a) (VARIABLE X))))"
				+ " (ATOM_EXPRESSION (ATOM (PREDICATE r) (ARGUMENTS (CONSTANT 1))) (RANGE_VALUE v)))",
				file.toStringTree());
		// The path runs FALSE_ATOM_EXPRESSION, ATOM, ARGUMENTS, second argument, and reaches the
		// token of the upper-case argument X.
		assertEquals(GroundAtomWalker.VARIABLE, file.getChild(1).getChild(0).getChild(1).getChild(1).getType());
		// The path runs ATOM_EXPRESSION, ATOM, ARGUMENTS, CONSTANT, token, so the numeral 1 is
		// lexed as IDENTIFIER_L.
		assertEquals(GroundAtomWalker.IDENTIFIER_L, file.getChild(2).getChild(0).getChild(1).getChild(0).getChild(0).getType());
		assertEquals("(GROUND_ATOM_EXPRESSIONS EMPTY)",
				((Tree) parser("// nothing\n").groundAtomsInput().getTree()).toStringTree());

		// Here "|" splits the question from its evidence and ";" starts a second query, which gets
		// no evidence node.
		Tree queries = (Tree) parser("?- m(a) | n ; o").queriesInput().getTree();
		assertEquals("(QUERIES (QUERY (QUESTION_PART (TRUE_ATOM_EXPRESSION (ATOM (PREDICATE m) (ARGUMENTS (CONSTANT a)))))"
				+ " (GROUND_ATOM_EXPRESSIONS (TRUE_ATOM_EXPRESSION (ATOM (PREDICATE n)))))"
				+ " (QUERY (QUESTION_PART (TRUE_ATOM_EXPRESSION (ATOM (PREDICATE o))))))",
				queries.toStringTree());
	}
}
