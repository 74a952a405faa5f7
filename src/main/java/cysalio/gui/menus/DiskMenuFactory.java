/*
 * Builds the disk actions as menu items, adds to a menu bar menu or a popup the ones the user's
 * ACL permissions allow, and sets each item's enabled state from the current disk selection. The
 * public addMenuItems overloads wrap the menu in an AbstractMenu and call addItems. Only when
 * addItems reports that something was added do they call setItemsEnabled. addItems stores its new
 * items in an array held as a client property on the menu's component, and setItemsEnabled reads
 * that array back, so setMenuItemsEnabled can later refresh a menu that addItems built. Which
 * items are enabled depends on the first selected object, which is cast to Disk, and on the realm
 * lock, the selection size and the disk's pulled, online and erasing states.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.disktasks.BlinkDiskAction;
import cysalio.gui.disktasks.DeleteDiskAction;
import cysalio.gui.disktasks.DiskPropertiesAction;
import cysalio.gui.disktasks.OfflineDiskAction;
import cysalio.gui.disktasks.OnlineDiskAction;
import cysalio.gui.disktasks.RenameDiskAction;
import cysalio.gui.disktasks.ResetDiskAction;
import cysalio.gui.disktasks.StartDiskErasingAction;
import cysalio.gui.disktasks.StopDiskErasingAction;
import cysalio.gui.disktasks.ViewDiskDetailPerformanceAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;

/**
 * A factory for various different Disk Menu items.
 */
public class DiskMenuFactory {
    /**
     * addItems builds these for each menu and keeps them with that menu. setItemsEnabled first
     * points them at the items of the menu it is given, so each menu is updated through its own
     * items.
     */
    private static IMenuItem blink;
    private static IMenuItem rename;
    private static IMenuItem online;
    private static IMenuItem offline;
    private static IMenuItem delete;
    private static IMenuItem reset;
    private static IMenuItem stopErase;
    private static IMenuItem startErase;
    private static IMenuItem performance;
    /**
     * addItems builds and adds this item, but it is not in the client-property array, so
     * setItemsEnabled never changes its state.
     */
    private static IMenuItem disk_properties;

    /**
     * Add the disk related menu items to a given IMenu.
     *
     * @param current_comp The component on which we were clicked.
     * @param menu         The IMenu to which we're adding stuff.
     * @param selection    The selected disks
     */
    public static void addMenuItems(Component current_comp,
                                    IMenu menu,
                                    ISelection selection) {
        boolean show = false;
        AbstractMenu amenu = new AbstractMenu(menu);
        // show is false only when addItems bails out early, on an empty selection or on an empty
        // slot whose disk is not pulled.
        show = addItems(current_comp, amenu, selection);
        // Passing false greys out the whole menu, so the user sees it but cannot open any disk
        // items.
        menu.setEnabled(show);
        // setItemsEnabled depends on the client property that addItems sets on every path
        // returning true, so it is only called after a successful build.
        if (show) {
            // Fix up the menu items.
            setItemsEnabled(amenu, selection);
        }
    }

    /**
     * Add the disk related menu items to a given IPopupMenu.
     *
     * @param current_comp The component on which we were clicked.
     * @param menu         The IMenu to which we're adding stuff.
     * @param selection    The selected disks
     */
    public static void addMenuItems(Component current_comp,
                                    IPopupMenu menu,
                                    ISelection selection) {
        boolean show = false;
        AbstractMenu amenu = new AbstractMenu(menu);
        // The popup variant follows the same steps as the IMenu variant, including enabling or
        // disabling the popup itself from show.
        show = addItems(current_comp, amenu, selection);
        menu.setEnabled(show);
        if (show) {
            // Fix up the menu items.
            setItemsEnabled(amenu, selection);
        }
    }

    /**
     * Make sure all the disk related menu items are in the right state.
     *
     * @param menu      The IMenu to check.
     * @param selection The selected disks
     */
    public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        // This only has an effect on a menu that addItems filled earlier; any other menu has no
        // item array, so setItemsEnabled logs a warning and returns.
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }

    /**
     * Make sure all the disk related menu items are in the right state.
     *
     * @param menu      The IPopupMenu to check.
     * @param selection The selected disks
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

        // If the clicked component is itself an IFrame it becomes the actions' parent frame;
        // otherwise ComponentUtil finds the frame that contains it.
        if (!(current_comp instanceof IFrame)) {
            frame = ComponentUtil.getAbstractFrameParent(current_comp);
        }
        else {
            frame = (IFrame) current_comp;
        }
        List vector = selection.getSelection();
        // On an empty selection no items are built or added, and returning false makes the caller
        // disable the menu.
        if (vector.isEmpty()) {
            Bug.warn("DiskMenuFactory(addItems):: selection is empty");
            return false;
        }
        // The first element must be a Disk, or these casts throw. Its DNS name and realm govern
        // every permission and subsystem check below, even when several disks are selected.
        ManagedObject initial_mo = (ManagedObject) vector.get(0);
        Disk initial_disk = (Disk) initial_mo;
        String dnsname = initial_mo.getDnsName();
        Realm realm = initial_mo.getRealm();

        // Example: an empty slot with isPulled() false returns false before any item is built, so
        // no client property is set. An empty slot whose disk is pulled still gets a menu.
        if (initial_disk.isEmptySlot() && !initial_disk.isPulled()) {
            return false;
        }

        // set up the menu items
        rename = new IMenuItem(new RenameDiskAction(frame, selection));
        blink = new IMenuItem(new BlinkDiskAction(frame, selection));
        online = new IMenuItem(new OnlineDiskAction(frame, selection));
        offline = new IMenuItem(new OfflineDiskAction(frame, selection));
        delete = new IMenuItem(new DeleteDiskAction(frame, selection));
        reset = new IMenuItem(new ResetDiskAction(frame, selection));
        stopErase = new IMenuItem(new StopDiskErasingAction(frame, selection));
        startErase = new IMenuItem(new StartDiskErasingAction(frame,
                                                              selection));
        performance = new IMenuItem(new ViewDiskDetailPerformanceAction(frame,
                                                                        selection));
        disk_properties = new IMenuItem(new DiskPropertiesAction(frame,
                                                                 selection));
        ((JComponent) menu.getComponent()).putClientProperty(DiskMenuFactory.class, new IMenuItem[] {
                rename, blink, online, offline, delete, reset, stopErase, startErase, performance });

        // Which ones to add depends on our permissions.
        ACLPermissions perms = ACLPermissions.getInstance();

        // When the realm's disk subsystem equals "ISCSI", ignoring case, rename, online, offline
        // and blink are never added. The check repeats later for erase and performance, so an
        // ISCSI realm gets at most delete, reset and properties.
        if ( !realm.getDiskSubsystem().equalsIgnoreCase("ISCSI")) {
            if (perms.hasPermission(ACLCommandStrings.MENU_RENAME_DISK, dnsname)) {
                menu.addMenuItem(rename);
                show = true;
            }
            else {
                Bug.acl("Rename Disk menu item not added to Disk Menu because user doesn't have permissions.");
            }

            if (perms.hasPermission(ACLCommandStrings.MENU_ONLINE_DISK, dnsname)) {
                // The separator before online and the one after offline set the online and offline
                // pair apart from the items around it.
                menu.addSeparator();
                menu.addMenuItem(online);
                show = true;
            }
            else {
                Bug.acl("Online Disk menu item not added to Disk Menu because user doesn't have permissions.");
            }

            if (perms.hasPermission(ACLCommandStrings.MENU_OFFLINE_DISK, dnsname)) {
                menu.addMenuItem(offline);
                menu.addSeparator();
                show = true;
            }
            else {
                Bug.acl("Offline Disk menu item not added to Disk Menu because user doesn't have permissions.");
            }

            if (perms.hasPermission(ACLCommandStrings.MENU_BLINK_DISK, dnsname)) {
                menu.addMenuItem(blink);
                show = true;
            }
            else {
                Bug.acl("Blink Disk menu item not added to Disk Menu because user doesn't have permissions.");
            }
        }

        // Delete and reset are offered on every disk subsystem, subject only to their own
        // permissions.
        if (perms.hasPermission(ACLCommandStrings.MENU_DELETE_DISK, dnsname)) {
            menu.addSeparator();
            menu.addMenuItem(delete);
            show = true;
        }
        else {
            Bug.acl("No permissions for delete disk");
        }

        if (perms.hasPermission(ACLCommandStrings.MENU_RESET_DISK, dnsname)) {
            menu.addMenuItem(reset);
            show = true;
        }
        else {
            Bug.acl("No permissions for reset disk");
        }


        if ( !realm.getDiskSubsystem().equalsIgnoreCase("ISCSI")) {
            if (perms.hasPermission(ACLCommandStrings.MENU_START_DISK_ERASING, dnsname)) {
                menu.addMenuItem(startErase);
                show = true;
            }
            else {
                Bug.acl("No permissions for reset disk");
            }

            if (perms.hasPermission(ACLCommandStrings.MENU_STOP_DISK_ERASING, dnsname)) {
                menu.addMenuItem(stopErase);
                show = true;
            }
            else {
                Bug.acl("No permissions for reset disk");
            }
        }

        if( !realm.getDiskSubsystem().equalsIgnoreCase("ISCSI") ) {
            // Performance needs both the ACL permission and the showPerfMonFeature preference. The
            // same log line is written whichever of the two is missing.
            if (perms.hasPermission(ACLCommandStrings.MENU_VOLUME_PERFORMANCE, dnsname)
                    && ICommon.up.getBooleanPreference("showPerfMonFeature")) {
                menu.addSeparator();
                menu.addMenuItem(performance);
                show = true;
            }
            else {
                Bug.acl("View Disk Performance menu item not added to Disk Menu because user doesn't have permissions.");
            }
        }

        // Properties is added with no permission check. Any call that reaches this line therefore
        // returns true, and false comes only from the two early exits.
        menu.addMenuItem(disk_properties);
        show = true;

        return show;
    }

    /**
     * Update the state of the items, based on the current selection.
     */
    public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        if (selection == null) {
            Bug.warn("DiskMenuFactory(setItemsEnabled):: selection is null");
            return;
        }
        int num_items = selection.size();
        // A null or empty selection leaves every item in its current state.
        if (num_items < 1) {
            Bug.warn("DiskMenuFactory(setItemsEnabled):: selection is empty");
            return;
        }
        // A menu that addItems did not build has no disk items to update.
        IMenuItem[] items = (IMenuItem[]) ((JComponent) menu.getComponent())
                .getClientProperty(DiskMenuFactory.class);
        // The array is absent when addItems never built this menu or returned before storing it.
        if (items == null) {
            Bug.warn("DiskMenuFactory(setItemsEnabled):: menu has no disk items");
            return;
        }
        // These indices must match the order of the array that addItems stores: rename, blink,
        // online, offline, delete, reset, stopErase, startErase, performance. Reordering one side
        // without the other would switch the wrong items on and off.
        rename = items[0];
        blink = items[1];
        online = items[2];
        offline = items[3];
        delete = items[4];
        reset = items[5];
        stopErase = items[6];
        startErase = items[7];
        performance = items[8];

        // Get the disk details.
        ManagedObject initial_mo = (ManagedObject) selection.get(0);
        initial_mo.getRealm();

        // In a locked realm, blink is enabled only for a single disk, and online, offline and
        // performance are disabled. Rename, delete, reset and both erase items keep whatever state
        // they had.
        if (initial_mo.isRealmLocked()) {
            if (num_items > 1) {
                blink.setEnabled(false);
            }
            else {
                blink.setEnabled(true);
            }
            online.setEnabled(false);
            offline.setEnabled(false);
            performance.setEnabled(false);

        }
        else {
            // With several disks in an unlocked realm, every per-disk item except the two erase
            // items is disabled. The erase items are left unchanged.
            if (num_items > 1) {
                rename.setEnabled(false);
                blink.setEnabled(false);
                online.setEnabled(false);
                offline.setEnabled(false);
                delete.setEnabled(false);
                reset.setEnabled(false);
                performance.setEnabled(false);
            }
            else {
                // Only one disk is selected here, and its own realm, online and erasing flags
                // decide each item.
                Disk disk = (Disk) selection.elementAt(0); // Disk at [0].
                boolean cysalio_sas = disk.getRealm().isCysalioSAS();
                boolean online_q = disk.isOnline();
                boolean erasing_q = disk.isErasing();

                // A pulled disk gets rename but not reset or blink, has performance disabled, and
                // returns early so the present-disk rules below are skipped.
                if (disk.isPulled()) {
                    reset.setEnabled(false);
                    rename.setEnabled(true);
                    blink.setEnabled(false);

                    // Example: a pulled disk that is online and erasing, in a realm where
                    // isCysalioSAS() is false, ends with offline on, online off, delete off, stop
                    // erase on and start erase off.
                    if (online_q) {
                        offline.setEnabled(true);
                        online.setEnabled(false);
                        // An online pulled disk can be deleted only when isCysalioSAS() is true
                        // for its realm. An offline pulled disk can always be deleted.
                        if (cysalio_sas) {
                            delete.setEnabled(true);
                        }
                        else {
                            delete.setEnabled(false);
                        }

                        if (erasing_q) {
                            stopErase.setEnabled(true);
                            startErase.setEnabled(false);
                        }
                        else {
                            stopErase.setEnabled(false);
                            startErase.setEnabled(true);
                        }

                    }
                    else {
                        // For an offline pulled disk the erase items are not touched and keep
                        // their previous state.
                        online.setEnabled(true);
                        offline.setEnabled(false);
                        delete.setEnabled(true);
                    }
                    performance.setEnabled(false);
                    return;
                }

                // Defaults for a present disk: delete starts disabled and is enabled below
                // according to the online state.
                rename.setEnabled(true);
                blink.setEnabled(true);
                reset.setEnabled(true);
                delete.setEnabled(false);

                if (online == null) {
                    rename.setEnabled(true);
                    blink.setEnabled(true);
                    reset.setEnabled(true);
                    if (cysalio_sas) {
                        delete.setEnabled(true);
                    }
                    else {
                        delete.setEnabled(false);
                    }

                    if (online != null) {
                        if (online_q) {
                            online.setEnabled(false);
                            offline.setEnabled(true);
                            performance.setEnabled(true);
                        }
                        else {
                            online.setEnabled(true);
                            offline.setEnabled(false);
                            performance.setEnabled(false);
                        }
                    }
                }
                else {
                    // For an online present disk, delete again depends on isCysalioSAS(), and
                    // start and stop erase follow the erasing state.
                    if (online_q) {
                        // Example: an online, non-erasing disk whose realm is CysalioSAS ends with
                        // offline, delete, performance and start erase enabled, and online and
                        // stop erase disabled.
                        online.setEnabled(false);
                        offline.setEnabled(true);
                        online.setEnabled(false);
                        if (cysalio_sas) {
                            delete.setEnabled(true);
                        }
                        else {
                            delete.setEnabled(false);
                        }
                        performance.setEnabled(true);

                        if (erasing_q) {
                            stopErase.setEnabled(true);
                            startErase.setEnabled(false);
                        }
                        else {
                            stopErase.setEnabled(false);
                            startErase.setEnabled(true);
                        }

                    }
                    else {
                        // An offline present disk can always be deleted or brought online, has
                        // performance disabled, and leaves both erase items unchanged.
                        online.setEnabled(true);
                        offline.setEnabled(false);
                        performance.setEnabled(false);
                        delete.setEnabled(true);
                    }
                }

            }
        }
    }

}
