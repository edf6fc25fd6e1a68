/*
 * A separate program that starts KReator with one extra formalism for .fix files, whose knowledge
 * base answers every query with the number written in the file. It writes kb.fix, looks up the
 * plug-in's learner and writer and the built-in prolog learner, and prints what it found, or the
 * stack trace, to result.txt for the calling test. System.exit ends the process even while the
 * started window's threads still run.
 */
package edu.cs.ai.kreator.models;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;

import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A program of its own that starts KReator with a formalism of fixed answers (files
 * <code>.fix</code> holding the answer), checks the registry and writes what it found to
 * <code>result.txt</code> in the working directory.
 */
public class PluginProgram {

	public static void main(String[] args) throws Exception {
		KreatorModelPlugin fixed = new KreatorModelPlugin() {
			public String getFileExtension() {
				return "fix";
			}
			public Knowledgebase parseKnowledgebase(String text) {
				return new Knowledgebase() {
					public LanguageFactory getLanguage() {
						return new LanguageFactory();
					}
					// The query itself is ignored; the text "0.25" gives 0.25, so even a null
					// query works.
					public double query(Query query) {
						return Double.parseDouble(text.trim());
					}
					public List<AtomExpression> generateData(int number) {
						return new ArrayList<AtomExpression>();
					}
				};
			}
			public List<Learner> getLearners() {
				return Collections.<Learner>singletonList(new Learner() {
					public String getId() {
						return "fixed";
					}
					// Ignores the samples and returns a knowledge base that always answers 0.5.
					public Knowledgebase learnModel(List<AtomExpression> samples) {
						return parseKnowledgebase("0.5");
					}
				});
			}
			public List<KnowledgebaseWriter> getWriters() {
				return Collections.<KnowledgebaseWriter>singletonList(new KnowledgebaseWriter() {
					public String getId() {
						return "fixed";
					}
					public String write(Knowledgebase kb) {
						return "0.5";
					}
				});
			}
		};
		// Closed by try-with-resources, so result.txt is complete even when a stack trace is
		// written into it.
		try (PrintWriter result = new PrintWriter("result.txt")) {
			try {
				KreatorMain.startWithPlugin(fixed);
				Files.write(Paths.get("kb.fix"), "0.25".getBytes());
				// The calling test expects "fixed fixed 0.25 prolog": both plug-in lookups, the
				// answer read from kb.fix, and the built-in learner still found.
				result.print(Learner.getLearnerById("fixed") + " " + KnowledgebaseWriter.getWriterById("fixed") + " "
						+ new KnowledgebaseFile("kb.fix").getModel().query(null) + " " + Learner.getLearnerById("prolog"));
			} catch (Exception e) {
				e.printStackTrace(result);
			}
		}
		System.exit(0);
	}
}
