package edu.cs.ai.kreator.scripting;

import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.models.KnowledgebaseWriter;
import edu.cs.ai.kreator.models.Learner;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;

import java.io.File;
import java.util.List;

/**
 * Runs KReator scripts for one console.
 */
public class KreatorScriptEngine {

	public KreatorScriptEngine(KreatorConsole console) {
		// SKELETON
	}

	public void executeScript(String script) {
		executeScript(script, true);
	}

	public void executeScript(String script, boolean addToHistory) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String composeQueryCommand(KnowledgebaseFile kfile, String query, List<File> evidenceFiles) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String composeLearnCommand(SampleCollection sampleFile, Learner learner,
			KnowledgebaseFile outputFile, KnowledgebaseWriter writer) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public static String composeGenerateCommand(KnowledgebaseFile kfile, SampleCollection outputFile, int number) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
