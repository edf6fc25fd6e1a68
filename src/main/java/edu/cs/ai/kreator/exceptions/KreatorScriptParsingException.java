package edu.cs.ai.kreator.exceptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.antlr.runtime.RecognitionException;
import org.apache.log4j.Logger;

public class KreatorScriptParsingException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Static because the static makeMessage helpers use it before any instance exists.
	 */
	public static final Logger LOG = Logger.getLogger(
			KreatorScriptParsingException.class);
	
	/**
	 * Constructs an instance of 
	 * <code>{@link KreatorScriptParsingException}</code>
	 * caused by a parsing exception while trying to parse a KReator script
	 * line.
	 * <br/><br/>
	 * The resulting exception will return the line where the syntax error
	 * occurred, the position of the syntax error in the line and the 
	 * exception description provided by ANTLR.
	 * 
	 * @param krscLine The KReator script line where the exception occured.
	 * @param cause The original parsing exception.
	 */
	public KreatorScriptParsingException(String krscLine, Throwable cause) {
		// The message is built before super runs. A null argument therefore throws
		// IllegalArgumentException instead of this exception.
		super(makeMessage(krscLine, cause));
	}
	
	/**
	 * Constructs an instance of 
	 * <code>{@link KreatorScriptParsingException}</code>
	 * caused by a parsing exception while trying to parse a KReator script
	 * file.
	 * <br/><br/>
	 * The resulting exception will return the line where the syntax error
	 * occurred, the position of the syntax error in the line and the 
	 * exception description provided by ANTLR.
	 * 
	 * @param krscFile The KReator script file where the exception occured.
	 * @param cause The original parsing exception.
	 */
	public KreatorScriptParsingException(File krscFile, Throwable cause) {
		super(makeMessage(krscFile, cause));
	}
	
	/**
	 * Constructs a description message for the problem with a KReator
	 * script file where the ANTLR exception <i>cause</i> occurred.
	 * 
	 * @param krscFile The script file. Must not be <code>null</code>.
	 * @param cause Parsing exception. Must not be <code>null</code>.
	 * @return Description for the problem with the KReator script file.
	 * @throws IllegalArgumentException if an argument is <code>null</code>.
	 */
	private static String makeMessage(File krscFile, Throwable cause) {
		if(krscFile != null && cause != null){
			// The line starts empty. It is replaced by the line read from the file, or by a
			// placeholder when there is no position.
			return makeMessage("", cause, krscFile);
		}
		throw new IllegalArgumentException("Argument must not be null.");
	}
	
	/**
	 * Constructs a description message for the problem with a KReator
	 * script line where the ANTLR exception <i>cause</i> occurred.
	 * 
	 * @param line The line. Must not be <code>null</code>.
	 * @param cause Parsing exception. Must not be <code>null</code>.
	 * @return Description for the problem with the KReator script line.
	 * @throws IllegalArgumentException if an argument is <code>null</code>.
	 */
	private static String makeMessage(String line, Throwable cause) {
		if(line != null && cause != null){
			// A null file means the text itself is the source; it may hold several lines joined by
			// newlines.
			return makeMessage(line, cause, null);
		}
		throw new IllegalArgumentException("Argument must not be null.");
	}
	
	/**
	 * Constructs a description message for the problem with a KReator
	 * script line where the ANTLR exception <i>cause</i> occurred.
	 * 
	 * @param line The line.
	 * @param cause Parsing exception. Must not be <code>null</code>.
	 * @param file The script file the line is read from, or <code>null</code>.
	 * @return Description for the problem with the KReator script line.
	 */
	private static String makeMessage(String line, Throwable cause, File file){
		String pos = "";
		
		// Some parsers wrap the ANTLR error in a RuntimeException. Unwrap one level so its
		// position can be used.
		if(cause instanceof RuntimeException
				&& cause.getCause() instanceof RecognitionException){
			cause = cause.getCause();
		}
		
		if(cause instanceof RecognitionException){
			RecognitionException regEx = (RecognitionException) cause;
			
			// charPositionInLine is the ANTLR column within the line, counted from 0.
			pos = "" + regEx.charPositionInLine;
			if(file != null){
				BufferedReader br = null;
				try {
					br = new BufferedReader(new FileReader(file));
					// ANTLR line numbers start at 1, and reading regEx.line lines leaves the
					// failing one in line. If that number is 0 or less, line stays empty. Past the
					// end of the file readLine returns null, which prints as 'null'.
					for(int i = 1; i <= regEx.line; i++){
						line = br.readLine();
					}
				} catch (FileNotFoundException ex) {
					LOG.error(ex);
					line = "[ERROR: FILE NOT FOUND]";
				} catch (IOException ex){
					LOG.error(ex);
					line = "[ERROR: LINE " + regEx.line + " NOT READABLE]";
				} finally {
					// Closes the reader on every path. A close failure is only logged, so the
					// message is still returned.
					if(br != null){
						try {
							br.close();
						} catch (IOException ex){
							LOG.error(ex);
						}
					}
				}
			}else if(line.contains("\n")){
				// Picks the failing line by its 1-based number: line 2 of "a\nb\nc" gives "b". A
				// number of 0 (no position) or past the last line keeps the whole text.
				String lines[] = line.split("\\n");
				if(regEx.line > 0 && regEx.line - 1 <= (lines.length-1))
					line = lines[regEx.line - 1];
			}
		}else{
			// Without a RecognitionException there is no position. For a file the line cannot be
			// recovered; a given line string is shown as is.
			LOG.debug("Unexpected exception class: " + cause.getClass());
			if(file != null)
				line = "[UNRECONSTRUCTABLE LINE]";
			pos = "[unknown]";
		}
		
		// Example: SYNTAX ERROR in line 'x = ;' at position 4 (in file '/p/s.krsc'):, then
		// cause.toString() on the next line.
		return "SYNTAX ERROR in line '" + line + "' at position "
				+ pos + (file != null ? " (in file '" + file.getAbsolutePath() + "')" : "") + ":\n"
				+ cause;
	}
}
