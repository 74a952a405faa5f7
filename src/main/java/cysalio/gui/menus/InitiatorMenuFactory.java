/*
 * Builds the action menu for a selected initiator, in a menu bar or a popup, and then decides
 * which of its entries are enabled. addItems creates fresh items bound to the selection and adds
 * each gated one only when ACLPermissions grants the matching command for the first selected
 * object's DNS name. The realm's user role, its protocol version and user preferences further
 * filter the CHAP and snapshot entries. setItemsEnabled then reads the same static items, together
 * with the first object's state, to switch them on or off. Because both steps share these static
 * fields, the enabling methods act on whatever the most recent addItems call built.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.initiatortasks.ConfigureAssignSnapshotAction;
import cysalio.gui.initiatortasks.ConfigureAssignVolumeAction;
import cysalio.gui.initiatortasks.InitiatorPropertiesAction;
import cysalio.gui.initiatortasks.ModifyChapKeyAction;
import cysalio.gui.initiatortasks.ModifyInitiatorAliasAction;
import cysalio.gui.initiatortasks.RemoveInitiatorAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;
import java.util.ArrayList;

public class InitiatorMenuFactory {
    /**
     * Each item field is replaced on every addItems call and read later by setItemsEnabled, so
     * these fields stay null until the first addItems call.
     */
    private static IMenuItem delete_initiator;
    private static IMenuItem modify_initiator;
    private static IMenuItem modify_chap;
    private static IMenuItem configure;
    private static IMenuItem configure_snap;
    private static IMenuItem save_table_as;
    private static IMenuItem initiator_properties;
    /**
     * Kept apart from its menu item so that setItemsEnabled can ask for the table size when
     * deciding whether saving is possible.
     */
    private static SaveTableAction save_action = null;
    private static Brander brander = Brander.getInstance();

    /**
     * Enabling runs only when addItems reports success; with an empty selection nothing is added
     * and the existing items keep their previous state.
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

    /**
     * Re-evaluates item states for a new selection without rebuilding the menu or re-checking
     * permissions, so an addMenuItems call must have built the items first.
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

    // checks to see if the initiator has correct permissions in the session
    // before adding the menu item from which the action is performed
    private static boolean addItems(Component parent, AbstractMenu menu,
            ISelection source) {
        // Actions need an owning frame; when the parent is a nested component, its enclosing frame
        // is looked up instead.
        IFrame frame;
        if (!(parent instanceof IFrame)) {
            frame = ComponentUtil.getAbstractFrameParent(parent);
        } else {
            frame = (IFrame) parent;
        }

        int menuCount = 0;
        // nothing to offer without a selected object
        if (source.isEmpty()) {
            Bug
                    .acl("InitiatorMenuFactory(addItems):: selection is empty no permissions granted");
            return false;
        }

        ACLPermissions perms;
        // Only the first selected object supplies the DNS name and realm used for every permission
        // and role check below, even when several objects are selected.
        ManagedObject obj = (ManagedObject) source.get(0);
        String dnsName = obj.getDnsName();

        // Resource keys for the item labels. When the realm's user role is vsadmin, the remove
        // item uses the alternative key instead of the initiator one.
        String removeActionName = "removeInitiatorAction_INITIATOR_NAME";
        String modifyActionName = "modifyInitiatorAliasAction_NAME";

        Realm realm = obj.getRealm();
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            removeActionName = "removeNVRAction_NVR_NAME";
        }

        modify_initiator = new IMenuItem(new ModifyInitiatorAliasAction(frame,
                source, modifyActionName));
        configure = new IMenuItem(
                new ConfigureAssignVolumeAction(frame, source));
        configure_snap = new IMenuItem(new ConfigureAssignSnapshotAction(frame,
                source));
        // Unlike the other actions, the save-table action is bound to the main frame rather than
        // to the resolved frame.
        save_action = new SaveTableAction(MainFrame.getInstance(), source,
                "SAVE_TABLE_AS");
        save_table_as = new IMenuItem(save_action);
        delete_initiator = new IMenuItem(new RemoveInitiatorAction(frame,
                source, removeActionName));
        modify_chap = new IMenuItem(new ModifyChapKeyAction(frame, source));
        initiator_properties = new IMenuItem(new InitiatorPropertiesAction(
                frame, source));

        // menuCount counts only permission-gated items; the properties and save-table items are
        // added without touching it.
        perms = ACLPermissions.getInstance();

        if (perms.hasPermission(ACLCommandStrings.MENU_MODIFY_INITIATOR,
                dnsName)) {
            menu.addMenuItem(modify_initiator);
            menuCount++;
        } else {
            Bug.acl("Cannot add modify initiator, no user permissions");
        }

        // vsadmin users cannot modify CHAP keys.
        if (realm != null && Version.validateVersion(realm.getProtocolVersion(),
                Version.WHQL_VERSION)) {
            // Reached only for realms whose protocol version passes validateVersion against
            // WHQL_VERSION. CHAP editing then also needs the modify permission and a non-vsadmin
            // role; without a realm the entry is skipped silently.
            if (perms.hasPermission(ACLCommandStrings.MENU_MODIFY_INITIATOR,
                    dnsName)
                    && !realm.getUserRoleValue().equals("vsadmin")) {
                menu.addMenuItem(modify_chap);
                menuCount++;
            } else {
                Bug
                        .acl("Cannot add configure initiator, no user permissions");
            }
        }

        // The same modify-initiator permission that gates alias changes also gates the
        // assign-volume item.
        if (perms.hasPermission(ACLCommandStrings.MENU_MODIFY_INITIATOR,
                dnsName)) {
            // if user has permission to configure initiators, add the
            // assign volume action
            menu.addMenuItem(configure);
            menuCount++;

            // as well as the assign snapshot action
            if (ICommon.up.getBooleanPreference("showSnapshots")
                    && realm != null
                    && !realm.getUserRoleValue().equals("vsadmin")
                    && !realm.isCysalioSAS()) {
                // Snapshot assignment additionally needs the showSnapshots preference, a known
                // realm, a role other than vsadmin and a realm for which isCysalioSAS is false.
                menu.addMenuItem(configure_snap);
                menuCount++;
            }
        } else {
            Bug.acl("Cannot add configure initiator, no user permissions");
        }

        if (perms.hasPermission(ACLCommandStrings.MENU_DELETE_INITIATOR,
                dnsName)) {
            menu.addMenuItem(delete_initiator);
            menuCount++;
        } else {
            Bug.acl("Cannot add delete initiator, no user permissions");
        }

        // Properties is added whatever the permissions are, so the menu never ends up empty for a
        // non-empty selection.
        menu.addMenuItem(initiator_properties);

        // showSaveTable starts true and is never cleared, so this method returns true for every
        // non-empty selection; the preference only controls whether the save item appears.
        boolean showSaveTable = true;
        if (ICommon.up.getBooleanPreference("showSaveTableFeature")) {
            menu.addMenuItem(save_table_as);
            showSaveTable = true;
        }

        return showSaveTable || (menuCount > 0);
    }

    /**
     * States are chosen from the first selected object only. A null or empty selection leaves
     * every item untouched; a locked realm or a multi-selection disables the editing items; a
     * single Initiator gets its states from its open session and its realm's children.
     */
    public static void setItemsEnabled(AbstractMenu menu, ISelection source) {
        if (source == null) {
            Bug
                    .warn("InitiatorMenuFactory(setItemsEnabled):: selection is null");
            return;
        } else {
            int size = source.size();
            if (size <= 0) {
                Bug
                        .warn("InitiatorMenuFactory(setItemsEnabled):: selection is empty");
                return;
            } else {
                // presently for initiators we care about only one at a time.
                // if we allow to do the same thing to multiple objects at the
                // same time then we'll have to grab states of all and decide
                // whether they're the same
                ManagedObject obj = (ManagedObject) source.elementAt(0);
                // In a locked realm, modify_chap is disabled only when the showWhql preference is
                // set, and initiator_properties is never disabled.
                if (obj.isRealmLocked()) {
                    delete_initiator.setEnabled(false);
                    modify_initiator.setEnabled(false);
                    configure.setEnabled(false);
                    configure_snap.setEnabled(false);
                    save_table_as.setEnabled(false);
                    if (ICommon.up.getBooleanPreference("showWhql")) {
                        modify_chap.setEnabled(false);
                    }
                } else {
                    // With several objects, the delete and modify items are disabled only when the
                    // first object is an Initiator, while the list-wide items are disabled in
                    // every case.
                    if (size > 1) {
                        if (obj instanceof Initiator) {
                            delete_initiator.setEnabled(false);
                            modify_initiator.setEnabled(false);
                        }
                        configure.setEnabled(false);
                        configure_snap.setEnabled(false);
                        save_table_as.setEnabled(false);
                        if (Version.validateVersion(obj.getRealm()
                                .getProtocolVersion(), Version.WHQL_VERSION)) {
                            modify_chap.setEnabled(false);
                        }
                    } else {
                        if ((obj instanceof Initiator)) {
                            Initiator iq = (Initiator) obj;
                            String dnsName = iq.getDnsName();
                            // An initiator with an open session cannot be deleted, so the delete
                            // item tracks hasOpenSession.
                            if (iq.hasOpenSession()) {
                                delete_initiator.setEnabled(false);
                            } else {
                                delete_initiator.setEnabled(true);
                            }
                            modify_initiator.setEnabled(true);

                            Realm realm = obj.getRealm();

                            // The assign items are enabled only when the realm has at least one
                            // child of the matching kind, and a null list counts as none. For
                            // example, 3 volumes and 0 snapshots enable configure and disable
                            // configure_snap.
                            ArrayList volumeList = realm.getChildren(ManagedChildrenType.VOLUME_CHILDREN);
                            ArrayList snapList = realm.getChildren(ManagedChildrenType.SNAP_CHILDREN);

                            if (volumeList != null && volumeList.size() > 0) {
                                configure.setEnabled(true);
                            } else {
                                configure.setEnabled(false);
                            }

                            if (snapList != null && snapList.size() > 0) {
                                configure_snap.setEnabled(true);
                            } else {
                                configure_snap.setEnabled(false);
                            }

                            // Saving is offered only when the table behind save_action has at
                            // least one row.
                            if (save_action.getTableSize() > 0) {
                                save_table_as.setEnabled(true);
                            } else {
                                save_table_as.setEnabled(false);
                            }
                            // modify_chap is touched only for protocol versions that pass the WHQL
                            // check; otherwise it keeps whatever state it had before.
                            if (Version.validateVersion(obj.getRealm()
                                    .getProtocolVersion(), Version.WHQL_VERSION)) {
                                modify_chap.setEnabled(true);
                            }
                        }
                    }
                }
            }
        }
    }
}
