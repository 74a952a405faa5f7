/*
 * Builds the context menu for a selected assigned snapshot, with an unassign item and a
 * delete-snapshot item. Each item is added only when the ACL grants its permission for the first
 * selected object's DNS name. addItems creates both items in static fields, and setItemsEnabled
 * then toggles them. A multi-object selection disables both; for a single AssignedSnapshot, both
 * are enabled only when its snapshot has no open session. The entry points run the enable pass
 * only if addItems added at least one item.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.gui.initiatortasks.UnassignAssignedInitiatorAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.snaptasks.DeleteSnapshotAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class AssignedSnapshotMenuFactory {

	/**
	 * Both fields stay null until the first build, and every later addItems call replaces them.
	 */
	private static IMenuItem unassign;

	private static IMenuItem delete;

	/**
	 * Entry point to add menu items
	 */
	public static void addMenuItems(Component c, IMenu menu,
			ISelection selection) {
		AbstractMenu menuWrapper = new AbstractMenu(menu);
		boolean added = addItems(c, menuWrapper, selection);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}
	}

	/**
	 * Entry point to add menu items
	 */
	public static void addMenuItems(Component c, IPopupMenu menu,
			ISelection selection) {
		AbstractMenu menuWrapper = new AbstractMenu(menu);
		boolean added = addItems(c, menuWrapper, selection);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}
	}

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
			// An empty selection returns false, so the caller skips the enable pass entirely.
			Bug.acl("SelectionList empty when attempting to build Snapshot menu.");
			return added;
		}

		String dnsName = selection.get(0).getDnsName();

		// The unassign action gets false here, whereas the initiator menu passes true for the same
		// action class.
		unassign = new IMenuItem(new UnassignAssignedInitiatorAction(parent,
				selection, false));
		delete = new IMenuItem(new DeleteSnapshotAction(parent, selection));

		ACLPermissions aclp = ACLPermissions.getInstance();
		// Add unassign to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_CONFIGURE_ASSIGN, dnsName)) {
			// Unassign is gated by the configure-assign permission, the same key that gates
			// unassign in the volume menu.
			menu.addMenuItem(unassign);
			added = true;
		} else {
			Bug
					.acl("Unassign Snapshot menu item not added to Snapshot Menu because user doesn't have permissions.");
		}
		// Add delete snapshot to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_DELETE_VOLUME, dnsName)) {
			menu.addMenuItem(delete);
			added = true;
		} else {
			Bug
					.acl("Delete Snapshot menu item not added to Snapshot Menu because user doesn't have permissions.");
		}
		return (added);
	}

	/**
	 * With more than one object, both items are disabled whatever their state. Otherwise the
	 * single element is cast to AssignedSnapshot and the items are used without null checks, so
	 * addItems must already have run.
	 */
	public static void setItemsEnabled(AbstractMenu amenu,
			ISelection selection) {
		if (selection.size() > 1) {
			if (unassign != null) {
				unassign.setEnabled(false);
			}
			if (delete != null) {
				delete.setEnabled(false);
			}
		} else {
			// only one assigned snapshot in the selection
			AssignedSnapshot amo = (AssignedSnapshot) selection.elementAt(0);

			// Can only unassign or delete if the snapshot has no open session
			if (amo.getSnapshot().hasOpenSession()) {
				// An open session on the underlying snapshot blocks both actions together. Without
				// one, both are enabled together.
				unassign.setEnabled(false);
				delete.setEnabled(false);
			} else {
				unassign.setEnabled(true);
				delete.setEnabled(true);
			}
		}
	}
}
