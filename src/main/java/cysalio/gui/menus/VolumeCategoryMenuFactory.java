/*
 * Builds the volume-category menu or popup menu in two steps. addItems creates fresh action-backed
 * items in static fields and adds only those that the ACL permissions, user preferences and realm
 * protocol version allow, reporting whether any were added. setItemsEnabled then switches those
 * same static items on or off based on the realm lock, whether the category has volumes, the save
 * action's table size and the kind of view in the selected tab. Because the items are shared
 * static fields, setMenuItemsEnabled relies on an earlier addMenuItems call to have built them,
 * and each addMenuItems call replaces the previous items.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.snaptasks.MultiSnapshotAction;
import cysalio.gui.voltasks.NewVolumeAction;
import cysalio.gui.voltasks.SortVolumeAction;
import cysalio.gui.voltasks.ViewVolumePerformanceAction;
import cysalio.gui.volview.VolumeView;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.ViewPanel;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;
import java.awt.Container;

public class VolumeCategoryMenuFactory
{
	private static IMenuItem new_volume;
	private static IMenu sort_volumes;
	private static IMenuItem sort_volumes_by_size;
	private static IMenuItem sort_volumes_by_name;
	private static IMenuItem sort_volumes_by_policy;
	private static IMenuItem performance;

	private static IMenuItem save_table_as;
	private static IMenuItem multi_snapshot;

    private static SaveTableAction save_action;

	/**
	 * Wraps the menu so addItems can fill it. The whole menu is disabled when no item passed its
	 * checks, and per-item enabling runs only when at least one did.
	 */
	public static void addMenuItems(Component comp, IMenu imenu,
            ISelection selection)
	{
		AbstractMenu menu = new AbstractMenu(imenu);
		boolean enable = addItems(comp, menu, selection);

		imenu.setEnabled(enable);
		if (enable)
			setItemsEnabled(menu, selection);
	}

	/**
	 * Same flow as the menu overload, applied to a popup menu.
	 */
	public static void addMenuItems(Component comp, IPopupMenu popupMenu,
            ISelection selection)
	{
		AbstractMenu menu = new AbstractMenu(popupMenu);
		boolean enable = addItems(comp, menu, selection);

		popupMenu.setEnabled(enable);
		if (enable)
			setItemsEnabled(menu, selection);
	}

	/**
	 * Re-evaluates the enabled state of the items built by the last addMenuItems call without
	 * adding anything.
	 */
	public static void setMenuItemsEnabled(IMenu menu, ISelection selection)
	{
		setItemsEnabled(new AbstractMenu(menu), selection);
	}

	public static void setMenuItemsEnabled(IPopupMenu popupMenu,
            ISelection selection)
	{
		setItemsEnabled(new AbstractMenu(popupMenu), selection);
	}

	private static boolean addItems(Component comp, AbstractMenu menu,
			ISelection selection)
	{
        // The actions need a frame, so comp is used directly when it is one; otherwise its frame
        // ancestor is looked up.
        IFrame parent;
        if (!(comp instanceof IFrame))
           parent = ComponentUtil.getAbstractFrameParent(comp);
        else
           parent = (IFrame) comp;

        new_volume = new IMenuItem(new NewVolumeAction(parent, selection));
        multi_snapshot =
            new IMenuItem(new MultiSnapshotAction(parent, selection));
		performance = new IMenuItem(
			new ViewVolumePerformanceAction(parent, selection));
		save_action = new SaveTableAction(MainFrame.getInstance(), selection,
            "SAVE_TABLE_AS");
        save_table_as = new IMenuItem(save_action);

        // The volume panel must be the container of the currently selected
        // volume view. If the current view is not a volume view, then
        // the parent frame is passed to the sort action instead.

        IPanel selectedPanel =
            (IPanel)MainFrame.getInstance().getTabbedPane().getSelectedComponent();
        // Sort items are built only when the selected tab holds at least one component. The first
        // child picks the sort target: the volume panel when it is a ViewPanel wrapping a
        // VolumeView, otherwise the parent frame.
        if (selectedPanel != null && selectedPanel.getComponentCount() > 0)
        {
            Component comp1 = selectedPanel.getComponent(0);
            Container volPanel = null;
            Object volView = null;
            if (comp1 instanceof ViewPanel)
            {
                comp1 = ((ViewPanel)comp1).getContent();
                if (comp1 instanceof VolumeView)
                {
                    volPanel = ((VolumeView)comp1).getVolumePanel();
                }
                else
                {
                    volPanel = parent;
                }
            }
            else
            {
                volPanel = parent;
            }
            sort_volumes =
            new IMenu(ICommon.task_resource.getText("sortVolumeAction_NAME"));
			sort_volumes_by_name = new IMenuItem(
				new SortVolumeAction(volPanel, selection,
				"sortVolumeAction_SORT_BY_NAME_"));
			sort_volumes_by_size = new IMenuItem(
				new SortVolumeAction(volPanel, selection,
				"sortVolumeAction_SORT_BY_SIZE_"));
			sort_volumes_by_policy = new IMenuItem(
				new SortVolumeAction(volPanel, selection,
				"sortVolumeAction_SORT_BY_POLICY_"));
		}

		// enable becomes true as soon as any one item is added; the sort submenu never sets it.
		boolean enable = false;

		// An empty selection returns false after the items are built but before any is added, so
		// the caller disables the whole menu.
		if (selection.isEmpty())
		{
			Bug.warn("VolumeCategoryMenuFactory(setItemsEnabled):: " +
				"selection is empty");
			return enable;
		}
        // Only the first selected object supplies the DNS name for every ACL check and the realm
        // for the version check.
        ManagedObject mo = (ManagedObject)selection.get(0);
        String dnsname = mo.getDnsName();
		ACLPermissions acl = ACLPermissions.getInstance();
        if (acl.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME, dnsname))
        {
            menu.addMenuItem(new_volume);
            enable = true;
        }
        else
        {
            Bug.acl("No ACL permissions for New Volume");
        }
        // The snapshot item needs all three of these: the showSnapshots preference, a realm
        // protocol version that passes validateVersion against SNAPSHOT_COMMANDS_VERSION, and the
        // create-snapshot permission.
        Boolean b = ICommon.up.getBooleanPreference("showSnapshots");
        if (b && Version.validateVersion(mo.getRealm().getProtocolVersion(),
                Version.SNAPSHOT_COMMANDS_VERSION))
        {
            if (acl.hasPermission(ACLCommandStrings.MENU_CREATE_SNAPSHOT,
                    dnsname))
            {
                menu.addMenuItem(multi_snapshot);
                enable = true;
            }
            else
            {
                Bug.acl("No ACL permissions for Create Snasphot");
            }
        }

		// The performance item needs both the permission and the showPerfMonFeature preference;
		// failing either one logs the ACL message.
		if (acl.hasPermission(ACLCommandStrings.MENU_VIEW_PERFORMANCE,
                dnsname) && ICommon.up.getBooleanPreference("showPerfMonFeature"))
        {
            menu.addMenuItem(performance);
            enable = true;
        }
        else
        {
            Bug.acl("no ACL permissions All-Volume performance");
        }
        // Save Table As depends only on the preference, with no ACL check.
        if (ICommon.up.getBooleanPreference("showSaveTableFeature"))
        {
            menu.addMenuItem(save_table_as);
            enable = true;
        }
        // Because sort_volumes is static, this test passes on any call after one that built it,
        // even when the block above was skipped.
        if (sort_volumes != null)
        {
            sort_volumes.add(sort_volumes_by_name);
            sort_volumes.add(sort_volumes_by_size);
            sort_volumes.add(sort_volumes_by_policy);
            menu.addMenu(sort_volumes);
        }
        return enable;
	}

	public static void setItemsEnabled(AbstractMenu menu,
			ISelection selection)
	{
        // A null or empty selection returns with no item state changed.
        if (selection == null)
        {
            Bug.warn("VolumeCategoryMenuFactory(setItemsEnabled):: " +
                                "selection is null");
            return;
        }
        int size = selection.size();
        if (size < 1)
        {
            Bug.warn("VolumeCategoryMenuFactory(setItemsEnabled):: " +
                                "selection is empty");
            return;
        }
        // The same first object is cast to VolumeCategory below, so the selection must start with
        // a volume category.
        ManagedObject mo = (ManagedObject)selection.get(0);
        // A locked realm disables all four action items; the sort submenu is handled separately
        // below and is not touched here.
        if (mo.isRealmLocked())
        {
            performance.setEnabled(false);
            new_volume.setEnabled(false);
            multi_snapshot.setEnabled(false);
            save_table_as.setEnabled(false);
        }
        else
        {
            performance.setEnabled(true);
            new_volume.setEnabled(true);
            // Example: for an unlocked category with no volumes, New Volume and performance are
            // enabled but Create Snapshot is disabled; Save Table As is enabled only while the
            // save action reports a table size above 0.
            if (((VolumeCategory)mo).hasVolumes())
            {
                multi_snapshot.setEnabled(true);
            }
            else
            {
                multi_snapshot.setEnabled(false);
            }
            if (save_action.getTableSize() > 0)
            {
                save_table_as.setEnabled(true);
            }
            else
            {
                save_table_as.setEnabled(false);
            }
        }
        // The sort submenu is enabled only when the tab's first child is a ViewPanel whose content
        // is a VolumeView, the same test addItems uses to pick the sort target; with an empty tab
        // its state is left as it was.
        IPanel selectedPanel =
            (IPanel)MainFrame.getInstance().getTabbedPane().getSelectedComponent();
        int cc = selectedPanel.getComponentCount();
        if (cc > 0)
        {
            Component comp = selectedPanel.getComponent(0);
            Object obj = null;
            if (comp instanceof ViewPanel)
            {
                comp = ((ViewPanel)comp).getContent();
                if (comp instanceof VolumeView)
                {
                    sort_volumes.setEnabled(true);
                }
                else
                {
                    sort_volumes.setEnabled(false);
                }
            }
            else
            {
                sort_volumes.setEnabled(false);
            }
        }
	}
}
