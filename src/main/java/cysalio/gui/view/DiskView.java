/*
 * Fills the storage view's tabs for a selected disk: a general tab holding a DiskPropertyPanel and
 * an alerts tab holding a table of the disk's alerts. buildTabs adds the tabs as empty entries,
 * each only if the user's permissions allow it, and records their indexes. It then populates the
 * tab returned by getTabIndex(Disk.class) and restores the last selected tab. populateTab fills a
 * tab on demand by matching its index against the recorded ones, and cleanup removes the realm
 * listener added to the alerts panel.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.disk.Disk;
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
import cysalio.util.event.UpdateEvent;

/**
 * Displays Disk object in the StorageView, including Disk map 
 */
public class DiskView
        extends StorageViewPopulator {
    private ViewPanel alertVPanel;
    /**
     * Stays -1 until addPropertyTab succeeds; populateTab matches incoming indexes against it.
     */
    private int prop_tab_idx = -1;
    private int alert_tab_idx = -1;
    
    /**
     * Set in buildTabs; cleanup needs it to remove the alerts panel's realm-scoped listener.
     */
    private Realm realm;

    public DiskView(StorageView view, ITabbedPane tabs, ISelection selection) {
        super(view, tabs, selection);
    }

    /**
     * Initializes tab indexes.
     */
    public void buildTabs(ManagedObject o) {
        if (o == null) {
            Bug.warn("DiskView(buildTabs):: mo is null, not built");
            return;
        }
        // dnsname and mo are inherited fields; the permission checks in the add and populate
        // methods read dnsname, so it is set before any tab is added.
        dnsname = o.getDnsName();
        
        /*
         * we keep the reference to the managed object that this panel is populated with
         */
        mo = o;
        
        realm = o.getRealm();
        
        // add property tab
        addPropertyTab(mo);
        // add alert tab
        addAlertTab(mo);

        //it will populate the tab does not depend on last selected tab
        populateTab(o,getTabIndex(Disk.class));
        
        //assigns last selected tab
        int tabs = getTabCount();
		// The last tab index is reused only if it is still within the tab count and was recorded
		// by a Disk view; otherwise the first tab is selected.
		if (tabs > 0) {
		    if (getLastTabIndex() < tabs && Disk.class == this.getLastTabClass()) {
		    setSelectedIndex(getLastTabIndex());
		    }
	    	else {
			setSelectedIndex(0);
		    }	
		}
    }

    private void addPropertyTab(ManagedObject mo) {
        // is the current user authorized to access this tab?
        try {
            
            // Permission is checked per DNS name; when it is refused the tab is not added and
            // prop_tab_idx stays -1, so populateTab never fills it.
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_GENERAL, dnsname)) {
                if(Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_GENERAL") + " Not added because the current user doesn't have permission.");
                return;
            }
            
            String name = resource.getText("tab_GENERAL");
            prop_tab_idx = addTab(name, ImageList.TAB_DISK_GENERAL);
                        
        } catch (Exception e) {
            // Any failure while adding the tab is logged and the cursor reset, leaving the index
            // at -1.
            Bug.warn("Disk property tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }        
    }
    
    private void addAlertTab(ManagedObject mo) {
        // is the current user authorized to access this tab?
        try {
            Disk disk = (Disk) mo;
            
            // Same pattern as the property tab: without permission, alert_tab_idx stays -1.
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                if(Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_ALERTS") + " Not created because the current user doesn't have permission.");
                return;
            }
    
            String name = resource.getText("tab_ALERTS");
            alert_tab_idx = addTab(name, ImageList.TAB_ALERT_LIST);  
                        
        } catch (Exception e) {
            Bug.warn("Disk property tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
        }        
    }
    
    /**
     * Populate the general tab with a DiskPropertyPanel
     */
    private void populatePropertyTab (ManagedObject mo, int ti) {
        setWaitCursor();
        try {
            // Permission is checked again at populate time, not only when the tab was added.
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_GENERAL, dnsname)) {
                if(Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_GENERAL") + " Not populated because the current user doesn't have permission.");
                return;
            }

            Disk disk = (Disk) mo;
            // A new DiskPropertyPanel is built each time this tab is populated, and it registers
            // its own event listeners.
            addTabContent(ti, new DiskPropertyPanel(disk, selection));
        } catch (Exception e) {
            Bug.warn("Disk property tab not populated");
            Bug.stackTrace(e);
        }
        // Reached after success or after a caught exception.
        setDefaultCursor();        
    }
    
    /**
     * Populate the alerts tab.
     */
    private void populateAlertTab (ManagedObject mo, int ti) {
        setWaitCursor();
        try {
            Disk disk = (Disk)mo;
            
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                if(Bug.DEBUGACL) Bug.acl(this,"Tab: " + resource.getText("tab_ALERTS") + " Not populated because the current user doesn't have permission.");
                return;
            }
            
            // The table rows are the disk's alerts shown as Alert objects, and the table itself
            // listens for alert events on this disk.
            ManagedObjectTableModel model = new ManagedObjectTableModel(mo.getAlerts(), Alert.class);
            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            table.addUpdateListener(UpdateEvent.alertEvent, mo);
            table.setFileName(resource.getText("table_file_name_tab_DiskView_ALERTS"));
            table.addExplorerCoordinationListener(coordinator);
            
            TableScroller scrTable = new TableScroller(table);
            alertVPanel = new ViewPanel(mo, scrTable);
    
            // After the panel is added it is also registered for disk events in the disk's realm,
            // which cleanup removes.
            addTabContent(ti, alertVPanel );
    
            // the view panel listens for disk events in the realm
            alertVPanel.addUpdateListener(UpdateEvent.diskEvent, mo.getRealm());
        } catch (Exception e) {
            Bug.warn("Disk alerts tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();        
    }
    

    /**
     * Populates a specified tab panel with the content appropriate for the 
     * expected view.
     * 
     * @param ti The index of the tab the populator will add the panel to.
     */ 
    public void populateTab(ManagedObject mo, int ti) {
        // Returns for an unset index, a tab that does not exist, or a tab already filled, so each
        // tab is populated at most once.
        if (ti == -1 || !doesTabExist(ti) || isTabPopulated(ti)) {
            return;
        }
                
        // Dispatches by the indexes recorded when the tabs were added.
        if (ti == prop_tab_idx) 
            populatePropertyTab (mo, ti);     
        else if (ti == alert_tab_idx) 
            populateAlertTab (mo, ti);
        else {
            if(Bug.DEBUGWARN) 
                Bug.warn("DiskView(populateTab): Tab index "+ti+": no tab found");
        }
        if (ti != -1) {
            // The index and class recorded here are what buildTabs checks when restoring the
            // selected tab.
            setLastTabIndex(ti);
        }
        setLastTabClass(Disk.class);
    }

    /**
     * Cleans up all references and listeners.
     */
    public void cleanup() {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(this.getClass().getName());
        // alertVPanel is null if the alerts tab was never populated; the removal uses the realm
        // saved in buildTabs.
        if (alertVPanel != null) {
            alertVPanel.removeUpdateListener(UpdateEvent.diskEvent, realm);
        }
        super.cleanup();
    }
    
    
}
