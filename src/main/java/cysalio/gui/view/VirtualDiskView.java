/*
 * Builds the tabbed detail view for a virtual disk, with a general property tab, a disk list tab
 * and an alert tab, each added only when the current user has the matching permission for the
 * object's DNS name. buildTabs first adds the tabs empty and records their indices in the
 * *_tab_idx fields. populateTab then fills a tab's content only the first time that index is
 * requested, choosing the builder by comparing the index against those fields. The disk tab stacks
 * a disk table above an extent table, and a mouse press in either one clears the other's
 * selection. cleanup detaches the panels' update listeners from the realm saved in buildTabs.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ISplitPane;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.DblClickSplitPane;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JSplitPane;

public class VirtualDiskView extends StorageViewPopulator {

    /**
     * Panels registered as virtual disk event listeners on the realm; cleanup uses them to
     * unregister, and each stays null if its tab was never populated.
     */
    ViewPanel alertVPanel, diskVPanel; // keep these for cleanup
    /**
     * Indices returned by addTab; -1 means the tab was not added (no permission or an exception),
     * so no requested index can match it in populateTab.
     */
    private int prop_tab_idx = -1; // Property tab
    private int disk_tab_idx = -1;
    private int alert_tab_idx = -1;
    /**
     * Realm saved in buildTabs so cleanup can unregister from the same realm the panels registered
     * with.
     */
    Realm realm;

    public VirtualDiskView( StorageView sv, ITabbedPane sp, ISelection i ) {
        super( sv, sp, i );
    }

    /**
     * Order matters: dnsname must be set before the add*Tab calls because each permission check
     * reads it, and the index fields must be set before populateTab dispatches on them.
     */
    public void buildTabs( ManagedObject mo ) {
        if ( mo == null ) {
            Bug.warn( "VDiskCatView(buildTabs):: mo is null, not built" );
        } else {
            realm = mo.getRealm();
            dnsname = mo.getDnsName();
            this.mo = mo;
            addPropertyTab( mo );
            addDiskListTab( mo );
            addAlertTab( mo );
            populateTab( mo, getTabIndex( VirtualDisk.class ) );
            int tcount = getTabCount();
            if ( tcount > 0 ) {
                // Reselects the last viewed tab only if it was recorded by a virtual disk view and
                // is still in range; for example, a saved index of 2 with only two tabs present
                // falls back to 0.
                if ( getLastTabIndex() < tcount && VirtualDisk.class == getLastTabClass() ) {
                    setSelectedIndex( getLastTabIndex() );
                } else {
                    setSelectedIndex( 0 );
                }
            }
        }
    }

    private void addPropertyTab( ManagedObject mo ) {
        try {
            if ( permissions.hasPermission( ACLCommandStrings.TAB_VIRTUAL_DISK_GENERAL, dnsname ) ) {
                // The tab is created empty here; its panel is built later by populatePropertyTab
                // when the tab is first populated.
                prop_tab_idx = addTab( resource.getText( "tab_GENERAL" ),
                        ICommon.images.TAB_VIRTUAL_DISK_GENERAL );
            } else {
                if ( Bug.DEBUGACL )
                    Bug.acl( this, "Tab: " + resource.getText( "tab_GENERAL" ) + " "
                                + "Not created because the current user doesn't have permission." );
            }
        } catch ( Exception e ) {
            Bug.warn( "Virtual Disk property tab not added" );
            Bug.stackTrace( e );
            // Resets the cursor so a failure while adding the tab does not leave the wait cursor
            // showing.
            setDefaultCursor();
        }
    }

    private void addDiskListTab( ManagedObject mo ) {
        try {
            if ( permissions.hasPermission( ACLCommandStrings.TAB_DISK_LIST, dnsname ) ) {
                disk_tab_idx = addTab( resource.getText( "tab_DISKS" ),
                        ICommon.images.TAB_DISK_LIST );
            } else {
                if ( Bug.DEBUGACL )
                    Bug.acl( this, "Tab: " + resource.getText( "tab_DISKS" ) + " "
                                + "Not created because the current user doesn't have permission." );
            }
        } catch ( Exception e ) {
            Bug.warn( "Virtual Disk disk list tab not added" );
            Bug.stackTrace( e );
            setDefaultCursor();
        }
    }

    private void addAlertTab( ManagedObject mo ) {
        try {
            // A mo that is not a VirtualDisk throws here and lands in the catch block, so no alert
            // tab is added for it.
            VirtualDisk vd = ( VirtualDisk ) mo;
            if ( permissions.hasPermission( ACLCommandStrings.TAB_ALERT_LIST, dnsname ) ) {
                alert_tab_idx = addTab( resource.getText( "tab_ALERTS" ),
                        ICommon.images.TAB_ALERT_LIST );
            } else {
                if ( Bug.DEBUGACL )
                    Bug.acl( this, "Tab: " + resource.getText( "tab_ALERTS" ) + " "
                                + "Not created because the current user doesn't have permission." );
            }
        } catch ( Exception e ) {
            Bug.warn( "Disk Group property tab not populated" );
            Bug.stackTrace( e );
            setDefaultCursor();
        }
    }

    private void populatePropertyTab( ManagedObject mo, int index ) {
        // Wait cursor shows while the panel is built; the reset after the try runs on success, on
        // denial and after a caught exception.
        setWaitCursor();
        try {
            // Permission is checked again at populate time, not only when the tab was added.
            if ( permissions.hasPermission( ACLCommandStrings.TAB_VIRTUAL_DISK_GENERAL, dnsname ) ) {
                addTabContent( index, new VirtualDiskPropertyPanel( ( VirtualDisk ) mo, selection ) );
            } else {
                if ( Bug.DEBUGACL )
                    Bug.acl( this, "Tab: " + resource.getText( "tab_GENERAL" ) + " "
                                + "Not populated because the current user doesn't have permission." );
            }
        } catch ( Exception e ) {
            Bug.warn( "Virtual Disk property tab not populated" );
            Bug.stackTrace( e );
        }
        setDefaultCursor();
    }

    private void populateDiskListTab( ManagedObject mo, int index ) {
        setWaitCursor();
        VirtualDisk vd = ( VirtualDisk ) mo;

        try {
            if ( permissions.hasPermission( ACLCommandStrings.TAB_DISK_LIST, dnsname ) ) {
                // getDisks yields Extent objects; each extent's name is looked up as a disk under
                // the same DNS name, so the upper table gets one lookup result per extent, in
                // extent order.
                ArrayList exts = VirtualDiskFactory.getDisks( mo.getDnsName(), mo.getName() );
                ArrayList alldisks = new ArrayList();
                for ( int x = 0; x < exts.size(); x++ ) {
                    Extent ext = ( Extent ) exts.get( x );
                    alldisks.add( DiskFactory.getDisk( mo.getDnsName(), ext.getName() ) );
                }
                ManagedObjectTableModel diskmodel = new ManagedObjectTableModel( alldisks, Disk.class );
                final ManagedObjectTable disktable = new ManagedObjectTable( diskmodel, this.selection );
                // Disk table refreshes on disk events for this virtual disk and on virtual disk
                // events for the whole realm.
                disktable.addUpdateListener( UpdateEvent.diskEvent, mo );
                disktable.addUpdateListener( UpdateEvent.virtualDiskEvent, mo.getRealm() );
                disktable.setFileName( resource.getText( "table_file_name_DISKS_UPPER" ) );
                disktable.setName( resource.getText( "table_name_DISKS_UPPER" ) );
                disktable.addExplorerCoordinationListener( coordinator );
                TableScroller tblscroller = new TableScroller( disktable );

                // Lower table is built from the virtual disk's DISK_EXTENT_CHILDREN children, not
                // from the extent list fetched for the upper table.
                ManagedObjectTableModel extmodel = new ManagedObjectTableModel( vd.getChildren( ManagedChildrenType.DISK_EXTENT_CHILDREN ),
                        Extent.class );
                final ManagedObjectTable exttable = new ManagedObjectTable( extmodel, this.selection );
                exttable.addUpdateListener( UpdateEvent.virtualDiskExtentEvent, mo );
                exttable.addUpdateListener( UpdateEvent.virtualDiskEvent, mo.getRealm() );
                exttable.setFileName( resource.getText( "table_file_name_DISKS_LOWER" ) );
                exttable.setName( resource.getText( "table_name_DISKS_LOWER" ) );
                exttable.addExplorerCoordinationListener( coordinator );
                TableScroller tblscroller2 = new TableScroller( exttable );

                final ISplitPane splitter = new DblClickSplitPane( JSplitPane.VERTICAL_SPLIT, tblscroller,
                        tblscroller2 );
                // Fixed initial divider position of 250, which sets the starting height of the
                // upper disk table.
                splitter.setDividerLocation( 250 );

                // put the table in a view panel
                diskVPanel = new ViewPanel( mo, splitter );

                addTabContent( index, diskVPanel );
                // Registered on the realm so cleanup can remove it using the saved realm field.
                diskVPanel.addUpdateListener( UpdateEvent.virtualDiskEvent, mo.getRealm() );
				// A press in one table clears the other table's selection, so a mouse selection in
				// the disk table does not leave a stale extent selection, and the reverse.
				disktable.addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent event) {
						exttable.getSelectionModel().clearSelection();
					}
				});
				exttable.addMouseListener(new MouseAdapter() {
					public void mousePressed(MouseEvent event) {
						disktable.getSelectionModel().clearSelection();
					}
				});
            } else {
                if ( Bug.DEBUGACL )
                    Bug.acl( this, "Tab: " + resource.getText( "tab_DISKS" ) + " "
                                + "Not populated because the current user doesn't have permission." );
            }
        } catch ( Exception e ) {
            Bug.warn( "Virtual Disk disk list tab not populated" );
            Bug.stackTrace( e );
        }
        setDefaultCursor();
    }

    private void populateAlertTab( ManagedObject mo, int index ) {
        setWaitCursor();
        try {
            VirtualDisk vd = ( VirtualDisk ) mo;
            if ( permissions.hasPermission( ACLCommandStrings.TAB_ALERT_LIST, dnsname ) ) {
                // Alerts come from the virtual disk itself; the table refreshes on alert events
                // for this object.
                ManagedObjectTableModel model = new ManagedObjectTableModel( mo.getAlerts(), Alert.class );
                ManagedObjectTable table = new ManagedObjectTable( model, this.selection );
                table.addUpdateListener( UpdateEvent.alertEvent, mo );

                table.setFileName( resource.getText( "table_file_name_tab_VirtualDiskView_ALERTS" ) );
                table.addExplorerCoordinationListener( coordinator );
                TableScroller alertscroller = new TableScroller( table );
                // put the table in a view panel
                alertVPanel = new ViewPanel( mo, alertscroller );
                addTabContent( index, alertVPanel );
                // The panel also listens for virtual disk events on the realm and is unregistered
                // in cleanup.
                alertVPanel.addUpdateListener( UpdateEvent.virtualDiskEvent, mo.getRealm() );

            } else {
                if ( Bug.DEBUGACL )
                    Bug.acl( this, "Tab: " + resource.getText( "tab_ALERTS" ) + " "
                                + "Not populated because the current user doesn't have permission." );
            }

        } catch ( Exception e ) {
            Bug.warn( "Disk Group alerts tab not populated" );
            Bug.stackTrace( e );
        }
        setDefaultCursor();
    }

    public void populateTab( ManagedObject mo, int index ) {
        // An index of -1 or one with no tab is ignored, and an already populated tab is skipped,
        // so each tab's content is built at most once.
        if ( index != -1 && doesTabExist( index ) ) {
            if ( !isTabPopulated( index ) ) {
                if ( index == prop_tab_idx ) {
                    populatePropertyTab( mo, index );
                } else if ( index == disk_tab_idx ) {
                    populateDiskListTab( mo, index );
                } else if ( index == alert_tab_idx ) {
                    populateAlertTab( mo, index );
                } else {
                    // Reached when the index belongs to a tab not added by this view, such as one
                    // whose add failed.
                    if ( Bug.DEBUGWARN )
                        Bug.warn( "VirtualDiskView(populateTab): Tab index " + index + ": no tab found" );
                }
                if ( index != -1 ) {
                    // Index and class are recorded even when no builder matched, so a later
                    // buildTabs for a virtual disk tries to reselect this tab.
                    setLastTabIndex( index );
                }
                setLastTabClass( VirtualDisk.class );
            }
        }
    }

    public void cleanup() {
        // Panel listeners are removed before super.cleanup runs.
        if ( Bug.DEBUGCLEANUP ) {
            Bug.cleanup( this.getClass().getName() );
        }
        if ( alertVPanel != null ) {
            alertVPanel.removeUpdateListener( UpdateEvent.virtualDiskEvent, realm );
        }
        if ( diskVPanel != null ) {
            diskVPanel.removeUpdateListener( UpdateEvent.virtualDiskEvent, realm );
        }
        if ( alertVPanel != null ) {
            alertVPanel.removeUpdateListener( UpdateEvent.diskEvent, realm );
        }
        super.cleanup();
    }

}
