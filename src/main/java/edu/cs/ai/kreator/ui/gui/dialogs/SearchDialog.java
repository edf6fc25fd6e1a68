/*
 * Finds successive occurrences of a string in a text component and selects each one. The Find
 * button searches the component's current text from a stored position. textPosition and
 * previousSearch persist between clicks, so repeated Find steps forward, and typing a different
 * string restarts from the beginning. The Close button and the window's close box both hide and
 * dispose the dialog.
 */
package edu.cs.ai.kreator.ui.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * A dialog to search in a text.
 */
public class SearchDialog extends JDialog implements WindowListener,
        ActionListener {

    /** An auto-generated id */
    private static final long serialVersionUID = 1L;

    /** the text to search */
    private JTextComponent text;

    /** the position within the text */
    private int textPosition;

    /** the search string */
    private JTextField searchField;

    /** the previous search string */
    private String previousSearch = "";

    /** String constants */
    private final String COMMAND_CLOSE = "close";

    /** String constants */
    private final String COMMAND_FIND = "find";

    /**
     * Creates a new search dialog.
     * @param parent
     *            the gui
     * @param text
     *            the text to search
     */
    public SearchDialog(final Frame parent, final JTextComponent text) {
        // Only a reference is kept; each Find reads the component's current text, so edits made
        // while the dialog is open are searched.
        this.text = text;
        // The dialog listens to its own window so that windowClosing can dispose it.
        addWindowListener(this);

        setTitle("Search");
        setSize(250, 120);
        // With a null parent, as in main, the dialog is centred on the screen.
        setLocationRelativeTo(parent);

        JButton buttonClose = new JButton("Close");
        buttonClose.setActionCommand(COMMAND_CLOSE);
        buttonClose.addActionListener(this);

        JButton buttonFind = new JButton("Find");
        buttonFind.setActionCommand(COMMAND_FIND);
        buttonFind.addActionListener(this);

        searchField = new JTextField();
        JLabel label = new JLabel(" Find: ");

        setLayout(new BorderLayout());
        JPanel topPanel = new JPanel(new BorderLayout());
        add(topPanel, BorderLayout.NORTH);
        topPanel.add(label, BorderLayout.WEST);
        topPanel.add(searchField, BorderLayout.CENTER);

        JPanel findPanel = new JPanel(new BorderLayout());
        // The empty panel fills the centre, so the Find button sits at the right edge under the
        // field.
        topPanel.add(findPanel, BorderLayout.SOUTH);
        findPanel.add(buttonFind, BorderLayout.EAST);
        findPanel.add(new JPanel(), BorderLayout.CENTER);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        add(bottomPanel, BorderLayout.SOUTH);
        JPanel hrule = new JPanel();
        // A 1-pixel gray bottom line outside 5 pixels of empty space above and below forms a
        // separator over the Close button.
        Border eBorder = BorderFactory.createEmptyBorder(5, 0, 5, 0);
        Border mBorder = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray);
        hrule.setBorder(BorderFactory.createCompoundBorder(mBorder, eBorder));
        bottomPanel.add(hrule, BorderLayout.NORTH);
        bottomPanel.add(buttonClose, BorderLayout.EAST);
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(final WindowEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(final WindowEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(final WindowEvent e) {
        setVisible(false);
        dispose();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(final WindowEvent e) {
        // ignored

    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(final WindowEvent e) {
        // ignored

    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(final WindowEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(final WindowEvent e) {
        // ignored
    }

    /*
     * (non-Javadoc)
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent e) {
        if (e.getActionCommand().equals(COMMAND_CLOSE)) {
            setVisible(false);
            dispose();
        } else if (e.getActionCommand().equals(COMMAND_FIND)) {
            // A changed string resets the start position to 0, so a new search begins at the top
            // of the text.
            if (!searchField.getText().equals(previousSearch)) {
                textPosition = 0;
                previousSearch = searchField.getText();
            }

            // When nothing more is found the position is left as it is, so the search does not
            // wrap: further Find clicks keep reporting "String not found" until the search string
            // changes.
            int index = text.getText().indexOf(previousSearch, textPosition);
            if (index == -1) {
                JOptionPane.showMessageDialog(getFocusOwner(),
                        "String not found");
            } else {
                text.select(index, index + previousSearch.length());
                text.requestFocus();
                // Moving just one past the match start lets the next search find overlapping
                // matches. In "A text to search in.", searching "t" selects indices 2, 5 and 7 in
                // turn.
                textPosition = index + 1;
            }
        }
    }

    /**
     * Main method for testing purposes.
     * @param args the arguments from the command line
     */
    public static void main(final String[] args) {
        // Opens the dialog on a sample text with no parent frame.
        new SearchDialog(null, new JTextArea("A text to search in.")).setVisible(true);
    }

}
