package edu.cs.ai.kreator.exceptions;

import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;

import org.antlr.runtime.RecognitionException;

/**
 * Signals that an error occurred during parsing, for example, when trying to parse a KReatorScript.
 * In difference to an ordinary exception, this exception can provide additional information about
 * the parsing error that occurred (e.g. the line and the position in the line where the error occurred).
 * 
 *
 */
public class ParsingException extends KreatorException implements ParsingErrorInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * -1 means unknown, as ParsingErrorInfo specifies. Only the positional constructors overwrite
	 * it.
	 */
	private int line = -1;

	private int column = -1;

	private String parserErrorDescription = "";

	/**
	 * Stays false for the message-only constructors, where line, column and description keep their
	 * defaults.
	 */
	private boolean infoAvailable = false;
	
	private ErrorType errorType = ErrorType.UNKNOWN;

	/**
	 * Constructs an instance of <code>ParsingException</code> with the
	 * specified detail message.
	 * 
	 * @param message The detail message for this exception.
	 */
	public ParsingException(String message) {
		super(message);
	}

	/**
	 * Constructs an instance of <code>ParsingException</code> with the specified detail message and originating cause.
	 * 
	 * @param message The detail message for this exception.
	 * @param cause The originating cause.
	 */
	public ParsingException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs an instance of <code>ParsingException</code>
	 * with the specified detail message containing additional information about the parsing
	 * error.
	 * 
	 * @param line The line where the parsing error occured.
	 * @param column The column where the parsing error occured.
	 * @param parserErrorDescription The error description.
	 * @param errorType The error type
	 */
	public ParsingException(int line, int column,
			String parserErrorDescription, ErrorType errorType) {
		// Example: SYNTAX, line 3, column 5 and "missing ';'" give "Syntax Error in line 3:5:
		// missing ';'". A null errorType prints as 'null'.
		super(errorType + " in line " + line + ":" + column + ": " + parserErrorDescription);
		this.line = line;
		this.column = column;
		this.parserErrorDescription = parserErrorDescription;
		this.infoAvailable = true;
		this.errorType = errorType;
	}
	
	/**
	 * Constructs an instance of <code>ParsingException</code>
	 * with the specified detail message containing additional information about the parsing
	 * error.
	 * 
	 * @param cause The ANTLR exception providing line and column of the parsing error.
	 * @param parserErrorDescription The error description.
	 * @param errorType The error type
	 */
	public ParsingException(RecognitionException cause, String parserErrorDescription, ErrorType errorType){
		// cause must not be null, because its line and column fields are read first.
		this(cause.line, cause.charPositionInLine, parserErrorDescription, errorType);
	}

	/**
	 * Constructs an instance of <code>ParsingException</code>
	 * wrapping a {@link ParsingRuntimeException} causing this exception.
	 * 
	 * @param cause The {@link ParsingRuntimeException} thrown when encountering a parsing error.
	 */
	public ParsingException(ParsingRuntimeException cause){
		// Copies the runtime exception's parse details, so this checked form reports the same
		// position and type.
		this(cause.getLine(), cause.getColumn(), cause.getParserErrorDescription(), cause.getErrorType());
	}
	
	@Override
	public int getLine() {
		return this.line;
	}

	@Override
	public int getColumn() {
		return this.column;
	}

	@Override
	public String getParserErrorDescription() {
		return this.parserErrorDescription;
	}

	@Override
	public boolean isInfoAvailable() {
		return this.infoAvailable;
	}

	@Override
	public ErrorType getErrorType() {
		return this.errorType;
	}
}
