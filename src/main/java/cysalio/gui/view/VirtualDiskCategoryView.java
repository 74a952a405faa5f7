/*
 * Builds the tab set shown for a virtual disk category object and fills each tab only when it is
 * asked for. buildTabs stores the object and its DNS name, then adds up to five tab headers (list,
 * disk view, volume/disk group map, disk group/disk map, summary), each only if the current user
 * has permission for it. Each add method keeps the index returned by addTab in its own field, and
 * populateTab maps an index back to the matching populate method. Each tab's content is built at
 * most once, and the last shown index and class are recorded so a later build can reselect that
 * tab. Permission refusals and exceptions are logged through Bug and are not thrown to the caller.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskCategory;
import cysalio.gui.ICommon;
import cysalio.gui.diskview.VDiskViewTabPanel;
import cysalio.gui.diskview.VirtualDiskBox;
import cysalio.gui.gridview.DiskGroupDiskMap;
import cysalio.gui.gridview.VolumeDiskGroupMap;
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

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * View that is used when displaying a virtual disk category.
 * @see cysalio.be.objects.ManagedObject
 */

public class VirtualDiskCategoryView extends StorageViewPopulator 
{
    //-------------------------------------------------------------------------
    // Instance Variables 
    //-------------------------------------------------------------------------
   
    private int list_tab_idx  		= -1;
    /**
     * Tab indexes returned by addTab. They start at -1 and are only assigned when the permission
     * check passes, so a skipped tab keeps its earlier value; populateTab rejects -1 before
     * comparing against these fields.
     */
    private int vdview_tab_idx        	= -1;
    private int volvdisk_tab_idx        = -1;
    private int vddisk_tab_idx  = -1;
    private int summary_tab_idx  	= -1;

   
    //----------------------------------------------
    // CONSTRUCTORS 
    //---------------------------------------------- 

   public VirtualDiskCategoryView(StorageView view, ITabbedPane pane, ISelection sel) {
       /**
        * Constructs a <code>VirtualDiskCategoryView</code> with a given storageview,
        * tab pane and selection mechanism 
        * 
        * @param view the storage view
        * @param pane tab pane used to display the ManagedObject
        * @param sel the object selection mechanism
        */
      super(view,pane,sel);
   }


    //*********************************************************************************
    // * Public methods
    //********************************************************************************


    //*********************************************************************************
    // * Action methods
    //********************************************************************************

    public void buildTabs( ManagedObject mo ) 
    {
        /**
         * Creates the tab headers.
         */

        if (mo == null) {
            // A null object leaves the tabs, the stored object and the index fields as they were.
            Bug.warn("VDiskCatView(buildTabs):: mo is null, not built");
            return;
        }

        // mo and dnsname are inherited fields that every add and populate method reads, so they
        // must be set before the permission checks below.
        this.mo = mo;
        dnsname = mo.getDnsName();
        // The returned instance is not used here.
        ACLCommandStrings.getInstance();

        // first add the tabs of the Vols / Cat viewer
        addListTab( mo );
        // The order of these calls is the order in which the tabs are added to the pane.
        addVirtualDiskViewTab( mo );
        addVolumeDiskGroupMapTab( mo);
        addDiskGroupDiskMapTab( mo);

        // now add summary
        addSummaryTab( mo );

        // populate the tab that is going to be shown
        populateTab( mo, getTabIndex(VirtualDiskCategory.class) );

        // With every permission refused no tab exists, so no index is selected. A saved index is
        // reused only if it is still in range and was saved by this view class; for example, a
        // saved index of 3 with only 2 tabs falls back to 0.
        int count = getTabCount();
        if (count > 0) 
        {
            // restore the last tab if it's class matches
            if(getLastTabIndex() < count && 
                    VirtualDiskCategory.class == getLastTabClass())
                setSelectedIndex(getLastTabIndex());
            else
                setSelectedIndex(0);
        }
    }

    //*********************************************************************************
    // * Private methods
    //********************************************************************************

    private void addListTab( ManagedObject mo ) 
    {
        // An exception from the permission check, the resource lookup or addTab is logged and
        // leaves list_tab_idx unchanged.
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VIRTUAL_DISK_LIST,
                        dnsname)) 
            {
                if (Bug.DEBUGACL) 
                {
                    Bug.acl(this,
                            "Tab: " + resource.getText("tab_VIRTUAL_DISKS")
                            + " " + "Not created because the current "
                            + "user doesn't have permission.");
                }
                // Returning before addTab leaves list_tab_idx unchanged, so no populate call can
                // route to the list tab through this build.
                return;
            }

            String list_tab_name = resource.getText("tab_VIRTUAL_DISKS");
            // The index stored here is the key populateTab uses to pick populateListTab.
            list_tab_idx = addTab(list_tab_name, 
                              ICommon.images.TAB_VIRTUAL_DISK_LIST );
        } catch (Exception e) {
            Bug.warn("Virtual Disk list tab not added");
            Bug.stackTrace(e);
            // The cursor is only reset on failure; the success path does not change it.
            setDefaultCursor();
        }
    }
    
    /**
     * Same pattern as addListTab, storing vdview_tab_idx for the disk view tab.
     */
    private void addVirtualDiskViewTab( ManagedObject mo ) {
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_VIRTUAL_DISK_VIEW,
                        dnsname)) 
            {
                if (Bug.DEBUGACL) 
                {
                    Bug.acl(this,
                            "Tab: " + resource.getText("tab_VIRTUAL_DISK_VIEW")
                            + " " + "Not created because the current "
                            + "user doesn't have permission.");
                }
                return;
            }

            String vdisk_tab_name = resource.getText("tab_VIRTUAL_DISK_VIEW");
            vdview_tab_idx = addTab(vdisk_tab_name, 
                              ICommon.images.TAB_VIRTUAL_DISK_VIEW);
        } catch (Exception e) {
            Bug.warn("Virtual Disk tabpane tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }

    }

    /**
     * Adds the volume/disk group map tab under its own permission and stores volvdisk_tab_idx.
     */
    private void addVolumeDiskGroupMapTab( ManagedObject mo ) 
    {
        try 
        {
            // check permissions for the volvdisk tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISKGROUP_VOLUME_MAP,
                        dnsname)) 
            {
                if (Bug.DEBUGACL) 
                {
                    Bug.acl(this,
                            "Tab: " + resource.getText("tab_DISKGROUP_VOLUME_MAP")
                            + " " + "Not created because the current "
                            + "user do sn't have permission");
                }
                return;
            }

            String volvdisk_tab_name = resource.getText("tab_DISKGROUP_VOLUME_MAP");
            volvdisk_tab_idx = addTab(volvdisk_tab_name, 
                              ICommon.images.TAB_VOLUME_MAP);
        } 
        catch (Exception e) 
        {
            Bug.warn("All Disks: disk/volume map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }

    }

    /**
     * Adds the disk group/disk map tab under its own permission and stores vddisk_tab_idx.
     */
    private void addDiskGroupDiskMapTab( ManagedObject mo ) 
    {
        try 
        {
            // check permissions for the disk/diskgroup map tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_DISKGROUP_MAP,
                        dnsname)) 
            {
                if (Bug.DEBUGACL) 
                {
                    Bug.acl(this,
                            "Tab: " + resource.getText("tab_DISKGROUP_DISK_MAP")
                            + " " + "Not created because the current "
                            + "user doesn't have permission");
                }
                return;
            }

            String vddisk_tab_name = resource.getText("tab_DISKGROUP_DISK_MAP");
            vddisk_tab_idx = addTab(vddisk_tab_name, ICommon.images.TAB_DISK_VOLUME_MAP);
        } 
        catch (Exception e) 
        {
            Bug.warn("All Disks: disk/diskgroup map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }

    }

    /**
     * The summary tab is added last and uses the category-general permission rather than a
     * tab-specific one.
     */
    private void addSummaryTab( ManagedObject mo ) {

        try {

            if (!permissions.hasPermission(ACLCommandStrings.TAB_VIRTUAL_DISK_CATEGORY_GENERAL, dnsname)) 
            {
                if (Bug.DEBUGACL) 
                {
                    Bug.acl(this,
                            "Tab: " + resource.getText("tab_SUMMARY") + " "
                            + "Not created because the current "
                            + "user doesn't have permission.");
                }
                return;
            }

            String sum_tab_name = resource.getText("tab_SUMMARY");
            summary_tab_idx = addTab(sum_tab_name, 
                              ICommon.images.TAB_VIRTUAL_DISK_CATEGORY_GENERAL);
        } catch (Exception e) {
            Bug.warn("Virtual Disk summary tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }



    

    //*********************************************************************************
    // * Tab population methods
    //********************************************************************************
    private void populateListTab( ManagedObject mo, int idx ) 
    {
        // The wait cursor stays on while the table is built.
        setWaitCursor();

        try {

            // Permission is checked again at populate time, as well as when the tab was added.
            if (!permissions.hasPermission(
                        ACLCommandStrings.TAB_VIRTUAL_DISK_LIST, dnsname)) 
            {
                if (Bug.DEBUGACL) {
                    Bug.acl(this,"Tab: " + resource.getText("tab_VIRTUAL_DISKS")
                            + " " + "Not populated because the "
                            + "current user doesn't have permission.");
                }
                return;
            }

            // get children
            ArrayList vols = mo.getChildren( dnsname );

            // do the display
            ManagedObjectTableModel model = 
                new ManagedObjectTableModel(vols, VirtualDisk.class);
            // The model takes the category's children as VirtualDisk rows, and the table shares
            // the view's selection object with the other tabs.
            ManagedObjectTable table = new ManagedObjectTable(model, selection);

            // now add a listener to update this tab when virtual disks change
            table.addUpdateListener(UpdateEvent.virtualDiskEvent, mo.getRealm());
            // table takes part in the explorer selection coordination
            table.addExplorerCoordinationListener(coordinator);
            // Wrapping the table in a scroller lets long disk lists scroll inside the tab.
            TableScroller scroller = new TableScroller(table);

            // add panel to the tab
            addTabContent(idx, new ViewPanel(mo, scroller));
        } catch (Exception e) {
            Bug.warn("Virtual Disk list tab not populated");
            Bug.stackTrace(e);
        }
        // Reached after a successful build or after a caught exception.
        setDefaultCursor();
    }

    /**
     * Fills the disk view tab with a VDiskViewTabPanel and registers a listener that refreshes its
     * disk boxes whenever the tab pane's selection changes.
     */
    private void populateVirtualDiskViewTab( ManagedObject mo, int idx ) 
    {
        setWaitCursor();

        try {

            if (!permissions.hasPermission(
                        ACLCommandStrings.TAB_VIRTUAL_DISK_VIEW, dnsname)) 
            {
                if (Bug.DEBUGACL) {
                    Bug.acl(this,"Tab: " + resource.getText("tab_VIRTUAL_DISK_VIEW") + " " + "Not populated because the "+ "current user doesn't have permission.");
                }

                return;
            }

            // get children
            mo.getChildren( dnsname );

            // The title is captured so the listener finds the tab by title at event time; if no
            // tab with this title exists any more, the listener does nothing.
            final String tabTitle = resource.getText("tab_VIRTUAL_DISK_VIEW");

            // add panel to the tab
            addTabContent( idx, new ViewPanel(mo, new VDiskViewTabPanel(mo, selection)));

            //validate the vdisks

            final ITabbedPane diskView = getTabPane();

            // The listener is attached to the whole tab pane, so it runs on every tab change, not
            // only when this tab is chosen. Each population of this tab adds one more listener.
            diskView.addChangeListener(new ChangeListener() 
            {
                public void stateChanged(ChangeEvent e) 
                {
                    // check that this tab is still around
                    int index = diskView.indexOfTab(tabTitle);

                    if (index < 0) 
                        return;

                    // if this tab is selected disk boxes need to be validated
                    // tabs only validate when added but when disk visibility changes
                    // we need to reflect this
                    Component comp = diskView.getComponentAt(index);

                    // Only content wrapped in a ViewPanel that holds a VDiskViewTabPanel is
                    // refreshed; any other component at that index is ignored.
                    if (comp != null && comp instanceof ViewPanel) 
                    {
                        Component compInside = ((ViewPanel) comp).getContent();

                        if (compInside instanceof VDiskViewTabPanel) 
                        {
                            VirtualDiskBox[] boxes = ((VDiskViewTabPanel)compInside).getDiskBoxes();

                            // Each box is revalidated and has its UI updated, so layout changes
                            // made while the tab was hidden show up when tabs change.
                            for(int i =0; i<boxes.length ;i++)
                            {
                                boxes[i].validate();
                                boxes[i].updateUI();
                            }
                        }
                    }
                }
            });

        } 
        catch (Exception e) 
        {
            Bug.warn("Virtual Disk tabpane tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    /**
     * The map is built from the object's realm and the shared selection, not from the category's
     * children.
     */
    private void populateVolumeDiskGroupMapTab( ManagedObject mo, int idx ) 
    {
        setWaitCursor();

        try 
        {
            // check permissions for the disk group/volume map tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISKGROUP_VOLUME_MAP,
                        dnsname)) 
            {
                if (Bug.DEBUGACL) 
                {
                    Bug.acl(this,
                            "Tab: " + resource.getText("tab_DISKGROUP_VOLUME_MAP")
                            + " " + "Not populated because the "
                            + "current user do sn't have permission");
                }
                return;
            }

            // add panel to the tab
            VolumeDiskGroupMap vddmap = new VolumeDiskGroupMap(mo.getRealm(), selection);
            addTabContent( idx, new ViewPanel(mo, vddmap));
        } 
        catch (Exception e) 
        {
            Bug.warn("All Disks: disk/volume map tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    /**
     * Same pattern as the volume map tab, using DiskGroupDiskMap and the disk/disk group
     * permission.
     */
    private void populateDiskGroupDiskMapTab( ManagedObject mo, int idx ) 
    {
        setWaitCursor();

        try 
        {
            // check permissions for the disk/diskgroup map tab
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_DISKGROUP_MAP, dnsname)) {
                if (Bug.DEBUGACL) 
                {
                    Bug.acl(this,"Tab: "+ resource.getText("tab_DISKGROUP_DISK_MAP") + " "+ "Not populated because the "+ "current user do sn't have permission");
                }
                return;
            }

            // add panel to the tab
            DiskGroupDiskMap vddmap = new DiskGroupDiskMap(mo.getRealm(), selection);
            addTabContent( idx, new ViewPanel(mo, vddmap));
        } 
        catch (Exception e) 
        {
            Bug.warn("All Disks: disk/volume map tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    /**
     * Fills the summary tab with a property panel for the category.
     */
    private void populateSummaryTab( ManagedObject mo, int idx) {
        setWaitCursor();

        try {
//  The user can't view the summary so don't add this tab.
            if (!permissions.hasPermission(
                 ACLCommandStrings.TAB_VIRTUAL_DISK_CATEGORY_GENERAL,
                        dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY")
                            + " " + "Not created because the current "
                            + "user doesn't have permission.");
                }
                return;
            }

            // Fetches the children for this DNS name; the returned list is not kept.
            mo.getChildren( dnsname );
            // The cast requires mo to be a VirtualDiskCategory; a ClassCastException is caught
            // below and logged, and the tab is left empty.
            addTabContent(idx, 
                    new VirtualDiskCategoryPropertyPanel(
                        (VirtualDiskCategory)mo) );
                                        

        } catch (Exception e) {
            Bug.warn("Virtual Disk summary tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    public void populateTab( ManagedObject mo, int idx ) 
    {
        // Nothing happens for -1, a missing tab or a tab already filled, and in those cases the
        // last-tab record is not updated either. This guard is what keeps each tab from being
        // built twice.
        if( idx != -1 && doesTabExist(idx) && !isTabPopulated(idx)) 
        {

            // The index is compared with the stored fields in turn; an index that matches none of
            // them is only logged, but is still recorded as the last tab below.
            if (idx == list_tab_idx)
                populateListTab( mo, idx );
            else if (idx == summary_tab_idx)
                populateSummaryTab( mo, idx );
            else if (idx == volvdisk_tab_idx)
                populateVolumeDiskGroupMapTab( mo, idx );
            else if (idx == vddisk_tab_idx)
                populateDiskGroupDiskMapTab( mo, idx );
            else if (idx == vdview_tab_idx)
                populateVirtualDiskViewTab( mo, idx );
			else if( Bug.DEBUGWARN )  {
                Bug.warn("VolumeCategoryView(populateTab): Tab index "+
                                idx + ": no tab found");
			}

            if(idx != -1)
                setLastTabIndex( idx );
            // Recording the class lets buildTabs restore the saved index only when the next view
            // built is also for a virtual disk category.
            setLastTabClass(VirtualDiskCategory.class);
        }

    }
    /**
     * Logs the cleanup when debug cleanup output is on, then passes cleanup to the superclass.
     */
    public void cleanup () {            
        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup( getClass().getName());
        }        

        super.cleanup();
    }
}
