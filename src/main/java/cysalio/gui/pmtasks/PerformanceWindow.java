package cysalio.gui.pmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuBar;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IToolBar;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.IFileFilter;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.StatusBar;
import cysalio.gui.widgets.WriteCollectionToSpreadsheet;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.JFileChooser;

/**
 * Base frame for windows that display
 * performance charts of a managed object,
 * with optional recording of the data to a spreadsheet
 */

public abstract class PerformanceWindow extends AbstractFrame
                         implements ActionListener, MessageDisplay {

  // table of windows indexed by realm name + ":" + MO name
 public static Hashtable moTable = new Hashtable (89);

 /**
  * Any chartType other than BAR_CHART is handled as a DetailPerformancePanel by actionPerformed,
  * so LINE_CHART is not checked explicitly.
  */
 public static final int BAR_CHART = 1;
 public static final int LINE_CHART = 2;

  // main layout panel
  IPanel parentPanel = new IPanel();

  IResource res = ICommon.task_resource;

  // MO associated with the window
  protected ManagedObject mo = null;

  // Menu items
  IMenuItem exit = null ;
  IMenuItem about = null;
  IMenuItem start_recording = null;
  IMenuItem stop_recording = null;

  // toolbar buttons for start and stop recording
  IButton start_record_btn =
             new IButton(res.getText("perf_TOOLBAR_START_RECORD_BUTTON_LABEL"));
  IButton stop_record_btn =
             new IButton(res.getText("perf_TOOLBAR_STOP_RECORD_BUTTON_LABEL"));

  // toolbar to hold start and stop recording buttons
  IToolBar toolbar = new IToolBar();

  // file name of the recording that we're currently
  // recording, used to decide if we can continue
  // recording to the same file
  String recording_file_name = "";

  // recording enabled flag
  boolean enable_recording = false;

  // define chart type for the toplevel window
  int chartType;

  // status bar
  StatusBar status_bar = null;

  // sub panel that holds our chart
  IPanel chartPanel = null;

  // file we will write data to if recording
  WriteCollectionToSpreadsheet wcts = null;

  /**
   * Key of this window in moTable; set from the MO in the constructor and replaceable through
   * setWindowKey.
   */
  String window_key = null;

  // top level menu bar for this window
  IMenuBar menuBar = new IMenuBar();

  // used to determine if we need to shut down
  private static PMWindowCounter window_counter;

  /**
   * Shared by every getPerformanceKey call and cleared at the start of each one.
   */
  private static StringBuffer keybuffer = new StringBuffer();

  /**
   * Every constructed window adds one to the shared window counter. Each close path must remove it
   * again by calling window_counter.removeWindow() itself, because dispose() does not touch the
   * counter.
   */
  public PerformanceWindow(String title, ManagedObject mo, int chartType) {

    // set header
    super(title);

    this.chartType = chartType;
    this.mo = mo;

    // With no MO, window_key stays null until setWindowKey is called.
    if (mo != null) {
        String dns_name = mo.getDnsName();
        String moName = mo.getName();
        window_key = getPerformanceKey(mo);
    }

    // set application images
    if (ISystemUtil.getInstance().isWindowsPlatform()) {
        setIconImage(ImageList.SMALL_APPLICATION.getImage());
    } else {
           
        setIconImage(ImageList.UNIX_MINIMIZED_DESKTOP.getImage());
    }

    parentPanel.setLayout(new BorderLayout());
    // Needs a non-null MO, because setRealmTitle reads the name and realm from it.
    setRealmTitle(title, mo);

    // menu
    createMenuBar();
    createToolBar();

    centerOnOwner();

    // track window load for the life of the window
    window_counter = PMWindowCounter.getInstance();
    // Called last, so the window is counted only once the menus and toolbar have been built.
    window_counter.addWindow();

  } // constructor


  /**
   * set the title to "title - moName@realm"
   */
  private void setRealmTitle(String title, ManagedObject mo) {
    // Example: title "Disk", MO "v1" gives "Disk - v1@" followed by the realm's string form.
    StringBuffer buf = new StringBuffer();
    buf.append(title);
    buf.append(" - ");
    buf.append(mo.getName());
    buf.append("@");
    buf.append(mo.getRealm());
    setTitle(buf.toString());
  } // setRealmTitle()


  /**
   * return the name of the MO associated with this window
   * @return String - as String
   */
  public String getMOName() {
    // With no MO, a single space is returned rather than null.
    if (mo!= null) {
      return mo.getName();
    } else {
      // this really shouldn't happen
      return " ";
    }
  } // getMOName()


  @Override
  public String getDnsName() {
    if (mo != null) {
      return mo.getDnsName();
    } else {
      return " ";
    }
  }

  protected Realm getRealm() {
    if (mo==null) { return null;}
    else {
        return mo.getRealm();
    }
  } // getRealm()

  /**
   * Menus are registered as well as added to the bar, so they take part in whatever registerMenu
   * provides.
   */
  private void addMenu (IMenu menu) {
    menuBar.add(menu);
    registerMenu(menu);
  } // addMenu()

  /**
   * execute help
   * @param evt ActionEvent
   */
  public abstract void helpAction(ActionEvent evt);

  /**
   * Start recording data.
   * @param wcts - write collection to spreadsheet
   */
  public void startRecording (WriteCollectionToSpreadsheet wcts) {}

  /**
   * stop recording data
   * @param wcts - WriteCollectionToSpreadsheet
   */
  public void stopRecording(WriteCollectionToSpreadsheet wcts) {}


  /**
   * set the help menu
   * @param menu IMenu
   */
  private void setHelpMenu(IMenu menu) {
    menuBar.setHelpMenu(menu);
    registerMenu(menu);
  }


  /**
   * create our menu bar
   */
  private void createMenuBar() {
    IMenu fileMenu = new IMenu(res.getText("perf_MENU_FILE_NAME"));
    IMenu helpMenu = new IMenu(res.getText("perf_MENU_HELP_NAME"));

    addMenu(fileMenu);
    setHelpMenu(helpMenu);


    // menu items for file menu
    start_recording =
           new IMenuItem(res.getText("perf_MENUITEM_START_RECORDING"));
    // The recording items are always created and wired, even when the preference hides them from
    // the menu.
    stop_recording =
           new IMenuItem(res.getText("perf_MENUITEM_STOP_RECORDING"));

    // only enable START recording by default
    stop_recording.setEnabled(false);

    exit = new IMenuItem(res.getText("perf_MENUITEM_EXIT_NAME"));

    // menu items for help menu
    about = new IMenuItem(res.getText("perf_MENUITEM_ABOUT_NAME"));

    // set and register up the menu bar

    if (ICommon.up.getBooleanPreference("showPerfRecordFeature") == true) {
      // The recording items appear only when the showPerfRecordFeature preference is true.
      fileMenu.add(start_recording);
      fileMenu.add(stop_recording);
    }
    fileMenu.add(exit);
    helpMenu.add(about);

    setJMenuBar(menuBar);

    // add listeners for actionPerformed
    start_recording.addActionListener(this);
    stop_recording.addActionListener(this);
    exit.addActionListener(this);
    about.addActionListener(this);
  } // createMenuBar()

  /**
   * create our toolbar
   */

  private void createToolBar() {
    // add the start and stop recording buttons
    if (ICommon.up.getBooleanPreference("showPerfRecordFeature") == true) {
      // The toolbar is placed in parentPanel only when the preference is true. The buttons still
      // get tooltips and listeners either way.
      toolbar.add(start_record_btn);
      toolbar.add(stop_record_btn);
      parentPanel.add(toolbar, BorderLayout.NORTH);
    }
    start_record_btn.setToolTipText(res.getText("perf_MENUITEM_START_RECORDING"));

    stop_record_btn.setToolTipText(res.getText("perf_MENUITEM_STOP_RECORDING"));

    start_record_btn.addActionListener(this);
    stop_record_btn.addActionListener(this);

    // only enable START recording by default
    stop_record_btn.setEnabled(false);

  } //  createToolBar



  /**
   * implement actionPerformed method for
   * ActionListener interface
   * @param evt ActionEvent
   */

  public void actionPerformed(ActionEvent evt) {

    Brander brander = Brander.getInstance();

    String command = evt.getActionCommand();
    Object source = evt.getSource();

    // Until a subclass sets chartPanel, every action is ignored, including Exit and About.
    if (chartPanel == null) return;

    if (source == exit) {

      // make sure we close the window and dispose
      // of it !!!
      window_counter.removeWindow();
      // The counter is decremented before dispose(), because dispose() only runs cleanup().
      this.dispose();

    } else if (source == about) {           // construct our help popup
      helpAction(evt);
    } else if (source == start_recording || source == start_record_btn) {

            // display File Chooser...
            String file_extension = res.getText("perf_SAVE_FILE_EXTENSION");
            String chooserTypeDescription = res.getText("perf_SAVE_FILE_DESCRIPTION");

            JFileChooser chooser = new JFileChooser();

            chooser.setCurrentDirectory(IFileFilter.getDefaultDocumentDirectory());
            chooser.setSelectedFile(new File(brander.getString(
                "shortProductName") + "." + ICommon.resource.getText("excelFileExtension")));
            chooser.addChoosableFileFilter(new
                                           IFileFilter(file_extension,
                chooserTypeDescription));
            // Any answer other than approve leaves the recording state and the buttons unchanged.
            int return_val = chooser.showSaveDialog(this);

            //Process the results.

            if (return_val ==
                JFileChooser.APPROVE_OPTION) {

              StringBuffer full_path_file_name = new StringBuffer();

              File file = chooser.getSelectedFile();

              if (file.exists()) {

                String[] file_names = {
                    file.toString()};

                // we need to ask user if they want to replace
                // what they wrote before

                switch (MessageDialogFactory.displayConfirmMessage(this,
                         MessageFormat.format(res.getText(
                    "performanceWindow_RECORD_FILE_EXISTS"),
                                              file_names),
                         res.getText("performanceWindow_SAVE_DATA_TITLE"),
                         false)) {
                // Results 2, 4 and 5 abandon the start. Any other result goes on and writes to the
                // existing file.
                case MessageDialogFactory.NO:
                case MessageDialogFactory.CANCEL:
                case MessageDialogFactory.CLOSED:
                  return;
                default:
                  break;
                }
              } // file exists

              // go ahead and setup the excel file for writing
              String name = file.getName();

              // determine if we can continue to write
              // to the same fileName or if we should create a new
              // fileName each time
              if (name.equals(recording_file_name) ==
                  false) {
                  // A new writer is created only when the chosen file name differs from
                  // recording_file_name. Otherwise the previous wcts is reused.
                  try {
                       wcts  = new  WriteCollectionToSpreadsheet(file);
                   } catch (IOException ioe) {
                       String argv[] = { name } ;
                       displayErrorMessage(
                        MessageFormat.format(res.getText("performanceWindow_FILE_OPEN_WRITE_ERROR"), argv), 
                          res.getText("performanceWindow_ERROR_TITLE") ); 
                       return;
                   }
              }

              // chartPanel must really be the class that matches chartType, or the cast throws
              // ClassCastException.
              if (chartType == BAR_CHART) {
                  ((BarChartPanel)chartPanel).startRecording(wcts);
                  setStatus(res.getText("perf_STATUS_TEXT"));
              } else {
                  ((DetailPerformancePanel)chartPanel).startRecording(wcts);
                  setStatus(res.getText("perf_STATUS_TEXT"));
              }
              
              // The menu items and toolbar buttons are toggled together, so only one of start and
              // stop is enabled at a time.
              start_recording.setEnabled(false);
              stop_recording.setEnabled(true);
              stop_record_btn.setEnabled(true);
              start_record_btn.setEnabled(false);
            } // user selected file

          } else if (source == stop_recording ||
                     source == stop_record_btn) {

            // close the file we opened

            if (chartType == BAR_CHART) {
                ((BarChartPanel)chartPanel).stopRecording();
                clearStatus();
                } else {
                    ((DetailPerformancePanel)chartPanel).stopRecording();
                    clearStatus();
                }

              // These four calls are the reverse of the start path and restore the default: start
              // enabled, stop disabled.
              start_recording.setEnabled(true);
              stop_recording.setEnabled(false);
              start_record_btn.setEnabled(true);
              stop_record_btn.setEnabled(false);
            }

  } // actionPerformed()

  /**
   * Show an extended online help window.<br>
   * the help set is based off of the Realm whose MO we
   * work with
   * @param helpId String
   */
  public void displayHelp(String helpId) {
    // This is the fallback topic, used when helpId is not in the help set.
    String defaultHelpId = "welcome_main_sb";
    String diskSubsystem="";
    if (mo!= null) {
        diskSubsystem = mo.getRealm().getDiskSubsystem();
    }

    HelpBroker dialogHB =
        HelpFactory.getHelpBroker(diskSubsystem);
    // The help set comes from the MO's realm disk subsystem, so the same id can resolve
    // differently per realm.
    try {
      dialogHB.setCurrentID(helpId);
    } catch (BadIDException e) {
      if (Bug.DEBUGWARN) {
        Bug.warn("TaskDialog: bad help id: " + e.getID());
      }
      // try to set the sb help broker to the
      // default main window
      try {
          // If the default id also fails, a warning is logged and no help window is shown.
          dialogHB.setCurrentID(defaultHelpId);
      }
      catch (BadIDException e2) {
          Bug.warn("PerfWindow: Cannot show help");
          return;
      }
    }
    // Reached only when one of the two ids was accepted.
    dialogHB.setDisplayed(true);

  } // displayHelp()



  public void setStatus(String status_string) {
    if (status_bar != null) {
      status_bar.setStatusText(status_string);
    }
  } // setStatus


  /**
   * Clear the current text from the statusbar
   */

  public void clearStatus() {
    if (status_bar != null) {
      status_bar.clearStatusText();
    }
  } // clearStatus


  public void componentResized(ComponentEvent cev) {
      // Every performance window stores its size under one preference key, so the last resize wins
      // for all of them.
      ICommon.up.setPreference("PerformanceDisplay.size" , this.getSize());
  }

  public void componentMoved(ComponentEvent cev) { }
    public void componentShown(ComponentEvent cev) { }
    public void componentHidden(ComponentEvent cev) { }


  public void displayInfoMessage(String msg, String title) {
      MessageDialogFactory.displayInfoMessage(this, msg, title);
  }

  public void displayErrorMessage(String msg, String title) {
      MessageDialogFactory.displayErrorMessage(this, msg, title);
  }

  public int displayConfirmMessage(String msg, String title) {
      return MessageDialogFactory.displayConfirmMessage(this, msg, title);
  }
  public int displayConfirmMessage(String msg, String title, boolean cancel) {
      return MessageDialogFactory.displayConfirmMessage(this, msg, title,
          cancel);
  }

  public int displayYesNoMessage(String msg, String title) {
      return MessageDialogFactory.displayYesNoMessage(this, msg, title);
  }

  /**
   * The window must already have its key set. A second window with the same key replaces the first
   * in the table.
   */
  public static void addWindow(PerformanceWindow window) {
    String key = window.getWindowKey();
    moTable.put(key, window);
  }


    /**
     * Despite the parameter name, the argument is used as a moTable key, in the form realm:MO.
     */
    public static boolean windowExists(String dns_name) {
        PerformanceWindow window = (PerformanceWindow) moTable.
                                 get(dns_name);
        if (window == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null when the key is not present.
     */
    public static PerformanceWindow getWindow(String key) {
        PerformanceWindow w = (PerformanceWindow) moTable.
            get(key);
        return w;
    }

    /**
     * Removing a key that is not present is harmless; the disposed state of the window is not
     * affected.
     */
    public static void removeWindow(String key) {
        PerformanceWindow w = (PerformanceWindow) moTable.
            remove(key);
        w = null;
    }

    /**
     * A key matches when realmName occurs anywhere in it, including inside the MO part or inside a
     * longer realm name.
     */
    public static ArrayList getRealmWindows(String realmName) {
        // loop through all the keys to find windows that have realmName in the key.
        ArrayList a = new ArrayList();
        Enumeration e = moTable.keys();
        while (e.hasMoreElements()) {
            String keyName = (String)e.nextElement();
            if (keyName.indexOf(realmName) >= 0) {
                a.add(keyName);
            }
        }
        return a;
    }

    public void setWindowKey(String key) {
        window_key = key;
    }

    public void setWindowKey(ManagedObject mo) {
        window_key= getPerformanceKey(mo);
    }

    public String getWindowKey() {
        return window_key;
    }

    /**
     * Disposes every window and takes each off the window counter.
     */
    public static void closeAllWindows() {
        Enumeration e = moTable.elements();
        while (e.hasMoreElements()) {
            PerformanceWindow w = (PerformanceWindow) e.nextElement();
            window_counter.removeWindow();
            w.dispose();
        }
    }
    /**
     * Keys are collected first so that moTable is not modified while it is being enumerated.
     */
    public static void closeAllWindows(Realm realm) {
        String realmName = realm.getName();
        ArrayList a = getRealmWindows(realmName);
        for (int i = 0; i < a.size(); i++) {
            String keyName = (String) a.get(i);
            PerformanceWindow w = (PerformanceWindow) moTable.get(keyName);
            if (w != null) {
                moTable.remove(keyName);
                window_counter.removeWindow();
                w.dispose();

            }
        }
    }

    @Override
    public void dispose() {
        // cleanup any resources for this instance
        cleanup();
        // cleanup() runs before the frame is released, so subclasses can still reach their
        // components.
        super.dispose();
    }

    public void setWindowTitle(String moName) {
        setTitle(MessageFormat.format(res.getText(
                  "viewDiskPerformance_WINDOW_TITLE"),
                 new String[] {moName}));

    }

    /**
     * The key must be present in moTable; otherwise getWindow returns null and this throws
     * NullPointerException.
     */
    public static void showWindow(String key) {
    	PerformanceWindow newWindow = PerformanceWindow.getWindow(key);
        if (newWindow.isIconified()) {
            newWindow.setState( Frame.NORMAL );
            newWindow.setVisible(true);

        }
        newWindow.toFront();
    } // showWindow()


    /**
     * our window is closing (most likely when user clicks on 'X' window button)
     */
    @Override
    public void windowClosing (WindowEvent e) {
       // make sure we adjust the window counter
        window_counter.removeWindow();
        this.dispose();

    } // windowClosing()


    /**
     * implement in subclass
     */
    public abstract void cleanup();

    /**
     * Example: realm "r1" and MO "vol7" give "r1:vol7". The returned String is a copy, so reusing
     * the buffer later does not change it.
     */
    public static String getPerformanceKey(ManagedObject mo) {
        keybuffer.setLength(0);
        keybuffer.append(mo.getRealmName());
        keybuffer.append(":");
        keybuffer.append(mo.getName());
        return keybuffer.toString();
    }

} // class PerformanceWindow
