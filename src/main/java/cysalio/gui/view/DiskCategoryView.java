package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.diskview.DiskBox;
import cysalio.gui.diskview.DiskViewTabPanel;
import cysalio.gui.gridview.DiskGroupDiskMap;
import cysalio.gui.gridview.LogicalUnitDiskMap;
import cysalio.gui.gridview.VolumeDiskMap;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateEventLock;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * View class for the disk category. All that is really here is populations
 * of tabs. Main part of class is listeners in StorageViewPopulator.
 * 
 */
public class DiskCategoryView extends StorageViewPopulator {

    /**
     * Each tab index stays -1 when its tab was never added, either for lack of permission or
     * because adding threw. populateTab returns early for -1, so an unset index can never match.
     */
    private int list_tab_idx = -1;

    private int disk_tab_idx = -1;

    private int voldisk_tab_idx = -1;

    private int summary_tab_idx = -1;

    private int vddisk_tab_idx = -1;

    /**
     * Realm object this disk category instance belongs to.
     */
    Realm realm;

    /**
     * Constructor.
     */
    public DiskCategoryView(StorageView storageview, ITabbedPane tab_pane,
            ISelection sel) {
        super(storageview, tab_pane, sel);
    }

    /**
     * Overrides parent method so can build specific tabs for this class.
     * 
     * @param object
     *            Disk Category ManagedObject instance.
     */
    public void buildTabs(ManagedObject object) {
        if (object == null) {
            Bug.warn("DiskCatView(buildTabs):: mo is null, not built");
            return;
        }
        // dnsname and mo are set before any tab is added, because every permission check below
        // passes dnsname.
        dnsname = object.getDnsName();
        mo = object;
        // no need for alarms in disk category
        realm = object.getRealm();
        // realm must be set and non-null before the checks below. populateDiskGroupDiskMapTab also
        // reads this field, not mo.getRealm(), to choose its map type.
        addListTab(object);
        // The disk view and volume map tabs are added only for DE realms or when the realm's
        // protocol version fails validateVersion against ISAM_1_VERSION. Otherwise only the list,
        // disk group map and summary tabs can exist.
        if (realm.isCysalioDE()
                || !Version.validateVersion(realm.getProtocolVersion(),
                        Version.ISAM_1_VERSION)) {
            addDiskViewTab(object);
            addVolumeDiskMapTab(object);
        }
        addDiskGroupDiskMapTab(object);
        addSummaryTab(object);

        // initially populate the disk list tab
        int ti = getTabIndex(DiskCategory.class);
        // Only this tab is filled now. Every other tab stays empty until populateTab is called for
        // its index.
        populateTab(object, ti);

        // use lastTabIndex to open up the last open tab
        int tabcount = getTabCount();
        if (tabcount > 0) {
            // The saved index is reused only when this class saved it and it still fits the
            // current tab count, because the set of tabs varies with permissions and realm type.
            // For example, a saved index of 4 with only 3 tabs now falls back to tab 0.
            if ((getLastTabIndex() < tabcount)
                    && (DiskCategory.class == getLastTabClass())) {
                setSelectedIndex(getLastTabIndex());
            } else {
                setSelectedIndex(0);
            }
        }
    }

    /**
     * Adds the tabs but does not populate their panels yet.
     * 
     * @param st
     *            ManagedObject object associated with these tabs
     */
    private void addListTab(ManagedObject st) {
        /* list of disks associated with the disk category */
        try {
            // Without permission the method returns before addTab, so list_tab_idx stays -1.
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_DISPLAY_DISK_LIST, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug
                            .acl(
                                    this,
                                    "Tab: "
                                            + resource.getText("tab_DISKS")
                                            + " "
                                            + "Not created because the current user doesn't have permission.");
                return;
            }
            String title = resource.getText("tab_DISKS");
            // addTab returns the new tab's index. populateTab later compares against it to choose
            // which populate method to call.
            list_tab_idx = addTab(title, ImageList.TAB_DISK_LIST);
        } catch (Exception ex) {
            Bug.warn("Disk list tab not added");
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    /**
     * Adds the tabs but does not populate their panels yet.
     * 
     * @param st
     *            ManagedObject object associated with these tabs
     */
    private void addDiskViewTab(ManagedObject st) {
        /* visual representation of the disks */
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_VIEW,
                    dnsname)) {
                if (Bug.DEBUGACL)
                    Bug.acl(this, "Tab: " + resource.getText("tab_DISK_VIEW")
                            + " "
                            + "Not created because the current user doesn't have permission.");
                return;
            }
            String title = resource.getText("tab_DISK_VIEW");
            disk_tab_idx = addTab(title, ImageList.TAB_DISK_VIEW);
        } catch (Exception ex) {
            Bug.warn("Disk view tab not added");
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    /**
     * Adds the tabs but does not populate their panels yet.
     * 
     * @param st
     *            ManagedObject object associated with these tabs
     */
    private void addVolumeDiskMapTab(ManagedObject st) {
        // volume disk map describing the disks of the realm
        try {
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_VOLUME_MAP, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug
                            .acl(
                                    this,
                                    "Tab: "
                                            + resource
                                                    .getText("tab_DISK_VOLUME_MAP")
                                            + " "
                                            + "Not created because the current user do sn't have permission");
                return;
            }
            String title = resource.getText("tab_DISK_VOLUME_MAP");
            voldisk_tab_idx = addTab(title, ImageList.TAB_VOLUME_MAP);
        } catch (Exception ex) {
            Bug.warn("All Disks: disk/volume map tab not added");
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    /**
     * Adds the tabs but does not populate their panels yet.
     * 
     * @param st
     *            ManagedObject object associated with these tabs
     */
    private void addDiskGroupDiskMapTab(ManagedObject st) {
        // disk/diskgroup map describing the disks of the realm
        try {
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_DISKGROUP_MAP, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug
                            .acl(
                                    this,
                                    "Tab: "
                                            + resource
                                                    .getText("tab_DISK_DISKGROUP_MAP")
                                            + " "
                                            + "Not created because the current user doesn't have permission");
                return;
            }
            String title = resource.getText("tab_DISK_DISKGROUP_MAP");
            vddisk_tab_idx = addTab(title, ImageList.TAB_DISKGROUP_MAP);
        } catch (Exception ex) {
            Bug.warn("All Disks: disk/diskgroup map tab not added");
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    /**
     * Adds the tabs but does not populate their panels yet.
     * 
     * @param st
     *            ManagedObject object associated with these tabs
     */
    private void addSummaryTab(ManagedObject st) {
        /* summary of all disks. This tab has the props of the disk cat */
        try {
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_CATEGORY_GENERAL, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY")
                            + " "
                            + "Not created because the current user doesn't have permission.");
                return;
            }
            String title = resource.getText("tab_SUMMARY");
            summary_tab_idx = addTab(title, ImageList.TAB_DISK_CATEGORY_GENERAL);
        } catch (Exception ex) {
            Bug.warn("DiskCategoryView: Disk summary tab not added");
            Bug.stackTrace(ex);
            setDefaultCursor();
        }
    }

    /**
     * Populates the disk list tab contents.
     * 
     * @param mo
     *            ManagedObject of the disk category represented in the
     *            explorer view.
     */
    private void populateListTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_DISPLAY_DISK_LIST, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug
                            .acl(
                                    this,
                                    "Tab: "
                                            + resource.getText("tab_DISKS")
                                            + " "
                                            + "Not populated because the current user doesn't have permission.");
                return;
            }
            /* list of disks associated with the disk category */
            ManagedObjectTable list;
            // The disk list is read and the table's listeners are registered under the same lock.
            // An update that also takes this lock cannot land between the two steps.
            synchronized (UpdateEventLock.getInstance()) {
                ArrayList disks = mo.getChildren(dnsname);
                ManagedObjectTableModel dtm = new ManagedObjectTableModel(disks,
                        Disk.class);
                list = new ManagedObjectTable(dtm, selection);

                // listen for any changes to the the disk table
                // and update the table
                list.addUpdateListener(UpdateEvent.diskEvent, mo.getRealm());
                // The table is registered for both disk and enclosure events, each scoped to this
                // disk category's realm.
                list.addUpdateListener(UpdateEvent.enclosureEvent, mo
                        .getRealm());
            }
            list
                    .setFileName(resource
                            .getText("table_file_name_tab_DiskCategoryView_Details"));
            list.setName(resource
                    .getText("table_name_tab_DiskCategoryView_Details"));
            // register for sort/column update
            list.addExplorerCoordinationListener(coordinator);
            TableScroller list_scroller = new TableScroller(list);
            addTabContent(tab_idx, new ViewPanel(mo, list_scroller));
        } catch (Exception ex) {
            Bug.warn("Disk list tab not populated");
            Bug.stackTrace(ex);
        } finally {
            setDefaultCursor();
        }
    }

    /**
     * Populates the disk view tab contents.
     * 
     * @param mo
     *            ManagedObject of the disk category represented in the
     *            explorer view.
     */
    private void populateDiskViewTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_VIEW,
                    dnsname)) {
                if (Bug.DEBUGACL)
                    Bug.acl(this, "Tab: " + resource.getText("tab_DISK_VIEW")
                            + " "
                            + "Not populated because the current user doesn't have permission.");
                return;
            }
            // visual representation of the disks
            DiskViewTabPanel disk_tab = new DiskViewTabPanel(mo, selection);

            ViewPanel vp = new ViewPanel(mo, disk_tab);
            String tabTitle = resource.getText("tab_DISK_VIEW");
            addTabContent(tab_idx, vp);
            final ITabbedPane diskView = getTabPane();
            IPanel selectedPanel = (IPanel) diskView.getSelectedComponent();
            // add focus and change listeners for this tab
            diskView.addChangeListener(new ChangeListener() {
                // The tab is looked up by title, not by tab_idx, on every change. If no tab has
                // that title, the listener does nothing.
                public void stateChanged(ChangeEvent e) {
                    int idx = diskView.indexOfTab(tabTitle);
                    if (idx < 0)
                        return;
                    IPanel p = (IPanel) diskView.getComponentAt(idx);
                    if (p.getComponentCount() > 0) {
                        Component c = p.getComponent(0);
                        if (c == null)
                            return;
                        if (c instanceof ViewPanel) {
                            c = ((ViewPanel) c).getContent();
                            if (c instanceof DiskViewTabPanel) {
                                final DiskBox[] dbx = ((DiskViewTabPanel) c)
                                        .getDiskBoxes();
                                // Every disk box is revalidated and its UI refreshed whenever the
                                // pane's selection changes, whichever tab becomes selected.
                                for (int i = 0; i < dbx.length; i++) {
                                    dbx[i].validate();
                                    dbx[i].updateUI();
                                }
                            }
                        }
                    }
                }
            });
            diskView.addFocusListener(new FocusListener() {
                public void focusGained(FocusEvent e) {
                }

                // When the tabbed pane loses focus, focus passes to the first disk box. With no
                // disk boxes, nothing happens.
                public void focusLost(FocusEvent e) {
                    int idx = diskView.indexOfTab(tabTitle);
                    if (idx < 0)
                        return;
                    IPanel p = (IPanel) diskView.getComponentAt(idx);
                    if (p.getComponentCount() > 0) {
                        Component c = p.getComponent(0);
                        if (c == null)
                            return;
                        if (c instanceof ViewPanel) {
                            c = ((ViewPanel) c).getContent();
                            if (c instanceof DiskViewTabPanel) {
                                final DiskBox[] dbx = ((DiskViewTabPanel) c)
                                        .getDiskBoxes();
                                if (dbx.length > 0)
                                    dbx[0].requestFocus();
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Bug.warn("Disk view tab not populated");
            Bug.stackTrace(ex);
        }
        // Placed after the try so it runs on success, on permission denial and after an exception.
        setDefaultCursor();
    }

    /**
     * Populates the volume disk map tab contents.
     * 
     * @param mo
     *            ManagedObject of the disk category represented in the
     *            explorer view.
     */
    private void populateVolumeDiskMapTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_VOLUME_MAP, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug
                            .acl(
                                    this,
                                    "Tab: "
                                            + resource
                                                    .getText("tab_DISK_VOLUME_MAP")
                                            + " "
                                            + "Not populated because the current user do sn't have permission");
                return;
            }
            /* volume disk map of this realm */
            addTabContent(tab_idx, new ViewPanel(mo, new VolumeDiskMap(mo
                    .getRealm(), selection)));
        } catch (Exception ex) {
            Bug.warn("All Disks: disk/volume map tab not populated");
            Bug.stackTrace(ex);
        }
        setDefaultCursor();
    }

    /**
     * Populates the disk/diskgroup map tab contents.
     * 
     * @param mo
     *            ManagedObject of the disk category represented in the
     *            explorer view.
     */
    private void populateDiskGroupDiskMapTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_DISKGROUP_MAP, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug
                            .acl(
                                    this,
                                    "Tab: "
                                            + resource
                                                    .getText("tab_DISK_DISKGROUP_MAP")
                                            + " "
                                            + "Not populated because the current user do sn't have permission");
                return;
            }
            // This test adds isCysalioSAS to the one buildTabs uses for the disk view tabs. A SAS
            // realm that passes the version check therefore gets a disk group map here but no disk
            // view tab.
            ViewPanel panel;
            // DE or SAS realms, or protocol versions not valid for ISAM 1, get
            // a disk group disk map; all others get a LUN disk map
            if (realm.isCysalioDE()
                    || realm.isCysalioSAS()
                    || !Version.validateVersion(realm.getProtocolVersion(),
                            Version.ISAM_1_VERSION)) {
                panel = new ViewPanel(mo, new DiskGroupDiskMap(mo.getRealm(), selection));
            } else {
                panel = new ViewPanel(mo, new LogicalUnitDiskMap(mo.getRealm(), selection));
            }
            addTabContent(tab_idx, panel);
        } catch (Exception ex) {
            Bug.warn("All Disks: disk/volume map tab not populated");
            Bug.stackTrace(ex);
        }
        setDefaultCursor();
    }

    /**
     * Populates the disk summary tab contents. This tab has props of disk cat.
     * 
     * @param mo
     *            ManagedObject of the disk category represented in the
     *            explorer view.
     */
    private void populateSummaryTab(ManagedObject mo, int tab_idx) {
        setWaitCursor();
        try {
            if (!permissions.hasPermission(
                    ACLCommandStrings.TAB_DISK_CATEGORY_GENERAL, dnsname)) {
                if (Bug.DEBUGACL)
                    Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY")
                            + " "
                            + "Not populated because the current user doesn't have permission.");
                return;
            }
            // The cast fails for anything but a DiskCategory, and that failure lands in the catch
            // below. The new panel registers disk and realm listeners in its constructor, and only
            // its cleanup removes them.
            DiskCategoryPropertyPanel props = new DiskCategoryPropertyPanel((DiskCategory) mo);
            addTabContent(tab_idx, props);
        } catch (Exception ex) {
            Bug.warn("DiskCategoryView: Disk summary tab not populated");
            Bug.stackTrace(ex);
        }
        setDefaultCursor();
    }

    // ////////////////////////////////////////////////////////////////
    // Override methods
    // ////////////////////////////////////////////////////////////////

    /**
     * Populates the appropriate panel.
     * 
     * @param mo
     *            ManagedObject of the disk category represented in the
     *            explorer view.
     * @param tab_idx
     *            Index of the tab to populate.
     */
    public void populateTab(ManagedObject mo, int tab_idx) {
        // check that the tab index is set, the tab exists and that it
        // has not already been populated
        if (tab_idx == -1 || !doesTabExist(tab_idx))
            return;
        // A tab that is already populated returns here, so revisiting it does not update the saved
        // last tab.
        if (isTabPopulated(tab_idx))
            return;

        // switch on tab index to get correct panel to populate
        if (tab_idx == list_tab_idx) {
            // list tab
            populateListTab(mo, tab_idx);
        } else if (tab_idx == voldisk_tab_idx) {
            // volume disk map of this realm
            populateVolumeDiskMapTab(mo, tab_idx);
        } else if (tab_idx == vddisk_tab_idx) {
            // disk-diskgroup map tab
            populateDiskGroupDiskMapTab(mo, tab_idx);
        } else if (tab_idx == summary_tab_idx) {
            // summary tab
            populateSummaryTab(mo, tab_idx);
        } else if (tab_idx == disk_tab_idx) {
            // disk view tab
            populateDiskViewTab(mo, tab_idx);
        } else if (Bug.DEBUGWARN)
            Bug
                    .warn("DiskCategoryView(populateTab): Tab index " + tab_idx
                            + ": no tab found");
        // set the last tab visited (used to reopen the last tab visited)
        if (tab_idx != -1) {
            // The index is recorded even when no populate branch matched it.
            setLastTabIndex(tab_idx);
        }
        // The class is stored with the index so that buildTabs reuses only an index saved by this
        // view.
        setLastTabClass(DiskCategory.class);
    }

    /**
     * Cleanup.
     */
    public void cleanup() {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(getClass().getName());
        super.cleanup();
    }
}
