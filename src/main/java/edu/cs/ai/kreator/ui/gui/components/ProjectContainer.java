package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.Project;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileEvent;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;

import javax.swing.JPanel;

/**
 * The tree of a project's files.
 */
public class ProjectContainer extends JPanel implements KreatorFileListener {

	private static final long serialVersionUID = 1L;

	public ProjectContainer(Project project) {
	}

	public DataFile getSelectedDataFile() throws DataFileNotGeneratedException {
		return null;
	}

	@Override
	public void modelChanged(KreatorFileEvent e) {
	}
}
