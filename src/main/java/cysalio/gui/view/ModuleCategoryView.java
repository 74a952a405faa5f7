/*
 * Builds the tabbed view shown for a module category: a module list table, an optional
 * module/volume map and a summary panel. buildTabs adds each tab only when the user has the
 * matching permission (the map also needs the showModuleVolumeMap preference) and remembers its
 * position in an index field. Tabs start empty and are filled lazily by populateTab, which matches
 * the index against those fields. It also records the last tab used, so a later buildTabs for a
 * ModuleCategory can select the same tab again.
 */
package cysalio.gui.view;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.gridview.ModuleVolumeMap;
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
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateEventLock;

import java.util.ArrayList;

public class ModuleCategoryView extends StorageViewPopulator {

  /**
   * Each of these three fields holds the position returned by addTab and stays -1 when its tab was
   * not added; populateTab rejects -1 first, so an absent tab is never matched.
   */
  private int list_tab_idx = -1;
  private int summary_tab_idx = -1;
  private int modulevol_tab_idx = -1;

   private Brander brander = Brander.getInstance();

  public ModuleCategoryView(StorageView sv, ITabbedPane tp, ISelection sel) {    
    super(sv, tp, sel);
  }

  /**
   * A null object only logs a warning and leaves the tabs untouched; otherwise the tabs are added
   * in list, map, summary order and then one tab is filled.
   */
  public void buildTabs(ManagedObject mo_new){
    if(mo_new == null){
      Bug.warn("ModuleCatView(buildTabs):: mo is null, not built");
      return;
    }

    // mo and dnsname must be set before the add*Tab calls, because their permission checks read
    // dnsname.
    mo = mo_new;
    dnsname = mo.getDnsName();

    addListTab(mo);
    addModuleVolMapTab(mo);
    addSummaryTab(mo);

    // Only one tab is filled here; the others stay empty until populateTab is called with their
    // index.
    populateTab(mo, getTabIndex(ModuleCategory.class));

    int tab_count = getTabCount();
     if(tab_count > 0){
      // The earlier selection is reused only if it is still within range and was made in a
      // ModuleCategory view; otherwise the first tab is selected.
      if ( getLastTabIndex() < tab_count
	   && ModuleCategory.class == getLastTabClass() ) {
	setSelectedIndex(getLastTabIndex());
      } else {
	setSelectedIndex(0);
      }
     }

  }


  /**
   * Without the list permission, no tab is added and list_tab_idx keeps its value; an addTab
   * failure is logged and the cursor reset.
   */
  private void addListTab(ManagedObject mo){
    if(! permissions.hasPermission(ACLCommandStrings.TAB_MODULE_LIST, dnsname)){
      if( Bug.DEBUGACL)
	Bug.acl(this, "Tab: "+resource.getText("tab_MODULES")+" " +
	      "Not created because the current user doesn't have permission.");
      return;
    }


      try {
	list_tab_idx = addTab(resource.getText("tab_MODULES"), ImageList.TAB_MODULE_LIST);
      } catch(Exception ex){
	Bug.warn("Module list tab not added");
	Bug.stackTrace(ex);
	setDefaultCursor();
      }
  }

  private void addModuleVolMapTab(ManagedObject mo){
    // The preference is checked before the permission, so when the map is turned off no ACL
    // message is logged.
    if ( ! ICommon.up.getBooleanPreference("showModuleVolumeMap") )
      return;

    try {
      if(! permissions.hasPermission(ACLCommandStrings.TAB_MODULE_VOLUME_MAP, dnsname)){
        if( Bug.DEBUGACL)
	  Bug.acl(this, "Tab: "+resource.getText("tab_MODULE_VOLUME_MAP")+" " +
	      "Not created because the current user doesn't have permission");
	return;
      }
      modulevol_tab_idx = addTab(resource.getText("tab_MODULE_VOLUME_MAP"), ImageList.TAB_MODULE_VOLUME_MAP);
    } catch(Exception ex){
      Bug.warn("(ModuleCatView):: addModuleVolMapTab not added");
      Bug.stackTrace(ex);
    }
  }

  private void addSummaryTab(ManagedObject mo){
    if( ! permissions.hasPermission(ACLCommandStrings.TAB_MODULE_CATEGORY_GENERAL, dnsname)){
      if( Bug.DEBUGACL)
	Bug.acl(this, "Tab: "+resource.getText("tab_SUMMARY")+" " +
	      "Not created because the current user doesn't have permission.");
      return;
    }

    try {
      summary_tab_idx = addTab(resource.getText("tab_SUMMARY"), ImageList.TAB_MODULE_CATEGORY_GENERAL);
    } catch(Exception ex){
      Bug.warn("Module summary tab not added");
      Bug.stackTrace(ex);
      setDefaultCursor();
    }

  }

  /**
   * Repeats the permission check, so the table is never built without TAB_MODULE_LIST even if this
   * is called directly.
   */
  private void populateListTab(ManagedObject mo, int tab_idx){
    if(! permissions.hasPermission(ACLCommandStrings.TAB_MODULE_LIST, dnsname)){
      if( Bug.DEBUGACL)
	Bug.acl(this, "Tab: "+resource.getText("tab_MODULES")+" " +
	      "Not populated because the current user doesn't have permission.");
      return;
    }

    setWaitCursor();
    try {
      Realm realm = mo.getRealm();
      int[] list_columns = getListColumns();

      ManagedObjectTable table;
      // The children snapshot, the model and the moduleEvent listener are set up while holding the
      // UpdateEventLock instance's monitor, so no other block synchronized on that lock runs
      // between reading the children and registering for updates.
      synchronized (UpdateEventLock.getInstance()) {
        ArrayList children = mo.getChildren(dnsname);
        MOFilteredColumnTableModel model =
            new MOFilteredColumnTableModel(children, list_columns,
                PresenterMap.getInstance().get(Module.class));
        table = new ManagedObjectTable(model, selection);
        table.addUpdateListener(UpdateEvent.moduleEvent, mo.getRealm());
      }

      table.setFileName(resource.getText("table_file_name_tab_ModuleCategoryView_AllModules"));
      table.setName(resource.getText("table_name_tab_ModuleCategoryView_AllModules"));
      table.addExplorerCoordinationListener(coordinator);
    
      TableScroller scroller = new TableScroller(table);

      // The scroller is wrapped in a ViewPanel for mo and becomes the tab's content.
      addTabContent(tab_idx, new ViewPanel(mo, scroller));
    } catch(Exception ex){
      Bug.warn("Module list tab not populated");
      Bug.stackTrace(ex);
    }

    // Reached both after success and after a caught exception, so the wait cursor set above is
    // reset either way.
    setDefaultCursor();
  }

  // column indices of the module table, depending on brand, role and protocol version
  private int[] getListColumns() {
    // show_snapshots starts from the user preference and is forced off for the vsadmin role.
    Realm realm = mo.getRealm();
    boolean show_snapshots = ICommon.up.getBooleanPreference("showSnapshots");

        if(realm != null) {
            if (realm.getUserRoleValue().equals("vsadmin")) {
                show_snapshots = false;
            }
        }

    // Column 9 is included only when the protocol passes the FELA version check, and column 4 only
    // when validateMaxVersion accepts it against VERSION_1_8_0 (outside the H3C branch).
    boolean is_fela = Version.validateVersion(realm.getProtocolVersion(), Version.FELA_VERSION);
    boolean is_less_1_8 = Version.validateMaxVersion(mo.getRealm().getProtocolVersion(), Version.VERSION_1_8_0);

    boolean h3c_brand = Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey());

    int[] ret_cols;
    // The brand test comes first, so a vsadmin user on the H3C brand gets these columns, not the
    // short vsadmin set; inside this branch both show_snapshots paths yield the same arrays.
    if(h3c_brand){
          if (show_snapshots){
              if (is_fela){
                  ret_cols = new int[] {0, 1, 2, 3, 5, 6, 9, 8};
              }else {
                  ret_cols = new int[] {0, 1, 2, 3, 5, 6, 8};
              }
          } else {
              if (is_fela){
                  ret_cols = new int[] {0, 1, 2, 3, 5, 6, 9, 8};

              } else {
                  ret_cols = new int[] {0, 1, 2, 3, 5, 6, 8};
              }
          }

    } else if(realm != null && realm.getUserRoleValue().equals("vsadmin")) {
        ret_cols = new int[]{0, 1, 2, 3, 5};
    } else if (! show_snapshots) {
          if (is_fela) {
              if(is_less_1_8){
                  ret_cols = new int[]{0, 1, 2, 3, 4, 5, 6, 9, 8};
              } else {
                  ret_cols = new int[]{0, 1, 2, 3, 5, 6, 9, 8};
              }
          } else {
              if(is_less_1_8) {
                  ret_cols = new int[]{0, 1, 2, 3, 4, 5, 6, 8};
              } else {
                  ret_cols = new int[]{0, 1, 2, 3, 5, 6, 8};

              }
          }
      } else {
          if (is_fela) {
              if(is_less_1_8){
                  ret_cols = new int[]{0, 1, 2, 3, 4, 5, 6, 9, 8};

              } else {
                  ret_cols = new int[]{0, 1, 2, 3, 5, 6, 9, 8};
              }
          } else {
              if(is_less_1_8) {
                  ret_cols = new int[]{0, 1, 2, 3, 4, 5, 6, 8};
              } else {
                  ret_cols = new int[]{0, 1, 2, 3, 5, 6, 8};
              }
          }
      }

      return ret_cols;
    }


  /**
   * Fills the tab with a ModuleVolumeMap built from the realm of mo and the shared selection.
   */
  private void populateModuleVolTab(ManagedObject mo, int tab_idx){
    setWaitCursor();
    try {

      if(! permissions.hasPermission(ACLCommandStrings.TAB_MODULE_VOLUME_MAP, dnsname)){
	if( Bug.DEBUGACL)
	  Bug.acl(this, "Tab: "+resource.getText("tab_MODULE_VOLUME_MAP")+" " +
		"Not created because the current user doesn't have permission");
        return;
      }
      String tab_name_mapping_elements = resource.getText("tab_MODULE_VOLUME_MAP");

      addTabContent(tab_idx, new ViewPanel(mo, new ModuleVolumeMap(mo.getRealm(), selection)));

    } catch(Exception ex){
      Bug.warn("All Volumes: volume/module map tab not populated");
      Bug.stackTrace(ex);
    }
    setDefaultCursor();
  }

  /**
   * mo is cast to ModuleCategory; any other type throws ClassCastException, which the catch below
   * logs.
   */
  private void populateSummaryTab(ManagedObject mo, int tab_idx){
    if(! permissions.hasPermission(ACLCommandStrings.TAB_MODULE_CATEGORY_GENERAL, dnsname)){
      if( Bug.DEBUGACL)
	Bug.acl(this, "Tab: "+resource.getText("tab_SUMMARY")+" " +
	      "Not populated because the current user doesn't have permission.");
      return;
    }

    setWaitCursor();
    try {
      addTabContent(tab_idx, new ModuleCategoryPropertyPanel((ModuleCategory)mo));
    } catch(Exception ex){
      Bug.warn("Module summary tab not populated");
      Bug.stackTrace(ex);
    }

    setDefaultCursor();
  }
  
  /**
   * Returns at once for -1, an index with no tab, or a tab already filled, so each tab is built at
   * most once; otherwise it dispatches on the stored tab indices.
   */
  public void populateTab(ManagedObject mo, int tab_idx){
    if(tab_idx == -1 || ! doesTabExist(tab_idx) || isTabPopulated(tab_idx))
      return;

    if(tab_idx == list_tab_idx){
      populateListTab(mo, tab_idx);
    } else if(tab_idx == modulevol_tab_idx){
      populateModuleVolTab(mo, tab_idx);
    } else if(tab_idx == summary_tab_idx){
      populateSummaryTab(mo, tab_idx);
    } else if (Bug.DEBUGWARN)
       Bug.warn("ModuleCategoryView(populateTab): Tab index "+tab_idx+": no tab found");

    if(tab_idx != -1)
      setLastTabIndex(tab_idx);
    // Recording the class lets buildTabs restore this tab only for a later ModuleCategory view.
    setLastTabClass(ModuleCategory.class);

  }

  /**
   * Logs the cleanup in debug mode, then leaves the rest of the teardown to the superclass.
   */
  public void cleanup(){
    if(Bug.DEBUGCLEANUP)
      Bug.cleanup(this.getClass().getName());
    super.cleanup();
  }
}
