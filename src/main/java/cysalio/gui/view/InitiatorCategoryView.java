/*
 * Shows an initiator category as a set of tabs: a list of initiators, a volume/initiator map, a
 * snapshot/initiator map (not for SAS realms) and a summary. buildTabs records the category and
 * its DNS name and creates only empty tabs, storing each index that addTab returns. populateTab
 * fills a tab on demand by matching its index against those stored indices, then records it as the
 * last tab. Every add and populate step checks the current user's permission for that tab against
 * the stored DNS name, so buildTabs must run before populateTab. A tab that is never created keeps
 * the index -1, which populateTab rejects.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.gridview.SnapshotInitiatorMap;
import cysalio.gui.gridview.VolumeInitiatorMap;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.presenters.InitiatorPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class InitiatorCategoryView extends StorageViewPopulator
{
	/**
	 * Tab slot indices from addTab; -1 means the tab was not created because of missing
	 * permission, a failure or an SAS realm.
	 */
	private int list_tab_idx = -1;
	private int volinit_tab_idx = -1;
	private int snapinit_tab_idx = -1;
	private int summary_tab_idx = -1;

	public InitiatorCategoryView(StorageView sView, ITabbedPane tabbedPane, ISelection selection)
	{
		super(sView, tabbedPane, selection);
	}

	public void buildTabs(ManagedObject object)
	{
		// With a null object no tabs are built and mo and dnsname keep their earlier values.
		if (object == null)
		{
			Bug.warn("InitCatView(buildTabs):: mo is null, not built");
			return;
		}

		mo      = object;
		dnsname = mo.getDnsName();
		Realm realm = object.getRealm();

	    InitiatorPresenter presenter = (InitiatorPresenter)(PresenterMap.getInstance().get(Initiator.class));

	    addListTab(object);
	    addVolumeInitiatorTab(object);
	    // In an SAS realm the snapshot map tab is skipped, so snapinit_tab_idx stays -1.
	    if(!realm.isCysalioSAS())
	    	addSnapshotInitiatorTab(object);
	    addSummaryTab(object);
	    // Only the tab that getTabIndex reports for this class is filled now; the others stay
	    // empty until populateTab is called with their index.
	    populateTab(object, getTabIndex(InitiatorCategory.class));
		/*
		 *  at normal start up prob want to set default tab - otherwise
		 *  use last selected tab
		 */
		int numtabs = getTabCount();
		// The last selected tab is restored only if it is still in range and was recorded by this
		// view class. For example, with 4 tabs and a last index of 2, tab 2 is selected. With 3
		// tabs and a last index of 3, tab 0 is selected.
		if (numtabs > 0)
		{
			if (getLastTabIndex() < numtabs)
			{
				if (InitiatorCategory.class == getLastTabClass())
					setSelectedIndex(getLastTabIndex());
				else
					setSelectedIndex(0);
			}
			else
				setSelectedIndex(0);
		}
	}


	private void addListTab(ManagedObject object)
	{
		try
		{
			// The permission check uses the dnsname set in buildTabs, so these add methods depend
			// on that order.
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_LIST, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR") + " " + "Not created because the current user doesn't have permission.");
				return;
			}
			// vsadmin users get a different tab label but the same icon.
			if(object.getRealm().getUserRoleValue().equals("vsadmin"))
			{
				String name = resource.getText("tab_INITIATOR_VS");
				list_tab_idx = addTab(name, ImageList.TAB_INITIATOR_LIST);
			}
			else
			{
				String name = resource.getText("tab_INITIATOR");
				list_tab_idx = addTab(name, ImageList.TAB_INITIATOR_LIST);
			}
		}
		catch(Exception exc)
		{
			Bug.warn("Initiator list tab not added");
			Bug.stackTrace(exc);
			setDefaultCursor();
		}
	}
	
	private void addVolumeInitiatorTab(ManagedObject object)
	{
		try
		{
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_VOLUME_MAP, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_VOLUME_MAP") + " " + "Not created because the current user doesn't have permission");
				return;
			}
			String name = resource.getText("tab_INITIATOR_VOLUME_MAP");
			volinit_tab_idx = addTab(name, ImageList.TAB_VOLUME_MAP);
		}
		catch(Exception exc)
		{
			Bug.warn("All Initiators: volume/initiator map tab not added");
			Bug.stackTrace(exc);
			setDefaultCursor();
		}
	}
	
	private void addSnapshotInitiatorTab(ManagedObject object)
	{
		try
		{
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_SNAPSHOT_MAP, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_SNAPSHOT_MAP") + " " + "Not created because the current user doesn't have permission");
				return;
			}
			String name = resource.getText("tab_INITIATOR_SNAPSHOT_MAP");
			snapinit_tab_idx = addTab(name, ImageList.TAB_SNAPSHOT_MAP);
		}
		catch(Exception exc)
		{
			Bug.warn("All Initiators: snapshot/initiator map tab not added");
			Bug.stackTrace(exc);
			setDefaultCursor();
		}
	}
	
	private void addSummaryTab(ManagedObject object)
	{
		try
		{
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_CATEGORY_GENERAL, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY") + " " + "Not created because the current user doesn't have permission.");
				return;
			}
			String name = resource.getText("tab_SUMMARY");
			summary_tab_idx = addTab(name, ImageList.TAB_INITIATOR_CATEGORY_GENERAL);
		}
		catch(Exception exc)
		{
			Bug.warn("Initiator summary tab not added");
			Bug.stackTrace(exc);
			setDefaultCursor();
		}
	}

	private void populateListTab(ManagedObject object, int idx)
	{
		setWaitCursor();

		// Children are read before the permission check, using the category's DNS name.
		ArrayList children = object.getChildren(dnsname);
		try
		{
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_LIST, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR") + " " + "Not populated because the current user doesn't have permission.");
				return;
			}
			
			Realm realm = object.getRealm();
			// column property indices shown in the table; vsadmin users get one column less
			int properties[] = null;

			// A null realm is handled as a non-vsadmin user, which gets the full column set.
			if(realm == null || !realm.getUserRoleValue().equals("vsadmin"))
			{
				// Column indices passed to the table model: non-vsadmin users get 0, 5, 6 and 7,
				// and vsadmin users get only 0, 5 and 6.
				properties = new int[4];
				properties[0] = 0;
				properties[1] = 5;
				properties[2] = 6;
				properties[3] = 7;
			}
			else
			{
				properties = new int[3];
				properties[0] = 0;
				properties[1] = 5;
				properties[2] = 6;
			}
			MOFilteredColumnTableModel model = new MOFilteredColumnTableModel(children, properties, Initiator.class);

			ManagedObjectTable table = new ManagedObjectTable(model, selection);
			// Listens for initiator update events in this realm so that the table can refresh when
			// initiators change.
			table.addUpdateListener(UpdateEvent.initiatorEvent, object.getRealm());
			table.setFileName(resource.getText("table_file_name_tab_AllInitiatorsView_Details"));
			table.setName(resource.getText("table_name_tab_AllInitiatorsView_Details"));
			table.addExplorerCoordinationListener(coordinator);

			TableScroller scroller = new TableScroller(table);

			// The scroller is wrapped in a ViewPanel and placed into the empty slot that
			// addListTab created at idx.
			addTabContent(idx, new ViewPanel(object, scroller));
		}
		catch(Exception exc)
		{
			Bug.warn("Initiator list tab not added");
			Bug.stackTrace(exc);
		}
		// Reached after both success and a caught exception, so the wait cursor is cleared either
		// way.
		setDefaultCursor();
	}
	
	private void populateVolumeInitiatorTab(ManagedObject object, int idx)
	{
		setWaitCursor();
		try
		{
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_VOLUME_MAP, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_VOLUME_MAP") + " " + "Not populated because the current user doesn't have permission");
				return;
			}
			String name = resource.getText("tab_INITIATOR_VOLUME_MAP");
			// The map is built from the whole realm and the shared selection, not from the
			// category's children.
			addTabContent(idx, new ViewPanel(object, new VolumeInitiatorMap(object.getRealm(), selection)));
		}
		catch(Exception exc)
		{
			Bug.warn("All Initiators: volume/initiator map tab not populated");
			Bug.stackTrace(exc);
		}
		setDefaultCursor();
	}
	
	private void populateSnapshotInitiatorTab(ManagedObject object, int idx)
	{
		setWaitCursor();
		try
		{
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_SNAPSHOT_MAP, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_INITIATOR_SNAPSHOT_MAP") + " " + "Not populated because the current user doesn't have permission");
				return;
			}
			String name = resource.getText("tab_INITIATOR_SNAPSHOT_MAP");
			addTabContent(idx, new ViewPanel(object, new SnapshotInitiatorMap(object.getRealm(), selection)));
		}
		catch(Exception exc)
		{
			Bug.warn("All Initiators: snapshot/initiator map tab not populated");
			Bug.stackTrace(exc);
		}
		setDefaultCursor();
	}

	private void populateSummaryTab(ManagedObject object, int idx)
	{
		setWaitCursor();
		try
		{
			if(!permissions.hasPermission(ACLCommandStrings.TAB_INITIATOR_CATEGORY_GENERAL, dnsname))
			{
				if (Bug.DEBUGACL)
					Bug.acl(this, "Tab: " + resource.getText("tab_SUMMARY") + " " + "Not populated because the current user doesn't have permission.");
				return;
			}
			// The object must be an InitiatorCategory; any other type throws ClassCastException,
			// which is caught and logged below.
			addTabContent(idx, new InitiatorCategoryPropertyPanel((InitiatorCategory)object));
		}
		catch(Exception exc)
		{
			Bug.warn("Initiator summary tab not populated");
			Bug.stackTrace(exc);
		}
		setDefaultCursor();
	}

	public void cleanup()
	{
		// Logs the cleanup only when cleanup debugging is on, then leaves the rest of the teardown
		// to the base class.
		if (Bug.DEBUGCLEANUP)
			Bug.cleanup(this.getClass().getName());
		super.cleanup();
	}

	public void populateTab(ManagedObject mo, int tab_idx)
	{
		// Invalid, missing or already filled tabs return at once, so each tab is built at most
		// once and the last-tab state is left unchanged.
		if (tab_idx == -1 || ! doesTabExist(tab_idx) || isTabPopulated(tab_idx) == true)
			return;
		// The index is matched against the slots stored during buildTabs.
		if (tab_idx == list_tab_idx)
			populateListTab(mo, tab_idx);
		else if (tab_idx == volinit_tab_idx)
			populateVolumeInitiatorTab(mo, tab_idx);
		else if (tab_idx == snapinit_tab_idx)
			populateSnapshotInitiatorTab(mo, tab_idx);
		else if (tab_idx == summary_tab_idx)
			populateSummaryTab(mo, tab_idx);
		else if (Bug.DEBUGWARN)
			Bug.warn("DiskCategoryView(populateTab): Tab index " + tab_idx + ": no tab found");

		if (tab_idx != -1)
			setLastTabIndex(tab_idx);
		// Records this class so that the next buildTabs restores the saved tab index instead of
		// falling back to tab 0.
		setLastTabClass(InitiatorCategory.class);
	}
}
