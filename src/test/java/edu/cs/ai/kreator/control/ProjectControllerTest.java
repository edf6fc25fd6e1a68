/*
 * Tests ProjectController through one project's life: creating it, adding files, reading the
 * project tree of the window, refusing a second project, closing and reopening. Query and console
 * histories are set to be project-specific, so the test checks that they are emptied on close and
 * come back on reopen. Dialogs are answered from helper threads, and the finally block returns the
 * shared program to no project and to the default history settings.
 */
package edu.cs.ai.kreator.control;

import static edu.cs.ai.kreator.TestProgram.*;
import static org.junit.Assert.*;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.exceptions.ProjectAlreadyOpenException;
import edu.cs.ai.kreator.ui.gui.components.ProjectContainer;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

public class ProjectControllerTest {

	/** The names shown in the project tree of the window, or null without one. */
	private static String tree() throws Exception {
		// Runs on the event dispatch thread. Row 0, the root, is skipped, and the other rows are
		// joined by spaces, for example "a.krsc b.smp". The result is null when the window holds
		// no ProjectContainer.
		return onEdt(() -> {
			ProjectContainer pc = find((Container) KreatorMain.getUserInterface(), ProjectContainer.class);
			if (pc == null) {
				return null;
			}
			JTree tree = find(pc, JTree.class);
			String names = "";
			for (int i = 1; i < tree.getRowCount(); i++) {
				names += tree.getPathForRow(i).getLastPathComponent() + " ";
			}
			return names.trim();
		});
	}

	/**
	 * Depth-first in component order; returns the first match, even one that is nested.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Types the text into the next input dialog and clicks OK. */
	private static void answerNextInput(String text) {
		// A background thread waits until any dialog shows, sets the first text field of each
		// showing dialog on the event dispatch thread, then clicks OK through answerNextDialog. It
		// must start before the call that blocks on the dialog. A failure ends only this thread,
		// not the test.
		new Thread(() -> {
			try {
				waitUntil(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
				onEdt(() -> {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing()) {
							find(w, JTextField.class).setText(text);
						}
					}
					return null;
				});
				answerNextDialog("OK");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
	}

	@Test
	public void filesAndHistoriesAcrossCloseAndOpen() throws Exception {
		// A subfolder that does not exist yet becomes the new project.
		File folder = new File(newFolder(), "new");
		File pwd = KreatorMain.getPwd();
		ProjectController pc = KreatorMain.getProjectController();
		List<String> console = KreatorMain.getUserInterface().getDefaultConsole().getCmdHistory();
		// Both histories become per-project so that close and reopen can be checked; the finally
		// block sets them back.
		ConfigurationFacility.setProperty(Configuration.QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC, true);
		ConfigurationFacility.setProperty(Configuration.CONSOLE__COMMAND_HISTORY_IS_PROJECT_SPECIFIC, true);
		try {
			onEdt(() -> { pc.newProject(folder); return null; });
			assertEquals(folder.getAbsoluteFile(), KreatorMain.getPwd());
			answerNextInput("b.smp");
			// Asks for the file name through an input dialog, then creates and opens b.smp inside
			// the project folder.
			onEdt(() -> { KreatorMain.getFileController().newDataFile(); return null; });
			DataFile b = KreatorMain.getUserInterface().getCurrentOpenFile();
			assertEquals(new File(folder, "b.smp").getAbsoluteFile(), b.getAbsoluteFile());
			assertTrue(b.exists());
			onEdt(() -> KreatorMain.getFileController().openDataFile(write(folder, "a.krsc", "")));
			// This file lies in the parent folder, outside the project, so the tree leaves it out.
			onEdt(() -> KreatorMain.getFileController().openDataFile(write(folder.getParentFile(), "out.smp", "")));
			assertEquals("a.krsc b.smp", tree());
			// Only b counts as a sample collection: a.krsc is a script and out.smp lies outside
			// the project.
			assertEquals(Arrays.asList(b), pc.getCurrentProject().getSampleCollections());
			pc.getQueryHistory().add("p(a)");
			pc.setQueryHistory(pc.getQueryHistory());
			console.add("query(\"k.pl\", \"p(a)\")");
			try {
				// Only one project may be open at a time.
				onEdt(() -> { pc.openProject(folder); return null; });
				fail();
			} catch (ProjectAlreadyOpenException e) {
				// one project at a time
			}

			// Closing removes the tree, restores the previous working directory and clears the
			// project path and both histories; console is the same list object, so it is emptied
			// in place.
			onEdt(() -> { pc.closeProject(); return null; });
			assertNull(tree());
			assertEquals(pwd, KreatorMain.getPwd());
			assertNull(pc.getProjectPath());
			assertTrue(pc.getQueryHistory().isEmpty());
			assertTrue(console.isEmpty());
			pc.addDataFile(b);

			// Reopening restores the files, with b as the very same object, and both histories.
			onEdt(() -> { pc.openProject(folder); return null; });
			assertEquals("a.krsc b.smp", tree());
			assertSame(b, pc.getCurrentProject().getFiles().get(0));
			assertEquals(Arrays.asList("p(a)"), pc.getQueryHistory());
			assertEquals(Arrays.asList("query(\"k.pl\", \"p(a)\")"), console);
			// Removing a file updates the tree at once.
			pc.removeDataFile(b);
			assertEquals("a.krsc", tree());
		} finally {
			// Runs even on failure, so later tests find the shared program with no project and
			// with global histories.
			onEdt(() -> { pc.closeProject(); return null; });
			console.clear();
			ConfigurationFacility.setProperty(Configuration.QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC, false);
			ConfigurationFacility.setProperty(Configuration.CONSOLE__COMMAND_HISTORY_IS_PROJECT_SPECIFIC, false);
		}
	}
}
