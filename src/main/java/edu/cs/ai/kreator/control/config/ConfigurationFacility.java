package edu.cs.ai.kreator.control.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Reads and stores KReator's configuration, an XML properties file.
 */
public class ConfigurationFacility {

	public static final Logger LOG = Logger.getLogger(ConfigurationFacility.class);

	/** The configuration file in use. */
	private static File configFile;

	/** The stored values, by key id. */
	private static Properties properties = new Properties();

	/**
	 * Reads the configuration file of the given name; a missing or unreadable file leaves the defaults.
	 * @param configName the name of the configuration file
	 */
	public static void initialize(String configName) {
		configFile = new File(configName);
		// A fresh object, so a second initialize drops the values read before.
		properties = new Properties();
		if (configFile.exists()) {
			try (InputStream in = new FileInputStream(configFile)) {
				properties.loadFromXML(in);
			} catch (IOException e) {
				LOG.error("The configuration file '" + configFile + "' could not be read; the defaults apply.", e);
			}
		} else {
			LOG.info("The configuration file '" + configFile + "' does not exist; the defaults apply.");
		}
	}

	/**
	 * Returns the configuration file in use.
	 * @return the configuration file
	 */
	public static File getConfigFile() {
		return configFile;
	}

	/**
	 * Returns the value of the given key, or its default if none is stored.
	 * @param key the key
	 * @return the value; a list is a new mutable list
	 */
	public static <T> T getProperty(Configuration<T> key) {
		// Until initialize has read a file, nothing is stored and every key gives its default.
		String text = properties.getProperty(key.getId());
		if (text != null) {
			try {
				return key.fromString(text);
			} catch (NumberFormatException e) {
				LOG.warn("The value '" + text + "' of '" + key + "' is invalid; the default applies.");
			}
		}
		return key.getDefaultValue();
	}

	/**
	 * Sets the value of the given key and stores the configuration file.
	 * @param key the key
	 * @param value the new value
	 */
	public static <T> void setProperty(Configuration<T> key, T value) {
		// The value is kept in memory even if the write below fails. Every call rewrites the whole
		// file.
		properties.setProperty(key.getId(), key.toString(value));
		try (OutputStream out = new FileOutputStream(configFile)) {
			properties.storeToXML(out, "KReator configuration");
		} catch (IOException e) {
			// A failed write is only logged; the caller is not told.
			LOG.error("The configuration file '" + configFile + "' could not be written.", e);
		}
	}
}
