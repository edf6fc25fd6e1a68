/*
 * Points the configuration at a fresh file, checks defaults and typed values, reloads from that
 * file to see them kept, and finally returns to the program's own file.
 */
package edu.cs.ai.kreator.control.config;

import static org.junit.Assert.*;

import edu.cs.ai.kreator.TestProgram;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConfigurationFacilityTest {

	@Test
	public void defaultsAndTypedRoundTripThroughTheFile() throws Exception {
		TestProgram.start();
		File file = new File(TestProgram.newFolder(), "other.xml");
		try {
			// A file that does not exist yet gives the defaults: logging pane shown, width 1100,
			// empty query history.
			ConfigurationFacility.initialize(file.getPath());
			assertTrue(ConfigurationFacility.getProperty(Configuration.USERINTERFACE__SHOW_LOGGING_PANE));
			assertEquals(Integer.valueOf(1100), ConfigurationFacility.getProperty(Configuration.USERINTERFACE__WINDOW_WIDTH));
			List<String> history = ConfigurationFacility.getProperty(Configuration.QUERIES__QUERY_HISTORY);
			// Each call returns a new mutable list, so changing it leaves the stored value as it
			// was.
			history.add("?- p(a)"); // a new mutable list, the stored value unchanged
			assertTrue(ConfigurationFacility.getProperty(Configuration.QUERIES__QUERY_HISTORY).isEmpty());

			ConfigurationFacility.setProperty(Configuration.USERINTERFACE__SHOW_LOGGING_PANE, false);
			ConfigurationFacility.setProperty(Configuration.USERINTERFACE__WINDOW_WIDTH, 640);
			ConfigurationFacility.setProperty(Configuration.GENERAL__LOGGING_LEVEL, "DEBUG");
			// The entries contain spaces and "|", and must come back whole and in order.
			ConfigurationFacility.setProperty(Configuration.QUERIES__QUERY_HISTORY, Arrays.asList("?- p(a)", "?- q(b) | p(a)"));

			// Loading the same file again reads back what setProperty wrote, so each set must
			// reach the file.
			ConfigurationFacility.initialize(file.getPath());
			assertFalse(ConfigurationFacility.getProperty(Configuration.USERINTERFACE__SHOW_LOGGING_PANE));
			assertEquals(Integer.valueOf(640), ConfigurationFacility.getProperty(Configuration.USERINTERFACE__WINDOW_WIDTH));
			assertEquals("DEBUG", ConfigurationFacility.getProperty(Configuration.GENERAL__LOGGING_LEVEL));
			assertEquals(Arrays.asList("?- p(a)", "?- q(b) | p(a)"),
					ConfigurationFacility.getProperty(Configuration.QUERIES__QUERY_HISTORY));
		} finally {
			// Later tests rely on the configuration the program started with.
			ConfigurationFacility.initialize(TestProgram.getConfigFile().getAbsolutePath());
		}
	}
}
