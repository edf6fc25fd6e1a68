package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.ui.KreatorUserInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame of KReator's dialogs: a header with an icon and a description, a canvas, OK and Cancel.
 * The dialog is modal; OK calls {@link #actionOk()}, which closes the dialog when it is done, Cancel
 * closes it. A subclass registers the dialog as its own window listener, so closing the window
 * disposes it.
 */
public abstract class KreatorDialog extends JDialog implements ActionListener, WindowListener {

	private static final long serialVersionUID = 1L;

	/** Action command of the OK button */
	private static final String COMMAND_OK = "dialog ok";

	/** Action command of the Cancel button */
	private static final String COMMAND_CANCEL = "dialog cancel";

	private JPanel mainCanvas = new JPanel();

	/**
	 * Creates a modal dialog centred on its parent.
	 * @param parent the owning frame
	 * @param title the title
	 * @param width the width
	 * @param height the height
	 * @param iconPath the path of the header's icon, relative to the working directory
	 * @param description the header's text
	 */
	public KreatorDialog(Frame parent, String title, int width, int height, String iconPath, String description) {
		// true makes the dialog modal: showing it blocks the caller until it is hidden.
		super(parent, title, true);
		setSize(width, height);
		// This comes after setSize, so the dialog is centred at its final size.
		setLocationRelativeTo(parent);
		setLayout(new BorderLayout());

		// The path is relative to the working directory; a missing image leaves the header without
		// an icon rather than failing.
		JLabel header = new JLabel(description, new ImageIcon(iconPath), JLabel.LEADING);
		header.setIconTextGap(12);
		header.setOpaque(true);
		header.setBackground(Color.white);
		header.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray),
				BorderFactory.createEmptyBorder(6, 8, 6, 8)));
		add(header, BorderLayout.NORTH);

		mainCanvas.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		add(mainCanvas, BorderLayout.CENTER);

		JButton ok = new JButton("OK");
		ok.setActionCommand(COMMAND_OK);
		ok.addActionListener(this);
		JButton cancel = new JButton("Cancel");
		cancel.setActionCommand(COMMAND_CANCEL);
		cancel.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
		// Enter presses OK, which calls actionOk.
		getRootPane().setDefaultButton(ok);
	}

	/**
	 * Returns the panel that a subclass fills with its controls.
	 * @return the main canvas
	 */
	public JPanel getMainCanvas() {
		return mainCanvas;
	}

	/**
	 * Does the dialog's work when OK is pressed; closes the dialog unless the input is to be
	 * corrected.
	 */
	protected abstract void actionOk();

	/**
	 * Returns the data file of the given name in the given folder, if it is of the given kind.
	 * Shows an error for an empty name or a file of another kind, and asks before an existing file
	 * is overwritten.
	 * @param folder the folder of the file
	 * @param name the name the user entered
	 * @param kind the kind of data file wanted
	 * @return the data file, or null if the user is to correct the name
	 */
	protected <T extends DataFile> T getOutputFile(File folder, String name, Class<T> kind) {
		KreatorUserInterface ui = KreatorMain.getUserInterface();
		// The name is trimmed both for this check and for the file, so "  " counts as empty.
		if (name.trim().isEmpty()) {
			ui.showErrorDialog("Please enter the name of the output file.", "Error");
			return null;
		}
		DataFile file;
		try {
			file = KreatorMain.getFileController().getDataFile(new File(folder, name.trim()));
		} catch (DataFileNotGeneratedException e) {
			ui.showErrorDialog(e.getMessage(), "Error");
			return null;
		}
		// isInstance is also false for null, so a null file gets the same message.
		if (!kind.isInstance(file)) {
			ui.showErrorDialog("The output file must be a "
					+ (kind == KnowledgebaseFile.class ? "knowledge base." : "sample collection."), "Error");
			return null;
		}
		// Any answer but 0 keeps the existing file and returns null, so the user can pick another
		// name.
		if (file.exists() && ui.showYesNoOptionPane("The file '" + file.getName()
				+ "' exists already. Do you want to overwrite it?", "Overwrite file?") != 0) {
			return null;
		}
		return kind.cast(file);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (COMMAND_OK.equals(e.getActionCommand())) {
			// actionOk closes the dialog itself, and only when the input is accepted.
			actionOk();
		} else if (COMMAND_CANCEL.equals(e.getActionCommand())) {
			// Hiding ends the modal wait of the caller; dispose frees the window.
			setVisible(false);
			dispose();
		}
	}

	@Override
	public void windowOpened(WindowEvent e) {
		// ignored
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// This runs only for dialogs that were added as their own window listener.
		setVisible(false);
		dispose();
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// ignored
	}

	@Override
	public void windowIconified(WindowEvent e) {
		// ignored
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		// ignored
	}

	@Override
	public void windowActivated(WindowEvent e) {
		// ignored
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		// ignored
	}
}
