/*
 * Builds the disk category menu, for either a menu bar menu or a popup, and then sets which of its
 * items are enabled. addItems creates fresh items bound to the current selection and keeps them in
 * static fields. It adds the items that the user's permissions and preferences allow.
 * setItemsEnabled later reads those same fields, so setMenuItemsEnabled relies on an earlier
 * addMenuItems call having filled them. The contents of the selected main tab decide both the
 * target of the Sort submenu's actions and whether that submenu is enabled.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.disktasks.SortDiskAction;
import cysalio.gui.disktasks.ViewDiskPerformanceAction;
import cysalio.gui.diskview.DiskViewTabPanel;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.realmtasks.DiskSparingAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;
import java.awt.Container;

public class DiskCategoryMenuFactory {
	/**
	 * performance, save_table_as, save_action and disk_sparing are replaced on every addItems
	 * call, but the sort fields only when the selected tab has a child, so they can outlive the
	 * menu they were built for.
	 */
	private static IMenuItem performance;
	private static IMenuItem save_table_as;
	private static SaveTableAction save_action;
	private static IMenuItem disk_sparing;
	private static IMenu sort_disks;
	private static IMenuItem sort_disks_by_enclosure;
	private static IMenuItem sort_disks_by_name;
	private static IMenuItem sort_disks_by_health;

	/**
	 * Menu bar variant: the menu itself is disabled when addItems added nothing, and item states
	 * are set only when something was added.
	 */
	public static void addMenuItems(Component comp, IMenu menu, ISelection selection) {
		AbstractMenu menuWrapper = new AbstractMenu(menu);		
		boolean added = addItems(comp, menuWrapper, selection);
		menu.setEnabled(added);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}
	}
	
	/**
	 * Popup variant: unlike the menu bar variant, it leaves the popup's own enabled state alone.
	 */
	public static void addMenuItems(Component comp, IPopupMenu menu, ISelection selection) {
		final AbstractMenu menuWrapper = new AbstractMenu(menu);
		boolean added = addItems(comp, menuWrapper, selection);
		if (added) {
			setItemsEnabled(menuWrapper, selection);
		}		
	}
	
	/**
	 * Re-evaluates the enabled states of the items from the last addItems call against a new
	 * selection without adding anything.
	 */
	public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
		setItemsEnabled(new AbstractMenu(menu), selection);
	}
	
	public static void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
		setItemsEnabled(new AbstractMenu(menu), selection);
	}
	
	private static boolean addItems(Component comp, AbstractMenu menu, ISelection selection) {
		// The owning frame is comp itself when it is an IFrame, otherwise the frame found above
		// it; the performance and sparing actions get this frame, while the save action uses the
		// main frame.
		final IFrame frame = (comp instanceof IFrame) ? (IFrame)comp : ComponentUtil.getAbstractFrameParent(comp);
		boolean something_added = false;
	
		performance = new IMenuItem(new ViewDiskPerformanceAction(frame, selection));
		save_action = new SaveTableAction(MainFrame.getInstance(), selection , "SAVE_TABLE_AS");
		save_table_as = new IMenuItem(save_action);
        disk_sparing = new IMenuItem(new DiskSparingAction(frame, selection));
 
        //-----Sort disks---------------
        IPanel   tab_panel = (IPanel)MainFrame.getInstance().getTabbedPane().getSelectedComponent();
        // The selected main tab decides the sort target: a ViewPanel child wrapping a
        // DiskViewTabPanel makes that panel the target, a ViewPanel with other content makes the
        // frame the target, and any other first child leaves parent null.
        if(tab_panel!=null){
        	if(tab_panel.getComponentCount()>0){
        		Component comp0 = tab_panel.getComponent(0);
        		Container parent = null;
        		if(comp0 instanceof ViewPanel){
        			ViewPanel c = (ViewPanel)comp0;
        			Object disk_view_panel = c.getContent();
        			if(disk_view_panel instanceof DiskViewTabPanel){
        				parent = (DiskViewTabPanel)disk_view_panel;
        			}else{
        				parent = frame;
        			}
        		}
        		
        		// The submenu and its three actions, which differ only by resource key, are
        		// created before the selection check, so they exist even when addItems returns
        		// false.
        		sort_disks = new IMenu(ICommon.task_resource.getText("sortDiskAction_NAME"));
        		sort_disks_by_name= new IMenuItem(new SortDiskAction(parent, selection, "sortDiskAction_SORT_BY_NAME_"));
        		sort_disks_by_enclosure= new IMenuItem(new SortDiskAction(parent, selection, "sortDiskAction_SORT_BY_ENCLOSURE_"));
        		sort_disks_by_health= new IMenuItem(new SortDiskAction(parent, selection, "sortDiskAction_SORT_BY_HEALTH_"));
        		
        		
        	}
        }
        //----------------------------------
        
		/*
		 * Verify that the selection is non-empty
		 */
		if (selection.isEmpty()) {
			// An empty selection returns false after the items are built but before any is added
			// to the menu.
			Bug.warn("DiskCategoryMenuFactory(addItems):: selection is empty");
			return something_added;
		} 
		// Only the first selected object is consulted: its DNS name keys every permission check,
		// and its realm supplies the protocol version and realm type.
		ManagedObject mo = selection.get(0);
		Realm realm = mo.getRealm();
		String dnsName = mo.getDnsName();
		// The performance item needs both the view-performance permission and the
		// showPerfMonFeature preference, and the same ACL message is logged if either is missing;
		// the save item depends only on the showSaveTableFeature preference.
		ACLPermissions acl = ACLPermissions.getInstance();
		
		// Add Performance Menu Item
		if (acl.hasPermission(ACLCommandStrings.MENU_VIEW_PERFORMANCE, dnsName) && ICommon.up.getBooleanPreference("showPerfMonFeature")) {
			menu.addMenuItem(performance);	
			something_added = true;
		} else {
			Bug.acl("All Disks performance not shown due to lack of permissions");
		}		
        if ( ICommon.up.getBooleanPreference("showSaveTableFeature") ) {
        	menu.addMenuItem(save_table_as);
        	something_added = true;
        }
		// Add Set Disk Sparing Menu Item
		String serverVersion = realm.getProtocolVersion();
		// Disk sparing needs the set-realm permission, a server protocol version accepted by
		// validateVersion against DISK_SPARING_VERSION, and realm.isCysalioDE().
		if (acl.hasPermission(ACLCommandStrings.MENU_SET_REALM, dnsName) && Version.validateVersion(serverVersion, Version.DISK_SPARING_VERSION) && realm.isCysalioDE()) {
			menu.addMenuItem(disk_sparing);	
			something_added = true;
		} else {
			Bug.acl("no ACL permissions for Spare disks");
		}
		
		// The submenu needs no permission and leaves something_added unchanged, so a menu holding
		// only the Sort submenu still reports false and the menu bar variant disables it; the null
		// test passes once any call has built the submenu.
		if(sort_disks!=null){
			sort_disks.add(sort_disks_by_name);
			sort_disks.add(sort_disks_by_enclosure);
			sort_disks.add(sort_disks_by_health);
			menu.addMenu(sort_disks);
		}
		
		return something_added;
	}
	
	/**
	 * Needs the fields set by addItems: performance and save_table_as follow the first selected
	 * object, disk_sparing keeps its state as created, and the submenu follows the selected tab.
	 */
	private static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
		if (selection == null) {
			Bug.warn("DiskCategoryMenuFactory(setItemsEnabled):: selection is null");
			return;
		}
		if (selection.size() < 1) {
			Bug.warn("DiskCategoryMenuFactory(setItemsEnabled):: selection is empty");
			return;
		}
		ManagedObject mo =selection.get(0);
		if (mo.isRealmLocked()) {
			performance.setEnabled(false);
			save_table_as.setEnabled(false);
		} else {
			performance.setEnabled(true);
			// Save is enabled only when the table has rows; with a table size of 0 it stays
			// disabled even though performance is enabled.
			if(save_action.getTableSize()>0)
				save_table_as.setEnabled(true);
			else
				save_table_as.setEnabled(false);
		}
		
		// Repeats the tab inspection from addItems, but only to set the submenu state: it is
		// enabled when the selected tab's first child is a ViewPanel whose content is a
		// DiskViewTabPanel, and disabled where it exists otherwise.
		IPanel   tab_panel = (IPanel)MainFrame.getInstance().getTabbedPane().getSelectedComponent();
		if(tab_panel!=null){
			if(tab_panel.getComponentCount()>0){
	    		Component comp0 = tab_panel.getComponent(0);
	    		Object parent = null;
	    		if(comp0 instanceof ViewPanel){
	    			ViewPanel c = (ViewPanel)comp0;
	    			Object disk_view_panel = c.getContent();
	    			
	    		if(disk_view_panel instanceof DiskViewTabPanel)        			 	
	    			sort_disks.setEnabled(true);
	    		else
	    			 sort_disks.setEnabled(false);
	    		}else
	    			sort_disks.setEnabled(false);
			}else if(sort_disks!=null)
				sort_disks.setEnabled(false);
		}else if(sort_disks!=null)
			sort_disks.setEnabled(false);
	}
}
