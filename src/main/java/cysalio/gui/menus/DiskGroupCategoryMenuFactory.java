/*
 * Builds the disk group category menu, for a menu bar menu or a popup, with a New Disk Group item
 * and an optional Save Table As item. addItems creates both items against the current selection
 * and keeps them in static fields. setItemsEnabled later reads the New Disk Group field, so it
 * relies on addItems having run first. Only the first selected object is used, both for the DNS
 * name in the permission check and for its realm lock state.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.diskgrouptasks.NewDiskGroupAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class DiskGroupCategoryMenuFactory {
	private static IMenuItem new_diskgroup;
	private static IMenuItem save_table_as;
	private static SaveTableAction save_action = null;
	
	public static void addMenuItems(Component comp, IMenu menu, ISelection selection) {
		AbstractMenu menuWrapper = new AbstractMenu(menu);		
		boolean added = addItems(comp, menuWrapper, selection);
		menu.setEnabled(added);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}
	}
	
	public static void addMenuItems(Component comp, IPopupMenu menu, ISelection selection) {
		final AbstractMenu menuWrapper = new AbstractMenu(menu);
		boolean added = addItems(comp, menuWrapper, selection);
		// Unlike the disk category popup, this popup's own enabled state follows the result of
		// addItems.
		menu.setEnabled(added);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}
	}

	public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
		setItemsEnabled(new AbstractMenu(menu), selection);
	}
	
	public static void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
		setItemsEnabled(new AbstractMenu(menu), selection);
	}
	
	/**
	 * The new-group action gets comp when it is an IFrame, otherwise the frame above it, while the
	 * save action is bound to the main frame.
	 */
	private static boolean addItems(Component comp, AbstractMenu menu, ISelection selection) {
		final IFrame frame = (comp instanceof IFrame) ? (IFrame)comp : ComponentUtil.getAbstractFrameParent(comp);
		new_diskgroup = new IMenuItem(new NewDiskGroupAction(frame, selection));
		
		save_action = new SaveTableAction(MainFrame.getInstance(), selection , "SAVE_TABLE_AS");
		save_table_as = new IMenuItem(save_action);
		
		// something_added starts true, so any non-empty selection returns true even when neither
		// item is added; only an empty selection yields false.
		boolean something_added = true;
		
		/*
		 * Verify that the selection is non-empty
		 */
		if (selection.isEmpty()) {
			Bug.warn("DiskGroupCategoryMenuFactory(setItemsEnabled):: selection is empty");
			return false;
		}
		ManagedObject mo = selection.get(0);
		String dnsName = mo.getDnsName();
		
		// Without the new-diskgroup permission the item is only logged, not added, yet it is still
		// created and later switched by setItemsEnabled.
		if (!ACLPermissions.getInstance().hasPermission(ACLCommandStrings.MENU_NEW_DISKGROUP, dnsName)) {
			Bug.acl("No permissions for 'New DiskGroup' menu item not added to DiskGroupCategory Menu.");
		} else {
			menu.addMenuItem(new_diskgroup);
			something_added = true;
		}	

		if (ICommon.up.getBooleanPreference("showSaveTableFeature") ) {
			menu.addMenuItem(save_table_as);
			something_added = true;
		}
	        
		return something_added;
	}
	
	/**
	 * Only new_diskgroup is switched here: it is off when the first selected object's realm is
	 * locked and on otherwise, while save_table_as keeps the state it was created with.
	 */
	public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
		if (selection == null) {
			Bug.warn("DiskGroupCategoryMenuFactory(setItemsEnabled):: selection is null");
			return;
		}
		if (selection.size() < 1) {
			Bug.warn("DiskGroupCategoryMenuFactory(setItemsEnabled):: selection is empty");
			return;
		}
		
		ManagedObject mo = selection.get(0);
		mo.getRealm();
		
		if (mo.isRealmLocked()) {
			new_diskgroup.setEnabled(false);
		} else {
			new_diskgroup.setEnabled(true);
		}
		
	}
}
