/*
 * Collects a query for a knowledge base, plus optional evidence from up to three sources, and runs
 * the query in a new console pane. The constructor builds the query field and the evidence panel.
 * The three evidence checkboxes share one action command, and actionPerformed keeps each evidence
 * input enabled only while its checkbox is selected. mouseClicked lets clicks on labels and inputs
 * toggle or select those checkboxes. keyPressed steps through a query history list loaded in the
 * constructor, and Enter calls actionOk, which joins query and typed evidence into one string,
 * collects evidence files, appends the string to the history and saves it, then executes the
 * composed command and disposes the dialog.
 */
package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.scripting.KreatorScriptEngine;
import edu.cs.ai.kreator.ui.KreatorFileChooser;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;
import edu.cs.ai.kreator.ui.gui.filefilters.SampleCollectionFileFilter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * Dialog to interact with the user while querying a knowledge base.
 */
public class QueryDialog extends KreatorDialog implements KeyListener,
        MouseListener {

    private static final long serialVersionUID = 1L;

    public static final Logger LOG = Logger.getLogger(QueryDialog.class);

    /** the history of queries */
    private List<String> queryHistory;

    /** the position in the query history */
    private int historyPosition = 0;

    /** text field where the query is entered */
    private JTextField queryText;

    /** text area where the additional evidence is entered */
    private JTextArea evidenceText;

    /** button to open a file */
    private JButton fileopen;

    /** label that is clickable to inform that input window shall be used */
    private JLabel labelFromInput;

    /** label that is clickable to inform that external file shall be used */
    private JLabel labelFromExternalFile;

    /** label that is clickable to inform that project file shall be used */
    private JLabel labelFromProjectFile;

    /** box with all project files */
    private JComboBox evidenceFileProjectComboBox;

    /** Text field where the additional evidence file will appear */
    private JTextField evidenceFileExternalTextField;

    /** The external file that will be used by knowlegde base */
    private File evidenceFileExternal;

    /** check box to decide whether the text input field will be used */
    JCheckBox checkTextEvidence;

    /** check box to decide whether the current project files will be used */
    JCheckBox checkProjectFileEvidence;

    /** check box to decide whether the external files will be used */
    JCheckBox checkExternalFileEvidence;

    /** the knowledgebase that will be queried */
    private KnowledgebaseFile knowledgebaseFile;

    /** Action command of "open external file" button */
    private final String openExternalFile = "open external file";

    /** Action command of all checkboxes */
    private final String checkChanged = "check changed";

    /**
     * Creates a new query dialog.
     * @param parent
     *            the parent owning frame
     * @param knowledgebaseFile
     *            the knowledge base that will be queried
     */
    public QueryDialog(final Frame parent,
            final KnowledgebaseFile knowledgebaseFile) {
        super(
                parent,
                "Query knowledgebase " + knowledgebaseFile.getName(),
                700,
                450,
                "oxygen/48x48/actions/help-hint.png",
                "Query a knowledge base.");

        // Kept for actionOk, which checks that it is saved and passes it into the composed query
        // command.
        this.knowledgebaseFile = knowledgebaseFile;

        // addWindowListener takes this only as a WindowListener, which QueryDialog is through its
        // superclass, so the dialog's own window events go to the listener methods it inherits.
        addWindowListener(this);

        evidenceFileProjectComboBox = new JComboBox();
        evidenceFileProjectComboBox.setEnabled(false);
        // Without a current project the list stays empty, and the project checkbox is disabled
        // further down.
        if (KreatorMain.getProjectController().getCurrentProject() != null) {
            for (File file : KreatorMain.getProjectController()
                    .getCurrentProject().getSampleCollections()) {
                evidenceFileProjectComboBox.addItem(file.getName());
            }
        }
        // Clicks on the list reach mouseClicked, which selects the project checkbox if it is not
        // selected yet.
        evidenceFileProjectComboBox.addMouseListener(this);

        // The same list object is appended to in actionOk and written back to whichever store it
        // came from here: the project's history or the global configuration.
        if (ConfigurationFacility
                .getProperty(Configuration.QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC)) {
            queryHistory = KreatorMain.getProjectController()
                    .getQueryHistory();
        } else {
            queryHistory = ConfigurationFacility
                    .getProperty(Configuration.QUERIES__QUERY_HISTORY);
        }

        JPanel queryPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        queryPanel.setLayout(gridbag);
        JLabel label = new JLabel(" Query:");
        addComponent(queryPanel, gridbag, label, 0, 0, 1, 1, 0, 0);
        queryPanel.add(label);
        queryText = new JTextField();
        queryText.addKeyListener(this);
        // The field is the last in its row, and a weightx of 1 lets it take the spare width.
        addComponent(queryPanel, gridbag, queryText, 1, 0,
                GridBagConstraints.REMAINDER, 1, 1, 0);

        JPanel evidencePanel = new JPanel();
        evidencePanel.setBorder(BorderFactory.createTitledBorder("Evidence"));
        gridbag = new GridBagLayout();
        evidencePanel.setLayout(gridbag);

        checkTextEvidence = new JCheckBox();
        checkTextEvidence.addActionListener(this);
        checkTextEvidence.setActionCommand(checkChanged);
        checkProjectFileEvidence = new JCheckBox();
        checkProjectFileEvidence.addActionListener(this);
        checkProjectFileEvidence.setActionCommand(checkChanged);
        // No project means no sample collections to pick from, so this source cannot be selected.
        if (KreatorMain.getProjectController().getCurrentProject() == null) {
            checkProjectFileEvidence.setEnabled(false);
        }
        checkExternalFileEvidence = new JCheckBox();
        checkExternalFileEvidence.addActionListener(this);
        checkExternalFileEvidence.setActionCommand(checkChanged);

        evidenceText = new JTextArea();
        // Starts disabled like the other evidence inputs; actionPerformed enables it when its
        // checkbox is ticked.
        evidenceText.setEnabled(false);
        evidenceText.setRows(4);
        evidenceText.setMinimumSize(new Dimension(100, 100));
        // A click on the text area reaches mouseClicked, which ticks the text checkbox if needed
        // and moves focus into the area.
        evidenceText.addMouseListener(this);
        JScrollPane scrollPane = new JScrollPane(evidenceText);

        evidenceFileExternalTextField = new JTextField();
        evidenceFileExternalTextField.setEnabled(false);
        evidenceFileExternalTextField.addMouseListener(this);
        fileopen = new JButton("open");
        fileopen.addActionListener(this);
        // The distinct action command lets actionPerformed tell this button apart from the
        // checkboxes, which all send checkChanged.
        fileopen.setActionCommand(openExternalFile);
        fileopen.addMouseListener(this);
        fileopen.setEnabled(false);

        // The labels are extra click targets: mouseClicked maps a click on each one to a doClick
        // on its checkbox.
        labelFromInput = new JLabel("from input");
        labelFromInput.addMouseListener(this);
        labelFromProjectFile = new JLabel("from project file");
        labelFromProjectFile.addMouseListener(this);
        labelFromExternalFile = new JLabel("from external file");
        labelFromExternalFile.addMouseListener(this);

        // Column 0 holds the three checkboxes and column 1 their labels and inputs; each label
        // ends its row with REMAINDER, so its input starts on the next row.
        addComponent(evidencePanel, gridbag, checkTextEvidence, 0, 1, 1, 1, 0,
                0);
        addComponent(evidencePanel, gridbag, labelFromInput, 1, 1,
                GridBagConstraints.REMAINDER, 1, 1, 0);
        // The text area spans rows 2 and 3 and is the only part of this panel with weighty 1, so
        // it takes the extra height when the dialog grows.
        addComponent(evidencePanel, gridbag, scrollPane, 1, 2, 1, 2, 1, 1);
        addComponent(evidencePanel, gridbag, checkProjectFileEvidence, 0, 4, 1,
                1, 0, 0);
        addComponent(evidencePanel, gridbag, labelFromProjectFile, 1, 4,
                GridBagConstraints.REMAINDER, 1, 0, 0);
        // The list is next to last in its row.
        addComponent(evidencePanel, gridbag, evidenceFileProjectComboBox, 1, 5,
                GridBagConstraints.RELATIVE, 1, 0, 0);
        addComponent(evidencePanel, gridbag, checkExternalFileEvidence, 0, 6, 1,
                1, 0, 0);
        addComponent(evidencePanel, gridbag, labelFromExternalFile, 1, 6,
                GridBagConstraints.REMAINDER, 1, 0, 0);
        // RELATIVE leaves the last cell of row 7 for the open button in column 2.
        addComponent(evidencePanel, gridbag, evidenceFileExternalTextField, 1,
                7, GridBagConstraints.RELATIVE, 1, 0, 0);
        addComponent(evidencePanel, gridbag, fileopen, 2, 7,
                GridBagConstraints.REMAINDER, 1, 0, 0);

        gridbag = new GridBagLayout();
        getMainCanvas().setLayout(gridbag);
        // The query row takes the full width but no extra height; the evidence panel below ends
        // both row and column and has weighty 1, so resizing mainly grows the evidence area.
        addComponent(getMainCanvas(), gridbag, queryPanel, 0, 0,
                GridBagConstraints.REMAINDER, 1, 1, 0);
        addComponent(getMainCanvas(), gridbag, evidencePanel, 0, 1,
                GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1, 1);
    }

    /**
     * Adds a component with given constraints to a container where the layout
     * must be a grid bag layout.
     * @param cont
     *            the container, whose layout is the given grid bag layout
     * @param gbl
     *            the grid bag layout
     * @param c
     *            the component to add
     * @param x
     *            x position
     * @param y
     *            y position
     * @param width
     *            width
     * @param height
     *            height
     * @param weightx
     *            the relative horizontal size
     * @param weighty
     *            the relative vertical size
     */
    private void addComponent(final Container cont, final GridBagLayout gbl,
            final Component c, final int x, final int y, final int width,
            final int height, final double weightx, final double weighty) {
        // Every component fills its cell in both directions, with 2 pixels of vertical and 4 of
        // horizontal margin and no internal padding.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.insets = new Insets(2, 4, 2, 4);
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbl.setConstraints(c, gbc);
        cont.add(c);
    }

    /*
     * (non-Javadoc)
     * @see
     * edu.cs.ai.kreator.ui.gui.dialogs.KreatorDialog#actionPerformed(java.awt
     * .event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent e) {
        // The base dialog sees every event first; only this class's two commands are matched
        // below, so any other command falls through untouched.
        super.actionPerformed(e);

        if (e.getActionCommand().equals(openExternalFile)) {
            KreatorFileChooser chooser = KreatorMain.getUserInterface()
                    .getFileChooser();
            // The chooser opens at the project path; the chosen file replaces an earlier one only
            // on approval, so cancelling keeps the previous choice.
            chooser.setSelectedFile(KreatorMain.getProjectController()
                    .getProjectPath());
            chooser.addChoosableFileFilter(new SampleCollectionFileFilter());
            int val = chooser.showOpenDialog();
            if (val == JFileChooser.APPROVE_OPTION) {
                evidenceFileExternal = chooser.getSelectedFile();
                evidenceFileExternalTextField.setText(evidenceFileExternal
                        .toString());
            }
        } else if (e.getActionCommand().equals(checkChanged)) {
            // Because all three checkboxes send the same command, all three inputs are re-synced
            // on any change; the external file source enables both its field and the open button.
            if (checkTextEvidence.isSelected()) {
                evidenceText.setEnabled(true);
            } else {
                evidenceText.setEnabled(false);
            }
            if (checkProjectFileEvidence.isSelected()) {
                evidenceFileProjectComboBox.setEnabled(true);
            } else {
                evidenceFileProjectComboBox.setEnabled(false);
            }
            if (checkExternalFileEvidence.isSelected()) {
                evidenceFileExternalTextField.setEnabled(true);
                fileopen.setEnabled(true);
            } else {
                evidenceFileExternalTextField.setEnabled(false);
                fileopen.setEnabled(false);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(final MouseEvent e) {
        // A click on an input only ever selects its checkbox, while a click on a label toggles it;
        // doClick fires actionPerformed with checkChanged, so the matching input is enabled or
        // disabled at once.
        if (e.getComponent() == evidenceText) {
            if (!checkTextEvidence.isSelected()) {
                checkTextEvidence.doClick();
                evidenceText.requestFocusInWindow();
            }
        } else if (e.getComponent() == labelFromExternalFile) {
            checkExternalFileEvidence.doClick();
        } else if (e.getComponent() == labelFromInput) {
            checkTextEvidence.doClick();
        } else if (e.getComponent() == labelFromProjectFile) {
            checkProjectFileEvidence.doClick();
        } else if (e.getComponent() == evidenceFileProjectComboBox) {
            if (!checkProjectFileEvidence.isSelected()) {
                checkProjectFileEvidence.doClick();
            }
        } else if ((e.getComponent() == evidenceFileExternalTextField)
                || (e.getComponent() == fileopen)) {
            // The checkbox click must run first because it enables the open button, and a disabled
            // button ignores doClick; in this order the file chooser opens right away.
            if (!checkExternalFileEvidence.isSelected()) {
                checkExternalFileEvidence.doClick();
                evidenceFileExternalTextField.requestFocusInWindow();
                fileopen.doClick();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(final MouseEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(final MouseEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(final MouseEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(final MouseEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    public void keyPressed(final KeyEvent e) {
        // historyPosition counts entries back from the newest, with 0 meaning a blank field. With
        // history [a, b, c], the first Up gives position 1 and shows index 3 - 1 = 2, "c"; a
        // fourth Up keeps position 3 and shows "a" again. On an empty list the position stays 0
        // and nothing is read.
        if (e.getKeyCode() == KeyEvent.VK_UP) {
            if (historyPosition < queryHistory.size()) {
                historyPosition++;
            }
            if (!queryHistory.isEmpty()) {
                queryText.setText(queryHistory.get(queryHistory.size()
                        - historyPosition));
            }
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            // Down moves toward newer entries; going from position 1 to 0 clears the field.
            if (historyPosition > 0) {
                historyPosition--;
            }
            if (historyPosition == 0) {
                queryText.setText("");
            } else {
                if (!queryHistory.isEmpty()) {
                    queryText.setText(queryHistory.get(queryHistory.size()
                            - historyPosition));
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Consumed so the key press goes no further; Enter submits the dialog the same way as
            // OK.
            e.consume();
            actionOk();
        }
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    public void keyReleased(final KeyEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    public void keyTyped(final KeyEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see edu.cs.ai.kreator.ui.gui.dialogs.KreatorDialog#actionOk()
     */
    protected void actionOk() {
        // An unsaved or missing knowledge base stops here, before the history is touched or
        // anything runs.
        if (!KreatorMain.getFileController().checkForExistingAndSaved(
                knowledgebaseFile)) {
            KreatorMain
                    .getUserInterface()
                    .showErrorDialog("You cannot query an unsaved knowlege base.",
                            "Error");
            return;
        }

        String fullQueryText = queryText.getText();
        if (checkTextEvidence.isSelected()
                && !evidenceText.getText().equals("")) {
            String evidence = evidenceText.getText().trim();
            // Newlines become commas, and a comma that already ends a line absorbs the newlines
            // after it. So "a,\nb\n\nc" becomes "a,b,c" rather than "a,,b,c".
            evidence = evidence.replaceAll(",\\n+", ",");
            evidence = evidence.replaceAll("\\n+", ",");

            // A query without "|" gets one before the evidence, so "q" becomes "q|a,b,c". A query
            // that already has evidence gets a comma instead, so "q|e" becomes "q|e,a,b,c".
            if (fullQueryText.contains("|")) {
                fullQueryText = fullQueryText + ",";
            } else {
                fullQueryText = fullQueryText + "|";
            }
            fullQueryText = fullQueryText + evidence;

            LOG.debug("Full query text including additional evidece: "
                    + fullQueryText);
        }

        // Holds at most two files, one per file source, and stays empty when neither file source
        // is selected with a file.
        ArrayList<File> evidenceFiles = new ArrayList<File>();
        // the project file is only used once one is selected; a project without sample
        // collections has none
        if (checkProjectFileEvidence.isSelected()
                && evidenceFileProjectComboBox.getSelectedItem() != null) {
            // The list holds only file names, so the path is rebuilt from the project path, the
            // platform separator and the selected name.
            String filename = KreatorMain.getProjectController()
                    .getProjectPath().getAbsolutePath()
                    + File.separatorChar
                    + evidenceFileProjectComboBox.getSelectedItem();
            evidenceFiles.add(new File(filename));
        }
        // the external file is only used once one has been chosen
        if (checkExternalFileEvidence.isSelected()
                && evidenceFileExternal != null) {
            String filename = evidenceFileExternal.getAbsolutePath();
            evidenceFiles.add(new File(filename));
        }

        // The stored entry is the full text including typed evidence, so recalling it with Up
        // brings the evidence back too; a repeated query is stored again.
        queryHistory.add(fullQueryText);
        // Written back to the store the constructor read from, chosen by the same configuration
        // flag.
        if (ConfigurationFacility
                .getProperty(Configuration.QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC)) {
            try {
                KreatorMain.getProjectController()
                        .setQueryHistory(queryHistory);
            } catch (IOException e) {
                // A failed save is reported and logged, but the entry stays in the in-memory list
                // and the query still runs.
                KreatorMain
                        .getUserInterface()
                        .showErrorDialog(
                                "The query history could not be saved due to I/O-errors.",
                                "Error");
                LOG.error(e);
            }
        } else {
            ConfigurationFacility.setProperty(
                    Configuration.QUERIES__QUERY_HISTORY, queryHistory);
        }

        // The tab title shows at most 20 characters of the query. A 25-character query shows its
        // first 20 followed by "...", while one of 20 or fewer shows as is.
        ConsolePane consolePane = new ConsolePane(
                "Query \""
                        + ((fullQueryText.length() > 20) ? fullQueryText
                                .substring(0, 20)
                                + "..." : fullQueryText) + "\"");
        KreatorMain.getUserInterface().getConsoleTabbedPane()
                .addConsolePane(consolePane, consolePane.getName());
        // Each query gets its own console pane, whose script engine runs the command built from
        // the knowledge base, the full query text and the evidence files.
        KreatorScriptEngine scriptEngine = consolePane.getScriptEngine();
        scriptEngine.executeScript(KreatorScriptEngine
                .composeQueryCommand(knowledgebaseFile, fullQueryText,
                        evidenceFiles));
        // Closed only after the query has started; the early return above leaves the dialog open
        // so the user can save and retry.
        setVisible(false);
        dispose();
    }
}
