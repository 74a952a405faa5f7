/*
 * Builds and fills the tab set shown for a volume category object in the storage view. buildTabs
 * adds empty tabs after a per-tab permission check and keeps each tab's index in a field. It then
 * fills only the tab found by getTabIndex(VolumeCategory.class) and selects either the remembered
 * last tab or the first one. populateTab later matches a tab index against those fields and calls
 * the matching populate method, which checks the same permission again before installing content
 * with addTabContent. The disk subsystem of the object's realm decides whether a logical unit map
 * or the disk and disk-group maps appear. buildTabs sets the inherited dnsname and mo, which every
 * later permission check and child lookup uses.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.gridview.VolumeDiskGroupMap;
import cysalio.gui.gridview.VolumeDiskMap;
import cysalio.gui.gridview.VolumeInitiatorMap;
import cysalio.gui.gridview.VolumeLogicalUnitMap;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.volview.graphs.VolumeCapacityViewPanel;
import cysalio.gui.volview.graphs.VolumeRateViewPanel;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateEventLock;

import java.util.ArrayList;

/**
 * Keeps the tab indices for one volume category object; the populate methods read the inherited
 * permissions, resource, selection and coordinator fields set up by StorageViewPopulator.
 */
public class VolumeCategoryView extends StorageViewPopulator 
{
    
    /**
     * Each index field holds the value returned by addTab, or -1 when its tab was not added
     * because permission was refused, the realm's disk subsystem excluded it, or addTab threw.
     * populateTab never looks up index -1, so a field left at -1 can never match.
     */
    private int                         list_tab_idx = -1;
    private int                         volview_tab_idx = -1;
    private int                         voldisk_tab_idx = -1;
    /**
     * Holds the disk group map tab's index, which addVolumeDiskGroupMapTab sets and which routes
     * to populateVolumeDiskGroupMapTab.
     */
    private int                         volvdisk_tab_idx = -1;
    /**
     * Set only for ISCSI realms; on other realms it stays -1.
     */
    private int                         vollogicalunit_tab_idx = -1;
    private int                         volinit_tab_idx = -1;
    private int                         summary_tab_idx = -1;
    private int                         volrate_tab_idx = -1;
    private int                         volcapacity_tab_idx = -1;
    
    
	/**
	 * Only hands the view, tabbed pane and selection to the superclass; no tabs exist until
	 * buildTabs runs.
	 */
	public VolumeCategoryView(StorageView v, ITabbedPane tpane, ISelection sel)
    {
        super(v, tpane, sel);        
    }
	


	/**
	 * A null object logs a warning and returns with no tabs and no state changed. Otherwise the
	 * add methods run in a fixed order, and that order is the order in which addTab is called.
	 */
	public void buildTabs(ManagedObject mo)
	{
		if (mo == null)
		{
			Bug.warn("VolumeCatView(buildTabs):: mo is null, not built");
			return;
		}
		// Must be set before any add method runs, because each permission check is made against
		// this dnsname.
		dnsname = mo.getDnsName();
		
		// Kept in the inherited field so later calls that don't pass an object can still reach it.
		this.mo = mo;
		
		addListTab(mo);
		addVolumeViewTab(mo);
		
		Realm realm = mo.getRealm();
	    // The test ignores case, so "iscsi" also counts. An ISCSI realm gets the logical unit map
	    // tab; any other realm gets the disk map and disk group map tabs instead. populateTab
	    // repeats this test before it fills the logical unit map.
	    if(realm.getDiskSubsystem().equalsIgnoreCase("ISCSI"))
	    	addVolLogicalUnitMapTab(mo);
	    else
	    {
	    	addVolDiskMapTab(mo);
	    	addVolumeDiskGroupMapTab(mo);
	    }
		// The initiator, rate, capacity and summary tabs are tried for every realm, each still
		// subject to its own permission.
		addVolInitiatorMapTab(mo);
		addVolumeRateGraphTab(mo);
		addVolumeCapacityGraphTab(mo);
		addVolumeSummaryTab(mo);
		
		// populate only the tab for this category; the others are populated on demand
		populateTab(mo, getTabIndex(VolumeCategory.class));		

		// select the tab
		int tab_count = getTabCount();
        // When the user may see none of the tabs, the count is zero and nothing is selected.
        if (tab_count > 0)
        {
            // The remembered index is reused only when it is in range and was recorded for a
            // VolumeCategory. For example, a remembered index 5 with only 4 tabs, or one recorded
            // by another category's view, falls back to tab 0.
            if ((getLastTabIndex() < tab_count) &&
                (VolumeCategory.class == getLastTabClass()))
            {
                setSelectedIndex(getLastTabIndex());
            }
            else
            {
                setSelectedIndex(0);
            }
        }	
	}
    
    
    
    
    
    /**
     * Every add method follows this pattern. It checks one ACL command for dnsname. On refusal it
     * logs only when DEBUGACL is set and returns with the index still -1. Any exception is logged
     * with its stack trace, and the cursor is reset.
     */
    private void addListTab(ManagedObject mo)
    {
        String name;
    	try
        {
    	    // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_LIST,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUMES") + " " +
                                  "Not created because the current user doesn't have permission.");
                }
                return;
            }
                
    		name = resource.getText("tab_VOLUMES");
            // The index stored here is what populateTab compares against when this tab is later
            // chosen.
            list_tab_idx = addTab(name, ICommon.images.TAB_VOLUME_LIST);
    	}
    	catch (Exception e)
    	{
    	    Bug.warn("Volume list tab not added");
    		Bug.stackTrace(e);
    		// In this method the cursor is reset only on the exception path.
    		setDefaultCursor();
    	}
    }
    
    
    
    
    
    
    
    /**
     * Same pattern as addListTab, for the volume view tab under TAB_VOLUME_VIEW.
     */
    private void addVolumeViewTab(ManagedObject mo)
    {
        String name;
    	try
        {
    	    // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_VIEW,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_VIEW") + " " +
                                  "Not created because the current user doesn't have permission.");
                }
                return;
            }
                
    		name = resource.getText("tab_VOLUME_VIEW");
            volview_tab_idx = addTab(name, ICommon.images.TAB_VOLUME_VIEW);
    	}
    	catch (Exception e)
    	{
    	    Bug.warn("Volume tabpane tab not added");
    		Bug.stackTrace(e);
    		setDefaultCursor();
    	}
    }
    
    
 
    
    /**
     * Add an "Disk Volume map" map tab to allow disk <--> volume mappings
     */
    private void addVolDiskMapTab(ManagedObject mo)
    {
        String name;
        try
        {
            // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_VOLUME_MAP,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_DISK_MAP") + " " +
                                  "Not created because the current user doesn't have permission");
                }
                return;
            }
            
            name = resource.getText("tab_VOLUME_DISK_MAP");
            // Reached only for realms whose disk subsystem is not ISCSI, so voldisk_tab_idx stays
            // -1 on ISCSI realms.
            voldisk_tab_idx = addTab(name, ICommon.images.TAB_DISK_VOLUME_MAP);
        }
        catch (Exception e)
        {
            Bug.warn("All Volumes: disk/volume map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }
    
    
    
    /**
     * Add an "Logical Unit Volume map" map tab to allow logical unit <--> volume mappings
     */
    private void addVolLogicalUnitMapTab(ManagedObject mo)
    {
        String name;
        try
        {
            // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_LOGICAL_UNIT_VOLUME_MAP,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_LOGICAL_UNIT_MAP") + " " +
                                  "Not created because the current user doesn't have permission");
                }
                return;
            }
            
            name = resource.getText("tab_VOLUME_LOGICAL_UNIT_MAP");
            // Reached only for ISCSI realms, the one case where buildTabs skips the disk and disk
            // group maps.
            vollogicalunit_tab_idx = addTab(name, ICommon.images.TAB_LOGICAL_UNIT_VOLUME_MAP);
        }
        catch (Exception e)
        {
            Bug.warn("All Volumes: disk/volume map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }
    
    /**
     * Add an "Disk Group Volume map" map tab to allow disk group <--> volume mappings
     */
    private void addVolumeDiskGroupMapTab(ManagedObject mo)
    {
        String name;
        try
        {
            // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISKGROUP_VOLUME_MAP,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_DISKGROUP_MAP") + " " +
                                  "Not created because the current user do sn't have permission");
                }
                return;
            }
            
            name = resource.getText("tab_VOLUME_DISKGROUP_MAP");
            // The disk group map's index goes into volvdisk_tab_idx, the field populateTab routes
            // to populateVolumeDiskGroupMapTab.
            volvdisk_tab_idx = addTab(name, ICommon.images.TAB_DISKGROUP_VOLUME_MAP);
        }
        catch (Exception e)
        {
            Bug.warn("All Disks: disk/volume map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    
    
    
    /**
     * Unlike the other add methods, this one chooses the label before the permission check, so the
     * debug message shows the label the user would have seen.
     */
    private void addVolInitiatorMapTab(ManagedObject mo)
    {
        String name;
        try
        {
        	name = resource.getText("tab_VOLUME_INITIATOR_MAP");
        	// A vsadmin user role swaps in the alternate label resource. The comparison is exact
        	// and case-sensitive, unlike the disk-subsystem test in buildTabs.
        	if(mo.getRealm().getUserRoleValue().equals("vsadmin"))
        		name = resource.getText("tab_VOLUME_INITIATOR_MAP_VS");

            // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_VOLUME_MAP,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + name + " " +
                                  "Not created because the current user doesn't have permission");
                }
                return;
            }
            
            volinit_tab_idx = addTab(name, ICommon.images.TAB_INITIATOR_VOLUME_MAP);
        }
        catch (Exception e)
        {
            Bug.warn("All Volumes: volume/initiator map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }
    
    
    
    
    
    
    private void addVolumeRateGraphTab(ManagedObject mo)
    {
    	String name;
    	try
        {
    	    // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_RATE,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_RATE") + " " +
                                  "Not created because the current user doesn't have permission.");
                }
                return;
            }
                
    		name = resource.getText("tab_VOLUME_RATE");
            // The rate graph tab uses the TAB_VOLUME_VIEW icon; the capacity tab below does the
            // same.
            volrate_tab_idx = addTab(name, ICommon.images.TAB_VOLUME_VIEW);
    	}
    	catch (Exception e)
    	{
    	    Bug.warn("Volume rate graphs tab not added");
    		Bug.stackTrace(e);
    		setDefaultCursor();
    	}
    }
    
    
    
    
    
    
    private void addVolumeCapacityGraphTab(ManagedObject mo)
    {
    	String name;
    	try
        {
    	    // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_CAPACITY,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_CAPACITY") + " " +
                                  "Not created because the current user doesn't have permission.");
                }
                return;
            }
                
    		name = resource.getText("tab_VOLUME_CAPACITY");
            volcapacity_tab_idx = addTab(name, ICommon.images.TAB_VOLUME_VIEW);
    	}
    	catch (Exception e)
    	{
    	    Bug.warn("Volume capacity graphs tab not added");
    		Bug.stackTrace(e);
    		setDefaultCursor();
    	}
    }
    
    
    
    
    
    
    
    
    
    
    /**
     * Unlike the other add methods, this one resets the cursor after the try block, so the reset
     * follows both success and failure. The permission-refused return still skips it.
     */
    private void addVolumeSummaryTab(ManagedObject mo)
    {
        String name;
        try
    	{
    	    // add tab if the current user has permission command
            // this is its first encounter
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_CATEGORY_GENERAL,
                                          dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY") + " " +
                                  "Not created because the current user doesn't have permission.");
                }
                return;
            }
                
            name = resource.getText("tab_SUMMARY");
            summary_tab_idx = addTab(name, ICommon.images.TAB_VOLUME_CATEGORY_GENERAL);
    	}
    	catch (Exception e)
    	{
    	    Bug.warn("Volume summary tab not added");
    		Bug.stackTrace(e);
    	}
    	setDefaultCursor();
    }

	
    
    
	/**
	 * Writes the class name to the cleanup log when DEBUGCLEANUP is on, then leaves the rest of
	 * the teardown to the superclass. The tab index fields are not reset here.
	 */
	public void cleanup()
	{
	    if (Bug.DEBUGCLEANUP)
	    {
	        Bug.cleanup(getClass().getName());
	    }
	    
	    super.cleanup();
	}
	


	
  
   
  
    
    
    
    /**
     * This creates the list of volumes for the volume group
     */
    private void populateListTab(ManagedObject mo, int tab)
    {
    	// The wait cursor goes on before the permission check, which is why the refused path below
    	// resets it itself before returning.
    	setWaitCursor();
        int[] columns;
        try
        {
            // check if permission to view this tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_LIST, dnsname))
            {
	            if(Bug.DEBUGACL)
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUMES") + " " +
                                  "Not populated because the current user doesn't have permission.");
                setDefaultCursor();
                return;
            }
        
            
            // Column indices refer to the Volume presenter's columns. A vsadmin realm shows 9
            // columns, including 12 and 15 and leaving out 4. A video-enabled realm shows 10
            // columns, adding 15. An Cysalio SAS realm shows 9 columns, leaving out 9 and 10. Any
            // other realm shows all 11, for example {0, 1, 2, 3, 4, 6, 13, 14, 8, 9, 10}. Order in
            // the array is display order, so 8 follows 14.
            Realm realm=null;
            // The realm found here selects the column set below and is used again for the table's
            // update listener.
            realm = mo.getRealm();
            // choose the table columns for the realm
            if(realm!=null && realm.getUserRoleValue().equals("vsadmin"))                   
            {
                columns = new int[] {0, 1, 2, 3, 12, 15, 6, 13, 14};
            }
            else if(realm!=null && realm.isVideoEnabled())                   
            {
                columns = new int[] {0, 1, 2, 3, 4, 15, 6, 13, 14, 8};
            }
            else if(realm.isCysalioSAS())
            {
                columns = new int[] {0, 1, 2, 3, 4, 6, 13, 14, 8};
            }
            else 
            {
	        columns = new int[] {0, 1, 2, 3, 4, 6, 13, 14, 8, 9, 10};
            }
            
            ManagedObjectTable table;
            // The children are read, the model built and the update listener registered while
            // holding the UpdateEventLock singleton. Any other code that synchronizes on the same
            // object therefore cannot run between the read of the children and the registration.
            synchronized(UpdateEventLock.getInstance())
        	{
             // create table
            MOFilteredColumnTableModel dtm = new MOFilteredColumnTableModel(
                mo.getChildren(dnsname), columns, PresenterMap.getInstance().get(Volume.class));
            
            table = new ManagedObjectTable(dtm, selection);
            // Registers the table for volume update events, passing the object's realm.
            table.addUpdateListener(UpdateEvent.volumeEvent, mo.getRealm());
        	}
            table.setFileName(resource.getText("table_file_name_tab_VolumeCategoryView_All"));
            table.setName(resource.getText("table_name_tab_VolumeCategoryView_All"));
            // Connects the table to the inherited coordinator; this happens after the lock is
            // released because it does not touch the child list.
            table.addExplorerCoordinationListener(coordinator);
            
            
            // The table is placed in a scroller and then in a ViewPanel for the object before
            // addTabContent installs it in the given tab.
            TableScroller scroller = new TableScroller(table);
            
            // add the tab and populate it
            addTabContent(tab, new ViewPanel(mo, scroller));
        }
        catch (Exception e)
        {
            Bug.warn("Volume list tab not created");
            Bug.stackTrace(e);
        }
        // Runs after both success and a caught exception, but not after the permission-refused
        // return, which resets the cursor itself.
        setDefaultCursor();
    }
     
    
    
    
    
    
    /**
     * Fills the volume view tab with a VolumeView over the object's children, a new BoxRepository
     * and the shared selection, wrapped in a ViewPanel.
     */
    private void populateVolumeViewTab(ManagedObject mo, int tab)
    {
        setWaitCursor();
        // The child list is read before the try block, so an exception from getChildren is not
        // caught here and reaches populateTab's caller.
        ArrayList v = mo.getChildren(dnsname);
        try
        {
        	
            // check if permission to view this tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_VIEW, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_VIEW") + " " +
                                  "Not populated because the current user doesn't have permission.");
                }
                return;
            }
            // add the tab and populate it
            addTabContent(tab, new ViewPanel(mo, 
                            new cysalio.gui.volview.VolumeView(v, new BoxRepository(), selection, true)));
        }
        catch (Exception e)
        {
            Bug.warn("Volume tabpane tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }
    
    
    
    
    /**
     * Populate the "Disk volume map" tab with a disk/volume map
     */
    private void populateVolDiskMapTab(ManagedObject mo, int tab)
    {
        // Fills the disk map tab with a VolumeDiskMap for the object's realm, after the
        // TAB_DISK_VOLUME_MAP permission check.
        setWaitCursor();
        String name;
        try
        {
            // check if permission to view this tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_VOLUME_MAP, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_DISK_MAP") + " " +
                                  "Not populated because the current user doesn't have permission");
                }
                return;
            }
            // add the tab and populate it
            
            name = resource.getText("tab_VOLUME_DISK_MAP");
            // The map is built for the whole realm, not for the category's children, and shares
            // the view's selection.
            addTabContent(tab, new ViewPanel(mo,
                                             new VolumeDiskMap(mo.getRealm(), selection)));
        }
        catch (Exception e)
        {
            Bug.warn("All Volumes: disk/volume map tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }
    
    /**
     * Populate the "Disk Group volume map" tab with a disk group/volume map
     */
    private void populateVolumeDiskGroupMapTab(ManagedObject mo, int tab)
    {
        // Fills the disk group map tab with a VolumeDiskGroupMap for the object's realm, after the
        // TAB_DISKGROUP_VOLUME_MAP permission check.
        setWaitCursor();
        try
        {
            // check if permission to view this tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISKGROUP_VOLUME_MAP, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_DISKGROUP_MAP") + " " +
                                  "Not populated because the current user do sn't have permission");
                }
                return;
            }
            // add the tab and populate it
            addTabContent(tab, new ViewPanel(mo,
                        new VolumeDiskGroupMap(mo.getRealm(), selection)));
        }
        catch (Exception e)
        {
            Bug.warn("All Disks: disk/volume map tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }
    
    /**
     * Populate the "Logical Unit Volume map" tab with a logical unit/volume map
     */
    private void populateVolLogicalUnitMapTab(ManagedObject mo, int tab)
    {
        // Fills the logical unit map tab with a VolumeLogicalUnitMap for the realm. populateTab
        // calls it only when the realm's disk subsystem is ISCSI.
        setWaitCursor();
        String name;
        try
        {
            // check if permission to view this tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_LOGICAL_UNIT_VOLUME_MAP, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_LOGICAL_UNIT_MAP") + " " +
                                  "Not populated because the current user doesn't have permission");
                }
                return;
            }
            // add the tab and populate it
           
            name = resource.getText("tab_VOLUME_LOGICAL_UNIT_MAP");
            addTabContent(tab, new ViewPanel(mo,
                                             new VolumeLogicalUnitMap(mo.getRealm(), selection)));
        }
        catch (Exception e)
        {
            Bug.warn("All Volumes: logical unit/volume map tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }
    
    
    
    
    /**
     * Fills the initiator map tab with a VolumeInitiatorMap for the realm.
     */
    private void populateVolInitiatorMapTab(ManagedObject mo, int tab)
    {
        setWaitCursor();
        String name;
        try
        {
            // The label is worked out the same way as in addVolInitiatorMapTab, so the refusal
            // message shows the label the tab carries.
            name = resource.getText("tab_VOLUME_INITIATOR_MAP");
        	if(mo.getRealm().getUserRoleValue().equals("vsadmin"))
        		name = resource.getText("tab_VOLUME_INITIATOR_MAP_VS");

            // check if permission to view this tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_VOLUME_MAP, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + name + " " +
                                  "Not populated because the current user doesn't have permission");
                }
                return;
            }
            // add the tab and populate it
           
            addTabContent(tab, new ViewPanel(mo,
                                             new VolumeInitiatorMap(mo.getRealm(), selection)));
        }
        catch (Exception e)
        {
            Bug.warn("All Volumes: volume/initiator map tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();    
    }



/**
 * Fills the rate graph tab with a VolumeRateViewPanel built from the object's children. As in
 * populateVolumeViewTab, the child list is read outside the try block.
 */
private void populateVolRateGraphTab(ManagedObject mo, int tab)
    {
        setWaitCursor();
        ArrayList v = mo.getChildren(dnsname);
        try
        {
            // check if permission to view this tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_RATE, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_RATE") + " " +
                                  "Not created because the current user doesn't have permission.");
                }
                return;
            }
            // add the tab and populate it
            addTabContent(tab, new ViewPanel(mo, 
                            new VolumeRateViewPanel(v)));
        }
        catch (Exception e)
        {
            Bug.warn("Volume summary tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }


/**
 * Fills the capacity graph tab with a VolumeCapacityViewPanel built from the object's children,
 * after the TAB_VOLUME_CAPACITY permission check.
 */
private void populateVolCapacityGraphTab(ManagedObject mo, int tab)
{
    setWaitCursor();
    ArrayList v = mo.getChildren(dnsname);
    try
    {
        if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_CAPACITY, dnsname))
        {
            if (Bug.DEBUGACL)
            {
                Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_CAPACITY") + " " +
                              "Not created because the current user doesn't have permission.");
            }
            return;
        }
        // add the tab and populate it
        addTabContent(tab, new ViewPanel(mo, 
                        new VolumeCapacityViewPanel(v)));
    }
    catch (Exception e)
    {
        Bug.warn("Volume Capacity tab not populated");
        Bug.stackTrace(e);
    }
    setDefaultCursor();
}


    
    /**
     * Fills the summary tab with a VolumeCategoryPropertyPanel, placed directly without a
     * ViewPanel.
     */
    private void populateVolumeSummaryTab(ManagedObject mo, int tab)
    {
        setWaitCursor();
        try
        {
            // If the object is not a VolumeCategory, the cast below throws ClassCastException,
            // which the catch logs as a tab that was not populated.
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_CATEGORY_GENERAL, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY") + " " +
                                  "Not created because the current user doesn't have permission.");
                }
                return;
            }
            // add the tab and populate it
            addTabContent(tab, new 
                VolumeCategoryPropertyPanel((VolumeCategory)mo));
        }
        catch (Exception e)
        {
            Bug.warn("Volume summary tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }
    
    
    
    
    /**
     * Fills one tab on demand. It is called from buildTabs for the first tab and, when used as a
     * StorageViewPopulator, presumably for later tab choices as well. The tab number is matched
     * against the index fields, so a tab is filled by whichever populate method recorded that
     * number in buildTabs.
     */
    public void populateTab(ManagedObject mo, int tab)
    {
        // The logical unit map is only populated for an iSCSI disk subsystem.
        boolean rep_enabled = false;

        
        // A null object or a null realm leaves rep_enabled false, so the logical unit map branch
        // is never taken in that case.
        if(mo != null)
        {
	        Realm realm=mo.getRealm();
	        
	        if(realm != null)
	        {
	            String disk_sub = realm.getDiskSubsystem();
	            // The same case-insensitive ISCSI test that buildTabs uses to decide whether to
	            // add the logical unit map tab.
	            if (disk_sub.equalsIgnoreCase("ISCSI"))
	            {
	                rep_enabled = true;
	            }
	        }
        }

        // Skips index -1, indices with no tab, and tabs already filled, so choosing a tab again
        // does not rebuild its content.
        if (tab != -1 && doesTabExist(tab) && !isTabPopulated(tab))
        {
        
            // The branches are tested in order and the first match wins. Fields left at -1 cannot
            // match, because index -1 never gets past the guard above.
            if (tab == list_tab_idx)
            {
                populateListTab(mo, tab);
            }
            else if (tab == volview_tab_idx)
            {
                populateVolumeViewTab(mo, tab);
            }
            else if (tab == volinit_tab_idx)
            {
                populateVolInitiatorMapTab(mo, tab);
            }
            else if (tab == volrate_tab_idx)
            {
            	populateVolRateGraphTab(mo, tab);
            }
            else if (tab == volcapacity_tab_idx)
            {
            	populateVolCapacityGraphTab(mo, tab);
            }
            else if (tab == summary_tab_idx)
            {
                populateVolumeSummaryTab(mo, tab);
            }
            else if (tab == vollogicalunit_tab_idx && rep_enabled)
            {
                // For example, on an ISCSI realm where the logical unit map was added at index 2,
                // tab 2 arrives here. On other realms its field stays -1 and no tab reaches this
                // branch.
                populateVolLogicalUnitMapTab(mo, tab);
            }
            else if (tab == voldisk_tab_idx)
            {
                populateVolDiskMapTab(mo, tab);
            }
            else if (tab == volvdisk_tab_idx)
            {
                populateVolumeDiskGroupMapTab(mo, tab);
            }
            else
            {
                // The index exists and is not yet filled but matches none of the fields, for
                // example a tab added by other code. This is logged only when DEBUGWARN is set.
                if (Bug.DEBUGWARN)
                {
                    Bug.warn("VolumeCategoryView(populateTab): Tab index " +
                           tab + ": no tab found");
                }
            }

            // The check against -1 always passes here because of the guard above. The index is
            // recorded even when no branch matched.
            if (tab != -1) setLastTabIndex(tab);
            // Recording the class with the index lets buildTabs reselect this tab the next time a
            // VolumeCategory is shown, and only then.
            setLastTabClass(VolumeCategory.class);
        }
        
    }
	
	
	
	
	    
    
}
