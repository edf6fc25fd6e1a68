package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;

import java.io.File;
import java.util.List;

/**
 * A project: a folder, its member files and its histories.
 */
public class Project {

	public File getFolder() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<DataFile> getFiles() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public List<SampleCollection> getSampleCollections() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void addKReatorFileListener(KreatorFileListener listener) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
