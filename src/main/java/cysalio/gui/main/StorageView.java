/*
 * Controls the right-hand pane by keeping one shared ITabbedPane and a fixed set of per-type
 * views, all built against that pane in the constructor. updateView takes a ManagedObject, maps
 * its type code to the matching view, has that view rebuild its tabs, and remembers it as last_svp
 * along with the object. stateChanged then asks the remembered view to fill whichever tab the user
 * picked, for the object shown last. The pane must exist before any view is constructed, and
 * updateView must run before tab clicks have anything to populate.
 */
package cysalio.gui.main;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.view.DiskCategoryView;
import cysalio.gui.view.DiskView;
import cysalio.gui.view.EnclosureCategoryView;
import cysalio.gui.view.EnclosureView;
import cysalio.gui.view.InitiatorCategoryView;
import cysalio.gui.view.InitiatorView;
import cysalio.gui.view.LogicalUnitCategoryView;
import cysalio.gui.view.LogicalUnitView;
import cysalio.gui.view.ModuleCategoryView;
import cysalio.gui.view.ModuleView;
import cysalio.gui.view.RealmCategoryView;
import cysalio.gui.view.RealmView;
import cysalio.gui.view.ReplicationCategoryView;
import cysalio.gui.view.ReplicationTabSet;
import cysalio.gui.view.SnapshotCategoryView;
import cysalio.gui.view.SnapshotView;
import cysalio.gui.view.VirtualDiskCategoryView;
import cysalio.gui.view.VirtualDiskView;
import cysalio.gui.view.VolumeCategoryView;
import cysalio.gui.view.VolumeView;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  This class controls what is displayed on the right-hand side of the MainFrame
 */
public class StorageView implements ChangeListener
{
	private static IResource resource = ICommon.resource;  // i18n text util
	private ISelection selection;
	/**
	 * Single pane shared by every view below; created once by buildTabbedPane and never replaced
	 * afterwards.
	 */
	private ITabbedPane tabbedPane = null;
	private VolumeView volume_view;
	private SnapshotView snap_view;
	private ModuleView module_view;
	private DiskView disk_view;
	private LogicalUnitView logicalunit_view;
	private VirtualDiskView vdisk_view;
	private RealmView federation_view;
	private EnclosureView enclosure_view;
	private InitiatorView initiator_view;
	private ModuleCategoryView modulecat_view;
	private DiskCategoryView diskcat_view;
	private LogicalUnitCategoryView logicalunitcat_view;
	private VirtualDiskCategoryView vdiskcat_view;
	private RealmCategoryView fedcat_view;
	private EnclosureCategoryView enclosurecat_view;
	private InitiatorCategoryView initiatorcat_view;
	private VolumeCategoryView volcat_view;
	private SnapshotCategoryView snapcat_view;
	private ReplicationCategoryView replcat_view;
	private ReplicationTabSet repl_view;
	/**
	 * Cached owning frame; it can stay null if the constructor lookup finds nothing, in which case
	 * getFrameParent retries on demand.
	 */
	private AbstractFrame frameParent = null;

	private StorageTree tree;
	
	/**
	 *  Constructor
	 */
	public StorageView(StorageTree tree, ISelection selection)
	{
		// Kept because getFrameParent and both selectTreeNode overloads reach the Swing tree
		// through it.
		this.tree = tree;
		// identify main frame we are going to scroll on top of
		frameParent = ComponentUtil.getAbstractFrameParent(tree.getTree());
		// set up the views that will be displayed by tabs
		buildTabbedPane(); //call first
		// The listener can only be attached once buildTabbedPane has set the field; on a null pane
		// this call would throw.
		tabbedPane.addChangeListener(this);

		// Assign objects on the tree to the tabbed pane
		ISelection sel = selection;

		// Splash text reports progress while the object views are built; a second message follows
		// for the category views.
		SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_OBJECT_VIEW"));
		// Every view receives the same tabbedPane instance and this StorageView, so the views
		// themselves share no state beyond this pane and this object.
		volume_view = new VolumeView(this, tabbedPane, sel);
		snap_view = new SnapshotView(this, tabbedPane, sel);
		disk_view = new DiskView(this, tabbedPane, sel);
		logicalunit_view = new LogicalUnitView(this, tabbedPane, sel);
		vdisk_view = new VirtualDiskView(this, tabbedPane, sel);
		module_view = new ModuleView(this, tabbedPane, sel);
		federation_view = new RealmView(this, tabbedPane, sel);
		enclosure_view = new EnclosureView(this, tabbedPane, sel);
		initiator_view = new InitiatorView(this, tabbedPane, sel);
		
		SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_CATEGORY_VIEW"));
		modulecat_view = new ModuleCategoryView(this, tabbedPane, sel);
		diskcat_view = new DiskCategoryView(this, tabbedPane, sel);
		logicalunitcat_view = new LogicalUnitCategoryView(this, tabbedPane, sel);
		vdiskcat_view = new VirtualDiskCategoryView(this, tabbedPane, sel);
		fedcat_view = new RealmCategoryView(this, tabbedPane, sel);
		enclosurecat_view = new EnclosureCategoryView(this, tabbedPane, sel);
		initiatorcat_view = new InitiatorCategoryView(this, tabbedPane, sel);
		volcat_view = new VolumeCategoryView(this, tabbedPane, sel);
		snapcat_view = new SnapshotCategoryView(this, tabbedPane, sel);
		replcat_view = new ReplicationCategoryView(this, tabbedPane, sel);
		repl_view = new ReplicationTabSet(this, tabbedPane, sel);
	}


	protected void setISelection(ISelection selection)
	{
		this.selection = selection;
	}

	/**
	 *  Return the frame this panel is attached to
	 *  Could return IDialog also
	 */
	public IFrame getFrameParent() 
	{
		// Lazy retry of the lookup done in the constructor, so a frame that appears later is still
		// found and then cached.
		if(frameParent == null)
		{
			frameParent = ComponentUtil.getAbstractFrameParent(tree.getTree());
		}
		return frameParent;
	}
	
	/**
	 * Type code of the object currently shown; starts at 0, and because mo.equals(null) is false
	 * under the equals contract, the first updateView always rebuilds.
	 */
	int last_view = 0;
	ManagedObject last_mo = null;
	/**
	 * View that built the visible tabs; stateChanged populates through it, and it stays null after
	 * an unknown type or a helper that rejected the object.
	 */
	StorageViewPopulator last_svp = null;
	/**
	 * Re-entry marker for updateView; it only triggers a warning and never blocks a nested call.
	 */
	private boolean called = false;
	/**
	 * Reuses the view matching the object's type and rebuilds its tabs
	 * @param mo
	 */
	public void updateView(ManagedObject mo) 
	{
		// A nested or overlapping call is reported but still allowed to proceed and rebuild the
		// tabs.
		if (called == true)
		{
			Bug.warn("update view has already been called, check displayed tabs for correctness");
		}
		called = true;

		try
		{
			// A null mo fails here with a NullPointerException, which the catch below logs,
			// leaving last_view, last_mo and last_svp untouched.
			int moType = mo.getType();
			if (Bug.DEBUGUPDATE)
				Bug.update("StorageView: updateView: moType: " + moType);
			// Same type code and an equal object means the tabs are already correct, so the
			// rebuild is skipped and only the cursor and flag are reset.
			if (moType == last_view  && mo.equals(last_mo))
			{
				MainFrame.getInstance().setDefaultCursor();
				called = false;
				return;   // no change
			}
			// The outgoing view is cleaned up before the next one builds, even when both are the
			// same view instance reused for a new object of the same type.
			if (last_svp != null) last_svp.cleanup();
			// Recorded before building, so if buildTabs throws, a repeat call with the same object
			// is treated as no change and is not retried.
			last_view = moType;
			last_mo = mo;
			// Category type codes go straight to their view with no class check; single-object
			// codes go through helpers that verify the class first.
			switch (moType)
			{
			case ManagedType.realmType:
				SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_REALM_VIEW"));
                Bug.inithang("StorageView(updateView):: before build realm view");
				last_svp = buildRealmTabbedPane(mo);
                Bug.inithang("StorageView(updateView):: after build realm view");
				break;
			case ManagedType.volumeType:
				last_svp = buildVolumeTabbedPane(mo);
				break;
			case ManagedType.snapshotType:
				last_svp = buildSnapshotTabbedPane(mo);
				break;
			case ManagedType.diskType:
				last_svp = buildDiskTabbedPane(mo);
				break;
			case ManagedType.logicalUnitType:
				last_svp = buildLogicalUnitTabbedPane(mo);
				break;
			case ManagedType.virtualDiskType:
				last_svp = buildVirtualDiskTabbedPane(mo);
				break;
			case ManagedType.moduleType:
				last_svp = buildModuleTabbedPane(mo);
				break;
			case ManagedType.enclosureType:
				last_svp = buildEnclosureTabbedPane(mo);
				break;
			case ManagedType.initiatorType:
				last_svp = buildInitiatorTabbedPane(mo);
				break;
			case ManagedType.diskCatType:
				last_svp = buildDiskCatTabbedPane(mo);
				break;
			case ManagedType.logicalUnitCatType:
				last_svp = buildLogicalUnitCatTabbedPane(mo);
				break;
			case ManagedType.virtualDiskCatType:
				last_svp = buildVirtualDiskCatTabbedPane(mo);
				break;
			case ManagedType.volumeCatType:
				last_svp = buildVolCatTabbedPane(mo);
				break;
			case ManagedType.snapshotCatType:
				last_svp = buildSnapCatTabbedPane(mo);
				break;
			case ManagedType.replicationCatType:
				last_svp = buildReplicationCatTabbedPane(mo);
				break;
			case ManagedType.moduleCatType:
				last_svp = buildModuleCatTabbedPane(mo);
				break;
			case ManagedType.enclosureCatType:
				last_svp = buildEnclosureCatTabbedPane(mo);
				break;
			case ManagedType.initiatorCatType:
				last_svp = buildInitiatorCatTabbedPane(mo);
				break;
			case ManagedType.realmCatType:
				last_svp = buildFedCatTabbedPane(mo);
				break;
			case ManagedType.replicationType:
				last_svp = buildReplicationTabbedPane(mo);
				break;
			default:
				// Unknown type leaves last_svp null, so later tab clicks populate nothing until a
				// known type is shown.
				last_svp = null;
				if (Bug.DEBUGWARN)
					Bug.warn("StorageView(updateView): missing type for case. Can't change right-hand pane, type=" + moType + ", mo=" + mo);
			}
		}
		catch (Exception e)
		{
			// Logged rather than rethrown; the cursor is reset here just as on the no-change path.
			Bug.stackTrace(e);
			MainFrame.getInstance().setDefaultCursor();
		}
		// Cleared on normal and caught-exception paths alike; the no-change path cleared it before
		// returning.
		called = false;
	}
	/**
	 * Category helpers pass the object through unchecked, build its tabs, and return the view so
	 * updateView can store it as last_svp.
	 */
	private StorageViewPopulator buildFedCatTabbedPane(ManagedObject mo) 
	{
		fedcat_view.buildTabs(mo);
		return fedcat_view;
	}
	private StorageViewPopulator buildEnclosureCatTabbedPane(ManagedObject mo) 
	{
		enclosurecat_view.buildTabs(mo);
		return enclosurecat_view;
	}
	private StorageViewPopulator buildInitiatorCatTabbedPane(ManagedObject mo) 
	{
		initiatorcat_view.buildTabs(mo);
		return initiatorcat_view;
	}
	
	private StorageViewPopulator buildDiskCatTabbedPane(ManagedObject mo) 
	{
		diskcat_view.buildTabs(mo);
		return diskcat_view;
	}
	
	private StorageViewPopulator buildLogicalUnitCatTabbedPane(ManagedObject mo) 
	{
		logicalunitcat_view.buildTabs(mo);
		return logicalunitcat_view;
	}

	private StorageViewPopulator buildReplicationTabbedPane(ManagedObject mo) 
	{
		repl_view.buildTabs(mo);
		return repl_view;
	}
	private StorageViewPopulator buildReplicationCatTabbedPane(ManagedObject mo) 
	{
		replcat_view.buildTabs(mo);
		return replcat_view;
	}
	private StorageViewPopulator buildVolCatTabbedPane(ManagedObject mo) 
	{
		volcat_view.buildTabs(mo);
		return volcat_view;
	}
	private StorageViewPopulator buildSnapCatTabbedPane(ManagedObject mo) 
	{
		snapcat_view.buildTabs(mo);
		return snapcat_view;
	}
	private StorageViewPopulator buildModuleCatTabbedPane(ManagedObject mo) 
	{
		// A non-ModuleCategory object throws ClassCastException here, which updateView catches and
		// logs.
		ModuleCategory mc = (ModuleCategory)mo;
		modulecat_view.buildTabs(mc);
		return modulecat_view;
	}
	private StorageViewPopulator buildVirtualDiskCatTabbedPane(ManagedObject mo) 
	{
		vdiskcat_view.buildTabs(mo);
		return vdiskcat_view;
	}
	
	/**
	 * Object helpers check the class first and return null with a warning on a mismatch, so the
	 * pane keeps whatever tabs it had while last_svp becomes null.
	 */
	private StorageViewPopulator buildEnclosureTabbedPane(ManagedObject mo) 
	{
		if (mo instanceof Enclosure) 
		{
			Enclosure en = (Enclosure) mo;
			enclosure_view.buildTabs(en);
			return enclosure_view;
		} 
		else 
		{
			Bug.warn("StorageView(buildEnclosureTabbedPane):: Expected a enclosure and didn't get it");
			return null;
		}
	}
	private StorageViewPopulator buildInitiatorTabbedPane(ManagedObject mo) 
	{
		if (mo instanceof Initiator) 
		{
			Initiator in = (Initiator) mo;
			initiator_view.buildTabs(in);
			return initiator_view;
		} 
		else 
		{
			Bug.warn("StorageView(buildInitiatorTabbedPane):: Expected a initiator and didn't get it");
			return null;
		}
	}
	/**
	 * Same contract as the other object helpers, written with a single exit through svp instead of
	 * early returns.
	 */
	private StorageViewPopulator buildRealmTabbedPane(ManagedObject mo) 
	{
		StorageViewPopulator svp = null;
		if (mo instanceof Realm) 
		{
            Bug.inithang("buildRealmTabbedPane:: before add tabs");
			Realm fed = (Realm) mo;
			federation_view.buildTabs(fed);
			svp = federation_view;
		} 
		else 
		{
			Bug.warn("StorageView(Realm):: Expected a realm and didn't get it");
		}
		return svp;
	}
	private StorageViewPopulator buildDiskTabbedPane(ManagedObject mo) 
	{
		if (mo instanceof Disk) 
		{
			Disk disk = (Disk) mo;
			disk_view.buildTabs(disk);
			return disk_view;
		} 
		else 
		{
			Bug.warn("StorageView(buildDiskTabbedPane):: Expected a disk and didn't get it");
			return null;
		}
	}
	private StorageViewPopulator buildLogicalUnitTabbedPane(ManagedObject mo) 
	{
		if (mo instanceof LogicalUnit) 
		{
			LogicalUnit lu = (LogicalUnit) mo;
			logicalunit_view.buildTabs(lu);
			return logicalunit_view;
		} 
		else 
		{
			Bug.warn("StorageView(buildLogicalUnitTabbedPane):: Expected a LogicalUnit and didn't get it");
			return null;
		}
	}
	
	private StorageViewPopulator buildVirtualDiskTabbedPane(ManagedObject mo) 
	{
		if (mo instanceof VirtualDisk) {
			VirtualDisk disk = (VirtualDisk) mo;
			vdisk_view.buildTabs(disk);
			return vdisk_view;
		} else {
			Bug.warn("StorageView(buildVirtualDiskTabbedpane):: Expected a disk and didn't get it");
			return null;
		}
	}
	/**
	 * Returns volume_view after building tabs for a Volume, otherwise null with a warning.
	 */
	private StorageViewPopulator buildVolumeTabbedPane(ManagedObject mo) 
	{
		StorageViewPopulator svp = null;
		if (mo instanceof Volume) 
		{
			Volume vol = (Volume) mo;
			volume_view.buildTabs(vol);
			svp = volume_view;
		} 
		else 
		{
			Bug.warn("StorageView(buildVolumeTabbedPane):: Expected a volume and didn't get it");
		}
		return svp;
	}
	/**
	 * Returns snap_view after building its tabs when the instanceof check passes, otherwise null
	 * with a warning.
	 */
	private StorageViewPopulator buildSnapshotTabbedPane(ManagedObject mo) 
	{
		StorageViewPopulator svp = null;
		if (mo instanceof Volume) 
		{
			Snapshot snap = (Snapshot) mo;
			snap_view.buildTabs(snap);
			svp = snap_view;
		} 
		else 
		{
			Bug.warn("StorageView(buildSnapshotTabbedPane):: Expected a snapshot and didn't get it");
		}
		return svp;
	}
	private StorageViewPopulator buildModuleTabbedPane(ManagedObject mo) 
	{
		if (mo instanceof Module) 
		{
			Module mod = (Module) mo;
			module_view.buildTabs(mod);
			return module_view;
		} 
		else 
		{
			Bug.warn("StorageView(buildModuleTabbedPane):: Expected an module and didn't get it");
			return null;
		}
	}


	/**
	 *  Creates the tabbed pane if it does not exist yet
	 */
	private void buildTabbedPane() 
	{
		// Idempotent: a second call keeps the existing pane, so views that already hold it stay
		// attached to what is displayed.
		if (tabbedPane == null) 
		{
			tabbedPane = new ITabbedPane();
		}
	}

	/**
	 *  Return the tabbed pane the selection will finally rest in
	 */
	protected ITabbedPane getTabbedPane() 
	{
		return tabbedPane;
	}

	/**
	 * Forwards a double-click from an explorer view to the tree, letting views navigate by
	 * changing the tree selection.
	 */
	public void selectTreeNode(ExplorerViewDoubleClickEvent e)
	{
		tree.getTree().selectTreeNode(e);
		return;
	}

	/**
	 * Same as above, but selects by object and path instead of by event.
	 */
	public void selectTreeNode(ManagedObject mo, ManagedPath mp)
	{
		tree.getTree().selectTreeNode(mo, mp);
		return;
	}



	////////////////////// ChangeListener //////////////////////////
	/**
	 *  The user clicked on a tab - what is the current selection?
	 *  @param event
	 */
	public void stateChanged(ChangeEvent event) 
	{
		// JTabbedPane-style panes report -1 when no tab is selected, for example while tabs are
		// being removed and rebuilt.
		int selectedTab = tabbedPane.getSelectedIndex();
		if (selectedTab == -1)
		{
			return; // not clicking on a tab
		}
		// Tabs are filled on demand per index; clicking the third tab passes 2 with the object
		// last shown by updateView.
		if (last_svp != null) last_svp.populateTab(last_mo, selectedTab);
		// Status text is cleared after each tab change, including when last_svp is null.
		MainFrame.getInstance().clearStatusText();
		return;
	}

}
