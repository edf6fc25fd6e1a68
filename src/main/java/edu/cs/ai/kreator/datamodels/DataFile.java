package edu.cs.ai.kreator.datamodels;

import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;
import edu.cs.ai.kreator.ui.gui.listener.StainedListener;

import java.io.File;

/**
 * A file KReator handles, with its content and the listeners to it.
 */
public class DataFile extends File implements StainedListener {

	private static final long serialVersionUID = 1L;

	/**
	 * @param pathname the path of the file
	 */
	public DataFile(String pathname) {
		super(pathname);
	}

	public String getFileContent() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void setFileContent(String content) {
		throw new UnsupportedOperationException("SKELETON");
	}

	public boolean viewsAreStained() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void addKReatorFileListener(KreatorFileListener listener) {
		throw new UnsupportedOperationException("SKELETON");
	}

	@Override
	public void stainedStatusChanged(boolean stained) {
		throw new UnsupportedOperationException("SKELETON");
	}
}
