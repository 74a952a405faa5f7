package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.MainFrame;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

/**
 * The Enclosure Explorer Tree tab population logic is defined in this file.
 * 
 * This enclosure view class contains all the logic to create and populate
 * enclosure tabs. Each tab is populated with different data depending on
 * the tab type.
 * 
 * Most of the details in this file can be found in the base class,
 * StorageViewPopulator.java.
 * 
 * This enclosure view extends from StorageViewPopulator.java. In
 * StorageViewPopulator each tab is addressed by its position in the ordered
 * array of tabs. In this class the order of the tabs is defined by the order
 * that the tabs are added in the buildTabs() method. The name of a tab is used
 * for resource access while the position or index is used for tab creation
 * and population.
 * @see{cysalio.gui.main.StorageViewPopulator, cysalio.gui.main.StorageView}
 * 
 * Each tab has an add and a populate method. The add methods are called by
 * buildTabs and a populate method is only called through populateTab for the
 * requested tab index. The enclosure has a general tab, a logical unit tab
 * (iSCSI disk subsystems only), a disk tab and an alert tab.
 */
public class EnclosureView extends StorageViewPopulator implements UpdateListener
{
    /**
     * Panels are kept so cleanup can remove the enclosureEvent listeners registered on them. Each
     * stays null until its tab is populated.
     */
    private ViewPanel alertVPanel;
    private ViewPanel diskVPanel;
    private ViewPanel lunVPanel;

    // The displayed enclosure and its realm.
    private Realm realm;
    /**
     * Set by buildTabs. The disk and logical unit populate methods take their children from this
     * field rather than from their argument.
     */
    private Enclosure enclosure;

    /** The TAB of index for the property panel. */
    private int prop_tab_idx = -1;

    /** The TAB of index for the disk panel. */
    private int disk_tab_idx = -1;

    /** The TAB of index for the logical unit panel. */
    private int lu_tab_idx = -1;

    /** The TAB of index for the alert panel. */
    private int alert_tab_idx = -1;

    /**
     * The constructor to give the super class the job of building different
     * tabs.
     * 
     * @see{cysalio.gui.main.StorageViewPopulator}
     */
    public EnclosureView(StorageView parent, 
                         ITabbedPane tp, 
                         ISelection selection)
    {
        // The base class holds the tabbed pane, the selection, permissions and resources used by
        // every add and populate method below.
        super(parent, tp, selection);
    }

    /**
     * The tabs are built for this enclosure. The order of tabs defines the
     * tab index order. Each tab can only be added if permission is allowed.
     */
    public void buildTabs(ManagedObject mo)
    {
        // With a null object nothing is built, and the fields from any earlier call are kept.
        if(mo == null)
        {
            Bug.warn("EnclosureView(buildTabs):: managed object is null, " +
                     "return");
            return;
        }

        // dnsname must be set before the add methods run, since every permission check is made
        // against it.
        dnsname = mo.getDnsName();
        this.mo = mo;
        
        
        // these are needed for explicit removal from enclosure update events
        realm = mo.getRealm();
        // The cast throws if the object is not an Enclosure, and buildTabs does not catch it.
        enclosure = (Enclosure) mo;
        // on a delete of this enclosure the selection moves to its parent, as in the other views
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.enclosureEvent, realm);

        // CAUTION: The order of the tabs added here defines the "tab index"
        // used by "populateTab" below.

        // each add tab depends on unique permissions.
        addPropertyTab(mo);
        // Matched case-insensitively. For any other disk subsystem the logical unit tab is not
        // added and lu_tab_idx stays -1 on a fresh view, so the disk and alert tabs sit one
        // position lower.
        if(realm.getDiskSubsystem().equalsIgnoreCase("ISCSI"))
        {
            addLogicalUnitTab(mo);
        }
        addDiskTab(mo);
        addAlertTab(mo);

        // Each populate tab depends on the same permission as add tab.
        populateTab(mo, getTabIndex(Enclosure.class));

        // Get the current number of tabs for the selected object 
        int cnt = getTabCount();

        // If there is one or more tab to set, then determine the appropriate
        // tab to set.
        if(cnt > 0)
        {
            // Is the last tab index set to an appropriate index and
            // does this index's object class match the selected
            // managed object provided to this tabbedview?
            if((cnt > 0) &&
               (getLastTabIndex() < cnt) &&
               (getLastTabClass() == Enclosure.class))
            {
                // Select the last tab clicked by the user.
                setSelectedIndex(getLastTabIndex());
            }
            else
            {
                // First object type to select, or out of bounds, then select 
                // the first tab.
                setSelectedIndex(0);
            }
        }
    }

    /**
     * @param  mo  the enclosure associated with the tab.
     * 
     * Add property tab as determined by the enclosure ACL permissions.
     */
    private void addPropertyTab(ManagedObject mo)
    {
        
        // Without permission the method returns before the cursor changes, and prop_tab_idx stays
        // -1, which populateTab rejects.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_GENERAL, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " " + 
                        "No permission to add Enclosure property tab.");
            }  
            return;
        }
        
        // In this method only the failure path below restores the cursor.
        setWaitCursor();
        try
        {
        		// addTab returns the position of the new tab. populateTab compares requested
        		// indexes against this value.
        		prop_tab_idx = addTab(resource.getText("tab_GENERAL"), 
    					  ICommon.images.TAB_ENCLOSURE_GENERAL);
        }
        catch(Exception ex)
        {
            Bug.warn("EnclosureView(addPropertyTab):: Enclosure property tab " 
                     + "not added");
            Bug.stackTrace(ex);  
            setDefaultCursor();
        }
    }

    /**
     * @param  mo  the enclosure associated with the tab.
     * 
     * Add disk tab as determined by the enclosure ACL permissions.
     */
    private void addDiskTab(ManagedObject mo)
    {
        // Same rule as the property tab: without permission disk_tab_idx stays -1 and the tab is
        // never populated.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_DISK_LIST, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_DISKS") + " " + 
                        "No permission to add Enclosure's disk tab.");
            }  
            return;
        }
        
        setWaitCursor();
        try
        {
        		disk_tab_idx = addTab(resource.getText("tab_DISKS"), 
    				      	  ICommon.images.TAB_DISK_LIST);
        }
        catch(Exception ex)
        {
            Bug.warn("Enclosure's disk list not added");
            Bug.stackTrace(ex);  
            setDefaultCursor();
        }

    }


    /**
     * @param  mo  the enclosure associated with the tab.
     * 
     * Add logical unit tab as determined by the enclosure ACL permissions.
     */
    private void addLogicalUnitTab(ManagedObject mo)
    {
        // Same rule: without permission lu_tab_idx stays -1.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_LOGICAL_UNIT_LIST, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_LOGICAL_UNITS") + 
                        " " + 
                        "No permission to add Enclosure's logical unit tab.");
            }  
            return;
        }
        
        setWaitCursor();
        try
        {
        		lu_tab_idx = addTab(resource.getText("tab_LOGICAL_UNITS"), 
						 ICommon.images.TAB_LOGICAL_UNIT_LIST);
        }
        catch(Exception ex)
        {
            Bug.warn("Enclosure's lun list not added");
            Bug.stackTrace(ex);  
            setDefaultCursor();
        }
    }
    
    /**
     * @param  mo  the enclosure associated with the tab.
     * 
     * Add alert tab as determined by the enclosure ACL permissions.
     */
    private void addAlertTab(ManagedObject mo)
    {
        // Same rule: without permission alert_tab_idx stays -1.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") + " " + 
                        "No permission to add Enclosure's alert tab.");
            }  
            return;
        }
        
        setWaitCursor();
        try
        {
        		alert_tab_idx = addTab(resource.getText("tab_ALERTS"), 
					   ICommon.images.TAB_ALERT_LIST);
        }
        catch(Exception ex)
        {
            Bug.warn("Enclosure alert list not added");
            Bug.stackTrace(ex);  
            setDefaultCursor();
        }
    }

    /**
     * @param mo   The enclosure object to get property information that gets
     *             populates the property tab panel
     * @param tabIndex   Tab index
     * Populate property tab as determined by the enclosure ACL permissions.
     */
    private void populatePropertyTab(ManagedObject mo, int tabIndex)
    {
        // Checked again with the same permission as addPropertyTab, so content is only created for
        // a tab that could have been added.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_GENERAL, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " " + 
                        "No permission to populated Enclosure property tab.");
            }  
            return;
        }

        setWaitCursor();
        try
        {
        		int 		curTab = tabIndex;
        	    ViewPanel       vpPropertyPanel
        								= new EnclosurePropertyPanel((Enclosure)mo,
        															 selection);
        	    
        		// Add the property panel.
        		addTabContent(curTab, vpPropertyPanel);
        }
        catch(Exception ex)
        {
            Bug.warn("EnclosureView(addPropertyTab):: Enclosure property tab " +
                     "not populated");
            Bug.stackTrace(ex);  
            // Failures while populating reset the cursor on the main frame, not through this view
            // as the add methods do.
            MainFrame.getInstance().setDefaultCursor();
        }
    }

    /**
     * @param mo   The enclosure object to get disks from that populate 
     *             the disk tab panel
     * @param tabIndex   Tab index
     * Populate disk tab as determined by the enclosure ACL permissions.
     */
    private void populateDiskTab(ManagedObject mo, int tabIndex)
    {
        // Only add if tab task is allowed.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_DISK_LIST, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_DISKS") + " " + 
                        "No permission to populated Enclosure's disk tab.");
            }  
            return;
        }
        
        setWaitCursor();
        try
        {
        		// Child type 1 selects the enclosure's disks.
        		ManagedObjectTableModel mmodel = new ManagedObjectTableModel(
        								enclosure.getChildren(ManagedChildrenType.DISK_CHILDREN),
        					                    Disk.class);
            	// The table listens for disk events of this enclosure only. The panel built below
            	// listens for enclosure events across the realm.
            	ManagedObjectTable mtable = new ManagedObjectTable(mmodel, selection);
            	mtable.addUpdateListener(UpdateEvent.diskEvent, mo);
        		mtable.setFileName(resource.getText("table_file_name_tab_EnclosureView_DISKS"));
        		mtable.setName(resource.getText("table_name_tab_EnclosureView_DISKS"));
        		mtable.addExplorerCoordinationListener(coordinator);
        		TableScroller mscroller  = new TableScroller(mtable);

        		// Kept in a field because cleanup removes the enclosureEvent listener added to it
        		// below. That removal uses the realm stored by buildTabs, which is the same
        		// mo.getRealm().
        		diskVPanel = new ViewPanel(mo, mscroller);

        		int cur_tab = tabIndex;

        		// Add the disk panel.
        		addTabContent(cur_tab, diskVPanel);

        		// Add individual instance updates for the enclosure.
        		diskVPanel.addUpdateListener(UpdateEvent.enclosureEvent, mo.getRealm());
        }
        catch(Exception ex)
        {
            Bug.warn("Enclosure's disk list not populated");
            Bug.stackTrace(ex);  
            MainFrame.getInstance().setDefaultCursor();
        }
    }

    /**
     * @param mo   The enclosure object to get luns from that populate 
     *             the logical units tab panel
     * @param tabIndex   Tab index
     * Populate logical unit tab as determined by the enclosure ACL permissions.
     */
    private void populateLogicalUnitTab(ManagedObject mo, int tabIndex)
    {
        // Only add if tab task is allowed.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_LOGICAL_UNIT_LIST, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_LOGICAL_UNITS") + 
                        " " + 
                        "No permission to populate Enclosure's logical "
                             + "unit tab.");
            }  
            return;
        }
        
        setWaitCursor();
        try
        {
        		// Child type 21 selects the enclosure's logical units.
        		ManagedObjectTableModel mmodel = new ManagedObjectTableModel(
				enclosure.getChildren(ManagedChildrenType.LOGICAL_UNIT_CHILDREN),
				LogicalUnit.class);

        		ManagedObjectTable mtable = new ManagedObjectTable(mmodel,selection);
        		// Logical unit events are scoped to this enclosure, as in the disk table.
        		mtable.addUpdateListener(UpdateEvent.logicalUnitEvent, mo);
        		mtable.setFileName(resource.getText("table_file_name_tab_EnclosureView_LOGICAL_UNITS"));
        		mtable.setName(resource.getText("table_name_tab_EnclosureView_LOGICAL_UNITS"));

        		mtable.addExplorerCoordinationListener(coordinator);

        		TableScroller mscroller  = new TableScroller(mtable);

        		lunVPanel = new ViewPanel(mo, mscroller);

        		int cur_tab  = tabIndex;

        		// Add the logical unit panel.
        		addTabContent(cur_tab, lunVPanel);

        		// Add individual instance updates for the enclosure.
        		lunVPanel.addUpdateListener(UpdateEvent.enclosureEvent, mo.getRealm());
        }
        catch(Exception ex)
        {
            Bug.warn("Enclosure's lun list not populated");
            Bug.stackTrace(ex);  
            MainFrame.getInstance().setDefaultCursor();
        }
    }

    /**
     * @param mo   The enclosure object to get alerts from that populate 
     *             the alert tab panel
     * @param tabIndex   Tab index
     * Populate alert tab as determined by the enclosure ACL permissions.
     */
    private void populateAlertTab(ManagedObject mo, int tabIndex)
    {
        // Only add if tab task is allowed.
        if(!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname))
        {
            if(Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") + " " + 
                        "No permission to populate Enclosure's alert tab.");
            }  
            return;
        }

        setWaitCursor();
        try
        {
        		// Alerts come from mo.getAlerts(), not from a child type of the enclosure field.
        		ManagedObjectTableModel mmodel = new ManagedObjectTableModel(
        									  mo.getAlerts(), 
        									  Alert.class);
            	ManagedObjectTable mtable = new ManagedObjectTable(mmodel,selection);
            	// Unlike the disk and logical unit tables, alert events are taken from the whole
            	// realm.
            	mtable.addUpdateListener(UpdateEvent.alertEvent, mo.getRealm());
        		mtable.setFileName(resource.getText("table_file_name_tab_EnclosureView_ALERTS"));
        		mtable.setName(resource.getText("table_name_tab_EnclosureView_ALERTS"));
        		mtable.addExplorerCoordinationListener(coordinator);
        		TableScroller mscroller  = new TableScroller(mtable);

        		alertVPanel = new ViewPanel(mo, mscroller);

        		int cur_tab = tabIndex;

        		// Add the alert panel.
        		addTabContent(cur_tab, alertVPanel);

        		// Add individual instance updates for the enclosure.
        		alertVPanel.addUpdateListener(UpdateEvent.enclosureEvent,
        									  mo.getRealm());
        }
        catch(Exception ex)
        {
            Bug.warn("Enclosure alert list not populated");
            Bug.stackTrace(ex);  
            MainFrame.getInstance().setDefaultCursor();
        }
    }

    /**
     * @param mo         the monitored object.
     * @param tabIndex   index
     * Populates the tab at the given index if it exists and is not yet
     * populated. Assumes buildTabs was called to initialize the tabs.
     */
    public void populateTab(ManagedObject mo, int tabIndex)
    {
        // return if invalid or already populated.
        if((tabIndex == -1) ||
           !doesTabExist(tabIndex) ||
            isTabPopulated(tabIndex))
        {
            // An index of -1 means the tab was never added. A populated tab is not rebuilt, so
            // each tab's content is created at most once, when first requested.
            return;
        }

        // Conditionally populate property tab
        if(tabIndex == prop_tab_idx)
        {
        		// Tabs that were not added keep -1, and -1 was rejected above, so a missing tab
        		// can never match here.
        		populatePropertyTab(mo, tabIndex);
        }

        // Conditionally populate disk tab
        else if(tabIndex == disk_tab_idx)
        {
        		populateDiskTab(mo, tabIndex);
        }

        // Conditionally populate logical unit tab
        else if(tabIndex == lu_tab_idx)
        {
        		populateLogicalUnitTab(mo, tabIndex);
        }

        // Conditionally populate alert tab
        else if(tabIndex == alert_tab_idx)
        {
        		populateAlertTab(mo, tabIndex);
        }
        else
        {
            // Reached when the index exists but was not assigned by any add method of this view.
            if(Bug.DEBUGWARN)
            {
                Bug.warn("EnclosureView(populateTab): Tab index " + tabIndex + 
                         ": no tab found");
            }
        }
        
        // Update the last tab clicked and object type of the explorer tree node.
        if(tabIndex != -1)
        {
            setLastTabIndex(tabIndex);
        }
        // buildTabs restores the last tab index only while this class is Enclosure. A node of
        // another type in between sends the next enclosure back to the first tab.
        setLastTabClass(Enclosure.class);
    }
    
    /**
     * On a delete of this enclosure the tree selection moves to the node one level above it.
     */
    public void update(UpdateEvent evt)
    {
        if (evt.getUpdatedObject() == enclosure && evt.getUpdateType() == UpdateEvent.delete_t)
            selectParentNode(enclosure);
    }

    public void cleanup()
    {
    	if(Bug.DEBUGCLEANUP)
    	{
    		Bug.cleanup(this.getClass().getName());
    	}
    	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.enclosureEvent, realm);
    	// Null when the tab was never populated, either because it was never selected or because
    	// permission was denied.
    	if(diskVPanel != null)
    	diskVPanel.removeUpdateListener(UpdateEvent.enclosureEvent,realm);
    	if(lunVPanel != null)
    	lunVPanel.removeUpdateListener(UpdateEvent.enclosureEvent,realm);
    	if(alertVPanel != null)
    	alertVPanel.removeUpdateListener(UpdateEvent.enclosureEvent,realm);
    	// The listeners are removed before the base class cleanup runs.
    	super.cleanup();
    }
}
