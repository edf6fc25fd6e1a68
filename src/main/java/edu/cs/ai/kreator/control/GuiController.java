package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.KreatorMain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The controller of the user interface: the commands of the menu and the toolbar.
 */
public class GuiController implements ActionListener {

	public void init() {
	}

	/**
	 * Closes the user interface.
	 * @return true if all is ready for shut down
	 */
	public boolean shutDown() {
		KreatorMain.getUserInterface().shutDown();
		return true;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
