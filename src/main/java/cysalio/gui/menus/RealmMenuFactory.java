/*
 * Builds the realm menu, in a menu bar or a popup, for a selected Realm and keeps each item's
 * enabled state matched to the realm's connection and lock state. addMenuItems creates a fresh
 * IMenuItem for every realm task, each wired to the owning frame and the current selection, and
 * stores them in static fields. It adds only the items that the ACL permissions, user role, realm
 * type and protocol version allow, then runs setItemsEnabled. The enable pass reads those same
 * static fields, so setMenuItemsEnabled must run after at least one addMenuItems call. Since each
 * build replaces the fields, only the menu built last is tracked.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.emailtasks.DeleteEmailAction;
import cysalio.gui.emailtasks.ModifyEmailAction;
import cysalio.gui.emailtasks.NewEmailAction;
import cysalio.gui.emailtasks.SetupEmailAction;
import cysalio.gui.emailtasks.TestEmailAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.logtasks.ViewLogAction;
import cysalio.gui.netwtasks.SetInterfaceMTUAction;
import cysalio.gui.policytasks.DeletePolicyAction;
import cysalio.gui.policytasks.ModifyPolicyAction;
import cysalio.gui.policytasks.ModifySnapshotPoolPolicyAction;
import cysalio.gui.policytasks.NewPolicyAction;
import cysalio.gui.policytasks.SetDefaultPolicyAction;
import cysalio.gui.realmtasks.AnnexModuleAction;
import cysalio.gui.realmtasks.ConnectRealmAction;
import cysalio.gui.realmtasks.DisconnectRealmAction;
import cysalio.gui.realmtasks.DiskSparingAction;
import cysalio.gui.realmtasks.ModifyRealmInitiatorChapKeyAction;
import cysalio.gui.realmtasks.RealmInitiatorDisplayAction;
import cysalio.gui.realmtasks.RealmPropertiesAction;
import cysalio.gui.realmtasks.RebootRealmAction;
import cysalio.gui.realmtasks.RenameRealmAction;
import cysalio.gui.realmtasks.SetInitRebuildSpeedAction;
import cysalio.gui.realmtasks.SetNetworkIpAction;
import cysalio.gui.realmtasks.SetSystemParamsAction;
import cysalio.gui.realmtasks.SetTwoDiskFaultTolerantAction;
import cysalio.gui.realmtasks.ShutdownRealmAction;
import cysalio.gui.realmtasks.ViewRealmDetailPerformanceAction;
import cysalio.gui.usertasks.AddAccountAction;
import cysalio.gui.usertasks.ChangePasswordAction;
import cysalio.gui.usertasks.ModifyAccountAction;
import cysalio.gui.usertasks.RemoveAccountAction;
import cysalio.gui.voltasks.NewVolumeAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;

/**
 * All state is static, so the class serves one realm menu at a time; each build replaces the items
 * that the enable methods act on.
 */
public class RealmMenuFactory {

    /**
     * Menu items for account, volume and policy tasks. Every addItems call replaces each one with
     * a new instance wrapping a fresh action, and setItemsEnabled, disableAllItems and
     * enableForRealmLockedState toggle whichever instances were built last.
     */
    private static IMenuItem add_account;
    private static IMenuItem change_passwd;
    private static IMenuItem modify_account;
    private static IMenuItem remove_account;
    private static IMenuItem new_volume;
    private static IMenuItem new_policy;
    private static IMenuItem modify_policy;
    private static IMenuItem delete_policy;
    private static IMenuItem set_policy;
    private static IMenuItem modify_snapshotpool_policy;

    /**
     * Email contact items are built on every addItems call even though addEmailSubmenu places them
     * only when all three contact permissions pass, so the enable methods can set them without
     * null checks.
     */
    private static IMenuItem setup_email;
    private static IMenuItem new_email;
    private static IMenuItem modify_email;
    private static IMenuItem delete_email;
    private static IMenuItem test_email;

    /**
     * Realm-level items. rename, setNetwork, setSystemParams, setInitRebuildSpeed and
     * setTwoDiskFaultTolerant appear only under MENU_SET_REALM for a non-vsadmin role, but they
     * are always created.
     */
    private static IMenuItem disk_sparing;
    private static IMenuItem realm_properties;
    private static IMenuItem realm_performance;
    private static IMenuItem reboot;
    private static IMenuItem shutdown;
    private static IMenuItem rename;
    private static IMenuItem setNetwork;
    private static IMenuItem setSystemParams;
    private static IMenuItem setInitRebuildSpeed;
    private static IMenuItem setTwoDiskFaultTolerant;

    private static IMenuItem add_disk;
    private static IMenuItem add_sp;
    private static IMenuItem delete_sp;
    /**
     * connect and disconnect are the only items placed in every menu, ahead of any permission
     * check.
     */
    private static IMenuItem connect;
    private static IMenuItem disconnect;
    private static IMenuItem view_log;
    private static IMenuItem emails;

    private static IMenuItem annex_module;

    // Initiator CHAP and initiator display
    private static IMenuItem modify_chap, display_realm_init;

    /**
     * set_mtu lives only inside interface_submenu, which is shown only when the showInterfaceTasks
     * preference is on and the realm is not SAS.
     */
    private static IMenuItem set_mtu;

    // SubMenus
    private static IMenu replication_submenu;
    /**
     * Each submenu is created inside its add helper, and only if that helper runs far enough, so
     * it can still be null at enable time; every enable method checks a submenu for null before
     * touching it.
     */
    private static IMenu account_submenu;
    private static IMenu policy_submenu;
    private static IMenu email_submenu;
    private static IMenu interface_submenu;

    /**
     * Realm taken from the first element of the selection. addMenuItems sets it before building,
     * and addItems and the submenu helpers read it; setItemsEnabled uses its own local instead.
     */
    private static Realm realm;

    /**
     * Builds into a menu bar menu: records the selected realm, wraps the menu in an AbstractMenu
     * so the shared addItems code can fill it, then sets the enabled states. The cast assumes the
     * first selected object is a Realm.
     */
    public static void addMenuItems(Component comp, IMenu menu,
            ISelection selection) {

        realm = (Realm) selection.get(0);

        AbstractMenu amenu = new AbstractMenu(menu);
        if (addItems(comp, amenu, selection)) {
            setItemsEnabled(amenu, selection);
        }
    }

    /**
     * Popup counterpart of the IMenu overload; the same AbstractMenu wrapping lets both share
     * addItems and setItemsEnabled.
     */
    public static void addMenuItems(Component comp, IPopupMenu popup,
            ISelection selection) {

        realm = (Realm) selection.get(0);

        AbstractMenu amenu = new AbstractMenu(popup);
        if (addItems(comp, amenu, selection)) {
            setItemsEnabled(amenu, selection);
        }
    }

    /**
     * Refreshes enabled states without rebuilding, for example after the realm connects. It acts
     * on the static items from the last build, so addMenuItems must have run first or the item
     * fields are still null.
     */
    public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }

    public static void setMenuItemsEnabled(IPopupMenu pmenu,
            ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(pmenu);
        setItemsEnabled(amenu, selection);
    }

    /**
     * Creates every item, adds connect and disconnect unconditionally, then adds the rest section
     * by section. Each section is gated by ACLPermissions for the first selected object's DNS name
     * and, for some, by the vsadmin role, realm type or protocol version. Both return paths yield
     * true, so the caller always goes on to setItemsEnabled.
     */
    private static boolean addItems(Component comp, AbstractMenu amenu,
            ISelection selection) {

        int count = 0;
        int count1 = 0;
        int count2 = 0;

        // Actions need the owning frame: comp is used directly when it is an IFrame, and otherwise
        // its frame parent is looked up, so a popup opened from a child component still gets its
        // window.
        IFrame iframe;
        if (!(comp instanceof IFrame)) {
            iframe = ComponentUtil.getAbstractFrameParent(comp);
        } else {
            iframe = (IFrame) comp;
        }

        // make menu items
        connect = new IMenuItem(new ConnectRealmAction(iframe, selection));
        disconnect = new IMenuItem(new DisconnectRealmAction(iframe, selection));
        new_volume = new IMenuItem(new NewVolumeAction(iframe, selection));
        new_policy = new IMenuItem(new NewPolicyAction(iframe, selection));
        modify_policy = new IMenuItem(new ModifyPolicyAction(iframe, selection));
        delete_policy = new IMenuItem(new DeletePolicyAction(iframe, selection));
        set_policy = new IMenuItem(new SetDefaultPolicyAction(iframe, selection));
        modify_snapshotpool_policy = new IMenuItem(new ModifySnapshotPoolPolicyAction(
                iframe, selection));
        add_account = new IMenuItem(new AddAccountAction(iframe, selection));
        change_passwd = new IMenuItem(new ChangePasswordAction(iframe, selection));
        modify_account = new IMenuItem(new ModifyAccountAction(iframe, selection));
        remove_account = new IMenuItem(new RemoveAccountAction(iframe, selection));
        view_log = new IMenuItem(new ViewLogAction(iframe, selection));
        setup_email = new IMenuItem(new SetupEmailAction(iframe, selection));
        new_email = new IMenuItem(new NewEmailAction(iframe, selection));
        modify_email = new IMenuItem(new ModifyEmailAction(iframe, selection));
        delete_email = new IMenuItem(new DeleteEmailAction(iframe, selection));
        test_email = new IMenuItem(new TestEmailAction(iframe, selection));
        disk_sparing = new IMenuItem(new DiskSparingAction(iframe, selection));
        realm_properties = new IMenuItem(
                new RealmPropertiesAction(iframe, selection));
        realm_performance = new IMenuItem(
                new ViewRealmDetailPerformanceAction(iframe, selection));
        annex_module = new IMenuItem(new AnnexModuleAction(iframe, selection));
        reboot = new IMenuItem(new RebootRealmAction(iframe, selection));
        shutdown = new IMenuItem(new ShutdownRealmAction(iframe, selection));
        rename = new IMenuItem(new RenameRealmAction(iframe, selection));
        setNetwork = new IMenuItem(new SetNetworkIpAction(iframe, selection));
        setSystemParams = new IMenuItem(new SetSystemParamsAction(iframe,
                selection));
        setInitRebuildSpeed = new IMenuItem(new SetInitRebuildSpeedAction(
                iframe, selection));
        setTwoDiskFaultTolerant = new IMenuItem(new SetTwoDiskFaultTolerantAction(iframe,
                selection));

        // Chap initiator and initiator list
        modify_chap = new IMenuItem(new ModifyRealmInitiatorChapKeyAction(iframe, selection));
        // Both replication items are built here but placed only by addReplicationSubmenu.
        display_realm_init = new IMenuItem(new RealmInitiatorDisplayAction(iframe, selection));
        set_mtu = new IMenuItem(new SetInterfaceMTUAction(iframe, selection));

        int acl_count = 0;

        // Connect and disconnect are added for every selection and every role; all items below
        // depend on permission checks.
        amenu.addMenuItem(connect);

        amenu.addMenuItem(disconnect);

        boolean menu_added = true;

        // An empty selection leaves only connect and disconnect in the menu; every other item
        // field is already built, so the enable pass that follows can still set them.
        if (selection.isEmpty()) {
            Bug.acl("Selection empty when attempting to build Realm menu.");
            return menu_added;
        }

        ManagedObject mo = selection.get(0);
        // All permission checks below are keyed by the DNS name of the first selected object.
        String obid = mo.getDnsName();

        ACLPermissions perm = ACLPermissions.getInstance();

        // Realm settings need MENU_SET_REALM and a role other than vsadmin. The two-disk fault
        // tolerance item also needs validateVersion to accept the realm protocol version against
        // VA_R6_VERSION.
        if (perm.hasPermission(ACLCommandStrings.MENU_SET_REALM, obid)
                && !realm.getUserRoleValue().equals("vsadmin")) {
            amenu.addSeparator();
            amenu.addMenuItem(rename);
            amenu.addMenuItem(setNetwork);
            amenu.addMenuItem(setSystemParams);
            amenu.addMenuItem(setInitRebuildSpeed);

            if (Version.validateVersion(realm.getProtocolVersion(),
                    Version.VA_R6_VERSION)) {
                amenu.addMenuItem(setTwoDiskFaultTolerant);
            }
        } else {
            Bug.acl("No Role permissions for setting realm Network Configuration");
        }
        
        // New volume 
        if (perm.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME, obid)) {
            amenu.addSeparator();
            amenu.addMenuItem(new_volume);
            acl_count++;
        } else {
            Bug.acl("no ACL permissions for New Volume");
        }
        
        // User Policy
        if (realm != null
                && !realm.getUserRoleValue().equals("vsadmin")) {
            if (addPolicySubmenu(amenu, obid)) {
                acl_count++;
            }
        }

        // From here on the checks read the realm returned by mo.getRealm() rather than the static
        // field. The replication submenu and its trailing separator need that realm to be non-null
        // and not in the vsadmin role.
        Realm rlm = mo.getRealm();
        if (rlm != null
                && !rlm.getUserRoleValue().equals("vsadmin")) {

            if (addReplicationSubmenu(amenu, obid)) {
                acl_count++;
            }

            amenu.addSeparator();
        }
        
        // Annex Module
        if (perm.hasPermission(ACLCommandStrings.MENU_ANNEX_MODULE, obid) && !rlm.isCysalioSAS()) {
            amenu.addMenuItem(annex_module);
        } else {
            Bug.acl("no ACL permissions for AnnexModule");
        }

        // Interface Submenu
        if (addInterfaceSubmenu(amenu, obid)) {
            acl_count++;
        }

        //Spare disks
        if (perm.hasPermission(ACLCommandStrings.MENU_SET_REALM, obid)
                && Version.validateVersion(rlm.getProtocolVersion(),
                Version.DISK_SPARING_VERSION) && rlm.isCysalioDE()
                && !rlm.getUserRoleValue().equals("vsadmin")) {
            amenu.addMenuItem(disk_sparing);
            acl_count++;
            amenu.addSeparator();
        } else {
            Bug.acl("no ACL permissions for Spare disks");
        }

        // Account Submenu
        if (addAccountSubmenu(amenu, obid)) {
            acl_count++;
        }

        // Email Submenu
        if (addEmailSubmenu(amenu, obid)) {
            acl_count++;
            amenu.addSeparator();
        }

        // Shutdown is gated on MENU_SHUTDOWN_REALM alone, with no role or realm-type condition.
        if (perm.hasPermission(ACLCommandStrings.MENU_SHUTDOWN_REALM, obid)) {
            // Shutdown Realm
            amenu.addMenuItem(shutdown);
            amenu.addSeparator();
        } else {
            Bug.acl("No Role permissions for Shutdown Realm");
        }

        // Reboot Realm
        if (rlm.isCysalioSAS()) {

            amenu.addMenuItem(reboot);
            amenu.addSeparator();
        } else {
            Bug.acl("No Role permissions for Reboot Realm");
        }

        // View Log
        if (perm.hasPermission(ACLCommandStrings.MENU_VIEW_LOG, obid)) {
            amenu.addMenuItem(view_log);
            acl_count++;
        } else {
            Bug.acl("no ACL permissions for View Log");
        }

        // Performance and properties are appended last for every selection that got this far, with
        // no permission check.
        amenu.addMenuItem(realm_performance);
        amenu.addMenuItem(realm_properties);

        return true;

    }

    /**
     * Builds the replication submenu only when the static realm is non-null and validateVersion
     * accepts its protocol version against REPLICATION_1_VERSION; inside that, the CHAP item and
     * the initiator display item each need their own permission. The submenu is attached only when
     * at least one item went in, and the result reports whether any did. For example, with only
     * the list permission the submenu holds just display_realm_init and true is returned.
     */
    private static boolean addReplicationSubmenu(AbstractMenu amenu, String obid) {
        int acl_count = 0;
        boolean menuItemAdded = false;
        ACLPermissions perm = ACLPermissions.getInstance();
        // A new IMenu is made on each build and stored so the enable methods can toggle it; it is
        // created even when it ends up not attached.
        replication_submenu = new IMenu(ICommon.resource.getText("replicationSubMenu_NAME"));

        // Realm Chap Initiator Task
        if (realm != null && Version.validateVersion(realm.getProtocolVersion(),
                Version.REPLICATION_1_VERSION)) {
            if (!perm.hasPermission(ACLCommandStrings.MENU_REALM_INITIATOR_CHAP_TASK, obid)) {
                Bug.acl("No permissions for realm initiator chap modify");
            } else {
                replication_submenu.add(modify_chap);
                acl_count++;
                menuItemAdded = true;
            }

            // Realm Initiator Display Task
            if (!perm.hasPermission(ACLCommandStrings.MENU_REALM_INITIATOR_LIST_TASK, obid)) {
                Bug.acl("No permissions for realm initiator display");
            } else {
                replication_submenu.add(display_realm_init);
                acl_count++;
                menuItemAdded = true;
            }
        }

        if (acl_count > 0) {
            amenu.addMenu(replication_submenu);
        }

        return menuItemAdded;
    }

    /**
     * Each of the four account items is added under its own permission, so the submenu can hold
     * any subset; it is attached and true returned when at least one was added. With no account
     * permissions the submenu is created but not attached, and the result is false.
     */
    private static boolean addAccountSubmenu(AbstractMenu amenu, String obid) {
        int acl_count = 0;
        boolean menuItemAdded = false;

        ACLPermissions perm = ACLPermissions.getInstance();
        account_submenu = new IMenu(ICommon.resource.getText("accountSubMenu_NAME"));

        if (perm.hasPermission(ACLCommandStrings.MENU_ADD_ACCOUNT, obid)) {
            account_submenu.add(add_account);
            menuItemAdded = true;
            acl_count++;
        } else {
            Bug.acl("no ACL permissions for Add Account");
        }
        if (perm.hasPermission(ACLCommandStrings.MENU_CHANGE_PASSWORD, obid)) {
            account_submenu.add(change_passwd);
            menuItemAdded = true;
            acl_count++;
        } else {
            Bug.acl("no ACL permissions for Change Password");
        }
        if (perm.hasPermission(ACLCommandStrings.MENU_MODIFY_ACCOUNT, obid)) {
            account_submenu.add(modify_account);
            menuItemAdded = true;
            acl_count++;
        } else {
            Bug.acl("no ACL permissions for modify Account");
        }
        if (perm.hasPermission(ACLCommandStrings.MENU_REMOVE_ACCOUNT, obid)) {
            account_submenu.add(remove_account);
            menuItemAdded = true;
            acl_count++;
        } else {
            Bug.acl("no ACL permissions for Remove Account");
        }
        if (acl_count > 0) {
            amenu.addMenu(account_submenu);
        }

        return menuItemAdded;
    }

    /**
     * The whole email submenu hinges on the add, delete and modify contact permissions together;
     * missing any one leaves email_submenu as it was and returns false. When the submenu is built,
     * new, modify and delete always appear, followed by test after a separator, and the setup item
     * with its separator heads the list only under MENU_SET_REALM.
     */
    private static boolean addEmailSubmenu(AbstractMenu amenu, String obid) {

        boolean menuItemAdded = false;
        int acl_count = 0;

        ACLPermissions perm = ACLPermissions.getInstance();

        // Email related items are added only if all of the contact
        // actions are permitted
        if (perm.hasPermission(ACLCommandStrings.MENU_CONTACT_ADD, obid)
                && perm.hasPermission(ACLCommandStrings.MENU_CONTACT_DELETE, obid)
                && perm.hasPermission(ACLCommandStrings.MENU_CONTACT_MODIFY, obid)) {

            email_submenu = new IMenu(ICommon.resource.getText("emailSubMenu_NAME"));

            if (perm.hasPermission(ACLCommandStrings.MENU_SET_REALM, obid)) {
                email_submenu.add(setup_email);
                email_submenu.addSeparator();
            }
            email_submenu.add(new_email);
            email_submenu.add(modify_email);
            email_submenu.add(delete_email);
            email_submenu.addSeparator();

            email_submenu.add(test_email);

            amenu.addMenu(email_submenu);

            menuItemAdded = true;
        }
        return menuItemAdded;
    }

    private static boolean addInterfaceSubmenu(AbstractMenu amenu, String obid) {
        ACLPermissions perm = ACLPermissions.getInstance();
        int acl_count = 0;
        boolean menuItemAdded = false;

        // With the showInterfaceTasks preference off, the method returns before creating a
        // submenu, so on a first build interface_submenu stays null and the enable methods skip it
        // through their null checks.
        if (!ICommon.up.getBooleanPreference("showInterfaceTasks")) {
            return menuItemAdded;
        }

        interface_submenu = new IMenu(ICommon.resource.getText("interfaceSubMenu_NAME"));

        if (perm.hasPermission(ACLCommandStrings.MENU_SET_INTERFACE_TASK, obid)) {
            interface_submenu.add(set_mtu);
            acl_count++;
        } else {
            Bug.acl("no ACL permissions for create policy");
        }

        // The submenu needs the MTU permission and a realm other than SAS; only then is true
        // returned.
        if (acl_count > 0 && !realm.isCysalioSAS()) {
            amenu.addMenu(interface_submenu);
            menuItemAdded = true;
        }

        return menuItemAdded;
    }

    /**
     * Policy items depend on the static realm type, and SAS realms get no submenu at all. DE
     * realms get new, modify and delete, each under its own permission, with a separator after
     * delete. Every non-SAS realm then gets the snapshot pool and default policy items, both gated
     * on MENU_MODIFY_POLICY; for example, a non-SAS, non-DE realm with modify rights gets a
     * two-item submenu. The submenu is attached when anything was added.
     */
    private static boolean addPolicySubmenu(AbstractMenu amenu, String obid) {
        ACLPermissions perm = ACLPermissions.getInstance();
        int acl_count = 0;
        boolean menuItemAdded = false;
        policy_submenu = new IMenu(ICommon.resource.getText("policySubMenu_NAME"));

        if (!realm.isCysalioSAS()) {
            if (realm.isCysalioDE()) {
                if (perm.hasPermission(ACLCommandStrings.MENU_ADD_POLICY, obid)) {
                    policy_submenu.add(new_policy);
                    acl_count++;
                } else {
                    Bug.acl("no ACL permissions for create policy");
                }
                if (perm.hasPermission(ACLCommandStrings.MENU_MODIFY_POLICY, obid)) {
                    policy_submenu.add(modify_policy);
                    acl_count++;
                } else {
                    Bug.acl("no ACL permissions for modify create");
                }
                if (perm.hasPermission(ACLCommandStrings.MENU_REMOVE_POLICY, obid)) {
                    policy_submenu.add(delete_policy);
                    policy_submenu.addSeparator();
                    acl_count++;
                } else {
                    Bug.acl("no ACL permissions for delete create");
                }
            } // end if realm.isCysalioDE

            if (perm.hasPermission(ACLCommandStrings.MENU_MODIFY_POLICY, obid)) {
                policy_submenu.add(modify_snapshotpool_policy);
                acl_count++;
            } else {
                Bug.acl("no ACL permissions for modify create");
            }
            if (perm.hasPermission(ACLCommandStrings.MENU_MODIFY_POLICY, obid)) {
                policy_submenu.add(set_policy);
                acl_count++;
            } else {
                Bug.acl("no ACL permissions for modify create");
            }
            if (acl_count > 0) {
                amenu.addMenu(policy_submenu);

            }
        } // end if !realm.isCysalioSAS

        return menuItemAdded;
    }

    /**
     * Sets enabled states from the selection. A null selection, an empty one, or a first object
     * that is not a Realm disables everything, and a locked realm goes to
     * enableForRealmLockedState. An unlocked realm with more than one selected object disables
     * everything, while a single unlocked realm enables all tasks when connected and, when not
     * connected, at most connect.
     */
    public static void setItemsEnabled(AbstractMenu amenu, ISelection selection) {

        if (selection == null) {
            Bug.warn("RealmMenuFactory(setItemsEnabled):: selection is null.");

            disableAllItems();
            return;
        }

        int size = selection.size();

        if (size <= 0) {
            Bug.warn("RealmMenuFactory(setItemsEnabled):: selection is empty.");
            disableAllItems();
            return;
        } else {
            ManagedObject mo = selection.get(0);
            if (!(mo instanceof Realm)) {
                if (Bug.DEBUGWARN) {
                    Bug.warn("RealmMenuFactory(setItemsEnabled):: selection does not contain federation: "
                            + mo);
                }
                disableAllItems();
                return;
            }

            // This local shadows the static realm field, so the enable logic uses the realm
            // currently selected rather than the one the menu was built for.
            Realm realm = (Realm) mo;
            // Lock state is checked before size, so a locked first realm follows the locked rules
            // even when several objects are selected. For example, two selected objects with the
            // first locked give connect and disconnect disabled and view log enabled.
            if (realm.isLocked()) {
                enableForRealmLockedState(realm, selection);
            } else {

                if (size > 1) {
                    disableAllItems();
                } else { // is selection.size() == 1
                    // Connected: every task item and every existing submenu is enabled, whatever
                    // was added to the menu; items the permission checks left out are enabled too,
                    // but they are not in the menu to be seen.
                    if (realm.isConnected()) {
                        connect.setEnabled(false);
                        disconnect.setEnabled(true);

                        new_volume.setEnabled(true);

                        new_policy.setEnabled(true);
                        modify_policy.setEnabled(true);
                        delete_policy.setEnabled(true);
                        set_policy.setEnabled(true);
                        modify_snapshotpool_policy.setEnabled(true);
                        if (policy_submenu != null) {
                            policy_submenu.setEnabled(true);
                        }

                        add_account.setEnabled(true);
                        change_passwd.setEnabled(true);
                        modify_account.setEnabled(true);
                        remove_account.setEnabled(true);
                        if (account_submenu != null) {
                            account_submenu.setEnabled(true);
                        }

                        view_log.setEnabled(true);
                        annex_module.setEnabled(true);

                        if (replication_submenu != null) {
                            replication_submenu.setEnabled(true);
                        }

                        setup_email.setEnabled(true);
                        new_email.setEnabled(true);
                        modify_email.setEnabled(true);
                        delete_email.setEnabled(true);
                        test_email.setEnabled(true);

                        if (interface_submenu != null) {
                            interface_submenu.setEnabled(true);
                        }

                        if (email_submenu != null) {
                            email_submenu.setEnabled(true);
                        }

                        disk_sparing.setEnabled(true);

                        reboot.setEnabled(true);
                        shutdown.setEnabled(true);
                        rename.setEnabled(true);
                        setNetwork.setEnabled(true);
                        setSystemParams.setEnabled(true);
                        setInitRebuildSpeed.setEnabled(true);
                        setTwoDiskFaultTolerant.setEnabled(true);
                    } else {

                        //We want to disabled connect action if there is already
                        //another existing connection.
                        disconnect.setEnabled(false);
                        // When the session manager allows only one connection and one already
                        // exists, connecting here is blocked and disableAllItems clears the rest.
                        // Otherwise connect is offered, and every other task stays off until the
                        // realm connects.
                        if (!(SessionManager.getInstance().supportsMultipleConnection())) {
                            if (SessionManager.hasConnections()) {
                                connect.setEnabled(false);
                                disableAllItems();
                            } else {
                                connect.setEnabled(true);
                            }
                        } else {
                            connect.setEnabled(true);
                        }
                        new_volume.setEnabled(false);

                        new_policy.setEnabled(false);
                        modify_policy.setEnabled(false);
                        delete_policy.setEnabled(false);
                        set_policy.setEnabled(false);
                        modify_snapshotpool_policy.setEnabled(false);
                        if (policy_submenu != null) {
                            policy_submenu.setEnabled(false);
                        }
                        add_account.setEnabled(false);
                        change_passwd.setEnabled(false);
                        modify_account.setEnabled(false);
                        remove_account.setEnabled(false);
                        if (account_submenu != null) {
                            account_submenu.setEnabled(false);
                        }
                        view_log.setEnabled(false);
                        annex_module.setEnabled(false);

                        setup_email.setEnabled(false);
                        new_email.setEnabled(false);
                        modify_email.setEnabled(false);
                        delete_email.setEnabled(false);
                        test_email.setEnabled(false);

                        if (interface_submenu != null) {
                            interface_submenu.setEnabled(false);
                        }

                        if (email_submenu != null) {
                            email_submenu.setEnabled(false);
                        }

                        if (replication_submenu != null) {
                            replication_submenu.setEnabled(false);
                        }
                        disk_sparing.setEnabled(false);

                        reboot.setEnabled(false);
                        shutdown.setEnabled(false);
                        rename.setEnabled(false);
                        setNetwork.setEnabled(false);
                        setSystemParams.setEnabled(false);
                        setInitRebuildSpeed.setEnabled(false);
                        setTwoDiskFaultTolerant.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Turns off every item and every submenu that exists, including connect and disconnect. It is
     * used for invalid selections, multiple unlocked selections and a blocked connect.
     */
    private static void disableAllItems() {
        connect.setEnabled(false);
        disconnect.setEnabled(false);

        new_volume.setEnabled(false);

        new_policy.setEnabled(false);
        modify_policy.setEnabled(false);
        delete_policy.setEnabled(false);
        set_policy.setEnabled(false);
        modify_snapshotpool_policy.setEnabled(false);
        if (policy_submenu != null) {
            policy_submenu.setEnabled(false);
        }

        add_account.setEnabled(false);
        change_passwd.setEnabled(false);
        modify_account.setEnabled(false);
        remove_account.setEnabled(false);
        if (account_submenu != null) {
            account_submenu.setEnabled(false);
        }
        view_log.setEnabled(false);
        annex_module.setEnabled(false);

        if (replication_submenu != null) {
            replication_submenu.setEnabled(false);
        }

        setup_email.setEnabled(false);
        new_email.setEnabled(false);
        modify_email.setEnabled(false);
        delete_email.setEnabled(false);
        test_email.setEnabled(false);
        if (email_submenu != null) {
            email_submenu.setEnabled(false);
        }

        if (interface_submenu != null) {
            interface_submenu.setEnabled(false);
        }

        disk_sparing.setEnabled(false);

        reboot.setEnabled(false);
        shutdown.setEnabled(false);
        rename.setEnabled(false);
        setNetwork.setEnabled(false);
        setSystemParams.setEnabled(false);
        setInitRebuildSpeed.setEnabled(false);
        setTwoDiskFaultTolerant.setEnabled(false);

    }

    /**
     * The policy and account submenus keep their previous enabled state here, while every item
     * inside them is switched off.
     */
    private static void enableForRealmLockedState(Realm rh, ISelection sel) {

        // Locked Realm Menu State
        // Connect Realm: Enabled only when a single realm is selected and not connected
        // Disconnect Realm: Enabled only when a single realm is selected and connected
        // View Log: Enabled
        // Other realm tasks: Disabled
        if (sel.size() > 1) {
            connect.setEnabled(false);
            disconnect.setEnabled(false);

        } else {
            if (rh.isConnected()) {
                connect.setEnabled(false);
                disconnect.setEnabled(true);
            } else {
                connect.setEnabled(true);
                disconnect.setEnabled(false);
            }
        }

        new_volume.setEnabled(false);

        new_policy.setEnabled(false);
        modify_policy.setEnabled(false);
        delete_policy.setEnabled(false);
        set_policy.setEnabled(false);
        modify_snapshotpool_policy.setEnabled(false);
        add_account.setEnabled(false);
        change_passwd.setEnabled(false);
        modify_account.setEnabled(false);
        remove_account.setEnabled(false);
        view_log.setEnabled(true);
        annex_module.setEnabled(false);

        setup_email.setEnabled(false);
        new_email.setEnabled(false);
        modify_email.setEnabled(false);
        delete_email.setEnabled(false);
        test_email.setEnabled(false);
        if (email_submenu != null) {
            email_submenu.setEnabled(false);
        }

        if (replication_submenu != null) {
            replication_submenu.setEnabled(false);
        }

        disk_sparing.setEnabled(false);

        reboot.setEnabled(false);
        shutdown.setEnabled(false);
        rename.setEnabled(false);
        setNetwork.setEnabled(false);
        setSystemParams.setEnabled(false);
        setInitRebuildSpeed.setEnabled(false);
        setTwoDiskFaultTolerant.setEnabled(false);
        if (interface_submenu != null) {
            interface_submenu.setEnabled(false);
        }

    }

}
