/*
 * Builds the tabs for one selected replication: a General property tab and an Alerts table.
 * buildTabs casts the object to Replication, stores it with its realm, registers this set for
 * replication events in that realm, adds each permitted tab, fills only the tab that getTabIndex
 * reports for Replication, and reselects the last-used tab. populateTab fills the other tab lazily
 * by matching the stored indices. When this replication is deleted, update moves the tree
 * selection to its parent; cleanup removes the listeners that buildTabs and populateAlertTab
 * added.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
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
import cysalio.util.event.UpdateListener;

public class ReplicationTabSet extends StorageViewPopulator implements UpdateListener {

    Replication replication;
    Realm realm;
    /**
     * Kept so cleanup can remove the update listener added after the alert tab is filled; it stays
     * null if that tab is never populated.
     */
    ViewPanel alertVPanel = null;
    private int alert_tab_idx = -1;
    private int prop_tab_idx = -1;


    public ReplicationTabSet(StorageView argview, ITabbedPane argtabbedPane, ISelection argsel) {
        super(argview, argtabbedPane, argsel);
    }

    public void buildTabs(ManagedObject argmo) {
        if (argmo == null) {
            Bug.warn("ReplicationTabSet(buildTabs):: mo is null, not built.");
            return;
        }
        // A non-Replication object throws a ClassCastException here, which is not caught.
        replication = (Replication) argmo;
        mo = argmo;
        dnsname = argmo.getDnsName();
        realm = replication.getRealm();
        // Registered once for each buildTabs call and removed in cleanup with the same realm, so
        // realm must not change between the two.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.replicationEvent, realm);
        // General is added before Alerts, so when both are permitted General sits at index 0.
        addPropertyTab(argmo);
        addAlertTab(argmo);
        populateTab(argmo, getTabIndex(Replication.class));
        int n = getTabCount();
        if (n > 0) {
            // The last tab is reused only if its index is below the tab count and it was recorded
            // by this class; otherwise the first tab is selected.
            if ((getLastTabIndex() < n) && (Replication.class == getLastTabClass()))
                setSelectedIndex(getLastTabIndex());
            else
                setSelectedIndex(0);
        }
    }

    private void addPropertyTab(ManagedObject argobj) {
        try {
            // permission test
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_GENERAL, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " " +
                            "Not created because the current user doesn't have permission.");
                }
                return;
            }
            String tabname = resource.getText("tab_GENERAL");
            // The returned position is what populateTab compares against; it stays -1 if the
            // permission check fails.
            prop_tab_idx = addTab(tabname, ImageList.TAB_REPLICATION_GENERAL);
        } catch (Exception e) {
            Bug.warn("ReplicationProperty Tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    private void addAlertTab(ManagedObject argobj) {
        try {
            // ACL TEST
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") +
                            " not created because the current user doesn't have permision.");
                }
                return;
            }
            String tabname = resource.getText("tab_ALERTS");
            alert_tab_idx = addTab(tabname, ImageList.TAB_ALERT_LIST);
        }
        catch (Exception e) {
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    private void populatePropertyTab(ManagedObject newmo, int tidx) {
        // The cursor is reset after the try block, so a caught exception still restores it.
        setWaitCursor();

        try {
            // ACL TEST
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_GENERAL, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " " +
                            "Not populated because the current user doesn't have permission.");
                }
                return;
            }

            // Builds its content from the replication stored by buildTabs rather than from the
            // newmo argument.
            ReplicationPropertyPanel propPanel = new ReplicationPropertyPanel(replication, selection);
            addTabContent(tidx, propPanel);
        } catch (Exception e) {
            Bug.warn("ReplicationProperty Tab not populated");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    private void populateAlertTab(ManagedObject newmo, int tidx) {
        setWaitCursor();
        try {
            // ACL TEST
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") +
                            " not populated because the current user doesn't have permision.");
                }
                return;
            }
            // Rows are the replication's alerts, and the model is told they are Alert objects.
            ManagedObjectTableModel model = new ManagedObjectTableModel(newmo.getAlerts(),
                    Alert.class);
            ManagedObjectTable table = new ManagedObjectTable(model, selection);

            // Scoped to this replication, so alerts from other objects do not change this table.
            table.addUpdateListener(UpdateEvent.alertEvent, newmo); // listen only for alert events on this replication
            table.setFileName(resource.getText("table_file_name_tab_ReplicationTabPanel_ALERTS"));
			table.setName(resource.getText("table_name_tab_ReplicationTabPanel_ALERTS"));
            table.addExplorerCoordinationListener(coordinator);
            TableScroller scrollTable = new TableScroller(table);
            alertVPanel = new ViewPanel(newmo, scrollTable);
            addTabContent(tidx, alertVPanel);// add the view panel to the tab pane
            // The view panel also follows replication events in the realm; the same type and realm
            // must be passed again in cleanup to remove it.
            alertVPanel.addUpdateListener(UpdateEvent.replicationEvent, realm);
        } catch (Exception e) {
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    public void populateTab(ManagedObject newmo, int tidx) {
        // Returns without work for an unknown index, a tab that does not exist, or one already
        // filled, so a tab is never built twice.
        if ((tidx == -1) || (!doesTabExist(tidx)) || isTabPopulated(tidx)) {
            return;
        }

        if (tidx == prop_tab_idx)
            populatePropertyTab(newmo, tidx);
        else if (tidx == alert_tab_idx)
            populateAlertTab(newmo, tidx);
        else if (Bug.DEBUGWARN)
            Bug.warn("ReplicationTabSet(populateTab): Tab index " + tidx + ": no tab found");

        // Records this tab and class so the next buildTabs can reselect it.
        if (tidx != -1) {
            setLastTabIndex(tidx);
        }
        setLastTabClass(Replication.class);
    }

    // override from UpdateListener
    // this is for the replication object only:
    // on a delete of this replication, the selection is moved
    // to its parent, since this one is going away
    public void update(UpdateEvent evt) {
        ManagedObject mo = evt.getUpdatedObject();
        // Events for other replications in the realm, compared by reference, are ignored.
        if (mo != replication)
            return;

        if (evt.getUpdateType() == UpdateEvent.delete_t) { // delete
            // update the tree to select the parent of replication
            selectParentNode(mo);
        }
    }

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
        // Listeners are removed before super.cleanup runs, using the realm stored in buildTabs.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.replicationEvent, realm);
        if (alertVPanel != null)
            alertVPanel.removeUpdateListener(UpdateEvent.replicationEvent, realm);
        super.cleanup();
    }
}
