/*
 * Exercises the static parsing facility. A LanguageFactory is first derived from a ground-atom
 * file. The atoms of a file and the query strings are then parsed against that language. The tests
 * also check that failures come as KreatorException messages naming the line and column. Every
 * file is written into a JUnit TemporaryFolder, which the rule deletes after each test.
 */
package edu.cs.ai.kreator.parser.groundatom;

import static edu.cs.ai.kreator.parser.groundatom.QueryAndGroundAtomParsingFacility.constructLanguageFactoryFromGroundAtomExpressions;
import static edu.cs.ai.kreator.parser.groundatom.QueryAndGroundAtomParsingFacility.parseGroundAtomExpressions;
import static edu.cs.ai.kreator.parser.groundatom.QueryAndGroundAtomParsingFacility.parseQuery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.exceptions.KreatorException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.LanguageFactory.GeneralizedPredicate;
import edu.cs.ai.kreator.models.Query;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryAndGroundAtomParsingFacilityTest {

	/**
	 * Holds a comment, a plain atom, a negated and a plain atom on one line joined by a comma, and
	 * a valued atom, which gives four expressions over the constants anna, bob, dave and eve.
	 */
	private static final String SAMPLE =
			"// data\nmother(anna,bob)\n!mother(bob,anna), father(dave,eve)\nage(anna)=old\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Each call creates a new, uniquely named file and writes the text into it as UTF-8.
	 */
	private File write(String text) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), text);
		return file;
	}

	private LanguageFactory sampleLanguage() throws Exception {
		return constructLanguageFactoryFromGroundAtomExpressions(write(SAMPLE));
	}

	@Test
	public void sampleFileGivesLanguageAndAtomsThatReadBack() throws Exception {
		File sample = write(SAMPLE);
		LanguageFactory language = constructLanguageFactoryFromGroundAtomExpressions(sample);
		// Predicates seen only as plain or negated atoms get arity 2 and a boolean range.
		for (String name : new String[] { "mother", "father" }) {
			GeneralizedPredicate predicate = language.getExistingPredicate(name);
			assertEquals(2, predicate.getArity());
			assertTrue(predicate.hasBooleanRange());
		}
		assertEquals(1, language.getExistingPredicate("age").getArity());
		// The range of age holds only the value read for it, "old".
		assertEquals(Arrays.asList("old"), language.getExistingPredicate("age").getRange());
		// A TreeSet sorts the names, so the check does not depend on the order in which the
		// factory returns the constants.
		TreeSet<String> constants = new TreeSet<String>();
		for (LanguageFactory.Constant constant : language.getConstants(language.getSortThing())) {
			constants.add(constant.getName());
		}
		assertEquals("[anna, bob, dave, eve]", constants.toString());

		// Yields one atom per expression, so the two atoms sharing a line count separately: 1 + 2
		// + 1 = 4.
		List<AtomExpression> atoms = parseGroundAtomExpressions(sample, language);
		assertEquals(4, atoms.size());
		List<String> lines = new ArrayList<String>();
		for (AtomExpression atom : atoms) {
			lines.add(atom.toString());
		}
		// The round trip passes only if each atom's toString is valid file syntax and parses back
		// to an atom equal to the first one.
		assertEquals(atoms, parseGroundAtomExpressions(write(String.join("\n", lines)), language));

		File empty = write("");
		// An empty file yields a language and an empty atom list, with no error.
		assertTrue(parseGroundAtomExpressions(empty, constructLanguageFactoryFromGroundAtomExpressions(empty)).isEmpty());
	}

	@Test
	public void queryHasQuestionEvidenceAndText() throws Exception {
		String text = "?- mother(anna,bob) | father(dave,eve), !mother(bob,anna)";
		Query query = parseQuery(text, sampleLanguage());
		// The query's toString gives back the exact input text, including the "?- " prefix, " | "
		// and ", ".
		assertEquals(text, query.toString());
		assertEquals("[mother(anna,bob)]", query.getQuestionPart().toString());
		assertEquals("[father(dave,eve), !mother(bob,anna)]", query.getEvidence().toString());
	}

	/**
	 * Passes only if the call throws a KreatorException whose message contains the given text. If
	 * the call returns normally, fail throws an AssertionError, which this catch does not swallow.
	 * Any other exception propagates to the test.
	 */
	private static void assertFails(String message, Callable<?> parse) throws Exception {
		try {
			parse.call();
			fail("no error for: " + message);
		}
		catch (KreatorException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void errorsNameLineAndColumn() throws Exception {
		LanguageFactory language = sampleLanguage();
		// Lines count from 1 and columns from 0, so "sister" starts at column 3, after "?- ".
		assertFails("line 1:3: The predicate 'sister' has not been defined", () -> parseQuery("?- sister(anna)", language));
		// Without "?-" the text is still accepted. "father(anna,bob)" takes 16 characters and the
		// comma one more, so the second atom starts at column 17.
		assertFails("line 1:17: The predicate 'mother' must not have 1 arguments", () -> parseQuery("father(anna,bob),mother(anna)", language));
		assertFails("Semantic Error in line 1:12: Variable 'X'", () -> parseQuery("mother(anna,X)", language));
		// The input is 15 characters long, so the error is reported at column 15, the end of the
		// input.
		assertFails("Syntax Error in line 1:15:", () -> parseQuery("mother(anna,bob", language));
		assertFails("Lexical Error in line 1:10:", () -> parseQuery("age(anna)=#", language));

		File file = write("mother(anna,bob)\n\n  mother(X,bob)");
		// The third line has two leading spaces and "mother(", so X sits at column 9; building the
		// language and parsing atoms report it alike.
		assertFails("Semantic Error in line 3:9: Variable 'X'", () -> constructLanguageFactoryFromGroundAtomExpressions(file));
		assertFails("Semantic Error in line 3:9: Variable 'X'", () -> parseGroundAtomExpressions(file, language));
		assertFails("line 2:1: The predicate 'p' has 2 arguments, but has already been read with 1",
				() -> constructLanguageFactoryFromGroundAtomExpressions(write("p(a)\n p(a,b)")));
		// Two atoms with neither a comma nor a newline between them are a syntax error at the
		// second atom, column 5.
		assertFails("Syntax Error in line 1:5:", () -> parseGroundAtomExpressions(write("p(a) p(b)"), language));
	}
}
