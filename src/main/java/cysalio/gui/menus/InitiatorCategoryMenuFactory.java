/*
 * Builds the Initiator category menu from an add-initiator item and a "save table as" item. Add
 * initiator is added only if the user holds the MENU_NEW_INITIATOR permission for the first
 * selected object's DNS name, and save table only if the showSaveTableFeature preference is on.
 * addItems keeps both items and the save action in static fields. setItemsEnabled later disables
 * both items in a locked realm; otherwise it enables add initiator and enables save table only
 * when the table has rows. Since the fields are shared statics, setItemsEnabled acts on whatever
 * the most recent addItems call built.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.initiatortasks.AddInitiatorAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

/**
 * A factory for various different Initiator Menu items.
 */
public class InitiatorCategoryMenuFactory {
    /**
     * Every non-empty addItems call overwrites these statics, so the most recently built menu owns
     * them.
     */
    static private IMenuItem add_initiator;
    static private IMenuItem save_table_as;
    static private SaveTableAction save_action = null;

    static public void addMenuItems(Component current_comp,
                                    IMenu menu,
                                    ISelection selection) {
        boolean show = false;
        AbstractMenu amenu = new AbstractMenu(menu);

        show = addItems(current_comp, amenu, selection);
        // Neither addMenuItems variant changes the enabled state of the menu itself; it only skips
        // the enabling step when nothing was added.
        if (show) {
            // Fix up the menu items.
            setItemsEnabled(amenu, selection);
        }
    }

    static public void addMenuItems(Component current_comp,
                                    IPopupMenu menu,
                                    ISelection selection) {
        boolean show = false;
        AbstractMenu amenu = new AbstractMenu(menu);

        show = addItems(current_comp, amenu, selection);
        if (show) {
            // Fix up the menu items.
            setItemsEnabled(amenu, selection);
        }
    }


    static public void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }


    static public void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }

    static private boolean addItems(Component current_comp,
                                    AbstractMenu menu,
                                    ISelection selection) {

        boolean show = false;
        IFrame frame = null;

        if (current_comp instanceof IFrame) {
            frame = (IFrame) current_comp;
        }
        else {
            frame = ComponentUtil.getAbstractFrameParent(current_comp);
        }
        // An empty selection returns false before the statics are rebuilt.
        if (selection.isEmpty()) {
            Bug.warn("InitiatorCategorymenu(addItems):: selection is empty");
            return show;
        }

        // The first object alone supplies the DNS name for the permission check and the realm for
        // the label choice.
        ManagedObject mo = (ManagedObject) selection.elementAt(0);
        String dnsname = mo.getDnsName();
        String addName = "addInitiatorAction_NAME";
        Realm realm = mo.getRealm();
        // The label key is addNVRAction_NAME only when the realm exists and its user role equals
        // "vsadmin", matched case-sensitively. A null realm or any other role keeps
        // addInitiatorAction_NAME.
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            addName = "addNVRAction_NAME";
        }

        add_initiator = new IMenuItem(new AddInitiatorAction(frame, selection, addName));

        save_action = new SaveTableAction(MainFrame.getInstance(),
                                          selection,
                                          "SAVE_TABLE_AS");
        save_table_as = new IMenuItem(save_action);

        ACLPermissions perms = ACLPermissions.getInstance();
        if (perms.hasPermission(ACLCommandStrings.MENU_NEW_INITIATOR, dnsname)) {
            // Being added to the menu is what grants access to the action, so without the
            // permission the item is never added, though it is still built.
            menu.addMenuItem(add_initiator);
            show = true;
        }
        else {
            Bug.acl("Add initiator menu item not added, user doesn't have permissions");
        }

        // Save table depends only on the preference, not on a permission, so show can be true even
        // when add initiator was refused.
        boolean showSave = ICommon.up.getBooleanPreference("showSaveTableFeature");
        if (showSave) {
            menu.addMenuItem(save_table_as);
            show = true;
        }
        return show;
    }


    /**
     * Update the state of the items, based on the current selection.
     */
    static public void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        if (selection == null || selection.size() < 1) {
            Bug.warn("InitiatorCategoryMenuFactory(setItemsEnabled):: selection is null or empty");
            return;
        }

        ManagedObject md = (ManagedObject) selection.get(0);
        // A locked realm disables both items, whether or not they were added to the menu.
        if (md.isRealmLocked()) {
            add_initiator.setEnabled(false);
            save_table_as.setEnabled(false);
        }
        else {
            add_initiator.setEnabled(true);
            // Example: a table size of 0 leaves save table disabled while add initiator stays
            // enabled, and a size of 5 enables both.
            if (save_action.getTableSize() > 0) {
                save_table_as.setEnabled(true);
            }
            else {
                save_table_as.setEnabled(false);
            }
        }
    }
}
