/*
 * Supplies the display pieces for a virtual disk in the management GUI: icons with an offline
 * overlay, a double-click navigation path, menus delegated to DiskGroupMenuFactory, and a
 * seven-column table layout. getHeaderRow, getColumnWidths, getColumnClassTypes and getRow all
 * fill one shared list in the same column order, so position i in each describes the same column.
 * setMenuItemsEnabled reaches the factory only if the last setMenuItems call left that kind of
 * menu enabled. The other getters turn raw VirtualDisk fields into display strings and put a
 * resource placeholder where a value is absent.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.DiskGroupMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Health;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class VirtualDiskPresenter extends AbstractPresenter
{
	/**
	 * Static, so shared by every instance of this presenter. It records whether the last
	 * setMenuItems call for a menu bar left the menu enabled. It starts true, so
	 * setMenuItemsEnabled delegates even before any menu is built.
	 */
	private static boolean menu_available = true;
	/**
	 * Same role as menu_available, for the popup-menu path.
	 */
	private static boolean popup_available = true;
	/**
	 * One list reused by the four table methods. Each call clears and refills it, so a list
	 * returned earlier changes on the next call and must be read or copied first.
	 */
	private ArrayList alist = new ArrayList();
	
	public ImageIcon getLargeBaseIcon(ManagedObject o, Component gui)
	{
		// A null status skips the overlay. The comparison ignores case, so "OFFLINE" and "offline"
		// both get the offline badge in the lower-right corner.
		if (o.getStatus() != null && o.getStatus().equalsIgnoreCase("Offline"))
		{
			return ImageUtil.overlayImageIcon(
				gui,
				ICommon.images.OFFLINE_OVERLAY_LG,
				ICommon.images.VIRTUAL_DISK_LG,
				ImageUtil.OVERLAY_LOWER_RIGHT);
		} else {
			return ICommon.images.VIRTUAL_DISK_LG;
		}
	}

	public ImageIcon getSmallBaseIcon(ManagedObject o, Component gui)
	{
		// Same offline test as the large icon, using the small images.
		if (o.getStatus() != null && o.getStatus().equalsIgnoreCase("Offline"))
		{
			return ImageUtil.overlayImageIcon(
				gui,
				ICommon.images.OFFLINE_OVERLAY_SM,
				ICommon.images.VIRTUAL_DISK_SM,
				ImageUtil.OVERLAY_LOWER_RIGHT);
		} else {
			return ICommon.images.VIRTUAL_DISK_SM;
		}
	}

	public ManagedPath getDoubleClickPath(ManagedObject o)
	{
		// Type ids and objects pair by index: realm category, realm, virtual-disk category, then
		// the disk itself. Only the last slot carries an object.
		int ids[] = { ManagedType.realmCatType, ManagedType.realmType, ManagedType.virtualDiskCatType, ManagedType.virtualDiskType};
		ManagedObject[] ls = { null, null, null, o };

		return new ManagedPath(ids, ls, 0);
	}

	public Component setMenuItems(Component gui, IMenu menu, ISelection objects)
	{
		// Items are added first so that isEnabled reflects the built menu. The result is kept in
		// the static flag for later setMenuItemsEnabled calls.
		DiskGroupMenuFactory.addMenuItems(gui, menu, objects);
		if (menu.isEnabled()) {
			menu_available = true;
		} else {
			menu_available = false;
		}
		return menu;
	}

	public Component setMenuItems(Component gui, IPopupMenu menu, ISelection objects)
	{
		DiskGroupMenuFactory.addMenuItems(gui, menu, objects);
		if (menu.isEnabled()) {
			popup_available = true;
			return menu;
		}
		// When the factory leaves the popup disabled, null is returned in place of the menu. The
		// flag stays false until a later call finds it enabled.
		popup_available = false;
		return null;
	}

	public void setMenuItemsEnabled(IMenu menu, ISelection objects)
	{
		// Skips the factory when the last setMenuItems left the menu disabled.
		if (menu_available) {
			DiskGroupMenuFactory.setMenuItemsEnabled(menu, objects);
		}
	}

	public void setMenuItemsEnabled(IPopupMenu menu, ISelection objects)
	{
		if (popup_available) {
			DiskGroupMenuFactory.setMenuItemsEnabled(menu, objects);
		}
	}

	public ArrayList getHeaderRow(ManagedObject o)
	{
		// The width, class-type and row lists must follow this column order.
		alist.clear();
		alist.add(ICommon.resource.getText("column_VDISK_NAME"));
		alist.add(ICommon.resource.getText("column_VDISK_CAPACITY"));
		alist.add(ICommon.resource.getText("column_VDISK_HEALTH"));
		alist.add(ICommon.resource.getText("column_VDISK_POLICY"));
		alist.add(ICommon.resource.getText("column_VDISK_STATUS"));
		alist.add(ICommon.resource.getText("column_VDISK_INIT_STATE"));
		alist.add(ICommon.resource.getText("column_VDISK_SCAN_STATE"));

		return alist;
	}

	public ArrayList getColumnWidths(ManagedObject o)
	{
		alist.clear();
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VDISK_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VDISK_CAPACITY")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VDISK_HEALTH")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VDISK_POLICY")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VDISK_STATUS")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VDISK_INIT_STATE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VDISK_SCAN_STATE")));

		return alist;
	}

	public ArrayList getColumnClassTypes(ManagedObject o)
	{
		alist.clear();
		// Column 0 is typed as VirtualDisk because getRow puts the object itself there, not its
		// name.
		alist.add(VirtualDisk.class);
		alist.add(ISize.class);
		alist.add(Health.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);    

		return alist;
	}

	public ArrayList getRow(ManagedObject o)
	{
		// The cast throws ClassCastException for any ManagedObject that is not a VirtualDisk.
		VirtualDisk obj = (VirtualDisk)o;
		alist.clear();
		alist.add(obj);
		alist.add(getCapacity(obj));
		alist.add(getHealth(obj));
		alist.add(getPolicy(obj));
		alist.add(getStatus(obj));
		alist.add(getVDiskInitState(obj));
		alist.add(getVDiskScanState(obj));

		return alist;
	}

	public ISize getCapacity(VirtualDisk o)
	{ 
		return o.getCapacity(); 
	}
	
	public Health getHealth(VirtualDisk o)
	{ 
		return o.getHealth(); 
	}
	
	public String getPolicy(VirtualDisk o)
	{
		String value = o.getPolicy();
		// Null and empty both map to the blank placeholder, so an empty policy never shows as an
		// empty cell.
		if (value == null || value.length() == 0) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value;
		}
	}
	
	public String getStatus(VirtualDisk o)
	{ 
		String value = o.getStatus();
		if (value == null || value.length() == 0) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value; 
		}
	}
	
	public String getVDiskType(VirtualDisk o)
	{ 
		String value = o.getVDiskType();
		if (value == null || value.length() == 0) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value; 
		}
	}
	
	public Integer setNumRaid0Elements(VirtualDisk o)
	{
		// Returns the raw Integer with no placeholder, so a null count comes back as null.
		// getNumRaid0Elements formats the same value instead.
		return o.getNumRaid0Elements(); 
	}
	
	public Integer setRaid0ElementSize(VirtualDisk o)
	{ 
		return o.getRaid0ElementSize(); 
	}
	
	public ISize getStripeSize(VirtualDisk o)
	{ 
		return o.getStripeSize(); 
	}
	
	public String getNumColumns(VirtualDisk o)
	{ 
		// Only null counts as missing, so a count of 0 is shown as "0".
		Integer value = o.getNumColumns();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value.toString();
		}
	}

	public ISize getBlockSize(VirtualDisk o)
	{ 
		return o.getBlockSize(); 
	}

	public String getNumDisks(VirtualDisk o)
	{
		Integer value = o.getNumDisks();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getAssignedModule(VirtualDisk o)
	{ 
		String value = o.getAssignedModule();
		if (value == null || value.length() == 0) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value; 
		}
	}

	public String getRaid0ElementSize(VirtualDisk o)
	{
		// A missing element size gets the n/a placeholder, while the matching element count below
		// gets the blank one.
		Integer value = o.getRaid0ElementSize();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}
	
	public String getNumRaid0Elements(VirtualDisk o)
	{
		Integer value = o.getNumRaid0Elements();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getRaid6ElementSize(VirtualDisk o)
	{
		Integer value = o.getRaid6ElementSize();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}
	
	public String getNumRaid6Elements(VirtualDisk o)
	{
		Integer value = o.getNumRaid6Elements();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getWritePolicy(VirtualDisk o)
	{
		// Only null is replaced, so an empty string is returned as is, unlike the length checks in
		// getPolicy and getStatus.
		String value = o.getVDiskWritePolicy();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getRebuildPriority(VirtualDisk o)
	{
		String value = o.getVDiskRebuildPriority();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getUseLog(VirtualDisk o)
	{
		String value = o.getVDiskUseLog();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getFixParity(VirtualDisk o)
	{
		String value = o.getVDiskFixParity();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}
	
	public String getScanPercent(VirtualDisk o)
	{
		String value = o.getVDiskScanPercent();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}
	
	public String getRebuildPercent(VirtualDisk o)
	{
		String value = o.getVDiskRebuildPercent();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getInitPercent(VirtualDisk o)
	{
		String value = o.getVDiskInitPercent();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getVDiskInitState(VirtualDisk o)
	{
		String value = o.getVDiskInitState();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}
	
	public String getVDiskRebuildState(VirtualDisk o)
	{
		String value = o.getVDiskRebuildState();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}

	public String getVDiskScanState(VirtualDisk o)
	{
		String value = o.getVDiskScanState();
		if (value == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
		} else {
			return value.toString();
		}
	}


	public String getVDiskUsableSize(VirtualDisk o)
	{
			// The string from getBestSize is what gets tested, and a null string yields the n/a
			// placeholder.
			String value = 	o.getVDiskUsableSize().getBestSize();
			if (value == null) {
				return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
			} else {
				return value.toString();
			}
	}


	public String getNumOfRebuildMembers(VirtualDisk o)
	{
		String value = o.getNumOfRebuildMembers();
			if (value == null) {
				return ICommon.resource.getText("place_HOLDER_FOR_NA_VALUES");
			} else {
				return value.toString();
			}
	}
}
