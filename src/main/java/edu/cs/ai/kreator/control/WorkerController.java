package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.exceptions.runtime.AbortedQueryException;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Runs the tasks of the consoles, each on a thread of its own, and lets them be aborted.
 */
public class WorkerController {

	public static final Logger LOG = Logger.getLogger(WorkerController.class);

	/** The running worker threads and the consoles they work for. */
	private final Map<Thread, KreatorConsole> workers = new ConcurrentHashMap<Thread, KreatorConsole>();

	/** The worker threads that were asked to abort. */
	private final Set<Thread> aborted = ConcurrentHashMap.newKeySet();

	/**
	 * This may be used to perform required initializations.
	 */
	public void init() {
		// nothing to do for now
	}

	/**
	 * Asks whether running tasks shall be aborted; answering no vetoes the shut down.
	 * @return true if all is ready for shut down
	 */
	public boolean shutDown() {
		if (workers.isEmpty()) {
			return true;
		}
		int answer = KreatorMain.getUserInterface().showYesNoOptionPane(
				"There are tasks still running. Do you want to abort them?", "Abort running tasks?");
		if (answer != 0) {
			return false;
		}
		// Abort only sets a flag: tasks stop at their next threadWaitOrAbort, and this returns
		// without waiting for them.
		for (KreatorConsole console : workers.values()) {
			abort(console);
		}
		return true;
	}

	/**
	 * Runs the given task on a new worker thread for the given console.
	 * @param console the console the task works for
	 * @param task the task
	 */
	public void execute(final KreatorConsole console, final Runnable task) {
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					// The cleanup runs in finally, so it also happens when the task throws, for
					// example an AbortedQueryException.
					workers.remove(Thread.currentThread());
					aborted.remove(Thread.currentThread());
				}
			}
		}, "Worker");
		// The entry is made before start, so getMyConsole inside the task sees its console, and
		// the removal in finally cannot come before this put.
		workers.put(worker, console);
		worker.start();
	}

	/**
	 * Returns the console of the calling worker thread.
	 * @return the console, or {@code null} if the caller is no worker
	 */
	public KreatorConsole getMyConsole() {
		return workers.get(Thread.currentThread());
	}

	/**
	 * @param console a console
	 * @return whether a task of the console is running
	 */
	public boolean isRunning(KreatorConsole console) {
		return workers.containsValue(console);
	}

	/**
	 * Asks the running tasks of the given console to abort.
	 * @param console the console
	 */
	public void abort(KreatorConsole console) {
		for (Map.Entry<Thread, KreatorConsole> entry : workers.entrySet()) {
			// Consoles are matched by identity.
			if (entry.getValue() == console) {
				aborted.add(entry.getKey());
			}
		}
	}

	/**
	 * Called by long running tasks between their steps: throws if the calling worker was aborted.
	 * @throws AbortedQueryException if the calling worker was aborted
	 */
	public void threadWaitOrAbort() {
		// A worker that never calls this is not stopped by abort.
		if (aborted.contains(Thread.currentThread())) {
			throw new AbortedQueryException("The task has been aborted.");
		}
	}
}
