package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractPresenter;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
*This is the presenter class for the Policy.
*This presenter is responsible for returning data that
*determines the presentation of the policy object.
* 
*/

public class PolicyPresenter extends AbstractPresenter {
	
	/**
	 * A container for the items in a table row.
	 */
	private ArrayList alist = new ArrayList();
	
	/**
	 * The Constructor
	 */
	public PolicyPresenter(){}
	  
	/**
	 * Concrete method should return a large base
	 * icon that represents the type of object being
	 * presented in the tree.
	 * @param mo The ManagedObject to obtain an image for
	 * @param c The Component that the image will be on.
	 * @return An image that represents an object in the tree
	 */
	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component c) { 
		 // Every policy uses the same large icon, whatever object or component is passed.
		 return ICommon.images.POLICY_LG;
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
		 // Every policy uses the same small icon in the table.
		 return ICommon.images.POLICY_SM; 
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
		// alist is reused by every table method and cleared on each call, so a caller must copy
		// the returned list before calling another of them.
		alist.clear();
		// There are two columns. Their order must match getColumnWidths, getColumnClassTypes and
		// getRow.
		alist.add(ICommon.resource.getText("column_POLICY_NAME_L"));
		alist.add(ICommon.resource.getText("column_POLICY_VIRTUAL_DISK_TYPE"));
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
		// There is one width per header column, in the same order.
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_POLICY_NAME_L")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_POLICY_RAID_TYPE")));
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
		// The first column holds the Policy object itself, and the second holds text.
		alist.add(Policy.class);
		alist.add(String.class);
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
		// o must be a Policy; any other ManagedObject throws ClassCastException.
		Policy p = (Policy)o;
		alist.clear();
		// The first cell is the Policy itself, and the second is its virtual disk policy. This
		// matches the header order.
		alist.add(p);
		alist.add(p.getVDiskPolicy());
		return alist;
	}

}
