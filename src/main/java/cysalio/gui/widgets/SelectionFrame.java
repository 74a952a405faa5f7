package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuBar;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.main.HelpFrame;
import cysalio.gui.widgets.event.FrameEvent;
import cysalio.gui.widgets.event.FrameListener;
import cysalio.gui.widgets.util.FrameList;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * The SelectionFrame class is the basic Frame used in the product.
 * SelectionFrame supplies a menu and some basic window handling
 * operations.
 */
public class SelectionFrame
    extends AbstractFrame
    implements SelectionChangedListener, FrameListener,
    MessageDisplay
{
    /**
     * The selection for this SelectionFrame.  This can be used across
     * different Windows as the basis for selections.  This is a static
     * member, so it is shared by all SelectionFrames.
     */
    protected static ISelection selection;
    private IResource resource;
    private ISystemUtil system;

    /**
     * The menu for this frame.
     */
    private IMenuBar menubar;
    /**
     * The menu entry for the context specific menu items.
     */
    private IMenu selected_menu;
    /**
     * The help menu.
     */
    private IMenu help_menu;
    /**
     * The File menu that appears on all windows.
     */
    private IMenu file_menu;
    /**
     * The window menu, used to store a list of all open windows of the
     * program.
     */
    private IMenu window_menu;
    /** Maps each open frame to its window menu item. */
    private Hashtable open_frames = new Hashtable(89);
    /** Maps each window menu item to its frame. */
    private Hashtable open_frames_button = new Hashtable(89);
    private GenericWindowButtonAction window_button_menu_action;
    private Vector menulist = new Vector();

    /** The class of the last selected object. */
    private Class lastMOClass;

    /**
     * Constructs a SelectionFrame with an empty title and a new selection
     */
    public SelectionFrame() {
        this("",
             new ISelection());
    }

    /**
     * Constructs a SelectionFrame with a given selection
     *
     * @param Selection the selection for this frame
     */
    public SelectionFrame(ISelection Selection) {
        this("",
             Selection);
    }

    /**
     * Constructs a SelectionFrame with a given title and new
     * selection
     *
     * @param Title the title of the frame
     */
    public SelectionFrame(String Title) {
        this(Title,
             new ISelection());
    }

    /**
     * Constructs a SelectionFrame with a given title and selection
     *
     * @param Title     the title of the frame
     * @param Selection the selection for this frame
     */
    public SelectionFrame(String Title,
                          ISelection Selection) {
        super(Title);
        // The selection is static, so each new frame replaces the selection used by every
        // SelectionFrame. Frames built earlier also listen to the new selection object.
        Enumeration frames = FrameList.getInstance().keys();
        while (frames.hasMoreElements()) {
            Object frame = frames.nextElement();
            if (frame instanceof SelectionFrame && frame != this && Selection != selection) {
                Selection.addSelectionChangedListener((SelectionFrame) frame);
            }
        }
        SelectionFrame.selection = Selection;
        buildFrame();
    }

    /**
     * Builds the Frame.  Generates the various Menu's and Menu Entries
     * that are to be used.
     */
    private void buildFrame() {
        resource = ICommon.resource;
        lastMOClass = this.getClass();

        // Reads the static field just assigned by the constructor, so this must stay after that
        // assignment.
        selection.addSelectionChangedListener(this);

        this.system = ISystemUtil.getInstance();
        if (system.isWindowsPlatform()) {
            setIconImage(ImageList.SMALL_APPLICATION.getImage());
        }
        else {
            setIconImage(ImageList.UNIX_MINIMIZED_DESKTOP.getImage());
        }

        //File Menu
        file_menu = new IMenu(resource.getText("fileMenu_NAME"));
        file_menu.setMnemonic(resource.getMnemonic("fileMenu_NAME"));

        //Window Menu
        window_menu = new IMenu(resource.getText("windowMenu_NAME"));
        window_menu.setMnemonic(resource.getMnemonic("windowMenu_NAME"));

        // The action is handed the same table that frameAdded and frameRemoved keep current, so it
        // sees the window menu items as they change.
        window_button_menu_action = new GenericWindowButtonAction(selection,
            open_frames_button);

        // Every SelectionFrame registers with the shared FrameList, so each one keeps its own
        // window menu in step with all open frames.
        FrameList.getInstance().addFrameListener(this);
        //Help Menu
        help_menu = new IMenu(resource.getText("helpMenu_NAME"));
        help_menu.setMnemonic(resource.getMnemonic("helpMenu_NAME"));

        //Selected Menu
        selected_menu = new IMenu(resource.getText("action_MENU"));
        selected_menu.setMnemonic(resource.getMnemonic("action_MENU"));

        //MenuBar
        menubar = new IMenuBar();
    } //build frame

    /**
     * Is Place Holder - Default menu at present.  Override to implement
     * more specific Menu callouts for menubar content
     */
    public void beginMenuAdd() {
        //add a file menu
        this.addMenu(file_menu);

    }

    /**
     * Adds Menu to bar in right most position.
     *
     * @param Menu the Menu to be added to the right most position
     */
    public void addMenu(IMenu Menu) {
        menubar.add(Menu);
        registerMenu(Menu);
    }

    /**
     * Sets help Menu in right most position.
     *
     * @param Menu the Menu to be set in Help Menu position
     */
    public void setHelpMenu(IMenu Menu) {
        menubar.setHelpMenu(Menu);
        registerMenu(Menu);
    } //setHelpMenu

    /**
     * Adds the Selected Menu to the menubar.  Causes grey out of Menu
     * until there is an item in the Menu
     */
    public void addSelectedMenu() {
        // The action menu starts disabled and is only enabled again by selectionChanged.
        addMenu(selected_menu);
        setSelectedMenuToDefault();
    }

    /**
     * Finishes the menubar by adding the window menu and the help menu,
     * then installs the menubar on this frame.
     */
    public void endMenuAdd() {
        //window menu
        this.addMenu(window_menu);

        //help menu, can appear only once
        try {
            // If the menubar rejects the help menu by throwing an Error, only a debug warning is
            // logged and the menubar is still installed below.
            setHelpMenu(help_menu);
        }
        catch (java.lang.Error Err) {
            if (Bug.DEBUGWARN) {
                Bug.warn("Failed setting help menu");
            }
        }

        //menubar
        this.setJMenuBar(menubar);

    }

    /**
     * Set the Menu to the default menu
     */
    public void setSelectedMenuToDefault() {
        // An open lightweight popup is hidden first, so it does not stay on screen after the menu
        // is disabled. Other popups are left as they are.
        if (selected_menu.isPopupMenuVisible()) {
            JPopupMenu pm = selected_menu.getPopupMenu();
            if (isPopupMenuLightWeight(pm)) {
                pm.setVisible(false);
            }
        }

        /**
         * Set menu to default state
         */
        selected_menu.setEnabled(false);

    } //end of setSelectedMenuToDefault

    /**
     * Returns the IMenu associated with the selected items
     *
     * @return The By Selected Menu associated with this
     * SelectionFrame
     */
    public IMenu getActionMenu() {
        return selected_menu;
    } //getActionMenu

    /**
     * Return the help IMenu
     *
     * @return The Help IMenu associated with this
     * SelectionFrame
     */
    public IMenu getHelpMenu() {
        return help_menu;
    } //end of getHelpMenu

    /**
     * Return the window IMenu
     *
     * @return The window IMenu associated with this
     * SelectionFrame
     */
    public IMenu getWindowMenu() {
        return window_menu;
    } //getWindowMenu

    /**
     * Returns the file menu
     *
     * @return The file menu
     */
    public IMenu getFileMenu() {
        return file_menu;
    }

    /**
     * Set the Selection
     *
     * @param Selection the Selection to be the Selection for this
     * SelectionFrame
     */
    public void setSelection(ISelection Selection) {
        // Only this frame's listener moves to the new selection. Other frames that registered on
        // the old selection stay on it.
        if (SelectionFrame.selection != null)
            SelectionFrame.selection.removeSelectionChangedListener(this);
        SelectionFrame.selection = Selection;
        // A null Selection fails here after the static field has already been set to null.
        Selection.addSelectionChangedListener(this);
    }

    /**
     * Get the Selection
     *
     * @return the Selection shared by all SelectionFrames
     */
    public static ISelection getSelection() {
        return selection;
    }

    /**
     * Updates the Selected Menu for the new selection
     *
     * @param Event the SelectionEvent associated with this selection
     * change
     */
    public void selectionChanged(SelectionEvent Event) {
        boolean menuenabled = true;
        // This shadows the static field. The menu is built from the selection carried by the
        // event.
        ISelection selection = Event.getSelection();
        switch (Event.getChangeType()) {
            // A change type of 0 is handled as a clear. Processing then goes on to the first
            // element, and the null check below ends it when there is none.
            case SelectionEvent.CLEARED:
                // selection cleared
                Bug.selection("SelectionFrame(selectionChanged):: selection CLEARED");
                setSelectedMenuToDefault();
                lastMOClass = this.getClass();
                break;
            default:
        }

        // Only the first selected object decides which actions the menu offers.
        ManagedObject mo = selection.elementAt(0);
        if (mo == null) {
            return;
        }

        Class currentClass = mo.getClass();

        // guest users get no actions on hardware objects
        Realm realm = mo.getRealm();
        // With no realm, no role check is made and the menu stays enabled.
        if (realm != null) {
            String role = realm.getUserRole();
            // The role is compared against the localized resource text for "guest", not against a
            // fixed string.
            if (role.equals(ICommon.resource.getText("guest"))) {
                if ( (mo instanceof Disk) || (mo instanceof Controller) || (mo instanceof ModuleCategory) ||
                    (mo instanceof Enclosure) || (mo instanceof InitiatorCategory) ||
                    (mo instanceof Initiator)) {
                    menuenabled = false;
                }
            }
        }

        // The enabled state is set before the items are rebuilt. A null result from setMenuItems
        // then overrides it with the disabled default.
        selected_menu.setEnabled(menuenabled);
        if (Bug.DEBUGSELECTION) {
            Bug.selection("Selected Menu enabled=" + menuenabled);
        }

        // Old items are cleared so actions from the previous selection never stay in the menu.
        selected_menu.removeAll();

        if (PresenterMap.getInstance().get(mo).setMenuItems(this,
            selected_menu, selection) == null) {
            this.setSelectedMenuToDefault();
            Bug.selection("Selected Menu set to default");
        }

        lastMOClass = currentClass;

    } //end of method selectionChanged

    /**
     * Called when a Window is iconified.  Iconifies all other
     * Windows when a window is iconified
     *
     * @param Event the WindowEvent associated with this
     * iconification
     */
    public void windowIconified(WindowEvent Event) {
        super.windowIconified(Event);

        // iconify all frames up
        Enumeration e = FrameList.getInstance().keys();

        // Every frame in the shared list is iconified, including this one. Its keys must be
        // IFrames, or the cast fails.
        while (e.hasMoreElements()) {
            ( (IFrame) e.nextElement()).setState(IFrame.ICONIFIED);
        }
    } //end of method windowIconified

    /**
     * This method is notified whenever a frame is removed from the shared
     * frame list. Removes the frame's item from the window menu
     *
     * @param Event the FrameEvent associated with this
     * removal
     */
    public void frameRemoved(FrameEvent Event) {
        IFrame AF;
        IMenuItem imi;
        AF = Event.getFrame();

        /* Retrieve the MenuEntry item associated with the frame */
        if (AF instanceof HelpFrame && HelpFactory.getHelpFrame() != null) {
            imi = (IMenuItem) open_frames.get(HelpFactory.getHelpFrame());
        }
        else {
            imi = (IMenuItem) open_frames.get(AF);
        }

        /* open_frames is a hashtable that pairs a frame with a MenuItem */
        if (AF != null && open_frames != null) {
            if (AF instanceof HelpFrame && HelpFactory.getHelpFrame() != null) {
                open_frames.remove(HelpFactory.getHelpFrame());
            }
            else {
                open_frames.remove(AF);
            }
        }

        /* Remove the entry from the window menu */
        if (imi != null && window_menu != null) {
            // Removes the item from the menu and also from the item-to-frame table, so the two
            // tables stay paired.
            window_menu.remove(imi);
        }

        if (imi != null && open_frames_button != null) {
            open_frames_button.remove(imi);
        }

        /* If there are no more frames, disable the window menu */
        if (open_frames.size() <= 0) {
            window_menu.setEnabled(false);
        }

    } //end of frameRemoved

    /**
     * Adds a menu item for a newly added frame to the window menu
     */
    public void frameAdded(FrameEvent Event) {
        /**
         * Add a menu item, whose label is the title of the frame, to
         * the WINDOW frame menu, and when select, will bring the frame
         * to the front.
         */
        AbstractFrame AF;
        // Frames announced by FrameList must be AbstractFrames, or this cast throws.
        AF = (AbstractFrame) Event.getFrame();
        window_menu.setEnabled(true);

        // add to window menu
        String label = AF.getTitle();
        // All window items share one action, which tells them apart through open_frames_button.
        IMenuItem i = new IMenuItem(window_button_menu_action);
        i.setText(label);

        if (AF instanceof HelpFrame && HelpFactory.getHelpFrame() != null) {
            open_frames.put(HelpFactory.getHelpFrame(), i);
            open_frames_button.put(i, HelpFactory.getHelpFrame());
        }
        else {
            open_frames.put(AF, i);
            open_frames_button.put(i, AF);
        }
        // The item label is the frame title as it was when the frame was added. Later title
        // changes are not shown.
        window_menu.add(i);

    }

    /**
     * Display a MessageDialog that contains a plain displays simple
     * message along with a close button
     *
     * @param frameTitle the title of the frame
     * @param message the message to be displayed
     */
    public void displayInfoMessage(String frameTitle, String message) {
        // Every dialog is parented to this frame, so it stays over this window.
        MessageDialogFactory.displayInfoMessage(this, frameTitle, message);
    }

    /**
     * Display a MessageDialog that contains a warning icon and a
     * displays simple message along with a close
     * button
     *
     * @param frameTitle the title of the frame
     * @param message the message to be displayed
     */
    public void displayErrorMessage(String frameTitle, String message) {
        MessageDialogFactory.displayErrorMessage(this, frameTitle, message);
    }

    /**
     * Display a specialized MessageDialog that prompts the user with
     * displays simple message along with an ok and a cancel
     * button
     *
     * @param frameTitle the title of the frame
     * @param message the message to be displayed
     *
     * @return the valued returned when the user clicks on a button
     */
    public int displayConfirmMessage(String frameTitle, String message) {
        return MessageDialogFactory.displayConfirmMessage(this,
            frameTitle, message);
    }

    /**
     * Display a specialized MessageDialog that prompts the user with
     * displays simple message along with an ok ,cancel and an
     * optional eject button
     *
     * @param frameTitle     a String that appears as the title in the
     * border of the message dialog box
     * @param message        a String that identifies the context
     * within the application.
     * @param ejectvisiblity the visibility of the eject button.
     *
     * @return the value representing what button has been pressed
     */
    public int displayConfirmMessage(String frameTitle, String message,
                                     boolean ejectvisiblity) {
        return MessageDialogFactory.displayConfirmMessage(this,
            frameTitle, message, ejectvisiblity);
    }

    /**
     * Display a specialized MessageDialog that prompts the user with
     * displays simple message along with an Yes and a No
     * button
     *
     * @param frameTitle the title of the frame
     * @param message the message to be displayed
     *
     * @return the value representing what button has been pressed
     */
    public int displayYesNoMessage(String frameTitle, String message) {
        return MessageDialogFactory.displayYesNoMessage(this,
            frameTitle, message);
    }

}
