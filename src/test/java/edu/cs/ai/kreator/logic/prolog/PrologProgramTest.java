/*
 * Builds PrologProgram objects straight from clauses and checks their answers: isEntailed gives
 * "true" or null, evidence wins over clauses, default negation and equality work in rule bodies,
 * cycles raise CycleFoundException, and closure lists the decided atoms or returns null on
 * contradiction. It also checks what PrologTest.main prints.
 */
package edu.cs.ai.kreator.logic.prolog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import edu.cs.ai.kreator.TestProgram;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Clause;
import edu.cs.ai.kreator.logic.DefaultNegation;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.VariableFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class PrologProgramTest {

	/**
	 * JUnit makes a new instance for each test, so each test starts with fresh factories.
	 */
	private final LanguageFactory lf = new LanguageFactory();
	private final VariableFactory vf = new VariableFactory();

	/** An atom of the test language; an upper-case argument is a variable. */
	private GeneralizedAtom atom(String predicate, String... args) throws Exception {
		return atom(lf, predicate, args);
	}

	/**
	 * A leading capital makes a variable of the sort thing, anything else a constant; the arity is
	 * the number of arguments, and "=" as predicate gives an equality atom printed as "X = Y".
	 */
	private GeneralizedAtom atom(LanguageFactory language, String predicate, String... args) throws Exception {
		List<Term> terms = new ArrayList<Term>();
		for (String a : args)
			terms.add(Character.isUpperCase(a.charAt(0)) ? vf.getVariable(a, language.getSortThing())
					: language.getConstant(a));
		return new GeneralizedAtom(language.getPredicate(predicate, args.length), terms);
	}

	private PrologProgram program(Clause... clauses) throws Exception {
		PrologProgram prolog = new PrologProgram(lf);
		for (Clause c : clauses)
			prolog.addClause(c);
		return prolog;
	}

	/**
	 * An empty body makes a fact.
	 */
	private Clause clause(GeneralizedAtom head, Literal... body) {
		return new Clause(head, Arrays.asList(body), vf);
	}

	@Test
	public void prologTestPrintsProgramAndAnswers() {
		// Output is captured and System.out is restored in finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			PrologTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Split on any line break and held as a set, so order and repeats don't matter; the blank
		// line gives "", and null marks an atom that is not entailed.
		Set<String> lines = new HashSet<String>(Arrays.asList(buffer.toString().split("\\R")));
		assertEquals(new HashSet<String>(Arrays.asList("mother(anna,bob).", "mother(anna,carl).",
				"father(dave,eve).", "sibling(X,Y) :- father(Z,X), father(Z,Y).",
				"sibling(X,Y) :- mother(Z,X), mother(Z,Y).", "", "Anna is mother of Bob: true",
				"Carl is sibling of Bob: true", "Carl is sibling of Eve: null")), lines);
	}

	@Test
	public void evidenceDecidesBeforeClauses() throws Exception {
		PrologProgram prolog = program(clause(atom("mother", "anna", "bob")), clause(atom("mother", "anna", "carl")),
				clause(atom("sibling", "X", "Y"), atom("mother", "Z", "X"), atom("mother", "Z", "Y")));
		// evidence read against a copy of the language, as a query's is
		LanguageFactory copy = lf.shallowCopy();
		List<AtomExpression> evidence = new ArrayList<AtomExpression>();
		evidence.add(new AtomExpression(atom(copy, "mother", "anna", "carl"), "false"));
		evidence.add(new AtomExpression(atom(copy, "mother", "dave", "carl"), "true"));
		// what the copy adds does not reach the program's language
		assertEquals(false, lf.getConstants(lf.getSortThing()).contains(copy.getConstant("dave")));
		// Evidence that mother(anna,carl) is false beats the fact, so the result is null, and
		// sibling(carl,bob) loses its only derivation. Evidence also makes mother(dave,carl) true
		// with no clause for it.
		assertEquals(null, prolog.isEntailed(atom("mother", "anna", "carl"), evidence));
		assertEquals(null, prolog.isEntailed(atom("sibling", "carl", "bob"), evidence));
		assertEquals("true", prolog.isEntailed(atom("mother", "dave", "carl"), evidence));
		assertEquals("true", prolog.isEntailed(atom("sibling", "carl", "bob")));
	}

	@Test
	public void defaultNegationAndEqualityInRuleBodies() throws Exception {
		Clause sibling = clause(atom("sibling", "X", "Y"), atom("mother", "Z", "X"), atom("mother", "Z", "Y"),
				new DefaultNegation(atom("=", "X", "Y")));
		// Arguments are joined without spaces, body literals by ", ", with "not " for default
		// negation, infix "=" and a final ".".
		assertEquals("sibling(X,Y) :- mother(Z,X), mother(Z,Y), not X = Y.", sibling.toString());
		PrologProgram prolog = program(clause(atom("mother", "anna", "bob")), clause(atom("mother", "anna", "carl")),
				sibling, clause(atom("same", "X", "Y"), atom("mother", "anna", "X"), atom("=", "X", "Y")),
				clause(atom("p", "a")), clause(atom("p", "b")), clause(atom("r", "a")),
				clause(atom("q", "X"), atom("p", "X"), new DefaultNegation(atom("r", "X"))));
		assertEquals("true", prolog.isEntailed(atom("sibling", "carl", "bob")));
		// "not X = Y" blocks bob as his own sibling.
		assertNull(prolog.isEntailed(atom("sibling", "bob", "bob")));
		// same needs mother(anna,X) and X = Y, so (bob,bob) holds and (bob,carl) does not.
		assertEquals("true", prolog.isEntailed(atom("same", "bob", "bob")));
		assertNull(prolog.isEntailed(atom("same", "bob", "carl")));
		// r(a) holds, so "not r(a)" fails and q(a) is null; r(b) is not derivable, so q(b) holds.
		assertNull(prolog.isEntailed(atom("q", "a")));
		assertEquals("true", prolog.isEntailed(atom("q", "b")));
	}

	@Test
	public void cycleIsFound() throws Exception {
		// p(a) needs q(a), and q(a) needs p(a), so the query must stop with CycleFoundException.
		PrologProgram prolog = program(clause(atom("p", "a"), atom("q", "a")), clause(atom("q", "X"), atom("p", "X")));
		try {
			prolog.isEntailed(atom("p", "a"));
			fail();
		} catch (CycleFoundException e) {
			// expected
		}
	}

	@Test
	public void closureWithDefaultNegationAndContradiction() throws Exception {
		TestProgram.start();
		PrologProgram prolog = program(clause(atom("p", "a")), clause(atom("p", "b")), clause(atom("r", "a")),
				clause(atom("q", "X"), atom("p", "X"), new DefaultNegation(atom("r", "X"))),
				clause(atom("t", "X"), atom("p", "X"), atom("r", "X")));
		Set<String> closure = new HashSet<String>();
		for (AtomExpression e : prolog.closure(new ArrayList<AtomExpression>(), lf))
			closure.add(e.toString());
		// t(a) follows from p(a) and r(a); q(a) is decided false by r(a) and q(b) true; r(b) and
		// t(b) do not appear.
		assertEquals(new HashSet<String>(Arrays.asList("p(a)", "p(b)", "r(a)", "t(a)", "!q(a)", "q(b)")), closure);

		List<AtomExpression> evidence = new ArrayList<AtomExpression>();
		evidence.add(new AtomExpression(atom("r", "a"), "false"));
		evidence.add(new AtomExpression(atom("p", "b"), "false"));
		// The evidence denies facts of the program, and closure returns null for that
		// contradiction.
		assertNull(prolog.closure(evidence, lf));
	}
}
