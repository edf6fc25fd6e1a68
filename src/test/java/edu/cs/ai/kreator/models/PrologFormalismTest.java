/*
 * Checks the error paths of the model jobs, the line and column that parse errors report, and a
 * plug-in joining the registry in a separate process. Each faulty job must throw its own exception
 * type and must leave the files it was about to replace in place.
 */
package edu.cs.ai.kreator.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.TestProgram;
import edu.cs.ai.kreator.control.ModelController;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.FileExistsException;
import edu.cs.ai.kreator.exceptions.GeneralLearningException;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.UnknownKnowledgebaseWriterIdException;
import edu.cs.ai.kreator.exceptions.UnknownLearnerIdException;
import edu.cs.ai.kreator.logic.prolog.CycleFoundException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * The error paths of the model jobs and the logic-program formalism, and the start plug-in.
 */
public class PrologFormalismTest {

	private ModelController models;

	@Before
	public void start() throws Exception {
		TestProgram.start();
		models = KreatorMain.getModelController();
	}

	@Test
	public void faultyJobsThrowTheirExceptions() throws Exception {
		File folder = TestProgram.newFolder();
		KnowledgebaseFile family = kb(folder, "family.pl", "mother(anna,bob). sibling(X,Y) :- mother(Z,X), mother(Z,Y).");
		// The program has no uncle predicate, so the query cannot be parsed.
		assertThrows(ParsingException.class, () -> models.queryKnowledgebase(family, "uncle(anna,bob)"));
		KnowledgebaseFile cycle = kb(folder, "cycle.pl", "p(X) :- q(X).\nq(X) :- p(X).\nr(a).\n");
		assertThrows(CycleFoundException.class, () -> models.queryKnowledgebase(cycle, "p(a)"));
		SampleCollection out = smp(folder, "out.smp", "mother(anna,bob)\n");
		// A count of 0 is rejected.
		assertThrows(IllegalArgumentException.class, () -> models.generateData(family, out, 0, false, true, false));
		// With this flag set, an existing target is an error.
		assertThrows(FileExistsException.class, () -> models.generateData(family, out, 1, true, true, false));
		assertThrows(UnknownLearnerIdException.class, () -> models.getLearnerById("nolearner"));
		assertThrows(UnknownKnowledgebaseWriterIdException.class, () -> models.getWriterById("nowriter"));
		// The value form "age(anna)=old" cannot be learned by the prolog learner.
		SampleCollection ages = smp(folder, "ages.smp", "mother(anna,bob)\nage(anna)=old\n");
		assertThrows(GeneralLearningException.class, () -> models.learnKnowledgebase(ages, models.getLearnerById("prolog")));
		// a failed job leaves the file it was to replace
		KnowledgebaseFile broken = kb(folder, "broken.pl", "p(a) :- ");
		// The program fails to parse while generating data, so out.smp must survive.
		assertThrows(ParsingException.class, () -> models.generateData(broken, out, 1, false, true, false));
		SampleCollection absent = (SampleCollection) KreatorMain.getFileController().getDataFile(new File(folder, "absent.smp"));
		// The samples file does not exist, and the target family.pl must survive.
		assertThrows(FileNotFoundException.class, () -> models.learnKnowledgebase(absent, models.getLearnerById("prolog"),
				family, models.getWriterById("prolog"), true));
		assertTrue(out.exists() && family.exists());
	}

	@Test
	public void faultyProgramsNameLineAndColumn() throws Exception {
		File folder = TestProgram.newFolder();
		assertPlace(3, 0, kb(folder, "syntax.pl", "p(a).\nq(b) :- p(b)\nr(c).\n"));
		assertPlace(1, 4, kb(folder, "end.pl", "p(a)"));
		assertPlace(2, 1, kb(folder, "lexical.pl", "p(a).\np#(b).\n"));
		assertPlace(2, 8, kb(folder, "arity.pl", "p(a).\nq(X) :- p(X, b).\n"));
	}

	@Test
	public void startPluginJoinsTheRegistry() throws Exception {
		File folder = TestProgram.newFolder();
		// Same Java and class path as this run; the child works in the new folder, so kb.fix and
		// result.txt land there, with its output going to output.txt.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), PluginProgram.class.getName()).directory(folder)
				.redirectErrorStream(true).redirectOutput(new File(folder, "output.txt")).start();
		// False if the child has not ended within 60 seconds.
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals("fixed fixed 0.25 prolog", TestProgram.read(new File(folder, "result.txt")));
	}

	private void assertPlace(int line, int column, KnowledgebaseFile kb) {
		ParsingException e = assertThrows(ParsingException.class, () -> models.queryKnowledgebase(kb, "p(a)"));
		// On a mismatch the failure shows the parser's own message.
		assertEquals(e.getMessage(), line + ":" + column, e.getLine() + ":" + e.getColumn());
	}

	private static KnowledgebaseFile kb(File folder, String name, String text) throws Exception {
		return (KnowledgebaseFile) KreatorMain.getFileController().getDataFile(TestProgram.write(folder, name, text));
	}

	private static SampleCollection smp(File folder, String name, String text) throws Exception {
		return (SampleCollection) KreatorMain.getFileController().getDataFile(TestProgram.write(folder, name, text));
	}
}
