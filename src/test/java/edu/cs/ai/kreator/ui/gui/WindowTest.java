/*
 * Drives the main window of the running program. It checks that menu items turn on and off with
 * the project and the current file, that the outline lists a knowledge base's predicates, and how
 * undo and redo behave in a file editor and in a console's input line. Every read of Swing state
 * goes through onEdt. find searches the component tree depth first and is used to reach the
 * outline, file tab, editor and input field.
 */
package edu.cs.ai.kreator.ui.gui;

import static edu.cs.ai.kreator.TestProgram.*;
import static org.junit.Assert.*;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.ui.KreatorUserInterface;
import edu.cs.ai.kreator.ui.gui.components.FileTab;
import edu.cs.ai.kreator.ui.gui.components.Outline;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.Test;

public class WindowTest {

	private static KreatorUserInterface ui() {
		return KreatorMain.getUserInterface();
	}

	/** Whether the menu item of the given text is enabled. */
	private static boolean enabled(String text) throws Exception {
		return onEdt(() -> {
			javax.swing.JMenuBar bar = ((JFrame) ui()).getJMenuBar();
			for (int m = 0; m < bar.getMenuCount(); m++) {
				JMenu menu = bar.getMenu(m);
				for (int i = 0; i < menu.getItemCount(); i++) {
					JMenuItem item = menu.getItem(i);
					if (item != null && item.getText().equals(text)) {
						return item.isEnabled();
					}
				}
			}
			throw new AssertionError("no menu item " + text);
		});
	}

	/**
	 * Joins the outline list's entries with spaces, and gives "" for an empty list.
	 */
	private static String outline() throws Exception {
		return onEdt(() -> {
			JList<?> list = find(find((Container) ui(), Outline.class), JList.class);
			String lines = "";
			for (int i = 0; i < list.getModel().getSize(); i++) {
				lines += list.getModel().getElementAt(i) + " ";
			}
			return lines.trim();
		});
	}

	/**
	 * Checks each child before descending into it, so the first match in depth-first order is
	 * returned; null means none.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			T found = type.isInstance(child) ? type.cast(child)
					: child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void menuOutlineAndOpenFilesFollowTheWindow() throws Exception {
		start();
		File folder = newFolder();
		// With no project open, only "New project..." of these three is enabled.
		assertFalse(enabled("Close project"));
		assertTrue(enabled("New project..."));
		assertFalse(enabled("Query..."));

		onEdt(() -> {
			KreatorMain.getProjectController().newProject(folder);
			return null;
		});
		DataFile kb = onEdt(() -> KreatorMain.getFileController().openDataFile(
				write(folder, "family.pl", "mother(anna,bob).\nsibling(X,Y) :- mother(M,X), mother(M,Y), not X = Y.\n")));
		// "Query..." is enabled some time after the open call, so this polls, and an exception
		// while reading counts as not yet enabled.
		assertTrue(waitUntil(() -> {
			try {
				return enabled("Query...");
			} catch (Exception e) {
				return false;
			}
		}));
		// With a project open and a knowledge base current, the project and query actions flip
		// state, while the actions for sample collections and scripts stay off.
		assertTrue(enabled("Close project"));
		assertFalse(enabled("New project..."));
		assertFalse(enabled("Learn..."));
		assertFalse(enabled("Run script in new console"));
		// Each predicate of the knowledge base appears as name/arity.
		assertEquals("mother/2 sibling/2", outline());
		assertSame(kb, onEdt(() -> ui().getCurrentOpenFile()));
		assertEquals(kb.getFileContent(), onEdt(() -> ui().getFileContent(kb)));
		// typing on the first line of a file just opened is undone and redone; the load is not
		assertEquals(kb.getFileContent(), onEdt(() -> {
			GraphicalUserInterface gui = (GraphicalUserInterface) ui();
			JEditorPane editor = find(find((Container) ui(), FileTab.class), JEditorPane.class);
			// The focus event makes this editor the target of undo and redo; the first undo right
			// after opening must leave the loaded text in place.
			gui.focusGained(new FocusEvent(editor, FocusEvent.FOCUS_GAINED));
			gui.doUndo();
			editor.replaceSelection("x");
			editor.replaceSelection("y");
			// One undo removes both typed characters, giving back the loaded text, and redo puts
			// "xy" back in front of it.
			gui.doUndo();
			String undone = editor.getText();
			gui.doRedo();
			assertEquals("xy" + undone, editor.getText());
			return undone;
		}));

		// Opening a sample collection makes it current: "Learn..." turns on, "Query..." turns off
		// and the outline empties.
		DataFile smp = onEdt(() -> KreatorMain.getFileController().openDataFile(write(folder, "data.smp", "p(a)\n")));
		assertTrue(enabled("Learn..."));
		assertFalse(enabled("Query..."));
		assertEquals("", outline());

		onEdt(() -> {
			KreatorMain.getFileController().closeDataFileForced(smp);
			return null;
		});
		assertFalse(onEdt(() -> ui().isOpen(smp)));
		assertNull(onEdt(() -> ui().getFileContent(smp)));
		// After the sample file is closed, the knowledge base becomes current again and "Query..."
		// is enabled once more.
		assertSame(kb, onEdt(() -> ui().getCurrentOpenFile()));
		assertTrue(enabled("Query..."));

		onEdt(() -> {
			KreatorMain.getFileController().closeDataFileForced(kb);
			KreatorMain.getProjectController().closeProject();
			return null;
		});
		// With no project open and no file open, saving is disabled as well.
		assertFalse(enabled("Close project"));
		assertFalse(enabled("Save file"));

		// undo and redo pass over a text without a syntax document: a console's input line
		onEdt(() -> {
			GraphicalUserInterface gui = (GraphicalUserInterface) ui();
			// The console's input line gets the focus, so undo and redo now target it.
			gui.focusGained(new FocusEvent(find((Container) ui().getDefaultConsole(), JTextField.class), FocusEvent.FOCUS_GAINED));
			gui.doUndo();
			gui.doRedo();
			return null;
		});
	}
}
