/*
 * Builds and fills the tabbed detail view for a selected snapshot: a general properties tab, a
 * table of assigned initiators and a table of alerts. buildTabs stores the snapshot and its realm,
 * registers for snapshot events, creates each tab the current user is permitted to see and
 * remembers its index, then fills one tab and restores the earlier tab selection. Tabs are filled
 * lazily through populateTab, which matches the requested index against the remembered indices and
 * fills each tab at most once. update reacts to the deletion of this snapshot, and cleanup removes
 * the listeners added by buildTabs and by the tab fillers.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.util.ArrayList;

@SuppressWarnings( {"MagicNumber"})
public class SnapshotView extends StorageViewPopulator implements UpdateListener {

    // Set by buildTabs from the object being shown; update compares event objects to it by
    // reference, and the tab fillers read its initiators and alerts from it.
    Snapshot snapshot;
    // Realm of the snapshot, used as the key for the snapshot-event listener registered in
    // buildTabs and removed in cleanup.
    Realm realm;
    // Panels kept so cleanup can remove the listeners they registered; each stays null until its
    // tab is filled, which is why cleanup checks each one before use.
    ViewPanel initiatorVPanel = null;
    ViewPanel snapVPanel = null;
    ViewPanel alertVPanel = null;

    public SnapshotView(StorageView sv, ITabbedPane t, ISelection s) {
        super(sv, t, s);
    }

    // Must run before populateTab, since it records the snapshot, the DNS name used in every
    // permission check and the tab indices. A null object only logs a warning and leaves the view
    // without tabs.
    public void buildTabs(ManagedObject mobject) {
        if (mobject == null) {
            Bug.warn("SnapshotView(buildTabs):: mo is null, not built.");
            return;
        }

        snapshot = (Snapshot) mobject;
        mo = mobject;
        dnsname = mo.getDnsName();

        realm = snapshot.getRealm();
        // Registered against the realm; cleanup must remove it with the same event type and realm,
        // or the view keeps receiving events.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.snapshotEvent, realm);

        // Tabs are created in this fixed order; a tab the user may not see is skipped, and its
        // index field stays -1.
        addPropertyTab(mo);
        addInitiatorTab(mo);
        addAlertTab(mo);

        // Only one tab is filled here; the others are filled when populateTab is later called for
        // their index.
        populateTab(mo, getTabIndex(Snapshot.class));
        int tabCount = getTabCount();
        if (tabCount > 0) {
            // Restores the last chosen tab only when its index is still in range and it was
            // recorded by a snapshot view; for example, a last index of 2 with three tabs selects
            // tab 2, but with two tabs it falls back to tab 0.
            if (getLastTabIndex() < tabCount && (Snapshot.class == getLastTabClass())) {
                setSelectedIndex(getLastTabIndex());
            } else {
                setSelectedIndex(0);
            }
        }
    }

    // Indices returned by addTab for each tab, or -1 when the tab was not created; populateTab
    // dispatches by comparing the requested index against these.
    private int prop_tab_idx = -1;
    private int init_tab_idx = -1;
    private int alert_tab_idx = -1;

    // Adds an empty General tab when the user holds the general-snapshot permission for this DNS
    // name; its content comes later from populatePropertyTab. Any exception is logged and the
    // cursor reset, so the remaining tabs are still attempted.
    private void addPropertyTab(ManagedObject mo) {
        try {
            Integer commandId = ACLCommandStrings.TAB_SNAPSHOT_GENERAL;

            if (!permissions.hasPermission(commandId, dnsname)) {
                // With ACL debugging on, the denial is logged with the localized tab title.
                if (Bug.DEBUGACL) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Tab: ");
                    sb.append(resource.getText("tab_GENERAL"));
                    sb.append(" ");
                    sb.append("Not created because the current user doesn't have permission.");
                    Bug.acl(this, sb.toString());
                }
                return;
            }

            prop_tab_idx = addTab(resource.getText("tab_GENERAL"), ImageList.TAB_SNAPSHOT_GENERAL);
        } catch (Exception ex) {
            Bug.warn("SnapshotProperty Tab not added");
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    // Adds the empty assigned-initiators tab under the same permission-then-addTab pattern as the
    // General tab.
    private void addInitiatorTab(ManagedObject mobject) {
        Snapshot volume = (Snapshot) mobject;
        try {
            Integer commandId = ACLCommandStrings.TAB_ASSIGNED_INITIATOR;

            if (!permissions.hasPermission(commandId, dnsname)) {
                if (Bug.DEBUGACL) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Tab: ");
                    sb.append(resource.getText("tab_SNAPSHOT_INITIATORS"));
                    sb.append(" ");
                    sb.append("Not created because the current user doesn't have permission.");
                    Bug.acl(this, sb.toString());
                }
                return;
            }

            init_tab_idx = addTab(resource.getText("tab_SNAPSHOT_INITIATORS"), ImageList.TAB_ASSIGNED_INITIATOR);
        } catch (Exception ex) {
            Bug.warn("Snapshot assigned hosts tab not added");
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    // Adds the empty alerts tab under the alert-list permission; a failure is only stack-traced,
    // with no warning line.
    private void addAlertTab(ManagedObject mobject) {
        try {
            Integer commandId = ACLCommandStrings.TAB_ALERT_LIST;

            if (!permissions.hasPermission(commandId, dnsname)) {
                if (Bug.DEBUGACL) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Tab: ");
                    sb.append(resource.getText("tab_ALERTS"));
                    sb.append(" not created because the current user doesn't have permision.");
                    Bug.acl(this, sb.toString());
                }
                return;
            }

            alert_tab_idx = addTab(resource.getText("tab_ALERTS"), ImageList.TAB_ALERT_LIST);
        } catch (Exception ex) {
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    // Fills the General tab with a property panel for the snapshot. The permission is checked
    // again here, separately from the check made when the tab was added.
    private void populatePropertyTab(ManagedObject mo, int idx) {
        setWaitCursor();
        try {
            Integer commandId = ACLCommandStrings.TAB_SNAPSHOT_GENERAL;

            if (!permissions.hasPermission(commandId, dnsname)) {
                if (Bug.DEBUGACL) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Tab: ");
                    sb.append(resource.getText("tab_GENERAL"));
                    sb.append(" ");
                    sb.append("Not populated because the current user doesn't have permission.");
                    Bug.acl(this, sb.toString());
                }
                return;
            }

            addTabContent(idx, new SnapshotPropertyPanel(snapshot));
        } catch (Exception ex) {
            Bug.warn("SnapshotProperty Tab not populated");
            Bug.stackTrace(ex);
        }
        setDefaultCursor();
    }

    // Builds a table of the snapshot's assigned initiators in the given tab, wrapped in a scroller
    // and then a ViewPanel.
    private void populateInitiatorTab(ManagedObject mobject, int idx) {
        setWaitCursor();
        Snapshot volume = (Snapshot) mobject;
        try {
            Integer commandId = ACLCommandStrings.TAB_ASSIGNED_INITIATOR;

            if (!permissions.hasPermission(commandId, dnsname)) {
                if (Bug.DEBUGACL) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Tab: ");
                    sb.append(resource.getText("tab_SNAPSHOT_INITIATORS"));
                    sb.append(" ");
                    sb.append("Not populated because the current user doesn't have permission.");
                    Bug.acl(this, sb.toString());
                }
                return;
            }

            // column indices of AssignedInitiator shown in the table, in display order
            int[] columns = new int[]{0, 4, 1, 3, 5, 6};


            ArrayList inits = snapshot.getAssignedInitiators();
            // The model shows only the listed AssignedInitiator columns, so the table has six
            // columns in that order.
            MOFilteredColumnTableModel model = new MOFilteredColumnTableModel(inits, columns, AssignedInitiator.class);


            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            TableScroller scroller;

            // The table refreshes on initiator-assignment events for this snapshot as well as for
            // the volume the snapshot belongs to.
            table.addUpdateListener(UpdateEvent.assignedInitiatorEvent, volume);
            // update volumes counts when mappings change
            table.addUpdateListener(UpdateEvent.assignedInitiatorEvent, volume.getVolume());

            table.setFileName(resource.getText("table_file_name_tab_SnapshotView_All"));
            table.setName(resource.getText("table_name_tab_SnapshotView_All"));

            // Registers the inherited coordinator as an explorer-coordination listener of the
            // table.
            table.addExplorerCoordinationListener(coordinator);

            scroller = new TableScroller(table);
            // Kept in a field so cleanup can remove the snapshot-event listener added to it after
            // the tab content is set.
            initiatorVPanel = new ViewPanel(mobject, scroller);

            addTabContent(idx, initiatorVPanel);
            initiatorVPanel.addUpdateListener(UpdateEvent.snapshotEvent, volume.getRealm());
        } catch (Exception ex) {
            Bug.warn("Snapshot initiators tab not populated");
            Bug.stackTrace(ex);
        }
        setDefaultCursor();
    }

    // Builds the alert table from the snapshot's alerts; the table listens for alert events on
    // this snapshot and the panel for snapshot events on the realm.
    private void populateAlertTab(ManagedObject mobject, int idx) {
        setWaitCursor();
        try {
            Integer commandId = ACLCommandStrings.TAB_ALERT_LIST;

            if (!permissions.hasPermission(commandId, dnsname)) {
                if (Bug.DEBUGACL) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Tab: ");
                    sb.append(resource.getText("tab_ALERTS"));
                    sb.append(" not populated because the current user doesn't have permision.");
                    Bug.acl(this, sb.toString());
                }
                return;
            }

            ManagedObjectTableModel model = new ManagedObjectTableModel(snapshot.getAlerts(), Alert.class);

            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            TableScroller scroller;

            table.addUpdateListener(UpdateEvent.alertEvent, mobject);

            table.setFileName(resource.getText("table_file_name_tab_SnapshotView_ALERTS"));
            table.setName(resource.getText("table_name_tab_SnapshotView_ALERTS"));

            table.addExplorerCoordinationListener(coordinator);

            scroller = new TableScroller(table);
            alertVPanel = new ViewPanel(mobject, scroller);

            addTabContent(idx, alertVPanel);
            alertVPanel.addUpdateListener(UpdateEvent.snapshotEvent, realm);
        } catch (Exception ex) {
            Bug.stackTrace(ex);
        }
        setDefaultCursor();
    }

    // Receives the snapshot events registered in buildTabs; events about any other object are
    // ignored by reference comparison.
    public void update(UpdateEvent event) {
        ManagedObject obj = event.getUpdatedObject();
        if (obj != snapshot)
            return;

        // Update type 2 moves the tree selection to the node one level above this snapshot. An
        // empty path makes the array size negative and throws.
        if (event.getUpdateType() == UpdateEvent.delete_t) {
            // select the parent node of this snapshot in the tree
            selectParentNode(obj);
        }
    }

    // Fills the tab at idx once. An index of -1, a missing tab or an already filled tab returns at
    // once without changing the remembered selection.
    public void populateTab(ManagedObject mobject, int idx) {
        if (idx == -1 || !doesTabExist(idx) || isTabPopulated(idx)) { // tab missing or already populated
            return;
        }


        // An index matching none of the stored tab indices only logs a warning, and only when
        // debug warnings are on.
        if (idx == prop_tab_idx) {
            populatePropertyTab(mobject, idx);
        } else if (idx == init_tab_idx) {
            populateInitiatorTab(mobject, idx);
        } else if (idx == alert_tab_idx) {
            populateAlertTab(mobject, idx);
        } else if (Bug.DEBUGWARN) {
            Bug.warn("SnapshotView(populateTab): Tab index " + idx + ": no tab found");
        }
        // Records this tab and the Snapshot class so the next buildTabs can restore the selection.
        if (idx != -1) {
            setLastTabIndex(idx);
        }
        setLastTabClass(Snapshot.class);
    }


    // Removes the listeners registered by buildTabs and by the tab fillers, then runs the base
    // class cleanup; each panel is null-checked because its tab may never have been filled.
    public void cleanup() {
        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup(this.getClass().getName());
        }

        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.snapshotEvent, realm);

        if (initiatorVPanel != null)
            initiatorVPanel.removeUpdateListener(UpdateEvent.snapshotEvent, realm);
        if (snapVPanel != null)
            snapVPanel.removeUpdateListener(UpdateEvent.snapshotEvent, realm);
        if (alertVPanel != null)
            alertVPanel.removeUpdateListener(UpdateEvent.snapshotEvent, realm);

        super.cleanup();
    }

}
