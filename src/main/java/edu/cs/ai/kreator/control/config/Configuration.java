package edu.cs.ai.kreator.control.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A typed key of KReator's configuration, with its id in the configuration file and its default value.
 * 
 * @param <T> the type of the key's value: {@code Boolean}, {@code Integer}, {@code String} or a list of strings
 */
public final class Configuration<T> {

	public static final Configuration<String> GENERAL__LOGGING_LEVEL =
		new Configuration<String>("general.logging_level", "INFO");
	/**
	 * The default is read once, when the class is loaded.
	 */
	public static final Configuration<String> GENERAL__STARTING_DIRECTORY =
		new Configuration<String>("general.starting_directory", System.getProperty("user.home"));
	public static final Configuration<Boolean> GENERAL__AUTOSAVE_LAST_PROJECT =
		new Configuration<Boolean>("general.autosave_last_project", true);
	public static final Configuration<Boolean> CONSOLE__AUTOSAVE_COMMAND_HISTORY =
		new Configuration<Boolean>("console.autosave_command_history", true);
	public static final Configuration<Boolean> CONSOLE__COMMAND_HISTORY_IS_PROJECT_SPECIFIC =
		new Configuration<Boolean>("console.command_history_is_project_specific", false);
	/**
	 * The default is an immutable list; getDefaultValue hands out mutable copies.
	 */
	public static final Configuration<List<String>> CONSOLE__COMMAND_HISTORY =
		new Configuration<List<String>>("console.command_history", Collections.<String>emptyList());
	public static final Configuration<Boolean> QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC =
		new Configuration<Boolean>("queries.query_history_is_project_specific", false);
	public static final Configuration<List<String>> QUERIES__QUERY_HISTORY =
		new Configuration<List<String>>("queries.query_history", Collections.<String>emptyList());
	public static final Configuration<Boolean> USERINTERFACE__AUTOSAVE_WINDOW_BOUNDS =
		new Configuration<Boolean>("userinterface.autosave_window_bounds", true);
	public static final Configuration<Boolean> USERINTERFACE__SHOW_LOGGING_PANE =
		new Configuration<Boolean>("userinterface.show_logging_pane", true);
	public static final Configuration<Integer> USERINTERFACE__SPLITPANE1_POS =
		new Configuration<Integer>("userinterface.splitpane1_pos", 380);
	public static final Configuration<Integer> USERINTERFACE__SPLITPANE2_POS =
		new Configuration<Integer>("userinterface.splitpane2_pos", 560);
	public static final Configuration<Integer> USERINTERFACE__SPLITPANE3_POS =
		new Configuration<Integer>("userinterface.splitpane3_pos", 200);
	public static final Configuration<Integer> USERINTERFACE__SPLITPANE4_POS =
		new Configuration<Integer>("userinterface.splitpane4_pos", 880);
	public static final Configuration<Integer> USERINTERFACE__WINDOW_POS_X =
		new Configuration<Integer>("userinterface.window_pos_x", 40);
	public static final Configuration<Integer> USERINTERFACE__WINDOW_POS_Y =
		new Configuration<Integer>("userinterface.window_pos_y", 40);
	public static final Configuration<Integer> USERINTERFACE__WINDOW_WIDTH =
		new Configuration<Integer>("userinterface.window_width", 1100);
	public static final Configuration<Integer> USERINTERFACE__WINDOW_HEIGHT =
		new Configuration<Integer>("userinterface.window_height", 760);

	/**
	 * All keys, in the order of their declaration.
	 */
	public static final List<Configuration<?>> ALL = Collections.unmodifiableList(Arrays.<Configuration<?>>asList(
			GENERAL__LOGGING_LEVEL, GENERAL__STARTING_DIRECTORY, GENERAL__AUTOSAVE_LAST_PROJECT,
			CONSOLE__AUTOSAVE_COMMAND_HISTORY, CONSOLE__COMMAND_HISTORY_IS_PROJECT_SPECIFIC, CONSOLE__COMMAND_HISTORY,
			QUERIES__QUERY_HISTORY_IS_PROJECT_SPECIFIC, QUERIES__QUERY_HISTORY,
			USERINTERFACE__AUTOSAVE_WINDOW_BOUNDS, USERINTERFACE__SHOW_LOGGING_PANE,
			USERINTERFACE__SPLITPANE1_POS, USERINTERFACE__SPLITPANE2_POS, USERINTERFACE__SPLITPANE3_POS,
			USERINTERFACE__SPLITPANE4_POS, USERINTERFACE__WINDOW_POS_X, USERINTERFACE__WINDOW_POS_Y,
			USERINTERFACE__WINDOW_WIDTH, USERINTERFACE__WINDOW_HEIGHT));

	private final String id;
	private final T defaultValue;

	/**
	 * Private, so the constants below are the only keys.
	 */
	private Configuration(String id, T defaultValue) {
		this.id = id;
		this.defaultValue = defaultValue;
	}

	/**
	 * Returns the id of this key in the configuration file.
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns the default value; a list is returned as a new mutable list.
	 * @return the default value
	 */
	@SuppressWarnings("unchecked")
	public T getDefaultValue() {
		// Copied so callers may change the list without altering the default.
		if (defaultValue instanceof List) {
			return (T) new ArrayList<String>((List<String>) defaultValue);
		}
		return defaultValue;
	}

	/**
	 * Reads a value of this key's type from its text in the configuration file.
	 * @param text the stored text
	 * @return the value
	 */
	@SuppressWarnings("unchecked")
	T fromString(String text) {
		// The type is taken from the default value. Any text but "true", in any case, reads as
		// false: "yes" gives false.
		if (defaultValue instanceof Boolean) {
			return (T) Boolean.valueOf(text);
		} else if (defaultValue instanceof Integer) {
			// Text that is not a number throws NumberFormatException; getProperty then falls back
			// to the default.
			return (T) Integer.valueOf(text.trim());
		} else if (defaultValue instanceof List) {
			List<String> list = new ArrayList<String>();
			// Empty text gives an empty list, not one empty item. The -1 keeps trailing empty
			// items: "a\n\nb\n" gives [a, "", b, ""].
			if (!text.isEmpty()) {
				list.addAll(Arrays.asList(text.split("\n", -1)));
			}
			return (T) list;
		}
		// Any other key is a String and is returned as stored.
		return (T) text;
	}

	/**
	 * Writes a value of this key's type as text for the configuration file; list items stand one a line.
	 * @param value the value
	 * @return the stored text
	 */
	String toString(T value) {
		if (value instanceof List) {
			// An item holding a newline reads back as several items. A list of one empty item
			// reads back as an empty list.
			return String.join("\n", (List<String>) value);
		}
		// A null value is stored as the text "null".
		return String.valueOf(value);
	}

	@Override
	public String toString() {
		// The id is returned, so log messages name the key.
		return id;
	}
}
