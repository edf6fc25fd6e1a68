package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.logic.LanguageFactory.GeneralizedPredicate;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The outline of the open knowledge base: its predicates, or its parse error. Selecting a
 * predicate selects its first place in the editor.
 */
public class Outline extends JPanel implements ListSelectionListener {

	private static final long serialVersionUID = 1L;

	/** The file tabs whose selected editor the outline points into. */
	private FileTabbedPane mainspace;

	/** The lines shown: predicates as name/arity, or the parse error. */
	private final DefaultListModel<String> lines = new DefaultListModel<String>();

	/** The predicates shown, in the order of the lines. */
	private final List<GeneralizedPredicate> predicates = new ArrayList<GeneralizedPredicate>();

	private final JList<String> list = new JList<String>(lines);

	/**
	 * Creates an empty outline.
	 */
	public Outline() {
		super(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder("Outline"));
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		add(new JScrollPane(list), BorderLayout.CENTER);
	}

	/**
	 * @param mainspace the file tabs whose editors the outline points into
	 */
	public void setMainspace(FileTabbedPane mainspace) {
		this.mainspace = mainspace;
	}

	/**
	 * Shows the predicates of the given file if it is a knowledge base, else nothing.
	 * @param file the open file, or null
	 */
	public void update(DataFile file) {
		// Both are cleared together so that a line's index stays the index of its predicate.
		lines.clear();
		predicates.clear();
		if (!(file instanceof KnowledgebaseFile)) {
			return;
		}
		try {
			for (GeneralizedPredicate predicate : ((KnowledgebaseFile) file).getModel().getLanguage().getPredicates()) {
				if (predicate.getName().equals("=")) {
					continue; // built in, not the knowledge base's own
				}
				predicates.add(predicate);
				lines.addElement(predicate.getName() + "/" + predicate.getArity());
			}
		} catch (ParsingException e) {
			// The error line comes after any predicates, so its index is never below
			// predicates.size() and selecting it does nothing.
			lines.addElement(e.getMessage());
		}
	}

	/**
	 * Selects the first place of the chosen predicate in the selected editor.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		int index = list.getSelectedIndex();
		// Skips events during a drag, a cleared selection (-1), the error line, and the case where
		// no editor is open.
		if (e.getValueIsAdjusting() || index < 0 || index >= predicates.size()
				|| mainspace.getSelectedTab() == null) {
			return;
		}
		JEditorPane editor = mainspace.getSelectedTab().getEditor();
		// The lookarounds match the name only as a whole word: for "bird", "birds" and "songbird"
		// are passed over, though "_" counts as a word character. Pattern.quote makes symbols in
		// the name literal.
		Matcher m = Pattern.compile("(?<!\\w)" + Pattern.quote(predicates.get(index).getName()) + "(?!\\w)")
				.matcher(editor.getText());
		if (m.find()) {
			// The editor gets the focus first, so that the selection is shown.
			editor.requestFocusInWindow();
			editor.select(m.start(), m.end());
		}
	}
}
