/*
 * Builds and fills the tabbed center view for one initiator: a General property tab, an
 * assigned-volume table and, when allowed, an assigned-snapshot table. buildTabs records the
 * object, its DNS name and its realm, adds each tab only when the user has the matching ACL
 * permission, fills the tab at getTabIndex(Initiator.class) and restores the last selected tab.
 * populateTab builds a tab's content by matching its index to the positions stored when the tabs
 * were added. cleanup detaches the realm listeners registered by the two table panels.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;

/**
 * View manager for a Initiator
 */
public class InitiatorView extends StorageViewPopulator
{
    /**
     * Kept so cleanup can remove the initiatorEvent listener this panel registers on the realm;
     * null until the snapshot tab is populated.
     */
    ViewPanel snapVPanel;

    /**
     * Kept so cleanup can remove the initiatorEvent listener this panel registers on the realm;
     * null until the volume tab is populated.
     */
    ViewPanel volumeVPanel;

    /**
     * Realm captured by buildTabs; cleanup removes the panel listeners from this realm, so it has
     * to be the realm they were registered with.
     */
    Realm realm;

    /**
     * Each holds the position returned by addTab, or -1 when that tab was not created; populateTab
     * compares a requested index against these to choose a builder.
     */
    private int prop_tab_idx = -1;
    private int volume_tab_idx = -1;
    private int snap_tab_idx = -1;

    public InitiatorView(StorageView view, ITabbedPane tabs, ISelection selection)
    {
        super(view, tabs, selection);
    }

    /**
     * Create tabs for the specified ManagedObject.
     */
    @Override
    public void buildTabs(ManagedObject mo)
    {
        // A null object leaves the view without tabs and leaves every field unchanged.
        if (mo == null)
        {
            Bug.warn("InitView(buildTabs):: mo is null, not built");
            return;
        }

        this.mo = mo;
        // dnsname has to be set before the add and populate methods run, because each permission
        // check is made against it.
        dnsname = mo.getDnsName();
        realm = mo.getRealm();
        addPropertyTab(mo);
        addVolumeTab(mo);
        // The snapshot tab is offered only when the realm's SAS check returns false; otherwise
        // snap_tab_idx stays -1.
        if (!realm.isCysalioSAS())
        {
            addSnapshotTab(mo);
        }
        // Only this one tab gets content here; the other tabs stay empty until populateTab is
        // called for them.
        populateTab(mo, getTabIndex(Initiator.class));

        // Restore the last selected tab
        int tabCount = getTabCount();
        if (tabCount > 0)
        {

            // The saved index is reused only if it came from an initiator view and is below the
            // current tab count, for example a saved 2 with only two tabs selects tab 0; the
            // populateTab call above records its own tab as the last one whenever it builds
            // content.
            if ((getLastTabIndex() < tabCount) && (Initiator.class == getLastTabClass()))
            {
                this.setSelectedIndex(getLastTabIndex());
            }
            else this.setSelectedIndex(0);
        }
    }

    /**
     * Tab 0 -- Add the "General" tab for the Initiator to the tabbed pane.
     */
    private void addPropertyTab(ManagedObject object)
    {
        try
        {
            // Without TAB_INITIATOR_GENERAL permission on this DNS name the tab is not added and
            // prop_tab_idx stays -1.
            if (!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_GENERAL, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this,
                            "Tab: " + resource.getText("tab_GENERAL") + " " + "Not created because the current user doesn't have permission.");
                }
                return;
            }

            // The returned position is what populateTab later matches to route this tab to
            // populatePropertyTab.
            prop_tab_idx = addTab(resource.getText("tab_GENERAL"), ImageList.INITIATOR_SM);

        }
        catch (Exception e)
        {
            // A failure leaves prop_tab_idx at -1 and is caught here, so buildTabs still goes on
            // to add the remaining tabs.
            Bug.warn("Initiator property tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    public void addVolumeTab(ManagedObject object)
    {
        Initiator init = (Initiator) object;

        try
        {
            // Same gate as the General tab but for TAB_ASSIGNED_VOLUME; a denial leaves
            // volume_tab_idx at -1.
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ASSIGNED_VOLUME, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_VOLUMES") + " "
                        + "Not created because the current user doesn't have permission.");
                }
                return;
            }

            volume_tab_idx = addTab(resource.getText("tab_INITIATOR_VOLUMES"), ImageList.TAB_ASSIGNED_VOLUME);
        }
        catch (Exception e)
        {
            Bug.warn("Initiator volume list tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    private void addSnapshotTab(ManagedObject object)
    {
        Initiator initiator = (Initiator) object;

        try
        {
            // The tab is skipped either for missing TAB_ASSIGNED_SNAPSHOT permission or when the
            // showSnapshots user preference is false; populateSnapshotTab repeats both checks.
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ASSIGNED_SNAPSHOT, dnsname)
                || ICommon.up.getBooleanPreference("showSnapshots") == false)
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_SNAPSHOTS") + " "
                        + "Not created because the current user doesn't have permission.");
                }
                return;
            }

            snap_tab_idx = addTab(resource.getText("tab_INITIATOR_SNAPSHOTS"), ImageList.TAB_ASSIGNED_SNAPSHOT);
        }
        catch (Exception e)
        {
            Bug.warn("Initiator snapshot list tab not added");
            Bug.stackTrace(e);
            setDefaultCursor();
        }
    }

    /**
     * Populate the tab with the specified index.
     */
    private void populatePropertyTab(ManagedObject object, int index)
    {
        setWaitCursor();

        try
        {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_GENERAL, dnsname) && Bug.DEBUGACL)
                Bug.acl(this,
                        "Tab: " + resource.getText("tab_GENERAL") + " " + "Not created because the current user doesn't have permission.");
            // Content goes at the index the caller passed, which equals prop_tab_idx when routed
            // through populateTab.
            addTabContent(index, new InitiatorPropertyPanel((Initiator) object, selection));
        }
        catch (Exception e)
        {
            Bug.warn("Initiator property tab not added");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    public void populateVolumeTab(ManagedObject object, int index)
    {
        setWaitCursor();

        Initiator init = (Initiator) object;

        try
        {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ASSIGNED_VOLUME, dnsname))
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_VOLUMES") + " "
                        + "Not populated because the current user doesn't have permission.");
                }
                return;
            }

            /* The table columns depend on the realm's protocol version */
            int[] column_indices;

            // When validateVersion accepts the realm's protocol against ISAM_1_VERSION, model
            // column 7 is shown too: eight columns 0 to 7 instead of seven columns 0 to 6.
            if (Version.validateVersion(object.getRealm().getProtocolVersion(), Version.ISAM_1_VERSION))
            {
                column_indices = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
            }
            else
            {
                column_indices = new int[]{0, 1, 2, 3, 4, 5, 6};
            }

            MOFilteredColumnTableModel model = new MOFilteredColumnTableModel(init.getAssignedVolumes(), column_indices,
                AssignedVolume.class);
            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            table.addUpdateListener(UpdateEvent.assignedVolumeEvent, init);
            // Localize the table
            table.setFileName(resource.getText("table_file_name_tab_AssignedVolumes_Details"));
            table.setName(resource.getText("table_name_tab_AssignedVolumes_Details"));
            // Coordinate between explorer and center view.
            table.addExplorerCoordinationListener(coordinator);
            TableScroller scroller = new TableScroller(table);
            // Stored in volumeVPanel because cleanup has to remove the initiatorEvent listener
            // that is added to the realm just below.
            volumeVPanel = new ViewPanel(object, scroller);
            addTabContent(index, volumeVPanel);
            volumeVPanel.addUpdateListener(UpdateEvent.initiatorEvent, object.getRealm());

        }
        catch (Exception e)
        {
            Bug.warn("Initiator volume list tab not created");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    public void populateSnapshotTab(ManagedObject object, int index)
    {
        setWaitCursor();

        Initiator init = (Initiator) object;

        try
        {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_ASSIGNED_SNAPSHOT, dnsname)
                || ICommon.up.getBooleanPreference("showSnapshots") == false)
            {
                if (Bug.DEBUGACL)
                {
                    Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_SNAPSHOTS") + " "
                        + "Not created because the current user doesn't have permission.");
                }
                return;
            }

            /* The table columns depend on the realm's protocol version */
            int columns = 7;
            boolean isam1_column = false;
            boolean snapshot_commands_column = false;
            if (Version.validateVersion(object.getRealm().getProtocolVersion(), Version.ISAM_1_VERSION))
            {
                columns++;
                isam1_column = true;
            }
            if (Version.validateVersion(object.getRealm().getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION))
            {
                columns++;
                snapshot_commands_column = true;
            }

            // Model columns 0 to 4 come first, then 8 (ISAM_1) and 5 (snapshot commands) when
            // supported, then 6 and 7; both supported gives {0,1,2,3,4,8,5,6,7}, neither gives
            // {0,1,2,3,4,6,7}, and pos ends equal to columns, so every slot is filled.
            int[] column_indices = new int[columns];
            int pos = 0;
            column_indices[pos++] = 0;
            column_indices[pos++] = 1;
            column_indices[pos++] = 2;
            column_indices[pos++] = 3;
            column_indices[pos++] = 4;
            if (isam1_column)
            {
                column_indices[pos++] = 8;
            }
            if (snapshot_commands_column)
            {
                column_indices[pos++] = 5;
            }
            column_indices[pos++] = 6;
            column_indices[pos++] = 7;

            MOFilteredColumnTableModel model = new MOFilteredColumnTableModel(init.getAssignedSnapshotList(), column_indices,
                AssignedSnapshot.class);
            ManagedObjectTable table = new ManagedObjectTable(model, selection);
            table.addUpdateListener(UpdateEvent.assignedSnapshotEvent, init);
            // Localize the table
            table.setFileName(resource.getText("table_file_name_tab_AssignedSnapshots_Details"));
            table.setName(resource.getText("table_name_tab_AssignedSnapshots_Details"));
            // Coordinate between explorer and center view.
            table.addExplorerCoordinationListener(coordinator);
            TableScroller scroller = new TableScroller(table);
            // Stored for cleanup, which removes the realm listener added just below.
            snapVPanel = new ViewPanel(object, scroller);
            addTabContent(index, snapVPanel);
            snapVPanel.addUpdateListener(UpdateEvent.initiatorEvent, object.getRealm());
        }
        catch (Exception e)
        {
            Bug.warn("Initiator snapshot list tab not created");
            Bug.stackTrace(e);
        }
        setDefaultCursor();
    }

    /**
     * Create a Swing component for the specified tab and add it to the GUI.
     */
    @Override
    public void populateTab(ManagedObject object, int tab_number)
    {
        // Returns early for -1, for an index with no tab, or for a tab isTabPopulated reports as
        // filled; these cases leave the last-tab record unchanged.
        if ((tab_number == -1) || !doesTabExist(tab_number) || isTabPopulated(tab_number))
            return;

        // Dispatch matches the requested index against the positions recorded when the tabs were
        // added.
        if ((tab_number == prop_tab_idx))
        {
            populatePropertyTab(object, tab_number);
        }
        else if (tab_number == volume_tab_idx)
        {
            populateVolumeTab(object, tab_number);
        }
        else if (tab_number == snap_tab_idx)
        {
            populateSnapshotTab(object, tab_number);
        }
        else if (Bug.DEBUGWARN)
            Bug.warn("VolumeView(populateTab): Tab index " + tab_number + ": no tab found");

        if (tab_number != -1)
        {
            // Recording the index and the Initiator class lets the next buildTabs restore this
            // selection.
            setLastTabIndex(tab_number);
        }

        setLastTabClass(Initiator.class);
    }

    @Override
    public void cleanup()
    {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(this.getClass().getName());

        // Each panel exists only if its tab was populated, so null means there is no listener to
        // remove.
        if (volumeVPanel != null)
        {
            volumeVPanel.removeUpdateListener(UpdateEvent.initiatorEvent, realm);
        }

        if (snapVPanel != null)
        {
            snapVPanel.removeUpdateListener(UpdateEvent.initiatorEvent, realm);
        }

        // The panel listeners are removed before the superclass cleanup runs.
        super.cleanup();
    }
}
