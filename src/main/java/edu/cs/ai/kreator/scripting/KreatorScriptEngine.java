package edu.cs.ai.kreator.scripting;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.CommandExecutionFailedException;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.exceptions.KreatorScriptParsingException;
import edu.cs.ai.kreator.exceptions.KreatorScriptingException;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.apache.log4j.Logger;

/**
 * Runs KReator scripts for one console: each script on a worker of the console, its commands one
 * after the other. A syntax error runs no command; a failing command ends the script.
 */
public class KreatorScriptEngine {

	public static final Logger LOG = Logger.getLogger(KreatorScriptEngine.class);

	/** The console this engine runs scripts for and prints to. */
	private final KreatorConsole console;

	/**
	 * @param console the console this engine runs scripts for
	 */
	public KreatorScriptEngine(KreatorConsole console) {
		this.console = console;
	}

	/**
	 * Runs the given script on a worker of the console and adds it to the console's history.
	 * @param script the script text
	 */
	public void executeScript(String script) {
		executeScript(script, true);
	}

	/**
	 * Runs the given script on a worker of the console.
	 * @param script the script text
	 * @param addToHistory whether the script is added to the console's command history
	 */
	public void executeScript(final String script, boolean addToHistory) {
		if (addToHistory) {
			// The script joins the history before it runs, so a script with a syntax error or a
			// failing command is kept too.
			console.getCmdHistory().add(script);
		}
		KreatorMain.getWorkerController().execute(console, new Runnable() {
			@Override
			public void run() {
				// Parsing happens inside the task, so a syntax error reaches the user through the
				// console and is never thrown to the caller.
				runScript(script);
			}
		});
	}

	/**
	 * Parses the script and runs its commands; prints a syntax error or the failure of a command
	 * to the console.
	 */
	private void runScript(String script) {
		List<KReatorCommand> commands;
		try {
			// The whole script is parsed before any command runs, so a syntax error anywhere runs
			// none of them.
			commands = parse(script);
		} catch (KreatorScriptParsingException e) {
			LOG.debug(e.getMessage());
			console.printOutputLine(e.getMessage());
			return;
		}
		for (KReatorCommand command : commands) {
			try {
				execute(command);
			} catch (Exception e) {
				CommandExecutionFailedException failure = new CommandExecutionFailedException(command.getLine());
				failure.initCause(e);
				LOG.debug(failure.getMessage(), e);
				console.printOutputLine(failure.getMessage());
				console.printOutputLine(e.getMessage());
				return;
			}
		}
	}

	/**
	 * Reads the commands of a script.
	 * @param script the script text
	 * @return its commands in their order
	 * @throws KreatorScriptParsingException if the script has a syntax error
	 */
	static List<KReatorCommand> parse(String script) throws KreatorScriptParsingException {
		ANTLRStringStream chars = new ANTLRStringStream(script);
		CommonTokenStream tokens = new CommonTokenStream(new KreatorScriptLexer(chars));
		try {
			return new KreatorScriptParser(tokens).script();
		} catch (RecognitionException e) {
			// The end of the text has no position of its own: the error is placed after the last token.
			Token last = tokens.LT(-1);
			// LT(-1) is null when no token was read, and then the parser's own position is kept.
			if (e.token != null && e.token.getType() == Token.EOF && last != null) {
				e.line = last.getLine();
				// A last token ")" at column 10 puts the error at column 11.
				e.charPositionInLine = last.getCharPositionInLine() + last.getText().length();
			}
			throw new KreatorScriptParsingException(script, e);
		} catch (RuntimeException e) {
			// the lexer's errors come wrapped
			if (e.getCause() instanceof RecognitionException) {
				throw new KreatorScriptParsingException(script, e.getCause());
			}
			throw e;
		}
	}

	/**
	 * Runs one command through the model controller.
	 */
	private void execute(KReatorCommand command) throws Exception {
		List<String> args = command.getArguments();
		if (command.getName().equals(KReatorCommand.QUERY)) {
			// Arguments of query: 0 the knowledge base, 1 the query, 2 onwards the evidence files,
			// which may be none.
			KnowledgebaseFile kfile = getDataFile(args.get(0), KnowledgebaseFile.class);
			List<File> evidenceFiles = new ArrayList<File>();
			// Evidence paths are only resolved; unlike the knowledge base they are not looked up
			// as data files.
			for (String evidence : args.subList(2, args.size())) {
				evidenceFiles.add(resolve(evidence));
			}
			KreatorMain.getModelController().queryKnowledgebase(kfile, args.get(1), evidenceFiles);
		} else if (command.getName().equals(KReatorCommand.LEARN)) {
			// Arguments of learn: 0 the sample collection, 1 the learner id, 2 the output
			// knowledge base, 3 the writer id.
			SampleCollection sampleFile = getDataFile(args.get(0), SampleCollection.class);
			Learner learner = KreatorMain.getModelController().getLearnerById(args.get(1));
			final KnowledgebaseFile outputFile = getDataFile(args.get(2), KnowledgebaseFile.class);
			KnowledgebaseWriter writer = KreatorMain.getModelController().getWriterById(args.get(3));
			KreatorMain.getModelController().learnKnowledgebase(sampleFile, learner, outputFile, writer, true);
			// The learned file joins the project before its editor opens.
			KreatorMain.getProjectController().addDataFile(outputFile);
			// invokeAndWait holds the worker until the editor is open, so the next command runs
			// after it.
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					KreatorMain.getUserInterface().openFile(outputFile);
				}
			});
		} else {
			// Arguments of generate: 0 the knowledge base, 1 the sample collection, 2 the number.
			// A number that is no int, such as "1e3" or one beyond int range, throws
			// NumberFormatException.
			KreatorMain.getModelController().generateData(getDataFile(args.get(0), KnowledgebaseFile.class),
					getDataFile(args.get(1), SampleCollection.class), Integer.parseInt(args.get(2)), false, false,
					true);
		}
	}

	/**
	 * Returns the data file of a path of the script, which must be of the given kind.
	 */
	private static <T extends DataFile> T getDataFile(String path, Class<T> kind)
			throws DataFileNotGeneratedException, KreatorScriptingException {
		DataFile file = KreatorMain.getFileController().getDataFile(resolve(path));
		// isInstance is false for null as well, so a path that yields no data file gets this
		// message too.
		if (!kind.isInstance(file)) {
			throw new KreatorScriptingException("The file '" + path + "' is no "
					+ (kind == KnowledgebaseFile.class ? "knowledge base." : "sample collection."));
		}
		return kind.cast(file);
	}

	/**
	 * Paths of a script are relative to the working directory, unless they are absolute.
	 */
	private static File resolve(String path) {
		File file = new File(path);
		// With working directory /work/proj, "data/a.kb" becomes /work/proj/data/a.kb.
		return file.isAbsolute() ? file : new File(KreatorMain.getPwd(), path);
	}

	/**
	 * Composes the query command for the given knowledge base, query and evidence files.
	 * @param kfile the knowledge base file
	 * @param query the query
	 * @param evidenceFiles the evidence files, maybe none
	 * @return the command as a script line
	 */
	public static String composeQueryCommand(KnowledgebaseFile kfile, String query, List<File> evidenceFiles) {
		// Paths are written by path and quoted, so running the line reads back the same files
		// through resolve.
		String command = KReatorCommand.QUERY + "(" + quote(path(kfile)) + ", " + quote(query);
		for (File evidence : evidenceFiles) {
			command += ", " + quote(path(evidence));
		}
		return command + ");";
	}

	/**
	 * Composes the learn command for the given sample collection, learner, output file and writer.
	 * @param sampleFile the sample collection to learn from
	 * @param learner the learner
	 * @param outputFile the file to write the learned knowledge base to
	 * @param writer the writer of the knowledge base
	 * @return the command as a script line
	 */
	public static String composeLearnCommand(SampleCollection sampleFile, Learner learner,
			KnowledgebaseFile outputFile, KnowledgebaseWriter writer) {
		return KReatorCommand.LEARN + "(" + quote(path(sampleFile)) + ", " + quote(learner.getId()) + ", "
				+ quote(path(outputFile)) + ", " + quote(writer.getId()) + ");";
	}

	/**
	 * Composes the generate command for the given knowledge base, output file and number of data sets.
	 * @param kfile the knowledge base to generate data from
	 * @param outputFile the sample collection to write
	 * @param number the number of data sets
	 * @return the command as a script line
	 */
	public static String composeGenerateCommand(KnowledgebaseFile kfile, SampleCollection outputFile, int number) {
		// The number is written unquoted, as the grammar reads it.
		return KReatorCommand.GENERATE + "(" + quote(path(kfile)) + ", " + quote(path(outputFile)) + ", " + number
				+ ");";
	}

	/**
	 * A file inside the working directory is named relative to it, any other by its absolute path.
	 */
	private static String path(File file) {
		// Both paths are normalized so that "." and ".." do not defeat startsWith. Path.startsWith
		// compares whole names, so /work/proj2 does not count as inside /work/proj.
		Path pwd = KreatorMain.getPwd().getAbsoluteFile().toPath().normalize();
		Path path = file.getAbsoluteFile().toPath().normalize();
		// With working directory /work/proj, /work/proj/data/a.kb gives "data/a.kb" and
		// /work/other/b.kb stays absolute; the working directory itself gives an empty path.
		return path.startsWith(pwd) ? pwd.relativize(path).toString() : path.toString();
	}

	/**
	 * Writes a string as the grammar reads it: in double quotes, with '"' and '\' escaped.
	 */
	private static String quote(String text) {
		// Backslashes are doubled first, so the backslashes added before quotes are not doubled
		// again: a"b\c becomes "a\"b\\c".
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
