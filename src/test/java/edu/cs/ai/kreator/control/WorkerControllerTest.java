/*
 * Runs a looping task through WorkerController on a console. The task sees its own console, the
 * test thread sees none, and aborting makes the loop end through AbortedQueryException.
 */
package edu.cs.ai.kreator.control;

import static org.junit.Assert.*;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.TestProgram;
import edu.cs.ai.kreator.exceptions.runtime.AbortedQueryException;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class WorkerControllerTest {

	@Test
	public void workerKnowsItsConsoleAndEndsWhenAborted() throws Exception {
		TestProgram.start();
		WorkerController wc = KreatorMain.getWorkerController();
		ConsolePane console = new ConsolePane("worker test");
		AtomicReference<Object> seen = new AtomicReference<Object>();
		AtomicReference<Object> ended = new AtomicReference<Object>();
		wc.execute(console, () -> {
			seen.set(wc.getMyConsole());
			try {
				while (true) {
					// The abort is expected to surface at this call; the short sleep keeps the
					// loop from spinning.
					wc.threadWaitOrAbort();
					Thread.sleep(10);
				}
			} catch (AbortedQueryException | InterruptedException e) {
				ended.set(e);
			}
		});
		assertTrue(TestProgram.waitUntil(() -> seen.get() != null));
		assertSame(console, seen.get());
		// The console is bound only to the worker's thread, so the test thread gets null.
		assertNull(wc.getMyConsole());
		assertTrue(wc.isRunning(console));
		wc.abort(console);
		assertTrue(TestProgram.waitUntil(() -> !wc.isRunning(console)));
		// The loop must end through the abort itself, not an interrupt.
		assertTrue(ended.get() instanceof AbortedQueryException);
	}
}
