package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.Project;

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
