package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.exceptions.FileExistsException;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;
import edu.cs.ai.kreator.exceptions.GeneralLearningException;
import edu.cs.ai.kreator.exceptions.GroundAtomParsingException;
import edu.cs.ai.kreator.exceptions.InvalidLanguageExpressionException;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.QueryException;
import edu.cs.ai.kreator.exceptions.UnknownKnowledgebaseWriterIdException;
import edu.cs.ai.kreator.exceptions.UnknownLearnerIdException;
import edu.cs.ai.kreator.exceptions.runtime.AbortedLearningException;
import edu.cs.ai.kreator.exceptions.runtime.AbortedQueryException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.models.Knowledgebase;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.models.Query;
import edu.cs.ai.kreator.parser.groundatom.QueryAndGroundAtomParsingFacility;
import edu.cs.ai.kreator.scripting.KreatorScriptEngine;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The controller for all classes containing the KReator logic. Attention: This
 * class does not guarantee that the logic operations are done asynchronously;
 * the operations run on the calling thread.
 * 
 */
public class ModelController implements ActionListener {
	
	public static final Logger LOG = Logger.getLogger(ModelController.class);
	
	/**
	 * These values are the action command strings compared in actionPerformed. A component must
	 * use exactly one of them to trigger a script run.
	 */
	public static final String CMD_EXECUTEKREATORSCRIPTFROMFILETABINNEWCONSOLE = "executeKreatorScriptFromFileTabInNewConsole";
	public static final String CMD_EXECUTEKREATORSCRIPTFROMFILETABINCURRENTCONSOLE = "executeKreatorScriptFromFileTabInCurrentConsole";
	public static final String CMD_EXECUTEKREATORSCRIPTFROMPROJECTTREEINNEWCONSOLE = "executeKreatorScriptFromProjectTreeInNewConsole";
	public static final String CMD_EXECUTEKREATORSCRIPTFROMPROJECTTREEINCURRENTCONSOLE = "executeKreatorScriptFromProjectTreeInCurrentConsole";
	
	/**
	 * This may be used to perform required initializations.
	 */
	public void init() {
		// nothing to do for now 
	}
	
	/**
	 * Shuts down the model controller and returns whether all is ready for
	 * shutdown.
	 * 
	 * @return True if all is ready for shut down.
	 */
	public boolean shutDown() {
		// nothing to do for now
		return true;
	}

	/**
	 * Evaluates the knowledge base of the given knowledge base file with regard
	 * to the given query and the evidence files. This function does the actual
	 * calculation.
	 * 
	 * @param kfile
	 *            The knowledge base file.
	 * @param queryStr
	 *            A string representation of a query expression.
	 * @param evidenceFiles
	 *            A collection of files which contain evidence.
	 * @return A inference result for that query on that knowledge base.
	 * @throws AbortedQueryException
	 *             The query has been aborted by the user.
	 * @throws IOException  Thrown if there was an IO Error. 
	 * @throws FileNotSavedException  Thrown if the file could not be saved before the query was exectued.
	 * @throws QueryException  Thrown if the query could not be answered. 
	 * @throws ParsingException  Thrown if the KReator code could not be parsed. 
	 * @throws InvalidLanguageExpressionException  Thrown if the query, a knowledgebase or the evidence were invalid. 
	 */
	public double queryKnowledgebase(final KnowledgebaseFile kfile,
			final String queryStr, final List<File> evidenceFiles)
			throws QueryException, InvalidLanguageExpressionException, AbortedQueryException, IOException, FileNotSavedException, ParsingException {

		// All arguments are checked before the file is saved or parsed. A missing file is reported
		// as a FileNotFoundException, which callers see as an IOException.
		if (kfile == null) {
			throw new IllegalArgumentException("kfile may not be null.");
		}
		
		if (queryStr == null) {
			throw new IllegalArgumentException("queryStr may not be null.");
		}
		
		if (evidenceFiles == null) {
			throw new IllegalArgumentException("evidenceFiles may not be null.");
		}
		
		if (!kfile.exists()){
			throw new FileNotFoundException("The knowledge base file '" + kfile.getName() + "' does not exist.");
		}

		// Saving comes first, so a FileNotSavedException stops the query before the model is
		// read or anything is parsed.
		KreatorMain.getFileController().saveDataFile(kfile);

		// get the knowledge base model
		final Knowledgebase knowledgeBase = kfile.getModel();

		// parse the query and add the additional evidence.
		LOG.debug("query String: " + queryStr);
		// The query and every evidence file are parsed against this one copy, not the
		// knowledge base's own language object, so symbols from the query and the evidence
		// meet in the same factory.
		LanguageFactory shallowLang = knowledgeBase.getLanguage()
				.shallowCopy();

		final Query queryObj = QueryAndGroundAtomParsingFacility
				.parseQuery(queryStr, shallowLang);
		// Evidence is added file by file in list order. An empty list leaves the query with
		// only what parseQuery produced.
		for (final File evdFile : evidenceFiles) {
			queryObj.addEvidences(QueryAndGroundAtomParsingFacility
					.parseGroundAtomExpressions(evdFile, shallowLang));
			LOG.debug("Added additional evidence from file '" + evdFile
					+ "' to query");
		}

		// execute the query and show the results
		final double answer = knowledgeBase.query(queryObj);
		LOG.info("Calculated the query result: " + answer);

		// Without a console the answer is still returned; only the report is skipped.
		KreatorConsole console = KreatorMain.getWorkerController()
				.getMyConsole();

		// add report to console
		if (console != null) {
			// The command is written to the report before the answer, so each answer follows
			// the command that produced it.
			console.appendCommandToReport(KreatorScriptEngine
					.composeQueryCommand(kfile, queryStr, evidenceFiles));
			console.appendAnswerToReport("Answer: " + answer);
		}

		return answer;
	}


	/**
	 * Convenience method for queryKnowledgebase.
	 * 
	 * Evaluates the knowledge base of the given knowledge base file with regard
	 * to the given query, without additional evidence.
	 * 
	 * 
	 * @param kfile
	 *            The knowledge base file.
	 * @param queryStr
	 *            A string representation of a query expression.
	 * @return A inference result for that query on that knowledge base.
	 * @throws AbortedQueryException
	 *             The query has been aborted by the user.
	 * @throws IOException Thrown if there was an IO Error. 
	 * @throws FileNotSavedException  Thrown if the file could not be saved before the query was exectued.
	 * @throws ParsingException  Thrown if the KReator code could not be parsed. 
	 * @throws InvalidLanguageExpressionException  Thrown if the query, a knowledgebase or the evidence were invalid. 
	 * @throws	QueryException 			Thrown if the query could not be answered. 

	 * 
	 */
	public double queryKnowledgebase(final KnowledgebaseFile kfile,
			final String queryStr)
			throws QueryException, InvalidLanguageExpressionException, AbortedQueryException, IOException, FileNotSavedException, ParsingException {

		// An empty list makes the evidence loop do nothing, so this is a query without additional
		// evidence.
		return queryKnowledgebase(kfile, queryStr, new ArrayList<File>());
		
	}

	/**
	 * Learns a knowledge base from a given sample collection file by using the
	 * given learner.
	 * 
	 * @param sampleFile
	 *            The sample collection file.
	 * @param learner
	 *            The learner that learns the knowledge base as a
	 *            {@link Knowledgebase} object.
	 * @return The learned knowledge base.
	 * @throws GroundAtomParsingException
	 * @throws AbortedLearningException
	 * @throws GeneralLearningException
	 * @throws IOException
	 * @throws FileNotSavedException
	 */
	public Knowledgebase learnKnowledgebase(final SampleCollection sampleFile,
			final Learner learner) throws GroundAtomParsingException,
			IOException, AbortedLearningException, GeneralLearningException, FileNotSavedException {

		// Both checks and the existence check run before the sample file is saved, so invalid
		// input never triggers a save.
		if (sampleFile == null) {
			throw new IllegalArgumentException(
					"The sampleFile parameter must not be null.");
		}
		// A null learner is rejected before its id is used in the console message.
		if (learner == null) {
			throw new IllegalArgumentException(
					"The learner parameter must not be null.");
		}
		if (!sampleFile.exists()) {
			throw new FileNotFoundException("The sample collection file '"
					+ sampleFile.getAbsolutePath() + "' does not exist.");
		}

		// TODO: I don't think that some of the following lines belong into the
		// model controller
		// save the sample collection file before parsing it
		KreatorMain.getFileController().saveDataFile(sampleFile);

		// construct the language factory for parsing ground atom expressions
		final LanguageFactory language = QueryAndGroundAtomParsingFacility
				.constructLanguageFactoryFromGroundAtomExpressions(sampleFile);

		// parse the ground atom expressions
		final List<AtomExpression> atoms = QueryAndGroundAtomParsingFacility
				.parseGroundAtomExpressions(sampleFile, language);

		// console handling
		final KreatorConsole console = KreatorMain.getWorkerController()
				.getMyConsole();
		// The worker may have no console; learning still runs and only the progress output is
		// skipped.
		if (console != null) {
			console.printOutputLine("Starting to learn a knowledgebase with '"
					+ learner.getId() + "' from sample file '"
					+ sampleFile.getName() + "'...");
		}

		// learn the knowledge base model
		final Knowledgebase knowledgebase = learner.learnModel(atoms);

		// console handling
		if (console != null) {
			console.printOutputLine("Learning finished successfully.");
		}

		return knowledgebase;

	}

	/**
	 * Learns a knowledge base from a given sample collection file by using the
	 * given learner, writes it with the given writer into the given knowledge
	 * base file and saves that file.
	 * 
	 * @param sampleFile
	 *            The sample collection file.
	 * @param learner
	 *            The learner that learns the knowledge base as a
	 *            {@link Knowledgebase} object.
	 * @param outputFile
	 *            The knowledge base file, in which the learned knowledge base
	 *            will be stored.
	 * @param writer
	 *            The writer that turns the learned knowledge base into the
	 *            file content.
	 * @param overwriteExisting
	 *            Specifies whether an existing "outputFile" may be overwritten.
	 * @return The knowledge base file containing the learned knowledge base.
	 * @throws GroundAtomParsingException
	 * @throws AbortedLearningException
	 * @throws GeneralLearningException
	 * @throws IOException
	 * @throws FileNotSavedException
	 * @throws FileExistsException 
	 */
	public KnowledgebaseFile learnKnowledgebase(
			final SampleCollection sampleFile, final Learner learner,
			final KnowledgebaseFile outputFile,
			final KnowledgebaseWriter writer, boolean overwriteExisting)
			throws GroundAtomParsingException,
			AbortedLearningException,
			GeneralLearningException,
			IOException, FileNotSavedException, FileExistsException {

		// sampleFile and learner are not checked here, but by the two-argument learnKnowledgebase.
		if (outputFile == null) {
			throw new IllegalArgumentException(
					"The outputFile parameter must not be null.");
		}
		if (writer == null) {
			throw new IllegalArgumentException(
					"The writer parameter must not be null.");
		}
		if (outputFile.exists() && !overwriteExisting) {
			throw new FileExistsException(outputFile);
		}

		// learn the knowledge base
		
		final Knowledgebase kb = learnKnowledgebase(sampleFile, learner);
		final String content = writer.write(kb);

		// Only a learned and written knowledge base replaces an existing file: it is closed,
		// removed from the project and deleted in that order.
		if (outputFile.exists()) {
			KreatorMain.getFileController().closeDataFileForced(outputFile);
			KreatorMain.getProjectController().removeDataFile(outputFile);
			KreatorMain.getFileController().deleteDataFile(outputFile);
		}

		// write the knowledge base file
		outputFile.setFileContent(content);

		// save the output file
		KreatorMain.getFileController().saveDataFile(outputFile);

		// console handling
		final KreatorConsole console = KreatorMain.getWorkerController()
				.getMyConsole();
		// Output and report are written only after the file has been saved, so they describe a
		// file that is already on disk.
		if (console != null) {
			console.printOutputLine("Generated the knowledgebase file '"
					+ outputFile.getName() + "' with '" + writer.getId()
					+ "'.");
			console.appendCommandToReport(KreatorScriptEngine
					.composeLearnCommand(sampleFile, learner, outputFile,
							writer));
			console.appendAnswerToReport("Generated the knowledgebase file '"
					+ outputFile.getName() + "' with '" + writer.getId()
					+ "'.");
		}

		return outputFile;
	}


	/**
	 * Uses the given knowledge base file to generate a given number of data
	 * sets and saves them in the given sample collection file.
	 * 
	 * @param inputFile
	 *            The knowledge base file, that contains the knowledge base to
	 *            sample from.
	 * @param outputFile
	 *            The sample collection file, the ground atoms will be saved in.
	 * @param number
	 *            The number of data sets to generate.
	 * @param doNotOverwriteExisting
	 *            If a sample collection file with the same path and name as
	 *            "outputFile" already exists and this value is set to "true",
	 *            the method throws a FileExistsException. If it is "false", the
	 *            existing file will be deleted and replaced with the newly
	 *            generated one.
	 * @param doNotAddToProject
	 *            If this value is "true", the sample collection file will not
	 *            be added to the project.
	 * @param openfile
	 *            Whether the file should be displayed in the main tab right
	 *            after creating it.
	 * @return The file object that represents the newly generated sample
	 *         collection file.
	 * @throws IOException
	 * @throws ParsingException
	 * @throws FileNotSavedException 
	 * @throws FileExistsException 
	 */
	public SampleCollection generateData(final KnowledgebaseFile inputFile,
			final SampleCollection outputFile, final int number,
			final boolean doNotOverwriteExisting,
			final boolean doNotAddToProject, final boolean openfile)
			throws FileNotSavedException, ParsingException,
			IOException, FileExistsException {
		
		// Exception handling
		if (outputFile == null) {
			throw new IllegalArgumentException(
					"The outputFile parameter must not be null.");
		}

		if (inputFile == null) {
			throw new IllegalArgumentException(
					"The inputFile parameter must not be null.");
		}

		// Zero is rejected as well as negative counts, so at least one data set is always
		// requested.
		if (number <= 0) {
			throw new IllegalArgumentException(
					"The number of data sets must not be 0 or less.");
		}

		// The flag here has the opposite sense to overwriteExisting in learnKnowledgebase: true
		// means keep the file and throw.
		if (outputFile.exists() && doNotOverwriteExisting) {
			throw new FileExistsException(outputFile);
		}
		
		final KreatorConsole console = KreatorMain.getWorkerController()
				.getMyConsole();
		if (console != null) {
			// The plural form depends on number: 1 gives "1 data set", 3 gives "3 data sets".
			console.printOutputLine("Starting to generate " + number
					+ " data set" + (number > 1 ? "s" : "") + "...");
		}

		List<AtomExpression> dataList = inputFile.getModel().generateData(number);

		if (console != null) {
			console.printOutputLine("Done!");
		}

		// Just write all the stuff in the outputFile
		 
		if (console != null) {
			console.printOutputLine("Saving data to file...");
		}

		// Each atom is written on its own line, each followed by a newline. An empty list from the
		// model gives empty file content.
		String data = "";
		for (final AtomExpression aE : dataList) {
			data += aE.toString() + "\n";
		}
		// Only generated data replaces an existing file: it is closed, removed from the project and
		// deleted in that order. The content is set before saving, so the save writes the data.
		if (outputFile.exists()) {
			KreatorMain.getFileController().closeDataFileForced(outputFile);
			KreatorMain.getProjectController().removeDataFile(outputFile);
			KreatorMain.getFileController().deleteDataFile(outputFile);
		}
		outputFile.setFileContent(data);
		KreatorMain.getFileController().saveDataFile(outputFile);
		if (console!=null){
			console.printOutputLine("Done!");
		}
		

		// handling project tree and openfile
		if (outputFile.exists()) {
			// A false flag means the file is added to the project.
			if (!doNotAddToProject) {
				
				KreatorMain.getProjectController().addDataFile(outputFile);
				if (console != null) {
					console.printOutputLine("The file: "+outputFile.getName()+" was successfully added to the project.");
				}
            
			}
			// Opening is independent of the project flag, so a file can be opened without being
			// added to the project.
			if (openfile) {
				KreatorMain.getUserInterface().openFile(outputFile);
			}
		}

		// console handling
		
		if (console != null) {
			console.printOutputLine("Generated sample collection '"
					+ outputFile.getName() + "' with " + number + " data set"
					+ (number > 1 ? "s" : "") + ".");
			
		}

		return outputFile;
	}

	/**
	 * Creates a new console tab in the console tabbed pane and executes a
	 * given KReator script file in that console.
	 * 
	 * @param file
	 *            The KReator script file to execute.
	 * @throws FileNotSavedException 
	 */
	public void executeKreatorScriptInNewConsole(final KreatorScript file) throws FileNotSavedException {
		// Checked before the console tab is created, so a null script adds no empty tab.
		if (file == null) {
			throw new IllegalArgumentException("Argument must not be null.");
		}
		
		// add new console tab
		ConsolePane consolePane = new ConsolePane("Script \"" + file.getName()
				+ "\"");
		// The pane is registered with the tabbed pane before the script runs, so all script output
		// goes to the new tab.
		KreatorMain.getUserInterface().getConsoleTabbedPane().addConsolePane(
				consolePane, consolePane.getName());
		

		// execute the script
		executeKreatorScriptInExistingConsole(file, consolePane);

	}

	/**
	 * Executes a KReator script in the given KReator console.
	 * 
	 * @param file
	 *            The KReator script file.
	 * @param console
	 *            The KReator console to use.
	 * @throws FileNotSavedException 
	 */
	public void executeKreatorScriptInExistingConsole(
			final KreatorScript file, final KreatorConsole console) throws FileNotSavedException {
		// exception handling
		if (file == null || console == null) {
			// Both arguments are checked before saving, so a null console never causes a save.
			throw new IllegalArgumentException("Argument must not be null.");
		}

		// The script is saved before its content is read; if saving throws, nothing is executed.
		KreatorMain.getFileController().saveDataFile(file);
		
		// execute the script
		console.getScriptEngine().executeScript(file.getFileContent(), false);
	}
	
	
	/**
	 * Executes a KReator script in the standard console.
	 * 
	 * @param file
	 *            The KReator script file.
	 * @throws FileNotSavedException 
	 */
	public void executeKreatorScriptInDefaultConsole(
			final KreatorScript file) throws FileNotSavedException {
		
		// A null default console is rejected by the argument check in
		// executeKreatorScriptInExistingConsole.
		executeKreatorScriptInExistingConsole(file, KreatorMain.getUserInterface()
				.getDefaultConsole());
	}

	/**
	 * Executes the given KReatorScriptFile in the currently active console, or
	 * shows an error dialog if a script is already running there.
	 * 
	 * @param file
	 *            The KReatorScriptFile.
	 * @throws FileNotSavedException 
	 */
	public void executeKreatorScriptInCurrentConsole(
			final KreatorScript file) throws FileNotSavedException {
		// Only one script may run per console. A busy console gets an error dialog and the script
		// is not started.
		if (KreatorMain.getUserInterface().getConsole().isRunning()) {
			KreatorMain
					.getUserInterface()
					.showErrorDialog(
							"The script could not be executed in the current console because there is a script already running in this console.",
							"Error");
		} else {
			// The console is fetched again here, not reused from the isRunning check above.
			executeKreatorScriptInExistingConsole(file,  KreatorMain.getUserInterface()
					.getConsole());
		}
	}

	/**
	 * Gets the selected file from the tree and executes it.
	 * 
	 * @param inNewConsole
	 *            Determines whether a new console tab should be created for the
	 *            execution of the script.
	 * @throws FileNotSavedException 
	 */
	private void executeKreatorScriptFromTree(boolean inNewConsole) throws FileNotSavedException {
		// If the selection cannot be produced, the error is only logged and file stays null.
		DataFile file = null;
		try {
			file = KreatorMain.getUserInterface().getSelectedFileFromTree();
		} catch (DataFileNotGeneratedException e1) {
			LOG.error(e1.getMessage());
			e1.printStackTrace();
		}

		// A null file also fails this test, so a failed selection ends here with this log message.
		if (!(file instanceof KreatorScript)) {
			LOG.error("This file is not a KReator script.");
			return;
		}

		if (inNewConsole) {
			executeKreatorScriptInNewConsole((KreatorScript) file);
		} else {
			executeKreatorScriptInCurrentConsole((KreatorScript) file);
		}
	}
	
	/**
	 * Gets the selected file from the openFileTab and executes it.
	 * @param inNewConsole
	 *            Determines whether a new console tab should be created for the
	 *            execution of the script.
	 * @throws FileNotSavedException 
	 */
	private void executeKreatorScriptFromFileTab(boolean inNewConsole) throws FileNotSavedException {
		// TODO: Notify via user interface using the console
		
		DataFile file = KreatorMain.getUserInterface().getCurrentOpenFile();
		
		// Both a null current file and a file of another type end here without any user-visible
		// message.
		if (!(file instanceof KreatorScript)) {
			
			LOG.error("This file is not KReatorScript.");
			return;
		}
		
		if (inNewConsole) {
			executeKreatorScriptInNewConsole((KreatorScript) file);
		} else {
			executeKreatorScriptInCurrentConsole((KreatorScript) file);
		}
		
	}

	/**
	 * Returns an instance of the Learner that is identified by the given
	 * String.
	 * 
	 * @param id
	 *            The id of the desired learner.
	 * @return The desired learner.
	 * @throws UnknownLearnerIdException
	 */
	public Learner getLearnerById(final String id)
			throws UnknownLearnerIdException {
		// An unknown id is reported as an UnknownLearnerIdException from Learner.getLearnerById.
		return Learner.getLearnerById(id);
	}

	/**
	 * Returns an instance of the KnowledgebaseWriter that is identified by the
	 * given String.
	 * 
	 * @param id
	 *            The id of the desired knowledge base writer.
	 * @return The desired knowledge base writer.
	 * @throws UnknownKnowledgebaseWriterIdException
	 */
	public KnowledgebaseWriter getWriterById(final String id)
			throws UnknownKnowledgebaseWriterIdException {
		// An unknown id is reported as an UnknownKnowledgebaseWriterIdException from
		// KnowledgebaseWriter.getWriterById.
		return KnowledgebaseWriter.getWriterById(id);
	}

	/**
	 * Only the four command constants are handled; any other command does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// TODO: Notify via user interface using the console
		if (e.getActionCommand() == CMD_EXECUTEKREATORSCRIPTFROMPROJECTTREEINNEWCONSOLE) {
			// A FileNotSavedException is logged and not rethrown, so the event dispatch continues
			// normally.
			try {
				executeKreatorScriptFromTree(true);
			} catch (FileNotSavedException e1) {
				LOG.error("The script could not be executed, because it has not been saved before.");
				LOG.error(e1.getMessage());
			}
		} else if (e.getActionCommand() == CMD_EXECUTEKREATORSCRIPTFROMPROJECTTREEINCURRENTCONSOLE) {
			try {
				executeKreatorScriptFromTree(false);
			} catch (FileNotSavedException e1) {
				LOG.error("The script could not be executed, because it has not been saved before.");
				LOG.error(e1.getMessage());
			}
		} else if (e.getActionCommand() == CMD_EXECUTEKREATORSCRIPTFROMFILETABINNEWCONSOLE) {
			try {
				executeKreatorScriptFromFileTab(true);
			} catch (FileNotSavedException e1) {
				LOG.error("The script could not be executed, because it has not been saved before.");
				LOG.error(e1.getMessage());
			}
		} else if (e.getActionCommand() == CMD_EXECUTEKREATORSCRIPTFROMFILETABINCURRENTCONSOLE) {
			try {
				executeKreatorScriptFromFileTab(false);
			} catch (FileNotSavedException e1) {
				LOG.error("The script could not be executed, because it has not been saved before.");
				LOG.error(e1.getMessage());
			}
		}
	}
}
