package edu.cs.ai.kreator.logging;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * A log4j appender that writes each event, coloured by its level, to a text pane of the GUI.
 * Until a text pane is given, it writes nothing.
 */
public class TextPaneAppender extends AppenderSkeleton {

	/** The pane written to; {@code null} until {@link #initializeWithTextPane(JTextPane)}. */
	private JTextPane textPane;

	/**
	 * Sets the text pane the events are written to.
	 * @param textPane the logging pane of the GUI
	 */
	public void initializeWithTextPane(JTextPane textPane) {
		this.textPane = textPane;
	}

	@Override
	protected void append(LoggingEvent event) {
		// Read once, so a close() that runs meanwhile cannot null the pane under the queued
		// insertion.
		final JTextPane pane = textPane;
		if (pane == null) {
			return;
		}
		// Without a layout, each event is its rendered message plus a newline.
		StringBuilder text = new StringBuilder(layout != null ? layout.format(event) : event.getRenderedMessage() + "\n");
		// A layout that ignores throwables leaves the stack trace out, so it is appended here; any
		// other layout has already formatted it.
		if (layout == null || layout.ignoresThrowable()) {
			String[] trace = event.getThrowableStrRep();
			if (trace != null) {
				for (String line : trace) {
					text.append(line).append("\n");
				}
			}
		}
		final String message = text.toString();
		final SimpleAttributeSet style = new SimpleAttributeSet();
		StyleConstants.setForeground(style, colorOf(event.getLevel()));
		// Swing documents are changed on the event thread; invokeLater does not block the logging
		// thread and keeps the order of events from one thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Document doc = pane.getDocument();
				try {
					doc.insertString(doc.getLength(), message, style);
				} catch (BadLocationException e) {
					// the end of the document is always a valid location
				}
			}
		});
	}

	/**
	 * Returns the colour of the given level.
	 * @param level the level of an event
	 * @return its colour
	 */
	private static Color colorOf(Level level) {
		// ERROR and above are red, WARN orange, INFO green, and everything below gray.
		if (level.isGreaterOrEqual(Level.ERROR)) {
			return Color.RED;
		} else if (level.isGreaterOrEqual(Level.WARN)) {
			return new Color(200, 120, 0);
		} else if (level.isGreaterOrEqual(Level.INFO)) {
			return new Color(0, 100, 0);
		}
		return Color.GRAY;
	}

	@Override
	public boolean requiresLayout() {
		// Declared true, although append() also handles a missing layout.
		return true;
	}

	@Override
	public void close() {
		// After closing, events are dropped until a pane is given again.
		textPane = null;
	}
}
