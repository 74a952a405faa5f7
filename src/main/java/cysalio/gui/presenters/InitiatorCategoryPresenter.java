/*
 * Supplies the tree view's fixed folder icons for an initiator category and hands menu building
 * and item enabling to InitiatorCategoryMenuFactory. After each menu or popup is built, its
 * enabled state is recorded, and the later setMenuItemsEnabled call skips the factory while that
 * record says disabled. The two flags are static, so every instance shares them and the most
 * recent build decides.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.InitiatorCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

public class InitiatorCategoryPresenter extends AbstractPresenter {

   private IResource resource = ICommon.resource;

   /**
    * Written by the matching setMenuItems overload and read by setMenuItemsEnabled, so a menu must
    * be built before its items are enabled.
    */
   private static boolean menu_available  = true;
   private static boolean popup_available = true;


   public InitiatorCategoryPresenter() {

   }


   public ImageIcon getLargeBaseIcon(ManagedObject object, Component focus_component) {

      return ImageList.INITIATOR_LG_FOLDER;

   }


   public ImageIcon getSmallBaseIcon(ManagedObject object, Component focus_component) {

      return ImageList.INITIATOR_SM_FOLDER;

   }


   public Component setMenuItems(Component invoker, IMenu top_menu, ISelection sel) {

      InitiatorCategoryMenuFactory.addMenuItems(invoker, top_menu, sel);

      // Remember whether the menu is enabled
      if(top_menu.isEnabled()) {
        menu_available = true;
      } else {
        menu_available = false;
      }

      return top_menu;

   }


   /**
    * Callers must handle the null return, which means no popup is shown for a disabled menu.
    */
   public Component setMenuItems(Component invoker, IPopupMenu popup_menu, ISelection sel) {

      InitiatorCategoryMenuFactory.addMenuItems(invoker, popup_menu, sel);

      // A disabled popup is not returned; null is returned instead.
      if(popup_menu.isEnabled()) {
        popup_available = true;
        return popup_menu;
      } else {
        popup_available = false;
        return null;
      }

   }


   public void setMenuItemsEnabled(IMenu top_menu, ISelection sel) {

      // Enabling/disabling of menu items is done only if menu_available is set to true.
      if(this.menu_available)
        InitiatorCategoryMenuFactory.setMenuItemsEnabled(top_menu, sel);

   }


   public void setMenuItemsEnabled(IPopupMenu popup_menu, ISelection sel) {

      // Enabling/disabling of menu items is done only if popup_available is set to true.
      if(this.popup_available)
        InitiatorCategoryMenuFactory.setMenuItemsEnabled(popup_menu, sel);

   }


   /**
    * Category nodes always report that they can be expanded in the tree.
    */
   public boolean isExpandable() {

      return true;

   }


   /**
    * When the object reports null, the localized placeholder text is shown instead; any other
    * value is returned unchanged.
    */
   public String getTotalInitiators(InitiatorCategory object) {

         String result = object.getTotalInitiators();
         if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
         return result;
   }

}
