package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.enclosuretasks.ChangeCommentEnclosureAction;
import cysalio.gui.enclosuretasks.DeleteEnclosureAction;
import cysalio.gui.enclosuretasks.EnclosurePropertiesAction;
import cysalio.gui.enclosuretasks.RenameEnclosureAction;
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
 * A factory for various different Enclosure Menu items.
 */
public class EnclosureMenuFactory {
    /**
     * These static items are rebuilt by every addItems call, so setItemsEnabled must not run
     * before addItems has built them once. A later build replaces the items used by an earlier
     * menu.
     */
    private static IMenuItem rename;
    private static IMenuItem comment;
    private static IMenuItem delete;
    private static IMenuItem save_table_as;
    private static SaveTableAction save_action = null;
    private static IMenuItem encloser_properties;

    /**
     * Add the Enclosure-related menu items to a given IMenu.
     *
     * @param current_comp The component on which we were clicked.
     * @param menu         The IMenu to which we're adding stuff.
     * @param selection    Whatever encloser(s) are selected.
     */
    public static void addMenuItems(Component current_comp,
                                    IMenu menu,
                                    ISelection selection) {
        // The menu's own enabled state is never changed here, in either overload.
        boolean show = false;
        AbstractMenu amenu = new AbstractMenu(menu);

        show = addItems(current_comp, amenu, selection);
        if (show) {
            // Fix up the menu items.
            setItemsEnabled(amenu, selection);
        }

    }

    /**
     * Add the Enclosure-related menu items to a given IPopupMenu.
     *
     * @param current_comp The component on which we were clicked.
     * @param menu         The IPopupMenu to which we're adding stuff.
     * @param selection    Whatever encloser(s) are selected.
     */
    public static void addMenuItems(Component current_comp,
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

    /**
     * Make sure all the enclosure related menu items are in the right state.
     *
     * @param menu      The IMenu to check.
     * @param selection Whatever encloser(s) are selected.
     */
    public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }

    /**
     * Make sure all the enclosure related menu items are in the right state.
     *
     * @param menu      The IPopupMenu to check.
     * @param selection Whatever encloser(s) are selected.
     */
    public static void setMenuItemsEnabled(IPopupMenu menu,
                                           ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }

    /**
     * Private helper that builds the menu items and adds the permitted ones.
     */
    private static boolean addItems(Component current_comp,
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
        if (selection.isEmpty()) {
            Bug.warn("EnclosureMenuFactory(addItems):: selection is empty");
            return show;
        }

        // Find out the DNS name.
        ManagedObject mo = (ManagedObject) selection.get(0);
        String dnsname = mo.getDnsName();

        rename = new IMenuItem(new RenameEnclosureAction(frame, selection));
        delete = new IMenuItem(new DeleteEnclosureAction(frame, selection));
        comment = new IMenuItem(new ChangeCommentEnclosureAction(frame,
                                                                 selection));
        encloser_properties = new IMenuItem(new EnclosurePropertiesAction(frame,
                                                                          selection));
        save_action = new SaveTableAction(MainFrame.getInstance(),
                                          selection,
                                          "SAVE_TABLE_AS");

        save_table_as = new IMenuItem(save_action);

        // Set up the menu based on the permissions
        ACLPermissions perms = ACLPermissions.getInstance();

        if (perms.hasPermission(ACLCommandStrings.MENU_RENAME_ENCLOSURE, dnsname)) {
            menu.addMenuItem(rename);
            show = true;
        }
        else {
            Bug.acl("Rename Enclosure menu item not added to Enclosure Menu because user doesn't have permissions.");
        }

        if (perms.hasPermission(ACLCommandStrings.MENU_CHANGE_COMMENT_ENCLOSURE, dnsname)) {
            menu.addMenuItem(comment);
            show = true;
        }
        else {
            Bug.acl("Change Comment Enclosure menu item not added to Enclosure Menu because user doesn't have permissions.");
        }

        // This separator is added even when neither rename nor comment was permitted.
        menu.addSeparator();

        // Any exception from the delete permission check is logged and menu building continues
        // without the delete item. The default cursor is restored when the menu came from the main
        // frame.
        try {
            if (perms.hasPermission(ACLCommandStrings.MENU_DELETE_ENCLOSURE, dnsname)) {
                menu.addMenuItem(delete);
                menu.addSeparator();
                show = true;
            }
            else {
                Bug.acl("Delete Enclosure menu item not added to Enclosure Menu because user doesn't have permissions.");
            }
        }
        catch (Exception ex) {
            Bug.stackTrace(ex);
            if (current_comp instanceof MainFrame) {
                MainFrame.getInstance().setDefaultCursor();
            }
        }

        // Properties is added with no permission check, so a non-empty selection always returns
        // true and the items are always refreshed.
        menu.addMenuItem(encloser_properties);
        show = true;

        // Save-table is offered only when the showSaveTableFeature preference is set.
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
    public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        if (selection == null) {
            Bug.warn("EnclosureMenuFactory(setItemsEnabled):: selection is null");
            return;
        }

        int num_items = selection.size();
        if (num_items < 1) {
            Bug.warn("EnclosureMenuFactory(setItemsEnabled):: selection is empty");
            return;
        }

        ManagedObject initial_mo = (ManagedObject) selection.get(0);

        // For several enclosures only rename and comment are disabled. Delete and save-table keep
        // their previous state.
        if (num_items > 1) {
            rename.setEnabled(false);
            comment.setEnabled(false);
        }
        else {
            Enclosure enclosure = (Enclosure) selection.elementAt(0);

            // For one enclosure, rename, comment and delete are enabled without checking for a
            // locked realm. Save-table follows whether the table has rows.
            rename.setEnabled(true);
            comment.setEnabled(true);
            delete.setEnabled(true);

            if (save_action.getTableSize() > 0) {
                save_table_as.setEnabled(true);
            }
            else {
                save_table_as.setEnabled(false);
            }
        }
    }

}
