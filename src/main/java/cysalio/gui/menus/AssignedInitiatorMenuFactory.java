/*
 * Builds the context menu for a selected assigned initiator. It adds modify-alias, unassign and
 * remove items, each only when the ACL grants the matching permission for the first selected
 * object's DNS name, and then enables or disables them from that object's state. The three items
 * live in static fields that addItems recreates on every call and setItemsEnabled later reads.
 * Because of that, setItemsEnabled or setMenuItemsEnabled must run after at least one build. Both
 * public entry points wrap a menu or popup menu in an AbstractMenu and run the enable pass only
 * when something was added.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.initiatortasks.ModifyInitiatorAliasAction;
import cysalio.gui.initiatortasks.RemoveInitiatorAction;
import cysalio.gui.initiatortasks.UnassignAssignedInitiatorAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class AssignedInitiatorMenuFactory {

	/**
	 * These items are shared by every menu this factory fills. Each build reassigns them, so later
	 * enable passes act on the items from the most recent build.
	 */
	private static IMenuItem remove_initiator;

	private static IMenuItem modify_initiator;

	private static IMenuItem unassign;

	/**
	 * Entry point to add menu items
	 */
	public static void addMenuItems(Component c, IMenu menu,
			ISelection selection) {
		// When the selection is empty or every permission check fails, nothing is added and the
		// static items from any earlier build are left untouched.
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

	/**
	 * Re-runs the enable pass for a menu that is already built. The items toggled are the static
	 * fields from the last build, not items read back from the menu.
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
		// A component that is not itself a frame is resolved to its enclosing frame, which then
		// owns every action created below.
		if (!(c instanceof IFrame)) {
			parent = ComponentUtil.getAbstractFrameParent(c);
		} else {
			parent = (IFrame) c;
		}

		boolean added = false;
		if (selection.isEmpty()) {
			Bug
					.warn("AssignedInitiatorMenuFactory(addItems):: sel ction is empty");
			return added;
		}
		// Only the first selected object matters here: its DNS name keys every ACL check and its
		// realm decides the labels.
		ManagedObject mo = (ManagedObject) selection.get(0);
		String dnsName = mo.getDnsName();

		// Determine menus based on user role.
		String removeActionKey = "removeInitiatorAction_INITIATOR_NAME";
		String modifyActionKey = "modifyInitiatorAliasAction_NAME";
		// The action keys pick the item labels. A realm whose user role is "vsadmin" switches both
		// keys to the NVR variants; an object with no realm keeps the initiator keys.
		Realm realm = mo.getRealm();
		if (realm != null) {
			String role = realm.getUserRoleValue();
			if (role.equals("vsadmin")) {
				removeActionKey = "removeNVRAction_NVR_NAME";
				modifyActionKey = "modifyNVRAliasAction_NAME";
			}
		}

		modify_initiator = new IMenuItem(new ModifyInitiatorAliasAction(parent,
				selection, modifyActionKey));
		remove_initiator = new IMenuItem(new RemoveInitiatorAction(parent,
				selection, removeActionKey));
		unassign = new IMenuItem(new UnassignAssignedInitiatorAction(parent,
				selection, true));

		ACLPermissions aclp = ACLPermissions.getInstance();
		// Add modify initiator to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_MODIFY_INITIATOR, dnsName)) {
			menu.addMenuItem(modify_initiator);
			added = true;
		} else {
			Bug
					.acl("Cannot add modify initiator, no user permissions");
		}

		// Add unassign to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_UNASSIGN_INITIATOR,
				dnsName)) {
			menu.addMenuItem(unassign);
			added = true;
		} else {
			Bug
					.acl("Cannot add unassign initiator, no user permissions");
		}

		// Add remove initiator to menu if user has permissions
		if (aclp.hasPermission(ACLCommandStrings.MENU_DELETE_INITIATOR, dnsName)) {
			// The separator is added only together with the remove item, so it always sits
			// directly above remove.
			menu.addSeparator();
			menu.addMenuItem(remove_initiator);
			added = true;
		} else {
			Bug
					.acl("Cannot add remove initiator, no user permissions");
		}

		return (added);
	}

	public static void setItemsEnabled(AbstractMenu amenu,
			ISelection selection) {
		if (selection == null) {
			Bug
					.warn("AssignedInitiatorMenuFactory(setItemsEnabled):: selection is null");
			return;
		}

		// A null or empty selection only logs a warning and keeps the items in their current
		// state.
		int size = selection.size();
		if (size < 1) {
			Bug
					.warn("AssignedInitiatorMenuFactory(setItemsEnabled):: selection is empty");
			return;
		}

		// Get selected Initiator
		ManagedObject mo = selection.elementAt(0);

		// A realm-locked first object disables all three items before size or type is considered.
		// With several objects, an Initiator first element also disables all three, and any other
		// type changes nothing.
		if (mo.isRealmLocked() == true) {
			remove_initiator.setEnabled(false);
			modify_initiator.setEnabled(false);
			unassign.setEnabled(false);
		} else if (size > 1) {
			if (mo instanceof Initiator) {
				remove_initiator.setEnabled(false);
				modify_initiator.setEnabled(false);
				unassign.setEnabled(false);
			} else { // menu is empty
			}
		} else {
			// For a single Initiator, modify is always enabled, while remove and unassign are
			// enabled only when no volume is connected. For example, getVolumeConnected returning
			// true leaves only modify usable.
			if (mo instanceof Initiator) {
				Initiator initiator = (Initiator) mo;
				String name = initiator.getDnsName();
				Boolean volumeConnected = initiator.getVolumeConnected();
				if (volumeConnected) {
					remove_initiator.setEnabled(false);
				} else {
					remove_initiator.setEnabled(true);
				}
				modify_initiator.setEnabled(true);

				if (volumeConnected) {
					unassign.setEnabled(false);
				} else {
					unassign.setEnabled(true);
				}
			} else { // menu is empty
			}
		}
	}
}
