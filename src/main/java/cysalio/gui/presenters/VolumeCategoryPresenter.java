/*
 * Supplies tree and menu behaviour for a volume category node: fixed folder icons, menus built and
 * enabled through VolumeCategoryMenuFactory, and display strings for the category's totals. Static
 * flags set in setMenuItems decide whether later setMenuItemsEnabled calls reach the factory.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.VolumeCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

public class VolumeCategoryPresenter extends AbstractPresenter
{
	/**
	 * Static and shared by all instances. It stays true until a setMenuItems call finds the built
	 * menu disabled.
	 */
	private static boolean menu_available = true;
	private static boolean popup_available = true;
	
	public ImageIcon getLargeBaseIcon(ManagedObject o, Component gui)
	{
		return ICommon.images.VOLUME_LG_FOLDER;
	}

	public ImageIcon getSmallBaseIcon(ManagedObject o, Component gui)
	{
		return ICommon.images.VOLUME_SM_FOLDER;
	}

	public Component setMenuItems(Component gui, IMenu menu, ISelection objects)
	{
		VolumeCategoryMenuFactory.addMenuItems(gui, menu, objects);
		if (menu.isEnabled()) {
			menu_available = true;
		} else {
			menu_available = false;
		}
		return menu;
	}

	public Component setMenuItems(Component gui, IPopupMenu menu, ISelection objects)
	{
		VolumeCategoryMenuFactory.addMenuItems(gui, menu, objects);
		if (menu.isEnabled()) {
			popup_available = true;
			return menu;
		}
		popup_available = false;
		// A disabled popup yields null rather than the menu.
		return null;
	}

	public void setMenuItemsEnabled(IMenu menu, ISelection objects)
	{
		if (menu_available) {
			VolumeCategoryMenuFactory.setMenuItemsEnabled(menu, objects);
		}
	}

	public void setMenuItemsEnabled(IPopupMenu menu, ISelection objects)
	{
		if (popup_available) {
			VolumeCategoryMenuFactory.setMenuItemsEnabled(menu, objects);
		}
	}
	
	public boolean isExpandable()
	{
		// Reports the node as expandable whatever its contents.
		return true;
	}

	public String getTotalVolumes(VolumeCategory o)
	{
		String value = o.getTotalVolumes();
		// Null and empty strings both become the blank placeholder.
		if (value == null || value.length() == 0) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value; 
		}
	}

	public String getTotalSize(VolumeCategory o)
	{ 
		String value = o.getTotalSize();
		if (value == null || value.length() == 0) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value; 
		}
	}

}
