/*
 * Builds the tab set shown when a replication category is selected: a list of its replications, an
 * optional graphical replication view, and a summary tab. buildTabs adds each tab only if the user
 * has its permission and records the returned tab index in a field. Content is created lazily:
 * populateTab matches the requested index against those fields and fills the tab once. buildTabs
 * populates only the tab that getTabIndex reports for ReplicationCategory, then reselects the
 * last-used tab. Each populate method checks the tab's permission again before building content.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.replication.Replication;
import cysalio.be.objects.replication.ReplicationCategory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.replview.ReplicationView;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class ReplicationCategoryView extends StorageViewPopulator {

    /**
     * Read once from the user preferences in the constructor, so a changed preference only affects
     * views built afterwards.
     */
    private boolean show_replication_view = false;
    /**
     * Each tab index stays -1 when its tab is not added (permission denied or add failed);
     * populateTab returns early on -1, so a missing tab never matches a request.
     */
    private int list_tab_idx = -1;
    private int replview_tab_idx = -1;
    private int summary_tab_idx = -1;

    public ReplicationCategoryView(StorageView argview, ITabbedPane argtabbedPane, ISelection argsel) {
        super(argview, argtabbedPane, argsel);
        show_replication_view = ICommon.up.getBooleanPreference("showReplicationView");
    }

    /** Tab layout is determined based on the managed object.<p>
     * Order: Replications, Replication View (optional), Summary(last)
     * @param argmo Replication Category
     */
    public void buildTabs(ManagedObject argmo) {
        if (argmo == null) {
            Bug.warn("ReplCatView(buildTabs):: mo is null, not built");
            return;
        }
        // dnsname and mo are inherited state that the add and populate methods read for permission
        // checks and child lookups, so they must be set before any tab is added.
        dnsname = argmo.getDnsName();
        mo = argmo;
        // Tabs are added in this order, so their indices follow it; with the view tab off, the
        // summary lands at index 1 instead of 2.
        addListTab(argmo);
        if (show_replication_view)
            addReplicationViewTab(argmo);
        addSummaryTab(argmo);
        // Only one tab is filled now; the others are filled later when populateTab is called with
        // their index.
        populateTab(argmo, getTabIndex(ReplicationCategory.class));
        int n = getTabCount();
        if (n > 0) {
            // The last tab is reused only if it still fits and was recorded by this class; for
            // example, last index 2 with only two tabs (view tab off) gives 2 < 2 false, so tab 0
            // is selected.
            if ((getLastTabIndex() < n) && (ReplicationCategory.class == getLastTabClass()))
                setSelectedIndex(getLastTabIndex());
            else
                setSelectedIndex(0);
        }
    }

    /** Adds the tab that shows a list of all the replications.
     * @param newmo Replication Category
     */
    private void addListTab(ManagedObject newmo) {
        try {
            // permission test
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_REPLICATIONS") + " " +
                            "Not created because the current user doesn't have permission.");
                }
                return;
            }
            String tabname = resource.getText("tab_REPLICATIONS");
            // addTab returns the new tab's position, which populateTab later compares against to
            // choose the populate method.
            list_tab_idx = addTab(tabname, ImageList.TAB_REPLICATION_LIST);
        } catch (Exception e) {
            Bug.warn("Replication list tab not added");
            Bug.stackTrace(e);
            // Resets the cursor so a failure while adding the tab does not leave it in a busy
            // state.
            setDefaultCursor();
        }
    }

    private void addReplicationViewTab(ManagedObject newmo) {
        // Loads the category's children with the current dnsname before the tab is added; the
        // returned list is not kept here.
        newmo.getChildren(dnsname);
        try {
            // permission test
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_VIEW, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_REPLICATION_VIEW") + " " +
                            "Not created because the current user doesn't have permission.");
                }
                return;
            }
            String tabname = resource.getText("tab_REPLICATION_VIEW");
            replview_tab_idx = addTab(tabname, ImageList.TAB_REPLICATION_VIEW);
        } catch (Exception e) {
            Bug.warn("Replication list tab not created");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    /** Adds the Replication Category Summary Tab.
     * @param newmo Replication Category
     */
    private void addSummaryTab(ManagedObject newmo) {
        try {
            // ACL test
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_CATEGORY_GENERAL, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY") + " " +
                            "Not created because the current user doesn't have permission.");
                }
                return;
            }
            String tabname = resource.getText("tab_SUMMARY");
            summary_tab_idx = addTab(tabname, ImageList.TAB_REPLICATION_CATEGORY_GENERAL);
        } catch (Exception e) {
            Bug.warn("ReplicationCategoryView: Replication summary tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    private void populateListTab(ManagedObject newmo,int tidx) {
        // The wait cursor covers building the table; it is reset after the try block, so a caught
        // exception still restores it.
        setWaitCursor();
        try {
            // permission test
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_REPLICATIONS") + " " +
                            "Not populated because the current user doesn't have permission.");
                }
                return;
            }
            // The category's children become the table rows, and the model is told they are
            // Replication objects.
            ArrayList allchildren = newmo.getChildren(dnsname);
            ManagedObjectTableModel model = new ManagedObjectTableModel(allchildren,
                    Replication.class);
            // The table shares the view's selection and is registered for replication events in
            // the category's realm, so rows follow replication changes there.
            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            // listen for updates of the replication objects
            table.addUpdateListener(UpdateEvent.replicationEvent, newmo.getRealm());
            table.setFileName(resource.getText("table_file_name_tab_ReplicationCategoryView_Details"));
			table.setName(resource.getText("table_name_tab_ReplicationCategoryView_Details"));
            // Links the table to the explorer coordinator so its selection is coordinated with the
            // rest of the explorer.
            table.addExplorerCoordinationListener(coordinator);
            TableScroller scrollTable = new TableScroller(table);
            ViewPanel vpanel = new ViewPanel(newmo, scrollTable);
            addTabContent(tidx, vpanel);
        } catch (Exception e) {
            Bug.warn("Replication list tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    private void populateReplicationViewTab(ManagedObject newmo, int tidx) {
        setWaitCursor();
        // The children are fetched before the permission check, so this lookup runs even when the
        // tab is then left empty.
        ArrayList allchildren = newmo.getChildren(dnsname);
        try {
            // ACL test
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_VIEW, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_REPLICATION_VIEW") + " " +
                            "Not populated because the current user doesn't have permission.");
                }
                return;
            }
            BoxRepository rep = new BoxRepository();
            // A fresh box repository is created for each view, so repeated populations share no
            // layout state.
            ReplicationView repview = new ReplicationView(allchildren, rep, selection, true);
            ViewPanel vpanel = new ViewPanel(newmo, repview);
            addTabContent(tidx, vpanel);// add the view panel to the tab pane
        } catch (Exception e) {
            Bug.warn("Replication tabpane tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    private void populateSummaryTab(ManagedObject newmo, int tidx) {
        setWaitCursor();
        try {
            // ACL test
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_CATEGORY_GENERAL, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY") + " " +
                            "Not populated because the current user doesn't have permission.");
                }
                return;
            }

            // Casts the object to ReplicationCategory; any other type throws a ClassCastException,
            // which the catch below logs, leaving the tab empty.
            ReplicationCategoryPropertyPanel propPanel = new
                    ReplicationCategoryPropertyPanel((ReplicationCategory) newmo);
            addTabContent(tidx, propPanel);// add the property panel to the tab pane
        } catch (Exception e) {
            Bug.warn("ReplicationCategoryView: Replication summary tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    public void populateTab(ManagedObject newmo,int tidx) {
        // Returns without work for an unknown index, a tab that does not exist, or one already
        // filled, so repeated calls never rebuild content.
        if ((tidx == -1) || (!doesTabExist(tidx)) || isTabPopulated(tidx)) {
            return;
        }

        if (tidx == list_tab_idx) {
            populateListTab(newmo, tidx);
        } else if (tidx == replview_tab_idx) {
            populateReplicationViewTab(newmo, tidx);
        } else if (tidx == summary_tab_idx) {
            populateSummaryTab(newmo, tidx);
        } else if (Bug.DEBUGWARN)
            Bug.warn("ReplicationCategoryView(populateTab): Tab index " + tidx + ": no tab found");

        // Records this tab and class so a later buildTabs can reselect it, even when no populate
        // method matched the index.
        if (tidx != -1)
            setLastTabIndex(tidx);
        setLastTabClass(ReplicationCategory.class);
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(this.getClass().getName());
        super.cleanup();
    }
}
