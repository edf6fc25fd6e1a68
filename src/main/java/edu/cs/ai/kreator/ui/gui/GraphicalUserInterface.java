package edu.cs.ai.kreator.ui.gui;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.control.config.Configuration;
import edu.cs.ai.kreator.control.config.ConfigurationFacility;
import edu.cs.ai.kreator.datamodels.DataFile;
import edu.cs.ai.kreator.datamodels.KnowledgebaseFile;
import edu.cs.ai.kreator.datamodels.Project;
import edu.cs.ai.kreator.datamodels.SampleCollection;
import edu.cs.ai.kreator.exceptions.DataFileNotGeneratedException;
import edu.cs.ai.kreator.misc.util.Bijection;
import edu.cs.ai.kreator.ui.KreatorFileChooser;
import edu.cs.ai.kreator.ui.KreatorUserInterface;
import edu.cs.ai.kreator.ui.cli.KreatorConsole;
import edu.cs.ai.kreator.ui.gui.components.ConsoleTabbedPane;
import edu.cs.ai.kreator.ui.gui.components.FileTab;
import edu.cs.ai.kreator.ui.gui.components.FileTabbedPane;
import edu.cs.ai.kreator.ui.gui.components.Outline;
import edu.cs.ai.kreator.ui.gui.components.ProjectContainer;
import edu.cs.ai.kreator.ui.gui.components.StatusBar;
import edu.cs.ai.kreator.ui.gui.components.Toolbar;
import edu.cs.ai.kreator.ui.gui.dialogs.AboutDialog;
import edu.cs.ai.kreator.ui.gui.dialogs.FileChooser;
import edu.cs.ai.kreator.ui.gui.dialogs.GenerateDataDialog;
import edu.cs.ai.kreator.ui.gui.dialogs.LaTeXDialog;
import edu.cs.ai.kreator.ui.gui.dialogs.LearnDialog;
import edu.cs.ai.kreator.ui.gui.dialogs.PreferencesDialog;
import edu.cs.ai.kreator.ui.gui.dialogs.QueryDialog;
import edu.cs.ai.kreator.ui.gui.dialogs.SearchDialog;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileEvent;
import edu.cs.ai.kreator.ui.gui.listener.KreatorFileListener;
import edu.cs.ai.kreator.ui.gui.listener.StainedListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import jsyntaxpane.DefaultSyntaxKit;
import jsyntaxpane.actions.ActionUtils;
import jsyntaxpane.actions.DocumentSearchData;

import org.apache.log4j.Logger;

/**
 * Implements the GUI using Swing.
 * @see KreatorUserInterface
 * @see KreatorFileListener
 * @see java.awt.event.MouseListener
 * @see StainedListener
 * @see javax.swing.event.ChangeListener
 * @see JFrame
 */
public class GraphicalUserInterface extends JFrame implements KreatorUserInterface, WindowListener, MouseListener,
        StainedListener, ChangeListener, KreatorFileListener, FocusListener
{
    /**
     * Logger
     */
    public static final Logger LOG = Logger.getLogger(GraphicalUserInterface.class);
    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Main panel.
     */
    private JPanel mainPanel;
    /**
     * Vertical split between the file tabs (top) and the consoles (bottom).
     */
    private JSplitPane filesVsOutputSplit;
    /**
     * Vertical split between files/consoles and the optional logging pane; same as filesVsOutputSplit if the logging pane is hidden.
     */
    private JSplitPane filesOutputVsOptionalSplit;
    /**
     * Horizontal split between the project tree (left) and the files, consoles and optional logging pane (right).
     */
    private JSplitPane projectVsFilesOutputOptionalSplit;
    /**
     * Horizontal split between the rest of the workspace (left) and the outline (right).
     */
    private JSplitPane projectFilesOutputOptionalVsOutlineSplit;
    /**
     * Menu bar.
     */
    private MenuBar menuBar;
    /**
     * Toolbar.
     */
    private Toolbar toolbar;
    /**
     * Project container.
     */
    private ProjectContainer projectContainer;
    /**
     * File tab pane.
     */
    private FileTabbedPane fileTabPane;
    /**
     * Outline sidebar.
     */
    private Outline outline;
    /**
     * Console tabbed pane
     */
    private ConsoleTabbedPane consoleTabbedPane;
    /**
     * Text area displaying the system's output.
     */
    private JTextArea systemTextArea;
    /**
     * Text area displaying logging output.
     */
    private JTextPane loggingTextPane;
    /**
     * Status bar.
     */
    private StatusBar statusBar;
    /**
     * This dictionary manages the open files in the GUI, indexed by the generating data file.
     * The FileTab represents the open file.
     */
    private Bijection<DataFile, FileTab> files = new Bijection<DataFile, FileTab>();

    /**
     * Memorize last focuesed component to copy/paste correctly.
     */
    private Component focussedComponent = null;

    @Override
    public void init()
    {
        // Init jsyntaxpane:
        DefaultSyntaxKit.initKit();

        this.setIconImage(Toolkit.getDefaultToolkit().getImage("large/KReator.png"));
        this.setTitle(KreatorMain.WINDOW_TITLE);
        this.addWindowListener(this);
        // Closing the frame does nothing by itself. windowClosing hands the whole shutdown to
        // KreatorMain.shutDown, so the application decides when the frame is hidden and disposed.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setLocationRelativeTo(null);

        // use Mac menubar
        if(KreatorMain.isMacOS())
        {
            // Set before the menu bar is created and installed below, so the Mac look and feel
            // places it in the screen menu bar.
            System.setProperty("apple.laf.useScreenMenuBar", "true");
        }

        // Menu bar:
        menuBar = new MenuBar();
        // The menu bar must exist before any stateChanged call, which forwards every event to it.
        this.setJMenuBar(menuBar);

        this.constructWorkspace();

        // This must run after constructWorkspace, which creates the status bar it writes to.
        this.setStatusText(new StringBuilder("Using configuration file '")
            .append(ConfigurationFacility.getConfigFile().getAbsolutePath()).append("'").toString());
    }

    /**
     * Instantiates workspace
     */
    private void constructWorkspace()
    {
        // All four splits share this divider width.
        int dividerSize = 8;

        // Main panel (toolbar + workspace + statusBar)
        mainPanel = new JPanel(new BorderLayout());
        toolbar = new Toolbar();
        mainPanel.add(toolbar, BorderLayout.NORTH);

        // File tab panel
        fileTabPane = new FileTabbedPane();
        // Both tab panes report selection changes to stateChanged. Only events from fileTabPane
        // update the outline.
        fileTabPane.addChangeListener(this);
        
        // Outline
        outline = new Outline();
        outline.setMainspace(fileTabPane);
        
        // console tabbed pane
        consoleTabbedPane = new ConsoleTabbedPane();
        consoleTabbedPane.addChangeListener(this);

        // ...at position 1...
        // file tabs (top), consoles (bottom)
        filesVsOutputSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, this.fileTabPane, consoleTabbedPane);
        filesVsOutputSplit.setDividerSize(dividerSize);
        filesVsOutputSplit.setOneTouchExpandable(true);
        // Restores the divider position in pixels, as written by saveWindowLayout from
        // getDividerLocation.
        filesVsOutputSplit.setDividerLocation(ConfigurationFacility.getProperty(
            Configuration.USERINTERFACE__SPLITPANE1_POS));
        // The top part gets 80% of any extra height. E.g. if the window grows by 100 px, the file
        // tabs get 80 px and the consoles 20 px.
        filesVsOutputSplit.setResizeWeight(0.80);

        // ...at position 2:
        if(ConfigurationFacility.getProperty(Configuration.USERINTERFACE__SHOW_LOGGING_PANE))
        {
            // panel displaying logging and system.out:
            JPanel optionalPanel = new JPanel(new BorderLayout());

            // tabbed pane for logging and system.out:
            JTabbedPane optionalTabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
            optionalPanel.add(optionalTabbedPane);

            // logging output:
            this.loggingTextPane = new JTextPane();
            loggingTextPane.setFont(CONSOLE_FONT);
            loggingTextPane.setEditable(false);
            // Mouse events drive the Clear/Search/Copy popup. Focus events let the edit menu
            // follow this pane.
            loggingTextPane.addMouseListener(this);
            loggingTextPane.addFocusListener(this);
            optionalTabbedPane.addTab("Logging", new JScrollPane(this.loggingTextPane));

            // system.out output:
            this.systemTextArea = new JTextArea();
            systemTextArea.setFont(CONSOLE_FONT);
            systemTextArea.setEditable(false);
            systemTextArea.addMouseListener(this);
            systemTextArea.addFocusListener(this);
            optionalTabbedPane.addTab("System Output", new JScrollPane(this.systemTextArea));

            filesOutputVsOptionalSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, filesVsOutputSplit,
                    optionalPanel);
            filesOutputVsOptionalSplit.setDividerSize(dividerSize);
            filesOutputVsOptionalSplit.setOneTouchExpandable(true);
            filesOutputVsOptionalSplit.setDividerLocation(ConfigurationFacility
                    .getProperty(Configuration.USERINTERFACE__SPLITPANE2_POS));
            filesOutputVsOptionalSplit.setResizeWeight(0.80);
        }
        else
        {
            // Null output panes make their getters return null. The mouse and find comparisons
            // then never match them.
            this.loggingTextPane = null;
            this.systemTextArea = null;
            // Alias the inner split so the outer split can wrap it either way. Code that touches
            // this field must not assume it is a separate pane.
            filesOutputVsOptionalSplit = filesVsOutputSplit;
        }
        
        // ..at position 3:
        projectVsFilesOutputOptionalSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, null,
                    this.filesOutputVsOptionalSplit);
        projectVsFilesOutputOptionalSplit.setDividerSize(dividerSize);
        projectVsFilesOutputOptionalSplit.setOneTouchExpandable(true);
        projectVsFilesOutputOptionalSplit.setDividerLocation(ConfigurationFacility
                .getProperty(Configuration.USERINTERFACE__SPLITPANE3_POS));
        // The project tree gets 20% of extra width and the file area 80%.
        projectVsFilesOutputOptionalSplit.setResizeWeight(0.20);

        // ...at position 4:
        this.projectFilesOutputOptionalVsOutlineSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
                this.projectVsFilesOutputOptionalSplit, this.outline);
        this.projectFilesOutputOptionalVsOutlineSplit.setDividerSize(dividerSize);
        this.projectFilesOutputOptionalVsOutlineSplit.setBorder(null);
        this.projectFilesOutputOptionalVsOutlineSplit.setOneTouchExpandable(true);
        this.projectFilesOutputOptionalVsOutlineSplit.setDividerLocation(ConfigurationFacility
                .getProperty(Configuration.USERINTERFACE__SPLITPANE4_POS));
        // The workspace gets 85% of extra width and the outline 15%.
        this.projectFilesOutputOptionalVsOutlineSplit.setResizeWeight(0.85);
        mainPanel.add(this.projectFilesOutputOptionalVsOutlineSplit);

        // status bar:
        this.statusBar = new StatusBar();
        mainPanel.add(this.statusBar, BorderLayout.SOUTH);

        // add to frame:
        this.add(mainPanel);
    }

    
    /**
     * Packs all components and shows the GUI.
     */
    @Override
    public void packAndShow()
    {
        // pack lays out the components. setBounds then replaces the packed size and position with
        // the stored window bounds.
        this.pack();

        // take the window data from the config
        this.setBounds(ConfigurationFacility.getProperty(Configuration.USERINTERFACE__WINDOW_POS_X),
                ConfigurationFacility.getProperty(Configuration.USERINTERFACE__WINDOW_POS_Y),
                ConfigurationFacility.getProperty(Configuration.USERINTERFACE__WINDOW_WIDTH),
                ConfigurationFacility.getProperty(Configuration.USERINTERFACE__WINDOW_HEIGHT));

        consoleTabbedPane.requestFocusInWindow();
        setVisible(true);
    }

    @Override
    public void shutDown()
    {
        if(ConfigurationFacility.getProperty(Configuration.USERINTERFACE__AUTOSAVE_WINDOW_BOUNDS))
        {
            // Save the layout while the frame is still visible. getLocationOnScreen, used by
            // saveWindowLayout, throws if the component is not showing on screen.
            saveWindowLayout();
        }
        setVisible(false);
        dispose();
    }

    /**
     * Saves the current window layout to the configuration file.
     */
    private void saveWindowLayout()
    {
        ConfigurationFacility.setProperty(Configuration.USERINTERFACE__WINDOW_WIDTH, getSize().width);
        ConfigurationFacility.setProperty(Configuration.USERINTERFACE__WINDOW_HEIGHT, getSize().height);
        // The position is stored only when both coordinates are non-negative. A window pushed
        // partly off the left or top edge, e.g. x = -8, keeps the previously stored position.
        // Width and height are always stored.
        if(this.getLocationOnScreen().y >= 0)
        {
            if(this.getLocationOnScreen().x >= 0)
            {
                ConfigurationFacility.setProperty(Configuration.USERINTERFACE__WINDOW_POS_X,
                        getLocationOnScreen().x);
                ConfigurationFacility.setProperty(Configuration.USERINTERFACE__WINDOW_POS_Y,
                        getLocationOnScreen().y);
            }

        }
        ConfigurationFacility.setProperty(Configuration.USERINTERFACE__SPLITPANE1_POS, filesVsOutputSplit
                .getDividerLocation());
        // When the logging pane was not built at this start, filesOutputVsOptionalSplit is the same
        // object as filesVsOutputSplit. Without this check, split 1's divider location would be
        // written into SPLITPANE2.
        if(this.filesOutputVsOptionalSplit != this.filesVsOutputSplit)
        {
            if(this.filesOutputVsOptionalSplit != null)
            {
                ConfigurationFacility.setProperty(Configuration.USERINTERFACE__SPLITPANE2_POS,
                        filesOutputVsOptionalSplit.getDividerLocation());
            }
        }
        ConfigurationFacility.setProperty(Configuration.USERINTERFACE__SPLITPANE3_POS,
                projectVsFilesOutputOptionalSplit.getDividerLocation());
        ConfigurationFacility.setProperty(Configuration.USERINTERFACE__SPLITPANE4_POS,
                projectFilesOutputOptionalVsOutlineSplit.getDividerLocation());
    }

    /**
     * Loads the given project.
     * @param project the project to open in the GUI.
     */
    @Override
    public void openProject(Project project)
    {
        this.projectContainer = new ProjectContainer(project);
        // The project notifies its tree container about file events.
        project.addKReatorFileListener(projectContainer);

        projectVsFilesOutputOptionalSplit.setLeftComponent(projectContainer);
        // A null event refreshes the menu and toolbar for the new project state, without touching
        // the outline.
        this.stateChanged(null);
    }

    /**
     * Closes the current project and show blank window.
     */
    @Override
    public void closeProject()
    {
        // The left side of the split stays empty until the next openProject.
        // getSelectedFileFromTree requires an open project.
        projectVsFilesOutputOptionalSplit.remove(projectContainer);
        this.projectContainer = null;
        this.stateChanged(null);
    }

    /**
     * Returns the currently active file.
     * @return file object.
     */
    @Override
    public DataFile getCurrentOpenFile()
    {
        return this.files.getPreImage(this.fileTabPane.getSelectedTab());
    }

    /**
     * Returns the selected DataFile from the project tree.
     * @return the selected data file.
     */
    @Override
    public DataFile getSelectedFileFromTree() throws DataFileNotGeneratedException
    {
        return this.projectContainer.getSelectedDataFile();
    }

    /**
     * Returns if the given file is currently open.
     * @param file requested file
     * @return true if the file is open
     */
    @Override
    public boolean isOpen(DataFile file)
    {
        // Builds a copy of all open files and searches it linearly.
        return this.getCurrentOpenFiles().contains(file);
    }

    /**
     * Returns a list of all currently open files.
     * @return a List of the DataFile objects of the currently open files.
     */
    @Override
    public List<DataFile> getCurrentOpenFiles()
    {
        // A new list is built on each call, so callers may modify it without affecting the
        // open-file mapping.
        return new LinkedList<DataFile>(this.files.getAllPreImages());
    }

    /**
     * Returns the content of the editor as String
     * @param kfile the data file that the editor was created for
     * @return the content of the editor
     */
    @Override
    public String getFileContent(DataFile kfile)
    {
        // Returns null for a file that has no open tab.
        if(this.files.getImage(kfile) == null)
        {
            return null;
        }
        return this.files.getImage(kfile).getEditorContent();
    }

    /**
     * Cleans the stained status of views onto the given DataFile. It is best to call this method after content of the view has completely be written to the DataFile.
     * @param dataFile The DataFile which views should be unstained.
     */
    @Override
    public void cleanStainedStatus(DataFile dataFile)
    {
        // Files without an open tab are ignored.
        if(this.files.getImage(dataFile) != null)
        {
            this.files.getImage(dataFile).cleanStainedStatus();
        }
    }

    /**
     * Returns if a view is currently stained.
     * @return true if at least one file is stained.
     */
    private boolean stainedStatus()
    {
        // True as soon as one open file reports stained views. False when no file is open.
        for(DataFile file : this.files.getAllPreImages())
        {
            if(file.viewsAreStained())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a given DataFile.
     * @param file the file to open
     */
    @Override
    public void openFile(DataFile file)
    {
        // Null is rejected explicitly instead of being stored as a key in the file mapping.
        if(file == null)
        {
            throw new IllegalArgumentException("file may not be null.");
        }

        // already open?
        if(this.files.getImage(file) != null)
        {
            // Opening a file twice only brings its existing tab to the front.
            this.fileTabPane.setSelectedComponent(this.files.getImage(file));
        }
        else // add file tab
        {
            // open file in tab area:
            FileTab tab = this.fileTabPane.addFile(file);
            // Register the mapping before selecting the tab. Selecting it can fire a change event
            // from fileTabPane, whose handler looks up the selected tab in files to update the
            // outline.
            this.files.add(file, tab);
            // The file notifies the GUI, which updates the outline, and its own tab about model
            // changes. The tab reports its stained status back to the file and to the GUI.
            file.addKReatorFileListener(this);
            file.addKReatorFileListener(tab);
            tab.addStainedListener(file);
            tab.addStainedListener(this);
            this.fileTabPane.setSelectedComponent(tab);
        }
    }

    /**
     * Closes the given DataFile.
     * @param file the file to close
     */
    @Override
    public void closeFile(DataFile file)
    {
        if(file == null)
        {
            throw new IllegalArgumentException("file may not be null.");
        }

        if(this.files.containsPreImage(file))
        {
            FileTab tab = this.files.getImage(file);
            // The mapping is dropped before the tab is removed. Any selection change caused by the
            // removal then resolves only files that are still open.
            this.files.removePreImage(file);
            this.fileTabPane.remove(tab);
            // The file keeps no closed tab: a reopened file gets a new one.
            file.removeKReatorFileListener(tab);
        }
    }

    /**
     * Returns the text area displaying the system output.
     * @return the JTextArea that contains the system output, or {@code null} if the logging pane is not shown.
     */
    @Override
    public JTextArea getSystemTextArea()
    {
        return this.systemTextArea;
    }

    /**
     * Returns the current reasoning console.
     * @return a reference to the selected console of the console tabbed pane
     * @see edu.cs.ai.kreator.ui.cli.KreatorConsole
     */
    @Override
    public KreatorConsole getConsole()
    {
        return this.consoleTabbedPane.getSelectedConsole();
    }

    /**
     * Returns the console tabbed pane.
     * @return a reference to the tab pane of the console
     * @see ConsoleTabbedPane
     */
    @Override
    public ConsoleTabbedPane getConsoleTabbedPane()
    {
        return this.consoleTabbedPane;
    }

    /**
     * Returns the logging panel or null, if the logging pane is not shown.
     * @return JText pane or {@code null} depending on if this pane is shown
     */
    @Override
    public JTextPane getLoggingTextPane()
    {
        return loggingTextPane;
    }

    /**
     * Returns a reference of the console in the {@code ConsoleTabbedPane}.
     *
     * @return the default console
     *
     * @see ConsoleTabbedPane#getDefaultConsole()
     */
    @Override
    public KreatorConsole getDefaultConsole()
    {
        return this.consoleTabbedPane.getDefaultConsole();
    }

    @Override
    public void windowActivated(WindowEvent e)
    {
        // not needed
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
        // not needed
    }

    @Override
    public void windowClosing(WindowEvent e) // shutdown:
    {
        // This is the only path from the window's close button to shutting down.
        KreatorMain.shutDown();
    }

    @Override
    public void windowDeactivated(WindowEvent e)
    {
        // not needed
    }

    @Override
    public void windowDeiconified(WindowEvent e)
    {
        // not needed
    }

    @Override
    public void windowIconified(WindowEvent e)
    {
        // not needed
    }

    @Override
    public void windowOpened(WindowEvent e)
    {
        // not needed
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        // not needed
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        // not needed
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        // not needed
    }

    @Override
    public void mousePressed (MouseEvent e)
    {
        // The popup trigger is checked on both press and release, because platforms differ in
        // which mouse event reports it.
        if (e.getComponent() == loggingTextPane && e.isPopupTrigger())
        {
            providePopupMenuStatusTexts(e, loggingTextPane);
        }
        if (e.getComponent() == systemTextArea && e.isPopupTrigger())
        {
            providePopupMenuStatusTexts(e, systemTextArea);
        }
    }
    
    @Override
    public void mouseReleased (MouseEvent e)
    {
        if (e.getComponent() == loggingTextPane && e.isPopupTrigger())
        {
            providePopupMenuStatusTexts(e, loggingTextPane);
        }
        if (e.getComponent() == systemTextArea && e.isPopupTrigger())
        {
            providePopupMenuStatusTexts(e, systemTextArea);
        }
    }
    
    public void providePopupMenuStatusTexts(MouseEvent e, final JTextComponent text)
    {
        // A new menu is built on each trigger. Copy is offered only when text is selected at that
        // moment.
        JPopupMenu menu = new JPopupMenu();
        // for clear & copy combination of getSelectedText and Document.remove(index,length)
        Action actionClear = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;
            {
                this.putValue(AbstractAction.NAME, "Clear");
            }
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Document doc = text.getDocument();
                try
                {
                    // Clears the whole document, not only the selection.
                    doc.remove(0, doc.getLength());
                }
                catch(BadLocationException ex)
                {
                    LOG.error("The console pane could not be cleared.", ex);
                }
            }
        };
        Action actionSearch = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;
            {
                this.putValue(AbstractAction.NAME, "Search");
            }
            @Override
            public void actionPerformed(ActionEvent e)
            {
                SearchDialog searchDialog = new SearchDialog(null, text);
                searchDialog.setVisible(true);
            }
        };
        Action actionCopyToClipboard = new AbstractAction()
        {
            private static final long serialVersionUID = 1L;
            {
                this.putValue(AbstractAction.NAME, "Copy");
            }
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The selection is read when the action runs. The menu offered Copy only if a
                // selection existed when it opened.
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(
                    new StringSelection(text.getSelectedText()), null);
            }
        };
        menu.add(new JMenuItem(actionClear));
        menu.add(new JMenuItem(actionSearch));
        if (text.getSelectedText() != null)             // only offer copying if there is a selection
        {
            menu.add(new JMenuItem(actionCopyToClipboard));
        }
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // update menu:
        this.menuBar.stateChanged(e);
        this.toolbar.stateChanged(e);

        // update outline:
        if(e != null && e.getSource().equals(this.fileTabPane))
        {
            this.outline.update(this.getCurrentOpenFile());
        }

        // manage stained 'document properties' for mac:
        if(KreatorMain.isMacOS())
        {
            // The client property "Window.documentModified" on the root pane marks the Mac window
            // as having unsaved changes. It is true if any open file reports stained views.
            this.getRootPane().putClientProperty("Window.documentModified", this.stainedStatus());
        }
    }

    @Override
    public void stainedStatusChanged(boolean stained)
    {
        this.stateChanged(null);
    }

    @Override
    public void modelChanged(KreatorFileEvent e)
    {
        // update the outline:
        this.outline.update(this.getCurrentOpenFile());
    }

    @Override
    public void focusGained(FocusEvent e)
    {
        focussedComponent = e.getComponent();
        updateEditMenu();
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        // An open menu borrows the focus for its root pane; the edit commands of that menu work
        // on the component that had it.
        if(e.isTemporary() && e.getOppositeComponent() == this.getRootPane())
        {
            return;
        }
        // Store the component that receives focus. It may be null, e.g. when focus moves to
        // another window, and then the edit actions are disabled. In this class only the logging
        // and system output panes report focus here.
        focussedComponent = e.getOppositeComponent();
        updateEditMenu();
    }

    private void updateEditMenu()
    {
        if(focussedComponent instanceof JTextComponent)
        {
            // The first flag is true for any text component, the second only for editable ones.
            // The read-only output panes therefore get true, false.
            menuBar.enableEditButtons(true,((JTextComponent)focussedComponent).isEditable());
        }
        else
        {
            menuBar.enableEditButtons(false,false);
        }
    }

    /**
     * Updates the progress bar to the given value.
     * @param progress the progress value
     */
    @Override
    public void setProgress(int progress)
    {
        this.statusBar.setProgress(progress);
    }

    /**
     * Updates the status bar to the given text.
     * @param text
     */
    @Override
    public void setStatusText(String text)
    {
        this.statusBar.setStatusText(text);
    }

    /**
     * Shows a YES /NO / CANCEL option pane with the given text.
     * @param text
     *            question that should be answered
     * @return 0 = YES, 1 = NO, 2 = CANCEL, -1 = Canceled
     */
    @Override
    public int showYesNoCancelOptionPane(String text, String title)
    {
        // Returns the JOptionPane constants: 0 yes, 1 no, 2 cancel, -1 closed.
        return JOptionPane.showConfirmDialog(this.getFocusOwner(), text, title, JOptionPane.YES_NO_CANCEL_OPTION);
    }

    /**
     * Shows a YES /NO option pane with the given text.
     * @param text question that should be answered
     * @return 0 = YES, 1 = NO
     */
    @Override
    public int showYesNoOptionPane(String text, String title)
    {
        // May also return -1 when the dialog is closed without a choice.
        return JOptionPane.showConfirmDialog(this.getFocusOwner(), text, title, JOptionPane.YES_NO_OPTION);
    }

    /**
     * Shows a YES /NO option pane with the given text.
     * @param text
     *            question that should be answered
     * @param checkBoxText
     *            question that can also be answered
     * @return array containing the user's choices; [0] = 0 (YES) or 1(NO); [1] = 0 (true value of CheckBox) or 1 false value of CheckBox
     */
    @Override
    public int[] showYesNoOptionPane(String text, String title, String checkBoxText)
    {
        JCheckBox checkBox = new JCheckBox(checkBoxText);
        Object[] message = new Object[2];
        message[0] = text;
        message[1] = checkBox;
        int[] result = new int[2];
        // showConfirmDialog returns YES_OPTION (0) or NO_OPTION (1), or CLOSED_OPTION (-1) when
        // the dialog is closed without a choice. The dialog is modal, so the check box is read
        // only after the user answered.
        result[0] = JOptionPane.showConfirmDialog(this.getFocusOwner(), message, title, JOptionPane.YES_NO_OPTION);
        // The encoding is inverted: 0 means the box is ticked and 1 means it is not.
        if (checkBox.isSelected())
        {
            result[1] = 0;
        }
        else 
        {
            result[1] = 1;
        }
        return result;
    }

    /**
     * Shows the given text in an info panel.
     * @param text some string to display
     */
    @Override
    public void showInfoPane(String text)
    {
        JOptionPane.showMessageDialog(this.getFocusOwner(), text);
    }

    /**
     * Shows an input dialog with the given message and the given default text.
     * @param text the text displayed in the input dialog
     * @param value the prefilled value
     * @return the user's input or null if canceled
     */
    @Override
    public String showInputDialog(String text, String value)
    {
        // Returns null when the user cancels.
        return JOptionPane.showInputDialog(this.getFocusOwner(), text, value);
    }

    /**
     * Returns a file chooser.
     * @return a FileChooser that implements the KReatorFileChooser interface.
     */
    @Override
    public KreatorFileChooser getFileChooser()
    {
        return new FileChooser();
    }

    /**
     * Shows a modal dialog.
     * @param text the error details to display.
     * @param title the title of the dialog
     */
    @Override
    public void showErrorDialog(String text, String title)
    {
        JOptionPane.showMessageDialog(this.getFocusOwner(), text, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows the query dialog window.
     * @param kfile the current selected knowledgebase
     */
    @Override
    public void showQueryDialog(KnowledgebaseFile kfile)
    {
        // make dialog visible:
        QueryDialog queryDialog = new QueryDialog(this, kfile);
        queryDialog.setVisible(true);
    }

    /**
     * Shows the learn dialog.
     * @param sfile current selected sample
     */
	@Override
	public void showLearnDialog(SampleCollection sfile) {
		LearnDialog learnDialog = new LearnDialog(this, sfile);
		learnDialog.setVisible(true);
	}

    /**
     * Shows the user preferences dialog.
     */
    @Override
    public void showPreferences()
    {
        PreferencesDialog dialog = new PreferencesDialog(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the about dialog.
     */
    @Override
    public void showAboutDialog()
    {
        AboutDialog dialog = new AboutDialog(this);
        dialog.setVisible(true);
    }

    /**
     * Shows a LaTeX dialog with the given text.
     * @param text the text displayed in the dialog's text area.
     * @param fileName the file name passed to the dialog.
     */
    @Override
    public void showLaTeXWindow(String text, String fileName)
    {
        LaTeXDialog latex = new LaTeXDialog(this, text, fileName);
        latex.setVisible(true);
    }

	/**
	 * Shows the generate data dialog.
	 * 
	 * @param kfile
	 *            currently selected knowledge base
	 */
	@Override
	public void showGenerateDataDialog(KnowledgebaseFile kfile) 
	{
		GenerateDataDialog genDataDialog = new GenerateDataDialog(this, kfile);
		genDataDialog.setVisible(true);
	}

	@Override
	public void copy()
	{
		// Does nothing when no component has focus or when the focused component is not a text
		// component.
		if (focussedComponent == null)
		{
			return;
		}
		if (focussedComponent instanceof JTextComponent)
		{
			((JTextComponent)focussedComponent).copy();
		}
	}

	@Override
	public void cut()
	{
		if (focussedComponent == null)
		{
			return;
		}
		if (focussedComponent instanceof JTextComponent)
		{
			((JTextComponent)focussedComponent).cut();
		}
	}

	@Override
	public void paste()
	{
		if (focussedComponent == null)
		{
			return;
		}
		if (focussedComponent instanceof JTextComponent)
		{
			((JTextComponent)focussedComponent).paste();
		}
	}

	@Override
	public void doRedo()
	{
		if (focussedComponent == null)
		{
			return;
		}
		// Redo goes through the jsyntaxpane document's own history, not a Swing UndoManager; a text
		// without such a document, e.g. a console's input line, has none.
		if (focussedComponent instanceof JTextComponent
				&& ActionUtils.getSyntaxDocument((JTextComponent)focussedComponent) != null)
		{
			ActionUtils.getSyntaxDocument((JTextComponent)focussedComponent).doRedo();
		}
	}

	@Override
	public void doUndo()
	{
		if (focussedComponent == null)
		{
			return;
		}
		// Undo goes through the jsyntaxpane document's own history.
		if (focussedComponent instanceof JTextComponent
				&& ActionUtils.getSyntaxDocument((JTextComponent)focussedComponent) != null)
		{
			ActionUtils.getSyntaxDocument((JTextComponent)focussedComponent).doUndo();
		}
	}

	@Override
	public void find()
	{
		if (focussedComponent == null)
		{
			return;
		}
		if (focussedComponent instanceof JTextComponent)
		{
			// The two output panes use the plain SearchDialog. All other text components use the
			// jsyntaxpane quick-find dialog.
			if (loggingTextPane != null && loggingTextPane.equals(focussedComponent))
			{
				SearchDialog searchDialog = new SearchDialog(this, loggingTextPane);
				searchDialog.setVisible(true);
			}
			else if (systemTextArea != null && systemTextArea.equals(focussedComponent))
			{
				SearchDialog searchDialog = new SearchDialog(this, systemTextArea);
				searchDialog.setVisible(true);
			}
			else
			{
				DocumentSearchData dsd = DocumentSearchData.getFromEditor((JTextComponent)focussedComponent);
				dsd.showQuickFindDialog((JTextComponent)focussedComponent);
			}
		}
	}

	@Override
	public void findNext()
	{
		if (focussedComponent == null)
		{
			return;
		}
		if (focussedComponent instanceof JTextComponent)
		{
			DocumentSearchData dsd = DocumentSearchData.getFromEditor((JTextComponent)focussedComponent);
			// Does nothing when the editor has no search data.
			if (dsd != null)
			{
				dsd.doFindNext((JTextComponent)focussedComponent);
			}
		}
	}
}
