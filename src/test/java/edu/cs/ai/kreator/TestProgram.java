package edu.cs.ai.kreator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Starts KReator once per test run, with a configuration file in a temporary folder, and helps
 * tests to work with it.
 */
public final class TestProgram {

	/**
	 * Null until the first start. Every test in the run shares this folder and the one running
	 * program.
	 */
	private static File home;

	private TestProgram() {
	}

	/**
	 * Starts KReator through {@link KreatorMain#main(String[])} unless it runs already.
	 * @return the temporary folder that holds the configuration file
	 */
	public static synchronized File start() throws IOException {
		// Synchronized, so main runs only once even if several tests start at the same time. Later
		// calls only return the folder.
		if (home == null) {
			home = Files.createTempDirectory("kreator-test").toFile();
			KreatorMain.main(new String[] { getConfigFile().getAbsolutePath() });
		}
		return home;
	}

	/** @return the configuration file of the started program */
	public static File getConfigFile() {
		// Before start, home is null and this gives the relative path config.xml.
		return new File(home, "config.xml");
	}

	/** @return a new empty folder inside the temporary folder */
	public static File newFolder() throws IOException {
		// A fresh folder per call keeps the tests from seeing each other's files. It starts the
		// program if needed.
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
		// The exception is carried back and rethrown on the calling thread, so a failure inside
		// code fails the test and does not surface on the event thread.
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

	/** Waits up to ten seconds for the condition; returns whether it holds. */
	public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms for up to ten seconds. A condition that holds on the first check
		// returns at once without sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
		return true;
	}

	/**
	 * From another thread, clicks the button of the given text in the next dialog that shows one,
	 * so that a test can answer a modal dialog the code under test opens.
	 */
	public static void answerNextDialog(final String buttonText) {
		// Must run off the event thread, because a modal dialog blocks the call that opened it
		// until it is answered. The click itself is posted back to the event thread.
		Thread answerer = new Thread(() -> {
			long end = System.currentTimeMillis() + 10000;
			while (System.currentTimeMillis() < end) {
				for (Window window : Window.getWindows()) {
					AbstractButton button = window instanceof JDialog && window.isShowing()
							? findButton(window, buttonText) : null;
					if (button != null) {
						SwingUtilities.invokeLater(button::doClick);
						// Only the first matching button of the first showing dialog is clicked.
						// If none appears within ten seconds, the thread just ends.
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread, so one still waiting cannot keep the JVM running.
		answerer.setDaemon(true);
		answerer.start();
	}

	/**
	 * Depth-first search for the first button whose text is exactly equal; returns null if there
	 * is none.
	 */
	private static AbstractButton findButton(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton button = findButton((Container) child, text);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	/** Returns the texts of all text components inside the given container, one after the other. */
	public static String textOf(Container container) {
		StringBuilder text = new StringBuilder();
		for (Component child : container.getComponents()) {
			if (child instanceof JTextComponent) {
				// Text components are not searched for nested ones, and each text ends with a
				// newline.
				text.append(((JTextComponent) child).getText()).append("\n");
			} else if (child instanceof Container) {
				text.append(textOf((Container) child));
			}
		}
		return text.toString();
	}
}
