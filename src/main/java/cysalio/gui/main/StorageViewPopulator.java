package cysalio.gui.main;

import cysalio.be.command.ACLPermissions;
import cysalio.be.command.AutoDisconnecter;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.alert.Alert;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.table.ManagedObjectTable;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Base for the per-object tab sets in the storage view. Subclasses build tabs into one tab pane
 * shared by all instances. Each instance also keeps the Alerts tab icon in step with alert update
 * events and handles double-clicks in its tab content.
 */
public abstract class StorageViewPopulator implements ExplorerViewDoubleClickListener,
													  UpdateListener,
													  ICleanup {
	
	/**
	 * These statics are shared by every populator. The constructor overwrites selection and
	 * tabpane, so the most recently built instance decides them for all.
	 */
	protected static ISelection selection;
	/**
	 * Remembers the tab the user last viewed across populators, so it can be reselected when
	 * another object of the same class is shown.
	 */
	private static Class last_tab_class = null;
	private static int last_tab_idx = 0;
	private static ITabbedPane tabpane;
	
	protected static Brander brander = null;
	protected IResource resource = ICommon.resource;
	protected StorageView sview;
	private ManagedObjectTable table = null;
	protected String dnsname = null;
	protected ManagedObject mo = null;
	protected static ACLPermissions permissions = null;
	protected static ExplorerCoordinator coordinator = null;
	
	/* For each tab created in populateTab() a TabDefinition is
	 * put in this HashTable. When populateTab() is called once
	 * more it initially checks this HashTable to determine if a 
	 * tab with that index value has been created already.
	 */
	private Hashtable tabset = new Hashtable(89);
	IPanel container;
	
	
	public StorageViewPopulator(StorageView view,
								ITabbedPane tabpane,
								ISelection selection) {
		
		// Assigns a static field through this, so every existing populator now sees the new
		// selection.
		this.selection = selection;
		sview = view;
		this.tabpane = tabpane;
		
		// Registered for alert events here and removed again in cleanup(). Without cleanup the
		// event source keeps this populator alive.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.alertEvent);
		
		// The shared singletons are fetched only by the first constructor that finds them unset.
		if (permissions == null)
			permissions = ACLPermissions.getInstance();
		
		if (coordinator == null) {
			coordinator = StorageExplorer.getCoordinator();
		}
		
		if (brander == null)
			brander = Brander.getInstance();
	}
	
	public abstract void buildTabs(ManagedObject mo);
	
	/* Add the tab to the tabpane, add the tabname to the TABSET
	 * with a pointer to the container panel wherein the tab
	 * table will be added later.
	 */
	public int addTab(String title, Icon icon) {
		// container is overwritten on each call, so afterwards it refers only to the most recently
		// added tab's panel.
		container = new IPanel();
		container.setLayout( new BorderLayout() );
		int index = -1;
		
		try {
			
			TabDefinition td = new TabDefinition(title, icon, container);
			
			if (container instanceof EVDoubleClickListenerInterface)
				((EVDoubleClickListenerInterface)container).addExplorerViewDoubleClickListener(this);
			
			tabpane.addTab(title, icon, container);
			
			// The definition is keyed by the index looked up from the title, so tab titles are
			// expected to be unique within the pane.
			index = tabpane.indexOfTab(title);
			tabset.put(new Integer(index), td);
			
			// The Alerts tab gets its icon right away from the current object. When mo is still
			// null, updateAlertIcon leaves the icon alone.
			if (title.equals(resource.getText("tab_ALERTS")))
				updateAlertIcon(mo);
			
		} catch (Exception e) {
			Bug.stackTrace(e);
		}
		// Returns -1 when the tab could not be added before its index was found.
		return(index);
	}
	
	/* Given the tab index, add a ViewPanel 'vp' to that tab. Needs to be 
	 * in the tabset, and is flagged as populated. Adds this populator
	 * to the ViewPanel as a double-click listener.
	 */
	public void addTabContent(int index, ViewPanel vp) {
		Integer lookup_index = new Integer(index);
		
		// td is null for an index never passed through addTab(), and the next line then throws.
		// Call addTab() first, or check doesTabExist().
		TabDefinition td = (TabDefinition)tabset.get(lookup_index);
		td.getContainer().add(vp);
		
		if (vp instanceof EVDoubleClickListenerInterface)
			vp.addExplorerViewDoubleClickListener(this);
		
		td.setPopulated(true);
	}
	
	/**
	 * Returns false both for an unknown index and for a tab that exists but has no content yet.
	 */
	public boolean isTabPopulated(int index) {
		Integer key = new Integer(index);
		TabDefinition td = (TabDefinition)tabset.get(key);
		if (td == null)
			return false;
		else
			return td.isPopulated();
	}
	
	public boolean doesTabExist(int index) {
		Integer key = new Integer(index);
		TabDefinition td = (TabDefinition)tabset.get(key);
		if (td == null) {
			if (Bug.DEBUGTAB) {
				Bug.tab("SVP(doesTabExist):: " +
						"No tab definition found for index " + key
						);
			}
			return false;
		} else
			return true;
	}
	
	protected int getTabCount() {
		return tabpane.getTabCount();
	}
	
	protected void setSelectedIndex(int index) {
		tabpane.setSelectedIndex(index);
	}
	
	protected ITabbedPane getTabPane() {
		return tabpane;
	}
	
	protected void setWaitCursor() {
		MainFrame frame = MainFrame.getInstance();
		frame.setWaitCursor();
	}
	
	protected void setDefaultCursor() {
		MainFrame frame = MainFrame.getInstance();
		frame.setDefaultCursor();
	}
	
	/**
	 * Icon rules for the Alerts tab: no alerts shows the disabled icon; any unacknowledged alert
	 * shows the plain list icon; all acknowledged shows the list icon with an acknowledge overlay
	 * at the lower right. Nothing changes while selection is null.
	 */
	public void updateAlertIcon(ManagedObject updated_object) {
		
		// there is only ever one Alerts tab - get its index from
		// the tab pane object. 
		if (tabpane != null && updated_object != null) {
			int index = tabpane.indexOfTab(ICommon.resource.getText("tab_ALERTS"));
			if (index != -1) {
				if (selection == null)
					return;
				
				int populated_alerts = 0;
				boolean not_acknowledged = false;
				
				// count the alerts
				ArrayList alerts = updated_object.getAlerts();
				int count = (alerts != null) ? alerts.size() : 0;
				
				if (alerts != null && count > 0) {
					// find out if any aren't acknowledged
					Alert tempa;
					Iterator it = alerts.iterator();
					while (it.hasNext()) {
						
						// found an unacknowledged alert, get the std icon 
						// but we're finished looking
						tempa = (Alert)it.next();
						// A null acknowledgement marks an unacknowledged alert. One is enough, so
						// the scan stops at the first.
						if (tempa.getAcknowledged() == null) {
							not_acknowledged = true;
							break;
						}
					}
					ImageIcon icon_src = ImageList.TAB_ALERT_LIST;
					
					// if all have been acknowledged, get the o/l
					if (!not_acknowledged) {
						icon_src = ImageUtil.overlayImageIcon(tabpane,
								ImageList.TAB_ACKNOWLEDGE_OVERLAY_SM,
								icon_src,
								ImageUtil.OVERLAY_LOWER_RIGHT);
					}
					
					// ArrayIndexOutOfBoundsException may be thrown if the
					// tab doesn't exist.
					try {
						tabpane.setIconAt(index, icon_src);
					} catch (ArrayIndexOutOfBoundsException e) {
						Bug.info("Exception when setting alert icon ins SVP");
					}
					
				} else {
					// if no alerts in list, then disable icon
					
					// ArrayIndexOutOfBoundsException may be thrown if the
					// tab doesn't exist.
					try {
						tabpane.setIconAt(index, ImageList.TAB_ALERT_LIST_DISABLED);
					} catch (ArrayIndexOutOfBoundsException e) {
						Bug.info("Exception when setting alert icon ins SVP");				
					}
				}
			}
		} else if (table != null) {
			if (table.getRowCount() == 0) {
				int index = tabpane.indexOfTab(ICommon.resource.getText("tab_ALERTS"));
				if (index != -1) {
					if (selection == null)
						return;
						tabpane.setIconAt(index, ImageList.TAB_ALERT_LIST_DISABLED);
				}
			}
		}
	}
	
	/**
	 * The auto-disconnect timer is reset before the null check, so even a double-click on empty
	 * space counts as activity.
	 */
	public void doViewDoubleClick(ExplorerViewDoubleClickEvent eve) {
		// a user has double-clicked on a managed object in the view
		
		// pass on the news to the auto disconnection timer.
		AutoDisconnecter.getInstance().reset();
		
		ManagedObject mo = eve.getClickedNode();
		
		if (mo == null)
			return;
		
		PresenterMap map = PresenterMap.getInstance();
		AbstractPresenter pres = map.get(mo);
		
		// Objects with a double-click path are opened by selecting them in the tree. All others
		// get their property dialog, if the presenter supplies one.
		Object path = pres.getDoubleClickPath(mo);
		
		if (path != null) {
			sview.selectTreeNode(eve);
		} else {
			// show a property dialog
			PropertyDialog dlg = pres.getPropertyDialog(mo, sview.getFrameParent());
			if (dlg != null)
				dlg.setVisible(true);
			else {
				if (Bug.DEBUGWARN) {
					Bug.warn("StorageViewPopulator(doViewDoubleClic):: " + 
								"no property dialog for " + mo.getName());
				}
			}
		}
	}
	
	/**
	 * Selects the tree node one level above mo, as a view does when its object is deleted: the
	 * double-click path is copied without its last element, so a path of length 4 becomes length 3.
	 */
	protected void selectParentNode(ManagedObject mo) {
		ManagedPath path = PresenterMap.getInstance().get(mo).getDoubleClickPath(mo);
		int[] pathArray = path.getPathArray();
		ManagedObject[] keyArray = path.getKeyArray();
		int[] parentPathArray = new int[pathArray.length - 1];
		ManagedObject[] parentKeyArray = new ManagedObject[pathArray.length - 1];
		for (int i = 0; i < pathArray.length - 1; i++) {
			parentPathArray[i] = pathArray[i];
			parentKeyArray[i] = keyArray[i];
		}
		sview.selectTreeNode(mo, new ManagedPath(parentPathArray, parentKeyArray, 0));
	}

	public void setLastTabClass(Class clz) {
		last_tab_class = clz;
	}
	
	public Class getLastTabClass() {
		return last_tab_class;
	}
	
	/* When a managed object is selected, populateTab() will be called
	 * but this gives us no indication of which class the last tab the
	 * user viewed, so i keep that in a static var. If this method is 
	 * called with the lastTabClass, then the understanding is that 
	 * the return value will be kept as the lastTabIndex value, and will
	 * be used the next time that class is passed as parameter.
	 */
	protected int getTabIndex(Class cls) {
		
		if (cls == null)
			return 0;
		
		if (cls == last_tab_class)
			return last_tab_idx;
		else
			return 0;
	}
	
	protected void setLastTabIndex(int last) {
		last_tab_idx = last;
	}
	
	protected int getLastTabIndex() {
		return last_tab_idx;
	}
	
	public abstract void populateTab(ManagedObject mo, int index);
	
	/**
	 * Order matters here. Each tab's content is cleaned up before its panel is emptied. Then the
	 * alert listener is removed, then the shared pane is cleared, and only then are the
	 * definitions released.
	 */
	public void cleanup() {
		
		if (Bug.DEBUGCLEANUP) {
			Bug.cleanup(getClass().getName());
		}
		
		if (tabpane == null)
			return;
		
		// The count stays valid through the loop because only the panels' children are removed,
		// never the tabs themselves.
		int ccount = tabpane.getComponentCount();
		
		IPanel ipanel;
		Component comp;
		Component comp1;
		
		for (int i = 0; i < ccount; i++) {
			comp = tabpane.getComponent(i);
			if (comp instanceof IPanel) {
				ipanel = (IPanel)comp;
				// Only panels holding exactly one child are emptied. A panel with more children
				// keeps them, but is still cleaned up itself if it implements ICleanup.
				if (ipanel.getComponentCount() == 1) {
					comp1 = ipanel.getComponent(0);
					if (comp1 instanceof ICleanup) {
						((ICleanup)comp1).cleanup();
					}
					ipanel.removeAll();
				}
			}
			
			if (comp instanceof ICleanup)
				((ICleanup)comp).cleanup();
		}
		
		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.alertEvent);
	
		// The pane is static, so this removes the tabs for every populator that shares it.
		tabpane.removeAll();
		
		Enumeration enu = tabset.elements();
		while (enu.hasMoreElements()) {
			TabDefinition td = (TabDefinition)enu.nextElement();
			td.cleanup();
		}
		tabset.clear();
	}
	
	public static ITabbedPane getTabbedPane() {
		return tabpane;
	}
	
	/**
	 * Instance method, but it replaces the pane for all populators.
	 */
	public void setTabbedPane(ITabbedPane tpane) {
		tabpane = tpane;
	}
	
	/**
	 * The icon is recomputed for the displayed object, whose alerts the tab shows. Events that do
	 * not carry an Alert are only logged when warnings are on.
	 */
	public void update(UpdateEvent eve) {
		
		// this can happen if the event comes through late.
		if (tabpane == null)
			return;
		
		Alert obj = null;
		
		try {
			obj = (Alert)eve.getUpdatedObject();
			
			if (obj != null && mo != null)
				updateAlertIcon(mo);
		} catch (ClassCastException e) {
			if (Bug.DEBUGWARN) {
				Bug.warn("StorageViewPopulator: " +
						"unknown object type in event " + eve.getUpdatedObject());
			}
		}
	}
	
	
	
	/**
	 * Records a tab's title, icon, content panel and whether content has been added. cleanup()
	 * drops the references but leaves the populated flag as it was.
	 */
	class TabDefinition {
		private String name;
		private Icon icon;
		private IPanel container;
		private boolean populated = false;
		
		public TabDefinition(String name, Icon icon, IPanel container) {
			this.name = name;
			this.icon = icon;
			this.container = container;
		}
		public String getName() {
			return name;
		}
		public Icon getIcon() {
			return icon;
		}
		public IPanel getContainer() {
			return container;
		}
		public void setPopulated(boolean p) {
			populated = p;
		}
		public boolean isPopulated() {
			return populated;
		}
		public String toString() {
			return name;
		}
		public void cleanup() {
			
			if (Bug.DEBUGCLEANUP) {
				Bug.cleanup(getClass().getName());
			}
			
			container = null;
			icon = null;
			name = null;
		}
	}
}
