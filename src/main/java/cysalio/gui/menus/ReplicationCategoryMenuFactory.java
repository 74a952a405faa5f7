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
import cysalio.gui.repltasks.NewReplicationAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;

/**
 * Creates Replication Category menus. The methods in this class create menu
 * items based on the selection and add them to a menu. The menu title and tip
 * texts are specified by the resource bundle.
 */
public class ReplicationCategoryMenuFactory {

    private static IMenuItem new_replication;

    private static IMenuItem save_table_as;

    private static SaveTableAction save_action = null;

    public static void addMenuItems(Component c, IMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        boolean flag = addItems(c, new_menu, selection);
        //disable menu if no items were added
        menu.setEnabled(flag);
        if (flag) {
            setItemsEnabled(new_menu, selection);
        }
    }

    public static void addMenuItems(Component c, IPopupMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        boolean flag = addItems(c, new_menu, selection);
        //disable menu if no items were added
        menu.setEnabled(flag);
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
     * Creates the Replication Category MenuItems and adds them to the Menu.
     */
    private static boolean addItems(Component c, AbstractMenu menu, ISelection selection) {
        //use the component if it is a frame, otherwise look up its frame parent
        IFrame frame;
        if (c instanceof IFrame) {
            frame = (IFrame) c;
        } else {
            frame = ComponentUtil.getAbstractFrameParent(c);
        }
        //create the actions and menu items
        new_replication = new IMenuItem(new NewReplicationAction(frame, selection));
        save_action = new SaveTableAction(MainFrame.getInstance(), selection, "SAVE_TABLE_AS");
        save_table_as = new IMenuItem(save_action);
        // Flag to return whether or not menu items were added to main menu
        boolean flag = false;
        if (selection.isEmpty()) {
            Bug.warn("ReplicationCategoryMenuFactory(setItemsEnabled):: selection is empty");
            return flag;
        }
        ManagedObject managedObject = (ManagedObject) selection.get(0);
        String ipAddress = managedObject.getDnsName();
        ACLPermissions Acl = ACLPermissions.getInstance();
        // Below the replication protocol version, New Replication is never added to the menu.
        if (Version.validateVersion(managedObject.getRealm().getProtocolVersion(), Version.REPLICATION_1_VERSION)) {
            if (!Acl.hasPermission(ACLCommandStrings.MENU_NEW_REPLICATION_TASK, ipAddress)) {
                Bug.acl("No permissions for 'New Replication' menu item not added to ReplicationCategory Menu.");
            } else {
                menu.addMenuItem(new_replication);
            }
            // The flag is set even when permission is denied, so the menu stays enabled and
            // setItemsEnabled still sets the state of the unadded item.
            flag = true;
        }
        if (ICommon.up.getBooleanPreference("showSaveTableFeature")) {
            menu.addMenuItem(save_table_as);
            flag = true;
        }
        return flag;
    }

    /**
     * Based on the selection, set Replication Category Menu items to be
     * enabled.
     */
    public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        if (selection == null) {
            Bug.warn("ReplicationCategoryMenuFactory(setItemsEnabled):: selection is null");
            return;
        }
        if (selection.size() < 1) {
            Bug.warn("ReplicationCategoryMenuFactory(setItemsEnabled):: selection is empty");
            return;
        }
        ManagedObject managedObject = (ManagedObject) selection.get(0);
        Realm realm = managedObject.getRealm();
        // A locked realm disables only New Replication; the state of save_table_as is not set by
        // this method.
        if (managedObject.isRealmLocked()) {
            new_replication.setEnabled(false);
        } else {
            // For example, with maxReplications 4, a realm that already has 4 replications is
            // disabled, while one with 3 is enabled only if it has volumes eligible for
            // replication.
            int maxReplications = ICommon.up.getIntPreference("Replication.maxReplications");
            //Disable New Replication if it has reached the maximum allowed replications 
            //per realm
            if (realm.getNumReplications().intValue() < maxReplications) {
                // A realm with no volumes is disabled before hasVolumesForReplication is
                // consulted.
                if (realm.getNumVolumes().intValue() > 0) {
                    //Enable New Replication only if the realm has volumes available for replication
                    if (realm.hasVolumesForReplication()) {
                        new_replication.setEnabled(true);
                    } else {
                        new_replication.setEnabled(false);
                    }
                } else {
                    new_replication.setEnabled(false);
                }
            } else {
                new_replication.setEnabled(false);
            }
        }
    }
}
