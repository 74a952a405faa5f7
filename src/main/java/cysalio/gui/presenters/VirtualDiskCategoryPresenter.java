/*
 * Presents the virtual disk category node with folder icons, marks it as always expandable, and
 * wires its menus through the disk group category menu factory. setMenuItems stores in static
 * flags, shared by all instances, whether the built menu is enabled. The later setMenuItemsEnabled
 * calls check those flags and refresh items only when the menu was enabled at creation. Total
 * count and size getters replace null or empty values with the blank-value placeholder.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VirtualDiskCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.DiskGroupCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * VirtualDisks presenter
 */
public class VirtualDiskCategoryPresenter extends AbstractPresenter {

	/**
	 * These static flags are set by the latest setMenuItems call of each kind and read by
	 * setMenuItemsEnabled.
	 */
	private static boolean menu_available = true;
	private static boolean popup_available = true;

	@Override
	public ImageIcon getLargeBaseIcon(ManagedObject mobj, Component panel) {
		return ICommon.images.VIRTUAL_DISK_LG_FOLDER;
	}

	@Override
	public ImageIcon getSmallBaseIcon(ManagedObject mobj, Component panel) {
		return ICommon.images.VIRTUAL_DISK_SM_FOLDER;
	}

	@Override
	public Component setMenuItems(Component parent, IMenu menu_obj,
			ISelection selection) {
		// Items are added before reading isEnabled, so the flag reflects the factory's result.
		DiskGroupCategoryMenuFactory.addMenuItems(parent, menu_obj, selection);
		// modify global menu availability
		if (menu_obj.isEnabled()) {
			menu_available = true;
		} else {
			menu_available = false;
		}

		return menu_obj;
	}

	@Override
	public Component setMenuItems(Component parent, IPopupMenu popup_obj,
			ISelection selection) {
		DiskGroupCategoryMenuFactory.addMenuItems(parent, popup_obj, selection);
		// modify global popup availability
		if (popup_obj.isEnabled()) {
			popup_available = true;
			// A disabled popup yields null, so the caller gets no popup.
			return popup_obj;
		} else {
			popup_available = false;
		}
		return null;
	}

	public void setMenuItemsEnabled(IMenu menu_obj, ISelection selection) {
		// disable all options if disabled upon creation
		if (menu_available == false) {
			return;
		}
		DiskGroupCategoryMenuFactory.setMenuItemsEnabled(menu_obj, selection);
	}

	public void setMenuItemsEnabled(IPopupMenu popup_obj, ISelection selection) {
		// disable all options if disabled upon creation
		if (popup_available == false) {
			return;
		}
		DiskGroupCategoryMenuFactory.setMenuItemsEnabled(popup_obj, selection);
	}

	@Override
	public boolean isExpandable() {
		// The node reports itself expandable whatever its contents.
		return true;
	}

	public String getTotalVDisks(VirtualDiskCategory mobj) {
		String s = mobj.getTotalVDisks();
		// A null or empty count gives the placeholder text; for example, "" shows the placeholder
		// and "3" shows "3".
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public String getTotalSize(VirtualDiskCategory mobj) {
		String s = mobj.getTotalSize();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}
}
