/*
 * Builds the tabbed detail view for a module: a general property tab, an interface list tab and an
 * alert list tab, each added only when the user's permissions allow it. The interface tab also
 * needs a realm whose user role is not "vsadmin". buildTabs adds the tabs empty, records each
 * tab's index and fills just one tab. populateTab fills the others later by dispatching on the
 * stored indices and skips tabs already filled; it also records the last tab index and class so a
 * later module view can reopen that tab. cleanup detaches the realm listeners that the list panels
 * registered.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.networkinterface.Interface;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class ModuleView extends StorageViewPopulator {

	/**
	 * Set only when the alert tab is populated and null until then, which cleanup checks before
	 * deregistering.
	 */
	private ViewPanel alertVPanel;
	/**
	 * Set only when the interface tab is populated and null until then, which cleanup checks
	 * before deregistering.
	 */
	ViewPanel interfaceVPanel = null;
    /**
     * Realm of the displayed module, captured in buildTabs; used for the role test and as the key
     * when cleanup removes the panels' moduleEvent listeners.
     */
    private Realm realm;


	/**
	 * Tab positions returned by addTab, or -1 when the tab was not added (no permission, excluded
	 * role, or addTab threw); populateTab returns at once for -1, so a tab that was never added is
	 * never populated.
	 */
	private int 
		prop_tab_idx = -1,
		interface_tab_idx = -1,
		alert_tab_idx = -1;
	

    public ModuleView(StorageView storageview, ITabbedPane tabbedpane, ISelection selection) {
		super(storageview, tabbedpane, selection);
	}

	/**
	 * Must run before populateTab, because it sets mo, dnsname and realm, which the permission
	 * checks and populate methods read. A null object logs a warning and leaves the view without
	 * tabs.
	 */
	public void buildTabs(ManagedObject mo) {

		if (mo == null) {
			Bug.warn("ModuleView(biuldTabs):: mo is null, not built");
			return;
		}
		this.mo = mo;
		dnsname = mo.getDnsName();
        realm = mo.getRealm();

		// Add the empty tabs
		addPropertyTab(mo);
		
        // interface_tab_idx only gets a real index on this path, where realm is non-null, so the
        // role lookup in populateTab's interface branch runs on a non-null realm.
        if (realm != null && !realm.getUserRoleValue().equals("vsadmin"))
        	addInterfaceTab(mo);

		addAlertTab(mo);

		// Populate the first tab
		populateTab(mo,getTabIndex(Module.class));

        // Execute the tab-selection rules
		int tab_cnt = getTabCount();
		if (tab_cnt > 0) {
			// Reopen the last tab only if a module view recorded it and it is still in range; with
			// three tabs and a recorded index of 2, tab 2 is shown, but an index of 3, or one
			// recorded by another view type, falls back to tab 0.
			if (getLastTabIndex() < tab_cnt && Module.class == getLastTabClass())
				setSelectedIndex(getLastTabIndex());
			else
				setSelectedIndex(0);
		}
	}


	
	/**
	 * Without TAB_MODULE_GENERAL permission for this object's DNS name the tab is never created
	 * and prop_tab_idx stays -1.
	 */
	private void addPropertyTab(ManagedObject mo) {
		
		 // Make sure the user has permission to see this tab
		if (!permissions.hasPermission(ACLCommandStrings.TAB_MODULE_GENERAL, dnsname)) {
			if (Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_GENERAL") + " " + 
					   							 "Not created because the current user doesn't have permission.");
			return;
		}

		try {
			String tabtitle = resource.getText("tab_GENERAL");
			prop_tab_idx = this.addTab(tabtitle,ImageList.TAB_MODULE_GENERAL);
		}
		catch (Exception e) {
			Bug.warn("Module property tab not added");
			Bug.stackTrace(e);
			// Resets the cursor after the failure; the index stays -1, so the tab counts as
			// absent.
			setDefaultCursor();
		}
	}

		
	private void addInterfaceTab(ManagedObject mo) {
		
		// The permission check sits inside the try, so an exception from it is logged like an
		// addTab failure and the tab is skipped.
		try {

			 // Make sure the user has permission to see this tab
	        if (!permissions.hasPermission(ACLCommandStrings.TAB_INTERFACE_LIST, dnsname)) {
	            if (Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_INTERFACES") + " " + 
                                                "Not created because the current user doesn't have permission.");
	            return;
	        }
	
			String tabtitle = resource.getText("tab_MODULE_INTERFACES");
			interface_tab_idx = this.addTab(tabtitle,ImageList.TAB_INTERFACE_LIST);
			
		} catch (Exception e) {
			Bug.warn("Interface list tab not added");
			Bug.stackTrace(e);
			setDefaultCursor();
		}
	}
	

	private void addAlertTab(ManagedObject mo) {
		
		
        // Make sure the user has permission to see this tab
        if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
            if (Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_ALERTS") + " " + 
                                                "Not created because the current user doesn't have permission.");
            return;
        }
        
		try {
			String tabtitle = resource.getText("tab_ALERTS");
			alert_tab_idx = this.addTab(tabtitle,ImageList.TAB_ALERT_LIST);
		}
		catch (Exception e) {
			Bug.warn("Module alert tab not added");
			Bug.stackTrace(e);
			setDefaultCursor();
		}
	}

	/**
	 * Fills the interface tab with a table of the module's interfaces; the wait cursor is set
	 * first and reset after the try block, and a failure while building is logged and leaves the
	 * tab without content.
	 */
	private void populateInterfaceTab(ManagedObject object, int tab_idx) {
		
		setWaitCursor();

		// The cast requires a Module and runs before the try, so a ClassCastException is not
		// caught here and reaches the caller.
		Module obj = (Module) object;
		
		try {

			 // Make sure the user has permission to see this tab
	        if (!permissions.hasPermission(ACLCommandStrings.TAB_INTERFACE_LIST, dnsname)) {
	            if (Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_INTERFACES") + " " + 
                                                "Not populated because the current user doesn't have permission.");
	            return;
	        }
	
			int loss_idx = -1;
	        
	        int numCol = 8;
	        
			if (Version.validateVersion(realm.getProtocolVersion(), Version.FELA_VERSION))
			  {
				loss_idx = 1;
				numCol += 2;
			  }
	        
			int colIdx[] = new int[numCol];
	        
			int idx = 0; 
			colIdx[idx++] = 0; 
			colIdx[idx++] = 1;
			colIdx[idx++] = 2;
			colIdx[idx++] = 4;
			colIdx[idx++] = 5;
			colIdx[idx++] = 6;
	        
			if (loss_idx != -1)
			{
				colIdx[idx++] = 8;
				colIdx[idx++] = 9;
			}
	
			// Rows come straight from the module's interface list, with Interface.class given to
			// the model as the row type.
			ArrayList tempData = obj.getInterfaceList();
	
			ManagedObjectTableModel mdl = new ManagedObjectTableModel(tempData, Interface.class);
	        ManagedObjectTable table = new ManagedObjectTable(mdl,selection);
	
	        // The table registers for interface update events with this module as the second
	        // argument.
	        table.addUpdateListener(UpdateEvent.interfaceEvent, obj);
	        table.setFileName(resource.getText("table_file_name_tab_InterfaceView_All"));
	        table.setName(resource.getText("table_name_tab_InterfaceView_All"));
	        table.addExplorerCoordinationListener(coordinator);
	        
	        TableScroller tablescroller = new TableScroller(table);
	        
	        // Kept in a field so cleanup can remove the moduleEvent listener that is added just
	        // after the content is placed.
	        interfaceVPanel = new ViewPanel(object, tablescroller);
	        
			addTabContent(tab_idx,interfaceVPanel);
	        // Registered against the module's realm; cleanup removes it using the realm field,
	        // which buildTabs took from the same module.
	        interfaceVPanel.addUpdateListener(UpdateEvent.moduleEvent,object.getRealm());

		} catch (Exception e) {
			Bug.warn("Interface assigned hosts tab not created");
			Bug.stackTrace(e);
		}

		setDefaultCursor();
	}

	
	
	/* Adds the property panel to the given tab index. 
	 */
	private void populatePropertyTab(ManagedObject mo, int tab_idx) {
		
		// Make sure the user has permission to see this tab
        if (!permissions.hasPermission(ACLCommandStrings.TAB_MODULE_GENERAL, dnsname)) {
            if (Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_GENERAL") + " " + 
                                                "Not populated because the current user doesn't have permission.");
            return;
        }

		// The wait cursor is set only after the permission test passes, so a refused tab leaves
		// the cursor unchanged.
		setWaitCursor();
		try {
			// The cast requires a Module; a ClassCastException here is caught and logged like any
			// other failure.
			addTabContent(tab_idx, new ModulePropertyPanel((Module) mo, selection));
		}
		catch (Exception e) {
			Bug.warn("Module property tab not populated");
			Bug.stackTrace(e);
		}
		setDefaultCursor();
	}
	
	private void populateAlertTab(ManagedObject object, int tab_idx) {
		
	       // Make sure the user has permission to see this tab
        if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
            if (Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_ALERTS") + " " + 
                                           "Not populated because the current user doesn't have permission.");
            return;
        }
        
		setWaitCursor();
		try {
			// getAlerts is called on the base ManagedObject type, so this tab needs no cast.
			ArrayList tempData = object.getAlerts();
			ManagedObjectTableModel mdl = new ManagedObjectTableModel(tempData,Alert.class);
			ManagedObjectTable table = new ManagedObjectTable(mdl,selection);
			table.addUpdateListener(UpdateEvent.alertEvent, object);

			table.setFileName(resource.getText("table_file_name_tab_ModuleView_ALERTS"));
			table.setName(resource.getText("table_name_tab_ModuleView_ALERTS"));
			table.addExplorerCoordinationListener(coordinator);
			TableScroller tablescroller = new TableScroller(table);
			
			// Kept in a field so cleanup can remove the realm listener registered just below.
			alertVPanel = new ViewPanel(object, tablescroller);
			addTabContent(tab_idx,alertVPanel);
			alertVPanel.addUpdateListener(UpdateEvent.moduleEvent, object.getRealm());
		}
		catch (Exception e) {
			Bug.warn("Module alert tab not populated");
			Bug.stackTrace(e);
		}
		
		setDefaultCursor();
	}

	
	 
	/**
	 * Called by buildTabs for the first tab and again for later tabs. An index of -1, a tab that
	 * does not exist or a tab already populated returns at once. Otherwise the index is matched
	 * against the stored tab indices, and an unmatched index only logs when DEBUGWARN is set.
	 */
	public void populateTab(ManagedObject mo, int tab_idx) {
		if (tab_idx == -1) return;
		if ( (!doesTabExist(tab_idx)) || isTabPopulated(tab_idx) )
			return;
		if (tab_idx == prop_tab_idx)
			populatePropertyTab(mo, tab_idx);
		else if (tab_idx == interface_tab_idx && !realm.getUserRoleValue().equals("vsadmin"))
			populateInterfaceTab(mo, tab_idx);
		else if (tab_idx == alert_tab_idx)
			populateAlertTab(mo, tab_idx);
		else if (Bug.DEBUGWARN) Bug.warn("ModuleView(populateTab): Tab index "+tab_idx+": no tab found");
		
		// The -1 case already returned above, so every index that reaches here is recorded, even
		// an unmatched one, along with Module.class for the reselection rule in buildTabs.
		if (tab_idx != -1) setLastTabIndex(tab_idx);
		setLastTabClass(Module.class);	 
	}

	/**
	 * Removes the two panel listeners before the base cleanup; a panel that was never created is
	 * still null and is skipped.
	 */
	public void cleanup() {
		if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
		if (alertVPanel != null)
			alertVPanel.removeUpdateListener(UpdateEvent.moduleEvent, realm);
		if (interfaceVPanel != null)
		    interfaceVPanel.removeUpdateListener(UpdateEvent.moduleEvent, realm);

		super.cleanup();
	}


}
