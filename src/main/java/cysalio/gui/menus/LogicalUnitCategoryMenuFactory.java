/*
 * Builds the menu for a logical-unit category node. A new-logical-unit item and a save-table item
 * are each added only when ACLPermissions grants the matching command for the first selected
 * object's DNS name. The actions are recreated on every addItems call and stored in static fields.
 * setItemsEnabled then manages only the save item, enabling it from the realm lock and from the
 * row count of the table behind save_action.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.lutasks.NewLogicalUnitAction;
import cysalio.gui.lutasks.ResetAllLogicalUnitsAction;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class LogicalUnitCategoryMenuFactory {
    private static IMenuItem save_table_as;
    private static IMenuItem new_logical_unit;
    private static IMenuItem resetAll_logical_unit;
    private static SaveTableAction save_action = null;
    private static NewLogicalUnitAction new_logical_unit_action = null;
    private static ResetAllLogicalUnitsAction resetAll_logical_unit_action = null;
    /**
     * Package-visible flag, so code in this package can hide the new-logical-unit item; it
     * defaults to true.
     */
    static boolean showNewLU = true;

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
        boolean menuadded = false;
        // The actions and items are created before the empty-selection check, so even an empty
        // selection replaces the static items; setItemsEnabled later reads save_action from here.
        new_logical_unit_action = new NewLogicalUnitAction(
                MainFrame.getInstance(), source, "newLogicalUnitAction_NAME");
        new_logical_unit = new IMenuItem(new_logical_unit_action);
        resetAll_logical_unit_action = new ResetAllLogicalUnitsAction(
                MainFrame.getInstance(), source);
        resetAll_logical_unit = new IMenuItem(resetAll_logical_unit_action);
        save_action = new SaveTableAction(MainFrame.getInstance(), source,
                "SAVE_TABLE_AS");
        save_table_as = new IMenuItem(save_action);
        if (source.isEmpty()) {
            Bug
                    .warn("LogicalUnitCategoryMenuFactory(addItems):: selection is empty");
            return menuadded;
        }
        // Only the first selected object's DNS name is used for both permission checks.
        ManagedObject obj1 = (ManagedObject) source.get(0);
        String dnsName = obj1.getDnsName();

        ACLPermissions perms = ACLPermissions.getInstance();

        // first thing is to pick up the levels of access and add relevant menu
        // items based on those
        if (showNewLU
                && perms.hasPermission(
                        ACLCommandStrings.MENU_NEW_LOGICAL_UNIT_TASK, dnsName)) {
            menu.addMenuItem(new_logical_unit);
            menuadded = true;
        }

        // The save item is gated by the permission to display the logical-unit list rather than by
        // a menu command.
        if (perms.hasPermission(
                ACLCommandStrings.TAB_LOGICAL_UNIT_DISPLAY_LU_LIST, dnsName)) {
            menu.addMenuItem(save_table_as);
            menuadded = true;
        } else {
            Bug.acl("All LogicalUnits display not shown due to lack of "
                    + "permissions");
        }

        // True when at least one item was added; false makes the caller skip enabling.
        return menuadded;
    }

    /**
     * Only the save item's state is managed here; the new-logical-unit item keeps the state it was
     * created with. A locked realm disables saving. Otherwise saving needs at least one table row,
     * so a table size of 0 disables it and 5 enables it.
     */
    private static void setItemsEnabled(AbstractMenu menu, ISelection source) {
        if (source == null) {
            Bug
                    .warn("LogicalUnitCategoryMenuFactory(setItemsEnabled):: selection is null");
            return;
        } else {
            if (source.size() < 1) {
                Bug
                        .warn("LogicalUnitCategoryMenuFactory(setItemsEnabled):: selection is empty");
                return;
            }
            ManagedObject obj1 = (ManagedObject) source.get(0);
            if (obj1.isRealmLocked()) {
                save_table_as.setEnabled(false);
            } else {
                if (save_action.getTableSize() > 0) {
                    save_table_as.setEnabled(true);
                } else {
                    save_table_as.setEnabled(false);
                }
            }
        }
    }
}
