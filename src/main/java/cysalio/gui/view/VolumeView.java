/*
 * Builds the tabbed detail view for one selected volume. buildTabs first adds empty tabs, each
 * gated by a permission check, and records each tab's index in a field. populateTab later fills
 * one tab the first time it is asked for, by matching the requested index against those fields.
 * The realm's disk subsystem picks a logical-unit tab or a disk tab, and non-SAS realms also get a
 * snapshot tab. The view and each filled panel listen for volume events on the realm until cleanup
 * removes them. Volume deletion moves the selection to the parent node.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.ISplitPane;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.DblClickSplitPane;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JSplitPane;

/**
 * Volume-specific populator. buildTabs must run before populateTab, because every tab index starts
 * at -1 and populateTab rejects -1.
 */
public class VolumeView extends StorageViewPopulator implements UpdateListener {

	/**
	 * Set from the object passed to buildTabs. The populate methods read this field rather than
	 * their mObj parameter for the volume's children, assigned initiators, snapshots and alerts.
	 */
	Volume volume;

	/**
	 * The volume's realm, captured in buildTabs. It supplies the disk subsystem, the SAS flag and
	 * the protocol version. It is also the source object for every volumeEvent listener, so
	 * cleanup must unregister against this same reference.
	 */
	Realm realm;
	
	
	/**
	 * Each panel is assigned only when its tab is populated. cleanup uses a non-null panel to know
	 * which listener registrations to undo.
	 */
	ViewPanel diskVPanel = null;
	ViewPanel logicalUnitVPanel = null;
	ViewPanel initiatorVPanel = null;

	ViewPanel snapVPanel = null;

	ViewPanel alertVPanel = null;

	/**
	 * Tab indices returned by addTab. A value of -1 means the tab was never added (no permission,
	 * preference off, wrong subsystem or an exception), and populateTab then never matches it.
	 */
	private int prop_tab_idx = -1;

	private int disk_tab_idx = -1; 
	/**
	 * Only one of disk_tab_idx and lu_tab_idx is set per build, depending on the realm's disk
	 * subsystem.
	 */
	private int lu_tab_idx = -1;

	private int initiator_tab_idx = -1;
	private int snap_tab_idx = -1;
	private int alert_tab_idx = -1;
	

	
	public VolumeView(StorageView view, ITabbedPane tabbedPane, ISelection selection) {
		super(view, tabbedPane, selection);
	}

	/*override parent*/
	public void buildTabs(ManagedObject mObj) 
	{
		// A null object leaves the view without tabs and without an update listener.
		if (mObj == null) 
		{
			Bug.warn("VolumeView(buildTabs):: mo is null, not built.");
			return;
		}

		// The cast throws ClassCastException if mObj is not a Volume.
		volume = (Volume) mObj;
		mo = mObj;
		dnsname = volume.getDnsName();
		realm = volume.getRealm();

		// Registered before any tab exists, so update can react to deletion of this volume
		// whichever tabs the user may see.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent, realm);
		
		addPropertyTab(volume);		
		
		addInitiatorTab(volume);

		// A realm whose subsystem equals "ISCSI", case-insensitively, shows logical units; any
		// other value shows disks.
		String subsysTYPE = realm.getDiskSubsystem();

		if (subsysTYPE.equalsIgnoreCase("ISCSI")) 
		{
			addLogicalUnitsTab(volume);
		}
		else
		{
			addDiskTab(volume);
		}
		
		// Realms reporting isCysalioSAS get no snapshot tab, so snap_tab_idx stays -1 for them.
		if (!realm.isCysalioSAS()) 
		{
			addSnapshotTab(volume);				
		}

		addAlertTab(volume);

		// This *must* be done last
		populateTab(mObj, this.getTabIndex(Volume.class));

		// Restores the previously viewed tab only when the last view was a Volume and its index
		// still fits. For example, last index 3 with 4 tabs selects 3, but last index 3 with only
		// 2 tabs (fewer permissions) selects 0.
		int tabCount = getTabCount();
		
		
		if (tabCount > 0) 
		{
			if (getLastTabIndex() < tabCount && Volume.class == getLastTabClass()) 
			{
				this.setSelectedIndex(getLastTabIndex());
			}
			else 
			{
				this.setSelectedIndex(0);
			}
		}

	}//buildTabs


	private void addPropertyTab(ManagedObject mObj) 
	{
		try 
		{
			/*
			 * Check Property Tab Permission
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_GENERAL, dnsname)) 
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " Not created because the current user doesn't have permission.");
				}
				return;
			}

			// Only the tab header is added here; its content is built later by
			// populatePropertyTab.
			String tab_prop_text = resource.getText("tab_GENERAL");
			prop_tab_idx = addTab(tab_prop_text, ImageList.TAB_VOLUME_GENERAL);

		} 
		catch (Exception ex) 
		{
			// A failure is logged and swallowed, so buildTabs continues with the remaining tabs
			// and prop_tab_idx stays -1.
			Bug.warn("VolumeView: Property Tab not added");
			Bug.stackTrace(ex);
			setDefaultCursor();
		}

	}//addPropertyTab


	private void addInitiatorTab(ManagedObject mObj) 
	{
		// The label is resolved before the permission check so that the ACL log message names the
		// same title the user would have seen.
		String tab_initiator_text = "";

		try 
		{
			tab_initiator_text = resource.getText("tab_VOLUME_INITIATORS");
			// Users whose realm role value is exactly "vsadmin" get a different tab title.
			if (mObj.getRealm().getUserRoleValue().equals("vsadmin")) 
			{
				tab_initiator_text = resource.getText("tab_VOLUME_INITIATORS_VS");
			}

			/*
			 * Check Assigned Initiator Permission
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ASSIGNED_INITIATOR, dnsname)) 
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: " + tab_initiator_text + " Not created because the current user doesn't have permission.");
				}
				
				return;
			}

			// The tab is added under the role-specific label. populateInitiatorTab recomputes the
			// same label for its own log text.
			initiator_tab_idx = addTab(tab_initiator_text, ImageList.TAB_ASSIGNED_INITIATOR);
		} 
		catch (Exception ex) 
		{
			Bug.warn("VolumeView: assigned initiator tab not added");
			Bug.stackTrace(ex);
			setDefaultCursor();
		}

	}//addInitiatorTab


	private void addLogicalUnitsTab(ManagedObject mObj) 
	{
		try 
		{

			/*
			 * Check Logical Unit
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_LOGICAL_UNIT_LIST, dnsname)) 
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_LOGICAL_UNITS") + " Not added because the current user doesn't have permission.");
				}
				return;
			}

			String tab_lu_text = resource.getText("tab_VOLUME_LOGICAL_UNITS");
			// lu_tab_idx is matched by populateTab only when the realm is still iSCSI at populate
			// time.
			lu_tab_idx = addTab(tab_lu_text, ImageList.TAB_LOGICAL_UNIT_LIST);

		}
		catch (Exception ex) 
		{
			Bug.warn("Volume logical unit tab not added");
			Bug.stackTrace(ex);
			setDefaultCursor();
		}

	}


	private void addDiskTab(ManagedObject mObj) 
	{
		try 
		{
			/*
			 * Check Disk List Permission
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_LIST, dnsname))
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_DISKS") + " Not populated because the current user doesn't have permission.");
				}
				return;
			}

			String tab_disk_text = resource.getText("tab_VOLUME_DISKS");
			// The disk tab header is added here; populateDiskTab later fills it with the disk and
			// extent tables.
			disk_tab_idx = addTab(tab_disk_text, ImageList.TAB_DISK_LIST);

		}
		catch (Exception ex) 
		{
			Bug.warn("Volume disks tab not added");
			Bug.stackTrace(ex);
			setDefaultCursor();
		}

	}//addDiskTab


	private void addSnapshotTab(ManagedObject mObj) 
	{
		try 
		{
			/*
			 * Check Snapshot Permission
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_SNAPSHOT_LIST_IMAGE, dnsname))
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_SNAPSHOTS")
		        			+ " Not create because the current user doesn't have permission.");
				}		
				return;
			}

			// Checked after the permission test, so a denied user is logged even when the
			// preference is off. With the preference false, the tab is silently skipped and
			// snap_tab_idx stays -1.
			boolean showSnapshots = ICommon.up.getBooleanPreference("showSnapshots");
			if (!showSnapshots) 
			{
				return;
			}

			String tab_snap_text = resource.getText("tab_VOLUME_SNAPSHOTS");
			snap_tab_idx = addTab(tab_snap_text, ImageList.TAB_SNAPSHOT_LIST);		
			
		} 
		catch (Exception ex) 
		{
			Bug.warn("Volume snapshots tab not added");
			Bug.stackTrace(ex);
			setDefaultCursor();
		}

	}//addSnapshotTab


	private void addAlertTab(ManagedObject mObj) 
	{
		// Alerts Tab
		try 
		{
			/*
			 * check the permissions
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname))
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS")
		        			+ " not created because the current user doesn't have permision.");
				}
				return;
			}

			String tab_alert_text = resource.getText("tab_ALERTS");
			// Alert tab header. Unlike the other add methods, its catch block logs only the stack
			// trace.
			alert_tab_idx = addTab(tab_alert_text, ImageList.TAB_ALERT_LIST);

		} 
		catch (Exception ex) 
		{
			Bug.stackTrace(ex);
			setDefaultCursor();
		}

	}//addAlertTab



	private void populatePropertyTab(ManagedObject mObj, int tabIdx) 
	{

		// Wait cursor while the panel is built. It is reset after the try block, whether the panel
		// was built or an exception was caught.
		setWaitCursor();

		try 
		{

			/*
			 * Check Property Tab Permission
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_VOLUME_GENERAL, dnsname)) 
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_GENERAL") + " Not populated because the current user doesn't have permission.");
				}
				return;
			}

			// The property panel receives the volume field and the shared selection, not the mObj
			// parameter.
			VolumePropertyPanel vPropPanel = new VolumePropertyPanel(volume, selection);
			addTabContent(tabIdx, vPropPanel);
			
		} 
		catch (Exception ex) 
		{
			Bug.warn("VolumeProperty Tab not populated");
			Bug.stackTrace(ex);
		}

		setDefaultCursor();

	}//populatePropertyTab


	private void populateInitiatorTab(ManagedObject mObj, int tabIdx) 
	{
		setWaitCursor();

		String tab_initiator_text = "";

		try 
		{

			tab_initiator_text = resource.getText("tab_VOLUME_INITIATORS");
			if (mObj.getRealm().getUserRoleValue().equals("vsadmin")) 
			{
				tab_initiator_text = resource.getText("tab_VOLUME_INITIATORS_VS");
			}

			/*
			 * Check Assigned Initiator Permission
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ASSIGNED_INITIATOR, dnsname)) 
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + tab_initiator_text + " Not populated because the current user doesn't have permission.");
				}
				return;
			}

			// visible column indexes of the assigned initiator table
			int[] initiator_visible_columns = null;

			// Chooses which model columns appear and in what order. When validateVersion accepts
			// the realm's protocol against REPLICATION_1_VERSION, seven columns show:
			// 0,4,7,1,2,5,6. Otherwise six columns show: 0,4,1,3,5,6, which drops column 7 and
			// adds 3.
			if (Version.validateVersion(realm.getProtocolVersion(), Version.REPLICATION_1_VERSION)) 
			{
				int table_columns[] = { 0, 4, 7, 1, 2, 5, 6 };

				initiator_visible_columns = table_columns;
			} 
			else 
			{
				int table_columns[] = { 0, 4, 1, 3, 5, 6 };

				initiator_visible_columns = table_columns;
			}

			// The filtered model exposes only the chosen column indices, in array order, over the
			// volume's assigned initiators.
			MOFilteredColumnTableModel tableModel = new MOFilteredColumnTableModel(volume.getAssignedInitiators(), initiator_visible_columns, AssignedInitiator.class);

			// table update events
			ArrayList<Integer> tblEvents = new ArrayList<Integer>();
			// The table refreshes on both assigned-initiator and volume events whose source is
			// this volume.
			tblEvents.add(UpdateEvent.assignedInitiatorEvent);
			tblEvents.add(UpdateEvent.volumeEvent);
			
			ManagedObjectTable table = new ManagedObjectTable(tableModel, selection);
			for (int i = 0; i < tblEvents.size(); i++) 
			{
				table.addUpdateListener(tblEvents.get(i), volume);
			}
			table.setFileName(resource.getText("table_file_name_tab_VolumeView_All"));
			table.setName(resource.getText("table_name_tab_VolumeView_All"));
			// Ties table selection to the shared explorer coordinator, as the other main tables in
			// this view do.
			table.addExplorerCoordinationListener(coordinator);

			TableScroller scroller = new TableScroller(table);


			// Wraps the scroller with the volume so the panel is associated with the object it
			// shows.
			initiatorVPanel = new ViewPanel(mObj, scroller);

			addTabContent(tabIdx, initiatorVPanel);
			// Registered against the realm; cleanup removes it through initiatorVPanel, so that
			// field must hold this panel.
			initiatorVPanel.addUpdateListener(UpdateEvent.volumeEvent, realm);

		} 
		catch (Exception ex) 
		{
			Bug.warn("Volume assigned hosts tab not added");
			Bug.stackTrace(ex);
		}

		setDefaultCursor();

	}//populateInitiatorTab


	private void populateLogicalUnitsTab(ManagedObject mObj, int tabIdx) 
	{
		setWaitCursor();

		try 
		{
			/*
			 * Logical Unit Check 
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_LOGICAL_UNIT_LIST, dnsname))
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_LOGICAL_UNITS") + " Not populated because the current user doesn't have permission.");
				}
				return;
			}

			//Setting logical Unit Table
			ManagedObjectTableModel logicalUnitTableModel = new ManagedObjectTableModel(volume.getChildren(ManagedChildrenType.LOGICAL_UNIT_CHILDREN), LogicalUnit.class);
			// Top table of the split: the volume's logical-unit children, refreshed on
			// logicalUnitEvent for this volume.
			ManagedObjectTable logicalUnitTable = new ManagedObjectTable(logicalUnitTableModel, selection);
			logicalUnitTable.addUpdateListener(UpdateEvent.logicalUnitEvent, volume);
			logicalUnitTable.setFileName(resource.getText("table_file_name_LOGICAL_UNITS_UPPER"));
			logicalUnitTable.setName(resource.getText("table_name_LOGICAL_UNITS_UPPER"));
			logicalUnitTable.addExplorerCoordinationListener(coordinator);
			TableScroller logicalUnitTableScroller = new TableScroller(logicalUnitTable);

			//Setting extent table
			ManagedObjectTableModel extentTableModel = new ManagedObjectTableModel(volume.getChildren(ManagedChildrenType.DISK_EXTENT_CHILDREN), Extent.class);
			// Bottom table: the volume's disk-extent children, shown under the logical units.
			ManagedObjectTable extentTable = new ManagedObjectTable(extentTableModel, selection);
			extentTable.setFileName(resource.getText("table_file_name_LOGICAL_UNITS_LOWER"));
			extentTable.setName(resource.getText("table_name_LOGICAL_UNITS_LOWER"));
			TableScroller extentTableScroller = new TableScroller(extentTable);

			//Setting split pane
			ISplitPane splitPane = new DblClickSplitPane(JSplitPane.VERTICAL_SPLIT, logicalUnitTableScroller, extentTableScroller);
			// The vertical split starts with the divider 250 pixels down, giving the logical-unit
			// table the upper area.
			splitPane.setDividerLocation(250);


			logicalUnitVPanel = new ViewPanel(mObj, splitPane);

			addTabContent(tabIdx, logicalUnitVPanel);
			logicalUnitVPanel.addUpdateListener(UpdateEvent.volumeEvent, realm);

			// Releasing the mouse on either table clears the other table's selection, so only one
			// of the two tables holds a selection. The anonymous classes capture the local tables,
			// which must therefore stay effectively final.
			logicalUnitTable.addMouseListener(new MOContextHandler() 
			{
				@Override
				public void mouseReleased(MouseEvent e) 
				{
					extentTable.getSelectionModel().clearSelection();
				}
			});

			extentTable.addMouseListener(new MOContextHandler() 
			{
				@Override
				public void mouseReleased(MouseEvent e) 
				{
					logicalUnitTable.getSelectionModel().clearSelection();
				}
			});

		} 
		catch (Exception ex) 
		{
			Bug.warn("Volume logical unit tab not populated");
			Bug.stackTrace(ex);
		}

		setDefaultCursor();

	}//populateLogicalUnitsTab


	private void populateDiskTab(ManagedObject mObj, int tabIdx) 
	{
		setWaitCursor();

		try 
		{
			/*
			 * Disk Check Permission
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_DISK_LIST, dnsname))
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_DISKS") + " Not populated because the current user doesn't have permission.");
				}
				return;
			}

			//Setting disk Talbe
			ManagedObjectTableModel diskTableModel = new ManagedObjectTableModel(volume.getChildren(ManagedChildrenType.DISK_CHILDREN), Disk.class);
			ManagedObjectTable diskTable = new ManagedObjectTable(diskTableModel, selection);
			diskTable.addUpdateListener(UpdateEvent.diskEvent, volume);
			diskTable.setFileName(resource.getText("table_file_name_DISKS_UPPER"));
			diskTable.setName(resource.getText("table_name_DISKS_UPPER"));
			diskTable.addExplorerCoordinationListener(coordinator);
			TableScroller diskTableScroller = new TableScroller(diskTable);

			//Setting extent table
			ManagedObjectTableModel extentTableModel = new ManagedObjectTableModel(volume.getChildren(ManagedChildrenType.DISK_EXTENT_CHILDREN), Extent.class);
			ManagedObjectTable extentTable = new ManagedObjectTable(extentTableModel, selection);
			// The extent table listens for diskExtentEvent on mObj, which buildTabs passed in as
			// the same object as volume.
			extentTable.addUpdateListener(UpdateEvent.diskExtentEvent, mObj);
			extentTable.setFileName(resource.getText("table_file_name_DISKS_LOWER"));
			extentTable.setName(resource.getText("table_name_DISKS_LOWER"));
			extentTable.addExplorerCoordinationListener(coordinator);
			TableScroller extentTableScroller = new TableScroller(extentTable);

			//Setting split pane
			ISplitPane splitPane = new DblClickSplitPane(JSplitPane.VERTICAL_SPLIT, diskTableScroller, extentTableScroller);
			// The disk table takes the upper 250 pixels initially, with extents below.
			splitPane.setDividerLocation(250);


			diskVPanel = new ViewPanel(mObj, splitPane);

			addTabContent(tabIdx, diskVPanel);
			diskVPanel.addUpdateListener(UpdateEvent.volumeEvent, realm);

			// The disk tab clears the opposite selection on mouse press, through a plain
			// MouseAdapter.
			diskTable.addMouseListener(new MouseAdapter() 
			{
				public void mousePressed(MouseEvent e) 
				{
					extentTable.getSelectionModel().clearSelection();
				}
			});

			extentTable.addMouseListener(new MouseAdapter() 
			{
				public void mousePressed(MouseEvent e) 
				{
					diskTable.getSelectionModel().clearSelection();
				}
			});

		} 
		catch (Exception ex) 
		{
			Bug.warn("Volume disks tab not populated");
			Bug.stackTrace(ex);
		}

		setDefaultCursor();

	}//populateDiskTab


	private void populateSnapshotTab(ManagedObject mObj, int tabIdx) 
	{
		setWaitCursor();

		try 
		{
	        /*
	         * Snapshot Check Permissions
	         */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_SNAPSHOT_LIST_IMAGE, dnsname)) 
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_VOLUME_SNAPSHOTS") + " Not populated because the current user doesn't have permission.");
				}
				return;
			}

			// Snapshot columns 0 to 3 are always shown. Column 4 is appended only when
			// validateVersion accepts the realm's protocol against ROLLBACK_VERSION. For example,
			// a newer protocol gives {0,1,2,3,4} and an older one gives {0,1,2,3}.
			int table_columns[] = { 0, 1, 2, 3 };

			int elem_count = table_columns.length;

			if (Version.validateVersion(realm.getProtocolVersion(), Version.ROLLBACK_VERSION)) 
			{
				elem_count++;
			}

			// Sized to 4 or 5 so that the rollback slot at index 4 exists only when it will be
			// filled.
			int[] snap_visible_columns = new int[elem_count];

			// The bound of 4 matches table_columns.length, so the fixed columns fill slots 0 to 3.
			for (int i = 0; i < 4; i++) 
			{
				snap_visible_columns[i] = table_columns[i];

			}

			// extra column for the rollback protocol version
			if (Version.validateVersion(realm.getProtocolVersion(), Version.ROLLBACK_VERSION)) 
			{
				// The version check is repeated with the same arguments as above, so this write
				// happens only when the array was sized to 5.
				snap_visible_columns[4] = 4;
			}

			// Rows come from the volume's snapshot list, filtered to the chosen columns.
			MOFilteredColumnTableModel tableModel = new MOFilteredColumnTableModel(volume.getSnapshotList(), snap_visible_columns, Snapshot.class);

			// table update events
			ArrayList<Integer> tblEvents = new ArrayList<Integer>();
			tblEvents.add(UpdateEvent.volumeEvent);
			tblEvents.add(UpdateEvent.snapshotEvent);
			
			ManagedObjectTable table = new ManagedObjectTable(tableModel, selection);
			for (int i = 0; i < tblEvents.size(); i++) 
			{
				table.addUpdateListener(tblEvents.get(i), volume);
			}
			table.setFileName(resource.getText("table_file_name_tab_VolumeView_Snapshots"));
			table.setName(resource.getText("table_name_tab_VolumeView_Snapshots"));
			table.addExplorerCoordinationListener(coordinator);

			TableScroller scroller = new TableScroller(table);

			snapVPanel = new ViewPanel( mObj, scroller);
			addTabContent(tabIdx, snapVPanel);
			snapVPanel.addUpdateListener(UpdateEvent.volumeEvent, realm);

		} 
		catch (Exception ex) 
		{
			Bug.warn("Volume snapshots tab not populated");
			Bug.stackTrace(ex);
		}

		setDefaultCursor();

	}//populateSnapshotTab


	private void populateAlertTab(ManagedObject mObj, int tabIdx) 
	{
		setWaitCursor();

		try 
		{
			/*
			 * check the permissions
			 */
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ALERT_LIST, dnsname))
			{
				if (Bug.DEBUGACL) 
				{
					Bug.acl(this, "Tab: " + resource.getText("tab_ALERTS") + " not populated because the current user doesn't have permision.");
				}
				return;
			}

			// Alerts come from the volume and refresh on alertEvent for this object.
			ManagedObjectTableModel alertTableModel = new ManagedObjectTableModel(volume.getAlerts(), Alert.class);
			ManagedObjectTable alertTable = new ManagedObjectTable(alertTableModel, selection);
			alertTable.addUpdateListener(UpdateEvent.alertEvent, mObj);
			alertTable.setFileName(resource.getText("table_file_name_tab_VolumeView_ALERTS"));
			alertTable.setName(resource.getText("table_name_tab_VolumeView_ALERTS"));
			alertTable.addExplorerCoordinationListener(coordinator);
			TableScroller alertTableScroller = new TableScroller(alertTable);

			alertVPanel = new ViewPanel(mObj, alertTableScroller);

			addTabContent(tabIdx, alertVPanel);
			alertVPanel.addUpdateListener(UpdateEvent.volumeEvent, realm);

		}
		catch (Exception ex) 
		{
			Bug.stackTrace(ex);
		}

		setDefaultCursor();

	}//populateAlertTab

	

	/**
	 * Reacts only to events about this exact volume; the tables keep their own listeners for row
	 * changes.
	 */
	public void update(UpdateEvent event) 
	{
		ManagedObject mod = event.getUpdatedObject();

		// Reference comparison: another object that is equal to the volume in content is still
		// ignored.
		if (mod != volume) 
		{
			return;
		}


		// volume removed: select the parent node of its tree path
		if (event.getUpdateType() == UpdateEvent.delete_t) 
		{
			selectParentNode(mod);
		}

	}//update
	


	/**
	 * Fills a tab's content on demand, at most once per tab. Indices that are -1, missing or
	 * already populated return before the last-tab record is updated.
	 */
	public void populateTab(ManagedObject mObj, int tabIdx) 
	{
		boolean isISCSI = false;

		// Null-safe subsystem test: a null object or realm leaves isISCSI false, so the
		// logical-unit branch cannot be taken.
		if (mObj != null && mObj.getRealm() != null) 
		{
			if (mObj.getRealm().getDiskSubsystem().equalsIgnoreCase("ISCSI")) 
			{
				isISCSI = true;			
			}
		}

		if ((tabIdx == -1) || !doesTabExist(tabIdx) || isTabPopulated(tabIdx)) 
		{
			return;
		}

		// The index is compared with each stored tab index in turn. An index matching none of them
		// only logs a warning, yet is still remembered as the last tab.
		if (tabIdx == prop_tab_idx) 
		{ 
			populatePropertyTab(mObj, tabIdx);
		} 
		else if ((tabIdx == lu_tab_idx) && isISCSI)
		{
			populateLogicalUnitsTab(mObj, tabIdx);
		}
		else if (tabIdx == disk_tab_idx) 
		{
			populateDiskTab(mObj, tabIdx);
		} 
		else if (tabIdx == snap_tab_idx) 
		{			
			populateSnapshotTab(mObj, tabIdx);
		}
		else if (tabIdx == initiator_tab_idx) 
		{
			populateInitiatorTab(mObj, tabIdx);
		}
		else if (tabIdx == alert_tab_idx) 
		{
			populateAlertTab(mObj, tabIdx);
		} 
		else 
		{
			if (Bug.DEBUGWARN) 
			{
				Bug.warn("VolumeView(populateTab): Tab index " + tabIdx + ": no tab found");
			}
		}

		if (tabIdx != -1) 
		{
			// Together with setLastTabClass, this lets the next buildTabs for a volume reselect
			// this tab.
			setLastTabIndex(tabIdx);
		}
		setLastTabClass(Volume.class);

	}//populateTab
	

	/**
	 * Undoes every registration made by buildTabs and the populate methods, then lets the parent
	 * class clean up last.
	 */
	public void cleanup() 
	{
		if (Bug.DEBUGCLEANUP) 
		{
			Bug.cleanup(getClass().getName());
		}

		// Must name the same event type and realm used at registration in buildTabs for the
		// listener to be removed.
		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent, realm);

		// Panels stay null for tabs never populated, and those panels registered nothing.
		if (initiatorVPanel != null) {
			initiatorVPanel.removeUpdateListener(UpdateEvent.volumeEvent, realm);
		}

		if (diskVPanel != null) {
			diskVPanel.removeUpdateListener(UpdateEvent.volumeEvent, realm);
		}

		if (logicalUnitVPanel != null) {
			logicalUnitVPanel.removeUpdateListener(UpdateEvent.volumeEvent, realm);
		}

		if (snapVPanel != null) {
			snapVPanel.removeUpdateListener(UpdateEvent.volumeEvent, realm);
		}

		if (alertVPanel != null) {
			alertVPanel.removeUpdateListener(UpdateEvent.volumeEvent, realm);
		}

		// Parent cleanup runs after this view's own listeners are removed.
		super.cleanup();

	}//cleanup
	
	
}//VolumeView
