/*
 * Builds the Acknowledge and Clear alert menu items for a selection and sets their enabled state.
 * addItems creates both items as static fields, bound to the owning frame and the selection. It
 * adds each item only if ACLPermissions grants that item's command for the first selected object's
 * DNS name. setItemsEnabled then acts on those same static items, so addItems must have run first.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.gui.alerttasks.AcknowledgeAlertAction;
import cysalio.gui.alerttasks.ClearAlertAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class AlertMenuFactory {

	// menu items
	private static IMenuItem acknowledge;
	private static IMenuItem clear;
	
	public static void addMenuItems(Component parent,
									IMenu menu,
									ISelection selection) {
		
		AbstractMenu abstract_menu = new AbstractMenu(menu);
		
		if (addItems(parent, abstract_menu, selection)) {
			setItemsEnabled(abstract_menu, selection);
		}
	}
	
	public static void addMenuItems(Component parent,
									IPopupMenu pop_menu,
									ISelection selection) {
		
		AbstractMenu abstract_menu = new AbstractMenu(pop_menu);
		
		if (addItems(parent, abstract_menu, selection)) {
			setItemsEnabled(abstract_menu, selection);
		} 
	}

	public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
		AbstractMenu a_menu = new AbstractMenu(menu);
		setItemsEnabled(a_menu, selection);
	}

	public static void setMenuItemsEnabled(IPopupMenu pop_menu, ISelection selection) {
		AbstractMenu a_menu = new AbstractMenu(pop_menu);

		setItemsEnabled(a_menu, selection);
	}

	private static boolean addItems(Component parent,
									AbstractMenu abs_menu,
									ISelection selection) {
		
		
		IFrame abs_frame;

		if (parent instanceof IFrame)
			abs_frame = (IFrame)parent;
		else
			abs_frame = ComponentUtil.getAbstractFrameParent(parent);
	
		boolean item_added = false;
		
		// An empty selection adds nothing and returns false, so the caller skips setItemsEnabled.
		if (selection.isEmpty()) {
			Bug.warn("AlertMenuFactory(addItems):: " +
						"selection is null");
			return(item_added);
		}
		// Only the first selected object is consulted, and its DNS name scopes both permission
		// checks below.
		ManagedObject cur_obj = (ManagedObject)selection.elementAt(0);
		
		String dnsname = cur_obj.getDnsName();
		
		// New items are built on every call and replace the static ones, so enablement applies to
		// the items from the latest addItems.
		acknowledge = new IMenuItem(new AcknowledgeAlertAction(abs_frame, selection));
		clear = new IMenuItem(new ClearAlertAction(abs_frame, selection));
		
		ACLPermissions perms = ACLPermissions.getInstance();
		
		// menu items are only added if the permissions permit
		if (perms.hasPermission(ACLCommandStrings.MENU_ALERT_ACKNOWLEDGE, dnsname)) {
			abs_menu.addMenuItem(acknowledge);
			item_added = true;
		} else {
			Bug.acl("Acknowledge Alert menu item - no permissions") ;
		}
		
		// The two permissions are checked independently, so item_added is true when at least one
		// of the two items was added.
		if (perms.hasPermission(ACLCommandStrings.MENU_ALERT_CLEAR, dnsname)) {
			abs_menu.addMenuItem(clear);
			item_added = true;
		} else {
			Bug.acl("Clear Alert menu item - no permissions");
		}
	
		return(item_added);
	}
	
	public static void setItemsEnabled(AbstractMenu pmenu, ISelection selection) {
		if (selection == null) {
			Bug.warn("AlertMenuFactory(setItemsEnabled):: " +
						"selection is null");
			return;
		}
		
		int selsize = selection.size();
		
		if (selsize < 1) {
			Bug.warn("AlertMenuFactory(setItemsEnabled):: " +
						"selection is empty");
			return;
		}
		
		// The checks run in order: a realm-locked first object disables both items, and so does
		// any multi-selection. For example, two selected alerts give selsize 2, and both items end
		// up off.
		ManagedObject first = (ManagedObject)selection.elementAt(0);
		if (first.isRealmLocked()) {
			acknowledge.setEnabled(false);
			clear.setEnabled(false);
		} else if (selsize > 1){
			acknowledge.setEnabled(false);
			clear.setEnabled(false);
		} else if (first instanceof Alert) {
			/* one selection only and its an alert */
			Alert al = (Alert)first;
			
			// Acknowledge is only ever turned off here, so an unacknowledged alert leaves it in
			// whatever state it already had.
			if (al.isAcknowledged()) {
				/* alert is already acknowledged */
				acknowledge.setEnabled(false);
			}
			
			// Clear is enabled only for alerts that are not auto-clearable. For example, an
			// acknowledged, auto-clearable alert ends with both items disabled.
			if (!al.isAutoClearable()) {
				/* alert can be cleared even if not acknowledged */
				clear.setEnabled(true);
			} else {
				clear.setEnabled(false);
			}
		} else {
			acknowledge.setEnabled(true);
			clear.setEnabled(true);
		}
	}
}
