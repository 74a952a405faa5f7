/*
 * Builds the menu for a selected logical unit and sets its item states from the unit's online
 * status. addItems creates one item per logical-unit action bound to the selection. It adds the
 * online, offline, delete, reset and, when showModifyLU is set, modify-policy items, each only if
 * ACLPermissions grants the command for the first object's DNS name, and it adds the properties
 * item without any check. The caller enables the whole menu from that result, and setItemsEnabled
 * then toggles the static items built by the latest addItems call.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.lutasks.DeleteLogicalUnitAction;
import cysalio.gui.lutasks.LogicalUnitPropertiesAction;
import cysalio.gui.lutasks.ModifyLogicalUnitPolicyAction;
import cysalio.gui.lutasks.OfflineLogicalUnitAction;
import cysalio.gui.lutasks.OnlineLogicalUnitAction;
import cysalio.gui.lutasks.RenameLogicalUnitAction;
import cysalio.gui.lutasks.ResetLogicalUnitAction;
import cysalio.gui.lutasks.SetLogicalUnitAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.List;

public class LogicalUnitMenuFactory {

    private static IMenuItem delete;
    private static IMenuItem rename;
    private static IMenuItem online;
    private static IMenuItem offline;
    private static IMenuItem modify_policy;
    private static IMenuItem set;
    private static IMenuItem reset;
    private static IMenuItem lun_properties;
    /**
     * Package-visible and off by default, so the modify-policy item stays out of the menu unless
     * code in this package turns it on.
     */
    static boolean showModifyLU = false;

    /**
     * addMenuItems For Menu
     */
    public static void addMenuItems(Component parent, IMenu menu,
            ISelection source) {
        // The menu itself is enabled from addItems' result. addItems returns true for any non-empty
        // selection, so the menu is then enabled and its items updated.
        AbstractMenu abstract_menu = new AbstractMenu(menu);
        boolean addItems = addItems(parent, abstract_menu, source);
        menu.setEnabled(addItems);
        if (addItems) {
            setItemsEnabled(abstract_menu, source);
        }
    }

    /**
     * Same flow as the menu-bar variant: an empty selection disables the whole popup, and
     * otherwise item states are refreshed.
     */
    public static void addMenuItems(Component parent, IPopupMenu popupmenu,
            ISelection source) {
        AbstractMenu abstract_menu = new AbstractMenu(popupmenu);
        boolean addItems = addItems(parent, abstract_menu, source);
        popupmenu.setEnabled(addItems);
        if (addItems) {
            setItemsEnabled(abstract_menu, source);
        }
    }

    /**
     * Reuses the static items from the last addMenuItems call; it neither rebuilds them nor
     * re-checks permissions.
     */
    public static void setMenuItemsEnabled(IMenu menu, ISelection source) {
        AbstractMenu abstract_menu = new AbstractMenu(menu);
        setItemsEnabled(abstract_menu, source);
    }

    public static void setMenuItemsEnabled(IPopupMenu popupmenu,
            ISelection source) {
        AbstractMenu abstract_menu = new AbstractMenu(popupmenu);
        setItemsEnabled(abstract_menu, source);
    }

    private static boolean addItems(Component parent, AbstractMenu menu,
            ISelection source) {
        IFrame frame;
        if (!(parent instanceof IFrame)) {
            frame = ComponentUtil.getAbstractFrameParent(parent);
        } else {
            frame = (IFrame) parent;
        }
        // Works on the selection's underlying list. An empty list makes this method return false,
        // which disables the whole menu in addMenuItems.
        List selection = source.getSelection();
        if (selection.isEmpty()) {
            Bug.warn("LogicalUnitMenuFactory(addItems):: selection is empty");
            return false;
        }
        // The first element is cast to LogicalUnit, so the selection must hold logical units; any
        // other type throws ClassCastException here.
        ManagedObject obj1 = (ManagedObject) selection.get(0);
        LogicalUnit lun = (LogicalUnit) obj1;
        String dnsName = obj1.getDnsName();

        rename = new IMenuItem(new RenameLogicalUnitAction(frame, source));
        delete = new IMenuItem(new DeleteLogicalUnitAction(frame, source));
        online = new IMenuItem(new OnlineLogicalUnitAction(frame, source));
        offline = new IMenuItem(new OfflineLogicalUnitAction(frame, source));
        set = new IMenuItem(new SetLogicalUnitAction(frame, source));
        modify_policy = new IMenuItem(new ModifyLogicalUnitPolicyAction(frame,
                source));
        lun_properties = new IMenuItem(new LogicalUnitPropertiesAction(frame,
                source));
        reset = new IMenuItem(new ResetLogicalUnitAction(frame, source));
        int menuCount = 0;

        if (selection.isEmpty()) {
            Bug.warn("LogicalUnitMenuFactory(addItems):: selection is empty");
        }

        ACLPermissions perms;
        perms = ACLPermissions.getInstance();

        // Separators go before online, delete, reset and modify-policy, which groups the state
        // changes, removal, reset and policy entries.
        if (perms.hasPermission(ACLCommandStrings.MENU_ONLINE_LOGICAL_UNIT_TASK,
                dnsName)) {
            menu.addSeparator();
            menu.addMenuItem(online);
            menuCount++;
        } else {
            Bug.acl("no permissions for online logical unit");
        }

        if (perms.hasPermission(ACLCommandStrings.MENU_OFFLINE_LOGICAL_UNIT_TASK,
                dnsName)) {
            menu.addMenuItem(offline);
            menuCount++;
        } else {
            Bug.acl("No permissions for offline logical unit");
        }

        if (perms.hasPermission(ACLCommandStrings.MENU_DELETE_LOGICAL_UNIT_TASK,
                dnsName)) {
            menu.addSeparator();
            menu.addMenuItem(delete);
            menuCount++;
        } else {
            Bug.acl("No permissions for delete LogicalUnit.");
        }

        if (perms.hasPermission(ACLCommandStrings.MENU_RESET_LOGICAL_UNIT_TASK,
                dnsName)) {
            menu.addSeparator();
            menu.addMenuItem(reset);
            menuCount++;
        } else {
            Bug.acl("No permissions for reset LogicalUnit.");
        }
        if ( showModifyLU ) {
            if (perms.hasPermission(
                    ACLCommandStrings.MENU_MODIFY_LOGICAL_UNIT_POLICY_TASK,
                    dnsName)) {
                menu.addSeparator();
                menu.addMenuItem(modify_policy);
                menuCount++;
            } else {
                Bug
                        .acl("No permissions for modify policy of LogicalUnit.");
            }
        }
        
        menu.addMenuItem(lun_properties);

        // the properties item is always present
        return true;
    }

    /**
     * Public, so callers may pass any selection, but it reads the static items, which must already
     * exist from an earlier addMenuItems call. A null or empty selection returns without changing
     * anything.
     */
    public static void setItemsEnabled(AbstractMenu menu, ISelection source) {
        if (source == null) {
            Bug.warn("LogicalUnitMenuFactory(setItemsEnabled):: selection is null");
            return;
        } else {
            int size = source.size();
            if (size < 1) {
                Bug
                        .warn("LogicalUnitMenuFactory(setItemsEnabled):: selection is empty");
                return;
            }
            ManagedObject obj1 = (ManagedObject) source.get(0);
            if (obj1.isRealmLocked()) {
                // item states are left unchanged while the realm is locked
            } else {
                // Every action here targets a single unit, so any multi-selection disables all of
                // them.
                if (size > 1) {
                    rename.setEnabled(false);
                    delete.setEnabled(false);
                    reset.setEnabled(false);
                    online.setEnabled(false);
                    offline.setEnabled(false);
                    set.setEnabled(false);
                    modify_policy.setEnabled(false);
                } else {
                    // At this juncture, We know selection contains only one
                    // element.
                    LogicalUnit lun = (LogicalUnit) source.elementAt(0);
                    rename.setEnabled(true);

                    boolean isOnline = lun.isOnline();
                    if (online != null) {

                        if (isOnline) {
                            delete.setEnabled(false);
                            reset.setEnabled(true);
                            online.setEnabled(false);
                            offline.setEnabled(true);
                        } else {
                            delete.setEnabled(true);
                            reset.setEnabled(true);
                            online.setEnabled(true);
                            offline.setEnabled(false);
                        }
                    }

                }
            }
        }
    }

}
