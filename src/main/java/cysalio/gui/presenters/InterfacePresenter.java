/*
 * Describes how a network interface appears in the GUI: fixed icons, no menus, and an
 * InterfacePropertyDialog for its properties. The table columns come from getHeaderRow,
 * getColumnWidths, getColumnClassTypes and getRow, which refill one shared list in the same order.
 * An extra SAS address column is added when the object's realm is a SAS realm. Cell getters turn
 * null values into the localized placeholder text, and the gateway shown depends on DHCP mode and
 * realm kind.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.networkinterface.Interface;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.view.InterfacePropertyDialog;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.Health;
import cysalio.util.IPAddress;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class InterfacePresenter extends AbstractPresenter {

   private IResource resource = ICommon.resource;

   private static boolean menu_available  = true;
   private static boolean popup_available = true;

   /**
    * Each list-returning method clears and refills this one list, so a held result changes on the
    * next call.
    */
   private ArrayList alist = new ArrayList();    // reused for every returned row/column list

   public InterfacePresenter() {
   }


   /**
    * object must be an Interface, or the cast throws a ClassCastException.
    */
   public ImageIcon getLargeBaseIcon(ManagedObject object, Component focus_component) {

      Interface iobj = (Interface) object;

      return ImageList.INTERFACE_LG;

   }


   public ImageIcon getSmallBaseIcon(ManagedObject object, Component focus_component) {

      Interface iobj = (Interface) object;

      return ImageList.INTERFACE_SM;

   }


   /**
    * A null return means no top-level menu is offered for interfaces.
    */
   public Component setMenuItems(Component invoker, IMenu top_menu, ISelection sel) {

      return null;

   }


   public Component setMenuItems(Component invoker, IPopupMenu popup_menu, ISelection sel) {

      // Interfaces have no popup menu.
      popup_available = false;
      return null;

   }


   public void setMenuItemsEnabled(IMenu top_menu, ISelection sel) {

      // No menu items to enable or disable.

   }

   public void setMenuItemsEnabled(IPopupMenu popup_menu, ISelection sel) {

      // No menu items to enable or disable.

   }


   /**
    * The object must be an Interface; the dialog is owned by the given frame.
    */
   public PropertyDialog getPropertyDialog(ManagedObject object, IFrame owner) {

      Interface iobj = (Interface) object;

      return new InterfacePropertyDialog(owner, iobj);

   }


   /**
    * Eleven columns are returned, or twelve for a SAS realm, where the SAS address is inserted
    * after the netmask at index 6. A null object gives the non-SAS layout.
    */
   public ArrayList getHeaderRow(ManagedObject object) {

      alist.clear();

      alist.add(resource.getText("column_INTERFACE_NAME"));
      alist.add(resource.getText("column_INTERFACE_HEALTH"));
      alist.add(resource.getText("column_INTERFACE_STATUS"));
      alist.add(resource.getText("column_INTERFACE_MODULE"));
      alist.add(resource.getText("column_INTERFACE_IPADDRESS"));
      alist.add(resource.getText("column_INTERFACE_NETMASK"));

      // SAS address column only for SAS realms
      if(object != null && object.getRealm().isCysalioSAS())
         alist.add(resource.getText("column_INTERFACE_SASADDRESS"));
      alist.add(resource.getText("column_INTERFACE_SPEED"));
      alist.add(resource.getText("column_INTERFACE_MTU"));


      alist.add(resource.getText("column_INTERFACE_TEAM_NAME"));
      alist.add(resource.getText("column_INTERFACE_TEAM_MEMBERS"));
      alist.add(resource.getText("column_INTERFACE_GATEWAY"));

      return alist;

   }

   public ArrayList getColumnWidths(ManagedObject object) {

      alist.clear();

      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_NAME")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_HEALTH")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_STATUS")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_MODULE")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_IPADDRESS")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_NETMASK")));
      if(object != null && object.getRealm().isCysalioSAS())
         alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_SASADDRESS")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_SPEED")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_MTU")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_TEAM_NAME")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_TEAM_MEMBERS")));
      alist.add(new Integer(resource.getColumnWidth("column_INTERFACE_GATEWAY")));

      return alist;

   }

   /**
    * Column 0 holds the Interface object and column 1 its Health; all the others are strings,
    * including the optional SAS column.
    */
   public ArrayList getColumnClassTypes(ManagedObject object){

      alist.clear();

      alist.add(Interface.class);
      alist.add(Health.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);
      if(object != null && object.getRealm().isCysalioSAS())
         alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);
      alist.add(String.class);

      return alist;

   }

   /**
    * root must be a non-null Interface, since getHealth is called on it before the SAS test.
    */
   public ArrayList getRow(ManagedObject root){

      Interface interface_obj = (Interface) root;

      alist.clear();
      alist.add(interface_obj);
      alist.add(getHealth(interface_obj));
      alist.add(getStatus(interface_obj));
      alist.add(getModuleName(interface_obj));
      alist.add(getIPAddress(interface_obj));
      alist.add(getNetmask(interface_obj));

      if(root != null && root.getRealm().isCysalioSAS())
         alist.add(getSASAddress(interface_obj));

      alist.add(getSpeed(interface_obj));
      alist.add(getMTU(interface_obj));
      alist.add(getTeamName(interface_obj));
      alist.add(getTeamMembers(interface_obj));
      alist.add(getGateway(interface_obj));

      return alist;

   }

   /**
    * The interface must have a module, or getName is called on null.
    */
   public String getModuleName(Interface object){
       String result = object.getModule().getName();
       if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
   }

   public Health getHealth(Interface object){

         return object.getHealth();

   }

    public String getIPAddress(Interface object){
       IPAddress result = object.getIPAddress();
       // The shared EMPTY_IP_ADDRESS instance is matched by reference and shown as the
       // placeholder, like null.
       if(result == null ||  result == IPAddress.EMPTY_IP_ADDRESS) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result.getStringAddress();
    }

   /**
    * Only null is replaced with the placeholder; every other value, including an empty string, is
    * shown unchanged.
    */
   public String getSASAddress(Interface object){
       String result = object.getSASAddress();
       if(result == null ) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
   }

    public String getNetmask(Interface object){

       String result = object.getNetmask();
       if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
    }

    public String getMTU(Interface object){

       String result = object.getMTU();
       if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
    }

    public String getSpeed(Interface object){

       String result = object.getSpeed();
       if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
    }

    public String getName(Interface object){

       String result = object.getName();
       if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
    }


    public String getMacAddress(Interface object){
       String result = object.getMacAddress();
       if(result == "" || result == null) return resource.getText("place_HOLDER_FOR_BLANK_VALUES");
       return result;
    }


    /**
     * Returned unchanged, with no placeholder for null, although the column is declared as String.
     */
    public Object getTeamMembers(Interface object){
        return object.getTeamMembers();
    }

    public Object getTeamName(Interface object){
        return object.getTeamName();
    }

    /**
     * A DHCP mode of "Client" or a SAS realm shows the probed gateway. For example, a non-SAS
     * interface in "Client" mode shows the probed gateway, and any other mode on a non-SAS realm
     * shows the fixed one. getDHCP must not return null.
     */
    public Object getGateway(Interface object){
        if(object.getDHCP().equals("Client") || object.getRealm().isCysalioSAS()){
            return object.getProbedGateway();
        }
        else {
            return object.getFixedGateway();
        }
    }
}
