package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * A project: a folder, its member files and its histories.
 * <p>
 * They are kept in the file {@link #PROJECT_FILE_NAME} in the folder, an XML properties file
 * whose keys {@code file.1}, {@code file.2}, ... hold the member files' paths relative to the
 * folder, {@code queryHistory.1}, ... the query history and {@code commandHistory.1}, ... the
 * console's command history.
 */
public class Project {

	public static final Logger LOG = Logger.getLogger(Project.class);

	/** The name of the file in the project folder that keeps the project. */
	public static final String PROJECT_FILE_NAME = "kreator_project.xml";

	private static final String FILE_KEY = "file.";
	private static final String QUERY_HISTORY_KEY = "queryHistory.";
	private static final String COMMAND_HISTORY_KEY = "commandHistory.";

	/** The project folder. */
	private final File folder;

	/** The member files. */
	private final List<DataFile> files = new ArrayList<DataFile>();

	private List<String> queryHistory = new ArrayList<String>();

	private List<String> commandHistory = new ArrayList<String>();

	/** The listeners told when files join or leave the project. */
	private final List<KreatorFileListener> listeners = new CopyOnWriteArrayList<KreatorFileListener>();

	/**
	 * Creates a project without files in the given folder; nothing is stored yet.
	 * @param folder the project folder
	 */
	public Project(File folder) {
		// Absolute, so that relativize in save() and startsWith in isInFolder() compare paths of
		// the same kind.
		this.folder = folder.getAbsoluteFile();
	}

	/**
	 * Reads the project kept in the given folder. Member files of a kind KReator does not
	 * handle are left out.
	 * @param folder the project folder
	 * @return the project
	 * @throws IOException if the folder holds no project file or it can not be read
	 */
	public static Project load(File folder) throws IOException {
		Project project = new Project(folder);
		Properties properties = new Properties();
		// A missing project file throws FileNotFoundException, which is an IOException.
		try (InputStream in = new FileInputStream(project.getProjectFile())) {
			properties.loadFromXML(in);
		}
		// The files keep the order of their keys: file.1 comes first.
		for (String path : readList(properties, FILE_KEY)) {
			try {
				project.files.add(KreatorMain.getFileController().getDataFile(new File(project.folder, path)));
			} catch (DataFileNotGeneratedException e) {
				// A skipped path is not in the list, so the next save drops it from the project
				// file.
				LOG.warn(e.getMessage());
			}
		}
		project.queryHistory = readList(properties, QUERY_HISTORY_KEY);
		project.commandHistory = readList(properties, COMMAND_HISTORY_KEY);
		return project;
	}

	/**
	 * Stores this project in its project file.
	 * @throws IOException if the file can not be written
	 */
	public synchronized void save() throws IOException {
		Properties properties = new Properties();
		List<String> paths = new ArrayList<String>();
		for (DataFile file : files) {
			// Example: folder /p and file /p/kb/a.rcl are stored as "kb/a.rcl"; a file outside the
			// folder gets ".." segments.
			paths.add(folder.toPath().relativize(file.getAbsoluteFile().toPath()).toString());
		}
		writeList(properties, FILE_KEY, paths);
		writeList(properties, QUERY_HISTORY_KEY, queryHistory);
		writeList(properties, COMMAND_HISTORY_KEY, commandHistory);
		// The project file is rewritten whole from fresh properties, so keys of removed files or
		// shorter histories disappear.
		try (OutputStream out = new FileOutputStream(getProjectFile())) {
			properties.storeToXML(out, "KReator project");
		}
	}

	private static List<String> readList(Properties properties, String key) {
		List<String> list = new ArrayList<String>();
		// Reading stops at the first missing number: with file.1 and file.3, only file.1 is read.
		for (int i = 1; properties.getProperty(key + i) != null; i++) {
			list.add(properties.getProperty(key + i));
		}
		return list;
	}

	private static void writeList(Properties properties, String key, List<String> list) {
		// Numbered from 1 without gaps, as readList expects.
		for (int i = 0; i < list.size(); i++) {
			properties.setProperty(key + (i + 1), list.get(i));
		}
	}

	/**
	 * @return the file that keeps this project
	 */
	public File getProjectFile() {
		return new File(folder, PROJECT_FILE_NAME);
	}

	/**
	 * @return the project folder
	 */
	public File getFolder() {
		return folder;
	}

	/**
	 * @return whether the given file lies in the project folder or below it
	 */
	public boolean isInFolder(File file) {
		// normalize removes "..", so /p/../q/x is not in /p; Path.startsWith compares whole name
		// elements, so /p2/x is not in /p.
		return file.getAbsoluteFile().toPath().normalize().startsWith(folder.toPath().normalize());
	}

	/**
	 * @return a copy of the list of member files
	 */
	public synchronized List<DataFile> getFiles() {
		// A copy, so callers can iterate without holding this project's lock.
		return new ArrayList<DataFile>(files);
	}

	/**
	 * @return the member files that are sample collections
	 */
	public synchronized List<SampleCollection> getSampleCollections() {
		List<SampleCollection> samples = new ArrayList<SampleCollection>();
		for (DataFile file : files) {
			if (file instanceof SampleCollection) {
				samples.add((SampleCollection) file);
			}
		}
		return samples;
	}

	/**
	 * Adds a file to the project, stores the project and tells the listeners.
	 * A member file is not added twice.
	 * @param file the file
	 * @throws IOException if the project file can not be written
	 */
	public void addFile(DataFile file) throws IOException {
		// Listeners are told only after the lock is released: tellListeners may wait for the event
		// thread, and a listener calling a synchronized method here would otherwise deadlock.
		synchronized (this) {
			if (files.contains(file)) {
				return;
			}
			files.add(file);
			// If saving throws, the file stays in the list but the listeners are not told.
			save();
		}
		DataFile.tellListeners(listeners, this);
	}

	/**
	 * Removes a file from the project, stores the project and tells the listeners.
	 * @param file the file
	 * @throws IOException if the project file can not be written
	 */
	public void removeFile(DataFile file) throws IOException {
		synchronized (this) {
			// For a file that is not a member, nothing is saved and nobody is told.
			if (!files.remove(file)) {
				return;
			}
			save();
		}
		DataFile.tellListeners(listeners, this);
	}

	/**
	 * @param listener a listener to be told when files join or leave the project
	 */
	public void addKReatorFileListener(KreatorFileListener listener) {
		listeners.add(listener);
	}

	/**
	 * @return the project's query history (the list itself)
	 */
	public List<String> getQueryHistory() {
		return queryHistory;
	}

	/**
	 * Sets the query history and stores the project.
	 * @param history the history
	 * @throws IOException if the project file can not be written
	 */
	public void setQueryHistory(List<String> history) throws IOException {
		// Copied, so later changes to the caller's list do not reach the project.
		queryHistory = new ArrayList<String>(history);
		save();
	}

	/**
	 * @return the project's console command history (the list itself)
	 */
	public List<String> getCommandHistory() {
		return commandHistory;
	}

	/**
	 * Sets the console command history and stores the project.
	 * @param history the history
	 * @throws IOException if the project file can not be written
	 */
	public void setCommandHistory(List<String> history) throws IOException {
		commandHistory = new ArrayList<String>(history);
		save();
	}

	@Override
	public String toString() {
		return folder.getAbsolutePath();
	}
}
