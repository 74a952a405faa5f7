package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.log.Log;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.view.LogPropertyDialog;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;
import cysalio.util.Severity;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * This class is responsible for the appearance of the Log objects in
 * the GUI.
 */
public class LogPresenter
    extends AbstractPresenter {

    /**
     * This boolean indicates whether this presenter supports a
     * menubar menu or not.
     */
    private static boolean menu_available = true;

    /**
     * This boolean indicates whether this presenter supports a
     * contextual popup menu or not.
     */
    private static boolean popup_available = true;

    /**
     * This ArrayList will be filled with objects (e.g. Booleans and
     * Strings) and then returned as the row/header row.
     */
    private ArrayList alist = new ArrayList();

    /**
     * This instance is responsible for turning the enumeration values of
     * Severity into images.
     */
    private SeverityIconMapper sev_mapper = SeverityIconMapper.getInstance();

    /**
     * Retrieves the large (the icon showed in the tree view) icon used
     * for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getLargeBaseIcon(ManagedObject obj, Component comp) {
        // The caller must pass a Log; any other ManagedObject fails this cast with a
        // ClassCastException. The tree icon depends on the severity alone and not on any other
        // field of the Log.
        Severity sev= ((Log)obj).getSeverityObject();
		// getSeverityObject() may return null; fall back to NORMAL
        if (sev == null) sev = Severity.NORMAL;
        return sev_mapper.getLargeIcon(sev);
    }

    /**
     * Retrieves the small (the icon showed in the table view) icon used
     * for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getSmallBaseIcon(ManagedObject obj, Component comp) {
        // Same cast and severity rule as getLargeBaseIcon; keep the two methods in step so the
        // tree and table show the same severity.
        Severity sev= ((Log)obj).getSeverityObject();
		// getSeverityObject() may return null; fall back to NORMAL
        if (sev == null) sev = Severity.NORMAL;
        return sev_mapper.getSmallIcon(sev);
    }

    /**
     * Creates the PropertyDialog object that will show information on
     * positional boolean values that were specified when creating the
     * object in the bridge (BE).
     * @param obj The managed object in question.
     * @param frame The parent frame of the PropertyDialog.
     */
    public PropertyDialog getPropertyDialog(ManagedObject obj,
                                            IFrame frame) {
        // The object must be a Log, since LogPropertyDialog is built from the cast value.
        Log log = (Log)obj;
        return new LogPropertyDialog(frame, log);
    }

    /**
     * Returns the ManagedPath that describes where the object can be
     * found in the BE. The BE needs this information when the object
     * becomes the parent of another object.
     * @param obj The managed object in question.
     */
    public ManagedPath getDoubleClickPath(ManagedObject obj) {
        // No path is given for a Log, so callers receive null here.
        return null;
    }

    /**
     * Indicates whether the object can have a menubar menu or not.
     */
    public boolean supportsMenu() {
        return false;
    }

    /**
     * Adds Log specific menu items to the menu supplied by
     * gui.View.
     * @param comp The component that will be associated with the menu.
     * @param menu The menubar menu that we will add items to.
     * @param sel The selection representing all of the user's selected
     * objects.
     * @return An indicator as to if the menu is applicable to this
     * object or not. If null is returned then the menubar menu is just
     * removed, otherwise the returned menu is placed.
     */
    public Component setMenuItems(Component comp,
                                  IMenu menu,
                                  ISelection sel) {
        // Log adds no menubar items; returning null makes the caller remove the menubar menu for
        // this object.
        return null;
    }

    /**
     * Adds Log specific menu items to the menu supplied by
     * gui.View.
     * @param comp The component that will be associated with the menu.
     * @param menu The contextual popup menu that we will add items
     * to.
     * @param sel The selection representing all of the user's selected
     * objects.
     * @return An indicator as to if the menu is applicable to this
     * object or not. If null is returned then the menu is just
     * removed, otherwise the returned menu is placed.
     */
    public Component setMenuItems(Component comp,
                                  IPopupMenu menu,
                                  ISelection sel) {
        // Log adds no popup items; returning null makes the caller remove the popup menu.
        return null;
    }

    /**
     * Enables/disables Log specific menu items in the menu supplied by
     * gui.View. This is called when the menubar is displayed on the screen.
     * A class like cysalio.be.objects.Enclosure would make use of this
     * method since its presence on the menu depends on the user selection.
     * @param menu The menubar menu that we will modify.
     * @param sel The selection representing all of the user's
     * selected objects.
     */
    public void setMenuItemsEnabled(IMenu menu,
                                    ISelection sel)
    {
    }

    /**
     * Enables/disables Log specific menu items in the menu supplied by
     * gui.View. This is called prior to the popup menu being displayed
     * on the screen. A class like cysalio.be.objects.Enclosure
     * would make use of this method since its context menu's presence
     * depends on the user's selection.
     * @param menu The popup menu that we will modify.
     * @param sel The selection representing all of the user's
     * selected objects.
     */
    public void setMenuItemsEnabled(IPopupMenu menu,
                                    ISelection sel) {
    }

    /**
     * Returns an ArrayList containing the (String) header row
     * descriptions related to this object.
     * @param obj The managed object in question.
     */
    public ArrayList getHeaderRow(ManagedObject obj) {
        // The same alist instance is cleared and refilled by getHeaderRow, getColumnWidths,
        // getColumnClassTypes and getRow. A list returned earlier is overwritten by the next of
        // these calls, so callers must use or copy it first. The seven columns must stay in the
        // same order in all four methods.
        alist.clear();
        alist.add(ICommon.resource.getText("column_LOG_SEVERITY"));
        alist.add(ICommon.resource.getText("column_LOG_TIMESTAMP"));
        alist.add(ICommon.resource.getText("column_LOG_USER_ID"));
        alist.add(ICommon.resource.getText("column_LOG_TYPE"));
        // This key, with its double underscore, is also used in getColumnWidths; both places must
        // use the identical key.
        alist.add(ICommon.resource.getText("column_LOG__SOURCE_TYPE"));
        alist.add(ICommon.resource.getText("column_LOG_SOURCE_NAME"));
        alist.add(ICommon.resource.getText("column_LOG_MESSAGE"));
        return alist;
    }

    /**
     * Returns an ArrayList containing the (Integer) widths for the
     * columns in this object's header row.
     * @param obj The managed object in question.
     */
    public ArrayList getColumnWidths(ManagedObject obj) {
        // One width per header column, in header order. Seven entries must be added here, matching
        // getHeaderRow.
        alist.clear();
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOG_SEVERITY") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOG_TIMESTAMP") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOG_USER_ID") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOG_TYPE") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOG__SOURCE_TYPE") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOG_SOURCE_NAME") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOG_MESSAGE") ));
        return alist;
    }

    /**
     * Returns an ArrayList containing the class types related to this
     * object's header row.
     * @param obj The managed object in question.
     */
    public ArrayList getColumnClassTypes(ManagedObject obj) {
        alist.clear();
        // Column 0 is declared as Log because getRow places the Log object itself there, not a
        // severity string.
        alist.add(Log.class);
        // The timestamp column is declared as Date and is filled by log.getTimestamp() in getRow.
        alist.add(Date.class);
        alist.add(String.class);
        alist.add(String.class);
        alist.add(String.class);
        alist.add(String.class);
        alist.add(String.class);
        return alist;
    }

    /**
     * Returns an ArrayList containing the objects that are in a row
     * corresponding to this object. Important: The size of this
     * ArrayList must match that returned by getHeaderRow.
     * @param obj The managed object in question.
     */
    public ArrayList getRow(ManagedObject obj) {
        Log log = (Log)obj;
        alist.clear();
        // The Log itself fills the severity column, matching Log.class in getColumnClassTypes.
        alist.add(log);

        alist.add(log.getTimestamp());
        alist.add(getUserId(log));
        // Event type is added as returned, with no blank-value placeholder, unlike user id, source
        // name and message.
        alist.add(log.getLocalizedEventType());
        alist.add(getSourceType(log));
        alist.add(getSourceName(log));
        alist.add(getMessage(log));

        return alist;
    }

    /**
     * Retrieve method for the localized log source type string.
     */
    public String getSourceType(Log log) {
        return log.getLocalizedSourceType();
    }

    /**
     * Retrieve method for log source name String.
     */
    public String getSourceName(Log log) {
        // A null source name is shown as the localized blank-value placeholder text instead.
        String result = log.getSourceName();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the user id String.
     */
    public String getUserId(Log log) {
        String result = log.getUserId();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the event type String.
     */
    public String getEventType(Log log) {
        return log.getLocalizedEventType();
    }

    /**
     * Retrieve method for the message String.
     */
    public String getMessage(Log log) {
        String result = log.getMessage();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the localized severity String.
     */
    public String getLocalizedSeverity(Log log) {
        // Same placeholder rule as the other string getters: a null value becomes the localized
        // blank-value text.
        String result = log.getLocalizedSeverity();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the timestamp String.
     */
    public String getTimestamp(Log log) {
        String result = log.getTimestampString();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * localized EVENT TYPE
     */
    public String getLocalizedEventType(Log log) {
        String result = log.getLocalizedEventType();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the localized source type String.
     */
    public String getLocalizedSourceType(Log log) {
        String result = log.getLocalizedSourceType();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

}
