/*
 * Builds the context menu for a selected assigned volume. It offers clone, resize, rename,
 * unassign, delete, mirror add/break/remove, online/offline, snapshot add/remove and performance
 * items. Each item is added only when the ACL grants its permission for the first selected
 * object's DNS name, and clone and the snapshot pair also depend on user preferences. The thirteen
 * items live in static fields recreated by each addItems call. setItemsEnabled then sets them from
 * the selected volume's snapshot count, mirror count, sessions, policy, replication membership and
 * online state. The entry points also set the whole menu's enabled flag to whether anything was
 * added.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.initiatortasks.UnassignAssignedInitiatorAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.snaptasks.AddSnapshotAction;
import cysalio.gui.snaptasks.DeleteSnapshotsAction;
import cysalio.gui.voltasks.AddMirrorAction;
import cysalio.gui.voltasks.BreakMirrorAction;
import cysalio.gui.voltasks.CloneVolumeAction;
import cysalio.gui.voltasks.DeleteMirrorAction;
import cysalio.gui.voltasks.DeleteVolumeAction;
import cysalio.gui.voltasks.OfflineVolumeAction;
import cysalio.gui.voltasks.OnlineVolumeAction;
import cysalio.gui.voltasks.RenameVolumeAction;
import cysalio.gui.voltasks.ResizeVolumeAction;
import cysalio.gui.voltasks.ViewVolumeDetailPerformanceAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class AssignedVolumeMenuFactory {

	private static IMenuItem new_volume;

	private static IMenuItem resize;

	private static IMenuItem rename;

	private static IMenuItem unassign;

	private static IMenuItem remove;

	private static IMenuItem add_mirror;

	private static IMenuItem remove_mirror;

	private static IMenuItem break_mirror;

	private static IMenuItem add_snapshot;

	private static IMenuItem remove_snapshot;

	private static IMenuItem online;

	private static IMenuItem offline;

	private static IMenuItem performance;

	/**
	 * Entry point to add menu items
	 */
	public static void addMenuItems(Component c, IMenu menu,
			ISelection selection) {
		AbstractMenu menuWrapper = new AbstractMenu(menu);
		boolean added = addItems(c, menuWrapper, selection);
		// An empty selection, or a user who passes no permission check, leaves the whole menu
		// disabled and skips the enable pass.
		menu.setEnabled(added);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}
	}

	public static void addMenuItems(Component c, IPopupMenu menu,
			ISelection selection) {
		AbstractMenu menuWrapper = new AbstractMenu(menu);
		boolean added = addItems(c, menuWrapper, selection);
		menu.setEnabled(added);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}
	}

	/**
	 * Acts on the static items from the last build rather than on items found in the given menu.
	 */
	public static void setMenuItemsEnabled(IMenu m, ISelection selection) {
		setItemsEnabled(new AbstractMenu(m), selection);
	}

	public static void setMenuItemsEnabled(IPopupMenu m, ISelection selection) {
		setItemsEnabled(new AbstractMenu(m), selection);
	}

	private static boolean addItems(Component c, AbstractMenu menu,
			ISelection selection) {
		IFrame parent;
		if (!(c instanceof IFrame)) {
			parent = ComponentUtil.getAbstractFrameParent(c);
		} else {
			parent = (IFrame) c;
		}

		boolean added = false;
		if (selection.isEmpty()) {
			Bug.acl("Selection empty when attempting to build Volume menu.");
			return added;
		}

		// The first selected object's DNS name is the resource for every permission check below.
		String dnsName = selection.elementAt(0).getDnsName();

		// All thirteen items are created before any permission check, so every field points at a
		// fresh item even if that item never reaches the menu. The enable pass may therefore
		// toggle items the user cannot see.
		new_volume = new IMenuItem(new CloneVolumeAction(parent, selection));
		resize = new IMenuItem(new ResizeVolumeAction(parent, selection));
		rename = new IMenuItem(new RenameVolumeAction(parent, selection));
		unassign = new IMenuItem(new UnassignAssignedInitiatorAction(parent,
				selection, false));
		remove = new IMenuItem(new DeleteVolumeAction(parent, selection));
		add_mirror = new IMenuItem(new AddMirrorAction(parent, selection));

		break_mirror = new IMenuItem(new BreakMirrorAction(parent, selection));
		remove_mirror = new IMenuItem(
				new DeleteMirrorAction(parent, selection));
		add_snapshot = new IMenuItem(new AddSnapshotAction(parent, selection));
		remove_snapshot = new IMenuItem(new DeleteSnapshotsAction(parent,
				selection));
		online = new IMenuItem(new OnlineVolumeAction(parent, selection));
		offline = new IMenuItem(new OfflineVolumeAction(parent, selection));
		performance = new IMenuItem(new ViewVolumeDetailPerformanceAction(
				parent, selection));

		ACLPermissions aclp = ACLPermissions.getInstance();

		// Clone needs both the showCloneVolumeTask preference and the ACL permission, and it is
		// followed by its own separator.
		if (ICommon.up.getBooleanPreference("showCloneVolumeTask")) {
			if (aclp.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME, dnsName)) {
				menu.addMenuItem(new_volume);
				menu.addSeparator();
				added = true;
			} else {
				Bug.acl("Clone Volume ACL permissions problem");
			}
		}
		// Add resize volume to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_RESIZE_VOLUME, dnsName)) {
			menu.addMenuItem(resize);
			added = true;
		} else {
			Bug.acl("Resize Volume ACL permissions problem");
		}
		// Add rename volume to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_RENAME_VOLUME, dnsName)) {
			menu.addMenuItem(rename);
			added = true;
		} else {
			Bug.acl("Rename Volume ACL permissions problem");
		}
		// Add unassign to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_CONFIGURE_ASSIGN, dnsName)) {
			menu.addMenuItem(unassign);
			added = true;
			// Separators follow unassign, delete, remove-mirror, offline and remove-snapshot. A
			// group therefore gets its divider only when its last item passes its check; if that
			// item is skipped, the group runs into the next one.
			menu.addSeparator();
		} else {
			Bug.acl("New Configure Assign permissions problem");
		}

		// Add remove volume to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_DELETE_VOLUME, dnsName)) {
			menu.addMenuItem(remove);
			added = true;
			menu.addSeparator();
		} else {
			Bug.acl("Delete Volume ACL permissions problem");
		}

		// Add add mirror to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_ADD_MIRROR, dnsName)) {
			menu.addMenuItem(add_mirror);
			added = true;
		} else {
			Bug.acl("Add Mirror ACL permissions problem");
		}
		// Add break mirror to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_BREAK_MIRROR, dnsName)) {
			menu.addMenuItem(break_mirror);
			added = true;
		} else {
			Bug.acl("Break Mirror ACL permissions problem");
		}
		// Add remove mirror to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_REMOVE_MIRROR, dnsName)) {
			menu.addMenuItem(remove_mirror);
			added = true;
			menu.addSeparator();
		} else {
			Bug.acl("Remove Mirror ACL permissions problem");
		}

		// Add online to volume menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_ONLINE_VOLUME, dnsName)) {
			menu.addMenuItem(online);
			added = true;
		} else {
			Bug.acl("Online volume ACL permissions problem");
		}
		// Add offline to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_OFFLINE_VOLUME, dnsName)) {
			menu.addMenuItem(offline);
			added = true;
			menu.addSeparator();
		} else {
			Bug.acl("Offline volume ACL permissions problem");
		}

		// To disable Snapshot UI, set showSnapshots preference to false.
		if (ICommon.up.getBooleanPreference("showSnapshots")) {
			// Add add snapshot to menu if user has permissions
			if (aclp.hasPermission(ACLCommandStrings.MENU_ADD_SNAPSHOT, dnsName)) {
				menu.addMenuItem(add_snapshot);
				added = true;
			} else {
				Bug.acl("Add Snapshot ACL permission problem");
			}
			// Add remove snapshot to menu if user has permissions
			if (aclp.hasPermission(ACLCommandStrings.MENU_REMOVE_SNAPSHOT,
					dnsName)) {
				menu.addMenuItem(remove_snapshot);
				menu.addSeparator();
				added = true;
			} else {
				Bug.acl("Remove Snapshot ACL permissions problem");
			}
		}

		// Add performance to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_VOLUME_PERFORMANCE,
				dnsName)) {
			menu.addMenuItem(performance);
			added = true;
		} else {
			Bug.acl("View volume Performance ACL permissions problem");
		}

		return (added);
	}

	/**
	 * Every item is null-checked because each field is null until the first addItems call. With
	 * more than one selected object, everything is disabled. With one, the object is cast to
	 * AssignedVolume, and its Volume decides each item independently of the others.
	 */
	public static void setItemsEnabled(AbstractMenu amenu,
			ISelection selection) {
		int size = selection.size();
		if (remove != null)
			remove.setEnabled(true);

		if (size > 1) {
			if (remove_mirror != null)
				remove_mirror.setEnabled(false);
			if (remove_snapshot != null)
				remove_snapshot.setEnabled(false);
			if (add_snapshot != null)
				add_snapshot.setEnabled(false);
			if (break_mirror != null)
				break_mirror.setEnabled(false);
			if (add_mirror != null)
				add_mirror.setEnabled(false);
			if (new_volume != null)
				new_volume.setEnabled(false);
			if (resize != null)
				resize.setEnabled(false);
			if (rename != null)
				rename.setEnabled(false);
			if (unassign != null)
				unassign.setEnabled(false);
			if (remove != null)
				remove.setEnabled(false);
			if (online != null)
				online.setEnabled(false);
			if (offline != null)
				offline.setEnabled(false);
			if (performance != null)
				performance.setEnabled(false);
		} else {

			AssignedVolume amo = (AssignedVolume) selection.elementAt(0);
			Volume vol = amo.getVolume();

			if (remove_snapshot != null) {
				// Remove-snapshot needs at least one snapshot and hasClosedSnapshot reporting
				// true. For example, a snap quantity of 3 with hasClosedSnapshot false leaves it
				// disabled.
				if (vol.getSnapQty().intValue() > 0) {
					if (vol.hasClosedSnapshot()) {
						remove_snapshot.setEnabled(true);
					} else
						remove_snapshot.setEnabled(false);
				} else
					remove_snapshot.setEnabled(false);
			}
			if (remove != null) {
				// Deleting the volume requires zero snapshots and no open session. A single
				// snapshot is enough to disable delete.
				if (vol.getSnapQty().intValue() > 0 || vol.hasOpenSession() == true) {
					remove.setEnabled(false);
				} else
					remove.setEnabled(true);
			}

			if (add_snapshot != null)
				add_snapshot.setEnabled(false);

			// If Volume has mirror members (more than 1)
			if (vol.getMirrorQty().intValue() > 1) {
				// Remove and break follow the same rule: a mirror count of exactly 1 disables
				// both, and only 2 or more enables them.
				if (remove_mirror != null)
					remove_mirror.setEnabled(true);
				if (break_mirror != null)
					break_mirror.setEnabled(true);
			} else {
				if (remove_mirror != null)
					remove_mirror.setEnabled(false);
				if (break_mirror != null)
					break_mirror.setEnabled(false);
			}

			if (add_mirror != null) {
				// Adding a mirror stays possible until hasMaximumClones reports true.
				if (vol.hasMaximumClones())
					add_mirror.setEnabled(false);
				else
					add_mirror.setEnabled(true);
			}

			if (add_snapshot != null)
				add_snapshot.setEnabled(true);
			// Clone is only enabled when the volume has a policy
			if (new_volume != null) {
				// A null policy is treated as "NoPolicy". The comparison ignores case, so
				// "NOPOLICY" also disables clone, while any other policy name enables it.
				String policy = vol.getPolicy();
				if (policy == null) {
					policy = "NoPolicy";
				}

				boolean enableIt = true;
				if (policy.equalsIgnoreCase("NoPolicy"))
					enableIt = false;
				new_volume.setEnabled(enableIt);
			}

			// Online and offline mirror each other: an online volume enables only offline, and an
			// offline volume enables only online.
			if (online != null) {
				if (vol.isOnline())
					online.setEnabled(false);
				else
					online.setEnabled(true);
			}
			if (offline != null) {
				if (vol.isOnline())
					offline.setEnabled(true);
				else
					offline.setEnabled(false);
			}
			// Resize is blocked by any snapshot or by replication membership, so a volume with
			// zero snapshots that is not a replication member can be resized.
			if (resize != null) {
				if (vol.getSnapQty().intValue() > 0
						|| vol.isReplicationMember())
					resize.setEnabled(false);
				else
					resize.setEnabled(true);
			}
			// Rename and unassign share one rule: both are disabled while the volume has an open
			// session, and both are enabled otherwise.
			if (rename != null) {
				if (vol.hasOpenSession())
					rename.setEnabled(false);
				else
					rename.setEnabled(true);
			}
			if (unassign != null) {
				if (vol.hasOpenSession())
					unassign.setEnabled(false);
				else
					unassign.setEnabled(true);
			}
			// Performance viewing has no state condition and is enabled for any single selected
			// volume.
			if (performance != null) {
				performance.setEnabled(true);
			}
		}
	}
}
