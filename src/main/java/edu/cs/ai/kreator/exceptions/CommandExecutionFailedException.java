package edu.cs.ai.kreator.exceptions;

/**
 * Signals that a {@link edu.cs.ai.kreator.scripting.KReatorCommand} object could not be executed successfully, that is,
 * a program depended on to execute the operation could not be executed successfully. 
 *
 */
public class CommandExecutionFailedException extends KreatorException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>CommandExecutionFailedException</code> thrown because of a problem during execution of
	 * the {@link edu.cs.ai.kreator.scripting.KReatorCommand} objected created from the input line provided to this constructor.
	 * 
	 * @param cmdLine The input line resp. script line 
	 */
	public CommandExecutionFailedException(String cmdLine) {
		// The raw input line is quoted in the message. A null line prints as 'null', so this
		// constructor does not fail on null.
		super("The KReatorCommand generated from the input line '" + cmdLine
				+ "' could not be executed successfully.");
	}

}
