package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.RealmCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
*This is the presenter class for the RealmCategory.
*This presenter is responsible for returning data that
*determines the presentation of the RealmCategory object.
* 
*/

public class RealmCategoryPresenter extends AbstractPresenter {
	
	/**
	 * Flag denotes master menu items are available
	 */
	private static boolean menu_available = true;
	/**
	 * Flag denotes master popup menu items are available
	 */
	private static boolean popup_available = true;

	/**
	 * The Constructor
	 */
	public RealmCategoryPresenter(){}
	  
	/**
	 * Concrete method should return a large base
	 * icon that represents the type of object being
	 * presented in the tree.
	 * @param mo The ManagedObject to obtain an image for
	 * @param c The Component that the image will be on.
	 * @return An image that represents an object in the tree
	 */
	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component c) { 
		 // A realm category always shows the large folder icon.
		 return ICommon.images.REALM_LG_FOLDER;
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
		 // A realm category always shows the small folder icon.
		 return ICommon.images.REALM_SM_FOLDER; 
	 }
	 
	/**
	 * Returns true or false indicating that this is an
	 * expandable ManagedObject. (ie. master objects are
	 * represented as expandable folders in the tree).
	 * @return A flag indicating whether or not an object is expandable.
	 */
	public boolean isExpandable() {
		// Realm categories are always shown as expandable folders.
		return true;
	}
	
	/**
	 * Returns a value indicating the total number of storage realms
	 * @param k The realm category.
	 * @return The total number of realms
	 */

	public String getTotalRealms(RealmCategory k){
		 String value = k.getTotalRealms();
		 // Null and empty counts both fall back to the localized placeholder.
		 if(value != null && value.length() != 0){
			return value;
		 }
		 else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	 }
	 
	 /**
	 * This is a concrete method. The object is the selected source.
	 * Returns a Component that allows the source to have custom items added.
	 * @param c The source that encapsulates the object.
	 * @param imenu The IMenu file menu to modify. 
	 * @param s The current selection.
	 */
	 public Component setMenuItems(Component c, IMenu imenu, ISelection s) {
		 // Items are added before isEnabled() is read, so the stored flag matches the finished
		 // menu.
		 RealmCategoryMenuFactory.addMenuItems(c, imenu, s);
		 // The flag is static and shared by all RealmCategoryPresenter instances. The last call on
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
		 // Items are added first so that the enabled check sees the factory's result.
		 RealmCategoryMenuFactory.addMenuItems(c, ipopup, s);
		 if(ipopup.isEnabled()){
		 	popup_available = true;
		 	return ipopup;
		 }
		 else{
		 	// A disabled popup is recorded in the shared flag and returned as null.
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
		// This only acts if the last menu built by any instance was enabled. The flag starts true
		// before any such call.
		if(menu_available)
			RealmCategoryMenuFactory.setMenuItemsEnabled(imenu, s);
	}
	
	 /**
	 * This is a concrete method.
	 * Enables and disables certain menu items according 
	 * to the possibility of performing certain actions.
 	 * @param ipopup The popup menu whose items are enabled or disabled.
 	 * @param s The selection that the menu operates on.
 	 */
	public void setMenuItemsEnabled(IPopupMenu ipopup, ISelection s) {
		// This is skipped while the last popup built by any instance was disabled.
		if(popup_available)
			RealmCategoryMenuFactory.setMenuItemsEnabled(ipopup, s); 
	}

}
