package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnitCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.LogicalUnitCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 * This class is responsible for the apperarence of the LunCat
 * objects in the GUI.
 */
public class LogicalUnitCategoryPresenter
    extends AbstractPresenter {

    /**
     * This boolean indicates whether this presenter supports a
     * menubar menu or not.
     */
    private static boolean menu_available = true;

    /**
     * This boolean indicates whether this presenter supports a
     * contextual popup menu or not.
     */
    private static boolean popup_available = true;

    /**
     * Retrieves the large (the icon showed in the tree view) icon used
     * for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getLargeBaseIcon(ManagedObject obj, Component comp) {
        // Every category gets the same folder icon, whatever the object's state.
        return ICommon.images.LOGICAL_UNIT_LG_FOLDER;
    }

    /**
     * Retrieves the small (the icon showed in the table view) icon used
     * for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getSmallBaseIcon(ManagedObject obj, Component comp) {
        return ICommon.images.LOGICAL_UNIT_SM_FOLDER;
    }


    /**
     * Adds LogicalUnitCategory specific menu items to the menu supplied by
     * gui.View.
     * @param comp The component that will be associated with the menu.
     * @param menu The menubar menu that we will add items to.
     * @param sel The selection representing all of the user's selected
     * objects.
     * @return An indicator as to if the menu is applicable to this
     * object or not. If null is returned then the menubar menu is just
     * removed, otherwise the returned menu is placed.
     */
    public Component setMenuItems(Component comp,
                                  IMenu menu,
                                  ISelection sel) {
        // Items are added first, and then the menu's enabled state is read. The flag is static, so
        // the last call made on any instance of this presenter decides it.
        LogicalUnitCategoryMenuFactory.addMenuItems(comp, menu, sel);
        if (menu.isEnabled()) {
            menu_available = true;
        } else {
            menu_available = false;
        }
        // The menubar menu is returned even when it is disabled, unlike the popup variant below.
        return menu;
    }

    /**
     * Adds LogicalUnitCategory specific menu items to the menu supplied by
     * gui.View.
     * @param comp The component that will be associated with the menu.
     * @param menu The contextual popup menu that we will add items
     * to.
     * @param sel The selection representing all of the user's selected
     * objects.
     * @return An indicator as to if the menu is applicable to this
     * object or not. If null is returned then the menu is just
     * removed, otherwise the returned menu is placed.
     */
    public Component setMenuItems(Component comp,
                                  IPopupMenu menu,
                                  ISelection sel) {
        // A disabled popup returns null, which makes the caller remove it; popup_available records
        // this for setMenuItemsEnabled.
        LogicalUnitCategoryMenuFactory.addMenuItems(comp, menu, sel);
        if (menu.isEnabled()) {
            popup_available = true;
            return menu;
        } else {
            popup_available = false;
            return null;
        }
    }

    /**
     * Enables/disables LogicalUnitCategory specific menu items in the
     * menu supplied by
     * gui.View. This is called when the menubar is displayed on
     * the screen. A class like cysalio.be.objects.Enclosure would make
     * use of this method since its presence on the menu depends on the
     * user selection.
     * @param menu The menubar menu that we will modify.
     * @param sel The selection representing all of the user's
     * selected objects.
     */
    public void setMenuItemsEnabled(IMenu menu,
                                    ISelection sel)
    {
        // Items are enabled only when the last setMenuItems call left the menu enabled. The flag
        // starts as true, so this also runs if setMenuItems has not been called yet.
        if (menu_available) {
            LogicalUnitCategoryMenuFactory.setMenuItemsEnabled(menu, sel);
        }
    }

    /**
     * Enables/disables LogicalUnitCategory specific menu items in the
     * menu supplied by
     * gui.View. This is called prior to the popup menu being displayed
     * on the screen. A class like cysalio.be.objects.Enclosure
     * would make use of this method since its context menu's presence
     * depends on the user's selection.
     * @param menu The popup menu that we will modify.
     * @param sel The selection representing all of the user's
     * selected objects.
     */
    public void setMenuItemsEnabled(IPopupMenu menu,
                                    ISelection sel) {
        // Guarded by the static popup_available flag, which is set by the popup setMenuItems.
        if (popup_available) {
            LogicalUnitCategoryMenuFactory.setMenuItemsEnabled(menu, sel);
        }
    }


    /**
     * Indicates whether this object should have an expand/collapse
     * callback in the treetable compenent.
     */
    public boolean isExpandable() {
        return true;
    }

    /**
     * Retrieve method for total number of logical units String.
     */
    public String getTotalLogicalUnits(LogicalUnitCategory obj) {
        // A null total is shown as the localized blank-value placeholder.
        String result = obj.getTotalLogicalUnits();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

}
