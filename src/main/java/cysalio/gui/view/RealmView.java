/*
 * Builds the tabbed detail view for a realm. buildTabs adds empty tabs and records each tab's
 * position in an index field, then fills only one of them; populateTab fills any other tab later,
 * the first time it is requested. The general tab is always attempted, and the rest only while the
 * realm's session is connected. Every add and populate step checks the user's permission for the
 * realm's DNS name. On denial or on any exception, the step logs and returns false instead of
 * throwing. cleanup detaches realm-event listeners from the panels that were built, then hands off
 * to the superclass.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.ups.UPS;
import cysalio.be.objects.ups.UPSFactory;
import cysalio.gui.ICommon;
import cysalio.gui.gridview.VolumeDiskMap;
import cysalio.gui.gridview.VolumeInitiatorMap;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.SplashScreen;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.replview.ReplicationView;
import cysalio.gui.sysview.SystemView;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class RealmView extends StorageViewPopulator {

    /**
     * Panels are kept in fields so cleanup can detach their listeners. Each stays null until its
     * populate method builds it, and cleanup skips null ones.
     */
    private ViewPanel upsVPanel = null;

    private ViewPanel alertVPanel = null;

    private ViewPanel volInitVPanel = null;
    private ViewPanel svVPanel = null;      // system view
    private ViewPanel volDiskVPanel = null;

    /**
     * Set by buildTabs from mo.getRealm(). addVolumeDiskMapTab and populateAlertTab read it, so
     * buildTabs must run before either of them.
     */
    Realm realm;


    // tab index values
    private int prop_tab_idx = -1;
    /**
     * Each field holds what addTab returned, or stays -1 when the tab was not added because of a
     * permission denial, an off preference, a disconnected session or an exception. populateTab
     * returns at once on -1, so an unset field never matches a real request.
     */
    private int replview_tab_idx = -1;
    private int sysview_tab_idx = -1;
    private int voldisk_tab_idx = -1;
    private int init_tab_idx = -1;
    private int ups_tab_idx = -1;
    private int alert_tab_idx = -1;

    /**
     * Only stores the collaborators in the superclass; no tab exists until buildTabs is called.
     */
    public RealmView(StorageView storageView, ITabbedPane tabbedPane, ISelection selection) {
        super(storageView, tabbedPane, selection);
    }

    // If a session exists and is connected, then add the following tabs:

    // System View
    // Replication View
    // Disk Volume Map
    // Initiator Volume Map
    // UPS
    // Alerts
    public void buildTabs(ManagedObject mo) {
        // With no object there is nothing to read the realm or DNS name from, so no tabs are built
        // at all.
        if (mo == null) {
            Bug.warn("RealmView(buildTabs):: mo is null, not built");
            return;
        }

        Bug.inithang("RealmView(buildTabs): top ");

        // dnsname, set two lines below, is the scope of every permission check in the add and
        // populate methods, so it must be set before addPropertyTab runs.
        realm = mo.getRealm();
        this.mo = mo;
        this.dnsname = mo.getDnsName();
        ACLCommandStrings.getInstance();

        // Property tab
        addPropertyTab(mo);

        // The cast requires mo to be a Realm; any other ManagedObject throws ClassCastException
        // here, after the general tab was already added.
        Realm rm = (Realm) mo;
        // If realm is disconnected do not add remaining tabs
        if (rm.getSession() == null || !rm.getSession().isConnected()) {
            Bug.debug("Realm is not connected yet, remaining tabs not added");
        } else {
            // Call order fixes the order in which tabs are added. A tab its method skips leaves
            // its index field at -1 and shifts nothing else.
            addSystemViewTab(mo);
            addReplicationViewTab(mo);
            addVolumeDiskMapTab(mo);
            addVolumeInitiatorMapTab(mo);
            addUPSTab(mo);
            addAlertTab(mo);
        }
        // Only the tab that getTabIndex reports for Realm is filled now; the others stay empty
        // until populateTab is called with their index. A result of -1 fills nothing.
        populateTab(mo, getTabIndex(Realm.class));
        // Handle setup of selected tab
        int tabCount = this.getTabCount();
        Bug.inithang("RealmView(buildTabs): before set selected index");
        if (tabCount > 0) {
            // Reselects the last tab only when it was recorded for a Realm view and still fits the
            // current tab count. For example, with a remembered index of 5 and a now-disconnected
            // realm that has only the general tab (count 1), 5 < 1 fails and tab 0 is selected.
            if ((this.getLastTabIndex() < tabCount) && (Realm.class == this.getLastTabClass())) {
                this.setSelectedIndex(this.getLastTabIndex());
            } else {
                this.setSelectedIndex(0);
            }
        }

        Bug.inithang("RealmView(buildTabs): END add tab");
    }

    /**
     * Returns true only when the tab was added. Denial returns false without logging unless ACL
     * debugging is on. Exceptions are logged, the cursor is reset, and false is returned.
     */
    private boolean addPropertyTab(ManagedObject mo) {
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REALM_GENERAL, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " not created due to no permissions");
                }
                return false;
            }
            prop_tab_idx = addTab(resource.getText("tab_GENERAL"), ICommon.images.TAB_REALM_GENERAL);
        } catch (Exception e) {
            Bug.warn("Realm properties tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        return true;
    }

    private boolean addSystemViewTab(ManagedObject mo) {
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_SYSTEM_VIEW, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_SYSTEM_VIEW") + " Not created because the current user doesn't have permission");
                }
                return false;
            }
            sysview_tab_idx = addTab(resource.getText("tab_SYSTEM_VIEW"), ICommon.images.TAB_SYSTEM_VIEW);
        } catch (Exception e) {
            Bug.warn("Realm system view tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        return true;
    }

    /**
     * A true result does not mean a tab exists: when permission passes but the showReplicationView
     * preference is off, it returns true and replview_tab_idx stays -1.
     */
    private boolean addReplicationViewTab(ManagedObject mo) {
        // Fetches the replication children before the tab is added
        mo.getChildren(ManagedChildrenType.REPLICATION_CHILDREN);
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_VIEW, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_REPLICATION_VIEW") + " Not created because the current user doesn't have permission");
                }
                return false;
            }
            // Only shown when the user preference is set
            if (ICommon.up.getBooleanPreference("showReplicationView")) {
                replview_tab_idx = addTab(resource.getText("tab_REPLICATION_VIEW"), ICommon.images.TAB_REPLICATION_VIEW);
            }
        } catch (Exception e) {
            Bug.warn("Realm replication view tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        return true;
    }

    private boolean addVolumeDiskMapTab(ManagedObject mo) {
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_VOLUME_MAP, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOL_DISK_MAP") + " " + "Not created because the current user doesn't have permission");
                }
                return false;
            }
            // No disk/volume map for an iSCSI disk subsystem
            if (!realm.getDiskSubsystem().equalsIgnoreCase("ISCSI")) {
                voldisk_tab_idx = addTab(resource.getText("tab_VOL_DISK_MAP"), ICommon.images.TAB_DISK_VOLUME_MAP);
            }
        } catch (Exception e) {
            Bug.warn("Realm disk/volume map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        return true;
    }


    private boolean addVolumeInitiatorMapTab(ManagedObject mo) {
        try {
            String lbl = resource.getText("tab_VOL_INITIATOR_MAP");
            // A "vsadmin" role gets a different label. The label is computed before the permission
            // check so the denial log names the same text the tab would have shown.
            if (mo.getRealm().getUserRoleValue().equals("vsadmin")) {
                lbl = resource.getText("tab_VOL_INITIATOR_MAP_VS");
            }

            if (!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_VOLUME_MAP, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + lbl + " " + "Not created because the current user doesn't have permission");
                }
                return false;
            }
            init_tab_idx = addTab(lbl, ICommon.images.TAB_INITIATOR_VOLUME_MAP);
        } catch (Exception e) {
            Bug.warn("Realm volume/initiator map tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        return true;
    }

    private boolean addUPSTab(ManagedObject mo) {
        // With the UPS feature preference off, it reports success without adding a tab, leaving
        // ups_tab_idx at -1.
        if (!ICommon.up.getBooleanPreference("turnOnUPSFeature")) {
            return true;
        }
        try {
            // The returned list is discarded here; populateUPSTab fetches it again when the tab is
            // filled.
            UPSFactory.getUPSList(dnsname);
            if (!permissions.hasPermission(ACLCommandStrings.TAB_UPS_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_UPS") + " " + "Not created because the current user doesn't have permission");
                }
                return false;
            }
            ups_tab_idx = addTab(resource.getText("tab_UPS"), ICommon.images.UPS_SM);
        } catch (Exception e) {
            Bug.warn("Realm ups tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        return true;
    }

    private boolean addAlertTab(ManagedObject mo) {
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") + " " + "Not created because the current user doesn't have permission");
                }
                return false;
            }
            alert_tab_idx = addTab(resource.getText("tab_ALERTS"), ICommon.images.TAB_ALERT_LIST);
        } catch (Exception e) {
            Bug.warn("RealView(addAlertTab):: Realm alerts tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        return true;
    }


    /////////////////// populate tabs methods ////////////////////////

    private boolean populatePropertyTab(ManagedObject mo, int tab_idx) {
        // Repeats the permission check made when the tab was added, so a tab whose check now fails
        // is left without content.
        setWaitCursor();
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REALM_GENERAL, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " not populated due to no permissions");
                }
                return false;
            }
            SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_REALM_PROPERTY"));
            // The panel is built from the cast realm; populateTab reaches this only with
            // prop_tab_idx, which buildTabs sets only for a Realm.
            addTabContent(tab_idx, new RealmPropertyPanel((Realm) mo));
        } catch (Exception e) {
            Bug.warn("Realm properties tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        setDefaultCursor();
        return true;
    }


    private boolean populateReplicationViewTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        // The children are fetched before the try block, so an exception thrown by getChildren is
        // not caught or logged by this method.
        ArrayList replications = mo.getChildren(ManagedChildrenType.REPLICATION_CHILDREN);
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_REPLICATION_VIEW, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_REPLICATION_VIEW") + " Not populated because the current user doesn't have permission");
                }
                return false;
            }

            SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_REPLICATION_VIEW"));
            // A new BoxRepository is created for each population; the panel is not stored in a
            // field, so cleanup does not touch it.
            addTabContent(tab_idx, new ViewPanel(mo, new ReplicationView(replications, new BoxRepository(), selection, true)));
        } catch (Exception e) {
            Bug.warn("Realm replication view tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        setDefaultCursor();
        return true;
    }

    private boolean populateSystemViewTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_SYSTEM_VIEW, dnsname)) {
                // On denial, a panel is still built and kept in svVPanel with a realm-event
                // listener, but it is not placed in the tab; cleanup later removes that listener.
                svVPanel = new ViewPanel(mo, new SystemView((Realm) mo, selection, true));
                svVPanel.addUpdateListener(UpdateEvent.realmEvent, null);
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_SYSTEM_VIEW") + " Not populated because the current user doesn't have permission");
                }
                return false;
            }
            SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_SYSTEM_VIEW"));
            // The permitted path uses the SystemView constructor that takes a BoxRepository. Its
            // panel is not kept in svVPanel.
            addTabContent(tab_idx, new ViewPanel(mo, new SystemView((Realm) mo, new BoxRepository(), selection, true)));
        } catch (Exception e) {
            Bug.warn("Realm system view tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        setDefaultCursor();
        return true;
    }

    private boolean populateVolumeDiskMapTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_VOLUME_MAP, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_VOL_DISK_MAP") + " " + "Not populated because the current user doesn't have permission");
                }
                return false;
            }
            SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_DISK_VOLUME_MAP"));
            resource.getText("tab_VOL_DISK_MAP");
            // Kept in volDiskVPanel so cleanup can remove its realm-event listener.
            volDiskVPanel = new ViewPanel(mo, new VolumeDiskMap(((Realm) mo), selection));
            addTabContent(tab_idx, volDiskVPanel);
        } catch (Exception e) {
            Bug.warn("Realm disk/volume map tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        setDefaultCursor();
        return true;
    }

    private boolean populateVolumeInitiatorMapTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            String lbl = resource.getText("tab_VOL_INITIATOR_MAP");
            if (mo.getRealm().getUserRoleValue().equals("vsadmin")) {
                lbl = resource.getText("tab_VOL_INITIATOR_MAP_VS");
            }
            if (!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_VOLUME_MAP, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + lbl + " " + "Not populated because the current user doesn't have permission");
                }
                return false;
            }
            SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_INITIATOR_VOLUME_MAP"));

            // This panel is not stored, and volInitVPanel is not assigned here, so cleanup finds
            // nothing to detach for this tab.
            addTabContent(tab_idx, new ViewPanel(mo, new VolumeInitiatorMap(((Realm) mo), selection)));
        } catch (Exception e) {
            Bug.warn("Realm volume/initiator map tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        setDefaultCursor();
        return true;
    }


    private boolean populateUPSTab(ManagedObject mo, int tab_idx) {
        // if UPS feature is OFF, just return
        if (!ICommon.up.getBooleanPreference("turnOnUPSFeature")) {
            return true;
        }
        setWaitCursor();
        try {
            // Fetched before the permission check, so the list is retrieved even when the tab ends
            // up empty.
            ArrayList upsList = UPSFactory.getUPSList(dnsname);

            if (!permissions.hasPermission(ACLCommandStrings.TAB_UPS_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_UPS") + " " + "Not populated because the current user doesn't have permission");
                }
                return false;
            }

            // The table model wraps the fetched UPS list. The table listens for UPS events scoped
            // to the realm and joins the explorer coordinator so its selection takes part in view
            // coordination. It is wrapped in a scroller and then a ViewPanel kept for cleanup.
            ManagedObjectTableModel model = new ManagedObjectTableModel(upsList, UPS.class);
            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            table.addUpdateListener(UpdateEvent.upsEvent, mo.getRealm());
            table.setFileName(resource.getText("table_file_name_tab_UPS"));
            table.setName(resource.getText("table_name_tab_UPS"));


            table.addExplorerCoordinationListener(this.coordinator);
            TableScroller scroller = new TableScroller(table);
            upsVPanel = new ViewPanel(mo, scroller);
            addTabContent(tab_idx, upsVPanel);
        } catch (Exception e) {
            Bug.warn("Realm ups tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        setDefaultCursor();
        return true;
    }

    private boolean populateAlertTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname)) {
                if (Bug.DEBUGACL) {
                    Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") + " " + "Not populated because the current user doesn't have permission");
                }
                return false;
            }
            Bug.inithang("RealmView(addAlertTab): before SPLASH add alert table message");
            SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_ALERT_TABLE"));
            Bug.inithang("RealmView(addAlertTab): before alert addTab");

            // Alerts come from the realm field set in buildTabs, while the listener scope below
            // uses mo.getRealm(); both must refer to the same realm for updates to reach this
            // table.
            ManagedObjectTableModel model = new ManagedObjectTableModel(realm.getAlerts(), Alert.class);
            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            Bug.inithang("RealmView(addAlertTab): before addUpdateListener to alert type, realm scope");
            table.addUpdateListener(UpdateEvent.alertEvent, mo.getRealm());
            Bug.inithang("RealmView(addAlertTab): before alert setName");
            table.setFileName(resource.getText("table_file_name_tab_RealmView_ALERTS"));
            table.setName(resource.getText("table_name_tab_RealmView_ALERTS"));
            table.addExplorerCoordinationListener(this.coordinator);

            TableScroller scroller = new TableScroller(table);
            alertVPanel = new ViewPanel(mo, scroller);
            addTabContent(tab_idx, alertVPanel);
        } catch (Exception e) {
            Bug.warn("RealmView(addAlertTab):: Realm alerts tab not populated");
            Bug.stackTrace(e);
            setDefaultCursor();
            return false;
        }
        setDefaultCursor();
        return true;
    }

    /////////////// end populate tab methods ////////////////////////

    public void populateTab(ManagedObject mo, int selectedTabIndex) {
        // Do absolutely nothing if a valid index is NOT passed in
        if (selectedTabIndex == -1) {
            return;
        }
        // Do absolutely nothing if the index does not point to a valid tab
        if (!this.doesTabExist(selectedTabIndex)) {
            return;
        }
        // Do absolutely nothing if the tab is already populated
        if (isTabPopulated(selectedTabIndex)) {
            return;
        }

        // Dispatch is by comparing against the recorded indices. For example, with prop_tab_idx 0,
        // alert_tab_idx 1 and all others -1, a request for 1 goes to populateAlertTab.
        if (selectedTabIndex == prop_tab_idx) {
            populatePropertyTab(mo, selectedTabIndex);
        } else if (selectedTabIndex == replview_tab_idx) {
            populateReplicationViewTab(mo, selectedTabIndex);
        } else if (selectedTabIndex == sysview_tab_idx) {
            populateSystemViewTab(mo, selectedTabIndex);
        } else if (selectedTabIndex == init_tab_idx) {
            populateVolumeInitiatorMapTab(mo, selectedTabIndex);
        } else if (selectedTabIndex == voldisk_tab_idx) {
            populateVolumeDiskMapTab(mo, selectedTabIndex);
        } else if (selectedTabIndex == alert_tab_idx) {
            populateAlertTab(mo, selectedTabIndex);
        } else if (selectedTabIndex == ups_tab_idx) {
            populateUPSTab(mo, selectedTabIndex);
        } else {
            if (Bug.DEBUGWARN) {
                Bug.warn("RealmView(populateTab): Tab index " + selectedTabIndex + ": no tab found");
            }
        }
        if (selectedTabIndex != -1) {
            // Recorded even when the populate method returned false or no branch matched.
            // buildTabs uses this index and class to restore the selection next time.
            this.setLastTabIndex(selectedTabIndex);
        }
        this.setLastTabClass(Realm.class);
    }

    /**
     * Frees all resources used by this class.
     */
    public void cleanup() {
        // Each panel's realm-event listener is removed with a null scope. Panels never built are
        // skipped. The superclass cleanup runs last, after the listeners are detached.
        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup(this.getClass().getName());
        }
        if (upsVPanel != null) {
            upsVPanel.removeUpdateListener(UpdateEvent.realmEvent, null);
        }
        if (volInitVPanel != null) {
            volInitVPanel.removeUpdateListener(UpdateEvent.realmEvent, null);
        }
        if (volDiskVPanel != null) {
            volDiskVPanel.removeUpdateListener(UpdateEvent.realmEvent, null);
        }
        if (svVPanel != null) {
            svVPanel.removeUpdateListener(UpdateEvent.realmEvent, null);
        }
        if (alertVPanel != null) {
            alertVPanel.removeUpdateListener(UpdateEvent.realmEvent, null);
        }
        super.cleanup();
    }
}
