package edu.cs.ai.kreator.exceptions;

/**
 * Provides information about an error that occurred during parsing. 
 * 
 */
public interface ParsingErrorInfo {
	/**
	 * Returns the line where the parser error occurred.
	 * @return the line number or -1 if unknown.
	 */
	public int getLine();
	
	/**
	 * Returns the column where the parser error occurred. 
	 * @return the column number or -1 if unknown.
	 */
	public int getColumn();
	
	/**
	 * Returns a description of what the parser encountered. 
	 */
	public String getParserErrorDescription();
	
	/**
	 * Returns whether additional information like line, column or error description are available. 
	 * @return <code>true</code> if the additional information is available
	 */
	public boolean isInfoAvailable();
	
	/**
	 * Returns the error type. Could be {@link ErrorType#UNKNOWN} if the error type could not be determined.
	 * @return the error type
	 */
	public ErrorType getErrorType();
	
	/**
	 * Provides descriptions for different types of errors that can occur during parsing.
	 */
	public enum ErrorType {
		/**
		 * toString returns the description. ParsingException puts it at the start of its message,
		 * as in "Syntax Error in line 3:5: ...".
		 */
		UNKNOWN("Unknown Error"),
		LEXICAL("Lexical Error"),
		SYNTAX("Syntax Error"),
		SEMANTIC("Semantic Error");
		
		/**
		 * Set once by the constructor and returned by toString.
		 */
		private String desc;
		
		ErrorType(String desc){
			this.desc = desc;
		}
		
		@Override
		public String toString(){
			return this.desc;
		}
	}
}
