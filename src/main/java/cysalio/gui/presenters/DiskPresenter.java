/*
 * Supplies how a disk appears in the GUI: icons that gain an offline overlay when the disk is not
 * online, menu and popup contents built by DiskMenuFactory, and the rows of a disk table. The four
 * table methods (header, widths, class types, row) each clear and refill one shared list and must
 * add the same columns in the same order. The position, management volume and erasing state
 * columns depend on whether the realm is a DE realm and on its protocol version. Building a menu
 * records in a static flag whether it came out enabled, and the later enabling calls read that
 * flag, so setMenuItems must run before setMenuItemsEnabled.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.DiskMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Health;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.IStringUtil;
import cysalio.util.Version;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class DiskPresenter extends AbstractPresenter {
  /**
   * Shared by all DiskPresenter instances; it records whether the last menu bar menu built by
   * setMenuItems was enabled, and setMenuItemsEnabled skips the factory while it is false.
   */
  private static boolean menu_available = true;
  /**
   * Popup counterpart of menu_available, also static and shared by every instance.
   */
  private static boolean popup_available = true;
  /**
   * Reused buffer returned by every table method: each call clears it, so a list returned earlier
   * is emptied and refilled by the next call; copy it if two results are needed at once.
   */
  private ArrayList alist = new ArrayList();
  /**
   * The table methods switch this to true when the given object's realm is a DE realm; nothing in
   * this class sets it back to false, so once a DE realm is seen this instance keeps the DE column
   * layout.
   */
  boolean is_DE = false;
  Realm realm = null;

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#getLargeBaseIcon(cysalio.be.objects.ManagedObject,java.awt.Component)
   */
  public ImageIcon getLargeBaseIcon(ManagedObject mo, Component comp) {
    // The cast assumes mo is a Disk; an offline disk gets the offline overlay drawn in the lower
    // right corner of the large disk image.
    if (!((Disk) mo).isOnline()) {
      return (ImageUtil.overlayImageIcon(comp, ICommon.images.OFFLINE_OVERLAY_LG, ICommon.images.DISK_LG,
          ImageUtil.OVERLAY_LOWER_RIGHT));
    }
    return (ImageList.DISK_LG);
  }

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#getSmallBaseIcon(cysalio.be.objects.ManagedObject,java.awt.Component)
   */
  public ImageIcon getSmallBaseIcon(ManagedObject mo, Component comp) {
    if (!((Disk) mo).isOnline()) {
      return (ImageUtil.overlayImageIcon(comp, ICommon.images.OFFLINE_OVERLAY_SM, ICommon.images.DISK_SM,
          ImageUtil.OVERLAY_LOWER_RIGHT));
    }
    return (ImageList.DISK_SM);
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getDoubleClickPath(cysalio.be.objects.ManagedObject)
   */
  public ManagedPath getDoubleClickPath(ManagedObject mo) {
    // The path runs realm category, realm, disk category, disk; only the disk slot holds an
    // object, the three ancestor slots are null, and the last argument is passed as 0.
    return new ManagedPath(new int[] { ManagedType.realmCatType, ManagedType.realmType, ManagedType.diskCatType, ManagedType.diskType }, new ManagedObject[] { null, null, null, mo }, 0);
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#setMenuItems(java.awt.Component,cysalio.gui.iswing.IMenu,cysalio.util.ISelection)
   */
  public Component setMenuItems(Component parent, IMenu menu, ISelection target) {
    // The factory fills the menu first, and the menu's enabled state afterwards decides
    // menu_available.
    DiskMenuFactory.addMenuItems(parent,menu, target);
    if (menu.isEnabled()) {
      menu_available = true;
    }
    else {
      menu_available = false;
    }

    return menu;
  }

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#setMenuItems(java.awt.Component,cysalio.gui.iswing.IPopupMenu,cysalio.util.ISelection)
   */

  public Component setMenuItems(Component parent, IPopupMenu menu, ISelection target) {
    // Unlike the menu bar variant, a popup that comes out disabled is returned as null, so callers
    // must handle a null component.
    DiskMenuFactory.addMenuItems(parent, menu, target);
    if (menu.isEnabled()) {
      popup_available = true;
      return menu;
    }

    popup_available = false;
    return null;
  }

  public void setMenuItemsEnabled(IMenu menu, ISelection target) {
    // Reaches the factory only if the last setMenuItems call left a menu enabled.
    if (menu_available == true) {
      DiskMenuFactory.setMenuItemsEnabled(menu, target);
    }
  }

  public void setMenuItemsEnabled(IPopupMenu menu, ISelection target) {
    if (popup_available == true) {
      DiskMenuFactory.setMenuItemsEnabled(menu, target);
    }
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getHeaderRow(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getHeaderRow(ManagedObject mo) {
    // With mo null the DE flag keeps whatever value earlier calls gave it.
    if ((mo != null) && (mo.getRealm().isCysalioDE()))
      is_DE = true;
    alist.clear();
    alist.add(ICommon.resource.getText("column_DISK_NAME"));
    alist.add(ICommon.resource.getText("column_DISK_CAPACITY"));
    alist.add(ICommon.resource.getText("column_DISK_HEALTH"));
    alist.add(ICommon.resource.getText("column_DISK_STATUS"));
    alist.add(ICommon.resource.getText("column_DISK_ENCLOSURE"));
    // DE realms label the position column with column_DISK_POSITION and others with
    // column_DISK_POSITION_ISAM; getColumnClassTypes types that column String or Integer to match.
    if (is_DE) {
      alist.add(ICommon.resource.getText("column_DISK_POSITION"));
    }
    else {
      alist.add(ICommon.resource.getText("column_DISK_POSITION_ISAM"));
    }
    alist.add(ICommon.resource.getText("column_DISK_BLINK"));
    if (is_DE) {
      alist.add(ICommon.resource.getText("column_DISK_MANAGEMENT_VOLUME"));
    }
    // erasing state column only for protocol versions that support it
    if ((mo != null) && Version.validateMaxVersion(mo.getRealm().getProtocolVersion(), Version.VA_R6_VERSION)) {
      alist.add(ICommon.resource.getText("column_DISK_ERASING_STATE"));
    }
    return alist;
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getColumnWidths(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getColumnWidths(ManagedObject mo) {
    if ((mo != null) && (mo.getRealm().isCysalioDE()))
      is_DE = true;
    alist.clear();
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_NAME")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_CAPACITY")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_HEALTH")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_STATUS")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ENCLOSURE")));
    // Both layouts take this one width key, since only the header text and type of the position
    // column differ.
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_POSITION")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_BLINK")));
    // Added only for DE, which keeps the width count equal to the header count: a non-DE realm
    // without the erasing column gives seven widths for seven headers, and a DE realm gives eight.
    if (is_DE) {
      alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_MANAGEMENT_VOLUME")));
    }
    // erasing state column only for protocol versions that support it
    if ((mo != null) && Version.validateMaxVersion(mo.getRealm().getProtocolVersion(), Version.VA_R6_VERSION)) {
      alist.add(new Integer(ICommon.resource.getColumnWidth("column_DISK_ERASING_STATE")));
    }
    return alist;
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getColumnClassTypes(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getColumnClassTypes(ManagedObject mo) {
    if ((mo != null) && (mo.getRealm().isCysalioDE()))
      is_DE = true;
    alist.clear();
    // The types follow the header order: the first cell holds the Disk itself, then the capacity
    // as ISize, the health as Health, and two Strings for status and enclosure.
    alist.add(Disk.class);
    alist.add(ISize.class);
    alist.add(Health.class);
    alist.add(String.class);
    alist.add(String.class);
    // Matches getRow, which fills the position from getDiskPosition (String) for DE and
    // getIntDiskPosition (Integer) otherwise.
    if (is_DE) {
      alist.add(String.class);
    }
    else {
      alist.add(Integer.class);
    }
    alist.add(Boolean.class);
    if (is_DE) {
      alist.add(Boolean.class);
    }
    // erasing state column only for protocol versions that support it
    if ((mo != null) && Version.validateMaxVersion(mo.getRealm().getProtocolVersion(), Version.VA_R6_VERSION)) {
      alist.add(String.class);
    }
    return alist;
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#getRow(cysalio.be.objects.ManagedObject)
   */
  public ArrayList getRow(ManagedObject mo) {
    if ((mo != null) && (mo.getRealm().isCysalioDE()))
      is_DE = true;
    // getRow needs a non-null mo: it is cast to Disk and read throughout, including the version
    // check below.
    Disk disk = (Disk) mo;
    alist.clear();
    alist.add(disk);
    alist.add(getCapacity(disk));
    alist.add(getHealth(disk));
    alist.add(getStatus(disk));
    alist.add(getEnclosureName(disk));
    if (is_DE) {
      // DE positions stay text, with the placeholder for blank; non-DE positions are parsed to an
      // Integer, with -1 for blank.
      alist.add(getDiskPosition(disk));
    }
    else {
      alist.add(getIntDiskPosition(disk));
    }
    alist.add(getBlinking(disk));
    if (is_DE) {
      // Adds the Boolean that the DE-only column type in getColumnClassTypes expects.
      alist.add(getManagementVolumeDisk(disk));// Boolean
    }
    // erasing state column only for protocol versions that support it
    if (Version.validateMaxVersion(mo.getRealm().getProtocolVersion(), Version.VA_R6_VERSION)) {
      alist.add(getErasingState(disk));
    }
    return alist;
  }

  /**
   * Returns capacity of the Disk object
   */
  public ISize getCapacity(Disk disk) {
    return disk.getCapacity();
  }

  /**
   * returns Health of the Disk object
   */
  public Health getHealth(Disk disk) {
    return disk.getHealth();
  }

  /**
   * returns IP address of the Disk object
   */
  public IPAddress getIPAddress(Disk disk) {
    return (disk.getIPAddress());
  }

  /**
   * returns Model of the Disk object
   */

  public String getModel(Disk disk) {
    String model = disk.getModel();
    // The empty test cannot throw on null because "".equals(null) is false, so both null and ""
    // fall through to the placeholder text.
    if (!"".equals(model) && model != null)
      return model;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  /**
   * returns Alert quantity of the Disk object
   */

  public int getAlertQuantity(Disk disk) {
    return (disk.getAlertQuantity());
  }

  /**
   * returns Slot ID String of the Disk object
   */

  public String getSlotId(Disk disk) {
    String slot_id = disk.getSlotId();
    if (!"".equals(slot_id) && slot_id != null)
      return slot_id;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  /**
   * returns Firmware version of the Disk object
   */

  public String getFirmwareVersion(Disk disk) {
    String firmware_version = disk.getFirmwareVersion();
    if (!"".equals(firmware_version) && firmware_version != null)
      return firmware_version;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  /**
   * returns Disk position of the Disk object
   */

  public String getDiskPosition(Disk disk) {
    String disk_position = disk.getDiskPosition();
    if (!"".equals(disk_position) && disk_position != null)
      return disk_position;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  /**
   * returns Disk position of the Disk object as a number, -1 if blank
   */

  public Integer getIntDiskPosition(Disk disk) {
    String disk_position = disk.getDiskPosition();
    // For example "4" gives 4, and null or "" gives -1; any other non-numeric text makes the
    // Integer constructor throw NumberFormatException.
    if (!"".equals(disk_position) && disk_position != null)
      return new Integer(disk_position);
    return new Integer("-1");
  }

  /**
   * returns DNS Name of the Disk object
   */
  public String getDnsName(Disk disk) {
    return (disk.getDnsName());
  }

  /**
   * returns serial number (id) of the Disk object
   */

  public String getSerialNumber(Disk disk) {
    // The serial number shown is the disk's id.
    String serial_number = disk.getId();
    if (!"".equals(serial_number) && serial_number != null)
      return serial_number;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  /**
   * returns enclosure name of the Disk object
   */

  public String getEnclosureName(Disk disk) {
    String enclosure_name = disk.getEnclosureName();
    if (!"".equals(enclosure_name) && enclosure_name != null)
      return enclosure_name;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  public Boolean getBlinking(Disk disk) {
    // Returns the Boolean object used as a table cell; getBlinkingString instead turns the
    // primitive isBlinking value into text through IStringUtil.
    return (disk.getBlinking());
  }

  public String getBlinkingString(Disk disk) {
    return (IStringUtil.convertBooleanYesNo(disk.isBlinking()));
  }

  public Boolean getSpinning(Disk disk) {
    return (disk.getSpinning());
  }

  public String getSpinningString(Disk disk) {
    return (IStringUtil.convertBooleanYesNo(disk.isSpinning()));
  }

  public Boolean getManagementVolumeDisk(Disk disk) {
    return (disk.getManagementVolumeDisk());
  }

  public String getManagementVolumeDiskString(Disk disk) {
    return (IStringUtil.convertBooleanYesNo(disk.isManagementVolumeDisk()));
  }

  /**
   * returns capacity in storage units for the disk
   */
  public String getBestSize(Disk disk) {

    // getCapacity() is dereferenced before the blank check, so a disk without a capacity object
    // throws here instead of yielding the placeholder.
    String best_size = disk.getCapacity().getBestSize();
    if (!"".equals(best_size) && best_size != null)
      return best_size;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  /**
   * returns erasing state for the disk
   */
  public String getErasingState(Disk disk) {

    String erasing_state = disk.getErasingState();
    if (!"".equals(erasing_state) && erasing_state != null)
      return erasing_state;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

  /**
   * returns erasing percent for the disk
   */
  public String getErasingPercent(Disk disk) {

    String ePercent = disk.getErasingPercent();
    if (!"".equals(ePercent) && ePercent != null)
      return ePercent;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

}
