/*
 * Builds the tabbed view for a realm category with a realm list tab and a summary tab, and neither
 * tab is gated by a permission check. buildTabs adds both tabs empty and fills only the one that
 * getTabIndex returns for RealmCategory. It then restores the last selected tab when a realm
 * category view recorded it and it is still in range, and otherwise selects tab 0. populateTab
 * fills a tab on demand by dispatching on the indices saved when the tabs were added.
 */
package cysalio.gui.view;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.main.StorageView;
import cysalio.gui.main.StorageViewPopulator;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class RealmCategoryView extends StorageViewPopulator {
	
	/**
	 * -1 means addTab threw and the tab was not added; populateTab returns at once for -1, so such
	 * a tab is never populated.
	 */
	private int
		list_tab_idx = -1,
		summary_tab_idx = -1;


    public RealmCategoryView(StorageView storageview, ITabbedPane tabbedpane, ISelection selection) {
        super(storageview, tabbedpane, selection);
    }

	/**
	 * Sets mo and dnsname before any tab is added; a null object only logs a warning and builds
	 * nothing.
	 */
	public void buildTabs(ManagedObject mo) {

		if (mo == null) {
			Bug.warn("RealmCatView(buildTabs):: mo is null, not built");
			return;
		}
		this.mo = mo;
		dnsname = mo.getDnsName();
		
		addListTab(mo);
		addSummaryTab(mo);
		
	   	// Populate the first tab
		populateTab(mo,getTabIndex(RealmCategory.class));

	   	// Execute the tab-selection rules
		int tab_cnt = getTabCount();
		if (tab_cnt > 0) {
			if (getLastTabIndex() < tab_cnt && RealmCategory.class == getLastTabClass())
				setSelectedIndex(getLastTabIndex());
			else
				setSelectedIndex(0);
		}
	}
	
	
	private void addListTab(ManagedObject mo) {
		RealmCategory cat = (RealmCategory) mo;
		
		ArrayList fedlist = cat.getChildren();
		
		try {
			String tabtitle = resource.getText("tab_REALMS");
			list_tab_idx = this.addTab(tabtitle,ImageList.TAB_REALM_LIST);
		}
		catch (Exception e) {
			Bug.warn("Realm list tab  not added");
			Bug.stackTrace(e);
			setDefaultCursor();
		}
	}
	
	private void addSummaryTab(ManagedObject category) {
		
		try {
			String tabtitle = resource.getText("tab_SUMMARY");
			summary_tab_idx = this.addTab(tabtitle,ImageList.TAB_REALM_CATEGORY_GENERAL);
		}
		catch (Exception e) {
			Bug.warn("Realm summary tab  not added");
			Bug.stackTrace(e);
			setDefaultCursor();
		}
	}
	
	
	/**
	 * Builds a realm table over the category's children that shows only the column indices listed
	 * in colidx; which columns appear depends on the brand and on the showSnapshots preference.
	 */
	private void populateListTab(ManagedObject category, int tab_idx) {
		
		setWaitCursor();
		
		RealmCategory cat = (RealmCategory) category;
		
		ArrayList fedlist = cat.getChildren();
		
		try {
			int[] colidx = null;
			boolean snap = ICommon.up.getBooleanPreference("showSnapshots");
			// For this brand column 10 is left out: without snapshots cnt is 12 (0-8, then 11, 12,
			// 13), and with snapshots it is 13, with 9 inserted after 8. The final store does not
			// increment idx because it fills the last slot.
			if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {

				int cnt = 12;
				if (snap) cnt += 1;
				int idx = 0;

				colidx = new int[cnt];
				colidx[idx++] = 0;
				colidx[idx++] = 1;
				colidx[idx++] = 2;
				colidx[idx++] = 3;
				colidx[idx++] = 4;
				colidx[idx++] = 5;
				colidx[idx++] = 6;
				colidx[idx++] = 7;
				colidx[idx++] = 8;
				if (snap) {
					colidx[idx++] = 9;
				}
				colidx[idx++] = 11;
				colidx[idx++] = 12;
				colidx[idx] = 13;

			} else {

				// Other brands keep column 10: 14 columns (0-8 and 10-14) without snapshots, and
				// 15 with 9 added. In each branch the count equals the number of stores, so every
				// slot is filled.
				int cnt = 14;
				if (snap) cnt += 1;
				int idx = 0;

				colidx = new int[cnt];
				colidx[idx++] = 0;
				colidx[idx++] = 1;
				colidx[idx++] = 2;
				colidx[idx++] = 3;
				colidx[idx++] = 4;
				colidx[idx++] = 5;
				colidx[idx++] = 6;
				colidx[idx++] = 7;
				colidx[idx++] = 8;
				if (snap) {
					colidx[idx++] = 9;
				}
				colidx[idx++] = 10;
				colidx[idx++] = 11;
				colidx[idx++] = 12;
				colidx[idx++] = 13;
				colidx[idx] = 14;

			}
			
			// Construct the table
			MOFilteredColumnTableModel mdl = new MOFilteredColumnTableModel(fedlist,colidx, PresenterMap.getInstance().get(Realm.class));
			ManagedObjectTable table = new ManagedObjectTable(mdl,selection);
			// Registered for realm events with null as the second argument, whereas the module
			// view tables pass their owning object.
			table.addUpdateListener(UpdateEvent.realmEvent, null);
            table.setFileName(resource.getText("table_file_name_tab_RealmCategoryView_All"));
            table.setName(resource.getText("table_name_tab_RealmCategoryView_All"));
            table.addExplorerCoordinationListener(coordinator);            
			TableScroller tablescroller = new TableScroller(table);
			addTabContent(tab_idx,new ViewPanel(category, tablescroller));
		}
		catch (Exception e) {
			Bug.warn("Realm list tab  not populated");
			Bug.stackTrace(e);
		}
		setDefaultCursor();
	}
	
	
	private void populateSummaryTab(ManagedObject category, int tab_idx) {
		
		setWaitCursor();
		
		try {
			// The cast requires a RealmCategory; the panel registers its own realm listener, which
			// its cleanup removes.
			RealmCategoryPropertyPanel prop_panel = new RealmCategoryPropertyPanel((RealmCategory) category);
			addTabContent(tab_idx,prop_panel);
		}
		catch (Exception e) {
			Bug.warn("Realm summary tab  not populated");
			Bug.stackTrace(e);
		}
		setDefaultCursor();
	}
	
	

	public void populateTab(ManagedObject mo, int tab_idx) {
		
		if (tab_idx == -1) return;
		if ( (!doesTabExist(tab_idx)) || isTabPopulated(tab_idx) )
			return;
		
		if (tab_idx == list_tab_idx)  {
			populateListTab(mo, tab_idx);
		} else if (tab_idx == summary_tab_idx) {
			populateSummaryTab(mo, tab_idx);
		}			
		else if (Bug.DEBUGWARN) Bug.warn("RealmCategoryView(populateTab): Tab index "+tab_idx+": no tab found");
		
		// Always true here, because -1 returned earlier; an unmatched index is still recorded with
		// RealmCategory.class.
		if (tab_idx != -1) setLastTabIndex(tab_idx);
		setLastTabClass(RealmCategory.class);
	}
	

	public void cleanup() {
		if (Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());

		super.cleanup();
	}
}
