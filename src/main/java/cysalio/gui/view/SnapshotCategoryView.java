/*
 * Builds the tabbed view for a snapshot category. buildTabs adds up to four tabs: a snapshot list,
 * a snapshot/initiator map, a snapshot pool list and a summary. Each tab is added only if a
 * permission check passes, and its index is stored in a field. Tabs are filled lazily: populateTab
 * matches an index against the stored ones, skips tabs that are missing or already populated, and
 * records the last tab index and class so a later buildTabs can reselect it. Each populate method
 * checks permission again, shows a wait cursor while it builds, and logs failures rather than
 * throwing them.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.SnapshotCategory;
import cysalio.be.objects.volume.SnapshotPool;
import cysalio.be.objects.volume.SnapshotPoolFactory;
import cysalio.gui.ICommon;
import cysalio.gui.gridview.SnapshotInitiatorMap;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateEventLock;

import java.util.ArrayList;

/**
* A collection of tabs involving snapshots.
  For example, tabs are provided which allow
  snapshots to be viewed in a list or
  snapshot pools and a summary to be seen.
 */
public class SnapshotCategoryView extends StorageViewPopulator 
{
  /**
   * Index returned by addTab for each tab; -1 means the tab was never added (permission denied or
   * an exception), and populateTab returns early for -1, so such a tab is never populated.
   */
  private int list_tab_idx    = -1;
  private int snapinit_tab_idx= -1;
  private int pool_tab_idx    = -1;
  private int summary_tab_idx = -1;
 
  public SnapshotCategoryView(StorageView aContainer,
                              ITabbedPane aTabbedPane,
                              ISelection aSelectionHandler)
  {
    super(aContainer, aTabbedPane, aSelectionHandler);
  }

  public void buildTabs(ManagedObject mo) 
  {
    // With a null object nothing is added, and the inherited mo and dnsname fields keep their
    // previous values.
    if (mo == null) {
      Bug.warn("SnapCatView(buildTabs):: mo is null, not built");
      return;
    }

    // mo and dnsname are inherited fields read by every add and populate method below, so they
    // must be set before the add calls.
    this.mo = mo;
    dnsname = mo.getDnsName();

    addListTab(mo);  
    addSnapInitiatorMapTab(mo);    
    addSnapshotPoolListTab(mo);
    addSnapshotSummaryTab(mo);

   // Only one tab is filled now, the one getTabIndex gives for SnapshotCategory.class; the rest
   // are filled when populateTab is called for them, and a -1 index makes populateTab return at
   // once.
   populateTab(mo, getTabIndex(SnapshotCategory.class));

    int numTabs = getTabCount();
    if (numTabs > 0) { 
      // The previous tab is reselected only if it was recorded by this view class and is still
      // within the tab count; e.g. a stored index 3 with only 2 tabs added falls back to tab 0.
      if ( (getLastTabIndex() < numTabs) && 
           (SnapshotCategory.class == getLastTabClass() ) )                         setSelectedIndex(getLastTabIndex());
      else                                                                          setSelectedIndex(0);
    }
  }

  private void addListTab(ManagedObject mo) {
    mo.getChildren(dnsname); 

    // ----- SNAPSHOTS -----
    try {
      if (permissions.hasPermission(ACLCommandStrings.TAB_SNAPSHOT_LIST, 
                                     dnsname)) {
        list_tab_idx = addTab(resource.getText("tab_SNAPSHOTS"),
                    ICommon.images.TAB_SNAPSHOT_LIST);
      } else {
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText("tab_SNAPSHOTS") + " " +
         "Not created because the current " +
         "user doesn't have permission.");
      }
    } catch (Exception e) {
      Bug.warn("Snapshot list tab not added");
      Bug.stackTrace(e);
      // The cursor is reset here so a failed add does not leave a wait cursor showing.
      setDefaultCursor();
    }
  }

private void addSnapInitiatorMapTab(ManagedObject mo) {

    try {
      if (permissions.hasPermission(
                    ACLCommandStrings.TAB_INITIATOR_SNAPSHOT_MAP, dnsname) ) {
        snapinit_tab_idx = addTab(resource.getText("tab_SNAPSHOT_INITIATOR_MAP"),
                 ICommon.images.TAB_INITIATOR_SNAPSHOT_MAP);
      } else {
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText(
                "tab_SNAPSHOT_INITIATOR_MAP") + " " +
         "Not created because the current " +
         "user doesn't have permission");
      }
    } catch (Exception e) {
      Bug.warn("All Snapshots: snapshot/initiator map tab not added");
      Bug.stackTrace(e);
      setDefaultCursor();
    } 
}

  private void addSnapshotPoolListTab(ManagedObject mo) {
    // ----- SNAPSHOT POOLS -----
    try {
      // The pool tab uses the same TAB_SNAPSHOT_LIST permission as the snapshot list tab, so for a
      // given dnsname both tabs appear or neither does.
      if (permissions.hasPermission(ACLCommandStrings.TAB_SNAPSHOT_LIST, 
				     dnsname) ) {
        pool_tab_idx = addTab(resource.getText("tab_SNAPSHOTPOOLS"),
                 ICommon.images.TAB_SNAPSHOTPOOL_LIST);
      } else {
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText("tab_SNAPSHOTPOOLS") + " " +
         "Not created because the current " +
         "user doesn't have permission.");
      }
    }
    catch (Exception e) {
      Bug.warn("Snapshot list tab not added");
      Bug.stackTrace(e);
      setDefaultCursor();
    }
  }

private void addSnapshotSummaryTab(ManagedObject mo) {
    try {
      // The summary tab is gated by the volume category general permission, not by a snapshot
      // permission.
      if (permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_CATEGORY_GENERAL, 
                         dnsname) ) {
        summary_tab_idx = addTab(resource.getText("tab_SUMMARY"),
                           ICommon.images.TAB_VOLUME_CATEGORY_GENERAL);
      } else {
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText("tab_SUMMARY") + " " +
           "Not created because the current " +
           "user doesn't have permission.");
      }
    } catch (Exception e) {
      Bug.warn("Snapshot summary tab not added");
      Bug.stackTrace(e);
      setDefaultCursor();
    }
}

  public void cleanup() {
    if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
    super.cleanup();
  }

 private void populateListTab(ManagedObject mo, int tab_idx) {
    ManagedObjectTable table = null;
    setWaitCursor();  
    try {
      // check ACL
      if (!permissions.hasPermission(ACLCommandStrings.TAB_SNAPSHOT_LIST, 
				     dnsname) ) {
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText("tab_SNAPSHOTS") + " " +
         "Not populated because the current " +
         "user doesn't have permission.");
        return;
      }
      // ----- SNAPSHOTS -----
      synchronized(UpdateEventLock.getInstance()) {
      // The model and table are built while holding the UpdateEventLock singleton, so any code
      // synchronizing on that lock cannot run while the child list is read and the update listener
      // is attached.
      int[] select = new int[7];
      int offset = 0;
      // Traced: offset 0 gives select {0,1,2,3,4,6,7} in seven slots; a realm that passes the
      // snapshot-commands version check gives eight slots {0,1,2,3,4,5,6,7}.
      if (Version.validateVersion(
        mo.getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {
          select = new int[8];
          offset = 1;
      }

      // column 5 is only shown for realms supporting the snapshot commands
      select[0] = 0;
      select[1] = 1;
      select[2] = 2;
      select[3] = 3;
      select[4] = 4;
      if (offset == 1)
        select[5] = 5;
      // The offset shifts presenter columns 6 and 7 one slot right when column 5 is included, so
      // they never overwrite it.
      select[5+offset] = 6;
      select[6+offset] = 7;
      ArrayList snapshotCol = 
            mo.getChildren(dnsname);

      MOFilteredColumnTableModel model = new MOFilteredColumnTableModel(
                                                 snapshotCol, 
						 select, 
                                                 PresenterMap.getInstance().get(
                                                 Snapshot.class));
      table = new ManagedObjectTable(model, selection);
      // The table registers for snapshot update events so its rows can follow changes after it is
      // built.
      table.addUpdateListener(UpdateEvent.snapshotEvent, null);

      }   

      // set the file name for exporting tables
      table.setFileName(resource.getText(
        "table_file_name_tab_SnapshotCategoryView_All"));

      // set the name for table title in exported files
      table.setName(resource.getText(
        "table_name_tab_SnapshotCategoryView_All"));

      table.addExplorerCoordinationListener(coordinator);
      TableScroller table_scroll = new TableScroller(table);

      // The table, wrapped in a scroller and a ViewPanel for mo, becomes the content of the tab
      // created earlier at tab_idx.
      addTabContent(tab_idx, new ViewPanel(mo,table_scroll));
    }
    catch (Exception e) {
      Bug.warn("Snapshot list tab not populated");
      Bug.stackTrace(e);
    }
    setDefaultCursor();
  }

  private void populateSnapshotPoolListTab(ManagedObject mo, int tab_idx) {
    setWaitCursor();
    // The pool list is fetched before the try, so an exception from the factory is not caught by
    // this method's handler.
    ArrayList snapshotpools = SnapshotPoolFactory.getSnapshotPools(dnsname);
    try {
      // check ACL
      if (!permissions.hasPermission(ACLCommandStrings.TAB_SNAPSHOT_LIST, 
				     dnsname) ) {
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText("tab_SNAPSHOTPOOLS") + " " +
         "Not populated because the current " +
         "user doesn't have permission.");
        return;
      }
      // ----- SNAPSHOT POOLS -----
      int[] select = new int[7];

      // Pool tables have no version-dependent column: presenter columns 0 to 6 are always shown in
      // order.
      select[0] = 0;
      select[1] = 1;
      select[2] = 2;
      select[3] = 3;
      select[4] = 4;
      select[5] = 5;
      select[6] = 6;

      MOFilteredColumnTableModel model = 
             new MOFilteredColumnTableModel(
                     snapshotpools,
                     select,
                     PresenterMap.getInstance().get(SnapshotPool.class));

      ManagedObjectTable table = new ManagedObjectTable(model, selection);

      table.addUpdateListener(UpdateEvent.snapshotPoolEvent, null);
  
      // set the file name for exporting tables
      table.setFileName(resource.getText(
        "table_file_name_tab_SnapshotPoolCategoryView_All"));

      // set the name for table title in exported files
      table.setName(resource.getText(
        "table_name_tab_SnapshotPoolCategoryView_All"));

      table.addExplorerCoordinationListener(coordinator);
      TableScroller table_scroll = new TableScroller(table);

      addTabContent(tab_idx, new ViewPanel(mo,table_scroll));
    }
    catch (Exception e) {
      Bug.warn("Snapshot list tab not created");
      Bug.stackTrace(e);
    }
    setDefaultCursor();
  }

private void populateSnapInitiatorMapTab(ManagedObject mo, int tab_idx) {
    setWaitCursor();

    try {
     if (!permissions.hasPermission(
                   ACLCommandStrings.TAB_INITIATOR_SNAPSHOT_MAP, dnsname ) ) {
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText(
                "tab_SNAPSHOT_INITIATOR_MAP") + " " +
         "Not created because the current " +
         "user doesn't have permission");
        return;
      }
      resource.getText("tab_SNAPSHOT_INITIATOR_MAP");
      // The map widget is built from the object's realm and the shared selection handler, not from
      // a child list of mo.
      addTabContent(tab_idx, new ViewPanel(mo,
          new SnapshotInitiatorMap(mo.getRealm(), selection)));
    } catch (Exception e) {
      Bug.warn("All Snapshots: snapshot/initiator map tab not populated");
      Bug.stackTrace(e);
    } 
    setDefaultCursor();
 }

private void populateSnapshotSummaryTab(ManagedObject mo, int tab_idx){
    setWaitCursor();
    try {
      if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_CATEGORY_GENERAL,
                                      dnsname) ) { 
        if (Bug.DEBUGACL) Bug.acl(this, "Tab: "  + resource.getText("tab_SUMMARY") + " " +
         "Not populated because the current " +
         "user doesn't have permission.");
        return;
      }
      // The cast requires mo to be a SnapshotCategory; any other type throws ClassCastException,
      // which the catch below logs.
      addTabContent(tab_idx, 
         new SnapshotCategoryPropertyPanel((SnapshotCategory)mo));
    } catch (Exception e) {
      Bug.warn("Snapshot summary tab not populated");
      Bug.stackTrace(e);
    } 
    setDefaultCursor();
}

public void populateTab(ManagedObject mo, int tab_index) {
    // A -1 index, a tab that does not exist, or a tab that is already populated returns here
    // without changing the remembered last tab, so repeated selection of the same tab does no
    // work.
    if (tab_index == -1 || 
        !doesTabExist(tab_index) ||
        isTabPopulated(tab_index) )
      return;

    // Indexes of tabs that were never added stay -1, and -1 was rejected above, so an index can
    // only match a tab this view actually added.
    if (tab_index == list_tab_idx)
        populateListTab(mo, tab_index);
    else if (tab_index == snapinit_tab_idx)
        populateSnapInitiatorMapTab(mo, tab_index);
    else if (tab_index == pool_tab_idx) 
        populateSnapshotPoolListTab(mo, tab_index);
    else if (tab_index == summary_tab_idx)
        populateSnapshotSummaryTab(mo, tab_index);
    else if (Bug.DEBUGWARN) {
        Bug.warn("SnapshotCategoryView(populateTab): Tab index " + tab_index + ": no tab found");
    }
      
    if (tab_index != -1)
      setLastTabIndex(tab_index);

    // The class is recorded even when no tab matched, and buildTabs uses it to honour a remembered
    // index only if this view class set it.
    setLastTabClass(SnapshotCategory.class);
 } 
}
