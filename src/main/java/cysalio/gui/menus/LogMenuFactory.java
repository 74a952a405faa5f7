/*
 * Builds the log menu for a selected object, in a menu bar or a popup. View and purge items are
 * added when ACLPermissions grants each command for the first object's DNS name, and are then
 * enabled according to the realm lock and the selection size. The items are static and rebuilt on
 * every addItems call, so the setMenuItemsEnabled methods act on the items from the latest
 * addMenuItems call and need one to have happened first.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.logtasks.PurgeLogAction;
import cysalio.gui.logtasks.ViewLogAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class LogMenuFactory {
    private static IMenuItem viewlog;
    private static IMenuItem purgelog;

    /**
     * setItemsEnabled runs only when at least one item was added; if both permissions are missing,
     * the menu is left as it was.
     */
    public static void addMenuItems(Component parent, IMenu menu,
            ISelection source) {
        AbstractMenu abstract_menu = new AbstractMenu(menu);
        if (addItems(parent, abstract_menu, source)) {
            setItemsEnabled(abstract_menu, source);
        }
    }

    public static void addMenuItems(Component parent, IPopupMenu popupmenu,
            ISelection source) {
        AbstractMenu abstract_menu = new AbstractMenu(popupmenu);
        if (addItems(parent, abstract_menu, source)) {
            setItemsEnabled(abstract_menu, source);
        }
    }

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
        // Becomes true as soon as either permission check passes. A false result makes the caller
        // skip enabling.
        boolean menuadded = false;
        if (source.isEmpty()) {
            Bug.warn("LogMenuFactory(addItems):: selection is empty");
            return menuadded;
        } else {
            // Both permissions are checked against the first selected object's DNS name only.
            ManagedObject obj = source.elementAt(0);
            String dnsName = obj.getDnsName();

            viewlog = new IMenuItem(new ViewLogAction(frame, source));
            purgelog = new IMenuItem(new PurgeLogAction(frame, source));
            ACLPermissions perms = ACLPermissions.getInstance();

            if (perms.hasPermission(ACLCommandStrings.MENU_VIEW_LOG,
                    dnsName)) {
                menu.addMenuItem(viewlog);
                menuadded = true;
            } else {
                Bug.acl("ViewLog: no access permissions");
            }

            if (perms.hasPermission(ACLCommandStrings.MENU_PURGE_LOG,
                    dnsName)) {
                menu.addMenuItem(purgelog);
                menuadded = true;
            } else {
                Bug.acl("PurgeLog: no access permissions");
            }

            return menuadded;
        }
    }

    public static void setItemsEnabled(AbstractMenu menu, ISelection source) {
        if (source == null) {
            Bug.warn("LogMenuFactory(setItemsEnabled):: selection is null");
            return;
        } else {
            int size = source.size();
            if (size < 1) {
                Bug.warn("LogMenuFactory(setItemsEnabled):: selection is empty");
                return;
            } else {
                ManagedObject obj = (ManagedObject) source.get(0);
                // A locked realm still allows viewing the log but not purging it.
                if (obj.isRealmLocked()) {
                    viewlog.setEnabled(true);
                    purgelog.setEnabled(false);
                } else {
                    // Both actions work on a single object, so any multi-selection disables both.
                    // For example, two selected objects give view off and purge off.
                    if (size > 1) {
                        viewlog.setEnabled(false);
                        purgelog.setEnabled(false);
                    } else {
                        viewlog.setEnabled(true);
                        purgelog.setEnabled(true);
                    }
                }
            }
        }
    }

}
