package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.SnapshotCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.SnapshotCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * This class is used to Present a Snapshot Category front end objects graphically.
 * Each managed front end object type is represented by a passive presenter of it's kind.
 * <p>
 * The Presenter determines the icons, popup menu items and column values to display to the
 * gui for each of the Snapshot Category front end objects properties.
 */
public class SnapshotCategoryPresenter extends AbstractPresenter
{
   IResource resource = ICommon.resource;

  /**
   * This record the last known Menu Item state of the menu bar.
   */
  private static boolean menu_available = true;

  /**
   * This record the last known Menu Item state of the popup menu.
   */
  private static boolean popup_available = true;


  /**
   * Return the Base Large Icon for this object type.
   * @param object The object to present as a large icon.
   */
  @Override
  public ImageIcon getLargeBaseIcon(ManagedObject object, Component component)
  {
    return ICommon.images.SNAPSHOT_LG_FOLDER;
  }

  /**
   * Return the Base Small Icon for this object type.
   * @param object The object to present as a small icon.
   */
  @Override
  public ImageIcon getSmallBaseIcon(ManagedObject object, Component component)
  {
    return ICommon.images.SNAPSHOT_SM_FOLDER;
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
   
    // The menu is filled before its enabled state is read.
    SnapshotCategoryMenuFactory.addMenuItems(parent, menu, selection);

    // The flag is static, so the most recent call from any instance decides whether later updates
    // run.
    if (menu.isEnabled())
    {
      menu_available = true;
    }
    else
    {
      menu_available =  false;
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
   */
  @Override
  public Component setMenuItems(Component parent, IPopupMenu popupmenu, ISelection selection)
  {
    SnapshotCategoryMenuFactory.addMenuItems(parent, popupmenu, selection);
    // The enabled state is taken after the factory has added the popup items.
    if (popupmenu.isEnabled())
    {
      popup_available = true;
    }
    else
    {
      popup_available = false;
    }
    // The popup is returned even when disabled; only popup_available records that state.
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
    // Items are updated only if the menu was enabled the last time it was built.
    if (menu_available)
    {
      SnapshotCategoryMenuFactory.setMenuItemsEnabled(menu, selection);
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
    // Skipped while the most recently built popup was disabled.
    if (popup_available)
    {
      SnapshotCategoryMenuFactory.setMenuItemsEnabled(popupmenu, selection);
    }
  }

  /**
   * Return 'true' since this object type is expandable.
   * @return boolean Always true.
   */
  @Override
  public boolean isExpandable()
  {
    // Every snapshot category can be expanded, whatever it holds.
    return true;
  }

   public String getTotalSnapshots(SnapshotCategory snapshotCategory)
  {
    String value = snapshotCategory.getTotalSnapshots();
    // Counts and sizes arrive as strings; null or empty shows the localized placeholder, while
    // spaces alone do not count as blank.
    if (value == null || value.isEmpty())
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;
  }

  public String getTotalSize(SnapshotCategory snapshotCategory)
  {
    String value = snapshotCategory.getTotalSize();
    if (value == null || value.isEmpty())
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;
  }

  public String getTotalSnapshotPoolSize(SnapshotCategory snapshotCategory)
  {
    String value = snapshotCategory.getTotalSnapshotPoolSize();
    if (value == null || value.isEmpty())
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    return value;
  }
}
