package edu.cs.ai.kreator;

import edu.cs.ai.kreator.control.FileController;
import edu.cs.ai.kreator.control.GuiController;
import edu.cs.ai.kreator.control.ModelController;
import edu.cs.ai.kreator.control.ProjectController;
import edu.cs.ai.kreator.control.WorkerController;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.logging.TextPaneAppender;
import edu.cs.ai.kreator.models.KreatorModelPlugin;
import edu.cs.ai.kreator.platformspecific.macosx.KreatorOSXAdapter;
import edu.cs.ai.kreator.ui.KreatorUserInterface;
import edu.cs.ai.kreator.ui.gui.GraphicalUserInterface;

import java.awt.Graphics2D;
import java.awt.SplashScreen;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * KReator's main class (defines the {@code main}-method).
 * 
 * In this class, the initialization of all modules and 
 * controller of KReator is done. This includes (among other things)
 * the initialization of the user interface and the controller 
 * ({@link #guiController}, 
 * {@link #workerController}, 
 * {@link #modelController}, 
 * {@link #projectController}, 
 * {@link #fileController}). Furthermore the logging facility 
 * Log4J RootLogger is initialized in this class.
 */
public class KreatorMain {

    /**
     * The logger of this class.
     */
    public static final Logger LOG = Logger.getLogger(KreatorMain.class);
    
    /**
     * The left margin used for multi-line logging output
     * (e.g. the listing of the system properties).
     */
    public static final String LOG_OUTPUT_MARGIN = "      ";
    
    /**
     * The file containing the version and date of release.
     */
    private static final String RELEASE_PROPERTIES_FILE = "release_info.properties";
    
    /**
     * Read the version number from the file {@link #RELEASE_PROPERTIES_FILE}.
     * This is usually of the form {@code "v<i>version_number</i> (<i>date</i>)"}.
     */
    public static final String VERSION_NUMBER = getVersion();
    
    /**
     * Our main window title.
     */
    public static final String WINDOW_TITLE = "KReator " + VERSION_NUMBER;

	/**
	 * The name of the configuration file used, if no alternative config file
	 * is provided at application startup by the user.
	 */
    public static final String DEFAULT_CONFIG_NAME = "kreater_config.xml";
    
    /**
     * The limit of output text in the text areas of the console, logging and system tab.
     */
    static final int TEXT_AREA_LIMIT = 1000000;
    
    /**
     * The current working directory of KReator.
     */
    private static File pwd;
    
    /**
     * The command-line arguments KReator was started with.
     */
    private static String[] args;
    
    /**
     * The working directory before the working directory was set
     * to the current value. Used to step back one working directory.
     */
    private static File previousPwd;
    
    /**
     * The last folder from which files have been imported or exported.
     */
    private static File lastChosenDir;
    
    /**
     * The number of character written to the logging output area
     * and the system tab of the GUI. Used for the enforcement of
     * {@link #TEXT_AREA_LIMIT}.
     */
    static int textAreaCounter = 0;
    
    /**
     * Indicates whether logging is active or not.
     */
    private static boolean loggingActive = false;
    
    /**
     * The splash screen that shows while KReator is still starting up.
     */
    private static SplashScreen splash;
    
    /**
     * The user interface.
     */
    private static KreatorUserInterface ui;
    
    /**
     * The FileController controling all I/O of KReator.
     */
    private static FileController fileController;
    
    /**
     * The ProjectController controling all project
     * administration facilities of KReator.
     */
    private static ProjectController projectController;
    
    /**
     * The ModelController controling all structured models
     * created in KReator.
     */
    private static ModelController modelController;
    
    /**
     * The GuiController controling all GUIs of KReator.
     */
    private static GuiController guiController;
    
    /**
     * The WorkerController controling all workers (threads) in KReator.
     */
    private static WorkerController workerController;
    
	/**
	 * Tells us if assertions are enabled or not.
	 * 
	 * Whether or not assertions are enabled depends on the JVM parameter
	 * <i>-enableassertions</i>. By default, assertions are disabled.
	 */
	private static boolean assertsEnabled = false;
    
    /**
     * The plugin KReator was started with (see {@link #startWithPlugin(KreatorModelPlugin)}).
     */
    private static KreatorModelPlugin plugin = null; 
    
    /**
     * Starts up KReator.
     * 
     * @param args  the arguments to supply to the KReator application
     *                  (first argument is optional, may contain the name
     *                  of the configuration file to use; if this
     *                  argument is missing, the value of 
     *                  KreatorMain.DEFAULT_CONFIG_NAME is used).
     */
    public static void main(final String[] args) {
        KreatorMain.args = args;

        // The original streams are captured before collectSystemOutput replaces them, so they can
        // be restored once the GUI exists and the buffered startup output has been copied into it.
        final PrintStream sysout = System.out;
        final PrintStream syserr = System.err;
        StringBuffer buffer = new StringBuffer();
        
        // Until the GUI is up, everything printed to System.out and System.err is both echoed to
        // the console and kept in this buffer, which is later appended to the system tab.
        collectSystemOutput(buffer, System.out);
        collectSystemOutput(buffer, System.err);
        
        showSplashScreen();

        if (isMacOS()) {
            new KreatorOSXAdapter();
        }
        
        // The first argument, if given, names the configuration file; it is also the base name of
        // the ".lock" file checked below.
        String configName;
        if (args.length > 0) {
            configName = args[0];
        } else {
            configName = DEFAULT_CONFIG_NAME;
        }
        
        // Log4j is configured here once so startup can log, and again in initOutput after the GUI
        // exists, because the text pane appender can only be bound then.
        configureLog4j("log4j_kreator.xml");
        
        LOG.info("Logging is active now.");
        
        // The assignment inside the assert statement is only executed
        // if assertions are enabled (JVM parameter -enableassertions).
        assert assertsEnabled = true;
        
        System.out.println("The evaluation of assertions is " + 
                ((assertsEnabled) ? "enabled" : "DISABLED")
                + ".");
        
        // Check if the configuration file is already locked, i.e.
        // if there is another instance of KReator already running
        // or another instance crashed and couldn't remove its lock.
        if (!configIsLocked(configName)) {
            // The return value is ignored, so a failure to create the lock file does not stop
            // startup.
            configSetLock(configName, true);
        } else {
            // The configuration is locked! Don't continue...
            int result = JOptionPane.showOptionDialog(
                    null, 
                    "The configuration file '" + configName + "' seems to be locked.\n\n" + 
                    "Either there is another instance of KReator already running or\n" + 
                    "KReator was terminated unexpectedly. Overriding the lock can\n" + 
                    "cause corruption of your configuration. Do you want to proceed?\n", 
                    "Override configuration lock?", 
                    JOptionPane.YES_NO_OPTION, 
                    JOptionPane.WARNING_MESSAGE, 
                    null, null, null);
            // Only YES goes on; NO and closing the dialog (CLOSED_OPTION) end the start.
            if (result != JOptionPane.YES_OPTION) {
                // The configuration is locked and user did *not* decide to continue,
                // so we can't continue here, it is not safe to edit this configuration.
                System.exit(1);
            }
        }
        
        // The configuration must be initialized before the pane threshold, the starting directory
        // and the controllers below read properties from it.
        ConfigurationFacility.initialize(configName);
        
        setLoggingPaneThreshold(ConfigurationFacility.getProperty(Configuration.GENERAL__LOGGING_LEVEL));
        
        lastChosenDir =  new File(ConfigurationFacility.getProperty(Configuration.GENERAL__STARTING_DIRECTORY));
        // The working directory always starts at the user's home, independent of the configured
        // starting directory; previousPwd starts equal to it so resetPwd has a valid target.
        pwd = new File(System.getProperty("user.home"));
        previousPwd = pwd;
        
        // Controllers are only constructed here; their init calls run on the event dispatch thread
        // after the user interface exists, in this order.
        fileController = new FileController();
        projectController = new ProjectController();
        modelController = new ModelController();
        guiController = new GuiController();
        workerController = new WorkerController();

        try {
            // invokeAndWait blocks main until the GUI is built, so the uncaught exception handler
            // below is only installed after startup finished or failed.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    LOG.debug("Thread.MIN_PRIORITY: " + Thread.MIN_PRIORITY);
                    LOG.debug("Thread.NORM_PRIORITY: " + Thread.NORM_PRIORITY);
                    LOG.debug("Thread.MAX_PRIORITY: " + Thread.MAX_PRIORITY);
                    LOG.debug("EDT THREAD PRIORITY: " + Thread.currentThread().getPriority());
                    // start up GUI
                    ui = new GraphicalUserInterface();
                    
                    ui.init();

                    // Restoring the original streams ends the buffering; initOutput may then wrap
                    // them again for the system tab.
                    System.setOut(sysout);
                    System.setErr(syserr);

                    // If the user set the respective property, we show the logging pane
                    // and collected system output.
                    if (ConfigurationFacility.getProperty(Configuration.USERINTERFACE__SHOW_LOGGING_PANE)) {
                        // The buffer is only used on this thread after this point, so later writes
                        // to the original streams no longer reach it.
                        getUserInterface().getSystemTextArea().append(buffer.toString());
                    }
                    
                    // Must follow ui.init(), since it reads the system text area and logging pane
                    // from the user interface.
                    initOutput();

                    fileController.init();
                    projectController.init();
                    modelController.init();
                    guiController.init();
                    workerController.init();
                    // Shown only after every controller has initialized, so the window never
                    // appears half set up.
                    ui.packAndShow();
                }
            });
        } catch (InvocationTargetException ex) {
            JOptionPane.showMessageDialog(null,
                    "Something bad happened while starting KReator. " +
                    "See logging output for the complete stack trace."
                    + ex.getMessage(), 
                    "InvocationTargetException", 
                    JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        } catch (InterruptedException ex) {
            JOptionPane.showMessageDialog(null,
                    "Something bad happened while starting KReator. " +
                    "See logging output for the complete stack trace."
                    + ex.getMessage(), 
                    "InterruptedException", 
                    JOptionPane.ERROR_MESSAGE);
            ex.printStackTrace();
        }

        // Installed after startup, so failures on other threads during startup are not reported
        // through this dialog.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable ex) {
                LOG.error("An unhandled exception occurred:", ex);
                System.err.println("An unhandled exception occurred:");
                ex.printStackTrace(System.err);
                JOptionPane.showMessageDialog(
                        null,
                        "An unhandled exception occurred:\n\n"
                        + ex.toString() + "\n"
                        + "at " + ((ex.getStackTrace().length > 0) ? ex.getStackTrace()[0] : "unknown") + "\n\n"
                        + "See logging output for the complete stack trace.", 
                        "Unhandled Exception", 
                        JOptionPane.ERROR_MESSAGE);
            }
        });
        
    }
    
    /**
     * Sets the default logging level of all
     * components of the system to a new value.
     * <p>
     * This works explicitly only on the root logger
     * itself -- childs of this logger (e.g. the other
     * KReator loggers) will inherit this level
     * unless they have an explicit level value set
     * in the log4j xml which always has the highest
     * priority if set.
     * @param levelName        the name of the debug level to be set
     */
    public static void setDefaultLoggingLevel(String levelName) {
        // Level.toLevel falls back to DEBUG for a name it does not recognize.
        Logger.getRootLogger().setLevel(Level.toLevel(levelName));
    }
    
    /**
     * Sets the loggers level at which the text pane
     * starts to display logging messages.
     * @param levelName            the name of the level to set
     */
    public static void setLoggingPaneThreshold(String levelName) {
        // The appender named "ColorfulLogging" only exists if the loaded log4j XML defines it;
        // without it the threshold change is skipped.
        if (Logger.getRootLogger().getAppender("ColorfulLogging") != null) {
            ((TextPaneAppender) Logger.getRootLogger().getAppender("ColorfulLogging")).setThreshold(
                    Level.toLevel(levelName));
        }
    }
    
    /**
     * Runs the full startup with no arguments, so the default configuration file is always used;
     * the plugin is stored first so it is available to code that runs during startup.
     */
    public static void startWithPlugin(KreatorModelPlugin plugin) {
        KreatorMain.plugin = plugin;
        KreatorMain.main(new String[]{});
    }
    
    public static KreatorModelPlugin getStartPlugin() {
        return KreatorMain.plugin;
    }
    
    /**
     * Sets up all output facilities of the GUI.
     * 
     * Two kinds of output facilities have to be initialized
     * here: 
     * First, the System.out and System.err output gets redirect
     * to the system tab of KReator in the GUI. Second, the log4j
     * logging output gets redirected to a logging module that creates
     * (colorful) output in a text pane of the GUI.
     * 
     */
    private static void initOutput() {
        // KReator uses a configuration file to tell Log4J the specifics of the loggging configuration.
        configureLog4j("log4j_kreator.xml");

        // Reapplied because configureLog4j just reset all appenders, dropping the threshold set in
        // main.
        setLoggingPaneThreshold(ConfigurationFacility.getProperty(Configuration.GENERAL__LOGGING_LEVEL));
        
        // If the user set the respective property, we show the logging pane
        // and collected system output.
        if (ConfigurationFacility.getProperty(Configuration.USERINTERFACE__SHOW_LOGGING_PANE)) {          
            // Both streams are wrapped around the originals restored in main, so output still
            // reaches the console as well as the system tab.
            redirectSystemOutput(getUserInterface().getSystemTextArea(), System.out);
            redirectSystemOutput(getUserInterface().getSystemTextArea(), System.err);
                        
            configureLoggingPane(getUserInterface().getLoggingTextPane());
        }
        
        LOG.debug(getSystemProperties(LOG_OUTPUT_MARGIN));
        LOG.info("System Property user.dir = " + System.getProperty("user.dir"));
    }
    
    /**
     * getSplashScreen returns null when no splash image was given to the JVM; startup continues
     * without one.
     */
    private static void showSplashScreen() {
        splash = SplashScreen.getSplashScreen();
        if (splash == null) {
            System.out.println("SplashScreen.getSplashScreen() returned null");
            return;
        }
        Graphics2D g = splash.createGraphics();
        if (g == null) {
            System.out.println("g is null");
            return;
        }
        splash.update();
    }
        
    /**
     * Reads the release version from the corresponding properties
     * file as defined by {@link #RELEASE_PROPERTIES_FILE}
     * in the classpath of KReator.
     * @return a {@code String} containing the version number
     *          and release date -- see {@link #VERSION_NUMBER}
     */
    private static String getVersion() {
        // An empty string is returned when the file is missing, unreadable, or lacks either key,
        // which makes WINDOW_TITLE just "KReator ".
        Properties props = new Properties();
        String version = "";
        // Runs during static initialization, before log4j is configured, so problems are reported
        // on the console only.
        InputStream input = ClassLoader.getSystemResourceAsStream(RELEASE_PROPERTIES_FILE);
        if (input != null) {
            try (input) {
                props.load(input);
            } catch (IOException e) {
                System.err.println("There was a problem while reading the file '" + RELEASE_PROPERTIES_FILE + "':");
                e.printStackTrace();
                return version;
            }
        } else {
            System.out.println("The file '" + new File(RELEASE_PROPERTIES_FILE)
                + "' (containing some version information) could not be found.");
            return version;
        }
        if (props.containsKey("release_version") && props.containsKey("release_date")) {
            version = "v" + props.getProperty("release_version")
                + " (" + props.getProperty("release_date") + ")";
        }            
        return version;
    }

    /**
     * Configures the logging appenders of the Kreator logging text pane.
     * @param textPane         the text pane where the logging is displayed.
     */
    private static void configureLoggingPane(JTextPane textPane) {
        TextPaneAppender tpApp = null;
        Appender appender = null;
        Enumeration<?> appenders = null;
        String appString = "Logging appenders: ";
        
        // The first pass only lists appender names for debugging; the enumeration is fetched again
        // because it cannot be rewound.
        appenders = Logger.getRootLogger().getAllAppenders();

        while (appenders.hasMoreElements()) {
            appString += ((Appender) appenders.nextElement()).getName() + "; ";
        }
        LOG.debug(appString);

        appenders = Logger.getRootLogger().getAllAppenders();
        while (appenders.hasMoreElements()) {
            appender = (Appender) appenders.nextElement();
            // If several TextPaneAppenders are attached, the last one found wins.
            if (appender instanceof TextPaneAppender) {
                tpApp = (TextPaneAppender) appender;
            }
        }
        if (tpApp != null) {
            tpApp.initializeWithTextPane(textPane);
            LOG.debug("*** Logging is visible in the GUI now. ***");
            LOG.debug("The logging appender '" + tpApp.getName() + " is working now.");
        } else {
            LOG.warn("No logging appender of type " + TextPaneAppender.class + " could not be configured.");
        }
    }
    
    /**
     * Returns a sorted (by property name) String of all system properties.
     * @param leftMargin      the margin for each of the system properties' line.
     * @return a sorted (by property name) String of all system properties.
     */
    public static String getSystemProperties(String leftMargin) {
        // The TreeSet sorts the "name = value" lines by name; identical lines would collapse, but
        // property names are unique.
        TreeSet<String> propSet = new TreeSet<String>();
        for (Object propName : System.getProperties().keySet()) {
            propSet.add(propName + " = " + System.getProperty((String) propName));
        }
        String propertiesString = "System Properties:\n";
        for (String prop : propSet) {
            propertiesString += leftMargin + prop + "\n";
        }
        return propertiesString;
    }
    
    /**
     * Returns a sorted (by property name) String of all system properties.
     * It uses a left margin of two spaces.
     * @return a sorted (by property name) String of all system properties.
     */
    public static String getSystemProperties() {
        return getSystemProperties("  ");
    }
    
    /**
     * Correctly shuts down the facilities of KReator.
     * We have to ensure that all facilities are correctly
     * stopped and that no data gets lost that hasn't been
     * saved before.
     * @param restartAfterShutdown            {@code true}: restarts the KReator application after the shutdown
     */
    public static void shutDown(boolean restartAfterShutdown) {
        LOG.info("Shutting down KReator.");
        
        // A project-specific history is left to the project shutdown instead of being written to
        // the global configuration.
        if (ConfigurationFacility.getProperty(Configuration.CONSOLE__AUTOSAVE_COMMAND_HISTORY)
                && !ConfigurationFacility.getProperty(Configuration.CONSOLE__COMMAND_HISTORY_IS_PROJECT_SPECIFIC)) {
            LOG.debug("Saving command history.");
            ConfigurationFacility.setProperty(
                    Configuration.CONSOLE__COMMAND_HISTORY, 
                    getUserInterface().getDefaultConsole().getCmdHistory());
        }
        
        // Any controller may veto the shutdown; returning early keeps the application running and
        // the configuration lock in place. Order matters: workers stop before projects, files and
        // models are closed.
        if (!workerController.shutDown()) {
            return;
        }
        if (!projectController.shutDown()) {
            return;
        }
        if (!fileController.shutDown()) {
            return;
        }
        if (!modelController.shutDown()) {
            return;
        }
        if (!guiController.shutDown()) {
            return;
        }
        // Remove the lock of the current configuration file.
        configSetLock(ConfigurationFacility.getConfigFile().getAbsolutePath(), false);
        
        if (restartAfterShutdown) {
            try {
                // An argument list, so a class path or configuration path with spaces stays whole.
                List<String> command = new ArrayList<String>(Arrays.asList("java", "-classpath",
                    System.getProperty("java.class.path"), "edu.cs.ai.kreator.KreatorMain"));
                if (args.length > 0) {
                    command.add(args[0]);
                }
                // The new process is started before this one exits; the lock was already removed
                // above so the new instance does not see it as locked.
                Runtime.getRuntime().exec(command.toArray(new String[0]));
            } catch (Exception e) {
                // If this fails, we can't do a 'restart'!
                e.printStackTrace();
                System.exit(1);
            }
        }
        // Reached both without restart and after the new process was launched successfully.
        System.exit(0);
    }
    
    /**
     * Correctly shuts down the facilities of KReator.
     * We have to ensure that all facilities are correctly
     * stopped and that no data gets lost that hasn't been 
     * saved before.
     */
    public static void shutDown() {
        shutDown(false);
    }
    
    /**
     * Re-directs the output from a specified {@link PrintStream} to a 
     * prepared {@link StringBuffer}. Intentionally here we make use of the
     * anonymous inner class which implements the desired method for
     * our purposes.
     * 
     * @param buffer         the buffer to write to
     * @param origStream     the system output to redirect
     */
    private static void collectSystemOutput(
            final StringBuffer buffer, 
            final PrintStream origStream) {
        // Every byte goes to the buffer and then to the original stream, so the console still
        // shows startup output.
        PrintStream ps = 
            new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    // Casting a single byte to char is only correct for ASCII; multi-byte
                    // encodings are split.
                    buffer.append((char) b);
                    
                    // write to console or System.err
                    origStream.write(b);
                }
                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    // The argument checks follow OutputStream.write's contract; the (off + len) <
                    // 0 test catches int overflow.
                    if (b == null) {
                        throw new NullPointerException();
                    } else if ((off < 0) 
                            || (off > b.length) 
                            || (len < 0) 
                            || ((off + len) > b.length) 
                            || ((off + len) < 0)
                            ) {
                        throw new IndexOutOfBoundsException();
                    } else if (len == 0) {
                        return;
                    }
                    // Decodes with the platform default charset.
                    buffer.append(new String(b, off, len));
                    
                    // write to console or System.err
                    origStream.write(b, off, len);
                }
            });
        // Stream identity decides which system stream is replaced; any other stream is wrapped but
        // never installed.
        if (origStream == System.out) {
            System.setOut(ps);
        } else if (origStream == System.err) {
            System.setErr(ps);
        }
    }
    
    /**
     * Re-directs the output from a specified PrintStream (for example: System.out or 
     * System.err) to a JTextArea, using a {@link TextAreaOutputStream}.
     * 
     * @param textArea       the text area to write to
     * @param origStream     the system output to redirect
     */
    private static void redirectSystemOutput(JTextArea textArea, PrintStream origStream) {
        PrintStream ps = 
            new PrintStream(new TextAreaOutputStream(textArea, origStream));
        if (origStream == System.out) {
            System.setOut(ps);
        } else if (origStream == System.err) {
            System.setErr(ps);
        }
    }
    
    /**
     * Resetting first ensures that reloading, e.g. after switching configuration, does not keep
     * appenders from an earlier load.
     */
    public static void configureLog4j(String fileName) {
        // Clear all current settings (so that configuration changes to the
        // log4j file have an effect after switching to another KReator
        // configuration).
        BasicConfigurator.resetConfiguration();
        
        URL configUrl;

        // test if Log4J configuration file exists:
        File configFile = new File(fileName);
        // A file in the working directory takes precedence over a classpath resource of the same
        // name.
        if (configFile.exists()) {
            DOMConfigurator.configure(configFile.getPath());
            return;
        } else {
            // try to load file as a VM resource
            configUrl = Loader.getResource(fileName);
            // if the config file was found, configure Log4J and get out of here.
            if (configUrl != null) {
                DOMConfigurator.configure(configUrl);
                return;
            }
        }

        // If the Log4J file could not be found, provide a working default
        // configuration.
        System.out.println("WARNING: The configuration file '"
                + fileName + "' of the Log4j Logger could not be found!\n"
                + "The Log4J default configuration will be used.");

        BasicConfigurator.configure();
        // loggingActive is only set when the fallback BasicConfigurator is used, not when an XML
        // configuration was loaded.
        loggingActive = true;
    }
    
    /**
     * Returns the User Interface of KReator.
     * 
     * @return KReator User Interface
     */
    public static KreatorUserInterface getUserInterface() {
        return ui;
    }
    
    /**
     * Returns the fileController.
     * 
     * @return fileController
     */
    public static FileController getFileController() {
        return fileController;
    }

    /**
     * Returns the projectController.
     * 
     * @return projectController
     */
    public static ProjectController getProjectController() {
        return projectController;
    }
    
    /**
     * Returns the modelController.
     * 
     * @return model controller
     */
    public static ModelController getModelController() {
        return modelController;
    }
    
    /**
     * Returns the guiController.
     * 
     * @return guiController
     */
    public static GuiController getGuiController() {
        return guiController;
    }
    
    /**
     * Returns the workerController.
     * @return the worker controller
     */
    public static WorkerController getWorkerController() {
        return workerController;
    }

    /**
     * Returns the name of the operating system.
     * @return the name of the operating system
     */
    private static String getOsName() {
        return System.getProperty("os.name");
    }
    
    /**
     * Tests if we're using a Windows system.
     * @return true if run on Windows system, false otherwise
     */
    public static boolean isWindows() {
        // All three tests rely on the os.name prefix; other systems, such as Linux, match none of
        // them.
        return getOsName().startsWith("Windows");
    }
    
    /**
     * Tests if we're using a Unix system.
     * @return true if run on Unix system, false otherwise
     */
    public static boolean isUnix() {
        return getOsName().startsWith("Unix");
    }
    
    /**
     * Tests if we're using a Mac OS X system.
     * @return true if run on Mac OS system, false otherwise
     */
    public static boolean isMacOS() {
        return getOsName().startsWith("Mac");
    }
    
    
    /**
     * Returns the last chosen directory by the user.
     * @return the last chosen directory
     */
    public static File getLastChosenDir() {
        return lastChosenDir;
    }
    
    /**
     * Sets the last chosen directory by the user.
     * @param newdir      the new last chosen directory
     */
    public static void setLastChosenDir(File newdir) {
        if (newdir != null && newdir.exists() && newdir.isDirectory()) {
            lastChosenDir = newdir;
            // The starting directory is persisted only if last-project autosave is enabled;
            // otherwise the choice lasts only for this session.
            if (ConfigurationFacility.getProperty(Configuration.GENERAL__AUTOSAVE_LAST_PROJECT)) {
                ConfigurationFacility.setProperty(
                        Configuration.GENERAL__STARTING_DIRECTORY, 
                        lastChosenDir.getAbsolutePath());
            }
        } else {
            LOG.debug("newdir may not be null and must be an existing direktory.");
        }
    }
    
    /**
     * Returns the current working directory of KReator.
     * @return the current working directory
     */
    public static File getPwd() {
        return pwd;
    }
    
    /**
     * Sets the current working directory of KReator.
     * @param newdir the new working directory
     */
    public static void setPwd(File newdir) {
        // A rejected directory leaves both pwd and previousPwd unchanged.
        if (newdir != null && newdir.exists() && newdir.isDirectory()) {
            previousPwd = pwd;
            pwd = newdir;
        } else {
            LOG.debug("newdir may not be null and must be an existing directory.");
        }
    }
    
    /**
     * Resets the current working directory to the previously
     * set working directory.
     */
    public static void resetPwd() {
        // Swaps back and forth: after one reset, previousPwd holds the directory that was just
        // left, so a second reset returns to it.
        setPwd(previousPwd);
    }
     
    public static boolean isLoggingActive() {
        return loggingActive;
    }
    
    /**
     * Returns a boolean value indicating whether the configuration
     * with the given name is already locked by another instance of KReator.
     * @param configName            the name of the configuration file
     * @return	{@code true}: the configuration file is already locked by another
     *          instance of KReator. 
     *          <br>
     *          {@code false}: no other instance of KReator 
     *          uses this configuration currently.
     */
    public static boolean configIsLocked(String configName) {
    	// The lock is just the existence of "<configName>.lock" next to the given path; a crash
    	// leaves it behind, which is why main asks before overriding.
    	File lockFile = new File(configName + ".lock");
    	return lockFile.exists();
    }
    
    /**
     * Sets the lock status on a configuration file 
     * to either 'locked' ({@code value == true}) or 
     * 'unlocked' ({@code value == false}).
     * @param configName		the name of the configuration file
     * @param value				the boolean value to set
     * @return					{@code true} if lock status was successfully
     * 							set to 'locked' or 'unlocked'
     * 							<br>
     * 							{@code false} if the lock status could not
     * 							be set.
     */
    public static boolean configSetLock(String configName, boolean value) {
    	File lockFile = new File(configName + ".lock");
    	// Deleting an absent lock or creating an existing one is treated as success.
    	if (lockFile.exists() && !value) {
    		return lockFile.delete();
    	} else if (!lockFile.exists() && value) {
			try {
				return lockFile.createNewFile();
			} catch (IOException e) {
				LOG.error(e);
				return false;
			}
    	}
    	return true;
    }

}
