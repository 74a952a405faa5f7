package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.initiator.RealmInitiator;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.view.RealmInitiatorPropertyDialog;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
*This is the presenter class for the RealmInitiator.
*This presenter is responsible for returning data that
*determines the presentation of the RealmInitiator object.
* 
*/

public class RealmInitiatorPresenter extends InitiatorPresenter{
	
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
	public RealmInitiatorPresenter(){}
	  
	/**
	 * Concrete method should return a large base
	 * icon that represents the type of object being
	 * presented in the tree.
	 * @param mo The ManagedObject to obtain an image for
	 * @param c The Component that the image will be on.
	 * @return An image that represents an object in the tree
	 */
	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component c) { 
		 // Every realm initiator uses the same large icon, whatever object or component is passed.
		 return ICommon.images.INITIATOR_LG;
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
		 // Every realm initiator uses the same small icon in the table.
		 return ICommon.images.INITIATOR_SM; 
	 }
	 
	 /**
	 * Returns the path that has to be pushed onto the history
	 * stack when a double click is performed at the object
	 * represented by this ManagedObjects. Realm initiators
	 * have no double click path.
	 * @param mo The ManagedObject whose double click path is sought.
	 * @return null.
	 */
	public ManagedPath getDoubleClickPath(ManagedObject mo) {
		// A double click on a realm initiator pushes nothing onto the history stack.
		return null;
	}
	
	/**
	 * Opens the realm initiator property dialog under parent. o must be a RealmInitiator, or the
	 * cast throws ClassCastException.
	 */
	public PropertyDialog getPropertyDialog(ManagedObject o, IFrame parent){
		return new RealmInitiatorPropertyDialog(parent, (RealmInitiator)o);
	}
	 
	/**
	 * Realm initiators have no menu items.
	 * @param c The source that encapsulates the object.
	 * @param imenu The IMenu file menu. 
	 * @param s The current selection.
	 * @return null.
	 */
	 public Component setMenuItems(Component c, IMenu imenu, ISelection s) {
	  	// Returning null means no file menu is offered for this object.
	  	return null;
	 }
	 
	 /**
	 * Realm initiators have no popup menu items.
	 * @param c The source that encapsulates the object.
	 * @param ipopup The IPopUpMnu popup menu. 
	 * @param s The current selection.
	 * @return null.
	 */
	 public Component setMenuItems(Component c, IPopupMenu ipopup, ISelection s) {
		 // Returning null means no popup is shown for a realm initiator.
		 return null;
	 }
	
	/**
	* Does nothing; realm initiators have no menu items.
 	* @param imenu The menu.
 	* @param s The current selection.
 	*/
	public void setMenuItemsEnabled(IMenu imenu, ISelection s) {
	}
	
	 /**
	 * Does nothing; realm initiators have no popup menu items.
 	 * @param ipopup The popup menu.
 	 * @param s The current selection.
 	 */
	public void setMenuItemsEnabled(IPopupMenu ipopup, ISelection s) {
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
		// alist is reused by all the table methods and cleared on each call, so a caller must copy
		// the returned list before calling another of them.
		alist.clear();
		// There are three columns. Their order must match getColumnWidths, getColumnClassTypes and
		// getRow.
		alist.add(ICommon.resource.getText("column_REALM_INITIATOR_ALIAS_NAME"));
		alist.add(ICommon.resource.getText("column_REALM_INITIATOR_NAME"));
		alist.add(ICommon.resource.getText("column_REALM_INITIATOR_AUTHENTICATION"));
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
		// There is one width per header column, in header order.
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_ALIAS_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_AUTHENTICATION")));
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
		// The first column holds the RealmInitiator itself, and the other two hold text.
		alist.add(RealmInitiator.class);
		alist.add(String.class);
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
		// o must be a RealmInitiator; any other ManagedObject throws ClassCastException.
		RealmInitiator ii = (RealmInitiator)o;
		alist.clear();
		// The first cell is the initiator itself, for the alias name column. It is followed by the
		// id and the authentication, as in the header.
		alist.add(ii);
		alist.add(getId(ii));
		alist.add(getAuthentication(ii));
		return alist;
	}

}
