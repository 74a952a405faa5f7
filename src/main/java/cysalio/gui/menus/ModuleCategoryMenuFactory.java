package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.moduletasks.ViewModulePerformanceAction;
import cysalio.gui.netwtasks.SetInterfaceMTUAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

/**
 * Creates Module Category menus. The methods in this class create menu items
 * based on the selection and add them to a menu. The menu title and tip texts
 * are specified by the resource bundle.
 */
public class ModuleCategoryMenuFactory {

    /**
     * These items are static and rebuilt on every addItems call, so setItemsEnabled always acts on
     * the items of the menu built most recently.
     */
    private static IMenuItem performance, save_table_as, set_mtu;

    private static IMenu interface_submenu;

    private static SaveTableAction save_action = null;

    private static Realm realm;

    /**
     * Builds the items, disables the whole menu when none were added, and otherwise sets each
     * item's enabled state from the selection.
     */
    public static void addMenuItems(Component c, IMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        //stores whether items were added to main menu
        boolean flag = addItems(c, new_menu, selection);
        //disable menu if no items were added
        menu.setEnabled(flag);
        if (flag) {
            setItemsEnabled(new_menu, selection);
        }
    }

    /**
     * Unlike the menu-bar variant, the popup's own enabled state is left unchanged when no items
     * were added.
     */
    public static void addMenuItems(Component c, IPopupMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        boolean flag = addItems(c, new_menu, selection);
        if (flag) {
            setItemsEnabled(new_menu, selection);
        }
    }

    public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        setItemsEnabled(new AbstractMenu(menu), selection);
    }

    public static void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
        setItemsEnabled(new AbstractMenu(menu), selection);
    }

    /**
     * Creates the Module Category MenuItems and adds them to the Menu.
     */
    private static boolean addItems(Component c, AbstractMenu menu, ISelection selection) {
        IFrame frame;
        //use the component if it is a frame, otherwise look up its frame parent
        if (c instanceof IFrame) {
            frame = (IFrame) c;
        } else {
            frame = ComponentUtil.getAbstractFrameParent(c);
        }
        //stores whether items were added to main menu
        boolean flag = false;
        if (selection.isEmpty()) {
            Bug.warn("ModuleCategoryMenuFactory(addItems):: selection is empty");
            return flag;
        }
        // Only the first selected object is used, both for the permission host name and for the
        // realm.
        ManagedObject managedObject = (ManagedObject) selection.elementAt(0);
        String ipAddress = managedObject.getDnsName();
        //Create Menu items; add them only if there are sufficient permissions
        save_action = new SaveTableAction(MainFrame.getInstance(), selection, "SAVE_TABLE_AS");
        // Save Table As is created even when it is not added, so setItemsEnabled can call
        // save_table_as without a null check.
        save_table_as = new IMenuItem(save_action);
        //only add if user is authorized
        if (ACLPermissions.getInstance().hasPermission(ACLCommandStrings.MENU_VIEW_PERFORMANCE, ipAddress)) {
            if (ICommon.up.getBooleanPreference("showPerfMonFeature")) {
                performance = new IMenuItem(new ViewModulePerformanceAction(frame, selection));
                menu.addMenuItem(performance);
                flag = true;
            }
        }
        if (ICommon.up.getBooleanPreference("showSaveTableFeature")) {
            menu.addMenuItem(save_table_as);
            flag = true;
        }
        // set_mtu is created before addInterfaceSubmenu runs, because that method places this
        // shared item into the submenu.
        set_mtu = new IMenuItem(new SetInterfaceMTUAction(frame, selection));
        // The realm is kept in a static field because setItemsEnabled reads it to decide whether
        // interface_submenu was built.
        realm = managedObject.getRealm();
        // The interface submenu is never built for an CysalioSAS realm, because the short-circuit
        // skips addInterfaceSubmenu.
        if (!realm.isCysalioSAS() && addInterfaceSubmenu(menu, ipAddress)) {
            flag = true;
        }
        return flag;
    }

    private static boolean addInterfaceSubmenu(AbstractMenu menu, String ipAddress) {
        ACLPermissions Acl = ACLPermissions.getInstance();
        boolean flag = false;
        boolean item_ok = false;
        //only add if interface tasks are enabled
        if (!ICommon.up.getBooleanPreference("showInterfaceTasks")) {
            return flag;
        }
        // A new submenu is made on every call, but it is attached only when at least one item
        // passed its permission check.
        interface_submenu = new IMenu(ICommon.resource.getText("interfaceSubMenu_NAME"));
        if (Acl.hasPermission(ACLCommandStrings.MENU_SET_INTERFACE_TASK, ipAddress)) {
            interface_submenu.add(set_mtu);
            item_ok = true;
        } else {
            Bug.acl("no ACL permissions for create policy");
        }
        //if item_ok, then the submenu had at least one item added
        if (item_ok) {
            menu.addMenu(interface_submenu);
            flag = true;
        }
        return flag;
    }

    /**
     * Based on the selection, set Module Category Menu items to be enabled.
     */
    public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        if (selection == null) {
            Bug.warn("ModuleCategoryMenuFactory(setItemsEnabled):: selection is null");
            return;
        }
        if (selection.size() < 1) {
            Bug.warn("ModuleCategoryMenuFactory(setItemsEnabled):: selection is empty");
            return;
        }
        ManagedObject managedObject = (ManagedObject) selection.get(0);
        if (managedObject.isRealmLocked()) {
            if (performance != null) {
                performance.setEnabled(false);
            }
            save_table_as.setEnabled(false);
            if (!realm.isCysalioSAS() && interface_submenu != null) {
                interface_submenu.setEnabled(false);
            }
        } else {
            if (performance != null) {
                performance.setEnabled(true);
            }
            // Save Table As is enabled only when the table has at least one row.
            if (save_action.getTableSize() > 0) {
                save_table_as.setEnabled(true);
            } else {
                save_table_as.setEnabled(false);
            }
            if (!realm.isCysalioSAS() && interface_submenu != null) {
                interface_submenu.setEnabled(true);
            }
        }
    }
}
