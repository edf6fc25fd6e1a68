package edu.cs.ai.kreator.ui.gui.components;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.ModelController;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KreatorScript;
import edu.cs.ai.kreator.datamodels.Project;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileEvent;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of a project's files, under a root named after the project folder. A double-click
 * opens a file; a KReator script's right-click menu runs it.
 */
public class ProjectContainer extends JPanel implements KreatorFileListener {

	private static final long serialVersionUID = 1L;

	/** The project shown. */
	private final Project project;

	/** The tree; its leaves hold the data files. */
	private final JTree tree = new JTree();

	/**
	 * Creates the tree of the given project's files.
	 * @param project the project
	 */
	public ProjectContainer(Project project) {
		super(new BorderLayout());
		this.project = project;
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a left double-click opens a file; the first click of the pair has already
				// selected the node.
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					openSelectedFile();
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				// The popup trigger comes on press on some platforms and on release on others, so
				// both are checked; showPopup ignores the one that isn't the trigger.
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
		// The first build; later ones come from modelChanged.
		refresh();
	}

	/** Builds the tree anew from the project's files, sorted by name. */
	private void refresh() {
		// The root holds the folder name, a String, so selecting it yields no data file.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(project.getFolder().getName());
		List<DataFile> files = project.getFiles();
		files.sort(Comparator.comparing(DataFile::getName));
		for (DataFile file : files) {
			// false: a file node takes no children. Its toString gives the label the tree draws,
			// the file's name.
			root.add(new DefaultMutableTreeNode(file, false) {
				private static final long serialVersionUID = 1L;

				@Override
				public String toString() {
					return ((DataFile) getUserObject()).getName();
				}
			});
		}
		// A new model replaces the whole tree, so the selection does not survive a refresh.
		tree.setModel(new DefaultTreeModel(root));
	}

	/**
	 * @return the file selected in the tree, or null
	 */
	public DataFile getSelectedDataFile() throws DataFileNotGeneratedException {
		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return null;
		}
		Object object = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		// Only leaves hold a DataFile; the root gives null.
		return object instanceof DataFile ? (DataFile) object : null;
	}

	/** Opens the selected file in an editor. */
	private void openSelectedFile() {
		try {
			DataFile file = getSelectedDataFile();
			if (file != null) {
				KreatorMain.getFileController().openDataFile(file);
			}
		} catch (DataFileNotGeneratedException e) {
			KreatorMain.getUserInterface().showErrorDialog(e.getMessage(), "Error");
		}
	}

	/** On a script, selects it and shows the menu that runs it. */
	private void showPopup(MouseEvent e) {
		if (!e.isPopupTrigger()) {
			return;
		}
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null) {
			return;
		}
		// The node under the pointer is selected first, so that it is the selected file when a
		// menu item runs.
		tree.setSelectionPath(path);
		if (!(((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof KreatorScript)) {
			return;
		}
		JPopupMenu menu = new JPopupMenu();
		menu.add(runItem("Run script in new console",
				ModelController.CMD_EXECUTEKREATORSCRIPTFROMPROJECTTREEINNEWCONSOLE));
		menu.add(runItem("Run script in current console",
				ModelController.CMD_EXECUTEKREATORSCRIPTFROMPROJECTTREEINCURRENTCONSOLE));
		menu.show(tree, e.getX(), e.getY());
	}

	/** A menu item that hands the given command of the model controller to it. */
	private JMenuItem runItem(String text, final String command) {
		JMenuItem item = new JMenuItem(text);
		// ModelController compares the command with ==, so the constant itself is passed.
		item.addActionListener(e -> KreatorMain.getModelController().actionPerformed(
				new ActionEvent(ProjectContainer.this, ActionEvent.ACTION_PERFORMED, command)));
		return item;
	}

	/**
	 * Shows the project's files anew when they changed.
	 */
	@Override
	public void modelChanged(KreatorFileEvent e) {
		// Any file event rebuilds the whole tree.
		refresh();
	}
}
