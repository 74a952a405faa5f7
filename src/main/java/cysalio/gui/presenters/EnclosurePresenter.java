/*
 * Supplies the table columns, icons, double-click navigation path and menus for disk enclosures.
 * The four table methods (header text, column widths, column classes and row values) each rebuild
 * the one shared alist. They pick their optional columns with the same realm tests, so entry k in
 * one list matches entry k in the others. Menu building is passed to EnclosureMenuFactory, and two
 * static flags record whether the last menu or popup built came out enabled. Small getters turn
 * missing enclosure values into IConstants.ZERO or a placeholder text.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.EnclosureMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.Health;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class EnclosurePresenter extends AbstractPresenter {
    /**
     * Static, so one flag serves every EnclosurePresenter instance. It starts true so that
     * setMenuItemsEnabled works before any menu is built, and each IMenu setMenuItems call
     * overwrites it.
     */
    private static boolean menu_available = true;
    /**
     * Same role as menu_available for popup menus; each popup setMenuItems call resets it.
     */
    private static boolean popup_available = true;
    /**
     * Every table method clears, refills and returns this same list. A caller must use or copy one
     * result before asking this presenter for another, or the earlier list changes under it.
     */
    private ArrayList alist = new ArrayList();

    @Override
    public ImageIcon getLargeBaseIcon(ManagedObject object, Component component) {
        return ImageList.ENCLOSURE_LG;
    }

    @Override
    public ImageIcon getSmallBaseIcon(ManagedObject object, Component component) {
        return ImageList.ENCLOSURE_SM;
    }

    @Override
    public ManagedPath getDoubleClickPath(ManagedObject object) {
        // type path down to this enclosure; only the last element carries an object
        int[] types = new int[4];
        ManagedObject[] objects = new ManagedObject[4];
        types[0] = ManagedType.realmCatType;
        types[1] = ManagedType.realmType;
        types[2] = ManagedType.enclosureCatType;
        types[3] = ManagedType.enclosureType;
        objects[0] = null;
        objects[1] = null;
        objects[2] = null;
        objects[3] = object;

        return new ManagedPath(types, objects, 0);
    }

    @Override
    public Component setMenuItems(Component menu_parent, IMenu menu, ISelection selection) {
        // set the menu items iff it is enabled by the factory
        EnclosureMenuFactory.addMenuItems(menu_parent, menu, selection);
        // Resetting to true first clears a false left by an earlier disabled build. The menu is
        // returned whether or not it is enabled, unlike the popup variant.
        menu_available = true;
        if (!menu.isEnabled()) {
            menu_available = false;
        }
        return menu;
    }

    @Override
    public Component setMenuItems(Component menu_parent, IPopupMenu menu, ISelection selection) {
        // set the menu items iff it is enabled by the factory
        EnclosureMenuFactory.addMenuItems(menu_parent, menu, selection);
        popup_available = true;
        // A disabled popup yields null instead of the menu, and popup_available stays false until
        // a later build comes out enabled.
        if (menu.isEnabled())
            return menu;
        else {
            popup_available = false;
            return null;
        }
    }

    /**
     * Refreshes item states only if the latest IMenu build, by any instance, left the menu
     * enabled. Call setMenuItems first so the flag reflects this menu.
     */
    public void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        if (menu_available)
            EnclosureMenuFactory.setMenuItemsEnabled(menu, selection);
    }

    public void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
        if (popup_available)
            EnclosureMenuFactory.setMenuItemsEnabled(menu, selection);
    }

    @Override
    public ArrayList getHeaderRow(ManagedObject object) {
        // Name, health, status and disk count always come first, and comment always comes last. A
        // realm that is neither CysalioDE nor CysalioSAS adds logical units (only if its protocol
        // version passes the ISAM_1_VERSION check) and expansion shelves. A CysalioSAS realm adds
        // three fan speeds and temperature. Example: a SAS realm gives 9 headers, a non-DE,
        // non-SAS realm that passes the version check gives 7, and a DE realm or a null object
        // gives 5.
        alist.clear();
        alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_NAME"));
        alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_HEALTH"));
        alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_STATUS"));
        alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_DISKS"));
        if (object != null) {
            Realm realm = object.getRealm();
            if (!realm.isCysalioDE() &&
                !realm.isCysalioSAS() &&
                Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION)) {
                alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_LOGICAL_UNITS"));
            }
            if ((!realm.isCysalioDE()) && (!realm.isCysalioSAS())) {
                alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_EXPANSION_SHELVES"));
            }
            if (realm.isCysalioSAS()) {

                alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_FAN1_SPEED"));
                alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_FAN2_SPEED"));
                alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_FAN3_SPEED"));
                alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_TEMP"));

            }
        }
        alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE_COMMENT"));
        return alist;
    }

    @Override
    public ArrayList getColumnWidths(ManagedObject object) {
        // Must add entries in the same order and under the same conditions as getHeaderRow, since
        // width i belongs to header i.
        alist.clear();
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_NAME")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_HEALTH")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_STATUS")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_DISKS")));
        if (object != null) {
            Realm realm = object.getRealm();
            if (!realm.isCysalioDE() &&
                !realm.isCysalioSAS() &&
                Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
                alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_LOGICAL_UNITS")));
            if ((!realm.isCysalioDE()) && (!realm.isCysalioSAS())) {
                alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_EXPANSION_SHELVES")));
            }
            if (realm.isCysalioSAS()) {
                alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_FAN1_SPEED")));
                alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_FAN2_SPEED")));
                alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_FAN3_SPEED")));
                alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_TEMP")));
            }

        }
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE_COMMENT")));
        return alist;
    }

    @Override
    public ArrayList getColumnClassTypes(ManagedObject object) {
        // Classes line up with getRow: the enclosure itself, Health, a String status, Integer
        // counts for disks, logical units and shelves, and Strings for the fans, temperature and
        // comment.
        alist.clear();
        alist.add(Enclosure.class);
        alist.add(Health.class);
        alist.add(String.class);
        alist.add(Integer.class);
        if (object != null) {
            Realm realm = object.getRealm();
            if (!realm.isCysalioDE() &&
            !realm.isCysalioSAS() &&
                Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
                alist.add(Integer.class);
            if ((!realm.isCysalioDE()) && (!realm.isCysalioSAS()))
                alist.add(Integer.class);
            if (realm.isCysalioSAS()) {
                alist.add(String.class);
                alist.add(String.class);
                alist.add(String.class);
                alist.add(String.class);
            }
        }
        alist.add(String.class);
        return alist;
    }

    @Override
    public ArrayList getRow(ManagedObject object) {
        // The conditional blocks mirror getHeaderRow, so for the same realm the row has as many
        // values as there are headers.
        Enclosure enclosure = (Enclosure)object;
        alist.clear();
        alist.add(enclosure);
        alist.add(getHealth(enclosure));
        alist.add(getStatus(enclosure));
        alist.add(getDiskQuantity(enclosure));
        if (object != null) {
            Realm realm = object.getRealm();
            if (!realm.isCysalioDE() &&
            !realm.isCysalioSAS() &&
                Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
                alist.add(getLogicalUnitQuantity(enclosure));
            if ((!realm.isCysalioDE()) && (!realm.isCysalioSAS())) {
                alist.add(getExpansionShelvesQty(enclosure));
            }
            if (realm.isCysalioSAS()) {
                // The SAS-only values are Strings that fall back to the placeholder text when
                // missing, matching the String classes declared for these columns.
                alist.add(getFan1Speed(enclosure));
                alist.add(getFan2Speed(enclosure));
                alist.add(getFan3Speed(enclosure));
                alist.add(getTemp(enclosure));
            }
        }
        alist.add(getComment(enclosure));
        return alist;
    }


    public Health getHealth(Enclosure enclosure) {
        return enclosure.getHealth();
    }

    public Integer getDiskQuantity(Enclosure enclosure) {
        // The enclosure may report no disk count; null becomes IConstants.ZERO so the Integer
        // column always gets a value.
        Integer i = enclosure.getDiskQuantity();
        if(i==null) return IConstants.ZERO;
        return i;
    }

    public Integer getLogicalUnitQuantity(Enclosure enclosure) {
        // Same null-to-zero rule, applied to the logical-unit column.
        Integer i =  enclosure.getLogicalUnitQuantity();
        if(i==null) return IConstants.ZERO;
        return i;
    }

    public Integer getExpansionShelvesQty(Enclosure enclosure) {
        // Same null-to-zero rule, applied to the expansion-shelf column.
        Integer i = enclosure.getExpansionShelves();
        if(i==null) return IConstants.ZERO;
        return i;
    }

    public String getComment(Enclosure enclosure) {
        String s = enclosure.getComment();
        // A null comment, or one identical to the "" literal, is shown as the resource text
        // place_HOLDER_FOR_BLANK_VALUES; any other string is returned unchanged.
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }

    public int getAlertQuantity(Enclosure enclosure) {
        // Passed straight through as a primitive int, with no placeholder handling.
        return enclosure.getAlertQuantity();
    }

    public String getSerialNumber(Enclosure enclosure) {
        // The serial number, temperature, fan speed, power supply and model getters below all
        // follow getComment's placeholder rule.
        String s =  enclosure.getSerialNumber();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
    public String getTemp(Enclosure enclosure) {
        String s =  enclosure.getTemp();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
    public String getFan1Speed(Enclosure enclosure) {
        String s =  enclosure.getFan1Speed();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
    public String getFan2Speed(Enclosure enclosure) {
        String s =  enclosure.getFan2Speed();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
    public String getFan3Speed(Enclosure enclosure) {
        String s =  enclosure.getFan3Speed();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
    public String getPowerSupply1(Enclosure enclosure) {
        String s =  enclosure.getPowerSupply1();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
    public String getPowerSupply2(Enclosure enclosure) {
        String s =  enclosure.getPowerSupply2();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
    public String getEnclosureModel(Enclosure enclosure) {
        String s =  enclosure.getModel();
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return s;
    }
}
