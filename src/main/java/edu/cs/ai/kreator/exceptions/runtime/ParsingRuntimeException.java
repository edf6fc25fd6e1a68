package edu.cs.ai.kreator.exceptions.runtime;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;

/**
 * Unchecked parsing error, thrown by grammar actions that find a semantic error.
 * {@link edu.cs.ai.kreator.exceptions.ParsingException} wraps it into a checked exception.
 */
public class ParsingRuntimeException extends RuntimeException implements ParsingErrorInfo {

	private static final long serialVersionUID = 1L;

	private int line;
	private int column;
	private String parserErrorDescription;
	private ErrorType errorType;

	/**
	 * @param line The line where the parsing error occured.
	 * @param column The column where the parsing error occured.
	 * @param parserErrorDescription The error description.
	 * @param errorType The error type
	 */
	public ParsingRuntimeException(int line, int column, String parserErrorDescription, ErrorType errorType) {
		super(errorType + " in line " + line + ":" + column + ": " + parserErrorDescription);
		this.line = line;
		this.column = column;
		this.parserErrorDescription = parserErrorDescription;
		this.errorType = errorType;
	}

	@Override
	public int getLine() {
		return line;
	}

	@Override
	public int getColumn() {
		return column;
	}

	@Override
	public String getParserErrorDescription() {
		return parserErrorDescription;
	}

	@Override
	public boolean isInfoAvailable() {
		// Always true: every instance carries line, column and description.
		return true;
	}

	@Override
	public ErrorType getErrorType() {
		return errorType;
	}
}
