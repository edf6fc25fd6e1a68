package edu.cs.ai.kreator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * Starts KReator once per test run, with a configuration file in a temporary folder, and helps
 * tests to work with it.
 */
public final class TestProgram {

	private static File home;

	private TestProgram() {
	}

	/**
	 * Starts KReator through {@link KreatorMain#main(String[])} unless it runs already.
	 * @return the temporary folder that holds the configuration file
	 */
	public static synchronized File start() throws IOException {
		if (home == null) {
			home = Files.createTempDirectory("kreator-test").toFile();
			KreatorMain.main(new String[] { getConfigFile().getAbsolutePath() });
		}
		return home;
	}

	/** @return the configuration file of the started program */
	public static File getConfigFile() {
		return new File(home, "config.xml");
	}

	/** @return a new empty folder inside the temporary folder */
	public static File newFolder() throws IOException {
		return Files.createTempDirectory(start().toPath(), "case").toFile();
	}

	/** Writes a text file and returns it. */
	public static File write(File folder, String name, String text) throws IOException {
		File file = new File(folder, name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Reads a text file. */
	public static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Runs the given code on the event dispatch thread and returns its result. */
	public static <T> T onEdt(final Callable<T> code) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				try {
					result.set(code.call());
				} catch (Exception e) {
					failure.set(e);
				}
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}
}
