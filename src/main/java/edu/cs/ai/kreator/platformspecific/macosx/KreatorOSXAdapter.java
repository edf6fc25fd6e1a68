package edu.cs.ai.kreator.platformspecific.macosx;

import edu.cs.ai.kreator.KreatorMain;

import java.awt.Desktop;

/**
 * Connects the about, preferences and quit items of the Mac application menu to KReator.
 */
public class KreatorOSXAdapter {

	/**
	 * Registers the handlers of the application menu.
	 */
	public KreatorOSXAdapter() {
		// Without Desktop support nothing is registered and the menu keeps the platform's default
		// behaviour.
		if (!Desktop.isDesktopSupported()) {
			return;
		}
		Desktop desktop = Desktop.getDesktop();
		// Each handler is set only where the platform offers its action; setting an unsupported
		// one throws UnsupportedOperationException.
		if (desktop.isSupported(Desktop.Action.APP_ABOUT)) {
			desktop.setAboutHandler(e -> KreatorMain.getUserInterface().showAboutDialog());
		}
		if (desktop.isSupported(Desktop.Action.APP_PREFERENCES)) {
			desktop.setPreferencesHandler(e -> KreatorMain.getUserInterface().showPreferences());
		}
		if (desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
			desktop.setQuitHandler((e, response) -> {
				// shutDown exits when nothing vetoes; a veto keeps the application running
				KreatorMain.shutDown();
				response.cancelQuit();
			});
		}
	}
}
