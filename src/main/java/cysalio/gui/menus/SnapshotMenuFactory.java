/*
 * Builds the snapshot task menu for a selection, then enables its entries from the first selected
 * snapshot's state. addItems stops on an empty selection. Otherwise it creates every action item
 * into static fields and appends the ones that ACL permissions and the realm protocol version
 * allow, plus properties unconditionally. setItemsEnabled reads those static items, so it reflects
 * the latest build. addMenuItems leaves the menu's own enabled state unchanged.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.snaptasks.ConfigureSnapshotAction;
import cysalio.gui.snaptasks.DeleteSnapshotAction;
import cysalio.gui.snaptasks.OfflineSnapshotAction;
import cysalio.gui.snaptasks.OnlineSnapshotAction;
import cysalio.gui.snaptasks.RenameSnapshotAction;
import cysalio.gui.snaptasks.RollbackSnapshotAction;
import cysalio.gui.snaptasks.SnapshotPropertiesAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;

public class SnapshotMenuFactory
{
	private static IMenuItem config;
	private static IMenuItem delete;
	private static IMenuItem offline;
	private static IMenuItem online;
	private static IMenuItem rename;
	private static IMenuItem rollback;
	private static IMenuItem save_table_as;
	private static SaveTableAction save_action = null;
	private static IMenuItem snapshot_properties;

	public static void addMenuItems( Component source_comp, IMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		if(addItems(source_comp, am, selection)) {setItemsEnabled(am, selection); }		
	}
	
	public static void addMenuItems( Component source_comp, IPopupMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		if(addItems(source_comp, am, selection)) {setItemsEnabled(am, selection); }
	}
	
	public static void setMenuItemsEnabled( IMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		setItemsEnabled( am, selection);
	}
	
	public static void setMenuItemsEnabled( IPopupMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		setItemsEnabled( am, selection);
	}
	
	private static boolean addItems( Component source_comp, AbstractMenu am, ISelection selection )
	{
		IFrame parent = null;
		if( !(source_comp instanceof IFrame)) { parent = ComponentUtil.getAbstractFrameParent(source_comp); }
		else {parent = (IFrame) source_comp; }
		boolean menu_added = false;
		// Returning here, before the items are built, leaves the static fields with the previous
		// build's items, or null if no build has run.
		if( selection.isEmpty() ) { Bug.acl("SelectionList empty when attempting to build Snapshot menu."); return( menu_added );  }
		ManagedObject snapshot_mo = selection.get(0);
		String snapshot_dns_name = snapshot_mo.getDnsName();
		
		// Items are built even when their entry is not appended, so setItemsEnabled can toggle
		// them without knowing which were added.
		config = new IMenuItem(new ConfigureSnapshotAction(parent, selection));
		delete = new IMenuItem(new DeleteSnapshotAction(parent, selection));
		offline = new IMenuItem(new OfflineSnapshotAction(parent, selection));
		online = new IMenuItem(new OnlineSnapshotAction(parent, selection));
		rename = new IMenuItem(new RenameSnapshotAction(parent, selection));
	    rollback = new IMenuItem(new RollbackSnapshotAction(parent, selection));
	    rollback = new IMenuItem(new RollbackSnapshotAction(parent, selection));	    
	    // The save action is kept so setItemsEnabled can ask it for the table size.
	    save_action = new SaveTableAction(MainFrame.getInstance(), selection, "SAVE_TABLE_AS" );
	    snapshot_properties = new IMenuItem( new SnapshotPropertiesAction(parent, selection));
		save_table_as = new IMenuItem( save_action );
	    
	    ACLPermissions acl_perms = ACLPermissions.getInstance();

		// Each entry is gated by its own ACL command, checked against the first snapshot's DNS
		// name.
		if( acl_perms.hasPermission(ACLCommandStrings.MENU_RENAME_VOLUME, snapshot_dns_name)) {
			am.addMenuItem( rename );  menu_added = true;
		} else { Bug.acl("No ACL permissions for 'Online Snapshot'");  }

		if( acl_perms.hasPermission(ACLCommandStrings.MENU_CONFIGURE_ASSIGN, snapshot_dns_name)) {
			am.addMenuItem( config ); menu_added = true; }
		else { Bug.acl("No ACL permisions for 'Configure Snapshot'"); }
		
		if( acl_perms.hasPermission(ACLCommandStrings.MENU_ONLINE_VOLUME, snapshot_dns_name)) {
			am.addMenuItem( online ); menu_added = true; }
			else { Bug.acl("No ACL permissions for 'Online Snapshot'"); }
		if( acl_perms.hasPermission(ACLCommandStrings.MENU_OFFLINE_VOLUME, snapshot_dns_name)) {
			am.addMenuItem( offline ); menu_added = true; }
		else { Bug.acl("No ACL permissions for 'Offline Snapshot'");  }
		
		// Rollback needs both a realm protocol version that passes the ROLLBACK_VERSION check and
		// the rollback permission.
		if( Version.validateVersion(snapshot_mo.getRealm().getProtocolVersion(), Version.ROLLBACK_VERSION))  {
			if( acl_perms.hasPermission(ACLCommandStrings.MENU_ROLLBACK_SNAPSHOT, snapshot_dns_name)) {
				am.addMenuItem( rollback ); menu_added = true; }
				else { Bug.acl("No ACL permisions for 'Rollback Snapshot'");  }
		}
		
		// The separator goes in only together with delete, which sets delete apart from the
		// entries above it.
		if( acl_perms.hasPermission(ACLCommandStrings.MENU_DELETE_VOLUME, snapshot_dns_name)) {
			am.addSeparator();
			am.addMenuItem( delete );  menu_added = true; }
		else {
			Bug.acl("No ACL permissions for 'Delete Snapshot'");
		}
        // Properties is added unconditionally, so any non-empty selection returns true.
        am.addMenuItem(snapshot_properties);
		menu_added = true;
		
		if(ICommon.up.getBooleanPreference("showSaveTableFeature")) { am.addMenuItem( save_table_as ); menu_added = true; }
		return(menu_added);
	}

	/**
	 * Selecting more than one object disables every per-snapshot action. A single selection must
	 * be a Snapshot for the cast below.
	 */
	public static void setItemsEnabled( AbstractMenu am, ISelection selection )
	{
		ManagedObject mo;
		if( selection == null ) { Bug.warn("SnapshotMenuFactory(setItemsEnabled):: selection is null"); return; }
		int size = selection.size();
		if( size < 1 ) { Bug.warn("SnapshotMenuFactory(setItemsEnabled):: selection is empty"); return; }
		mo = selection.get(0);
		
		if( mo.isRealmLocked() )
		{
			doRealmLockedEnable();
		} else
		{
			// With several snapshots selected, each single-snapshot action is disabled. The null
			// checks cover items that no earlier build created.
			if( size > 1 ) {
				if( config != null )
					config.setEnabled(false);
				if( delete != null )
					delete.setEnabled(false);
				if( rename != null )
					rename.setEnabled(false);
			 	if( rollback != null )
			 		rollback.setEnabled(false);
			 	if( offline != null )
			 		offline.setEnabled(false);
			 	if( online != null )
			 		online.setEnabled(false);
			 	
			 	if( save_table_as != null )
			 		save_table_as.setEnabled(false);		 	
			} else
			{
				Snapshot snapshot_mo = (Snapshot) mo;
				Volume parent_volume_mo = snapshot_mo.getVolume();
				
				// Configure is enabled only when the realm reports initiators.
				if( snapshot_mo.getRealm().hasInitiators() )
					config.setEnabled(true); 
				else config.setEnabled(false);
				
				if( snapshot_mo.hasOpenSession() ) { rename.setEnabled(false); }
				else { rename.setEnabled(true); }
				
				int size2 = save_action.getTableSize();
				if( size2 > 0 ) { save_table_as.setEnabled(true); }
				else { save_table_as.setEnabled(false); }
				
				// An open session or being a rollback blocks delete. For example, a snapshot with
				// no session that is not a rollback can be deleted.
				if( snapshot_mo.hasOpenSession() || snapshot_mo.isRollback()) { delete.setEnabled(false); }
				else {delete.setEnabled(true);}
				
				// Rollback is blocked if the snapshot is itself a rollback, if its parent volume
				// is a replication member, or if the parent volume has an open session.
				if( snapshot_mo.isRollback() || parent_volume_mo.isReplicationMember() || 
					parent_volume_mo.hasOpenSession() ) {
					rollback.setEnabled(false);
				} else {
					rollback.setEnabled(true);
				}
				// Offline and online mirror isOnline, so exactly one of them is enabled.
				if( offline != null ) {
					if( snapshot_mo.isOnline() ) { offline.setEnabled(true); }
					else { offline.setEnabled(false); }
				}
				
				if( online != null ) {
					if( snapshot_mo.isOnline() ) { online.setEnabled(false); }
					else { online.setEnabled(true); }
				}
			}
		}
	}
	
	/**
	 * Disables the state-changing actions for a locked realm. Rename, save-table and properties
	 * keep their previous state.
	 */
	private static void doRealmLockedEnable()
	{
		if( config != null )
			config.setEnabled(false);
		if( delete != null )
			delete.setEnabled(false);
		
		if( rollback != null )
			rollback.setEnabled(false);
		if( offline != null )
			offline.setEnabled(false);
		
		if( online != null )
			online.setEnabled(false);
	}
}
