/*
 * Builds the tabs shown for a logical unit category and fills each tab's content only when asked.
 * buildTabs stores the object and its DNS name, then adds up to five tabs. Each tab is added only
 * if the current user holds the matching ACL permission for that DNS name, and the index addTab
 * returns is kept in a per-tab field. populateTab maps a requested index back to those fields and
 * builds that tab's content once. It then records the index and LogicalUnitCategory.class so that
 * a later buildTabs call can reselect the same tab.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitCategory;
import cysalio.gui.ImageList;
import cysalio.gui.diskview.LogicalUnitBox;
import cysalio.gui.diskview.LogicalUnitViewTabPanel;
import cysalio.gui.gridview.LogicalUnitDiskMap;
import cysalio.gui.gridview.VolumeLogicalUnitMap;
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
import cysalio.util.event.UpdateEventLock;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The view component that handles the display of logicalunit tabs.
 * The main function of the view component is to provide a coordination object
 * between the interactive components (panels in this class, mainly) and the
 * application's main frame.
 */
public class LogicalUnitCategoryView extends StorageViewPopulator
{
    //tab indices of the LogicalUnitCategory tabs, -1 if not added
    private int list_tab_idx = -1;
    /**
     * Each of these index fields stays at -1 when its tab is denied or fails to add; populateTab
     * rejects -1 before comparing, so a skipped tab can never be matched by mistake.
     */
    private int logicalunit_tab_idx = -1;
    private int vollogicalunit_tab_idx = -1;
    private int logicalunitdisk_tab_idx = -1;
    private int summary_tab_idx = -1;

    /**
     * No op constructor.
     * @param selection reference to selection object
     */
    public LogicalUnitCategoryView(StorageView parent,
                                   ITabbedPane pane,
                                   ISelection selection)
    {
	super(parent, pane, selection);
    }

    /**
     * Add all tabs for the given LU category.
     * The <tt> ITabbedPane </tt> <tt> tabpane </tt> is the current component that is the
     * target of adding the tab items.
     *
     * @param object  Reference to LogicalUnitCategory object whose tabs are
     * to be built
     * @see cysalio.gui.main.StorageViewPopulator#buildTabs(ManagedObject)
     */
    public void buildTabs(ManagedObject object)
    {
	// On null nothing is added and the inherited mo and dnsname keep whatever values they held
	// before.
	if ( object == null ) {
	    Bug.warn("LUCatView(buildTabs):: mo is null, not built");
	    return;
	}
	
	// dnsname must be set before the add calls below, because every permission check in them is
	// made against it.
	this.mo = object;
	dnsname = object.getDnsName();

	// Tabs are added in this fixed order, and each index is taken from addTab's return value
	// rather than a constant, so a denied tab does not break the mapping for the ones after it.
	addListTab(object);
	addLogicalUnitViewTab(object);
	addVolLogicalUnitMapTab(object);
	addLogicalUnitDiskMapTab(object);
	addSummaryTab(object);
	// Only the tab chosen by getTabIndex is filled now; the others stay empty until populateTab is
	// called with their index, and a -1 here makes populateTab do nothing.
	populateTab(object, 
			getTabIndex(LogicalUnitCategory.class));

	// The last selected index is reused only if it is still in range and the last populated view
	// was a category view. For example, last index 3 with 4 tabs reselects tab 3, but with 2 tabs
	// (others denied) tab 0 is selected; with no tabs nothing is selected.
	int tabCount = getTabCount();
	if ( tabCount > 0 ) {
	    if ( getLastTabIndex() < tabCount ) {
		if ( LogicalUnitCategory.class == getLastTabClass() ) {
		    setSelectedIndex(getLastTabIndex());
		}
		else {
		    setSelectedIndex(0);
		}
	    }
	    else {
		setSelectedIndex(0);
	    }
	}
    }
    
    private void addListTab(ManagedObject object)
    {
	// Any exception is caught and logged so one failed tab does not stop the remaining add calls
	// in buildTabs, and the cursor is reset to default.
	try {
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_DISPLAY_LU_LIST,
		     dnsname) ) {
		list_tab_idx = 
		    addTab(resource.getText("tab_LOGICAL_UNITS"), 
			   ImageList.TAB_LOGICAL_UNIT_LIST);
	    } 
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNITS") + " " + 
			    "Not created because the current user doesn't have permission.");
		}
	    }
	}
	catch (Exception e) {
	    Bug.warn("Disk group list tab not added");
	    Bug.stackTrace(e);
	    setDefaultCursor();
	}
    }
    
    /**
     * Same permission-then-add pattern as addListTab, for the logical unit view tab.
     */
    private void addLogicalUnitViewTab(ManagedObject object)
    {
	try {
	    
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_VIEW,
		     dnsname) ) {
		logicalunit_tab_idx = 
		    addTab(resource.getText("tab_LOGICAL_UNIT_VIEW"), 
			   ImageList.TAB_LOGICAL_UNIT_VIEW);
	    } 
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNIT_VIEW") + " " + 
			    "Not created because the current user doesn't have permission.");
		}
	    }
	}
	catch (Exception e) {
	    Bug.warn("Logical Unit view tab not added");
	    Bug.stackTrace(e);
	    setDefaultCursor();
	}
    }

    /**
     * Same pattern, for the volume map tab; the stored index is what populateTab later matches.
     */
    private void addVolLogicalUnitMapTab(ManagedObject object)
    {
	try{
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_VOLUME_MAP,
		     dnsname) ) {
		vollogicalunit_tab_idx = 
		    addTab(resource.getText("tab_LOGICAL_UNIT_VOLUME_MAP"), 
			   ImageList.TAB_VOLUME_MAP);
	    } 
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNIT_VOLUME_MAP") +
			    " " + "Not created because the current user doesn't have permission");
		}		
	    }
	}
	catch (Exception e) {
	    Bug.warn("All Volumes: disk/volume map tab not added");
	    Bug.stackTrace(e);
	    setDefaultCursor();
	}
    }

    /**
     * Same pattern, for the disk map tab.
     */
    private void addLogicalUnitDiskMapTab(ManagedObject object)
    {
	try{
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_DISK_MAP,
		     dnsname) ) {
		logicalunitdisk_tab_idx = 
		    addTab(resource.getText("tab_LOGICAL_UNIT_DISK_MAP"), 
			   ImageList.TAB_DISK_VOLUME_MAP);
	    } 
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNIT_DISK_MAP") +
			    " " + "Not created because the current user doesn't have permission");
		}		
	    }
	}
	catch (Exception e) {
	    Bug.warn("All Volumes: disk/volume map tab not added");
	    Bug.stackTrace(e);
	    setDefaultCursor();
	}
    }

    /**
     * Same pattern, for the summary tab, which populateSummaryTab fills with a property panel.
     */
    private void addSummaryTab(ManagedObject object)
    {
	
	try {
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_CATEGORY_GENERAL,
		     dnsname) ) {
		summary_tab_idx = 
		    addTab(resource.getText("tab_SUMMARY"), 
			   ImageList.TAB_LOGICAL_UNIT_CATEGORY_GENERAL);
	    } 
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_SUMMARY") + " " + 
			    "Not created because the current user doesn't have permission.");
		}
	    }
	}
	catch (Exception e) {
	    Bug.warn("LogicalUnitCategoryView: " +
		     "LogicalUnit summary tab not added");
	    Bug.stackTrace(e);
	    setDefaultCursor();
	}

    }
    
    /**
     * The permission is checked again here, since this method runs apart from the add step; the
     * wait cursor is set first and reset at the end.
     */
    private void populateListTab(ManagedObject lucategoryobj, int tab_index)
    {
	
	setWaitCursor();
	try { 
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_DISPLAY_LU_LIST,
		     dnsname) ) {
		ArrayList luarr;
		ManagedObjectTable table;
		//lock for the logical unit list table
		synchronized(UpdateEventLock.getInstance()) {
		    // Reading the children, building the model and registering the update listener all
		    // happen while holding the shared UpdateEventLock instance. This keeps them from
		    // interleaving with other code that synchronizes on that instance.
		    luarr = lucategoryobj.getChildren(dnsname);
		    ManagedObjectTableModel model = 
			new ManagedObjectTableModel(luarr, LogicalUnit.class);
		    table = new ManagedObjectTable(model, selection);
		    // The table listens only for logical unit events in the category's realm.
		    table.addUpdateListener(UpdateEvent.logicalUnitEvent,
					    lucategoryobj.getRealm());
		} //end lock
		
		table.setFileName(resource.
				  getText("table_file_name_tab_" + 
				 		  "LogicalUnitCategoryView_Details"));
		table.setName(resource.getText(
  	               "table_name_tab_LogicalUnitCategoryView_Details"));
		// The inherited coordinator is attached so table activity can be passed to the explorer.
		table.addExplorerCoordinationListener(coordinator);
		TableScroller scroller = new TableScroller(table);
		// The scroller is wrapped in a ViewPanel tied to the category object before it becomes the
		// tab content.
		ViewPanel TabPane = new ViewPanel(lucategoryobj, scroller);
		addTabContent(tab_index, TabPane);
	    }
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNITS") + " " + 
			    "Not created because the current user doesn't have permission.");
		}
		return;
	    }
	}
	catch (Exception e) {
	    Bug.warn("LogicalUnit group list tab not added");
	    Bug.stackTrace(e);
	}
	// Reached after success or after a caught exception.
	setDefaultCursor();
	
    }

    private void populateLogicalUnitViewTab(ManagedObject lucategoryobj, int tab_index)
    {
	
	setWaitCursor();
	try {
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_VIEW,
		     dnsname) ) {
		//retrieving children from category object
                lucategoryobj.getChildren(dnsname);
                // The title is captured as a final local so the listener below can find this tab
                // by its title rather than by the stored index.
                final String tabTitle = resource.getText("tab_LOGICAL_UNIT_VIEW");
                final LogicalUnitViewTabPanel logicalunitviewtabpanel = new LogicalUnitViewTabPanel(lucategoryobj, selection);
                
                ViewPanel TabPane = new ViewPanel(lucategoryobj, logicalunitviewtabpanel);
                addTabContent(tab_index, TabPane);
                
                /*Place a ChangeListener at the logicalVisualTabPane so that logicalUnitBoxes that have been
                 * relocated after a zoom event could be updated when logicalUnit Viem Tab is selected*/
                final ITabbedPane logUnitView = getTabPane();
                // The listener is registered on the whole tab pane, so it runs on every change
                // event the pane fires, not only when this tab changes.
                logUnitView.addChangeListener(new ChangeListener(){
                    public void stateChanged(ChangeEvent arg0) {
                                               
                        // A negative result means no tab with this title is present, so there is
                        // nothing to refresh.
                        int logUnitViewPosition = logUnitView.indexOfTab(tabTitle);
                        if(logUnitViewPosition < 0){
                            return;
                        } 
                        // The content is checked as a ViewPanel holding a LogicalUnitViewTabPanel
                        // before casting; any other content is left alone.
                        Component panelInLogUnitTab = logUnitView.getComponentAt(logUnitViewPosition);
                        if(panelInLogUnitTab != null){
                            if (panelInLogUnitTab instanceof ViewPanel) {
                                ViewPanel view = (ViewPanel) panelInLogUnitTab;           
                                Component pTabContent = view.getContent();
                                if(pTabContent instanceof LogicalUnitViewTabPanel){
                                    LogicalUnitViewTabPanel p = (LogicalUnitViewTabPanel) pTabContent;
                                    LogicalUnitBox[] unitsToValidate = p.getLogicalUnitBoxes();
                                    // Each box is revalidated and its UI refreshed; an empty array
                                    // does nothing.
                                    for(int i=0; i<unitsToValidate.length; i++){
                                        unitsToValidate[i].validate();
                                        unitsToValidate[i].updateUI();
                                    }
                                } 
                            }
                        }                    
                    }                    
                });//Placing a ChangeListener ends
            }
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNIT_VIEW") + " " + 
			    "Not populated because the current user doesn't have permission.");
		}
		return;
	    }
        }
        catch (Exception e) {
            Bug.warn("Virtual Disk tabpane tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    /**
     * The map is built from the object's realm rather than from the category's children.
     */
    private void populateVolLogicalUnitMapTab(ManagedObject object, 
					   int tab_index)
    {
	setWaitCursor();
	try{
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_VOLUME_MAP,
		     dnsname) ) {

		resource.getText("tab_LOGICAL_UNIT_VOLUME_MAP");
		VolumeLogicalUnitMap dvmap = new 
		    VolumeLogicalUnitMap(object.getRealm(), selection);
		ViewPanel TabPane = new ViewPanel(object, dvmap);
		addTabContent(tab_index, TabPane);
	    }	
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNIT_VOLUME_MAP") +
			    " " + "Not populated because the current user doesn't have permission");
		}
		return;
	    }
	}
	catch (Exception e) {
	    Bug.warn("All Volumes: disk group/volume map tab not populated");
	    Bug.stackTrace(e);
	}
	setDefaultCursor();
    }

    /**
     * Same shape as the volume map tab, but builds a LogicalUnitDiskMap from the realm.
     */
    private void populateLogicalUnitDiskMapTab(ManagedObject object, 
					   int tab_index)
    {
	setWaitCursor();
	try{
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_DISK_MAP,
		     dnsname) ) {

		resource.getText("tab_LOGICAL_UNIT_DISK_MAP");
		LogicalUnitDiskMap dvmap = new 
		    LogicalUnitDiskMap(object.getRealm(), selection);
		ViewPanel TabPane = new ViewPanel(object, dvmap);
		addTabContent(tab_index, TabPane);
	    }	
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_LOGICAL_UNIT_DISK_MAP") +
			    " " + "Not populated because the current user doesn't have permission");
		}
		return;
	    }
	}
	catch (Exception e) {
	    Bug.warn("All Volumes: disk group/disk map tab not populated");
	    Bug.stackTrace(e);
	}
	setDefaultCursor();
    }
    
    /**
     * The object is cast to LogicalUnitCategory; any other type throws ClassCastException, which
     * the catch below logs.
     */
    private void populateSummaryTab(ManagedObject object, int tab_index)
    {
	setWaitCursor();
	try {
	    if ( permissions.hasPermission(
		     ACLCommandStrings.TAB_LOGICAL_UNIT_CATEGORY_GENERAL,
		     dnsname) ) {
		addTabContent(tab_index, 
			      new LogicalUnitCategoryPropertyPanel((LogicalUnitCategory) object));
	    } 
	    else {
		if ( Bug.DEBUGACL ) {
		    Bug.acl(this, "Tab: " + 
			    resource.getText("tab_SUMMARY") + " " + 
			    "Not created because the current user doesn't have permission.");
		}
		return;
	    }
	}
	catch (Exception e) {
	    Bug.warn("LogicalUnitCategoryView: " +
		     "LogicalUnit summary tab not added");
	    Bug.stackTrace(e);
	}
	setDefaultCursor();
    }
    
    /**
     * Populate the indicated tab with displayable components.
     * @param object ManagedObject for the logical unit category
     * @param tab_index index of target tab to be populated
     */
    public void populateTab(ManagedObject object, int tab_index)
    {
	
	// The tab is ignored if the index is -1, the tab does not exist or it is already populated,
	// and then the last tab index and class are not recorded.
	if ((tab_index != -1) && 
	    (doesTabExist(tab_index) == true) && 
	    (!isTabPopulated(tab_index)))
	{
	    // The index is dispatched by comparing it with each stored tab index in turn; the first
	    // match wins.
	    if ( tab_index == list_tab_idx ) {
		populateListTab(object, tab_index);
	    } 
	    else if ( tab_index == logicalunit_tab_idx ) {
		populateLogicalUnitViewTab(object, tab_index);
	    } 
	    else if ( tab_index == vollogicalunit_tab_idx ) {
		populateVolLogicalUnitMapTab(object, tab_index);
	    } 
	    else if ( tab_index == logicalunitdisk_tab_idx ) {
		populateLogicalUnitDiskMapTab(object, tab_index);
	    } 
	    else if ( tab_index == summary_tab_idx ) {
		populateSummaryTab(object, tab_index);
	    } 
	    else {
		// An index matching no stored field logs a warning only when DEBUGWARN is on, and the last
		// tab is still recorded below.
		if ( Bug.DEBUGWARN )
		    Bug.warn("LogicalUnitCategoryView(populateTab):" + 
			     " Tab index " + tab_index +  ": no tab found");
	    }
		
	    if ( tab_index != -1 ) {
		setLastTabIndex(tab_index);
	    }
		    
	    //lastViewClass is used to determine whether the 
	    //tab pane should show the currently selected tab or 
	    //should reset to the default tab
	    //when a new object is clicked
	    setLastTabClass(LogicalUnitCategory.class);
	}
	else {
	    return;
	}
    }

    /**
     * Call <tt>cleanup()</tt> for superclass in order to remove
     * <tt> UpdateListener </tt> from this (<tt> JPanel </tt>, view component).
     */
    public void cleanup()
    {
	// The class name is logged only when DEBUGCLEANUP is on, before the superclass cleanup runs.
	if ( Bug.DEBUGCLEANUP ) {
	    Bug.cleanup(this.getClass().getName());
	}
	super.cleanup();
    }
    
}
