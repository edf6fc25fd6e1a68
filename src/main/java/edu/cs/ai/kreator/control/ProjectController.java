package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.Project;
import edu.cs.ai.kreator.exceptions.ProjectAlreadyOpenException;
import edu.cs.ai.kreator.ui.KreatorFileChooser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import org.apache.log4j.Logger;

/**
 * The controller of KReator's projects. At most one project is open; while it is, its folder is
 * KReator's working directory.
 */
public class ProjectController {

	public static final Logger LOG = Logger.getLogger(ProjectController.class);

	/** The open project, or null. */
	private Project currentProject = null;

	/**
	 * This may be used to perform required initializations.
	 */
	public void init() {
		// nothing to do for now
	}

	/**
	 * Closes the open project. The files' questions about unsaved changes come first, since the
	 * file controller shuts down after this one: cancelling them vetoes the shut down while the
	 * project is still open.
	 * @return true if all is ready for shut down
	 */
	public boolean shutDown() {
		// If the files veto, the project stays open and nothing is closed.
		if (!KreatorMain.getFileController().shutDown()) {
			return false;
		}
		closeProject();
		return true;
	}

	/**
	 * @return the open project, or null
	 */
	public Project getCurrentProject() {
		return currentProject;
	}

	/**
	 * @return the folder of the open project, or null
	 */
	public File getProjectPath() {
		return currentProject == null ? null : currentProject.getFolder();
	}

	/** Menu: lets the user choose an empty folder and makes it a new project. */
	public void newProject() {
		File folder = chooseFolder();
		if (folder == null) {
			return;
		}
		try {
			newProject(folder);
		} catch (ProjectAlreadyOpenException e) {
			KreatorMain.getUserInterface().showErrorDialog(e.getMessage(), "Error");
		} catch (IOException e) {
			KreatorMain.getUserInterface().showErrorDialog("The project could not be created: "
					+ e.getMessage(), "Error");
		}
	}

	/**
	 * Makes the given folder a new project and opens it.
	 * @param folder the project folder
	 * @throws ProjectAlreadyOpenException if a project is open
	 * @throws IOException if the folder holds a project already or the project file can not be written
	 */
	public void newProject(File folder) throws ProjectAlreadyOpenException, IOException {
		if (currentProject != null) {
			throw new ProjectAlreadyOpenException(currentProject);
		}
		Project project = new Project(folder);
		// Checked before anything is written, so an existing project file is never overwritten.
		if (project.getProjectFile().exists()) {
			throw new IOException("The folder '" + folder.getAbsolutePath() + "' holds a project already.");
		}
		// The result of mkdirs is not checked; if the folder is missing, the save below fails with
		// an IOException.
		folder.mkdirs();
		project.save();
		// The project is loaded back from the file just saved, the same way as when opening.
		openProject(folder);
	}

	/** Menu: lets the user choose a project folder and opens it. */
	public void openProject() {
		File folder = chooseFolder();
		if (folder == null) {
			return;
		}
		try {
			openProject(folder);
		} catch (ProjectAlreadyOpenException e) {
			KreatorMain.getUserInterface().showErrorDialog(e.getMessage(), "Error");
		} catch (IOException e) {
			KreatorMain.getUserInterface().showErrorDialog("The project could not be opened: "
					+ e.getMessage(), "Error");
		}
	}

	private File chooseFolder() {
		KreatorFileChooser chooser = KreatorMain.getUserInterface().getFileChooser();
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// null means the user cancelled.
		if (chooser.showOpenDialog() != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile();
	}

	/**
	 * Opens the project in the given folder: it becomes the working directory and the window
	 * shows it.
	 * @param folder the project folder
	 * @throws ProjectAlreadyOpenException if a project is open
	 * @throws IOException if the folder holds no project or it can not be read
	 */
	public void openProject(File folder) throws ProjectAlreadyOpenException, IOException {
		if (currentProject != null) {
			throw new ProjectAlreadyOpenException(currentProject);
		}
		// Checked first, so a plain folder gives a clear message instead of a failure in load.
		if (!new File(folder, Project.PROJECT_FILE_NAME).exists()) {
			throw new FileNotFoundException("The folder '" + folder.getAbsolutePath() + "' holds no project.");
		}
		currentProject = Project.load(folder);
		KreatorMain.setPwd(currentProject.getFolder());
		if (ConfigurationFacility.getProperty(Configuration.CONSOLE__COMMAND_HISTORY_IS_PROJECT_SPECIFIC)) {
			// The console's own list is refilled in place, replacing its entries rather than
			// appending to them.
			List<String> history = KreatorMain.getUserInterface().getDefaultConsole().getCmdHistory();
			history.clear();
			history.addAll(currentProject.getCommandHistory());
		}
		KreatorMain.getUserInterface().openProject(currentProject);
		LOG.info("Opened the project '" + currentProject + "'.");
	}

	/** Closes the current project. */
	public void closeProject() {
		if (currentProject == null) {
			return;
		}
		// The history is stored in the project before it is cleared. If storing fails, the error
		// is only logged and the history is cleared all the same.
		if (ConfigurationFacility.getProperty(Configuration.CONSOLE__COMMAND_HISTORY_IS_PROJECT_SPECIFIC)) {
			List<String> history = KreatorMain.getUserInterface().getDefaultConsole().getCmdHistory();
			try {
				currentProject.setCommandHistory(history);
			} catch (IOException e) {
				LOG.error("The command history of the project could not be saved.", e);
			}
			history.clear();
		}
		Project project = currentProject;
		// cleared first, so the window's menus see no project
		currentProject = null;
		KreatorMain.getUserInterface().closeProject();
		// This undoes the working directory set in openProject.
		KreatorMain.resetPwd();
		LOG.info("Closed the project '" + project + "'.");
	}

	/**
	 * Adds the file to the open project if it lies in the project's folder.
	 * @param file the file
	 */
	public void addDataFile(DataFile file) {
		// Files outside the project folder are ignored. A failure to save the project is only
		// logged.
		if (currentProject == null || !currentProject.isInFolder(file)) {
			return;
		}
		try {
			currentProject.addFile(file);
		} catch (IOException e) {
			LOG.error("The project '" + currentProject + "' could not be saved.", e);
		}
	}

	/**
	 * Removes the file from the open project.
	 * @param file the file
	 */
	public void removeDataFile(DataFile file) {
		if (currentProject == null) {
			return;
		}
		try {
			currentProject.removeFile(file);
		} catch (IOException e) {
			LOG.error("The project '" + currentProject + "' could not be saved.", e);
		}
	}

	/**
	 * @return the query history: the open project's when it is project-specific, else a new
	 * empty list
	 */
	public List<String> getQueryHistory() {
		if (currentProject != null && ConfigurationFacility.getProperty(
				Configuration.QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC)) {
			return currentProject.getQueryHistory();
		}
		// A new list each time, so changes made to it are not kept.
		return new ArrayList<String>();
	}

	/**
	 * Keeps the query history in the open project when it is project-specific.
	 * @param history the history
	 * @throws IOException if the project file can not be written
	 */
	public void setQueryHistory(List<String> history) throws IOException {
		// Otherwise the history is dropped without an error.
		if (currentProject != null && ConfigurationFacility.getProperty(
				Configuration.QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC)) {
			currentProject.setQueryHistory(history);
		}
	}
}
