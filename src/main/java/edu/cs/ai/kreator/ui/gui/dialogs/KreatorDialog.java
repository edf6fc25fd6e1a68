package edu.cs.ai.kreator.ui.gui.dialogs;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The frame of KReator's dialogs: a header with an icon and a description, a canvas, OK and Cancel.
 */
public abstract class KreatorDialog extends JDialog implements ActionListener, WindowListener {

	private static final long serialVersionUID = 1L;

	private JPanel mainCanvas = new JPanel();

	public KreatorDialog(Frame parent, String title, int width, int height, String iconPath, String description) {
		super(parent, title);
		add(mainCanvas);
	}

	public JPanel getMainCanvas() {
		return mainCanvas;
	}

	protected abstract void actionOk();

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}
}
