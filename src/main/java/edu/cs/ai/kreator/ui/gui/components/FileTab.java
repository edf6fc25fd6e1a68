package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.ui.gui.listener.KreatorFileEvent;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;
import edu.cs.ai.kreator.ui.gui.listener.StainedListener;

import javax.swing.JPanel;

/**
 * The editor of one open file.
 */
public class FileTab extends JPanel implements KreatorFileListener {

	private static final long serialVersionUID = 1L;

	public String getEditorContent() {
		throw new UnsupportedOperationException("SKELETON");
	}

	public void cleanStainedStatus() {
	}

	public void addStainedListener(StainedListener listener) {
	}

	@Override
	public void modelChanged(KreatorFileEvent e) {
	}
}
