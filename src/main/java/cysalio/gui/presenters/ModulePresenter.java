package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.ModuleMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.CapacityData;
import cysalio.util.Health;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
*This is the presenter class for the Module.
*This presenter is responsible for returning data that
*determines the presentation of the Module object.
* 
*/

public class ModulePresenter extends AbstractPresenter {
	
	/**
	 * Flag denotes master menu items are available
	 */
	private static boolean menu_available = true;
	/**
	 * Flag denotes master popup menu items are available
	 */
	private static boolean popup_available = true;
	/**
	 * A container for the items in a table row.
	 */
	private ArrayList alist = new ArrayList();

	/**
	 * The Constructor
	 */
	public ModulePresenter(){}
	  
	/**
	 * Concrete method should return a large base
	 * icon that represents the type of object being
	 * presented in the tree.
	 * @param mo The ManagedObject to obtain an image for
	 * @param c The Component that the image will be on.
	 * @return An image that represents an object in the tree
	 */
	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component c) { 
		 // mo must be a Module; any other ManagedObject throws ClassCastException here.
		 if(((Module)mo).isOffline()){
		 	ImageIcon ii = ICommon.images.OFFLINE_OVERLAY_LG;
		 	ImageIcon ii1 = ICommon.images.MODULE_LG;
		 	// An offline module gets the offline marker drawn at the lower-right corner of the
		 	// large module icon. A new composite icon is built on every call.
		 	return ImageUtil.overlayImageIcon(c, ii, ii1, ImageUtil.OVERLAY_LOWER_RIGHT);
		 }
		 else{
		 	return ICommon.images.MODULE_LG;
		 }
	 }
	
	 /**
	 * Concrete method should return a small base
	 * icon that represents the type of object being
	 * presented in the table.
	 * @param mo The ManagedObject to obtain an image for
	 * @param c The Component that the image will be on.
	 * @return An image that represents an object in the table
	 */
	 public ImageIcon getSmallBaseIcon(ManagedObject mo, Component c) { 
	 	// This follows the same rule as the large icon, using the small images. mo must be a
	 	// Module.
	 	if(((Module)mo).isOffline()){
		 	ImageIcon ii = ICommon.images.OFFLINE_OVERLAY_SM;
		 	ImageIcon ii1 = ICommon.images.MODULE_SM;
		 	return ImageUtil.overlayImageIcon(c, ii, ii1, ImageUtil.OVERLAY_LOWER_RIGHT);
		 }
		 else{
		 	return ICommon.images.MODULE_SM; 
		 }
	 }
	 
	 /**
	 * Returns the path that has to be pushed onto the history
	 * stack when a double click is performed at the object
	 * represented by this ManagedObjects. In most cases,
	 * the returned path including the calling path as its
	 * last element, but this is not necessary.
	 * @param mo The ManagedObject whose double click path is sought.
	 * @return The double click path.
	 */
	public ManagedPath getDoubleClickPath(ManagedObject mo) {
		// path type codes, with the module itself as the last element
		return new ManagedPath(new int[]{ManagedType.realmCatType, ManagedType.realmType, ManagedType.moduleCatType, ManagedType.moduleType},
		new ManagedObject[]{null, null, null, mo},0);
	}
	
	/**
	 * This is a concrete method. The object is the selected source.
	 * Returns a Component that allows the source to have custom items added.
	 * @param c The source that encapsulates the object.
	 * @param imenu The IMenu file menu to modify. 
	 * @param s The current selection.
	 */
	 public Component setMenuItems(Component c, IMenu imenu, ISelection s) {
	 	// The factory adds items before isEnabled() is read, so the stored flag matches the
	 	// finished menu.
	 	ModuleMenuFactory.addMenuItems(c, imenu, s);
		 // The flag is static and shared by all ModulePresenter instances. The most recent call on
		 // any of them decides whether setMenuItemsEnabled(IMenu, ...) runs.
		 if(imenu.isEnabled())menu_available = true;
		 else menu_available = false;
	  return imenu;
	 }
	
	 /**
	 * This is a concrete method. The object is the selected source.
	 * Returns a Component that allows the source to have custom items added,
	 * or null if the popup menu is disabled.
	 * @param c The source that encapsulates the object.
	 * @param ipopup The IPopUpMnu popup menu to modify. 
	 * @param s The current selection.
	 */
	 public Component setMenuItems(Component c, IPopupMenu ipopup, ISelection s) {
		 // Items are added first so that the enabled check below sees the factory's result.
		 ModuleMenuFactory.addMenuItems(c, ipopup, s);
		 if(ipopup.isEnabled()){
		 	popup_available = true;
		 	return ipopup;
		 }
		 else {
		 	// A disabled popup is remembered in the shared flag and returned as null.
		 	popup_available = false;
		 	return null;
		 }
	 }
	
	/**
	* This is a concrete method. Enables and disables certain menu items 
	* according to the possibility of performing certain actions.
 	* @param imenu The menu whose items are enabled or disabled.
 	* @param s The selection that the menu operates on.
 	*/
	public void setMenuItemsEnabled(IMenu imenu, ISelection s) {
		// This only acts if the last setMenuItems(Component, IMenu, ISelection) left the menu
		// enabled. The flag starts true before any such call.
		if(menu_available)
			ModuleMenuFactory.setMenuItemsEnabled(imenu, s);
	}
	
	 /**
	 * This is a concrete method.
	 * Enables and disables certain menu items according 
	 * to the possibility of performing certain actions.
 	 * @param ipopup The popup menu whose items are enabled or disabled.
 	 * @param s The selection that the menu operates on.
 	 */
	public void setMenuItemsEnabled(IPopupMenu ipopup, ISelection s) {
		// This is skipped while the last popup built by any ModulePresenter was disabled.
		if(popup_available)
			ModuleMenuFactory.setMenuItemsEnabled(ipopup, s);
	}
		
	/** Returns a header row that corresponds to the list of columns 
	 * that can be returned by getRow(ManagedObject o). Each row in the table will 
	 * always have this header row -- independent of the managed type 
	 * that is being presented. A single table in the application
	 * displays a list of like objects only. 
	 * @param o The ManagedObject being presented.
	 * @return The header row.
	 */
	public ArrayList getHeaderRow(ManagedObject o){
		// alist is one list reused by this method, getColumnWidths, getColumnClassTypes and
		// getRow. Each call clears it, so a caller must copy the result before calling another of
		// them.
		alist.clear();
		// There are ten columns. This order must stay the same as in getColumnWidths,
		// getColumnClassTypes and getRow.
		alist.add(ICommon.resource.getText("column_MODULE_NAME"));
		alist.add(ICommon.resource.getText("column_MODULE_HEALTH"));
		alist.add(ICommon.resource.getText("column_MODULE_STATUS"));
		alist.add(ICommon.resource.getText("column_MODULE_IPADDRESS"));
		alist.add(ICommon.resource.getText("column_MODULE_POSITION"));
		alist.add(ICommon.resource.getText("column_MODULE_PRIMARY"));
		alist.add(ICommon.resource.getText("column_MODULE_BLINK"));
		alist.add(ICommon.resource.getText("column_MODULE_SNAPSHOT_MEM_BAR"));
		alist.add(ICommon.resource.getText("column_MODULE_OSVERSION"));
		alist.add(ICommon.resource.getText("column_MODULE_FRONT_END_TEAM"));
		return alist; 
	}
	
	/** 
	 * Returns a list of column widths that corresponds to the 
	 * header row that is returned in getHeaderRow(ManagedObject o).
	 * @param o The ManagedObject being presented.
	 * @return The list of column widths.
	 */
	public ArrayList getColumnWidths(ManagedObject o){
		alist.clear();
		// The widths use the same keys, in the same order, as the header row. A width lands on the
		// wrong column if the two lists drift apart.
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_HEALTH")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_STATUS")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_IPADDRESS")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_POSITION")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_PRIMARY")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_BLINK")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_SNAPSHOT_MEM_BAR")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_OSVERSION")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_MODULE_FRONT_END_TEAM")));
		return alist;
	}
	  
	/**
	 * Returns a list of the class types of the objects that
	 * are returned in the list reported by getRow(ManagedObject o).
	 * @param o The ManagedObject being presented.
	 * @return The list of class types.
	 */
	public ArrayList getColumnClassTypes(ManagedObject o){
		alist.clear();
		// There is one class per column, in header order. The first column holds the Module itself
		// rather than its name text.
		alist.add(Module.class);
		alist.add(Health.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(Boolean.class);
		alist.add(Boolean.class);
		alist.add(CapacityData.class);
		alist.add(String.class);
		alist.add(Boolean.class);
		return alist;
	}
		
	/**
	 * Returns a list of the items to be displayed in one row of a table. 
	 * Each row in the table will always have the same number of items. 
	 * A single table in the application displays a list 
	 * of like objects only. Consequently, the number of items and the 
	 * type of data in a row of a table are always the same, and
	 * the objects defined by getRow(ManagedObject o) determine
	 * the rendering behavior of those objects in a table.
	 * @param o The ManagedObject that represents a row to be rendered.
	 * @return The list of objects to be rendered into a row of a table.
	 */
	public ArrayList getRow(ManagedObject o){
		alist.clear();
		Module n = (Module)o;	
		// The first cell is the Module object itself, which is rendered as the name column.
		alist.add(n);
		// The order of these cells must match getHeaderRow: health, status, IP address, position,
		// primary, blink, snapshot memory, OS version, front end teaming.
		alist.add(getHealth(n));
		alist.add(getStatus(n));
		alist.add(getIPAddress(n));
		alist.add(getPosition(n));
		alist.add(getPrimary(n));
		alist.add(getBlinking(n));
		// A new CapacityData is built for every row from the free and total snapshot memory.
		alist.add(getSnapMemory(n));
		alist.add(getSoftwareVersion(n));
		alist.add(getFETeamingStatus(n));
		return alist;
	}
		
	/** 
	 * Returns the Health of the Module.
	 * @param n The Module.
	 * @return The Module Health.
	 */
	public Health getHealth(Module n)  {
		return n.getHealth();
	}
	
	/**
	 * Returns  IPAddress of the Module.
	 * @param n The Module.
	 * @return The Module IPAddress.
	 */
	
	public String getIPAddress(Module n){
		// A null address is shown as the localized blank-value placeholder instead of an empty
		// cell.
		IPAddress value = n.getIPAddress();
		if(value == null)
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		else return value.toString();
	}
	
	/**
	 * Returns the localized Position of the Module.
	 * @param n The Module.
	 * @return The Module Position.
	 */
	public String getPosition(Module n){
		// This returns the module's localized position, not the raw value from getPositionString.
		return n.getLocalizedPosition();
	}
	
	/**
	 * Returns whether or not the module is the primary module.
	 * @param n The Module.
	 * @return If the module is the primary module.
	 */
	public Boolean getPrimary(Module n){
		return n.getPrimary();
	}
	
	/**
	 * Returns whether or not this module is blinking
	 * @param n The Module.
	 * @return Blinking status of the module
	 */
	public Boolean getBlinking(Module n){
		return n.getBlinking();
	}
	
	/**
	 * Returns the free and total Snapshot Memory of the Module.
	 * @param n The Module.
	 * @return The Snapshot Memory capacity of the Module.
	 */
	public CapacityData getSnapMemory(Module n){
	 return new CapacityData(n.getSnapMemoryFree(), n.getSnapMemoryTotal());
	}
	
	/**
	 * Returns  Software Version of the Module.
	 * @param n The Module.
	 * @return The Software Version of the Module.
	 */
	public String getSoftwareVersion(Module n){
		 String value = n.getSoftwareVersion();
		 if(value != null && value.length() != 0){
		 	return value;
		 }
		 else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
	
	/** 
	 * Returns the Alert Quantity of the Module.
	 * @param n The Module.
	 * @return The Module Alert String.
	 */
	public String getAlertQuantity(Module n)  {
		// The alert count is shown in decimal, for example 3 becomes "3".
		return Integer.valueOf(n.getAlertQuantity()).toString();
	}
	
	/**
	 * Returns the Position String of the Module.
	 * @param n The Module.
	 * @return The Module Position String. 
	 */
	public String getPositionString(Module n)   {
		// Null or empty text falls back to the localized placeholder.
		String value = n.getPositionString();
		if(value != null && value.length() != 0){
			return value;
		}
		else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
	
	/**
	 * Returns the ID of the Module.
	 * @param n The Module.
	 * @return The ID of the Module.
	 */
	public String getId(Module n){
		// Null or empty ids are shown as the placeholder text.
		String s = n.getId();
		if(s != null && s.length() != 0)
			return s;
		else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
	
	/**
	 * Returns the Model Number of this module.
	 * @param n The Module.
	 * @return The Model of the Module.
	 */
	public String getModel(Module n){
		String value = n.getModel();
		if(value != null && value.length() != 0){
			return value;
		}
		else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
	
	/**
	 * Returns the Serial Number of the Module
	 * @param n The Module.
	 * @return The Module Serial Number.
	 */
	public String getSerialNumber(Module n){
		String value = n.getSerialNumber();
		if(value != null && value.length() != 0){
			return value;
		}
		else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
	
	/**
	 * Returns the total Snapshot Memeory Size of the Module
	 * @param n The Module.
	 * @return The total Snapshot Memeory Size of the Module
	 */
	public String getSnapMemoryTotalBestSize(Module n){
		// getSnapMemoryTotal() must not be null, because it is dereferenced directly. Only a null
		// or empty best size falls back to the placeholder.
		String value = n.getSnapMemoryTotal().getBestSize();
		if(value != null && value.length() != 0){
			return value;
		}
		else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
	
	/**
	 * Returns the total Snapshot Disk  Size of the Module
	 * @param n The Module.
	 * @return The total Snapshot Disk  Size of the Module
	 */
	public String getSnapDiskTotalBestSize(Module n){
		// getSnapDiskTotal() must not be null. Only the best-size text is checked for null or
		// empty.
		String value = n.getSnapDiskTotal().getBestSize();
		if(value != null && value.length() != 0){
			return value;
		}
		else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
	
	/**
	 * Returns the Module's Hardware Patrt Number.
	 * @param n The Module
	 * @return The Module's Hardware Patrt Number.
	 */
	public String getHWPartNumber(Module n){
		// Unlike the other getters, this returns the part number unchanged, including null or
		// empty.
		return n.getHWPartNumber();
	}
	
	/**
	 * Returns the status of Front End Teaming.
	 * @param n The Module
	 * @return Front End Teaming Status.
	 */
	public Boolean getFETeamingStatus(Module n){
		return n.getFETeamingStatus();
	}

}
