package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.ui.gui.listener.KreatorFileEvent;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;
import edu.cs.ai.kreator.ui.gui.listener.StainedListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * A file KReator handles, with its content and the listeners to it.
 * The content is read from disk until it is set; the stained status
 * tells whether a view onto the file has unsaved changes.
 */
public class DataFile extends File implements StainedListener {

	private static final long serialVersionUID = 1L;

	public static final Logger LOG = Logger.getLogger(DataFile.class);

	/** The content set by {@link #setFileContent(String)}, or null while it is the one on disk. */
	private String content = null;

	/** Whether a view onto this file has unsaved changes. */
	private boolean stained = false;

	/** The listeners told when the content changes. */
	private final List<KreatorFileListener> listeners = new CopyOnWriteArrayList<KreatorFileListener>();

	/**
	 * @param pathname the path of the file
	 */
	public DataFile(String pathname) {
		super(pathname);
	}

	/**
	 * Returns the content of this file: the one set last, else the one on disk.
	 * @return the content; empty if the file does not exist or can not be read
	 */
	public String getFileContent() {
		// A set content hides the disk from then on; only setting null makes the next call read
		// the disk again.
		if (content != null) {
			return content;
		}
		if (!exists()) {
			return "";
		}
		try {
			// Nothing is cached: each call with no set content reads the whole file again, as
			// UTF-8.
			return new String(Files.readAllBytes(toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LOG.error("The file '" + getAbsolutePath() + "' could not be read.", e);
			// An unreadable file reads as empty, just like a missing one, so callers can't tell
			// the two apart.
			return "";
		}
	}

	/**
	 * Sets the content of this file (not on disk) and tells the listeners.
	 * @param content the new content
	 */
	public void setFileContent(String content) {
		this.content = content;
		// The listeners are told even when the new content equals the old one.
		tellListeners(listeners, this);
	}

	/**
	 * @return whether a view onto this file has unsaved changes
	 */
	public boolean viewsAreStained() {
		return stained;
	}

	/**
	 * @param listener a listener to be told when the content changes
	 */
	public void addKReatorFileListener(KreatorFileListener listener) {
		// A file opened again adds the same window again; it is told once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * @param listener a listener no longer to be told when the content changes
	 */
	public void removeKReatorFileListener(KreatorFileListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void stainedStatusChanged(boolean stained) {
		// One flag for all views: the view that reported last decides.
		this.stained = stained;
	}

	/**
	 * Tells the given listeners that the source has changed. The listeners are views, so they are
	 * told on the event thread; a caller on another thread waits until they are done, so that
	 * what they show is up to date when it goes on (e.g. to save an open file's editor text).
	 * @param listeners the listeners
	 * @param source the changed file or project
	 */
	static void tellListeners(final List<KreatorFileListener> listeners, Object source) {
		final KreatorFileEvent event = new KreatorFileEvent(source);
		Runnable telling = new Runnable() {
			@Override
			public void run() {
				for (KreatorFileListener listener : listeners) {
					listener.modelChanged(event);
				}
			}
		};
		// On the event thread the listeners run at once, because invokeAndWait may not be called
		// from that thread.
		if (SwingUtilities.isEventDispatchThread()) {
			telling.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(telling);
			} catch (InterruptedException e) {
				// The interrupt flag is kept for the caller; the telling may still run later on
				// the event thread.
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				// A failing listener ends the loop, so the listeners after it are not told; the
				// failure is logged, not rethrown.
				LOG.error("A listener of '" + source + "' failed.", e.getCause());
			}
		}
	}
}
