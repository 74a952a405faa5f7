/*
 * Builds and fills the tabs shown for one logical unit in the storage view. buildTabs stores the
 * object with its DNS name and realm, adds a general tab and an alerts tab only where the user's
 * permissions allow each, and then fills the tab that getTabIndex returns for LogicalUnit.
 * populateTab dispatches on the stored tab indices, skips tabs that are already filled, and
 * records the last tab index and class so a later build can reselect that tab. cleanup removes the
 * update listeners registered against the stored realm before the superclass cleanup runs.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.disk.LogicalUnit;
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
 * View for logical unit - has property tab and alert tab
 *
 */
public class LogicalUnitView extends StorageViewPopulator {

    /**
     * Index of the general tab as returned by addTab; it stays -1 when the tab was not added, so
     * populateTab never matches it.
     */
    private int prop_tab_idx = -1;
    /**
     * Index of the alerts tab; -1 means the tab was not added.
     */
    private int alert_tab_idx = -1;
    /**
     * Set only when the alerts tab is populated; cleanup uses it to remove the panel's realm
     * listener.
     */
    private ViewPanel alertVPanel;
    /**
     * Captured in buildTabs so cleanup can unregister the logicalUnitEvent listeners for the same
     * realm.
     */
    private Realm realm;

    public LogicalUnitView(StorageView storageview,
                 ITabbedPane itabbedpane,
                 ISelection isel) {
        super(storageview, itabbedpane, isel);
    }

    public void buildTabs(ManagedObject managedobject) {

        if(managedobject == null) {
            Bug.warn("LUView(buildTabs):: mo is null, not built");
            return;
        }

        // mo and dnsname must be set before the tabs are added, because both add methods check
        // permissions against dnsname.
        mo = managedobject;

        dnsname = mo.getDnsName();
        realm = mo.getRealm();

        // Add tabs for storage that exist for this logical unit
        // Property Tab

        addPropertyTab(managedobject);

        // Both add calls only create empty tabs and store their indices; content is built later by
        // populateTab.
        addAlertTab(managedobject);


        // Finally, do actual population of individual tabs

        // Populate the logical unit tab.
        populateTab(managedobject,
                    getTabIndex(LogicalUnit.class));

        // Restores the previous tab only if its index is still in range and it was last recorded
        // for a LogicalUnit. Example: last index 1 with two tabs selects 1, but if the alerts
        // permission was removed and only one tab exists, tab 0 is selected.
        if(getTabCount()>0) {
            if(getLastTabIndex() < getTabCount()) {
                if(LogicalUnit.class == getLastTabClass()) {
                    setSelectedIndex(getLastTabIndex());
                } else {
                    setSelectedIndex(0);
                }
            } else {
                setSelectedIndex(0);
            }
        }
    }

    /*
            ====================
            =  Add Folder Tabs =
            ====================
    */

    private void addPropertyTab(ManagedObject managedobject) {
        try {
            // When permission is denied, prop_tab_idx keeps its prior value and no general tab is
            // shown.
            if (permissions.hasPermission(ACLCommandStrings.TAB_DISK_GENERAL,
                    dnsname)) {
                // General properties for the LU
                prop_tab_idx = addTab(resource.getText("tab_GENERAL"),
                        ImageList.TAB_LOGICAL_UNIT_GENERAL);
            } else {
                if(Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " " +
                        "Not created because the current user doesn't have permission.");
                }
            }

        } catch (Exception e) {
            // On failure the tab is skipped, the error is logged and the cursor is reset, so
            // buildTabs goes on with the alerts tab.
            Bug.warn("LogicalUnit property tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }

    }


    private void addAlertTab(ManagedObject managedobject) {
        try {
            LogicalUnit lu = (LogicalUnit) managedobject;
            // Uses the same DNS-name permission check as the general tab, but for the alert list.
            if (permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                alert_tab_idx = addTab(resource.getText("tab_ALERTS"), ImageList.TAB_ALERT_LIST);

            } else {
                if(Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") + " " +
                            "Not created because the current user doesn't have permission.");
                }
            }

        } catch (Exception e) {
            // A failure here is only logged; the general tab and the selection logic in buildTabs
            // still run.
            Bug.warn("Logical unit alerts tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }


    /*
            =====================
            = Populate Tab Data =
            =====================
    */


    private void populatePropertyTab(ManagedObject managedobject,
                          int propertiesTabIndex) {

        // The wait cursor covers the panel construction; the reset on the last line runs after the
        // catch, so an exception still restores the cursor.
        setWaitCursor();

        try {
            // Permission is checked again at population time, not only when the tab was added.
            if (permissions.hasPermission(ACLCommandStrings.TAB_DISK_GENERAL, dnsname)) {
                addTabContent(propertiesTabIndex, new LogicalUnitPropertyPanel((LogicalUnit)managedobject, selection));
            } else {
                if(Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " " +
                            "Not populated because the current user doesn't have permission.");
                }
            }

        } catch (Exception e) {
            Bug.warn("LogicalUnit property tab not populated");
            Bug.stackTrace(e);
        }

        setDefaultCursor();
    }


    /**
     * Display the alerts associated with this Logical Unit Node
     */
    private void populateAlertTab(ManagedObject managedobject, int alertTabIndex) {
        setWaitCursor();

        try {

            LogicalUnit lu = (LogicalUnit) managedobject;

            if (permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                // The table model wraps the unit's alerts as Alert rows. The table listens for
                // alertEvent on this unit, and its coordination listener links table selections
                // with the explorer.
                ManagedObjectTableModel instanceTableModel = new ManagedObjectTableModel(managedobject.getAlerts(), Alert.class);
                ManagedObjectTable managedobjecttable = new ManagedObjectTable(instanceTableModel, selection);
                managedobjecttable.addUpdateListener(UpdateEvent.alertEvent, managedobject);
                managedobjecttable.setFileName(resource.getText("table_file_name_tab_LogicalUnitView_ALERTS"));
                managedobjecttable.addExplorerCoordinationListener(coordinator);
                TableScroller instanceScroller = new TableScroller(managedobjecttable);
                // The alert table sits in a ViewPanel that is kept in a field, so cleanup can
                // later remove the panel's logicalUnitEvent listener.
                alertVPanel = new ViewPanel(managedobject, instanceScroller);
                addTabContent(alertTabIndex, alertVPanel);
                // Registered against the unit's realm, the same realm that buildTabs stored for
                // cleanup.
                alertVPanel.addUpdateListener(UpdateEvent.logicalUnitEvent,
                            managedobject.getRealm());
            } else {
                if(Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") + " " +
                            "Not populate because the current user doesn't have permission.");
                }
                return;
            }

        } catch (Exception e) {
            Bug.warn("Logical unit alerts tab not added");
            Bug.stackTrace(e);
        }

        setDefaultCursor();

    }

    /*
            ===========
            = Utility =
            ===========
    */

    public void populateTab(ManagedObject managedobject,
                int tabIndex) {
        // -1 covers tabs that were never added; doesTabExist guards against indices that no longer
        // refer to a tab.
        if(tabIndex == -1 || ! doesTabExist(tabIndex)) {
            return;
        }

        // Already filled tabs return early without changing the recorded last tab index or class.
        if (isTabPopulated(tabIndex)) {
            return;
        }

        // Chooses the tab by comparing with the stored indices. For example, with general at 0 and
        // alerts at 1, index 1 builds the alert table.
        if(tabIndex == prop_tab_idx) {
            populatePropertyTab(managedobject,
                        tabIndex);

        } else if(tabIndex == alert_tab_idx) {
            populateAlertTab(managedobject, tabIndex);
        } else {
            if(Bug.DEBUGWARN) {
                Bug.warn("LogicalUnitView(populateTab): Tab index " + tabIndex + ": no tab found");
            }

        }
        if (tabIndex != -1) {
            setLastTabIndex(tabIndex);
        }
        // Records the class so that buildTabs restores the saved index only when the previous view
        // was also a logical unit.
        setLastTabClass(LogicalUnit.class);
    }

    public void cleanup() {
        if(Bug.DEBUGCLEANUP) {
            Bug.cleanup(getClass().getName());
        }
        // Must have this to remove UpdateListeners created within this StoragePopulator
        IEvent.getInstance().removeUpdateListener(this,
                UpdateEvent.logicalUnitEvent,
                realm);
        // alertVPanel is null when the alerts tab was never populated, for example when permission
        // was denied.
        if(alertVPanel != null) {
            alertVPanel.removeUpdateListener(UpdateEvent.logicalUnitEvent,
                realm);
        }

        // The superclass cleanup runs only after this view's own listeners have been removed.
        super.cleanup();
    }


}
