/*
 * Builds the replication task menu, either a menu bar menu or a popup, for the first replication
 * in a selection, then decides which entries can be used. addItems creates every action item into
 * static fields and appends only those that the realm protocol version and ACL permissions allow.
 * setItemsEnabled then toggles those same static items from the replication's state. The enable
 * methods act on whatever the latest addMenuItems call built, so a build must run first.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.repltasks.DeleteReplicationAction;
import cysalio.gui.repltasks.ModifyReplicationTargetIPAction;
import cysalio.gui.repltasks.PauseReplicationAction;
import cysalio.gui.repltasks.RenameReplicationAction;
import cysalio.gui.repltasks.ReplicationPropertiesAction;
import cysalio.gui.repltasks.ResumeReplicationAction;
import cysalio.gui.repltasks.StartReplicationAction;
import cysalio.gui.repltasks.StopReplicationAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;

public class ReplicationMenuFactory
{
	/**
	 * These fields hold the items from the most recent addItems call. setItemsEnabled reads them
	 * rather than the menu it is given, and they stay null until the first build.
	 */
	private static IMenuItem delete;
	private static IMenuItem pause;
	private static IMenuItem rename;
	private static IMenuItem resume;
	private static IMenuItem start;
	private static IMenuItem stop;
	private static IMenuItem save_table_as;
	private static IMenuItem targetip;
	private static IMenuItem replication_properties;
	private static SaveTableAction save_action = null;

	/**
	 * If nothing was added, the whole menu is greyed out and per-item enabling is skipped.
	 */
	public static void addMenuItems( Component source_comp, IMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		boolean menu_added = addItems(source_comp, am, selection);
		
		m.setEnabled(menu_added);
		if(menu_added) { setItemsEnabled(am, selection); }
	}
	
	public static void addMenuItems( Component source_comp, IPopupMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		boolean popup_added = addItems(source_comp, am, selection);
		
		m.setEnabled(popup_added);
		if(popup_added) {setItemsEnabled(am, selection); }
	}
	
	/**
	 * Re-applies enable states without rebuilding the menu. The wrapper only matches
	 * setItemsEnabled's signature, because the static items are what get toggled.
	 */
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
	
	/**
	 * Returns true once any entry is appended. Only the first selected object supplies the DNS
	 * name for ACL checks and the protocol version for feature checks.
	 */
	private static boolean addItems( Component source_comp, AbstractMenu am, ISelection selection )
	{
		IFrame parent = null;
		// A frame source becomes the dialog parent directly. Any other component is resolved to
		// its enclosing frame.
		if( !(source_comp instanceof IFrame)) { parent = ComponentUtil.getAbstractFrameParent(source_comp); }
		else {parent = (IFrame) source_comp; }
		
		// All items are created before the empty-selection and version checks, so the static
		// fields are filled even when the method returns false.
		delete = new IMenuItem(new DeleteReplicationAction(parent, selection));
		pause = new IMenuItem(new PauseReplicationAction(parent, selection));
		rename = new IMenuItem(new RenameReplicationAction(parent, selection));
		resume = new IMenuItem(new ResumeReplicationAction(parent, selection));
		start = new IMenuItem(new StartReplicationAction(parent, selection));
		stop = new IMenuItem(new StopReplicationAction(parent, selection));
		targetip = new IMenuItem(new ModifyReplicationTargetIPAction(parent, selection));
		replication_properties = new IMenuItem(new ReplicationPropertiesAction(parent, selection));
		save_table_as = new IMenuItem( new SaveTableAction(MainFrame.getInstance(), selection, "SAVE_TABLE_AS" ));
		
		boolean menu_added = false;
		if( selection.isEmpty() ) { Bug.warn("ReplicationMenuFactory(setItemsEnabled):: selection is empty"); return( menu_added ); }
		ManagedObject mo = selection.get(0);
		String replica_dns_name = mo.getDnsName();
		ACLPermissions acl_perms = ACLPermissions.getInstance();
		
		// A realm whose protocol version fails the REPLICATION_1_VERSION check gets no entries,
		// and the caller then disables the menu.
		if(!Version.validateVersion(mo.getRealm().getProtocolVersion(), Version.REPLICATION_1_VERSION )) { return( menu_added );}

		if( !acl_perms.hasPermission(ACLCommandStrings.MENU_RENAME_REPLICATION_TASK, replica_dns_name) )
		{
			Bug.acl("No permissions for 'Rename Replication' menu item not added to Replication Menu.");
		} else { menu_added = true; am.addMenuItem( rename);}
	  
		// The target IP entry needs the REPLICATION_MODIFY_VERSION protocol as well as its ACL
		// permission.
		if(Version.validateVersion(mo.getRealm().getProtocolVersion(), Version.REPLICATION_MODIFY_VERSION))
		{
			if( !acl_perms.hasPermission(ACLCommandStrings.MENU_MODIFY_REPLICATION_TASK, replica_dns_name) ) {
				Bug.acl("No permissions for 'Modify Replication' menu item not added to Replication Menu.");
			} else { menu_added = true; am.addMenuItem( targetip );}
		}
		// Separators are added whether or not the items around them were permitted.
		am.addSeparator();
		if( !acl_perms.hasPermission(ACLCommandStrings.MENU_PAUSE_REPLICATION_TASK, replica_dns_name) )
		{
			Bug.acl("No permissions for 'Pause Replication' menu item not added to Replication Menu.");
		} else { menu_added = true; am.addMenuItem( pause);}

		if( !acl_perms.hasPermission(ACLCommandStrings.MENU_RESUME_REPLICATION_TASK, replica_dns_name) )
		{
			Bug.acl("No permissions for 'Resume Replication' menu item not added to Replication Menu.");
		} else { menu_added = true; am.addMenuItem( resume);}
		am.addSeparator();

		if( !acl_perms.hasPermission(ACLCommandStrings.MENU_START_REPLICATION_TASK, replica_dns_name) )
		{
			Bug.acl("No permissions for 'Start Replication' menu item not added to Replication Menu.");
		} else { menu_added = true; am.addMenuItem( start);}

		if( !acl_perms.hasPermission(ACLCommandStrings.MENU_STOP_REPLICATION_TASK, replica_dns_name) )
		{
			Bug.acl("No permissions for 'Stop Replication' menu item not added to Replication Menu.");
		} else { menu_added = true; am.addMenuItem( stop);}

		am.addSeparator();
		if( !acl_perms.hasPermission(ACLCommandStrings.MENU_DELETE_REPLICATION_TASK, replica_dns_name) )
		{
			Bug.acl("No permissions for 'Delete Replication' menu item not added to Replication Menu.");
		} else { menu_added = true; am.addMenuItem( delete);}
		// Properties is added without a permission check, so reaching this point always makes the
		// result true.
		am.addMenuItem( replication_properties );
		menu_added = true;
		
		if(ICommon.up.getBooleanPreference("showSaveTableFeature")) { am.addMenuItem( save_table_as ); menu_added = true; }
		
		return(menu_added);
	}

	/**
	 * When the realm is locked, every action item except properties and save-table is disabled.
	 * Otherwise pause/resume and start/stop/delete follow the task's flags, checked in the order
	 * paused, stopped, disconnected, running.
	 */
	public static void setItemsEnabled( AbstractMenu am, ISelection selection)
	{
		ManagedObject mo;
		
		if( selection == null ) { Bug.warn("ReplicationMenuFactory(setItemsEnabled):: selection is null"); return; }
		if( selection.size() < 1 )  { Bug.warn("ReplicationMenuFactory(setItemsEnabled):: selection is empty"); return; }
		mo = selection.get(0);
		// The first selected object must be a Replication, or this cast throws ClassCastException.
		Replication r = (Replication) mo;
		
		if( mo.isRealmLocked() )
		{
			pause.setEnabled(false);
			stop.setEnabled(false);
			resume.setEnabled(false);
			start.setEnabled(false);
			delete.setEnabled(false);
			rename.setEnabled(false);
			targetip.setEnabled(false);
		} else {
			// Pause is off when the task is paused or failed, and resume is on only when paused.
			// For example, a failed, unpaused task gets both disabled.
			if( r.isPaused() ) { pause.setEnabled(false);  resume.setEnabled(true); }
			else { if( r.isFailed() ) {pause.setEnabled(false);}else {pause.setEnabled(true);} resume.setEnabled(false);}
			if( r.isStopped()) { stop.setEnabled(false);  start.setEnabled(true); delete.setEnabled(true);}
			else {
				// For a disconnected task the started flag decides. Started means it can be
				// stopped but not started or deleted; otherwise the reverse holds.
				if( r.isDisconnectedState() ) {
					if( r.isStartedState()) 
					{
						stop.setEnabled(true); start.setEnabled(false);
						delete.setEnabled(false);
					} else { stop.setEnabled(false); start.setEnabled(true); delete.setEnabled(true); }
				} else // running state.
				{
					// A new running task can only be started. Any other running task can be
					// stopped unless it failed, and delete follows isDeletable alone.
					if( r.isNew() ) {
						start.setEnabled(true);
						stop.setEnabled(false);
					}
					else {
						start.setEnabled(false);
						if( r.isFailed() ) {stop.setEnabled(false); }
						else {stop.setEnabled(true); }
					}
					if( r.isDeletable()) {delete.setEnabled(true); }
					else {delete.setEnabled(false);}
				}
			}
			// Rename and target IP depend only on the realm lock.
			rename.setEnabled(true);
			targetip.setEnabled(true);
		}
	}
}
