/*
 * Presents the enclosure category node in the GUI: fixed folder icons, an expandable node, menus
 * filled by EnclosureCategoryMenuFactory, and a total-enclosures text with a placeholder for blank
 * values. Building a menu records in a static flag whether it came out enabled, and the later
 * enabling call reaches the factory only while that flag is true, so setMenuItems must come first.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.enclosure.EnclosureCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.EnclosureCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

public class EnclosureCategoryPresenter extends AbstractPresenter {
  /**
   * Static, so every instance shares the enabled state of the last menu bar menu built;
   * setMenuItemsEnabled skips the factory while it is false.
   */
  private static boolean menu_available = true;
  private static boolean popup_available = true;

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#getLargeBaseIcon(cysalio.be.objects.ManagedObject,java.awt.Component)
   */
  public ImageIcon getLargeBaseIcon(ManagedObject mo, Component comp) {
    return (ICommon.images.ENCLOSURE_LG_FOLDER);
  }

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#getSmallBaseIcon(cysalio.be.objects.ManagedObject,java.awt.Component)
   */
  public ImageIcon getSmallBaseIcon(ManagedObject mo, Component comp) {
    return (ICommon.images.ENCLOSURE_SM_FOLDER);
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#setMenuItems(java.awt.Component,cysalio.gui.iswing.IMenu,cysalio.util.ISelection)
   */
  public Component setMenuItems(Component parent, IMenu menu, ISelection target) {
    EnclosureCategoryMenuFactory.addMenuItems(parent, menu, target);
    if (menu.isEnabled())
      menu_available = true;
    else
      menu_available = false;
    return menu;
  }

  /**
   * @See
   *      cysalio.gui.widgets.AbstractPresenter#setMenuItems(java.awt.Component,cysalio.gui.iswing.IPopupMenu,cysalio.util.ISelection)
   */

  public Component setMenuItems(Component parent, IPopupMenu menu, ISelection target) {
    // A popup that comes out disabled is returned as null rather than as the menu, and
    // popup_available is cleared so the later enabling call is skipped.
    EnclosureCategoryMenuFactory.addMenuItems(parent, menu, target);
    if (menu.isEnabled()) {
      popup_available = true;
      return menu;
    }
    else {
      popup_available = false;
      return null;
    }
  }

  public void setMenuItemsEnabled(IMenu menu, ISelection target) {
    if (menu_available == true)
      EnclosureCategoryMenuFactory.setMenuItemsEnabled(menu, target);
  }

  public void setMenuItemsEnabled(IPopupMenu menu, ISelection target) {
    if (popup_available == true)
      EnclosureCategoryMenuFactory.setMenuItemsEnabled(menu, target);
  }

  /**
   * @See cysalio.gui.widgets.AbstractPresenter#isExpandable()
   */
  public boolean isExpandable() {
    // Returns true without checking any state, so this node is always reported as expandable.
    return (true);
  }

  /**
   * returns Number of enclosures of the enclosure category object
   */

  public String getTotalEnclosures(EnclosureCategory enclosurecategory) {
    String total_enclosures = enclosurecategory.getTotalEnclosures();
    // Both null and "" fall through to the placeholder text; "".equals(null) is false, so the
    // order of the two tests cannot throw.
    if (!"".equals(total_enclosures) && total_enclosures != null)
      return total_enclosures;
    return (ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"));
  }

}
