/*
 * Builds the single disk group menu, for a menu bar menu or a popup, from a selection of
 * VirtualDisk objects. addItems creates one action item per disk group task and stores each in a
 * static field. It adds the items that the user's permissions on the first object's DNS name
 * allow, with separators between groups, and always adds the properties item. setItemsEnabled
 * reads the same fields and sets items from the selection size, the realm lock, and the first
 * disk's RAID type and scan state, so it depends on addItems having run first. Modify and move
 * items are created but never added.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.diskgrouptasks.DeleteDiskGroupAction;
import cysalio.gui.diskgrouptasks.DiskGroupPropertiesAction;
import cysalio.gui.diskgrouptasks.ModifyDiskGroupAction;
import cysalio.gui.diskgrouptasks.MoveDiskGroupAction;
import cysalio.gui.diskgrouptasks.OnlineDiskGroupAction;
import cysalio.gui.diskgrouptasks.RenameDiskGroupAction;
import cysalio.gui.diskgrouptasks.StartParityScanDGAction;
import cysalio.gui.diskgrouptasks.StopParityScanDGAction;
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

public class DiskGroupMenuFactory {
	private static IMenuItem rename;
	private static IMenuItem delete;
	private static IMenuItem modify;
	private static IMenuItem move;
	private static IMenuItem start_parityscan;
	private static IMenuItem stop_parityscan;
	private static IMenuItem online;
	private static IMenuItem diskgroup_properties;
	
	public static void addMenuItems(Component comp, IMenu menu, ISelection selection) {
 		AbstractMenu menuWrapper = new AbstractMenu(menu);		
		boolean added = addItems(comp, menuWrapper, selection);
		menu.setEnabled(added);
		if(added)
			setItemsEnabled(menuWrapper, selection);
	}
	
	/**
	 * Popup variant, behaving like the menu bar variant: the popup is disabled only when addItems
	 * returns false, which only an empty selection causes.
	 */
	public static void addMenuItems(Component comp, IPopupMenu menu, ISelection selection) {
		final AbstractMenu menuWrapper = new AbstractMenu(menu);
		boolean added=addItems(comp, menuWrapper, selection);
		menu.setEnabled(added);
		if(added)
			setItemsEnabled(menuWrapper, selection);
	}
	
	/**
	 * Applies the enable rules to the items from the last addItems call without rebuilding them.
	 */
	public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
		setItemsEnabled(new AbstractMenu(menu), selection);
	}
	
	public static void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
		setItemsEnabled(new AbstractMenu(menu), selection);
	}
	
	private static boolean addItems(Component comp, AbstractMenu menu, ISelection selection) {
		final IFrame frame = (comp instanceof IFrame) ? (IFrame)comp : ComponentUtil.getAbstractFrameParent(comp);
        // An empty selection adds no items. Otherwise the first selected object is read,
        // and it must be a VirtualDisk or the cast throws.
        List diskgroup_objects = selection.getSelection();
		if (diskgroup_objects.isEmpty()) {
			Bug.warn("DiskMenuFactory(addItems):: selection is empty");
			return false;
		}
		ManagedObject mo = (ManagedObject)diskgroup_objects.get(0);
		VirtualDisk ls = (VirtualDisk)mo;
		String dnsName = mo.getDnsName();
		
		// All eight items are built only after the empty check, so a call with an empty selection
		// leaves the previous items in the fields.
		rename = new IMenuItem(new RenameDiskGroupAction(frame, selection));
		modify = new IMenuItem(new ModifyDiskGroupAction(frame, selection));
		online = new IMenuItem(new OnlineDiskGroupAction(frame, selection));
		delete = new IMenuItem(new DeleteDiskGroupAction(frame, selection));
		move = new IMenuItem(new MoveDiskGroupAction(frame, selection));
		start_parityscan = new IMenuItem(new StartParityScanDGAction(frame,selection));
		stop_parityscan = new IMenuItem(new StopParityScanDGAction(frame,selection));
		diskgroup_properties = new IMenuItem(new DiskGroupPropertiesAction(frame, selection));
		
		ACLPermissions acl = ACLPermissions.getInstance();
		boolean something_added = false;

		/*
		 * Verify that the selection is non-empty
		 */
		if (diskgroup_objects.isEmpty())
			Bug.warn("DiskMenuFactory(addItems):: selection is empty");
        
		if (acl.hasPermission(ACLCommandStrings.MENU_RENAME_DISKGROUP, dnsName)) {
			menu.addMenuItem(rename);
			something_added = true;
		} else {
			Bug.acl("Rename Diskgroup menu item not added to Diskgroup Menu because user doesn't " +
					"have permissions.");
		}
		// The online and delete items each bring their own leading separator, so a missing
		// permission also drops its separator; the separators before the parity scan pair and
		// before properties are always added.
		if (acl.hasPermission(ACLCommandStrings.MENU_ONLINE_DISKGROUP, dnsName)) {
			menu.addSeparator();
			menu.addMenuItem(online);
			something_added = true;
		} else {
			Bug.acl("No permissions for online diskgroup");
		}		
		if (acl.hasPermission(ACLCommandStrings.MENU_DELETE_DISKGROUP, dnsName)) {
			menu.addSeparator();
			menu.addMenuItem(delete);
			something_added = true;
		} else {
			Bug.acl("No permissions for delete diskgroup");
		}
		
		menu.addSeparator();
		if (acl.hasPermission(ACLCommandStrings.MENU_START_PSCAN_DISKGROUP, dnsName)) {
			menu.addMenuItem(start_parityscan);
			something_added = true;
		} else {
			Bug.acl("No permissions for start parity scan diskgroup");
		}		
		if (acl.hasPermission(ACLCommandStrings.MENU_STOP_PSCAN_DISKGROUP, dnsName)) {
			menu.addMenuItem(stop_parityscan);
			something_added = true;
		} else {
			Bug.acl("No permissions for stop parity scan diskgroup");
		}
		menu.addSeparator();
		menu.addMenuItem(diskgroup_properties);
		
		// The result is true for every non-empty selection because the properties item is always
		// added; something_added is set along the way but does not decide the result.
		return true;
	}
	
	/**
	 * When the first selected object's realm is locked, only move is disabled. With an unlocked
	 * realm, a multi-selection disables every task item except properties, and a single selection
	 * enables the basic tasks and sets the parity scan pair from the disk.
	 */
	public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
		if (selection == null) {
			Bug.warn("DiskGroupMenuFactory(setItemsEnabled):: selection is null");
			return;
		}
		int size = selection.size();
		if (size < 1) {
			Bug.warn("DiskGroupMenuFactory(setItemsEnabled):: selection is empty");
			return;
		}
		
		VirtualDisk disk = null;
		if (selection.get(0).isRealmLocked()) {
			move.setEnabled(false);
		} else {
			if (size > 1) {
				rename.setEnabled(false);
				move.setEnabled(false);
				modify.setEnabled(false);
				delete.setEnabled(false);
				online.setEnabled(false);
				
				start_parityscan.setEnabled(false);
				stop_parityscan.setEnabled(false);			} else {
				// Only a single selection reaches this cast, which needs the element to be a
				// VirtualDisk.
				disk = (VirtualDisk)selection.elementAt(0);
				rename.setEnabled(true);
				modify.setEnabled(true);
				move.setEnabled(true);
				delete.setEnabled(true);
				online.setEnabled(true);
				
				// Parity scan applies only to RAID5, RAID50, RAID6 and RAID60: for these, a scan
				// state of Idle or Complete in any case enables start and disables stop, and any
				// other state does the reverse; for example, RAID6 with state "idle" enables only
				// start, and a RAID1 group disables both.
				String type = disk.getVDiskType();
				if ("RAID6".equals(type) || "RAID60".equals(type) || "RAID5".equals(type) || "RAID50".equals(type)) {
					if (disk.getVDiskScanState().equalsIgnoreCase("Idle") || disk.getVDiskScanState().equalsIgnoreCase("Complete")) {
						start_parityscan.setEnabled(true);
						stop_parityscan.setEnabled(false);
					} else {
						start_parityscan.setEnabled(false);
						stop_parityscan.setEnabled(true);					
					}
				} else {
					start_parityscan.setEnabled(false);
					stop_parityscan.setEnabled(false);
				}
			}
		} 
	}
}
