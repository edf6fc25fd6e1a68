package edu.cs.ai.kreator.ui.gui.listener;

import java.util.EventObject;

/**
 * Tells that a file, or the set of files of a project, has changed.
 */
public class KreatorFileEvent extends EventObject {

	/**
	 * Kept fixed because EventObject is Serializable. Change it only when the serialized form
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * @param source the changed file or project
	 */
	public KreatorFileEvent(Object source) {
		super(source);
	}
}
