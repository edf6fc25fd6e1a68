package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.ui.KreatorFileChooser;

import java.awt.Component;

import javax.swing.JFileChooser;

/**
 * A file chooser that starts in the folder chosen last.
 */
public class FileChooser extends JFileChooser implements KreatorFileChooser {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a chooser in the folder chosen last.
	 */
	public FileChooser() {
		super(KreatorMain.getLastChosenDir());
	}

	@Override
	public int showOpenDialog() {
		// The user interface must be a Component to serve as the dialog's parent.
		int result = showOpenDialog((Component) KreatorMain.getUserInterface());
		// On cancel, the folder chosen last stays as it was. A chosen folder is remembered as it
		// is, a chosen file by its parent.
		if (result == APPROVE_OPTION && getSelectedFile() != null) {
			KreatorMain.setLastChosenDir(getSelectedFile().isDirectory() ? getSelectedFile()
					: getSelectedFile().getParentFile());
		}
		return result;
	}
}
