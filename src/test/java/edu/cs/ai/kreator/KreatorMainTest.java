/*
 * Starts the shared program and checks the visible main window, its title format, the lock on the
 * configuration file, and how the logging pane filters messages by level.
 */
package edu.cs.ai.kreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

import org.junit.Test;

public class KreatorMainTest {

	@Test
	public void startShowsTitledWindowAndLocksConfiguration() throws Exception {
		TestProgram.start();
		// The user interface is cast to a window and read on the event dispatch thread, where
		// Swing state is meant to be touched.
		JFrame frame = TestProgram.onEdt(() -> (JFrame) KreatorMain.getUserInterface());
		assertTrue(frame.isVisible());
		// The title must be "KReator v", a version without spaces, a space and a text in
		// parentheses.
		assertTrue(KreatorMain.WINDOW_TITLE.matches("KReator v\\S+ \\(.+\\)"));
		assertEquals(KreatorMain.WINDOW_TITLE, frame.getTitle());
		// The lock belongs to the file TestProgram passed to main.
		assertTrue(KreatorMain.configIsLocked(TestProgram.getConfigFile().getAbsolutePath()));
	}

	@Test
	public void loggingPaneFollowsItsThreshold() throws Exception {
		TestProgram.start();
		Logger log = Logger.getLogger(KreatorMainTest.class);
		try {
			KreatorMain.setLoggingPaneThreshold("ERROR");
			log.warn("below the threshold");
			log.error("at the threshold");
			// The pane is polled for up to ten seconds rather than checked once, so a delayed
			// append still passes.
			assertTrue(TestProgram.waitUntil(() -> KreatorMain.getUserInterface().getLoggingTextPane().getText()
					.contains("at the threshold")));
			// Checked only after the later error has shown up, so a missing warning means it was
			// filtered, not late.
			assertFalse(KreatorMain.getUserInterface().getLoggingTextPane().getText().contains("below the threshold"));
		} finally {
			// All tests share one started program, so the threshold goes back to INFO even when an
			// assertion fails.
			KreatorMain.setLoggingPaneThreshold("INFO");
		}
	}
}
