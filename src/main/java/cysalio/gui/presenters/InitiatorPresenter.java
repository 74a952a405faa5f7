/*
 * Describes how a single initiator appears in the GUI. It supplies fixed icons, a double-click
 * path, and menus built by InitiatorMenuFactory, gated by the same static enabled flags used for
 * categories. It also supplies an eight-column table in which getHeaderRow, getColumnWidths,
 * getColumnClassTypes and getRow fill one shared list in the same column order. Cell getters
 * replace a null value with the localized placeholder text and map some values to localized
 * labels.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.initiator.Initiator;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.InitiatorMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class InitiatorPresenter extends AbstractPresenter {

   private IResource resource = ICommon.resource;
   private IResource task_resource = ICommon.task_resource;


   /**
    * Each list-returning method clears and refills this one list, so a result held by a caller
    * changes on the next call; copy it if it must survive.
    */
   private ArrayList alist = new ArrayList();    // reused for every returned row/column list

   /**
    * Static, so all InitiatorPresenter instances share the state from the last setMenuItems call.
    */
   private static boolean menu_available  = true;
   private static boolean popup_available = true;

   public InitiatorPresenter() {

      super();
   }


   public ImageIcon getLargeBaseIcon(ManagedObject object, Component focus_component) {

      return ImageList.INITIATOR_LG;

   }


   public ImageIcon getSmallBaseIcon(ManagedObject object, Component focus_component) {

      return ImageList.INITIATOR_SM;

   }


   /**
    * The path runs realm category, realm, initiator category, initiator; only the last slot holds
    * an object, and the earlier levels are given by type alone.
    */
   public ManagedPath getDoubleClickPath(ManagedObject object) {

      int[] type = new int[4];
      ManagedObject[] obj = new ManagedObject[4];

      type[0] = ManagedType.realmCatType;
      type[1] = ManagedType.realmType;
      type[2] = ManagedType.initiatorCatType;
      type[3] = ManagedType.initiatorType;

      obj[0] = null;
      obj[1] = null;
      obj[2] = null;
      obj[3] = object;

      return new ManagedPath(type, obj, 0);

   }


   public Component setMenuItems(Component invoker, IMenu top_menu, ISelection sel) {

      InitiatorMenuFactory.addMenuItems(invoker, top_menu, sel);

      // Remember whether the menu is enabled
      if(top_menu.isEnabled()) {
        menu_available = true;
      } else {
        menu_available = false;
      }

      return top_menu;

   }


   public Component setMenuItems(Component invoker, IPopupMenu popup_menu, ISelection sel) {

      InitiatorMenuFactory.addMenuItems(invoker, popup_menu, sel);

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
        InitiatorMenuFactory.setMenuItemsEnabled(top_menu, sel);

   }


   public void setMenuItemsEnabled(IPopupMenu popup_menu, ISelection sel) {

      // Enabling/disabling of menu items is done only if popup_available is set to true.
      if(this.popup_available)
        InitiatorMenuFactory.setMenuItemsEnabled(popup_menu, sel);
      
   }


   /**
    * A null object gives the generic labels, a realm role of "vsadmin" gives the short labels, and
    * any other role keeps the defaults. A non-null object needs a realm with a non-null role
    * value, or equals throws.
    */
   public ArrayList getHeaderRow(ManagedObject object) {

      String alias = resource.getText("column_INITIATOR_ALIAS_NAME");  // By Default .. Initiator Alias Name
      String name = resource.getText("column_INITIATOR_NAME");         // By Default ..  Initiator Name

      if(object == null){
         alias = resource.getText("column_INITIATOR_ALIAS_NAME_GEN"); // Initiator Alias Name
         name = resource.getText("column_INITIATOR_NAME_GEN");        // Initiator Name
      }else if(object.getRealm().getUserRoleValue().equals("vsadmin")){
         alias = resource.getText("column_INITIATOR_ALIAS_NAME_VS");  //Alias Name
         name = resource.getText("column_INITIATOR_NAME_VS");  //Name          
      }  

      // The column order here must match widths, class types and getRow. Column 0 is headed by the
      // alias but holds the Initiator itself, and column 5 is headed by the name but is filled by
      // getId.
      alist.clear();

      alist.add(alias);
      alist.add(resource.getText("column_INITIATOR_ACCESS_NAME"));
      alist.add(resource.getText("column_INITIATOR_MODE"));
      alist.add(resource.getText("column_INITIATOR_CONNECTED_NAME"));
      alist.add(resource.getText("column_INITIATOR_LUN"));
      alist.add(name);
      alist.add(resource.getText("column_INITIATOR_AUTHENTICATION"));
      alist.add(resource.getText("column_INITIATOR_PAUSE_BEHAVIOR"));

      return alist;

   }


   /**
    * Widths always use the default column keys, so the vsadmin and generic headers share the same
    * widths.
    */
   public ArrayList getColumnWidths(ManagedObject object){

      alist.clear();

      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_ALIAS_NAME")));
      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_ACCESS_NAME")));
      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_MODE")));
      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_CONNECTED_NAME")));
      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_LUN")));
      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_NAME")));
      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_AUTHENTICATION")));
      alist.add(new Integer(resource.getColumnWidth("column_INITIATOR_PAUSE_BEHAVIOR")));

      return alist;

   }


   /**
    * Column 0 is typed as Initiator because getRow puts the object itself there, and column 3 is
    * Boolean to match getVolumeConnected.
    */
   public ArrayList getColumnClassTypes(ManagedObject object){

      alist.clear();

      alist.add(Initiator.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(Boolean.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);

      return alist;

   }


   /**
    * root must be an Initiator, or the cast throws a ClassCastException.
    */
   public ArrayList getRow(ManagedObject root){

      Initiator initiator = (Initiator) root;

      alist.clear();
      alist.add(initiator);
      alist.add(getAccessRights(initiator));
      alist.add(getMode(initiator));
      alist.add(getVolumeConnected(initiator));
      alist.add(getLun(initiator));
      alist.add(getId(initiator));
      alist.add(getAuthentication(initiator));
      alist.add(getPauseBehavior(initiator));

      return alist;

   }


   public String getAccessRights(Initiator object){

      String result = object.getAccessRights();
      if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
      return result;
   }


   /**
    * Passed through without a placeholder, so a null value reaches the table as is.
    */
   public Boolean getVolumeConnected(Initiator object){

      return object.getVolumeConnected();

   }


   public String getLun(Initiator object){

      return object.getLun();

   }


   public String getId(Initiator object){

     String result  = object.getId();
     if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
     return result;

   }

   /**
    * CHAP and NONE match in any letter case, so "chap" becomes the chap_VALUE text; any other
    * non-null value is shown unchanged.
    */
   public String getAuthentication(Initiator object){
      String result = object.getAuthentication();
      if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
      else if(result.equalsIgnoreCase("CHAP"))  return resource.getText("chap_VALUE");
      else if(result.equalsIgnoreCase("NONE"))  return resource.getText("none_VALUE");
      else return result;

   }

   /**
    * Only the exact strings "Promoted" and "Replica" are matched. Anything else, including null,
    * is shown as the promoted label.
    */
   public String getMode(Initiator object){

      String mode = object.getMode();
      if("Promoted".equals(mode))  return task_resource.getText("volume_MODE_PROMOTED");
      else if("Replica".equals(mode))  return task_resource.getText("volume_MODE_REPLICA");
      else return  task_resource.getText("volume_MODE_PROMOTED");
   
   }



   /**
    * The object's value is returned as is, except that null becomes the placeholder text.
    */
   public String getLocalizedAuthentication(Initiator object){


         String result = object.getLocalizedAuthentication();
         if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
         return result;
   }


   public String getName(Initiator object){

         String result = object.getName();
         if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
         return result;
   }


   public String getPauseBehavior(Initiator object){

       String result = object.getPauseBehavior();
       if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
   }

}
