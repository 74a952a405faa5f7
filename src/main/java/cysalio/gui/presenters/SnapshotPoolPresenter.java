package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.volume.SnapshotPool;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.view.SnapshotPoolPropertyDialog;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.Health;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * This class is used to Present a SnapshotPool front end objects graphically.
 * Each managed front end object type is represented by a passive presenter of it's kind.
 * <p>
 * The Presenter determines the icons, popup menu items and column values to display to the
 * gui for each of the Snapshot front end objects properties.
 */
public class SnapshotPoolPresenter extends VolumePresenter
{
  private static final String default_date_pattern =  ICommon.resource.getText("date_PATTERN");

  /**
   * This record the last known Menu Item state of the menu bar.
   */
  private static boolean menu_available = true;

  /**
   * This record the last known Menu Item state of the popup menu.
   */
  private static boolean popup_available = true;

  /**
   * Buffer shared by the table methods of this presenter; each call clears and refills it, so an
   * earlier result is overwritten.
   */
  private ArrayList alist = new ArrayList();

  /**
   * Return the Base Large Icon for this object type.
   * @param object The object to present as a large icon.
   */
  @Override
  public ImageIcon getLargeBaseIcon(ManagedObject object, Component component)
  {
    return ICommon.images.SNAPSHOT_LG;
  }

  /**
   * Return the Base Small Icon for this object type.
   * @param object The object to present as a small icon.
   */
  @Override
  public ImageIcon getSmallBaseIcon(ManagedObject object, Component component)
  {
    return ICommon.images.SNAPSHOT_SM;
  }


  /** Return a new Instance of a PropertyDialog associated with this Presenter.
   * @param object The object whose properties will be shown in the dialog.
   * @param parent The parent window from which the dialog was called.
   */
  @Override
  public PropertyDialog getPropertyDialog(ManagedObject object, IFrame parent)
  {
    SnapshotPool snapshotpool = (SnapshotPool)object;
    // A new dialog is built on every call; the cast fails for objects that are not a SnapshotPool.
    return new SnapshotPoolPropertyDialog(parent, snapshotpool);
  }

  /**
   * Snapshot pools have no double click path.
   * @return Always null.
   */
  @Override
  public ManagedPath getDoubleClickPath(ManagedObject object)
  {
    // Returns null for every snapshot pool.
    return null;
  }

  /**
   * Snapshot pools add no items to the Menu bar.
   * @return Always null.
   */
  @Override
  public Component setMenuItems(Component parent, IMenu menu, ISelection selection)
  {
    // Overrides the inherited menu bar behaviour, so nothing is added for pools and null is
    // returned.
    return null;
  }

  /**
   * Snapshot pools have no Popup menu.
   * @return Always null.
   */
  @Override
  public Component setMenuItems(Component parent, IPopupMenu popupmenu, ISelection selection)
  {
    // Overrides the inherited behaviour: no popup is built, and callers get null.
    return null;
  }

  /**
   * Snapshot pools have no Menu items to update.
   */
  @Override
  public void setMenuItemsEnabled(IMenu menu, ISelection selection)
  {
     // Deliberately a no-op, so the inherited update logic never runs for pools.
     return;
  }

  /**
   * Snapshot pools have no Popup menu items to update.
   */
  @Override
  public void setMenuItemsEnabled(IPopupMenu popupmenu, ISelection selection)
  {
     return;
  }

  /**
   * Return the Header Row for this object type.
   *
   * @param object The object that represents the object whose Header Row is returned.
   * @return ArrayList An ArrayList of Strings defining the Header of each Column.
   */
  @Override
  public ArrayList getHeaderRow(ManagedObject object)
  {
    // The eight columns (0 to 7) are matched by index across getHeaderRow, getColumnWidths,
    // getColumnClassTypes and getRow, so all four must keep the same order.
    alist.clear();
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_NAME"));                // 0
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_SIZE"));                // 1
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_POLICY"));              // 2
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_VOLUME_NAME"));         // 3
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_HEALTH"));              // 4
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_STATUS"));              // 5
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_NUM_SNAPSHOTS"));       // 6
    alist.add(ICommon.resource.getText("column_SNAPSHOTPOOL_TARGET_NAME"));         // 7

    return alist;
  }

  /**
   * Return the Column Widths for this object type.
   *
   * @param object The object that represents the object whose Column Width is returned.
   * @return ArrayList An ArrayList of Integers defining each Column's width.
   */
  @Override
  public ArrayList getColumnWidths(ManagedObject object)
  {
    alist.clear();

    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_NAME"))); // 0
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_SIZE"))); // 1
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_POLICY")));                //2
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_VOLUME_NAME")));           //3
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_HEALTH")));                //4
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_STATUS")));                //5
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_NUM_SNAPSHOTS")));         //6
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOTPOOL_TARGET_NAME")));           //7

    return alist;
  }

  /**
   * Return an Array of 'Class' types that define each Column Type for this object type.
   *
   * @param object The object that represents the object whose Column Type is returned.
   * @return ArrayList An ArrayList of Class defining each Column's Type.
   */
  @Override
  public ArrayList getColumnClassTypes(ManagedObject object)
  {
    alist.clear();
    // Column 0 holds the SnapshotPool object itself, matching index 0 of getRow.
    alist.add(SnapshotPool.class);        // 0
    alist.add(ISize.class);               // 1
    alist.add(String.class);              // 2
    alist.add(String.class);              // 3
    alist.add(Health.class);              // 4
    alist.add(String.class);              // 5
    // getRow must put an Integer at index 6, the snapshot count.
    alist.add(Integer.class);             // 6
    alist.add(String.class);              // 7

    return alist;
  }

  /**
   * Return an ArrayList with as many items in it as there are Columns for this object type.
   * The Values returned must be of the same Class as specified in [getColumnClassTypes()].
   *
   * @param object The object whose row is returned.
   * @return Array An ArrayList representing the columns to display for the row.
   */
  @Override
  public ArrayList getRow(ManagedObject object)
  {
    SnapshotPool snapshotpool = (SnapshotPool)object;

    alist.clear();
    alist.add(snapshotpool);                    // 0 SnapshotPool
    alist.add(snapshotpool.getSize());          // 1 Size
    // The row shows the localized policy, while getPolicy returns the raw value with the
    // placeholder applied.
    alist.add(snapshotpool.getLocalizedPolicy());                   // 2 Policy
    // getVolume() must not be null here, or building the row throws NullPointerException; a blank
    // name is shown as is, without a placeholder.
    alist.add(snapshotpool.getVolume().getName());  // 3 Volume Name
    alist.add(snapshotpool.getHealth());        // 4 Health
    alist.add(getStatus(snapshotpool));     // 5 Status
    // Reads the count from the owning volume, so the same non-null volume is required.
    alist.add(snapshotpool.getVolume().getSnapQty()); //6 Num Snapshots
    alist.add(snapshotpool.getTargetName());    // 7 Target Name

    return alist;
  }

  public ISize getSize(SnapshotPool snapshotpool)
  {
    return snapshotpool.getSize();
  }

  public Health getHealth(SnapshotPool snapshotpool)
  {
    return snapshotpool.getHealth();
  }

  public String getSnapPoolStatus(SnapshotPool snapshotpool)
  {
    return getStatus(snapshotpool);
  }

  public String getAccessRights(SnapshotPool snapshotpool)
  {
    return snapshotpool.getAccessRights();
  }

  public String getPolicy(SnapshotPool snapshotpool)
  {
    String value = snapshotpool.getPolicy();

    // Null or empty shows the localized placeholder; a value of only spaces is kept.
    if (value == null || value.isEmpty())
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;
  }

  public Volume getVolume(SnapshotPool snapshotpool)
  {
    return snapshotpool.getVolume();
  }

  public String getVolumeName(SnapshotPool snapshotpool)
  {
    // Throws NullPointerException if the pool has no volume; only the name itself gets the blank
    // check.
    String value = snapshotpool.getVolume().getName();

    if (value == null || value.isEmpty())
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;
  }
}
