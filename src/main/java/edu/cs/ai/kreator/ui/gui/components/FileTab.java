package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileEvent;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;
import edu.cs.ai.kreator.ui.gui.listener.StainedListener;

import java.awt.BorderLayout;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jsyntaxpane.SyntaxDocument;

/**
 * The editor of one open file: a jsyntaxpane editor whose document keeps an undo history.
 * Typing stains the tab until {@link #cleanStainedStatus()}; the tab reloads the file's content
 * when it changes.
 */
public class FileTab extends JPanel implements KreatorFileListener, DocumentListener {

	private static final long serialVersionUID = 1L;

	/** The file shown. */
	private final DataFile file;

	/** The editor. */
	private final JEditorPane editor = new JEditorPane();

	/** Whether the editor holds unsaved changes. */
	private boolean stained = false;

	/** Set while the editor is loaded from the file, so that loading does not stain. */
	private boolean loading = false;

	private final List<StainedListener> stainedListeners = new ArrayList<StainedListener>();

	/**
	 * Creates the editor of the given file, showing its content.
	 * @param file the file
	 */
	public FileTab(DataFile file) {
		super(new BorderLayout());
		this.file = file;
		// The editor is put into its scroll pane before its content type is set, so that the
		// syntax kit can install its line numbers there.
		add(new JScrollPane(editor), BorderLayout.CENTER);
		editor.setContentType("text/plain");
		load();
		// The listener is attached after the first load, so opening a file never stains it.
		editor.getDocument().addDocumentListener(this);
		// The window follows the focused text component with its edit menu.
		if (KreatorMain.getUserInterface() instanceof FocusListener) {
			editor.addFocusListener((FocusListener) KreatorMain.getUserInterface());
		}
	}

	/** Loads the file's content into the editor, with no undo history and no stain. */
	private void load() {
		// The cast relies on the syntax kit installed by setContentType, which makes the document
		// a SyntaxDocument.
		SyntaxDocument document = (SyntaxDocument) editor.getDocument();
		// setText and the redo below both fire insert and remove events; the flag keeps them from
		// staining the tab.
		loading = true;
		editor.setText(file.getFileContent());
		// jsyntaxpane adds typing to the group of edits it last began on that line, unless that
		// group was undone: undoing and redoing the load lets typing begin a group of its own.
		document.doUndo();
		document.doRedo();
		loading = false;
		// setText leaves the caret where the new text ends; a load shows the top of the file.
		editor.setCaretPosition(0);
		// Clearing after the undo and redo leaves no step that would undo the load into an empty
		// editor.
		document.clearUndos();
	}

	/**
	 * @return the editor's text
	 */
	public String getEditorContent() {
		return editor.getText();
	}

	/**
	 * @return the editor
	 */
	public JEditorPane getEditor() {
		return editor;
	}

	/**
	 * Marks the editor as saved and tells the stained listeners.
	 */
	public void cleanStainedStatus() {
		setStained(false);
	}

	/**
	 * @param listener a listener told when the editor gets or loses unsaved changes
	 */
	public void addStainedListener(StainedListener listener) {
		stainedListeners.add(listener);
	}

	private void setStained(boolean stained) {
		// Listeners hear only real changes, so a run of typing sends one event.
		if (this.stained == stained) {
			return;
		}
		this.stained = stained;
		for (StainedListener listener : stainedListeners) {
			listener.stainedStatusChanged(stained);
		}
	}

	/**
	 * Reloads the file's content when it differs from the editor's text.
	 */
	@Override
	public void modelChanged(KreatorFileEvent e) {
		// A change notification carrying the editor's own text, such as after saving, keeps the
		// undo history and the caret.
		if (!file.getFileContent().equals(editor.getText())) {
			load();
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		if (!loading) {
			setStained(true);
		}
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		if (!loading) {
			setStained(true);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// attribute changes do not change the text
	}
}
