package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.ui.cli.KreatorConsole;

/**
 * Runs the tasks of the consoles on threads of their own.
 */
public class WorkerController {

	public void init() {
	}

	public boolean shutDown() {
		return true;
	}

	public void execute(KreatorConsole console, Runnable task) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public KreatorConsole getMyConsole() {
		return null;
	}

	public boolean isRunning(KreatorConsole console) {
		return false;
	}

	public void threadWaitOrAbort() {
	}
}
