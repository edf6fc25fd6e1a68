package edu.cs.ai.kreator.scripting;

import java.util.List;

/**
 * A command of a KReator script as the grammar reads it: its name, its arguments (strings without
 * quotes and escapes, the number of {@code generate} as written) and the text it was read from.
 */
public class KReatorCommand {

	public static final String QUERY = "query";
	public static final String LEARN = "learn";
	/**
	 * The engine treats any name other than QUERY and LEARN as GENERATE.
	 */
	public static final String GENERATE = "generate";

	private final String name;
	private final List<String> arguments;
	private final String line;

	/**
	 * @param name one of {@link #QUERY}, {@link #LEARN} and {@link #GENERATE}
	 * @param arguments the arguments in their order
	 * @param line the script text of the command
	 */
	public KReatorCommand(String name, List<String> arguments, String line) {
		this.name = name;
		// The list is stored as given, and getArguments returns that same list.
		this.arguments = arguments;
		this.line = line;
	}

	/** @return the name of the command */
	public String getName() {
		return name;
	}

	/** @return the arguments in their order */
	public List<String> getArguments() {
		return arguments;
	}

	/** @return the script text of the command */
	public String getLine() {
		return line;
	}
}
