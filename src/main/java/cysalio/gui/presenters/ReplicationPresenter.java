package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.ReplicationMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.Health;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * This class is used to Present a Replication front end objects graphically.
 * Each managed front end object type is represented by a passive presenter of it's kind.
 * <p>
 * The Presenter determines the icons, popup menu items and column values to display to the
 * gui for each of the Replication front end objects properties.
 */
public class ReplicationPresenter extends AbstractPresenter
{
  /**
   * This record the last known Menu Item state of the menu bar.
   */
  private static boolean menu_available = true;

  /**
   * This record the last known Menu Item state of the popup menu.
   */
  private static boolean popup_available = true;

  /**
   * Shared buffer for the table methods below: each call clears and refills it, so a list returned
   * earlier changes on the next call and must be read or copied first.
   */
  private ArrayList alist = new ArrayList();

  /**
   * Return the Base Large Icon for this object type.
   * @param object The object to present as a large icon.
   */
  @Override
  public ImageIcon getLargeBaseIcon(ManagedObject object, Component component)
  {
    Replication replication= (Replication)object;
    return ICommon.images.REPLICATION_LG;
  }

  /**
   * Return the Base Small Icon for this object type.
   * @param object The object to present as a small icon.
   */
  @Override
  public ImageIcon getSmallBaseIcon(ManagedObject object, Component component)
  {
    Replication replication= (Replication)object;
    return ICommon.images.REPLICATION_SM;
  }

  /**
   * Return the fully qualified 'ManagedPath' represented by this front-end object.
   * The resulting 'ManagedPath' is then used to display this object's properties.
   * @return The fully qualified 'ManagedPath' consisting of all front-end objects that define the ancestors of this object.
   */
  @Override
  public ManagedPath getDoubleClickPath(ManagedObject object)
  {
    // Ancestor type ids, with this object at the last position
    return new ManagedPath(
      new int[] { ManagedType.realmCatType,
                  ManagedType.realmType,
                  ManagedType.replicationCatType,
                  ManagedType.replicationType },
      new ManagedObject[] { null,
                            null,
                            null,
                            object },
      0);
  }

  /**
   * Add any items to the Menu required when this object is at the path CURRENTLY in focus.
   * <p>The setMenuItems call is used to set MenuItems of the Menu bar of an application.
   *
   * @param parent    The parent component of the menu.
   * @param menu      The Menu to which items will be added.
   * @param selection The current selection.
   */
  @Override
  public Component setMenuItems(Component parent, IMenu menu, ISelection selection)
  {
    // The enabled state is read only after the factory has filled the menu, so it reflects the
    // menu as the factory left it.
    ReplicationMenuFactory.addMenuItems(parent, menu, selection);

    // The flag is static, so it is shared by every ReplicationPresenter and the most recent call
    // decides it.
    if (menu.isEnabled())
    {
      menu_available = true;
    }
    else
    {
      menu_available = false;
    }
    return menu;
  }

  /**
   * Add any items to the PopupMenu required when this object is at the path CURRENTLY in focus.
   * <p>The setMenuItems call is used to set MenuItems of the Popup menu of an application.
   *
   * @param parent    The parent component of the popup menu.
   * @param popupmenu The PopupMenu to which items will be added.
   * @param selection The current selection.
   * @return The popup menu, or null if it is disabled.
   */
  @Override
  public Component setMenuItems(Component parent, IPopupMenu popupmenu, ISelection selection)
  {
    // Same order as the menu bar: fill the popup first, then read its enabled state.
    ReplicationMenuFactory.addMenuItems(parent, popupmenu, selection);

    if (popupmenu.isEnabled())
    {
      popup_available = true;
    }
    else
    {
      popup_available = false;
      // Unlike the menu bar variant, a disabled popup is not handed back; callers get null and
      // must handle it.
      return null;
    }

    return popupmenu;
  }

  /**
   * Set the currently appropriate MenuItems of the 'Menu' given the current selection.
   *
   * @param menu            The menu whose items are updated.
   * @param selection       The current selection.
   */
  public void setMenuItemsEnabled(IMenu menu, ISelection selection)
  {
    // Items are updated only if the menu was enabled the last time it was built; otherwise the
    // factory is not called.
    if (menu_available)
    {
      ReplicationMenuFactory.setMenuItemsEnabled(menu, selection);
    }
  }

  /**
   * Set the currently appropriate MenuItems of the Popup menu given the current selection.
   *
   * @param popupmenu       The Popup menu whose items are updated.
   * @param selection       The current selection.
   */
  public void setMenuItemsEnabled(IPopupMenu popupmenu, ISelection selection)
  {
    // Skipped while the last popup built by any ReplicationPresenter was disabled.
    if (popup_available)
    {
      ReplicationMenuFactory.setMenuItemsEnabled(popupmenu, selection);
    }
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
    // The seven columns (0 to 6) must keep the same order in getHeaderRow, getColumnWidths,
    // getColumnClassTypes and getRow, because they are matched by index.
    alist.clear();
    alist.add(ICommon.resource.getText("column_REPLICATION_NAME"));                  // 0
    alist.add(ICommon.resource.getText("column_REPLICATION_HEALTH"));                // 1
    alist.add(ICommon.resource.getText("column_REPLICATION_STATUS"));                // 2
    alist.add(ICommon.resource.getText("column_REPLICATION_PAUSED"));                // 3
    alist.add(ICommon.resource.getText("column_REPLICATION_SOURCE_VOLUME"));         // 4
    alist.add(ICommon.resource.getText("column_REPLICATION_REMAINING"));             // 5
    alist.add(ICommon.resource.getText("column_REPLICATION_TARGET_VOLUME"));         // 6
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
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_REPLICATION_NAME"))); //0
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_REPLICATION_HEALTH")));   //1
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_REPLICATION_STATUS")));   //2
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_REPLICATION_PAUSED"))); //3
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_REPLICATION_SOURCE_VOLUME"))); //4
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_REPLICATION_REMAINING"))); //5
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_REPLICATION_TARGET_VOLUME"))); //6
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
    // Column 0 holds the Replication object itself, matching index 0 of getRow.
    alist.add(Replication.class);    // 0
    alist.add(Health.class);          // 1
    alist.add(String.class);          // 2
    // Index 3 must stay Boolean to match getPaused in getRow.
    alist.add(Boolean.class);         //3
    alist.add(String.class);          //4
    alist.add(ISize.class);           //5
    alist.add(String.class);           //6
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
    Replication replication = (Replication)object;

    alist.clear();
    alist.add(replication);                         // 0 Replication
    alist.add(getHealth(replication));              // 1 Health
    alist.add(getStatus(replication));              // 2 Status
    alist.add(getPaused(replication));             //3 Paused
    // The name is read directly, so a null or empty value reaches the row unchanged; the
    // placeholder of getSourceVolumeName(Replication) is not applied here.
    alist.add(replication.getSourceVolumeName());    //4 Source Volume
    alist.add(replication.getRemaining());       //5 Remaining
    // Read directly as well, with no placeholder substitution.
    alist.add(replication.getTargetVolumeName());     //6 Target Volume
    return alist;
  }

  /**
   * Return the Column Icon for this object type at the column index specified.
   * If there is no column Icon required then return null for the Icon.
   *
   * @param level The column index.
   * @return ImageIcon The image representing the column icon for the object type.
   */
  public ImageIcon getColumnIcon(int level)
  {
    // No column shows an icon for any index.
    return null;
  }

  public Health getHealth(Replication replication)
  {
    return replication.getHealth();
  }

  public Boolean getPaused(Replication replication)
  {
    return replication.getPaused();
  }

  public String getSourceVolumeName(Replication replication)
  {
    String value = replication.getSourceVolumeName();

    // Null and "" both become the localized placeholder; a name of only spaces is not empty and is
    // returned as is.
    if (value == null || value.isEmpty())
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;
  }

  public String getTargetVolumeName(Replication replication)
  {
    String value = replication.getTargetVolumeName();

    if (value == null || value.isEmpty())
    {
      // Same blank rule as getSourceVolumeName.
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;  }

  public ISize getRemaining(Replication replication)
  {
    return replication.getRemaining();
  }

  public ISize getLogVolumeSize(Replication replication)
  {
    return replication.getLogVolumeSize();
  }

  public String getAssignedModule(Replication replication)
  {
    String value = replication.getAssignedModule();

    if (value == null || value.isEmpty())
    {
      // Same blank rule: null or empty shows the placeholder.
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;  }

  public IPAddress getRemoteTargetIP(Replication replication)
  {
    return replication.getRemoteTargetIP();
  }
}
