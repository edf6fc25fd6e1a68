package edu.cs.ai.kreator;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Outputs System.out and System.err to a message console provided by a
 * JTextArea.
 */
class TextAreaOutputStream extends OutputStream {
    
    /**
     * The text area where System.out and System.err is redirected in.
     */
    private final JTextArea textArea;
    
    /**
     * The original PrintStream (for example System.out
     * or System.err).
     */
    private final PrintStream origStream;
    
    /**
     * Initializes the TextAreaOutputStream.
     * 
     * @param area             the text area to redirect the output to
     * @param stream         the original output stream (System.out, System.err)
     */
    TextAreaOutputStream(JTextArea area, PrintStream stream) {
        this.textArea = area;
        this.origStream = stream;
    }
    
    /**
     * Appends the specified character to the output stream.
     * 
     * @param i        the byte to append
     */
    @Override
    public final void write(final int i) { 

        // Each byte becomes one char, so multi-byte characters written this way appear garbled.
        final String text = String.valueOf((char) i);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Appending, counting and the limit check are queued on the event dispatch thread,
                // where the check replaces the text area content, so none of them race.
                textArea.append(text);
                KreatorMain.textAreaCounter++;
                checkOutputLimit(textArea);
            }
        });
        this.origStream.write(i);
    }
    
    /**
     * Appends some text to the output stream.
     * 
     * @param b the text as byte-array.
     * @param offset        the offset (characters from beginning of text)
     * @param length        the length of text at current offset number
     */
    @Override
    public final void write(final byte[] b, int offset, int length) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if ((offset < 0) || (offset > b.length)
                           || (length < 0) 
                           || ((offset + length) > b.length) 
                           || ((offset + length) < 0)
                           ) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return;
        }
        // Decoded with the platform default charset; the caret is moved to the end afterwards so
        // the newest output stays visible.
        final String text = new String(b, offset, length);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                textArea.append(text);
                KreatorMain.textAreaCounter += length;
                checkOutputLimit(textArea);
                textArea.setCaretPosition(textArea.getText().length());
            }
        });
        this.origStream.print(text);
    }
    
    /**
     * Checks if the amount of characters written to the text area
     * reached the text area limit {@link KreatorMain#TEXT_AREA_LIMIT}.
     * 
     * In that case, the first <b>half</b> of the text area's content is removed.
     * @param textArea        the text area to check
     */
    final void checkOutputLimit(JTextArea textArea) {
        // Counting restarts at 0 after trimming, although about half the text remains; e.g.
        // 1,000,000 characters shrink to 500,000 plus the header.
        if (KreatorMain.textAreaCounter >= KreatorMain.TEXT_AREA_LIMIT) {
            String content = textArea.getText();
            textArea.setText("#### The PREVIOUS HALF OF THE OUTPUT HAS BEEN CLEARED ####\n"
                    + content.substring(content.length() / 2));
            KreatorMain.textAreaCounter = 0;
        }
    }
    
}
