/*
 * Tests FileController on the shared program: saving, the stained state of unsaved edits, closing
 * and shutting down under each dialog answer, and how paths map to DataFile objects. Edits go
 * through the editor of the open tab, and each modal dialog is answered from a helper thread that
 * is started before the call that blocks on it.
 */
package edu.cs.ai.kreator.control;

import static edu.cs.ai.kreator.TestProgram.*;
import static org.junit.Assert.*;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.TestProgram;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.exceptions.FileNotSavedException;
import edu.cs.ai.kreator.ui.KreatorUserInterface;
import edu.cs.ai.kreator.ui.gui.components.FileTab;

import java.io.File;

import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.Test;

public class FileControllerTest {

	private FileController fc;

	@Before
	public void start() throws Exception {
		TestProgram.start();
		// Fetched anew before each test from the program TestProgram started.
		fc = KreatorMain.getFileController();
	}

	private static KreatorUserInterface ui() {
		return KreatorMain.getUserInterface();
	}

	/** Types at the start of the file's open editor. */
	private static void type(DataFile file, String text) throws Exception {
		// The tabbed pane is taken as the first component of the console pane's parent and its
		// selected tab as the file's editor. The identity check makes sure the text lands in this
		// file's editor. Text goes in at offset 0, so typing "q(b)\n" into "p(a)\n" gives
		// "q(b)\np(a)\n".
		onEdt(() -> {
			FileTab tab = (FileTab) ((JTabbedPane) ui().getConsoleTabbedPane().getParent()
					.getComponent(0)).getSelectedComponent();
			assertSame(file, ui().getCurrentOpenFile());
			tab.getEditor().getDocument().insertString(0, text, null);
			return null;
		});
	}

	@Test
	public void saveStainAndCloseRules() throws Exception {
		File folder = newFolder();
		DataFile file = onEdt(() -> fc.openDataFile(write(folder, "a.smp", "p(a)\n")));
		type(file, "q(b)\n");
		assertTrue(file.viewsAreStained());
		// While the editor is stained the file does not count as saved, and the disk still holds
		// the old text.
		assertFalse(fc.checkForExistingAndSaved(file));
		assertEquals("p(a)\n", read(file));
		fc.saveDataFile(file);
		assertEquals("q(b)\np(a)\n", read(file));
		assertTrue(fc.checkForExistingAndSaved(file));

		type(file, "x");
		// The answer is armed first because closeDataFile waits inside onEdt until the modal
		// dialog is clicked.
		answerNextDialog("Cancel");
		// Cancel vetoes the close, so the result is false and the tab stays open.
		assertFalse(onEdt(() -> fc.closeDataFile(file)));
		assertTrue(ui().isOpen(file));
		answerNextDialog("No");
		// No closes without saving: the stain is dropped and the disk keeps "q(b)\np(a)\n".
		assertTrue(onEdt(() -> fc.closeDataFile(file)));
		assertFalse(ui().isOpen(file));
		assertFalse(file.viewsAreStained());
		assertEquals("q(b)\np(a)\n", read(file));

		onEdt(() -> fc.openDataFile(file));
		type(file, "y");
		answerNextDialog("Yes");
		// Yes saves before closing: "y" typed at offset 0 gives "yq(b)\np(a)\n".
		assertTrue(onEdt(() -> fc.closeDataFile(file)));
		assertEquals("yq(b)\np(a)\n", read(file));

		// shut down: cancel vetoes, no drops the changes
		onEdt(() -> fc.openDataFile(file));
		type(file, "z");
		answerNextDialog("Cancel");
		assertFalse(onEdt(() -> fc.shutDown()));
		answerNextDialog("No");
		// Shutting down follows the same answers as closing a single file.
		assertTrue(onEdt(() -> fc.shutDown()));
		assertFalse(ui().isOpen(file));
		assertEquals("yq(b)\np(a)\n", read(file));
	}

	@Test
	public void oneDataFilePerPathByExtensionWithItsContent() throws Exception {
		File folder = newFolder();
		File smp = write(folder, "b.smp", "p(a)\n");
		// The extension picks the type: smp gives a SampleCollection and krsc a KreatorScript, and
		// asking again for the same path returns the same object.
		DataFile sample = fc.getDataFile(smp);
		assertTrue(sample instanceof SampleCollection);
		assertSame(sample, fc.getDataFile(new File(folder, "b.smp")));
		// The file need not exist for its object to be made.
		assertTrue(fc.getDataFile(new File(folder, "run.krsc")) instanceof KreatorScript);
		try {
			fc.getDataFile(new File(folder, "notes.txt"));
			fail();
		} catch (DataFileNotGeneratedException e) {
			// Any other extension fails, and the message names it.
			assertTrue(e.getMessage().contains("txt"));
		}

		// content from disk until set; setting it reloads the open editor, saving writes it
		write(folder, "b.smp", "p(c)\n");
		// With no content set, the content is read from disk, so a change made outside the program
		// shows up.
		assertEquals("p(c)\n", sample.getFileContent());
		onEdt(() -> fc.openDataFile(sample));
		// Setting content while the file is open reloads its editor, as the next line checks.
		sample.setFileContent("p(d)\n");
		assertEquals("p(d)\n", onEdt(() -> ui().getFileContent(sample)));
		fc.saveDataFile(sample);
		assertEquals("p(d)\n", read(smp));
		// The forced close shows no dialog, so nothing needs to be answered before the delete.
		fc.closeDataFileForced(sample);
		fc.deleteDataFile(sample);
		assertFalse(smp.exists());

		try {
			// The folder "none" does not exist, so saving fails and the message names the file.
			fc.saveDataFile(fc.getDataFile(new File(folder, "none/c.smp")));
			fail();
		} catch (FileNotSavedException e) {
			assertTrue(e.getMessage().contains("c.smp"));
		}
	}
}
