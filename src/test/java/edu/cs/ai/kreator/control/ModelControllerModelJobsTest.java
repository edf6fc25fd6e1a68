/*
 * Runs the three model jobs of ModelController (query, data generation and learning) on logic
 * programs written to fresh folders. Files become data model objects through the file controller,
 * so the extension decides the type each test casts to.
 */
package edu.cs.ai.kreator.control;

import static org.junit.Assert.assertEquals;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.TestProgram;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.parser.groundatom.QueryAndGroundAtomParsingFacility;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * The three model jobs of {@link ModelController} on a logic program, with the program started.
 */
public class ModelControllerModelJobsTest {

	/**
	 * Mixes both comment styles; a sibling needs a shared mother and must differ from the other
	 * argument, through "not X = Y".
	 */
	static final String FAMILY = "// facts and rules\nmother(anna, bob).  mother(anna, carl).  father(dave, eve).\n"
			+ "/* siblings */ sibling(X, Y) :- mother(Z, X), mother(Z, Y), not X = Y.\n";

	@Test
	public void queryAnswersWithAndWithoutEvidence() throws Exception {
		File folder = TestProgram.newFolder();
		KnowledgebaseFile kb = (KnowledgebaseFile) file(TestProgram.write(folder, "family.pl", FAMILY));
		// A leading "!" makes the evidence state that the atom is false.
		File evidence = TestProgram.write(folder, "evidence.smp", "!mother(anna,carl)\n");
		ModelController models = KreatorMain.getModelController();
		// Entailed queries answer 1.0 and the rest 0.0: carl and bob share anna, while "not X = Y"
		// rules out bob with himself.
		assertEquals(1.0, models.queryKnowledgebase(kb, "sibling(carl,bob)"), 0);
		assertEquals(0.0, models.queryKnowledgebase(kb, "sibling(bob,bob)"), 0);
		// With mother(anna,carl) false, sibling(carl,bob) loses its only derivation and drops to
		// 0.0.
		assertEquals(0.0, models.queryKnowledgebase(kb, "sibling(carl,bob)", Arrays.asList(evidence)), 0);
	}

	@Test
	public void generateDataWritesTheModelNTimes() throws Exception {
		File folder = TestProgram.newFolder();
		KnowledgebaseFile kb = (KnowledgebaseFile) file(TestProgram.write(folder, "family.pl", FAMILY));
		SampleCollection out = (SampleCollection) file(new File(folder, "out.smp"));
		// Two samples are written to out.smp.
		KreatorMain.getModelController().generateData(kb, out, 2, false, true, false);
		List<String> lines = Arrays.asList(TestProgram.read(out).split("\n"));
		int half = lines.size() / 2;
		// The program is deterministic, so the two samples match and the first half of the lines
		// equals the second.
		assertEquals(lines.subList(0, half), lines.subList(half, lines.size()));
		assertEquals(2, Collections.frequency(lines, "sibling(carl,bob)"));
		// False atoms appear with "!", each once per sample.
		assertEquals(2, Collections.frequency(lines, "!sibling(bob,bob)"));
		// Every line must parse as a ground atom expression, with the language built from the file
		// itself.
		assertEquals(lines.size(), QueryAndGroundAtomParsingFacility.parseGroundAtomExpressions(out,
				QueryAndGroundAtomParsingFacility.constructLanguageFactoryFromGroundAtomExpressions(out)).size());
	}

	@Test
	public void learnWritesOneFactPerTrueAtom() throws Exception {
		File folder = TestProgram.newFolder();
		// One line holds two atoms split by a comma, one of them negated, and mother(anna,bob)
		// occurs twice.
		SampleCollection samples = (SampleCollection) file(TestProgram.write(folder, "family.smp",
				"mother(anna,bob), !mother(bob,anna)\nsibling(bob,carl)\nmother(anna,bob)\n"));
		KnowledgebaseFile learned = (KnowledgebaseFile) file(new File(folder, "learned.pl"));
		ModelController models = KreatorMain.getModelController();
		models.learnKnowledgebase(samples, models.getLearnerById("prolog"), learned, models.getWriterById("prolog"), true);
		// Compared as sets, so order is free: one fact per atom that is true in some sample, the
		// duplicate written once and the negated atom not at all.
		assertEquals(new HashSet<String>(Arrays.asList("mother(anna,bob).", "sibling(bob,carl).")),
				new HashSet<String>(Arrays.asList(TestProgram.read(learned).split("\n"))));
		assertEquals(1.0, models.queryKnowledgebase(learned, "sibling(bob,carl)"), 0);
		// The learned program has no fact for mother(bob,anna), so it answers 0.0.
		assertEquals(0.0, models.queryKnowledgebase(learned, "mother(bob,anna)"), 0);
	}

	/**
	 * Returns Object so that each caller casts to the type it expects; a wrong type fails the test
	 * on that cast.
	 */
	static Object file(File file) throws Exception {
		return KreatorMain.getFileController().getDataFile(file);
	}
}
