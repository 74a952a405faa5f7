package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.LogicalUnitMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Health;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Presents LogicalUnit objects. Icons carry an offline overlay, the table has seven columns, and
 * menus come from LogicalUnitMenuFactory.
 */
public class LogicalUnitPresenter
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
     * Retrieves the large (the icon showed in the tree view) icon used
     * for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getLargeBaseIcon(ManagedObject obj, Component comp) {
        // The object must be a LogicalUnit. When it is not online, the offline overlay is drawn at
        // the lower right of the large base icon.
        LogicalUnit logical_unit = (LogicalUnit)obj;
        if (!logical_unit.isOnline()) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.OFFLINE_OVERLAY_LG,
                                              ICommon.images.LOGICAL_UNIT_LG,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        }
        return ICommon.images.LOGICAL_UNIT_LG;
    }

    /**
     * Retrieves the small (the icon showed in the table view) icon used
     * for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getSmallBaseIcon(ManagedObject obj, Component comp) {
        // Same offline rule as getLargeBaseIcon, using the small images.
        LogicalUnit logical_unit = (LogicalUnit)obj;
        if (!logical_unit.isOnline()) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.OFFLINE_OVERLAY_SM,
                                              ICommon.images.LOGICAL_UNIT_SM,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        }
        return ICommon.images.LOGICAL_UNIT_SM;
    }

    /**
     * Returns the ManagedPath that describes where the object can be
     * found in the BE. The BE needs this information when the object
     * becomes the parent of another object.
     * @param obj The managed object in question.
     */
    public ManagedPath getDoubleClickPath(ManagedObject obj) {
        // object type ids of the path levels, top level first
        int[] arr_types = {ManagedType.realmCatType,
                           ManagedType.realmType,
                           ManagedType.logicalUnitCatType,
                           ManagedType.logicalUnitType};
        // Both arrays have four entries, and parents[i] belongs to arr_types[i]. Only the last
        // level holds the object itself; the levels above are null.
        ManagedObject[] parents = {null, null, null, obj};
        return new ManagedPath(arr_types, parents, 0);
    }

    /**
     * Adds Lun specific menu items to the menu supplied by
     * gui.View.
     */
    public Component setMenuItems(Component parent, IMenu menu,
                                  ISelection sel) {
        // Items are added before the enabled state is read. The static menu_available flag is
        // shared by all instances, so the last call wins.
        LogicalUnitMenuFactory.addMenuItems(parent, menu, sel);
        if (menu.isEnabled()) {
            menu_available = true;
        } else {
            menu_available = false;
        }
        return menu;
    }

    /**
     * Adds Lun specific menu items to the popup menu supplied by
     * gui.View.
     */
    public Component setMenuItems(Component parent, IPopupMenu menu,
                                  ISelection sel) {
        // A disabled popup yields null so the caller removes it, and popup_available is set to
        // false.
        LogicalUnitMenuFactory.addMenuItems(parent, menu, sel);
        if (menu.isEnabled()) {
            popup_available = true;
            return menu;
        } else {
            popup_available = false;
            return null;
        }
    }

    /**
     * Enables items only if the last menubar setMenuItems call left the menu enabled.
     */
    public void setMenuItemsEnabled(IMenu menu, ISelection sel)
    {
        if (menu_available) {
            LogicalUnitMenuFactory.setMenuItemsEnabled(menu, sel);
        }
    }

    /**
     * Enables items only if the last popup setMenuItems call left the popup enabled.
     */
    public void setMenuItemsEnabled(IPopupMenu menu, ISelection sel) {
        if (popup_available) {
            LogicalUnitMenuFactory.setMenuItemsEnabled(menu, sel);
        }
    }

    /**
     * Returns an ArrayList containing the (String) header row
     * descriptions related to this object.
     * @param obj The managed object in question.
     */
    public ArrayList getHeaderRow(ManagedObject obj) {
        // alist is shared by all table methods and refilled on each call. The column order must
        // match getColumnWidths, getColumnClassTypes and getRow.
        alist.clear();
        alist.add(ICommon.resource.getText("column_LOGICAL_UNIT_NAME"));
        alist.add(ICommon.resource.getText("column_LOGICAL_UNIT_CAPACITY"));
        alist.add(ICommon.resource.getText("column_LOGICAL_UNIT_HEALTH"));
        alist.add(ICommon.resource.getText("column_LOGICAL_UNIT_STATUS"));
        alist.add(ICommon.resource.getText("column_LOGICAL_UNIT_ENCLOSURE"));
        alist.add(ICommon.resource.getText("column_LOGICAL_UNIT_POLICY"));
        alist.add(ICommon.resource.getText
                  ("column_LOGICAL_UNIT_MANAGEMENT_VOLUME"));
        return alist;
    }

    /**
     * Returns an ArrayList containing the (Integer) widths for the
     * columns in this object's header row.
     * @param obj The managed object in question.
     */
    public ArrayList getColumnWidths(ManagedObject obj) {
        alist.clear();
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOGICAL_UNIT_NAME") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOGICAL_UNIT_CAPACITY") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOGICAL_UNIT_HEALTH") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOGICAL_UNIT_STATUS") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOGICAL_UNIT_ENCLOSURE") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOGICAL_UNIT_POLICY") ));
        alist.add(new Integer(ICommon.resource.getColumnWidth
                              ("column_LOGICAL_UNIT_MANAGEMENT_VOLUME") ));
        return alist;
    }

    /**
     * Returns an ArrayList containing the class types related to this
     * object's header row.
     * @param obj The managed object in question.
     */
    public ArrayList getColumnClassTypes(ManagedObject obj) {
        alist.clear();
        // Column 0 is declared LogicalUnit because getRow puts the object itself there.
        alist.add(LogicalUnit.class);
        alist.add(ISize.class);
        alist.add(Health.class);
        alist.add(String.class);
        alist.add(String.class);
        alist.add(String.class);
        // The seventh column is declared Boolean. getManagementVolumeLogicalUnit returns Object,
        // so its value must be a Boolean to match this declared type.
        alist.add(Boolean.class);
        return alist;
    }

    /**
     * Returns an ArrayList containing the objects that are in a row
     * corresponding to this object. Important: The size of this
     * ArrayList must match that returned by getHeaderRow.
     * @param obj The managed object in question.
     */
    public ArrayList getRow(ManagedObject obj) {
        LogicalUnit lun = (LogicalUnit)obj;
        alist.clear();
        // The LogicalUnit itself fills the name column.
        alist.add(lun);
        alist.add(getCapacity(lun));
        alist.add(getHealth(lun));
        alist.add(getStatus(lun));
        alist.add(getEnclosureName(lun));
        alist.add(getPolicy(lun));
        alist.add(getManagementVolumeLogicalUnit(lun));
        return alist;
    }

    /**
     * Retrieve method for the capacity of a logical unit.
     */
    public ISize getCapacity(LogicalUnit obj) {
        return obj.getCapacity();
    }


    /**
     * Retrieve method for the health of this logical unit.
     */
    public Health getHealth(LogicalUnit obj) {
        return obj.getHealth();
    }

    /**
     * Retrieve method for the enclosure name String.
     */
    public String getEnclosureName(LogicalUnit obj) {
        String result = obj.getEnclosureName();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the policy String.
     */
    public String getPolicy(LogicalUnit obj) {
        String result = obj.getPolicy();
        // Null is checked before equalsIgnoreCase, which would otherwise throw a
        // NullPointerException.
        if (result == null) {
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        }
        // Matching ignores case, so "raid5" maps to the policy_RAID5 text. "Unknown" shows the
        // blank-value placeholder. Any unlisted policy is returned unlocalized, as received.
        if (result.equalsIgnoreCase("Basic")) {
            return ICommon.resource.getText("policy_BASIC");
        } else if (result.equalsIgnoreCase("Mirror")) {
            return ICommon.resource.getText("policy_MIRROR");
        } else if (result.equalsIgnoreCase("Stripe")) {
            return ICommon.resource.getText("policy_STRIPE");
        } else if (result.equalsIgnoreCase("StripeOfMirrors")) {
            return ICommon.resource.getText("policy_STRIPE_OF_MIRROR");
        } else if (result.equalsIgnoreCase("RAID5")) {
            return ICommon.resource.getText("policy_RAID5");
        } else if (result.equalsIgnoreCase("RAID50")) {
            return ICommon.resource.getText("policy_RAID50");
        } else if (result.equalsIgnoreCase("Unknown")) {            
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        } else {
            return result;
        }
    }

    /**
     * Retrieve method for the config type String.
     */
    public String getConfigType(LogicalUnit obj) {
        String result = obj.getConfigType();
        // getConfigType() must not return null, since equalsIgnoreCase is called on it directly.
        // Case is ignored, and anything other than NATIVE or FOREIGN maps to the unknown text.
        if (result.equalsIgnoreCase("NATIVE")) {
            return ICommon.resource.getText("logicalUnitType_NATIVE_VALUE");
        } else if (result.equalsIgnoreCase("FOREIGN")) {
            return ICommon.resource.getText("logicalUnitType_FOREIGN_VALUE");
        } else {
            return ICommon.resource.getText("logicalUnitType_UNKNOWN_VALUE");
        }
    }

    /**
     * Retrieve method for the management volume String.
     */
    public Object getManagementVolumeLogicalUnit(LogicalUnit obj) {
        return obj.getManagementVolumeLogicalUnit();
    }

    /**
     * Returns the primary target IP, followed by the secondary one if
     * there is one.
     */
    public String getBothTargetIPs(LogicalUnit obj) {
        // The primary address must be non-null; the secondary is optional. With both present, the
        // result is the two addresses joined by ", ".
        IPAddress primary = obj.getTargetIP();
        IPAddress secondary = obj.getTargetIP2();
        if (secondary == null) {
            return primary.getStringAddress();
        }
        final StringBuffer buf = new StringBuffer();
        buf.append(primary.getStringAddress());
        buf.append(", ");
        buf.append(secondary.getStringAddress());
        return buf.toString();
    }

    /**
     * Retrieve method for the assigned initiator String.
     */
    public String getAssignedInitiator(LogicalUnit obj) {
        String result = obj.getAssignedInitiator();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the assigned module String.
     */
    public String getAssignedModule(LogicalUnit obj) {
        String result = obj.getAssignedModule();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the target name String.
     */
    public String getTargetName(LogicalUnit obj) {
        String result = obj.getTargetName();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for the alert quantity.
     */
    public int getAlertQuantity(LogicalUnit obj) {
        return obj.getAlertQuantity();
    }

    /**
     * Retrieve method for the best size String of the capacity.
     */
    public String getBestSize(LogicalUnit obj) {
        // getCapacity() must not return null here, since getBestSize is called on it directly.
        String result = obj.getCapacity().getBestSize();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }


}
