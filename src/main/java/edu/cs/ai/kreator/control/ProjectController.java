package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.Project;
import edu.cs.ai.kreator.exceptions.ProjectAlreadyOpenException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The controller of KReator's projects.
 */
public class ProjectController {

	public void init() {
	}

	public boolean shutDown() {
		return true;
	}

	public Project getCurrentProject() {
		return null;
	}

	public File getProjectPath() {
		return null;
	}

	/** Menu: lets the user choose an empty folder and makes it a new project. */
	public void newProject() {
	}

	/** Menu: lets the user choose a project folder and opens it. */
	public void openProject() {
	}

	/** Opens the project in the given folder. */
	public void openProject(File folder) throws ProjectAlreadyOpenException, IOException {
	}

	/** Closes the current project. */
	public void closeProject() {
	}

	public List<String> getCommandHistory() {
		return new ArrayList<String>();
	}

	public void setCommandHistory(List<String> history) throws IOException {
	}

	public void addDataFile(DataFile file) {
	}

	public void removeDataFile(DataFile file) {
	}

	public List<String> getQueryHistory() {
		return new ArrayList<String>();
	}

	public void setQueryHistory(List<String> history) throws IOException {
	}
}
