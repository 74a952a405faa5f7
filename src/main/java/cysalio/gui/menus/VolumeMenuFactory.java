/*
 * Builds the volume task menu, as a menu-bar menu or a popup, for a selection whose first element
 * is a volume, and then enables or disables each task from that volume's state. addItems creates a
 * fresh item and action for every task and stores them in shared static fields. It attaches only
 * the items that ACL permissions, user preferences, realm role and protocol version allow.
 * setItemsEnabled reads those same static fields, so it acts on the items from the most recent
 * addItems call and must run after it; the public addMenuItems overloads do both in that order. A
 * multiple selection or a locked realm disables the volume-specific tasks, while a single
 * selection decides each item from snapshots, mirrors, replication role, online state and policy.
 */
package cysalio.gui.menus;

import cysalio.be.Common;
import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.repltasks.NewReplicationAction;
import cysalio.gui.snaptasks.AddSnapshotAction;
import cysalio.gui.snaptasks.DeleteSnapshotsAction;
import cysalio.gui.voltasks.AddMirrorAction;
import cysalio.gui.voltasks.BreakMirrorAction;
import cysalio.gui.voltasks.CloneVolumeAction;
import cysalio.gui.voltasks.ConfigureAssignAction;
import cysalio.gui.voltasks.DeleteMirrorAction;
import cysalio.gui.voltasks.DeleteVolumeAction;
import cysalio.gui.voltasks.MarkReplicaAction;
import cysalio.gui.voltasks.ModifyVolumeLoadAction;
import cysalio.gui.voltasks.NotifyVolumeAction;
import cysalio.gui.voltasks.OfflineVolumeAction;
import cysalio.gui.voltasks.OnlineVolumeAction;
import cysalio.gui.voltasks.PromoteReplicaAction;
import cysalio.gui.voltasks.RenameVolumeAction;
import cysalio.gui.voltasks.ResizeVolumeAction;
import cysalio.gui.voltasks.RollbackVolumeSnapshotAction;
import cysalio.gui.voltasks.VSVolumeModifyAction;
import cysalio.gui.voltasks.ViewVolumeDetailPerformanceAction;
import cysalio.gui.voltasks.VolumePropertiesAction;
import cysalio.gui.volview.VolumeBox;
import cysalio.gui.volview.VolumeViewPanel;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;
import java.awt.Container;

/**
 * Every member is static, so all volume menus share one set of item fields, and each addItems call
 * replaces them.
 */
public class VolumeMenuFactory {
    /**
     * One field per task item. Each stays null only until the first addItems call. After that it
     * holds the item from the latest build even when that item was not attached for lack of
     * permission, so enabling still updates detached items.
     */
    private static IMenuItem new_volume, resize, rename, assign, remove, 
        modifyLoad, modify, add_mirror, remove_mirror, break_mirror, 
        break_snapshot, add_snapshot, remove_snapshot, rollback, mirror_snapshot, new_replication,
        promote_replication, mark_replication, online, offline, performance, 
        save_table_as, notify;
    /**
     * Submenus grouping the mirror, snapshot and replication items; the single-selection branch of
     * setItemsEnabled uses them without null tests, so a prior addItems call is required.
     */
    private static IMenu replication_submenu, mirror_submenu, snapshot_submenu;
    private static IMenuItem volume_properties;
    /**
     * Action behind save_table_as; it is given the main frame singleton rather than the frame
     * found for the clicked component.
     */
    private static SaveTableAction save_action;
    private static Brander brander = Brander.getInstance();
    /**
     * Whether notify and volume properties may be enabled; addItems recomputes it on every build
     * from where the clicked component sits, and the single-selection branch of setItemsEnabled
     * applies it.
     */
    private static boolean property_enable = true;

    /**
     * Wraps the menu-bar menu in AbstractMenu so the shared build and enabling code can add to it,
     * then builds and enables in that order. Because addItems returns true on every path, the menu
     * is enabled and setItemsEnabled runs on each call.
     */
    public static void addMenuItems(
            final java.awt.Component component,
            final IMenu menu, 
            final ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        boolean hasItems = addItems(component, amenu, selection);
        menu.setEnabled(hasItems);
        if (hasItems) {
            setItemsEnabled(amenu, selection);
        }
    }

    /**
     * Popup-menu variant of the method above, with the same build-then-enable order over the same
     * shared item fields.
     */
    public static void addMenuItems(
            final java.awt.Component component,
            final IPopupMenu menu, 
            final ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        boolean hasItems = addItems(component, amenu, selection);
        menu.setEnabled(hasItems);
        if (hasItems) {
            setItemsEnabled(amenu, selection);
        }
    }

    /**
     * Re-applies enabling without rebuilding. The wrapper only matches setItemsEnabled's
     * signature, which works on the static item fields and never reads the menu passed in.
     */
    public static void setMenuItemsEnabled(
            final IMenu menu, 
            final ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }

    /**
     * Popup variant; like the one above it changes the items stored by the latest addItems call,
     * so it should follow a build.
     */
    public static void setMenuItemsEnabled(
            final IPopupMenu menu, 
            final ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }

    /**
     * Creates every item, attaches those allowed, and logs through Bug.acl why each other one was
     * left out. Returns true on every path.
     */
    private static boolean addItems(
            final java.awt.Component component, 
            final AbstractMenu amenu, 
            final ISelection selection) {
        boolean mirrorTaskAdded = false;
        boolean snapshotTaskAdded = false;
        boolean replicationTaskAdded = false;
        boolean volumeTaskAdded = false;

        // Actions need an owning frame. A frame component is used as is; any other component is
        // walked up through ComponentUtil to its enclosing frame.
        IFrame mframe;
        if (!(component instanceof IFrame)) {
            mframe = (IFrame)ComponentUtil.getAbstractFrameParent(component);
        } else {
           mframe = (IFrame)component;
        }

        // Notify and properties stay enabled unless the menu comes from a VolumeBox inside an
        // IPanel that is not a VolumeViewPanel. For example, a box inside a VolumeViewPanel, a box
        // with no parent, or any non-VolumeBox component all give true.
        if (component != null && component instanceof VolumeBox) {
            
            Container parentComp = component.getParent();
            if (parentComp != null) {
                if (parentComp instanceof VolumeViewPanel) {
                    // In vol view panel 
                    property_enable = true;
                } else if (parentComp instanceof IPanel) {
                    // In view panel 
                    property_enable = false;
                } else {
                    property_enable = true;
                }
            } else {
               property_enable = true;
            }
        } else {
            property_enable = true;
        }

        Realm realm;
        ManagedObject mobj;
int c = 0;
        if (selection.isEmpty()) {
            Bug.acl("Selection empty can't build Volume menu.");
        }

        // The first selected object supplies the DNS name used for every ACL check and the realm
        // used for role, protocol and product checks, so a multiple selection is judged by that
        // element alone.
        mobj = (ManagedObject)selection.elementAt(0);
        String volumeName = mobj.getDnsName();
        realm = mobj.getRealm();

        // Items are created fresh on every build, each action bound to the same frame and
        // selection, before any permission check, so detached items still exist for
        // setItemsEnabled.
        new_volume = new IMenuItem(new CloneVolumeAction(mframe, selection));
        resize = new IMenuItem(new ResizeVolumeAction(mframe, selection));
        modify = new IMenuItem(new VSVolumeModifyAction(mframe, selection));
        modifyLoad = new IMenuItem(new ModifyVolumeLoadAction(mframe, selection));
        rename = new IMenuItem(new RenameVolumeAction(mframe, selection));

        // In vsadmin realms a different name is used to identify the
        // screen. The internal GUI name is not changed.
        String assignName = "configureAssignAction_NAME";
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            assignName = "configureNVRAssignAction_NAME";
        }
        assign = new IMenuItem(new ConfigureAssignAction(mframe, assignName, selection));
        remove = new IMenuItem(new DeleteVolumeAction(mframe, selection));
        add_mirror = new IMenuItem(new AddMirrorAction(mframe, selection));
        break_mirror = new IMenuItem(new BreakMirrorAction(mframe, selection));
        remove_mirror = new IMenuItem(new DeleteMirrorAction(mframe, selection));
        add_snapshot = new IMenuItem(new AddSnapshotAction(mframe, selection));
        rollback = new IMenuItem(new RollbackVolumeSnapshotAction(mframe, selection));
        remove_snapshot = new IMenuItem(new DeleteSnapshotsAction(mframe, selection));
        new_replication = new IMenuItem(new NewReplicationAction(mframe, selection));
        mark_replication = new IMenuItem(new MarkReplicaAction(mframe, selection));
        promote_replication = new IMenuItem(new PromoteReplicaAction(mframe,
                    selection));
        online = new IMenuItem(new OnlineVolumeAction(mframe, selection));
        offline = new IMenuItem(new OfflineVolumeAction(mframe, selection));
        notify = new IMenuItem(new NotifyVolumeAction(mframe, selection));
        performance =
            new IMenuItem(new ViewVolumeDetailPerformanceAction(mframe,
                        selection));


        volume_properties = new IMenuItem(new VolumePropertiesAction(mframe, selection));

        save_action = new SaveTableAction(MainFrame.getInstance(), selection, "SAVE_TABLE_AS");
        save_table_as = new IMenuItem(save_action);

        ACLPermissions permissions = ACLPermissions.getInstance();

        Volume volume;

        // Clone is shown first, followed by its own separator, only when the showCloneVolumeTask
        // preference is on and the user may run it.
        if (ICommon.up.getBooleanPreference("showCloneVolumeTask")) {
            // Check ACL for new_volume menu item
            if (permissions.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME,
                        volumeName)) {
                amenu.addMenuItem(new_volume);
                amenu.addSeparator();
                volumeTaskAdded = true;
            } else {
                Bug.acl("No ACL permissions for Clone Volume");
            }
        }

        // The cast throws ClassCastException if the first selected object is not a Volume.
        volume = (Volume)mobj;


        // Check ACL for resize volume menu item
        if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
            // vsadmin users get the single Modify item in place of Resize and Modify Load; other
            // roles see each of those two when permitted.
            if (permissions.hasPermission(ACLCommandStrings.MENU_MODIFY_VOLUME,
                        volumeName)) {
                amenu.addMenuItem(modify);
                volumeTaskAdded = true;
            } else {
                Bug.acl("No ACL permissions for Modify Volume");
            }
        } else {
            if (permissions.hasPermission(ACLCommandStrings.MENU_RESIZE_VOLUME,
                        volumeName)) {
                amenu.addMenuItem(resize);
                volumeTaskAdded = true;
            } else {
                Bug.acl("No ACL permissions for Resize Volume");
            }
            
            // Check ACL for modify volume load menu item
            if (permissions.hasPermission(
                        ACLCommandStrings.MENU_MODIFYLOAD_VOLUME, volumeName)) {
                amenu.addMenuItem(modifyLoad);
                volumeTaskAdded = true;
            } else {
                Bug.acl("No ACL permissions for Modify Volume Load");
            }

        }
        



        // notify menu item
        if (permissions.hasPermission(
                        ACLCommandStrings.MENU_NOTIFY_VOLUME, volumeName)) {
            // Notify is attached on permission alone; whether it can be clicked depends on
            // property_enable.
            amenu.addMenuItem(notify);
            volumeTaskAdded = true;
        } else {
                Bug.acl("No ACL permissions for Modify Volume Load");
        }
 
        // Check ACL for rename menu item
        if (permissions.hasPermission(ACLCommandStrings.MENU_RENAME_VOLUME,
                    volumeName)) {
            amenu.addMenuItem(rename);
            volumeTaskAdded = true;
        } else {
                Bug.acl("No ACL permissions for Rename Volume");
        }

        // Check ACL for configure assign menu item
        if (permissions.hasPermission(ACLCommandStrings.MENU_CONFIGURE_ASSIGN,
                volumeName)) {
            // Assign closes the first group of plain volume tasks with a separator, so without
            // assign permission no separator follows Rename.
            amenu.addMenuItem(assign);
            volumeTaskAdded = true;
            // add separator
            amenu.addSeparator();
        } else {
            Bug.acl("Configure Assign menu item not " +
                    "added to Volume Menu because user doesn't have permissions.");
        }


        // Build Mirror Submenu
        mirror_submenu =
            new IMenu(ICommon.resource.getText("mirrorSubMenu_NAME"));
        // Check ACL for add_mirror menu item
        if (permissions.hasPermission(ACLCommandStrings.MENU_ADD_MIRROR,
                    volumeName)) {
            // Each mirror item goes into the submenu when permitted; mirrorTaskAdded records that
            // at least one did, and an empty submenu is never attached.
            mirror_submenu.add(add_mirror);
            mirrorTaskAdded = true;
            volumeTaskAdded = true;
        } else {
            Bug.acl("Add Mirror menu item not added to Volume Menu because user doesn't have permissions.");
        }

        // Check ACL for break_mirror menu item
        if (permissions.hasPermission(ACLCommandStrings.MENU_BREAK_MIRROR,
                    volumeName)) {
            mirror_submenu.add(break_mirror);
            mirrorTaskAdded = true;
            volumeTaskAdded = true;
        } else {
                Bug.acl("Break Mirror menu item not added to Volume Menu because user doesn't have permissions.");
        }

        // Check ACL for remove_mirror menu item
        if (permissions.hasPermission(ACLCommandStrings.MENU_REMOVE_MIRROR,
                    volumeName)) {
            mirror_submenu.add(remove_mirror);
            volumeTaskAdded = true;
            mirrorTaskAdded = true;
        } else {
                Bug.acl("Remove Mirror menu item not added to Volume Menu because user doesn't have permissions.");
        }
        
        // The mirror submenu and its separator are attached only when it holds an item and the
        // realm is not isCysalioSAS.
        if (mirrorTaskAdded && !realm.isCysalioSAS()) {
            amenu.addMenu(mirror_submenu);
            // add separator
            amenu.addSeparator();
        }

        // Build Snapshot submenu
        snapshot_submenu =
            new IMenu(ICommon.resource.getText("snapshotSubMenu_NAME"));
        // Snapshot items are built only when the showSnapshots preference is on.
        if (ICommon.up.getBooleanPreference("showSnapshots")) {
            // Check ACL for add_snapshot menu item
            if (permissions.hasPermission(ACLCommandStrings.MENU_ADD_SNAPSHOT,
                        volumeName)) {
                snapshot_submenu.add(add_snapshot);
                snapshotTaskAdded = true;
                volumeTaskAdded = true;
            } else {
                Bug.acl("Add Snapshot menu item not added to Volume Menu because user doesn't have permissions.");
            }
            // Rollback is offered only when the realm's protocol version passes validateVersion
            // against ROLLBACK_VERSION.
            if (Version.validateVersion(mobj.getRealm().getProtocolVersion(),
                        Version.ROLLBACK_VERSION)) {
                // Check ACL for rollback_snapshot menu item
                if (permissions.hasPermission(
                            ACLCommandStrings.MENU_ROLLBACK_SNAPSHOT,
                            volumeName)) {
                    snapshot_submenu.add(rollback);
                    snapshotTaskAdded = true;
                    volumeTaskAdded = true;
                } else {
                    Bug.acl("No permissions for 'Rollback Snapshot' menu item not added to Volume Menu.");
                }
            }
   
            // Check ACL for remove_snapshot menu item
            if (permissions.hasPermission(ACLCommandStrings.MENU_REMOVE_SNAPSHOT,
                        volumeName)) {
                snapshot_submenu.add(remove_snapshot);
                snapshotTaskAdded = true;
                volumeTaskAdded = true;
            } else {
                Bug.acl("Remove Snapshot menu item not added to Volume Menu " + 
                    "because user doesn't have permissions.");
            }
        }
        // The snapshot submenu is attached only when it has an item, snapshots are shown, the role
        // is not vsadmin and the realm is not isCysalioSAS; otherwise its items exist but stay out
        // of the menu.
        if (snapshotTaskAdded && ICommon.up.getBooleanPreference("showSnapshots")) {
            // The snapshot submenu is not shown to vsadmin users
            if (!mobj.getRealm().getUserRoleValue().equals("vsadmin")) {
                if (!realm.isCysalioSAS()) {
                    amenu.addMenu(snapshot_submenu);
                    // add separator
                    amenu.addSeparator();
                }
            }
        }

        // Build Replication submenu
        replication_submenu =
            new IMenu(ICommon.resource.getText("replicationSubMenu_NAME"));
        // Read once and used twice: when this preference is off, every replication item is added
        // to the submenu regardless of ACL, and the submenu itself is kept out of the menu.
        boolean replicationEnabled = ICommon.up.getBooleanPreference("showReplications");

        // Each replication item needs the realm protocol to pass validateVersion against
        // REPLICATION_1_VERSION. Example: with showReplications off and no permissions the OR
        // still holds, so all three items go into the submenu, but the check below leaves the
        // submenu detached.
        if (Version.validateVersion(mobj.getRealm().getProtocolVersion(), 
                    Version.REPLICATION_1_VERSION)) {
            // Check ACL for replication_volume menu item
            if (permissions.hasPermission(
                        ACLCommandStrings.MENU_NEW_REPLICATION_TASK, volumeName)
                        || !replicationEnabled) {
                replication_submenu.add(new_replication);
                replicationTaskAdded = true;
                volumeTaskAdded = true;
            } else {
                Bug.acl("No permissions for 'New Replication', " + 
                    "menu item not added to Volume Menu.");
            }
        }

        if (Version.validateVersion(mobj.getRealm().getProtocolVersion(), 
                    Version.REPLICATION_1_VERSION)) {
            // Check ACL for mark_replication_volume menu item
            if (permissions.hasPermission(
                        ACLCommandStrings.MENU_REPLICATION_VOLUME_MARK_TASK, volumeName)
                        || !replicationEnabled) {
                replication_submenu.add(mark_replication);
                replicationTaskAdded = true;
                volumeTaskAdded = true;
            } else {
                Bug.acl("No permissions for 'Mark Replica', " + 
                    "menu item not added to Volume Menu.");
            }
        }
   
        if (Version.validateVersion(mobj.getRealm().getProtocolVersion(), 
                    Version.REPLICATION_1_VERSION)) {
            // Check ACL for promote_replication_volume menu item
            if (permissions.hasPermission(
                        ACLCommandStrings.MENU_REPLICATION_VOLUME_PROMOTE_TASK,
                        volumeName) || !replicationEnabled) {
                replication_submenu.add(promote_replication);
                replicationTaskAdded = true;
                volumeTaskAdded = true;
            } else {
                Bug.acl("No permissions for 'Promote Replica', " + 
                    "menu item not added to Volume Menu.");
            }
        }
        // Attached only when at least one replication item was added and replications are shown.
        if (replicationTaskAdded && replicationEnabled) {
            amenu.addMenu(replication_submenu);
            // add separator
            amenu.addSeparator();
        }

        // Check ACL for online_volume menu item
        if (permissions.hasPermission(
                    ACLCommandStrings.MENU_ONLINE_VOLUME, volumeName)) {
            amenu.addMenuItem(online);
            volumeTaskAdded = true;
        } else {
            Bug.acl("Online volume menu item not added to Volume Menu " + 
                    "because user doesn't have permissions.");
        }
            
        // Check ACL for offline_volume menu item
        if (permissions.hasPermission(
                    ACLCommandStrings.MENU_OFFLINE_VOLUME, volumeName)) {
            // Offline ends the online/offline group with a separator, so without offline
            // permission no separator comes before Delete.
            amenu.addMenuItem(offline);
            volumeTaskAdded = true;
            amenu.addSeparator();
        } else {
            Bug.acl("Offline volume menu item not added to Volume Menu " + 
                    "because user doesn't have permissions.");
        }

        // Check ACL for delete_volume menu item
        if (permissions.hasPermission(
                    ACLCommandStrings.MENU_DELETE_VOLUME, volumeName)) {
            amenu.addMenuItem(remove);
            volumeTaskAdded = true;
        } else {
            Bug.acl("Delete Volume menu item not added to Volume Menu because user doesn't have permissions.");
        }

        // view volume performance menu item
        if (permissions.hasPermission(
                    ACLCommandStrings.MENU_VOLUME_PERFORMANCE,
                    volumeName) && ICommon.up.getBooleanPreference("showPerfMonFeature")) {
            // Performance needs both permission and the showPerfMonFeature preference; the
            // separator placed before it starts a group of its own.
            amenu.addSeparator();
            amenu.addMenuItem(performance);
            volumeTaskAdded = true;
        } else {
            Bug.acl("View Performance menu item not added to Volu " + 
                    "me Menu because user doesn't have permissions.");
        }

        // Add save_table_as from the MainFrame
        if (ICommon.up.getBooleanPreference("showSaveTableFeature")) {
            // Save Table As is gated only by the showSaveTableFeature preference, with no ACL
            // check.
            amenu.addMenuItem(save_table_as);
            volumeTaskAdded = true;
        }

        // Properties is attached on every build with no permission or preference check;
        // property_enable governs only whether it can be clicked.
        amenu.addMenuItem(volume_properties);
        return true;
    }


    /**
     * Sets each stored item's enabled state from the selection; the amenu argument is not read. A
     * null or empty selection is logged and leaves every item as it was.
     */
    public static void setItemsEnabled(
            AbstractMenu amenu, 
            ISelection selection) {
        
        Volume volume;
        boolean isVSOptimized;
        int nonNative = 0;

        if (selection == null) {
            Bug.warn("VolumeMenuFactory(setItemsEnabled):: selection is null");
            return;
        }
        int size = selection.size();
        if (size < 1) {
            Bug.warn("VolumeMenuFactory(setItemsEnabled):: selection is empty");
            return;
        } 
        // Short cut to disabling everything.
        if (selection.get(0).isRealmLocked()) {
            // Only the first element's realm lock is checked, and a locked realm ends the method
            // before the size-based branches run.
            doRealmLockedEnable();
            return;
        }

        // With more than one volume selected, every single-volume task is disabled, save_table_as
        // included. Notify, volume_properties and the submenus keep their previous state.
        if (size > 1) {
            if (remove_mirror != null) {
                remove_mirror.setEnabled(false);
            }
            if (remove_snapshot != null) {
                remove_snapshot.setEnabled(false);
            }
            if (add_snapshot != null) {
                add_snapshot.setEnabled(false);
            }
            if (rollback != null) {
                rollback.setEnabled(false);
            }
            if (break_mirror != null) {
                break_mirror.setEnabled(false);
            }
            if (add_mirror != null) {
                add_mirror.setEnabled(false);
            }
            if (new_volume != null ) {
                new_volume.setEnabled(false);
            }
            if (resize != null) {
                resize.setEnabled(false);
            }
            if (modifyLoad != null) {
                modifyLoad.setEnabled(false);
            }
            if (modify != null) {
                modify.setEnabled(false);
            }
            if (rename != null) {
                rename.setEnabled(false);
            }
            if (assign != null) {
                assign.setEnabled(false);
            }
            if (remove != null) {
                remove.setEnabled(false);
            }
            if (online != null) {
                online.setEnabled(false);
            }
            if (offline != null) {
                offline.setEnabled(false);
            }
            if (performance != null) {
                performance.setEnabled(false);
            }
            if (save_table_as != null) {
                save_table_as.setEnabled(false);
            }
            if (mark_replication != null) {
                mark_replication.setEnabled(false);
            }
            if (new_replication != null) {
                new_replication.setEnabled(false);
            }
            if (promote_replication != null) {
                promote_replication.setEnabled(false);
            }
        } else { // Depending on state enable/disable menu items
            // Single selection: the element is cast to Volume, and its realm supplies the
            // initiator and replication counts used below.
            volume = (Volume)selection.elementAt(0);
            Realm realm = volume.getRealm();

            // nonNative is a 0/1 flag. It is 1 for a non-native volume, which later blocks Promote
            // and forces performance off.
            if (!volume.isNative()) {
                nonNative = 1; 
            }
            // Delete Snapshots needs at least one snapshot and at least one closed snapshot; for
            // example, SnapQty 3 with none closed leaves it disabled.
            if (remove_snapshot != null) {
                if (volume.getSnapQty() > 0) {
                    if (volume.hasClosedSnapshot()) {
                        remove_snapshot.setEnabled(true);
                    } else {
                        remove_snapshot.setEnabled(false); 
                    }
                } else {
                    remove_snapshot.setEnabled(false); 
                }
            }
            // Rollback needs a snapshot, isSnapshotRollback false and no replication membership.
            if (rollback != null) {
                if (volume.getSnapQty() > 0  && !volume.isSnapshotRollback() && !volume.isReplicationMember()) {
                    rollback.setEnabled(true);
                } else {
                    rollback.setEnabled(false); 
                }
            }
            // Delete is allowed only for a volume with no snapshots, no open session and no
            // replication membership.
            if (remove != null) {
                if (volume.getSnapQty() <= 0 && !volume.hasOpenSession()
                    && !volume.isReplicationMember()) {
                    remove.setEnabled(true);
                } else {
                    remove.setEnabled(false);
                }
            }

            // Removing or breaking a mirror needs more mirrors than the Volume.minClones
            // preference and an online volume. For example, with minClones 1 an online volume with
            // 2 mirrors enables both, while 1 mirror disables both. Break also needs
            // isSnapshotRollback false.
            int minClones = Common.up.getIntPreference("Volume.minClones");

            if (volume.getMirrorQty() > minClones && volume.isOnline()) {
                if (remove_mirror != null) {
                    remove_mirror.setEnabled(true); 
                }
                if (break_mirror != null) {
                    if (!volume.isSnapshotRollback()) {
                        break_mirror.setEnabled(true); 
                    } else {
                        break_mirror.setEnabled(false); 
                    }
                }
            } else {
                if (remove_mirror != null) {
                    remove_mirror.setEnabled(false); 
                }
                if (break_mirror != null) {
                    break_mirror.setEnabled(false); 
                }
            }
            // Add Mirror needs hasMaximumClones false, no snapshot rollback and a volume that is
            // not offline; this test uses isOffline, whereas the mirror checks above use isOnline.
            if (add_mirror != null) {
                if (!volume.hasMaximumClones() && !volume.isSnapshotRollback() && !volume.isOffline()) {
                    add_mirror.setEnabled(true);
                } else {
                    add_mirror.setEnabled(false); 
                }
            }
            // Add Snapshot is always enabled for a single volume.
            if (add_snapshot != null) {
                add_snapshot.setEnabled(true);
            }
            // A null policy, or one equal to NoPolicy in any letter case, disables Clone; any
            // other string enables it.
            if (new_volume != null) {
                boolean enableNew = true;
                // Cloning needs a volume policy.
                String policy = volume.getPolicy();
                if (policy == null) {
                    enableNew = false;
                } else if (policy.equalsIgnoreCase("NoPolicy")) {
                    enableNew = false;
                }
                new_volume.setEnabled(enableNew);
            }
            // Online and Offline take opposite states from isOnline.
            if (online != null) {
                if (volume.isOnline()) {
                    online.setEnabled(false);
                } else {
                    online.setEnabled(true);
                }
            }

            // The performance state set here is set again by the nonNative check near the end of
            // this branch, and that later value is the one that remains.
            if (offline != null) {
                if (volume.isOnline()) {
                    offline.setEnabled(true);
                    if (performance != null) {
                        performance.setEnabled(true);
                    }
                } else {
                    offline.setEnabled(false);
                    if (performance != null) {
                        performance.setEnabled(false);
                    }
                }
            }

            // VS-optimized volumes cannot be resized, as the resize check below applies.
            isVSOptimized = volume.isVSOptimized();

            // Modify is always enabled for a single volume.
            if (modify != null) {
                modify.setEnabled(true);
            }

            // Resize must be off if slave or master now
            if (resize != null) {
                // Resize is off when any snapshot exists, when the volume is a replication member,
                // or when it is VS-optimized; only a volume with none of these enables it.
                if (volume.getSnapQty() > 0 || volume.isReplicationMember()) {
                    resize.setEnabled(false);
                } else if (isVSOptimized) {
                    resize.setEnabled(false);
                } else {
                    resize.setEnabled(true);
                }
            }
            // Modify Load needs a non-empty load string; null and empty both disable it.
            if (modifyLoad != null) {
                String load = volume.getLoad();
                if (load != null && load.length() != 0) {
                    modifyLoad.setEnabled(true);
                } else {
                    modifyLoad.setEnabled(false);
                }
            }
            // Rename is blocked by an open session or by being a replication target; a replication
            // source may still be renamed.
            if (rename != null) {
                if (!volume.hasOpenSession() && !volume.isReplicationTarget()) {
                    rename.setEnabled(true);
                } else {
                    rename.setEnabled(false);
                } 
            }

            // Assign needs the realm to have initiators and the volume status not to be
            // Formatting, as tested by isFormatting.
            if (assign != null) {
                if (realm.hasInitiators() && !isFormatting(volume)) {
                    assign.setEnabled(true);
                } else {
                    assign.setEnabled(false);
                }
            }
            // Enabled here, then settled near the end of this branch by which tab is selected.
            if (save_table_as != null) {
                save_table_as.setEnabled(true);
            }
            // Mark Replica requires the volume to be neither a replication target nor a source,
            // not in snapshot rollback and not failed.
            if (mark_replication != null) {
                if (!volume.isReplicationTarget()
                    && !volume.isSnapshotRollback()
                    && !volume.isReplicationSource()
                    && !volume.isFailed()
                    ) {
                    mark_replication.setEnabled(true);
                } else {
                    mark_replication.setEnabled(false);
                }
            }
            // The count must be strictly below the maximum. Example: with
            // Replication.maxReplications 4 and the realm already holding 4 replications, New
            // Replication is disabled even for an otherwise eligible volume.
            if (new_replication != null) {
                int maxReplications = 
                    ICommon.up.getIntPreference("Replication.maxReplications");
                if (!volume.isReplicationMember() &&
                    !volume.isSnapshotRollback() &&
                    !volume.isFailed() &&
                    realm.getNumReplications() < maxReplications) 
                {
                    new_replication.setEnabled(true);
                } else {
                    new_replication.setEnabled(false);
                }
            }
            // Promote is only for a native replication target.
            if (promote_replication != null) {
                if (volume.isReplicationTarget() && nonNative == 0) { 
                    promote_replication.setEnabled(true);
                } else {
                    promote_replication.setEnabled(false);
                }
            }
            // Volume is assumed to belong in a Realm for this model.
            replication_submenu.setEnabled(true);

            // Notify and volume_properties take the value computed by the last addItems call, so
            // they are disabled only in the VolumeBox-in-IPanel case.
            if (notify != null) {
                notify.setEnabled(property_enable);
            }
            if (volume_properties != null) {
                volume_properties.setEnabled(property_enable);
            }


            // For a native volume this enables performance whatever its online state, replacing
            // the earlier setting. It also ties the mirror submenu to isOnline and enables the
            // snapshot submenu. For a non-native volume both submenus keep their previous state.
            if (nonNative == 1) {
                performance.setEnabled(false);
            } else {
                if (volume.isOnline()) {
                    mirror_submenu.setEnabled(true);
                } else {
                    mirror_submenu.setEnabled(false);
                }
                snapshot_submenu.setEnabled(true);
                performance.setEnabled(true);
            }

            // Save Table As ends enabled only when the selected main-frame tab is a ViewPanel,
            // replacing the true set earlier.
            Component comp =  MainFrame.getInstance().getSelectedTabComponent();

            if (comp instanceof ViewPanel) {
                save_table_as.setEnabled(true);
            }
            else {
                save_table_as.setEnabled(false);
            }
        } // Single item


    }

    /**
     * If realm is locked disable every volume task.
     */
    private static void doRealmLockedEnable() {
        // Besides save_table_as, notify, volume_properties and the three submenus also keep their
        // previous enabled state here.
        if (remove_mirror != null) {
            remove_mirror.setEnabled(false);
        }
        if (remove_snapshot != null) {
            remove_snapshot.setEnabled(false);
        }
        if (add_snapshot != null) {
            add_snapshot.setEnabled(false);
        }
        if (rollback != null) {
            rollback.setEnabled(false);
        }
        if (break_mirror != null) {
            break_mirror.setEnabled(false);
        }
        if (add_mirror != null) {
            add_mirror.setEnabled(false);
        }
        if (new_volume != null ) {
            new_volume.setEnabled(false);
        }
        if (resize != null) {
            resize.setEnabled(false);
        }
        if (modifyLoad != null) {
            modifyLoad.setEnabled(false);
        }
        if (modify != null) {
            modify.setEnabled(false);
        }
        if (rename != null) {
            rename.setEnabled(false);
        }
        if (assign != null) {
            assign.setEnabled(false);
        }
        if (remove != null) {
            remove.setEnabled(false);
        }
        if (online != null) {
            online.setEnabled(false);
        }
        if (offline != null) {
            offline.setEnabled(false);
        }
        if (performance != null) {
            performance.setEnabled(false);
        }
        if (mark_replication != null) {
            mark_replication.setEnabled(false);
        }
        if (new_replication != null) {
            new_replication.setEnabled(false);
        }
        if (promote_replication != null) {
            promote_replication.setEnabled(false);
        }

        // save_table_as remains enabled as it can be used with multiple selections


    }

    // Used to determine when a volume is in formatting.
    private static boolean isFormatting(Volume vol) {
        // A null status counts as not formatting; otherwise the match against Formatting ignores
        // letter case.
        boolean formatting = false;
        String status = vol.getStatus();
        if (status != null) {
            if (status.equalsIgnoreCase("Formatting")) {
                formatting = true;
            }
        }
        return formatting;
    }
}
