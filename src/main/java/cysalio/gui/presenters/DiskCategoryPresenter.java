/*
 * Supplies tree and canvas data for a disk category: folder icons, menu-bar and popup items from
 * DiskCategoryMenuFactory, and expandability. Two class-wide flags remember whether the last menu
 * bar or popup built was enabled. setMenuItemsEnabled forwards to the factory only while its flag
 * is set, so the menu must be built first.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.DiskCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * For use where a ManagedObject appears in a canvas, or tree.
 * Provides the ManagedObject with its icons, menus and other visual data.
 *
 */
public class DiskCategoryPresenter extends AbstractPresenter {

	/**
	 * Static and shared by every instance; it starts true, so enabling works before any menu bar
	 * is built.
	 */
	private static boolean menu_available = true;
	/**
	 * Static popup flag, updated by the popup setMenuItems.
	 */
	private static boolean popup_available = true;

	public ImageIcon getLargeBaseIcon(ManagedObject managed_object, Component component) {
		return ICommon.images.DISK_LG_FOLDER;
	}

	public ImageIcon getSmallBaseIcon(ManagedObject managed_object, Component component) {
		return ICommon.images.DISK_SM_FOLDER;
	}

	public Component setMenuItems(Component gui_manager, IMenu menu, ISelection iselection) {
		DiskCategoryMenuFactory.addMenuItems(gui_manager, menu, iselection);

		// The enabled state the factory leaves on the menu bar decides whether later enabling
		// calls reach the factory.
		if (menu.isEnabled())
			menu_available = true;
		else
			menu_available = false;
		return menu;
	}

	public Component setMenuItems(Component gui_manager, IPopupMenu menu, ISelection iselection) {
		DiskCategoryMenuFactory.addMenuItems(gui_manager, menu, iselection);

		// A disabled popup returns null and stops later popup enabling until an enabled popup is
		// built again.
		if (menu.isEnabled()) {
			popup_available = true;
			return menu;
		}

		popup_available = false;
		return null;
	}

	public void setMenuItemsEnabled(IMenu menu, ISelection iselection) {
		if (menu_available)
			DiskCategoryMenuFactory.setMenuItemsEnabled(menu, iselection);
	}

	public void setMenuItemsEnabled(IPopupMenu menu, ISelection iselection) {
		if (popup_available)
			DiskCategoryMenuFactory.setMenuItemsEnabled(menu, iselection);
	}

	/**
	 * Reports every disk category as expandable, whatever it contains.
	 */
	public boolean isExpandable(){
		return true;
	}

	public String getTotalDisks(DiskCategory dc){
		// A null or empty disk total is shown as the placeholder text.
		String temp = dc.getTotalDisks();
		if(temp!=null&&!temp.isEmpty())
			return temp;
		else
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
}
