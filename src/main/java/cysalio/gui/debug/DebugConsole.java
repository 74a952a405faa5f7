/*
 * Builds the single debug console window. It holds a read-only log area kept in a static field,
 * File, Edit and Debug menus whose actions work on that area or on the selection, and a status
 * line naming the function keys. getDebugConsole creates the window once; on later calls it only
 * re-registers a hidden window with FrameList. windowClosing hides and unregisters the window
 * instead of disposing it, so the same instance and its collected log come back on reopening.
 * Every resize is written back to the user preferences.
 */
package cysalio.gui.debug;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuBar;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.CutAndPasteTextArea;
import cysalio.gui.widgets.actions.CopyAction;
import cysalio.gui.widgets.util.FrameList;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.Logger;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;

import javax.swing.UIManager;

public class DebugConsole extends AbstractFrame implements ComponentListener {

    IMenu file_menu;
    IMenu edit_menu;
    IMenu debug_menu;
    IMenu help_menu;
    IMenuBar menubar;
    IResource resource;
    IResource task_resource = ICommon.task_resource;
    ISystemUtil system;
    String dnsname = null;
    ISelection selection;
    /**
     * Static and created when the class loads, so text can be logged through getDebugTextArea
     * before any console exists. It is kept for as long as the class is loaded.
     */
    private static CutAndPasteTextArea bugarea = new DebugLogTextArea();
    ITextField statustext;
    /**
     * Lazily created singleton. Once set, it stays set, even while the window is hidden.
     */
    private static DebugConsole debug_console = null;

    private DebugConsole(ISelection selection) {
        super(ICommon.task_resource.getText("debugConsole_TITLE"));
        this.setSingleton(true);
        this.resource = ICommon.resource;
        this.selection = selection;
        ManagedObject mo;
        if ( (mo = (ManagedObject)selection.elementAt(0)) != null )
            dnsname = mo.getDnsName();
        else {
            Bug.info("DebugConsole: no dnsname available");
        }

        buildConsole();
        // The initial size is read from UIManager's DebugConsole.size entry. componentResized
        // stores the current size under the same key in the user preferences.
        this.setSize(UIManager.getDimension("DebugConsole.size") );
    }

    public static DebugConsole getDebugConsole(ISelection sel) {

        try {
            if ( debug_console == null ) {
                // If the constructor throws, the exception is only logged and debug_console stays
                // null. This call then returns null, and the next call tries again.
                debug_console = new DebugConsole(sel);
            } else {
                // A hidden console was removed from FrameList in windowClosing, so it is added
                // back here. This method never makes the window visible; the caller must do that.
                if ( !debug_console.isVisible() )
                    FrameList.getInstance().add(debug_console);
            }
        } catch ( Exception ex ) {
            Bug.stackTrace(ex);
        }
        return debug_console;
    }

    public static Logger getDebugTextArea() {
        // The cast succeeds because bugarea is a DebugLogTextArea, which implements Logger.
        return (Logger)bugarea;
    }

    private void buildConsole() {

        try {
            menubar = new IMenuBar();
            // Cut, paste and editing are switched off so that only appended output changes the
            // log. Copying is still offered through the Edit menu's CopyAction.
            bugarea.enableCut(false);
            bugarea.enablePaste(false);
            bugarea.setEditable(false);

            // File menu
            file_menu = new IMenu(resource.getText("fileMenu_NAME"));
            file_menu.setMnemonic(resource.getMnemonic("fileMenu_NAME"));
            // The save and append actions get the shared log area itself, so they write whatever
            // it holds at the moment they run.
            file_menu.add(new DebugSaveToFileAction(bugarea, selection));
            file_menu.add(new DebugAppendToFileAction(bugarea, selection));
            file_menu.add(new SimpleCloseAction(selection));

            // Edit menu
            edit_menu = new IMenu(resource.getText("editMenu_NAME"));
            edit_menu.setMnemonic(resource.getMnemonic("editMenu_NAME"));
            edit_menu.add(new CopyAction(this, selection, bugarea));
            edit_menu.addSeparator();
            edit_menu.add(new AppendBreakAction(selection));

            // debug  menu
            debug_menu = new IMenu(resource.getText("debugMenu_NAME"));
            debug_menu.setMnemonic(resource.getMnemonic("debugMenu_NAME"));
            debug_menu.add(new DebugConfigureAction(this, selection));
            debug_menu.add(new EnableGuiBackendAction(this, selection));
            debug_menu.addSeparator();
            debug_menu.add(new ListObjectCacheAction(this, selection));
            debug_menu.add(new ListUpdateListenerAction(this, selection));
            debug_menu.add(new ListPreferenceAction(this, selection));
            debug_menu.add(new ListDefaultPreferenceAction(this, selection));
            debug_menu.add(new ListUserRoleAction(this, selection));
            debug_menu.add(new FrameInfoAction(selection));
            debug_menu.add(new SessionStatusAction(selection));
            debug_menu.add(new JavaVersionAction(selection));
            debug_menu.add(new GuiVersionAction(selection));
            debug_menu.addSeparator();
            debug_menu.add(new TestConfigureAction(this, selection));
            debug_menu.add(new DebugCommandAction(this,selection));
            debug_menu.addSeparator();
            debug_menu.add(new GarbageCollectorAction());

            addMenu(file_menu);
            addMenu(edit_menu);
            addMenu(debug_menu);
            IPanel Content = new IPanel();
            Content.setLayout(new BorderLayout());
            Content.add("Center", new IScrollPane(bugarea));
            this.setContentPane(Content);

            // set the icon, depands on the platform
            system = ISystemUtil.getInstance();
            if (system.isWindowsPlatform()) { // windows minimize icon
            this.setIconImage((ICommon.images.SMALL_APPLICATION).getImage());
            } else { // unix minimize icon
            this.setIconImage((ICommon.images.UNIX_MINIMIZED_DESKTOP).getImage());
            }

            // The menu bar is added as a component in the north region of the content pane.
            // addMenu has already registered each of its menus with the frame.
            Content.add("North", menubar);
            statustext = new ITextField();
            // F5 and F7 are the DEBUG_BREAK_OUTPUT_KEY and DEBUG_SELECTED_OBJECT_KEY constants of
            // DebugKeyHandler.
            statustext.setText("F5-output break; F7-selected object");
            statustext.setEditable(false);
            Content.add("South", statustext);

            // componentResized is called only because of this registration, so without it the
            // window size would not be saved.
            addComponentListener(this);
        } catch ( Exception ex ) {
            Bug.stackTrace(ex);
        }

    }

    /**
     * Each menu is added to the bar and also passed to the frame base class's registerMenu.
     */
    private void addMenu(IMenu imenu) {
        menubar.add(imenu);
        registerMenu(imenu);
    }

    private void setHelpMenu(IMenu imenu) {
        menubar.setHelpMenu(imenu);
        registerMenu(imenu);
    }

    public void componentResized(ComponentEvent ev) {
        // Runs on every resize, so the preference always holds the latest size.
        ICommon.up.setPreference("DebugConsole.size", this.getSize());
    }

    public void componentMoved(ComponentEvent ev) {
    }

    public void componentShown(ComponentEvent ev) {
    }

    public void componentHidden(ComponentEvent ev) {
    }

    public void windowClosing(WindowEvent ev) {
        // Hides the window instead of disposing it, so the singleton and its log survive. The next
        // getDebugConsole call adds it back to FrameList.
        this.setVisible(false);
        FrameList.getInstance().remove(debug_console);
    }

    public String getDnsName() {
        // Null when the first selected object was null at construction.
        return this.dnsname;
    }
}
