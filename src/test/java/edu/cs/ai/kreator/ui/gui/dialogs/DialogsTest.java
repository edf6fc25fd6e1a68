/*
 * Opens the query, generate-data and search dialogs through the user interface and works them the
 * way a user would. Dialogs are opened with invokeLater, so the test thread is free to find them
 * with showing. Fields are filled on the event dispatch thread, and a click on the default button
 * starts a command. The test then waits for the selected console to finish and checks its text or
 * the output file. Each test gets a new folder holding a family knowledge base.
 */
package edu.cs.ai.kreator.ui.gui.dialogs;

import static edu.cs.ai.kreator.TestProgram.onEdt;
import static edu.cs.ai.kreator.TestProgram.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.TestProgram;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.ui.KreatorUserInterface;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class DialogsTest {

	private File folder;

	private KnowledgebaseFile family;

	private KreatorUserInterface ui;

	@Before
	public void setUp() throws Exception {
		folder = TestProgram.newFolder();
		File file = TestProgram.write(folder, "family.pl", "mother(anna, bob).  mother(anna, carl).  father(dave, eve).\n"
				+ "sibling(X, Y) :- mother(Z, X), mother(Z, Y), not X = Y.\n");
		family = (KnowledgebaseFile) KreatorMain.getFileController().getDataFile(file);
		ui = KreatorMain.getUserInterface();
	}

	@Test
	public void queryDialogAnswersInANewConsole() throws Exception {
		// A project is open while the query runs, and the finally block closes it again.
		onEdt(() -> { KreatorMain.getProjectController().newProject(folder); return null; });
		try {
			// The call is posted to the event dispatch thread without waiting, so this thread can
			// go on to look for the dialog.
			SwingUtilities.invokeLater(() -> ui.showQueryDialog(family));
			QueryDialog dialog = (QueryDialog) showing("Query knowledgebase family.pl");
			onEdt(() -> {
				first(dialog, JTextField.class).setText("mother(anna,carl)");
				// Clicking the checkbox enables the evidence text area. The evidence negates the
				// question, which is why the answer is 0.0.
				dialog.checkTextEvidence.doClick();
				first(dialog, JTextArea.class).setText("!mother(anna,carl)");
				dialog.getRootPane().getDefaultButton().doClick();
				return null;
			});
			// The default button closes the dialog and runs the query in a new console, which
			// becomes the selected one.
			assertFalse(dialog.isShowing());
			ConsolePane console = (ConsolePane) ui.getConsoleTabbedPane().getSelectedConsole();
			assertTrue(waitUntil(() -> !console.isRunning()));
			String text = onEdt(() -> TestProgram.textOf(console));
			// The command joins the question and the evidence with "|" and no spaces.
			assertTrue(text, text.contains("family.pl\", \"mother(anna,carl)|!mother(anna,carl)\");\nAnswer: 0.0\n"));
			onEdt(() -> { ui.getConsoleTabbedPane().remove(console); return null; });
		} finally {
			onEdt(() -> { KreatorMain.getProjectController().closeProject(); return null; });
		}
	}

	@Test
	public void generateDialogWantsAPositiveWholeNumber() throws Exception {
		File output = new File(folder, "family.smp");
		SwingUtilities.invokeLater(() -> ui.showGenerateDataDialog(family));
		JDialog dialog = showing("Generate data from family.pl");
		// Both 0 and a non-number must be refused. Each brings up an error dialog, the generate
		// dialog stays open and no sample file is written.
		for (String number : new String[] { "0", "x" }) {
			onEdt(() -> { first(dialog, JTextField.class).setText(number); return null; });
			// The click is posted without waiting, so this thread can find and dispose of the
			// error dialog the click brings up.
			SwingUtilities.invokeLater(dialog.getRootPane().getDefaultButton()::doClick);
			JDialog error = showing("Error");
			onEdt(() -> { error.dispose(); return null; });
			assertTrue(dialog.isShowing());
			assertFalse(output.exists());
		}
		onEdt(() -> {
			first(dialog, JTextField.class).setText("2");
			dialog.getRootPane().getDefaultButton().doClick();
			return null;
		});
		ConsolePane console = (ConsolePane) ui.getConsoleTabbedPane().getSelectedConsole();
		assertTrue(waitUntil(() -> !console.isRunning()));
		// The generated samples hold facts of the knowledge base, such as mother(anna,carl).
		assertTrue(TestProgram.read(output).contains("mother(anna,carl)"));
		DataFile file = KreatorMain.getFileController().getDataFile(output);
		// The output file is opened in the user interface and is then closed along with its
		// console tab.
		assertTrue(onEdt(() -> ui.isOpen(file)));
		onEdt(() -> {
			ui.closeFile(file);
			ui.getConsoleTabbedPane().remove(console);
			return null;
		});
	}

	@Test
	public void searchDialogIsDisposedByItsCloseButton() throws Exception {
		// The dialog has no owner and searches a plain text area.
		SearchDialog dialog = onEdt(() -> new SearchDialog(null, new JTextArea("text")));
		onEdt(() -> {
			dialog.setVisible(true);
			// Dispatching WINDOW_CLOSING does what the window's close button does, and the dialog
			// counts as disposed once it is no longer displayable.
			dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			return null;
		});
		assertFalse(dialog.isDisplayable());
	}

	/** Waits for a showing dialog of the given title. */
	private static JDialog showing(String title) throws InterruptedException {
		AtomicReference<JDialog> dialog = new AtomicReference<JDialog>();
		assertTrue(title, waitUntil(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					dialog.set((JDialog) window);
				}
			}
			return dialog.get() != null;
		}));
		return dialog.get();
	}

	/** Returns the first component of the given kind inside the container. */
	private static <T extends Component> T first(Container container, Class<T> kind) {
		for (Component child : container.getComponents()) {
			if (kind.isInstance(child)) {
				return kind.cast(child);
			}
			if (child instanceof Container) {
				T found = first((Container) child, kind);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
