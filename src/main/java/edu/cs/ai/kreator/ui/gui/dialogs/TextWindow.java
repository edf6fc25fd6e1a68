package edu.cs.ai.kreator.ui.gui.dialogs;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.ui.gui.GraphicalUserInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Show latex source in text window.
 */
public class TextWindow extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    /** Text area where latex source is presented. */
    JTextArea textArea = new JTextArea();

    /** Close button. */
    JButton close = new JButton("Close");

    /**
     * Create a dialog window to display latex source.
     * @param text
     *            the latex source to display
     */
    public TextWindow(final String text) {
        // Non-modal, so the user can keep working in the main window while the source is shown.
        setModal(false);
        setSize(590, 470);
        setTitle("LaTeX");
        // Centering is done only when the interface is the graphical one, since only that one can
        // be cast to Component.
        if (KreatorMain.getUserInterface() instanceof GraphicalUserInterface) {
            setLocationRelativeTo((Component) KreatorMain.getUserInterface());
        }
        textArea.setText(text);
        // Editable so the source can be changed or selected before copying; edits are not kept
        // anywhere.
        textArea.setEditable(true);
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 14));
        JScrollPane scroll = new JScrollPane(textArea);
        close.addActionListener(this);
        Box panel = Box.createVerticalBox();
        panel.add(scroll);
        panel.add(close);
        setContentPane(panel);
    }

    /**
     * Show dialog.
     * @param parent
     *            the parent container
     */
    public void showTextWindow(final Container parent) {
        if (parent != null) {
            // Places the window 200 pixels right and 100 pixels down from the parent's corner; the
            // parent must be showing on screen.
            setLocation(parent.getLocationOnScreen().x + 200, parent
                    .getLocationOnScreen().y + 100);
        }
        setVisible(true);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(final ActionEvent action) {
        // The close button is the only action source, so every action closes and disposes the
        // window.
        setVisible(false);
        dispose();
    }
}
