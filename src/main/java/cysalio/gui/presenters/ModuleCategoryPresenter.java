package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.ModuleCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
*This is the presenter class for the ModuleCategory.
*This presenter is responsible for returning data that
*determines the presentation of the module category object.
* 
*/

public class ModuleCategoryPresenter extends AbstractPresenter {
	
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
	public ModuleCategoryPresenter(){}
	  
	/**
	 * Concrete method should return a large base
	 * icon that represents the type of object being
	 * presented in the tree.
	 * @param mo The ManagedObject to obtain an image for
	 * @param c The Component that the image will be on.
	 * @return An image that represents an object in the tree
	 */
	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component c) { 
		 // The category always shows the folder icon, whatever object or component is passed.
		 return ICommon.images.MODULE_LG_FOLDER;
	 }
	
	 /**
	  * Concrete method should return a small base
	  * icon that represents the type of object being 
	  * presented in the tree.
	  * @param mo The ManagedObject to obtain an image for
	  * @param c The Component that the image will be on.
	  * @return An image that represents an object in the tree
	  */
	 public ImageIcon getSmallBaseIcon(ManagedObject mo, Component c) { 
	  return ICommon.images.MODULE_SM_FOLDER; 
	 }
	 
	 /**
	 * This is a concrete method. The object is the selected source.
	 * Returns a Component that allows the source to have custom items added.
	 * @param c The source that encapsulates the object.
	 * @param imenu The IMenu file menu to modify. 
	 * @param s The current selection.
	 */
	 public Component setMenuItems(Component c, IMenu imenu, ISelection s) {
		 // The factory must add its items before isEnabled() is read, because the flag stored
		 // below reflects the menu's state after this call.
		 ModuleCategoryMenuFactory.addMenuItems(c, imenu, s);
		 // The flag is static, so it is shared by every ModuleCategoryPresenter. The last call on
		 // any instance decides whether setMenuItemsEnabled(IMenu, ...) does anything.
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
		 // Items are added first so that ipopup.isEnabled() reports the state the factory left
		 // behind.
		 ModuleCategoryMenuFactory.addMenuItems(c, ipopup, s);
		 if(ipopup.isEnabled()){
		 	popup_available = true;
		 	return ipopup;
		 }
		 else{
		 	// A disabled popup is recorded in the shared static flag and hidden from the caller by
		 	// returning null.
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
		// This only acts after a setMenuItems call has left the menu enabled. Before any such call
		// the flag starts true, so the factory always runs the first time.
		if(menu_available)
			ModuleCategoryMenuFactory.setMenuItemsEnabled(imenu, s);
	}
	
	 /**
	 * This is a concrete method.
	 * Enables and disables certain menu items according 
	 * to the possibility of performing certain actions.
 	 * @param ipopup The popup menu whose items are enabled or disabled.
 	 * @param s The selection that the menu operates on.
 	 */
	public void setMenuItemsEnabled(IPopupMenu ipopup, ISelection s) {
		// This is skipped while the last setMenuItems(Component, IPopupMenu, ISelection) on any
		// instance found the popup disabled.
		if(popup_available)
			ModuleCategoryMenuFactory.setMenuItemsEnabled(ipopup, s);
	}
	
	/**
	 * Returns true or false indicating that this is an
	 * expandable ManagedObject. (ie. master objects are
	 * represented as expandable folders in the tree).
	 * @return A flag indicating whether or not an object is expandable.
	 */
	public boolean isExpandable() {
		// Module categories are always shown as expandable folders, independent of their contents.
		return true;
	}
	
	/**
	 * Returns a value indicating the total number of storage 
	 * modules.
	 * @param k The module category.
	 * @return The total number of storage modules
	 */

	public String getTotalModules(ModuleCategory k){
		 String value = k.getTotalModules();
		 // Both null and the empty string fall back to the localized blank-value placeholder, so
		 // the caller always gets display text.
		 if(value != null && value.length() != 0){
			return value;
		 }
		 else return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	 }
}
