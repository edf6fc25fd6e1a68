package edu.cs.ai.kreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;

import org.junit.Test;

public class KreatorMainTest {

	@Test
	public void startShowsTitledWindowAndLocksConfiguration() throws Exception {
		TestProgram.start();
		JFrame frame = TestProgram.onEdt(() -> (JFrame) KreatorMain.getUserInterface());
		assertTrue(frame.isVisible());
		assertTrue(KreatorMain.WINDOW_TITLE.matches("KReator v\\S+ \\(.+\\)"));
		assertEquals(KreatorMain.WINDOW_TITLE, frame.getTitle());
		assertTrue(KreatorMain.configIsLocked(TestProgram.getConfigFile().getAbsolutePath()));
	}
}
