/*
 * Runs KReator scripts through consoles of the running program. It covers a command typed into the
 * default console, a script file run in a new console tab, the reporting of syntax errors and
 * failing commands, and the way command strings built by the compose methods parse back. setUp
 * writes a family knowledge base into a new folder and makes that folder the program's working
 * directory, so relative names in scripts resolve there. tearDown restores the previous directory.
 * Consoles run commands asynchronously, so each test waits until its console stops running and
 * then reads the console text on the event dispatch thread.
 */
package edu.cs.ai.kreator.scripting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.TestProgram;
import edu.cs.ai.kreator.control.ProjectController;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.KreatorScriptParsingException;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;
import edu.cs.ai.kreator.ui.gui.components.ConsoleTabbedPane;

import java.io.File;
import java.util.Arrays;

import javax.swing.JTextField;

import org.antlr.runtime.RecognitionException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class KreatorScriptEngineTest {

	/**
	 * sibling(carl,bob) holds because both have the mother anna and differ, which is why queries
	 * on it answer 1.0.
	 */
	private static final String FAMILY = "mother(anna, bob).  mother(anna, carl).  father(dave, eve).\n"
			+ "sibling(X, Y) :- mother(Z, X), mother(Z, Y), not X = Y.\n";

	private File folder;

	private File pwd;

	@Before
	public void setUp() throws Exception {
		folder = TestProgram.newFolder();
		TestProgram.write(folder, "family.pl", FAMILY);
		// The working directory is static state of KreatorMain, shared with other tests, so the
		// old value is kept for tearDown.
		pwd = KreatorMain.getPwd();
		KreatorMain.setPwd(folder);
	}

	@After
	public void tearDown() {
		KreatorMain.setPwd(pwd);
	}

	/** Runs a script in a console of its own and returns the console's text. */
	private static String run(String script) throws Exception {
		ConsolePane console = new ConsolePane("test");
		console.getScriptEngine().executeScript(script);
		assertTrue(TestProgram.waitUntil(() -> !console.isRunning()));
		return TestProgram.onEdt(() -> TestProgram.textOf(console));
	}

	@Test
	public void typedQueryShowsCommandAndAnswerAndJoinsHistory() throws Exception {
		ConsolePane console = (ConsolePane) KreatorMain.getUserInterface().getDefaultConsole();
		// The cast means the console's second child is its input line.
		JTextField input = TestProgram.onEdt(() -> (JTextField) console.getComponent(1));
		String line = "query(\"family.pl\", \"sibling(carl,bob)\")";
		// Setting the text and posting an action event enters the line the way pressing Enter
		// does; both happen on the event dispatch thread, as Swing components require.
		TestProgram.onEdt(() -> {
			input.setText(line);
			input.postActionEvent();
			return null;
		});
		assertTrue(TestProgram.waitUntil(() -> !console.isRunning()));
		String text = TestProgram.onEdt(() -> TestProgram.textOf(console));
		// The console echoes the command after "> " with a ";" added, then prints the answer.
		assertTrue(text, text.contains("> " + line + ";\nAnswer: 1.0\n"));
		TestProgram.onEdt(() -> {
			// The historyUp action recalls the last entered line, without the added ";", which
			// shows the command was stored in the history.
			input.getActionMap().get("historyUp").actionPerformed(null);
			return null;
		});
		assertEquals(line, input.getText());
	}

	@Test
	public void scriptRunsGenerateLearnAndQueryInNewConsole() throws Exception {
		// The second line has no ";", so a newline also ends a command: generate 3 data sets,
		// learn from them with the prolog learner and writer, then query the learned base.
		File script = TestProgram.write(folder, "run.krsc", "generate(\"family.pl\", \"family.smp\", 3);\n"
				+ "learn(\"family.smp\", \"prolog\", \"learned.pl\", \"prolog\")\n"
				+ "query(\"learned.pl\", \"mother(anna,bob)\");\n");
		ConsoleTabbedPane tabs = KreatorMain.getUserInterface().getConsoleTabbedPane();
		ProjectController projects = KreatorMain.getProjectController();
		// A project in the folder is opened first, so that the generated files can be added to it.
		TestProgram.onEdt(() -> {
			projects.newProject(folder);
			KreatorMain.getModelController().executeKreatorScriptInNewConsole(
					(KreatorScript) KreatorMain.getFileController().getDataFile(script));
			return null;
		});
		ConsolePane console = (ConsolePane) tabs.getSelectedConsole();
		try {
			assertEquals("Script \"run.krsc\"", tabs.getTitleAt(tabs.getSelectedIndex()));
			assertTrue(TestProgram.waitUntil(() -> !console.isRunning()));
			String text = TestProgram.onEdt(() -> TestProgram.textOf(console));
			assertTrue(text, text.contains("Generated sample collection 'family.smp' with 3 data sets."));
			assertTrue(text, text.contains("> learn(\"family.smp\", \"prolog\", \"learned.pl\", \"prolog\");"));
			// The last answer is followed by three newlines, ending the console text.
			assertTrue(text, text.endsWith("> query(\"learned.pl\", \"mother(anna,bob)\");\nAnswer: 1.0\n\n\n"));
			// The learned base holds mother(anna,carl), a fact found in the generated samples.
			assertTrue(TestProgram.read(new File(folder, "learned.pl")).contains("mother(anna,carl)."));
			for (String name : new String[] { "family.smp", "learned.pl" }) {
				DataFile file = KreatorMain.getFileController().getDataFile(new File(folder, name));
				assertTrue(name, projects.getCurrentProject().getFiles().contains(file));
				assertTrue(name, TestProgram.onEdt(() -> KreatorMain.getUserInterface().isOpen(file)));
			}
		} finally {
			TestProgram.onEdt(() -> {
				for (String name : new String[] { "family.smp", "learned.pl" }) {
					DataFile file = KreatorMain.getFileController().getDataFile(new File(folder, name));
					KreatorMain.getUserInterface().closeFile(file);
				}
				tabs.remove(console);
				projects.closeProject();
				return null;
			});
		}
	}

	@Test
	public void syntaxErrorsRunNothingAndFailingCommandsStopTheScript() throws Exception {
		// The message opens the console text, so the valid generate line printed nothing first.
		// The position 17 is the length of 'query("family.pl"', where input ends.
		String text = run("generate(\"family.pl\", \"out.smp\", 2)\nquery(\"family.pl\"");
		assertTrue(text, text.startsWith("SYNTAX ERROR in line 'query(\"family.pl\"' at position 17:\n"));
		// The @ sits at index 19 of the quoted line: 6 characters for "query(", 11 for the quoted
		// name, then a comma and a space.
		text = run("query(\"family.pl\", @)");
		assertTrue(text, text.startsWith("SYNTAX ERROR in line 'query(\"family.pl\", @)' at position 19:\n"));
		// an error with no line (0) names the whole text
		text = new KreatorScriptParsingException("a\nb", new RecognitionException()).getMessage();
		assertTrue(text, text.startsWith("SYNTAX ERROR in line 'a\nb' at position 0:\n"));

		// The failing query stops the script, so the generate line never runs. The console holds
		// only the failure message, the command's reason and three newlines.
		text = run("query(\"missing.pl\", \"sibling(carl,bob)\")\ngenerate(\"family.pl\", \"out.smp\", 2)");
		assertEquals("The KReatorCommand generated from the input line 'query(\"missing.pl\", \"sibling(carl,bob)\")'"
				+ " could not be executed successfully.\nThe knowledge base file 'missing.pl' does not exist.\n\n\n",
				text);
		text = run("learn(\"family.pl\", \"prolog\", \"x.pl\", \"prolog\")");
		assertTrue(text, text.contains("\nThe file 'family.pl' is no sample collection.\n"));
		// The ";" puts two commands on one line: generate succeeds, learn names an unknown learner
		// and fails, and no output file is written.
		text = run("generate(\"family.pl\", \"out.smp\", 1); learn(\"out.smp\", \"nolearner\", \"x.pl\", \"prolog\")");
		assertTrue(text, text.contains("'learn(\"out.smp\", \"nolearner\", \"x.pl\", \"prolog\")' could not"));
		assertFalse(new File(folder, "x.pl").exists());
		// generate opened out.smp in the user interface, so it is closed here.
		TestProgram.onEdt(() -> {
			KreatorMain.getUserInterface().closeFile(
					KreatorMain.getFileController().getDataFile(new File(folder, "out.smp")));
			return null;
		});
	}

	@Test
	public void composedCommandsAreReadBack() throws Exception {
		// The evidence lives outside the working directory, so its path is kept whole, while the
		// knowledge base inside it comes back as "family.pl".
		File outside = TestProgram.newFolder();
		KnowledgebaseFile kb = new KnowledgebaseFile(new File(folder, "family.pl").getPath());
		// The space, quote and backslash in the name test that composing escapes them and parsing
		// restores them.
		SampleCollection evidence = new SampleCollection(new File(outside, "say \"\\hi\".smp").getPath());
		Learner learner = KreatorMain.getModelController().getLearnerById("prolog");
		KnowledgebaseWriter writer = KreatorMain.getModelController().getWriterById("prolog");

		String query = "sibling(carl,bob) | \"\\";
		KReatorCommand command = KreatorScriptEngine.parse(KreatorScriptEngine.composeQueryCommand(kb, query,
				Arrays.asList(evidence, evidence))).get(0);
		// The parsed arguments equal the original strings, and both evidence paths follow the
		// query in the given order.
		assertEquals(Arrays.asList("family.pl", query, evidence.getPath(), evidence.getPath()),
				command.getArguments());
		command = KreatorScriptEngine.parse(KreatorScriptEngine.composeLearnCommand(evidence, learner, kb, writer))
				.get(0);
		assertEquals(Arrays.asList(evidence.getPath(), "prolog", "family.pl", "prolog"), command.getArguments());
		// The count 7 comes back as the string argument "7".
		command = KreatorScriptEngine.parse(KreatorScriptEngine.composeGenerateCommand(kb, evidence, 7)).get(0);
		assertEquals(KReatorCommand.GENERATE, command.getName());
		assertEquals(Arrays.asList("family.pl", evidence.getPath(), "7"), command.getArguments());
	}
}
