/*
 * Builds and runs the application's single main window, which holds the toolbar, the menu bar, the
 * storage explorer and the status bar, and links them to one shared selection. getInstance creates
 * the window and registers it for selection, realm-connection and status events. buildGUI must run
 * after that, because it works through the static frame field that only getInstance sets.
 * Selection changes enable or disable the New and Tools items from ACL permissions, the realm's
 * protocol version and user preferences. Connection events update the explorer and the connect
 * actions, and status events drive the cursor, the progress display and the connection tooltip.
 */
package cysalio.gui.main;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.EventRouter;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitCategory;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureCategory;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.be.objects.initiator.RealmInitiator;
import cysalio.be.objects.log.Log;
import cysalio.be.objects.mail.Mail;
import cysalio.be.objects.module.FreeModule;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.networkinterface.Interface;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.be.objects.replication.Replication;
import cysalio.be.objects.replication.ReplicationCategory;
import cysalio.be.objects.ups.UPS;
import cysalio.be.objects.user.User;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Mirror;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.SnapshotCategory;
import cysalio.be.objects.volume.SnapshotPool;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskCategory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.actions.HelpAboutAction;
import cysalio.gui.actions.HelpContentsAction;
import cysalio.gui.actions.PreferenceAction;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.alerttasks.AlertTallyDialog;
import cysalio.gui.config.InitialConfigAction;
import cysalio.gui.debug.DebugConsole;
import cysalio.gui.debug.DebugKeyHandler;
import cysalio.gui.diskgrouptasks.NewDiskGroupAction;
import cysalio.gui.initiatortasks.AddInitiatorAction;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IEnterKeyListener;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IRadioButtonMenuItem;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.logtasks.ViewLogAction;
import cysalio.gui.lutasks.NewLogicalUnitAction;
import cysalio.gui.presenters.AlertPresenter;
import cysalio.gui.presenters.AssignedInitiatorPresenter;
import cysalio.gui.presenters.AssignedSnapshotPresenter;
import cysalio.gui.presenters.AssignedVolumePresenter;
import cysalio.gui.presenters.ControllerPresenter;
import cysalio.gui.presenters.DiskCategoryPresenter;
import cysalio.gui.presenters.DiskPresenter;
import cysalio.gui.presenters.EmailPresenter;
import cysalio.gui.presenters.EnclosureCategoryPresenter;
import cysalio.gui.presenters.EnclosurePresenter;
import cysalio.gui.presenters.ExtentPresenter;
import cysalio.gui.presenters.FreeModulePresenter;
import cysalio.gui.presenters.InitiatorCategoryPresenter;
import cysalio.gui.presenters.InitiatorPresenter;
import cysalio.gui.presenters.InterfacePresenter;
import cysalio.gui.presenters.LogPresenter;
import cysalio.gui.presenters.LogicalUnitCategoryPresenter;
import cysalio.gui.presenters.LogicalUnitPresenter;
import cysalio.gui.presenters.MirrorPresenter;
import cysalio.gui.presenters.ModuleCategoryPresenter;
import cysalio.gui.presenters.ModulePresenter;
import cysalio.gui.presenters.PolicyPresenter;
import cysalio.gui.presenters.RealmCategoryPresenter;
import cysalio.gui.presenters.RealmInitiatorPresenter;
import cysalio.gui.presenters.RealmPresenter;
import cysalio.gui.presenters.ReplicationCategoryPresenter;
import cysalio.gui.presenters.ReplicationPresenter;
import cysalio.gui.presenters.SnapshotCategoryPresenter;
import cysalio.gui.presenters.SnapshotPoolPresenter;
import cysalio.gui.presenters.SnapshotPresenter;
import cysalio.gui.presenters.UPSPresenter;
import cysalio.gui.presenters.UserPresenter;
import cysalio.gui.presenters.VirtualDiskCategoryPresenter;
import cysalio.gui.presenters.VirtualDiskPresenter;
import cysalio.gui.presenters.VolumeCategoryPresenter;
import cysalio.gui.presenters.VolumePresenter;
import cysalio.gui.realmtasks.ConnectRealmAction;
import cysalio.gui.realmtasks.DisconnectRealmAction;
import cysalio.gui.realmtasks.EnglishLocaleAction;
import cysalio.gui.realmtasks.JapaneseLocaleAction;
import cysalio.gui.realmtasks.RealmInitiatorDisplayAction;
import cysalio.gui.realmtasks.SimplifiedChineseLocaleAction;
import cysalio.gui.realmtasks.SoftwareUpgradeAction;
import cysalio.gui.realmtasks.TraditionalChineseLocaleAction;
import cysalio.gui.repltasks.NewReplicationAction;
import cysalio.gui.upstasks.AddUPSAction;
import cysalio.gui.usertasks.AddAccountAction;
import cysalio.gui.voltasks.NewVolumeAction;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.SelectionFrame;
import cysalio.gui.widgets.StatusBar;
import cysalio.gui.widgets.actions.ExitAction;
import cysalio.gui.widgets.util.FrameList;
import cysalio.util.Bug;
import cysalio.util.IExit;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.RealmConnectionEvent;
import cysalio.util.event.RealmConnectionListener;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;
import cysalio.util.event.StatusUpdateEvent;
import cysalio.util.event.StatusUpdateListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

import javax.help.CSH;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
  * We create the nexus for all children windows here.
  */
public class MainFrame extends SelectionFrame implements DebugKeyHandler, SelectionChangedListener, RealmConnectionListener, StatusUpdateListener {
  /**
   * Kinds of connection icon. connectIconType holds the kind last shown through setStatusIcon,
   * which uses it to tell when the connection icon actually changes.
   */
  public static int STATUS_ICON_TYPE_CONNECTED    = 1;
  public static int STATUS_ICON_TYPE_DISCONNECTED = 2;
  public static int STATUS_ICON_TYPE_CONNECTING   = 3;
  public        int connectIconType = STATUS_ICON_TYPE_CONNECTED;

  /**
   * Status bar cell indexes. They must match the order of the three icons and three texts that
   * createInternalPanels hands to the StatusBar: alert tally first, then connection status, then
   * SSL.
   */
  public static int ALERT_STATUS_CELL = 0;
  public static int CONNECTION_STATUS_CELL = 1;
  public static int CONNECTION_SSL_CELL = 2;

  /**
   * Shared singletons, looked up once when the class loads and used by every instance method.
   */
  private static SessionManager session_manager = SessionManager.getInstance();
  private static IResource resource = ICommon.resource;
  private static SplashScreen  splash = SplashScreen.getInstance();

  /**
   * The singleton, assigned only in getInstance. buildGUI and setupAppExit call methods on this
   * field rather than on this, so getInstance has to have returned before buildGUI runs.
   */
  private static MainFrame frame = null;
  /**
   * Starting size from the look-and-feel defaults. getInstance passes this same value to the
   * constructor, which stores it back here.
   */
  private static Dimension windowSize = UIManager.getDimension("MainFrame.size");

  /**
   * Root content panel. createInternalPanels assigns it and buildGUI installs it as the content
   * pane.
   */
  private IPanel   mainPanel;
  private StorageExplorer treeAndViewPanel;
  private MainToolBar toolbar;

  /**
   * Items of the New menu. getNewMenu creates them again on every call and stores them here.
   * selectionChanged and enableNewMenu use them with no null check, so the menus must be built
   * before the selection changes.
   */
  private JMenuItem newvolume;
  private JMenuItem newdiskgroup;
  private JMenuItem new_initiator;
  private JMenuItem new_account;
  private JMenuItem new_ups;
  private JMenuItem new_replication;
  private JMenuItem new_logical_unit;
  /**
   * Items of the Tools menu, all created by getToolsMenu.
   */
  private JMenuItem up_item;
  private JMenuItem log_item;
  private JMenuItem config_item;
  private JMenuItem upgrade_item;
  private JMenuItem realm_initiator_item;
  /**
   * Language submenu and its radio items. The items share a ButtonGroup, and
   * enableDefaultLocaleMenuItem chooses which one is checked.
   */
  private IMenu locale_menu;
  private IRadioButtonMenuItem english_item;
  private IRadioButtonMenuItem japanese_item;
  private IRadioButtonMenuItem simplified_ch_item;
  private IRadioButtonMenuItem traditional_ch_item;
  /**
   * Stays null until createInternalPanels builds the New menu, which it does only when the field
   * is still null.
   */
  private IMenu new_menu = null;
  private IMenu tools_menu;
  /**
   * File menu actions for connecting to and disconnecting from a realm. Selection and connection
   * events change whether they are enabled.
   */
  private Action loginAction;
  private Action logoffAction;

  /**
   * Null until createInternalPanels runs. Most status methods test it first, so calls made before
   * the GUI exists do nothing.
   */
  private StatusBar status = null;
  /**
   * Follows startProgress and stopProgress. It only changes while the status bar exists.
   */
  private boolean isProgress = false;
  /**
   * The Help Contents item. The Shift+F1 binding clicks it to open help.
   */
  private JMenuItem contentHelp;
  /**
   * realmConnectionChanged passes the negation of this flag to the explorer when a realm
   * disconnects. It is true during disconnectRealm and after a confirmed exit.
   */
  private boolean exiting = false;
  /**
   * Together with replication support and the matching permission, this decides whether
   * selectionChanged adds the New Logical Unit item.
   */
  private boolean showNewLU = false;
  private Brander brander = Brander.getInstance();

  /**
   * Takes the starting size from the "mainWindowSize" preference, which may differ from the
   * UIManager default used by getInstance.
   */
  private MainFrame() {
    this(
      (Dimension)ICommon.up.getPreference("mainWindowSize")
    );
    Bug.memory("MainFrame(constr):: end");
  }

  /**
   * Only wires listeners and shared state. No menus, toolbar or status bar exist until buildGUI
   * runs. The title comes from ICommon.applicationName.
   */
  private MainFrame(Dimension windowSize) {
    super(ICommon.applicationName);
    MainFrame.windowSize = windowSize;
    addComponentListener(
      new ComponentAdapter() {
        public void componentResized(ComponentEvent e) {
          // Saves the size after every resize, so the preference always holds the last size of the
          // window.
          ICommon.up.setPreference("MainFrame.size", getSize());
        }
      }
    );
    // Bound on the root pane for the whole window: the frame itself never holds the focus.
    getRootPane().registerKeyboardAction(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
          // contentHelp is assigned in createInternalPanels, so Shift+F1 only works once buildGUI
          // has built the Help menu.
          contentHelp.doClick();
      }
    }, KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Status events from the session manager reach updateStatus.
    session_manager.addStatusUpdateListener(this);

    // This one selection object is passed to the toolbar, the menus, every action and the
    // explorer, so all of them see the same selected objects. Registering here routes its changes
    // to selectionChanged.
    selection = new ISelection();
    setSelection(selection);
    selection.addSelectionChangedListener(this);
    Bug.selection("MainFrame(constr):: add listener to selection");
    // Connect and disconnect events reach realmConnectionChanged.
    session_manager.addRealmConnectionListener(this);
    // Presenters are registered before any view is built, so views can look a presenter up by
    // object class from the start.
    initializePresenterMap();

    Bug.memory("MainFrame(constr):: end");

    Bug.inithang("MainFrame(constr):: end");
  }

  /**
   * Fills in the window in a fixed order: close handling, help ID, size and position, internal
   * panels, content pane, and finally the event router switch. An exception at any step is logged
   * and skips the rest, so the router is never told it is ready and events stay off.
   */
  public void buildGUI() {
    Bug.inithang("MainFrame(buildGui):: top");
    try {
      // Must come before the window can be closed. It makes the close box ask for confirmation
      // instead of quitting at once.
      setupAppExit();

      JRootPane jrp = getRootPane();

      Bug.inithang("MainFrame(buildGUI): setup help id string");

      // Gives the whole window a default context-help ID, used when no more specific component ID
      // applies.
      CSH.setHelpIDString(jrp, "welcome_main_sb");

      // Uses the static singleton, which is the same object when the frame was built through
      // getInstance.
      frame.setSize(windowSize);
      frame.centerOnScreen();
      Bug.inithang("MainFrame(buildGUI): before create internal panels");
      // May return a partly built panel, or null, if construction fails part way, because
      // createInternalPanels catches its own exceptions.
      IPanel mainPanel = createInternalPanels();

      frame.setContentPane(mainPanel);

      Bug.inithang("MainFrame(buildGUI): before center on screen");

      splash.setMessage(resource.getText("splash_MAIN_FRAME"));

      Bug.memory("end buildGui");
      Bug.inithang("MainFrame(buildGUI): end of buildGUI TRY");

      // Runs last, so events are delivered only once the explorer, the menus and the status bar
      // exist.
      EventRouter.getInstance().readyForEvents(true);

    } catch (Exception e) {
      Bug.warn("MainFrame(buildGUI): exception, events disabled");
      Bug.stackTrace(e);
    }
    Bug.inithang("MainFrame(buildGUI): end of buildGUI");
  }

  /**
   * sets the currently selected node in the treeAndViewPanel
   */
  public void setNodeInTree() {
    // Does nothing before createInternalPanels has made the explorer. Otherwise it selects the
    // root and then the explorer's tree node selection.
    if (treeAndViewPanel != null) {
       treeAndViewPanel.setRootSelected();
       treeAndViewPanel.setTreeNodeSelection();
    }
    Bug.inithang("MainFrame(setNodeInTree):: end");
  }

  /**
   * Called when the system is attempting to disconnect from a realm.
   * Marks the frame as exiting and closes the session of the realm.
   */
  public void disconnectRealm(Realm realm) {
    if (Bug.DEBUGDISCONNECT) {
      Bug.disconnect("MainFrame(disconnectRealm):: THREAD: " + Thread.currentThread());
      Bug.disconnect("MainFrame(disconnectRealm): " + realm);
    }
    // Set while the session is closed, because realmConnectionChanged passes !exiting to the
    // explorer when the disconnect event arrives.
    setExiting(true);
    // Closes the session for the realm's DNS name. A realm disconnect event is expected to follow.
    session_manager.closeSession(realm.getDnsName());
    // Cleared right afterwards, so disconnect events handled outside this call give the explorer
    // true.
    setExiting(false);
  }

  public void disconnectRealm(ISelection selection) {
    if (Bug.DEBUGDISCONNECT) {
      Bug.disconnect("MainFrame(disconnectRealm)::");
    }
    // Only the first selected object counts. Anything other than a Realm is logged and ignored.
    ManagedObject mo = selection.elementAt(0);
    if (mo instanceof Realm) {
      disconnectRealm((Realm) mo);
    } else {
      Bug.warn("MainFrame(disconnectRealm):: selection doesn't contain a realm");
    }
  }

  /**
   * Builds the status bar, the toolbar, the Tools, File, Help and Window menus, and the explorer,
   * in that order. Any exception is logged and the panel is returned as far as it got.
   */
  private IPanel createInternalPanels() {
    try {
      // One blank placeholder icon and one label per status cell. Three entries make cells 0 to 2,
      // matching ALERT_STATUS_CELL, CONNECTION_STATUS_CELL and CONNECTION_SSL_CELL.
      ArrayList icons = new ArrayList();
      icons.add(ICommon.images.BLANK_SM);
      icons.add(ICommon.images.BLANK_SM);
      icons.add(ICommon.images.BLANK_SM);

      ArrayList status_texts = new ArrayList();
      status_texts.add(resource.getText("statusBar_ALERT_TALLY"));
      status_texts.add(resource.getText("statusBar_CONNECTION_STATUS"));
      status_texts.add(resource.getText("statusBar_CONNECTION_SSL"));
      status = new StatusBar(icons, status_texts);
      mainPanel = new IPanel(new BorderLayout());
      // The toolbar is given the shared selection and the main panel.
      toolbar = new MainToolBar(this, selection, mainPanel);
      splash.setMessage(resource.getText("splash_TOOLBAR"));

      mainPanel.add(toolbar, BorderLayout.NORTH);
      splash.setMessage(resource.getText("splash_MENUS"));
      if (Bug.DEBUGRECONNECT) {
        Bug.reconnect("MainFrame(createInternalPanels):: after add splash_MENUS");
      }
      Bug.inithang("loading tools menu");
      tools_menu = new IMenu(resource.getText("toolsMenu_NAME"));
      // getToolsMenu fills the menu it is given and returns it. It also creates the Tools item
      // fields that enableToolsMenu later switches.
      tools_menu = getToolsMenu(tools_menu, this, selection);
      tools_menu.setMnemonic(resource.getMnemonic("toolsMenu_NAME"));

      // The Tools menu and the menu for the selected object are added between beginMenuAdd and
      // endMenuAdd, which the frame class provides.
      beginMenuAdd();
      addMenu(tools_menu);
      Bug.inithang("adding selected menu");
      addSelectedMenu();
      endMenuAdd();

      if (Bug.DEBUGRECONNECT) {
        Bug.reconnect("MainFrame(createInternalPanels):: after end MenuAdd");
      }

      Bug.inithang("loading file menu");

      IMenu file_menu = getFileMenu();
      // The New menu is built only once here. Building it also creates the New item fields that
      // selectionChanged adds to the menu and enables.
      if (new_menu == null) {
        new_menu = new IMenu(ICommon.resource.getText("newMenu_NAME"));
        new_menu = getNewMenu(new_menu, this, selection);
      }

      if (new_menu != null) {
        file_menu.add(new_menu);
      }

      // The Save Table item is always created, but it appears only when the "showSaveTableFeature"
      // preference is on.
      IMenuItem a = getSaveTableAsMenuItem(selection);
      if (ICommon.up.getBooleanPreference("showSaveTableFeature")) {
        file_menu.add(a);
      }

      String name = "loginAction_NAME";
      loginAction = new ConnectRealmAction(this, selection, name);
      if (Bug.DEBUGRECONNECT) {
        Bug.reconnect("MainFrame(createInternalPanels):: after create login action");
      }
      // Connect starts enabled only if the session manager allows more than one connection.
      loginAction.setEnabled(session_manager.supportsMultipleConnection());

      if (Bug.DEBUGRECONNECT) {
        Bug.reconnect("MainFrame(createInternalPanels):: after enable/disable login action: talk to session mgr");
      }
      file_menu.add(loginAction);

      logoffAction = new DisconnectRealmAction(this, selection);
      file_menu.add(logoffAction);

      file_menu.addSeparator();
      // Exit is overridden so that File > Exit asks for the same confirmation as the window's
      // close box.
      Action exitAction = new ExitAction(selection) {
        public void actionPerformed(ActionEvent e) {
          handleFrameCloseOperation();
        }
      };

      file_menu.add(exitAction);

      Bug.inithang("loading help menu");
      IMenu help_menu = getHelpMenu();

      Action helpContentsAction = new HelpContentsAction(selection);

      IMenu window_menu = getWindowMenu();

      // The item returned by add is kept so the Shift+F1 binding can click it.
      contentHelp = help_menu.add(helpContentsAction);

      Action aboutAction = new HelpAboutAction();
      help_menu.addSeparator();
      help_menu.add(aboutAction);

      // The Window menu is added to the bar but left disabled.
      window_menu.setEnabled(false);

      Bug.inithang("End of loading menus");
      Bug.inithang("MainFrame(createInternalPanels):: ****before create TreeAndViewPanel****");
      treeAndViewPanel = createTreeAndViewPanel();
      Bug.inithang("MainFrame(createInternalPanels):: after create TreeAndViewPanel");
      // The explorer fills the center, between the toolbar at the top and the status bar at the
      // bottom.
      mainPanel.add(treeAndViewPanel, BorderLayout.CENTER);
      mainPanel.add(status, BorderLayout.SOUTH);
      // The preferred size matches the frame size chosen in buildGUI.
      mainPanel.setPreferredSize(windowSize);
    } catch (Exception e) { Bug.stackTrace(e); }
    return mainPanel;
  }

  public StorageExplorer getStorageExplorer() {
    return treeAndViewPanel;
  }

  /**
   * The following methods provide access to the StatusBar
   * displays.
   */
  public String getStatusText() {
    if (status != null) {
      return status.getStatusText();
    }
    return null;
  }

  public void setStatusText(String text) {
    if (status != null) {
      status.setStatusText(text);
    }
  }

  public void clearStatusText() {
    if (status != null) {
      status.clearStatusText();
    }
  }

  /**
   * isProgress changes only when the status bar exists, so it still matches what is displayed.
   */
  public void startProgress() {
    if (status != null) {
      status.startProgress();
      isProgress = true;
    }
  }

  public void stopProgress() {
    if (status != null) {
      status.stopProgress();
      isProgress = false;
    }
  }

  public void setProgressValue(int val) {
    if (status != null) {
      status.setProgressValue(val);
    }
  }

  public boolean isProgress() {
    return isProgress;
  }

  /**
   * There is no null check here, so this and hideStatusIcon may only be called after
   * createInternalPanels.
   */
  public void showStatusIcon(int cell) {
    status.showIcon(cell);
  }

  public void hideStatusIcon(int cell) {
    status.hideIcon(cell);
  }


  /**
   * When the status bar exists, the icon is always set. connectIconType changes only when the icon
   * is one of the three realm icons (compared by reference) and differs from the current kind. For
   * example, REALM_SM with the kind CONNECTING sets the icon and makes the kind CONNECTED.
   * REALM_SM again falls through to the last branch: the icon is set and the kind stays the same.
   */
  public void setStatusIcon(int cell,Icon icon) {
    if(status != null) {
      if(icon == ICommon.images.REALM_SM &&
                  connectIconType != STATUS_ICON_TYPE_CONNECTED ) {
        status.setIconCell(cell,icon);
        connectIconType = STATUS_ICON_TYPE_CONNECTED;
      } else if(icon == ICommon.images.CON_REALM_SM &&
                  connectIconType != STATUS_ICON_TYPE_CONNECTING) {
        status.setIconCell(cell,icon);
        connectIconType = STATUS_ICON_TYPE_CONNECTING;
      } else if(icon == ICommon.images.DIS_REALM_SM &&
                  connectIconType != STATUS_ICON_TYPE_DISCONNECTED) {
        status.setIconCell(cell,icon);
        connectIconType = STATUS_ICON_TYPE_DISCONNECTED;
      } else {
        status.setIconCell(cell,icon);
      }
    }
  }

  public boolean isStatusBarOn() {
    return (status != null);
  }

  public StatusBar getStatusBar() {
    return status;
  }

  private StorageExplorer createTreeAndViewPanel() {
    // The explorer shares the frame's selection, so picking a tree node changes what the menus and
    // the toolbar act on.
    return new StorageExplorer(selection);
  }

  /**
   * Enable/disable the disconnect button on the MainToolBar
   */
  public void enableDisconnectButton(boolean b) {
    // The toolbar is null until createInternalPanels runs, so calls made earlier are ignored.
    if (toolbar != null) {
      toolbar.enableDisconnectButton(b);
    }
  }

  /**
   * Enable/disable the connect button on the MainToolBar
   */
  public void enableConnectButton(boolean b) {
    if (toolbar != null) {
      toolbar.enableConnectButton(b);
    }
  }

  /**
   * Enable/disable the "Connect to Realm..." action in the File Menu
   */
  public void enableLoginActionInFileMenu(boolean b) {
    // Does nothing until createInternalPanels has created the action.
    if (loginAction != null) {
      loginAction.setEnabled(b);
    }
  }

  void setupAppExit() {
    // With DO_NOTHING_ON_CLOSE, closing the window does not end the application. The listener
    // below sends the close through the confirmation dialog.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    WindowAdapter l = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        handleFrameCloseOperation();
      }
    };

    // Registered on the static singleton, which must already be set by getInstance.
    frame.addWindowListener(l);
  }

  public void setExiting(boolean newValue) {
   exiting = newValue;
  }

  /**
   * Shows a modal Yes/No confirmation with the product name in the message. The application exits
   * only from a listener attached to the dialog's enabled default button. Choosing No or closing
   * the dialog just dismisses it. If no enabled default button is found, no exit listener is
   * attached.
   */
  public void handleFrameCloseOperation() {
    String msgTitle = ICommon.task_resource.getText("main_frame_CONFIRM_TITLE");
    String[] substitutions = { brander.getString("fullProductName") };

    // The brand's full product name fills argument {0} of the localized message. A pattern such as
    // "Exit {0}?" would become "Exit " followed by that name and "?".
    String confirmMessage = MessageFormat.format(
      ICommon.task_resource.getText("main_frame_CONFIRM_MESSAGE"),
      substitutions
    );

    // options[0] is the Yes label and is also the initial value. selectInitialValue then gives
    // that option the focus.
    Object[] options = { ICommon.resource.getText("yes_BUTTONLABEL"), ICommon.resource.getText("no_BUTTONLABEL") };

    JOptionPane dialogOpener = new JOptionPane(
      confirmMessage, JOptionPane.QUESTION_MESSAGE,
      JOptionPane.YES_NO_OPTION, null, options, options[0]
    );

    JDialog dialog = dialogOpener.createDialog(this, msgTitle);
    dialog.setModal(true);

    // Set the default value selection to the default option.
    dialogOpener.setInitialValue(dialogOpener.getInitialValue());
    dialogOpener.selectInitialValue();
    Bug.message(msgTitle, confirmMessage);

    // Get the buttons on the dialog
    Hashtable buttons = new Hashtable();
    // Collects the buttons that findButtons locates in the dialog, so the default one can be
    // picked out below.
    buttons = IEnterKeyListener.findButtons(dialog, buttons);

    // Find out which button is the default
    JButton defaultButton = null;
    // Takes the first button that is both enabled and the root pane default. That is expected to
    // be the Yes option.
    for (Enumeration btns = buttons.elements(); btns.hasMoreElements(); ) {
      JButton b = (JButton) btns.nextElement();
      if (b.isEnabled() && b.isDefaultButton()) {
        defaultButton = b;
        break;
      }
    }

    // Pressing the default button closes the frame and exits the application
    JButton disconnectButton = defaultButton;

    if (disconnectButton != null) {
      disconnectButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Hides and disposes the frame and sets exiting before exiting, so any disconnect events
          // raised during shutdown give the explorer false.
          setVisible(false);
          dispose();
          setExiting(true);
          IExit.doExit();
        }
      });
    }

    // Blocks until the modal dialog closes. Exit, if chosen, has already run from the button
    // listener by then.
    dialog.show();
  }

  /**
   * With an empty selection, every New and Tools item and the disconnect action are disabled.
   * Otherwise the first selected object decides everything. Each item it is permitted to create is
   * added to the New menu, with permissions checked against the object's DNS name, and isEnabled
   * records whether any item was added. Its kind (realm category, vsadmin role, connected or
   * disconnected realm, other) then sets the menus and disconnect. The frame superclass is
   * notified in every case.
   */
  public void selectionChanged(SelectionEvent event) {
    if (Bug.DEBUGSELECTION) {
      Bug.selection("MainFrame(selectionChanged):: " + selection.toString() + " on event " + event.toString());
    }
    if (selection.size() == 0) {
      newvolume.setEnabled(false);
      new_initiator.setEnabled(false);
      new_replication.setEnabled(false);
      newdiskgroup.setEnabled(false);
      new_ups.setEnabled(false);
      new_account.setEnabled(false);
      new_logical_unit.setEnabled(false);
      upgrade_item.setEnabled(false);
      log_item.setEnabled(false);
      realm_initiator_item.setEnabled(false);
      config_item.setEnabled(false);
      logoffAction.setEnabled(false);
    } else {
      boolean isEnabled = false;
      if (new_menu  == null) {
        new_menu.removeAll();
        new_menu = null;
        new_menu = new IMenu(ICommon.resource.getText("newMenu_NAME"));
        new_menu = getNewMenu(new_menu, this, selection);
      }

      ManagedObject mo = selection.elementAt(0);
      if (mo == null) {
        Bug.warn("MainFrame(selectionChanged):: timing problem mo is null, nothing in selection");
      }
      ACLPermissions perms = ACLPermissions.getInstance();
      if (perms == null) {
        Bug.warn("MainFrame: permissions is null");
        Bug.forceStackTrace();
      }
      // Adding a component that already has a parent moves it, so repeated selections move these
      // items rather than duplicating them. Each item's position follows the order in which the
      // checks run.
      if (perms.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME,mo.getDnsName())) {
        new_menu.add(newvolume);
        isEnabled = true;
      }

      // replication is supported if the realm protocol version allows it
      boolean isReplicationSupported = false;
      // check the realm version
      Realm realm =  mo.getRealm();
      // An object with no realm counts as supporting replication. Otherwise validateVersion
      // compares the realm's protocol version against REPLICATION_1_VERSION.
      if (realm == null) {
        isReplicationSupported = true;
      } else{
        isReplicationSupported = Version.validateVersion(realm.getProtocolVersion(),Version.REPLICATION_1_VERSION);
      }
      if (isReplicationSupported &&
          perms.hasPermission(ACLCommandStrings.MENU_NEW_REPLICATION_TASK,mo.getDnsName())) {
        if (ICommon.up.getBooleanPreference("showReplications")) {
          new_menu.add(new_replication);
          isEnabled = true;
        }
      }
      if (perms.hasPermission(ACLCommandStrings.MENU_NEW_DISKGROUP,mo.getDnsName())) {
        new_menu.add(newdiskgroup);
        isEnabled = true;
      }
      // New Logical Unit needs three things: showNewLU, replication support and the logical-unit
      // permission.
      if (showNewLU
            && isReplicationSupported && perms.hasPermission(
            ACLCommandStrings.MENU_NEW_LOGICAL_UNIT_TASK, mo.getDnsName())
      ) {
        new_menu.add(new_logical_unit);
        isEnabled = true;
      }
      // Upgrade starts out enabled only for a non-category object that has a realm meeting
      // SOFTWARE_UPGRADE_VERSION and the upgrade permission. The Realm branch below sets it again.
      if (mo instanceof RealmCategory) {
        upgrade_item.setEnabled(false);
      } else if (realm != null &&  mo != null && Version.validateVersion(realm.getProtocolVersion(),Version.SOFTWARE_UPGRADE_VERSION) &&
          perms.hasPermission(ACLCommandStrings.MENU_SOFTWARE_UPDATE_TASK,mo.getDnsName())) {
         upgrade_item.setEnabled(true);
      } else {
         upgrade_item.setEnabled(false);
      }

      if (perms.hasPermission(ACLCommandStrings.MENU_ADD_ACCOUNT,mo.getDnsName())) {
        new_menu.add(new_account);
        isEnabled = true;
      }
      if (ICommon.up.getBooleanPreference("turnOnUPSFeature") &&
          perms.hasPermission(ACLCommandStrings.MENU_NEW_UPS,mo.getDnsName())) {
        new_menu.add(new_ups);
        isEnabled = true;
      }
      if (perms.hasPermission(ACLCommandStrings.MENU_NEW_INITIATOR,mo.getDnsName())) {
        new_menu.add(new_initiator);
        isEnabled = true;
      }

      // only for realm will we enable the New Menu and Tools Menu
      // and the Realm disconnect function
      if (mo instanceof RealmCategory) {
        enableNewMenu(false);
        enableToolsMenu(false);
        logoffAction.setEnabled(false);
      } else if (mo.getRealm() != null && mo.getRealm().getUserRoleValue().equals("vsadmin")) {
        // if it is VSAdmin, the new menu and tools menu should always be disabled
        enableNewMenu(false);
        enableToolsMenu(false);
      } else if (mo instanceof Realm) {
        if (((Realm)mo).isConnected()) {
          // New is enabled only if at least one permitted item was added above.
          enableNewMenu(isEnabled);
          new_menu.setEnabled(isEnabled);
          enableToolsMenu(true);
          Realm r = (Realm) mo;
          // disable software upgrade for not supporting the old realm
          if (Version.validateVersion(r.getProtocolVersion(),
                                  Version.SOFTWARE_UPGRADE_VERSION) &&
              perms.hasPermission(ACLCommandStrings.MENU_SOFTWARE_UPDATE_TASK,
                                  mo.getDnsName())) {
             upgrade_item.setEnabled(true);
           } else {
              upgrade_item.setEnabled(false);
           }
          logoffAction.setEnabled(true);
        } else {
          // realm disconnected
          enableNewMenu(false);
          enableToolsMenu(false);
          new_menu.setEnabled(false);
          logoffAction.setEnabled(false);
        }
      } else {
        // actions other than realm can not disconnect from realm
        enableNewMenu(isEnabled);
        new_menu.setEnabled(isEnabled);
        enableToolsMenu(true);
        logoffAction.setEnabled(false);
      }
    }
    // Runs on every path, including the empty selection, so the frame's own selection handling
    // always happens.
    super.selectionChanged(event);
  }

  /**
   * enable or disable the items in "new" menu
   *
   * @param isEnabled boolean
   */
  private void enableNewMenu(boolean isEnabled) {
      // Switches six New items and the menu together. The logical-unit item is left as it is here.
      newvolume.setEnabled(isEnabled);
      new_account.setEnabled(isEnabled);
      new_ups.setEnabled(isEnabled);
      new_initiator.setEnabled(isEnabled);
      new_replication.setEnabled(isEnabled);
      newdiskgroup.setEnabled(isEnabled);
      new_menu.setEnabled(isEnabled);
  }

  /**
   * enable or disable the items in "tools" menu
   *
   * @param isEnabled boolean
   */
  private void enableToolsMenu(boolean isEnabled) {
      log_item.setEnabled(isEnabled);

    // Reads the first selected object, so the selection must not be empty. Realm Initiator follows
    // isEnabled only when the realm protocol supports replication; with no realm it is always
    // disabled. Initial Config acts on the realm, so it too is disabled with no realm.
    Realm r = selection.get(0).getRealm();
    config_item.setEnabled(isEnabled && r != null);
    if (r!=null) {
      if(Version.validateVersion(r.getProtocolVersion(),Version.REPLICATION_1_VERSION)) {
        realm_initiator_item.setEnabled(isEnabled);
      } else {
        realm_initiator_item.setEnabled(false);
      }
    } else {
      realm_initiator_item.setEnabled(false);
    }
    // The Tools menu follows isEnabled. The upgrade item is not touched here; selectionChanged
    // sets it.
    tools_menu.setEnabled(isEnabled);
  }

  public void doDebugAction() {
    // Flips the global debug flag. The toolbar's debug control and the console's visibility both
    // follow the new value.
    ICommon.debug_enabled = !ICommon.debug_enabled;
    toolbar.setDebugVisible(ICommon.debug_enabled);
    DebugConsole debug_console = DebugConsole.getDebugConsole(getSelection());
    if (!ICommon.debug_enabled) {
      // When debugging is turned off and the console is showing, the console is also dropped from
      // the frame list.
      if (debug_console.isVisible()) {
        FrameList.getInstance().remove(debug_console);
      }
    }
    debug_console.setVisible(ICommon.debug_enabled);
  }

  public void enableDebugButton() {
    // Flips the same flag as doDebugAction, but the console opens iconified instead of in front.
    ICommon.debug_enabled = !ICommon.debug_enabled;
    toolbar.setDebugVisible(ICommon.debug_enabled);
    DebugConsole debug_console = DebugConsole.getDebugConsole(getSelection());
    debug_console.setState(Frame.ICONIFIED);
    debug_console.setVisible(ICommon.debug_enabled);
  }

  /*
    On connect, the previously selected tree node and tab are reselected.
    On disconnect, the realm is removed from the explorer and the connect
    actions are enabled again.
  */

  public void realmConnectionChanged(final RealmConnectionEvent e) {
    // The session's threads fire this event; the tree and the views change on the event thread
    // only, where their model events are handled.
    if (!SwingUtilities.isEventDispatchThread()) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          realmConnectionChanged(e);
        }
      });
      return;
    }
    // Get the current selected treepath and the tabpane selected index
    // before any actions are taken, so we can reselect these items when
    // the Realm connects
    TreePath treePath = null;
    // Tree, path and tab are captured before anything changes, so the same node and tab can be
    // selected again after connecting.
    ExplorerTree tree = null;
    ITabbedPane tabbedPane = null;
    int tabbedPaneIndex = -1;

    if (e.getConnected()) {
      // The wait cursor is shown while the view is restored and reset at the end of the connected
      // branch.
      setWaitCursor();

      /***** TIMING PROBLEM *****/
      // If a Realm cannot be successfully connected to, the Realm is never
      // successfully put into the TreeModel, so if it's disconnected, too,
      // an exception is thrown. Just check for a null treeAndViewPanel
      /**************************/
      try {
        if (treeAndViewPanel != null) {
          tree = (ExplorerTree) treeAndViewPanel.getTree();
          treePath = tree.getSelectionPath();
          tabbedPane = StorageViewPopulator.getTabbedPane();
          tabbedPaneIndex = tabbedPane.getSelectedIndex();
        }
      } catch (Exception treeAndViewPanelNullException) {
        Bug.warn("MainFrame(realmConnectionChanged): exception");
        Bug.stackTrace(treeAndViewPanelNullException);
      }

      if (tree != null && treePath != null) {
        // These will reexpand and reselect the node and fire off the
        // requisite events to make the subviews be as they were prior
        // to the disconnect
        setNodeInTree();
        tree.setSelectionPath(treePath);
        if (tabbedPaneIndex != -1) {
          tabbedPane.setSelectedIndex(tabbedPaneIndex);
        }
      }

      // The error dialog from a failed attempt is hidden once a connection succeeds.
      closeConnectionErrorDialog(e.getDnsName());
      // With only one connection allowed, Connect is disabled as soon as a realm connects.
      // Otherwise it stays enabled for further realms.
      if (!session_manager.supportsMultipleConnection()) {
        enableLoginActionInFileMenu(false);
        if (toolbar != null) {
          toolbar.enableConnectButton(false);
        }
      } else {
        enableLoginActionInFileMenu(true);
        if (toolbar != null) {
          toolbar.enableConnectButton(true);
        }
      }

      String tooltiptext =
         resource.getText("statusBar_CONNECTION_STATUS_CONNECTED");
      if(status != null) {
        // Changes only the tooltip of the connection cell, not its icon.
        status.setIconCellToolTipText(CONNECTION_STATUS_CELL,tooltiptext);
      }


      setDefaultCursor();
    } else {
      // A disconnect event with no realm is logged and ignored, because the explorer needs the
      // realm to remove it.
      if (e.getRealm() == null) {
        Bug.warn("MainFrame(realmConnectionChanged):: Realm is null on disconnect, returning, evt= " + e);
        return;
      }

      if (new_menu != null) {
        // The New items are removed, and selectionChanged adds them back for the next selection.
        new_menu.removeAll();
      }

      // Remove the disconnected realm from the explorer
      treeAndViewPanel.disconnectRealm(e.getRealm(), e.getType(), !exiting);

      // Enable the connect button so people can connect
      enableLoginActionInFileMenu(true);
      if (toolbar != null) {
        toolbar.enableConnectButton(true);
      }

      String tooltiptext;
      // The tooltip separates a timed-out connection from an ordinary disconnect.
      if(e.getType() == RealmConnectionEvent.TIMED_OUT) {
        tooltiptext =
           resource.getText("statusBar_CONNECTION_STATUS_TIMED_OUT");
      } else {
        tooltiptext =
           resource.getText("statusBar_CONNECTION_STATUS_DISCONNECTED");
      }
      status.setIconCellToolTipText(CONNECTION_STATUS_CELL,tooltiptext);
    }
  }

  /**
   * Synchronized so that concurrent first calls create only one frame. The first call builds it
   * with the current static windowSize.
   */
  public static synchronized MainFrame getInstance() {
    if (frame == null) {
      frame = new MainFrame(windowSize);
    }
    return frame;
  }

  public void setWaitCursor() {
    Bug.cursor("MainFrame(setWaitCursor)::");
    // Goes through getInstance, so the cursor always changes on the singleton window.
    getInstance().setCursor(new Cursor(Cursor.WAIT_CURSOR));
  }

  public boolean isWaitCursor() {
    // True only while the window's cursor is of type WAIT_CURSOR, whatever object is set.
    boolean assert_value = getInstance().getCursor().getType() == Cursor.WAIT_CURSOR;
    if (Bug.DEBUGCURSOR) {
      Bug.cursor("MainFrame(isWaitCursor):: " + assert_value);
    }
    return assert_value;
  }

  public void setDefaultCursor() {
    Bug.cursor("MainFrame(setDefaultCursor)::");
    getInstance().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void setCursor(Cursor c) {
    // Overridden only to add cursor tracing. The change itself is delegated unchanged.
    super.setCursor(c);
    if (Bug.DEBUGCURSOR) {
      Bug.cursor("MainFrame(setCursor):: to " + c);
    }
  }

  /**
   * Returns a new Save Table item each call, tied to this frame and the given selection.
   */
  public IMenuItem getSaveTableAsMenuItem(ISelection selection) {
    String name = "saveTableAction_TITLE";
    Action a = new SaveTableAction(
      this,
      selection,
      name
    );
    return new IMenuItem(a);

  }

  /**
   * Replaces all seven New item fields each call, so later enabling acts on the newest items. An
   * empty selection or a null first object returns the menu unchanged, with its enabled state
   * untouched. Otherwise every permitted item is added, and the menu is enabled only if at least
   * one was. The logical-unit item is created here but not added.
   */
  public IMenu getNewMenu(IMenu menu, Component main_window, ISelection selection) {
    boolean isEnabled = false;
    newvolume = new IMenuItem(new NewVolumeAction(
      this,
      selection,
      "newMenu_VOLUME"));

    new_account = new IMenuItem(new AddAccountAction(
      frame,
      selection,
      "newMenu_ACCOUNT"));

    new_ups = new IMenuItem(new AddUPSAction(
      this,
      selection,
      "newMenu_UPS"));

    ManagedObject mo = selection.elementAt(0);

    new_initiator = new IMenuItem(new AddInitiatorAction(
      frame,
      selection,
      "newMenu_INITIATOR"));

    new_replication = new IMenuItem(new NewReplicationAction(
      this,
      selection,
      "newMenu_REPLICATION"));

    newdiskgroup = new IMenuItem(new NewDiskGroupAction(
      this,
      selection,
      "newMenu_DISKGROUP"));

    new_logical_unit = new IMenuItem(new NewLogicalUnitAction(
      this,
      selection,
      "newMenu_LOGICAL_UNIT"));

    if (selection.isEmpty()) {
      return menu;
    }
    if (mo == null) {
      Bug.warn("MainFrame(getNewMenu):: no item at selection(0) as expected.");
      return menu;
    }
    String dnsName = mo.getDnsName();
    ACLPermissions perms = ACLPermissions.getInstance();
    if (perms.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME,dnsName)) {
      menu.add(newvolume);
      isEnabled = true;
    }
    // Replication is offered only when the realm's protocol meets REPLICATION_1_VERSION, the
    // permission is granted and the "showReplications" preference is on.
    if (Version.validateVersion(mo.getRealm().getProtocolVersion(),
                                Version.REPLICATION_1_VERSION) &&
        perms.hasPermission(ACLCommandStrings.MENU_NEW_REPLICATION_TASK,
                            dnsName)) {
      if (ICommon.up.getBooleanPreference("showReplications")) {
        menu.add(new_replication);
        isEnabled = true;
      }
    }
    if (perms.hasPermission(ACLCommandStrings.MENU_NEW_DISKGROUP,dnsName)) {
      menu.add(newdiskgroup);
      isEnabled = true;
    }
    if (perms.hasPermission(ACLCommandStrings.MENU_ADD_ACCOUNT,dnsName)) {
      menu.add(new_account);
      isEnabled = true;
    }
    // UPS creation also needs the "turnOnUPSFeature" preference.
    if (ICommon.up.getBooleanPreference("turnOnUPSFeature") &&
        perms.hasPermission(ACLCommandStrings.MENU_NEW_UPS,dnsName)) {
      menu.add(new_ups);
      isEnabled = true;
    }
    if (perms.hasPermission(ACLCommandStrings.MENU_NEW_INITIATOR,dnsName)) {
      menu.add(new_initiator);
      isEnabled = true;
    }
    menu.setEnabled(isEnabled);
    return menu;
  }

  /**
   * Creates every Tools item and the language submenu, then adds items under their permission and
   * preference checks. Log starts disabled, and Upgrade is always added. The order in which items
   * are added sets their order in the menu. The item fields it assigns are the ones
   * enableToolsMenu and selectionChanged switch later.
   */
  public IMenu getToolsMenu(IMenu menu, Component main_window, ISelection selection) {
    ACLPermissions perms = ACLPermissions.getInstance();
    log_item = new IMenuItem(new ViewLogAction(
      frame,
      selection));


    up_item = new IMenuItem(new PreferenceAction(
      this,
      selection));

    config_item = new IMenuItem(new InitialConfigAction(
      this,
      selection));
    realm_initiator_item = new IMenuItem (new RealmInitiatorDisplayAction(
      this,
      selection));

    upgrade_item = new IMenuItem (new SoftwareUpgradeAction(
      this,
      selection));

    // add the locale menu
    locale_menu = new IMenu(ICommon.resource.getText("localeLanguage_LANGUAGE_LABEL"));
    locale_menu = getNewMenu(locale_menu, this, selection);
    english_item = new IRadioButtonMenuItem(new EnglishLocaleAction(
      this,
      selection));

    japanese_item = new IRadioButtonMenuItem(new JapaneseLocaleAction(
      this,
      selection));

    simplified_ch_item = new IRadioButtonMenuItem(new SimplifiedChineseLocaleAction(
      this,
      selection));

    traditional_ch_item = new IRadioButtonMenuItem(new TraditionalChineseLocaleAction(
      this,
      selection));
    locale_menu.add(english_item);
    // For one brand key, the Japanese and Traditional Chinese items are left out of the submenu
    // and, below, out of the button group.
    if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
       locale_menu.add(japanese_item);
    }
    locale_menu.add(simplified_ch_item);
    if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
       locale_menu.add(traditional_ch_item);
    }
    // The group allows at most one checked language item at a time.
    ButtonGroup localeButtonGroup = new ButtonGroup();
    localeButtonGroup.add(english_item);
    if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
       localeButtonGroup.add(japanese_item);
    }
    localeButtonGroup.add(simplified_ch_item);
    if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
       localeButtonGroup.add(traditional_ch_item);
    }
    // Each language click also runs enableDefaultLocaleMenuItem, which picks the checked item from
    // Locale.getDefault() again.
    english_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enableDefaultLocaleMenuItem();
      }});
    japanese_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enableDefaultLocaleMenuItem();
      }});
    simplified_ch_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enableDefaultLocaleMenuItem();
      }});
    traditional_ch_item.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enableDefaultLocaleMenuItem();
      }});
    // Sets the starting check from the JVM default locale before the menu is shown.
    enableDefaultLocaleMenuItem();

    ManagedObject oneMO = selection.get(0);
    // Log starts disabled. enableToolsMenu enables it once a suitable object is selected.
    log_item.setEnabled(false);
    menu.add(log_item);

    // replication is supported if the realm protocol version allows it
    boolean isReplicationSupported = false;
    // With no selected object, replication counts as unsupported. With an object but no realm, it
    // counts as supported.
    if (oneMO == null)
       isReplicationSupported = false;
    else {
      Realm realm =  oneMO.getRealm();
      if (realm == null)
        isReplicationSupported = true;
      else {
        isReplicationSupported = Version.validateVersion(realm.getProtocolVersion(),
                                 Version.REPLICATION_1_VERSION);
      }
    }

    // A null object skips the permission check, so the item can still be added and is then
    // disabled below.
    if (oneMO == null ||perms.hasPermission(ACLCommandStrings.MENU_REALM_INITIATOR_LIST_TASK, oneMO.getDnsName())) {
      if (ICommon.up.getBooleanPreference("showReplications")) {
        menu.add(realm_initiator_item);
      }
    } else {
      Bug.acl("No permissions for realm initiator display");
    }
    // Only disables the item. enableToolsMenu checks the protocol version again on each later
    // selection.
    if (!isReplicationSupported) {
      realm_initiator_item.setEnabled(false);
    }
    menu.addSeparator();
    // Initial Config, the Language submenu and Preferences each appear only when their own
    // preference is on. Preferences also gets a separator before it.
    if (ICommon.up.getBooleanPreference("showInitialConfig")) {
      menu.add(config_item);
    }
    menu.add(upgrade_item);

    if (ICommon.up.getBooleanPreference("allowUserChangeDisplayLocale")) {
      menu.add(locale_menu);
    }

    if (ICommon.up.getBooleanPreference("showMainUserPreferenceDialog")) {
      menu.addSeparator();
      menu.add(up_item);
    }

    return menu;
  }

  /**
    * Based on the Default locale of the JVM, try to pick a language for the
    * locale menu
    */
  private void enableDefaultLocaleMenuItem() {
    // Language is compared first and country after that. The English language match wins over any
    // country match. The later branches compare the country against the China, Japan and Taiwan
    // resource values, in that order. If nothing matches, the checked item stays as it was.
    String defaultLanguage = Locale.getDefault().getLanguage();
    String defaultCountry = "";

    ICommon.resource.getText("localeLanguage_ENGLISH_LABEL");
    ICommon.resource.getText("localeLanguage_JAPANESE_LABEL");
    ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
    ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");

    String defaultEnglish = ICommon.resource.getText("localeLanguage_EN_VALUE");
    String defaultJapanCountry = ICommon.resource.getText("localeCountry_JAPANESE_VALUE");
    String defaultEnglishLanguage = ICommon.resource.getText("localeLanguage_ENGLISH_VALUE");
    String defaultChinaCountry = ICommon.resource.getText("localeCountry_CHINA_VALUE");
    String defaultChineseTW = ICommon.resource.getText("localeCountry_TAIWAN_VALUE");
    ICommon.resource.getText("localeLanguage_CHINESE_VALUE");

    defaultCountry = Locale.getDefault().getCountry();

    // find the English locale radio button
    if (defaultLanguage.equalsIgnoreCase(defaultEnglish) ||
        defaultLanguage.equalsIgnoreCase(defaultEnglishLanguage)) {
      english_item.setSelected(true);
      simplified_ch_item.setSelected(false);
      // For the brand that leaves out the Japanese and Traditional Chinese items, those two are
      // not touched.
      if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
         japanese_item.setSelected(false);
         traditional_ch_item.setSelected(false);
      }

    } else if (defaultCountry.equalsIgnoreCase(defaultChinaCountry)) {
      english_item.setSelected(false);
      simplified_ch_item.setSelected(true);
      if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
        japanese_item.setSelected(false);
        traditional_ch_item.setSelected(false);
      }

    } else if (defaultCountry.equalsIgnoreCase(defaultJapanCountry)) {
      english_item.setSelected(false);
      simplified_ch_item.setSelected(false);
      if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
         japanese_item.setSelected(true);
         traditional_ch_item.setSelected(false);
      }

    } else if (defaultCountry.equalsIgnoreCase(defaultChineseTW)) {
      english_item.setSelected(false);
      simplified_ch_item.setSelected(false);
      if(!Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
        japanese_item.setSelected(false);
        traditional_ch_item.setSelected(true);
      }
    }
  }

  void initializePresenterMap() {
    // Presenters are registered by the exact class of managed object, for views to look up.
    PresenterMap pm = PresenterMap.getInstance();

    pm.add(Alert.class, new AlertPresenter());
    pm.add(AssignedInitiator.class, new AssignedInitiatorPresenter());
    pm.add(Controller.class, new ControllerPresenter());
    pm.add(Disk.class, new DiskPresenter());
    pm.add(Enclosure.class, new EnclosurePresenter());
    pm.add(Extent.class, new ExtentPresenter());
    pm.add(FreeModule.class, new FreeModulePresenter());
    pm.add(Initiator.class, new InitiatorPresenter());
    pm.add(Log.class, new LogPresenter());
    pm.add(LogicalUnit.class, new LogicalUnitPresenter());
    pm.add(Mirror.class, new MirrorPresenter());
    pm.add(Module.class, new ModulePresenter());
    pm.add(Realm.class, new RealmPresenter());
    pm.add(RealmInitiator.class, new RealmInitiatorPresenter());
    pm.add(Snapshot.class, new SnapshotPresenter());
    pm.add(SnapshotPool.class, new SnapshotPoolPresenter());
    pm.add(UPS.class, new UPSPresenter());
    pm.add(User.class, new UserPresenter());
    pm.add(VirtualDisk.class, new VirtualDiskPresenter());
    pm.add(Volume.class, new VolumePresenter());
    pm.add(Interface.class, new InterfacePresenter());
    pm.add(Policy.class, new PolicyPresenter());
    pm.add(Mail.class, new EmailPresenter());

  pm.add(DiskCategory.class, new DiskCategoryPresenter());
  pm.add(EnclosureCategory.class, new EnclosureCategoryPresenter());
  pm.add(InitiatorCategory.class, new InitiatorCategoryPresenter());
  pm.add(LogicalUnitCategory.class, new LogicalUnitCategoryPresenter());
  pm.add(ModuleCategory.class, new ModuleCategoryPresenter());
  pm.add(RealmCategory.class, new RealmCategoryPresenter());
  pm.add(Replication.class, new ReplicationPresenter());
  pm.add(ReplicationCategory.class, new ReplicationCategoryPresenter());
  pm.add(VirtualDiskCategory.class, new VirtualDiskCategoryPresenter());
  pm.add(VolumeCategory.class, new VolumeCategoryPresenter());
  pm.add(SnapshotCategory.class, new SnapshotCategoryPresenter());
  pm.add(AssignedSnapshot.class, new AssignedSnapshotPresenter());
  pm.add(AssignedVolume.class, new AssignedVolumePresenter());
  }

  private void closeConnectionErrorDialog(String dnsName) {
      // Hides the shared connection error dialog, whatever DNS name is given.
      ConnectionErrorDialog ced = ConnectionErrorDialog.getInstance();
      ced.setVisible(false);

      return;
  }

  public void closeChildrenDialogs(String dnsName) {
    if (Bug.DEBUGDISCONNECT) {
      Bug.disconnect("MainFrame(closeChildrenDialogs: top");
    }
    // Disposes every owned IDialog except the alert tally dialog. It then closes the realm's
    // subframes through the frame list.
    Window[] ws = this.getOwnedWindows();
    for (int i=0; i<ws.length; i++) {
      Window w = ws[i];
      if (w instanceof IDialog) {
        if (!(w instanceof AlertTallyDialog)) {
          w.dispose();
          if (Bug.DEBUGDISCONNECT) {
            Bug.disconnect("MainFrame(closeChildrenDialogs: " + w);
          }
        }
      }
    }
    //close the subframe windows associated with this realm
    FrameList.getInstance().closeSubFrameWindows(dnsName);
  }

  public void hideChildrenDialogs() {
    if (Bug.DEBUGDISCONNECT) {
      Bug.disconnect("MainFrame(hideChildrenDialogs: top");
    }
    // Same walk as closeChildrenDialogs, but it only hides the dialogs and leaves subframes open.
    Window[] ws = this.getOwnedWindows();
    for (int i=0; i<ws.length; i++) {
      Window w = ws[i];
      if (w instanceof IDialog) {
        if (!(w instanceof AlertTallyDialog)) {
          w.setVisible(false);
          if (Bug.DEBUGDISCONNECT) {
            Bug.disconnect("MainFrame(hideChildrenDialogs: " + w);
          }
        }
      }
    }
  }

  /**
   * CONNECTED resets the cursor, shows the text and stops progress. UPDATING sets the wait cursor,
   * shows the text and starts progress. Any other state changes only the tooltip. UPDATING and the
   * other states both get the disconnected tooltip text.
   */
  public void updateStatus(StatusUpdateEvent evt) {
    int state = evt.getState();

    String status_text = evt.getLocalizedStatus();
    String tooltiptext = "";

    if (state == StatusUpdateEvent.CONNECTED) {
      setDefaultCursor();
      setStatusText(status_text);
      tooltiptext =
         resource.getText("statusBar_CONNECTION_STATUS_CONNECTED");
      stopProgress();
    } else if (state == StatusUpdateEvent.UPDATING) {
      setWaitCursor();
      setStatusText(status_text);
      startProgress();
      tooltiptext =
         resource.getText("statusBar_CONNECTION_STATUS_DISCONNECTED");
    } else {
      tooltiptext =
         resource.getText("statusBar_CONNECTION_STATUS_DISCONNECTED");
    }
    if(status != null) {
      status.setIconCellToolTipText(CONNECTION_STATUS_CELL,tooltiptext);
    }
  }

  /**
   * The following methods give access to the tabbed pane of the StorageExplorer
   * to avoid having to traverse through all the classes in the chain
   * (particularly used for getting the Component in the current tab to get
   *  the help id and showing Contextual help)
   */
   public JTabbedPane getTabbedPane() {
     // Reaches the explorer through the singleton. It depends on buildGUI having created it.
     return getInstance().getStorageExplorer().getTabbedPane();
   }

   /**
    * The selected tab's component is what supplies the help ID for context help.
    */
   public Component getSelectedTabComponent() {
     return getTabbedPane().getSelectedComponent();
   }


}
