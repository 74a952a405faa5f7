/*
 * Builds the tab set shown when an enclosure category object is selected: an enclosure list, an
 * enclosure/volume map and a summary. buildTabs first creates only the empty tabs, each gated on
 * an ACL permission checked against the object's DNS name, and records each tab's index.
 * populateTab later fills a tab with content the first time it is requested, dispatching on those
 * recorded indices. The view remembers the last populated tab index and its view class, so a
 * rebuild can reselect that tab.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureCategory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.gridview.VolumeEnclosureMap;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.MainFrame;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class EnclosureCategoryView extends StorageViewPopulator
{
	// the tab index numbers for the tabs for the Enclosure Category View
	
	private int list_tab_idx;
	private int summary_tab_idx;
	private int enclvol_tab_idx;
    
    /**
     * Constructor makes a new EnclosureCategoryView
     * @param sview the storageview of which this enclosureview is a part
     * @param tabbp the tabbed pane holding the tabs
     * @param sel the selection coordinator for this enclosureview
     */
    public EnclosureCategoryView(StorageView sview, ITabbedPane tabbp,ISelection sel)
    {
		super(sview,tabbp, sel);

		// Because populateTab returns at once for -1, an uncreated tab's -1 can never match a
		// request; for example, if only the summary tab is permitted, the other two stay -1 and
		// cannot be populated.
		list_tab_idx		= -1;		// -1 = not used
		summary_tab_idx		= -1;
		enclvol_tab_idx		= -1;

    }
    
    /**
     * builds the tabs of the enclosure category view
     * @param mo the current ManagedObject
     */
	public void buildTabs(ManagedObject mo)
	{
		// With a null object nothing is built, and dnsname and mo keep whatever values they held
		// before.
		if(mo == null)
		{
			Bug.warn("EnclCatView(buildTabs):: mo is null, not built");
			return;
		}

		// dnsname must be set before the add calls, because every permission check in the add and
		// populate methods reads it.
		dnsname = mo.getDnsName();
		this.mo = mo;

        // add the list, enclosure/volume map and summary tabs
		this.addListTab(mo);
		this.addVolEnclMapTab(mo);
		this.addSummaryTab(mo);


        // populate the tab belonging to the enclosure category
        populateTab(mo,this.getTabIndex(EnclosureCategory.class));

    	// set the 'last' tab as currently selected 

		int tabCount = getTabCount();
		if (tabCount > 0)
		{
			// The saved index is reused only if it is still in range and was recorded by this view
			// class; for example, a saved index 2 with only two tabs present falls back to 0.
			if ((getLastTabIndex() < tabCount)
					&& (EnclosureCategory.class == getLastTabClass()))
			{
				setSelectedIndex(getLastTabIndex());
			}
			else
			{
				setSelectedIndex(0);
			}
		}


    }

	/**
	 * adds an enclosure category List Tab
	 * 
	 * @param parent the category object
	 */

	private void addListTab(ManagedObject parent)
	{
		try
		{
			// Without this permission the tab is never created and list_tab_idx stays -1.
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_LIST,
					dnsname))
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: "
							+ resource.getText("tab_ENCLOSURES") + " "
							+ "Not created because the current user doesn't have permission.");
				}
				return;
			}

			String tabName = resource.getText("tab_ENCLOSURES");
			ImageList images = ICommon.images;
			
			list_tab_idx = addTab(tabName, ImageList.TAB_ENCLOSURE_LIST);
			
			
		}
		catch (Exception e)
		{
			// If addTab throws, the assignment never runs, so the index stays -1 and the tab
			// counts as absent.
			Bug.warn("Enclosure list tab not added");
			Bug.stackTrace(e);
			setDefaultCursor();
		}
	}

	/**
	 * to display the EnclosureVolumeMap in a tab
	 * @param parentIGNORED not used
	 */

	private void addVolEnclMapTab(ManagedObject parentIGNORED)
	{
		try
		{
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_VOLUME_MAP,
					dnsname))
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: "
							+ resource.getText("tab_ENCLOSURE_VOLUME_MAP") + " "
							+ "Not created because the current user doesn't have permission");
				}

				return;
			}

			String tabName = resource.getText("tab_ENCLOSURE_VOLUME_MAP");
			ImageList images = ICommon.images;
			
			// The returned index is what populateTab later matches in order to fill the map tab.
			enclvol_tab_idx = addTab(tabName, ImageList.TAB_VOLUME_MAP);
		}
		catch (Exception e)
		{
			Bug.warn("All Enclosures: enclosure/volume map tab not added");
			Bug.stackTrace(e);
			MainFrame.getInstance().setDefaultCursor();
		}
	}

	private void addSummaryTab(ManagedObject parentIGNORED)
	{
		try
		{
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_CATEGORY_GENERAL,
					dnsname))
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: "
							+ resource.getText("tab_SUMMARY") + " "
							+ "Not created because the current user doesn't have permission.");
				}
				return;
			}

			
			String tabName = resource.getText("tab_SUMMARY");
			ImageList images = ICommon.images;
			// Same pattern as the other tabs: the index is recorded only when addTab succeeds.
			summary_tab_idx = addTab(tabName, ImageList.TAB_ENCLOSURE_CATEGORY_GENERAL);
		}
		catch (Exception e)
		{
			Bug.warn("Enclosure summary tab not added");
			Bug.stackTrace(e);
			setDefaultCursor();
		}
	}


    /**
     * populateListTab called from populateTab
     * @param mo ManagedObject
     * @param tabIndex to add the newly populated list tab
     */
    private void populateListTab(ManagedObject mo, int tabIndex)
    {
		// The wait cursor is reset by setDefaultCursor at the end of the method.
		setWaitCursor();
		
        mo.getChildren(dnsname);
    	try
    	{
			// Permission is checked again at population time, so a tab that exists can still be
			// left empty.
			if (!permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_LIST,
						dnsname))
			{
				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: "
							+ resource.getText("tab_ENCLOSURES") + " "
							+ "Not populated because the current user doesn't have permission.");
				}
				return;
			}

            // The category's children become the table rows, with columns taken from the Enclosure
            // class.
            ArrayList objects = mo.getChildren(dnsname);
         	ManagedObjectTableModel mtm = new ManagedObjectTableModel(objects, Enclosure.class);
    		ManagedObjectTable mot = new ManagedObjectTable(mtm, selection);            
    		// The table listens for enclosure events in this object's realm, so its rows follow
    		// later changes.
    		mot.addUpdateListener(UpdateEvent.enclosureEvent, mo.getRealm());
            mot.setFileName(resource.getText("table_file_name_tab_EnclosureCategoryView"));
			mot.setName(resource.getText("table_name_tab_EnclosureCategoryView"));
			// This hooks the table to the inherited coordinator so that its selection takes part
			// in explorer coordination.
			mot.addExplorerCoordinationListener(coordinator);
    		TableScroller scroller = new TableScroller(mot);
    		// The scroller is wrapped in a ViewPanel bound to the category object and installed as
    		// the tab's content.
    		addTabContent(tabIndex,(new ViewPanel(mo,scroller)));
        }
        catch(Exception e)
    	{
    		Bug.warn("enclview: disk list tab not populated");
    		Bug.stackTrace(e);
    	}
        setDefaultCursor();
    	
    }

	private void populateVolEnclMapTab(ManagedObject parent, int tabIndex)
	{
		try
		{
			if (! permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_VOLUME_MAP,
					dnsname))
			{

				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: "
							+ resource.getText("tab_ENCLOSURE_VOLUME_MAP")
							+ " " + "Not created because the current user doesn't have permission");
				}
				return;
			}


			String tabName = resource.getText("tab_ENCLOSURE_VOLUME_MAP");
			// The map is built from the object's realm and the shared selection, not from the
			// category's children.
			addTabContent(tabIndex, 
			new ViewPanel(parent, new VolumeEnclosureMap(parent.getRealm(), selection)));
		}
		catch (Exception e)
		{
			Bug.warn("All Enclosures: enclosure/volume map tab not added");
			Bug.stackTrace(e);
			MainFrame.getInstance().setDefaultCursor();
		}
	}

	/**
	 * populate the summary tab
	 * 
	 * @param parent the EnclosureCategory
	 * @param tabIndex
	 */
	private void populateSummaryTab(ManagedObject parent, int tabIndex)
	{
		setWaitCursor();
		try
		{
			if (! permissions.hasPermission(ACLCommandStrings.TAB_ENCLOSURE_CATEGORY_GENERAL,
						dnsname))
			{

				if (Bug.DEBUGACL)
				{
					Bug.acl(this, "Tab: "
							+ resource.getText("tab_SUMMARY") + " "
							+ "Not populated because the current user doesn't have permission.");
				}
				return;
			}

			// If parent is not an EnclosureCategory, the cast throws a ClassCastException, which
			// the catch below logs, and the tab stays empty.
			addTabContent(tabIndex,new EnclosureCategoryPropertyPanel((EnclosureCategory)parent));
		}
		catch (Exception e)
		{
			Bug.warn("Enclosure summary tab not populated");
			Bug.stackTrace(e);
		}
		setDefaultCursor();
	}

	public void populateTab(ManagedObject object, int tabIndex)
	{
		// Requests for absent, nonexistent or already populated tabs are dropped here; this means
		// reopening a populated tab does not update the saved last tab.
		if ((tabIndex == -1) || (doesTabExist(tabIndex) == false)
				|| isTabPopulated(tabIndex))
		{
			// no such tab, or already populated
			return;
		}

		else if (tabIndex == list_tab_idx)
		{
			populateListTab(object, tabIndex);
		}
		else if (tabIndex == enclvol_tab_idx)
		{
			populateVolEnclMapTab(object, tabIndex);
		}
		else if(tabIndex == summary_tab_idx)
		{
			populateSummaryTab(object, tabIndex);
		}
		else
		{
			if (Bug.DEBUGWARN)
			{
				Bug.warn("EnclosureCategoryView(populateTab): Tab index " + tabIndex
						+ ": no tab found");
			}
		}

		// This runs after any dispatch, including an unmatched index, so that index becomes the
		// saved last tab.
		if (tabIndex != -1)
		{
			setLastTabIndex(tabIndex);
		}
		// The class is stored alongside the index so that buildTabs can tell the saved index
		// belongs to this view.
		setLastTabClass(EnclosureCategory.class);

	}
	
	public void cleanup()
	{
		if(Bug.DEBUGCLEANUP)
			Bug.cleanup(this.getClass().getName());
		// Only a debug log is added here; all teardown is left to the superclass.
		super.cleanup();
	}

}
