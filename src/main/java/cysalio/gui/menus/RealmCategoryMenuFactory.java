package cysalio.gui.menus;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.realmtasks.ConnectRealmAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.Action;

/**
 * Creates Realm Category menus. The methods in this class create menu items
 * based on the selection and add them to a menu. The menu title and tip texts
 * are specified by the resource bundle.
 */
public class RealmCategoryMenuFactory {

    /**
     * setItemsEnabled dereferences this field, so addItems must run at least once before
     * setItemsEnabled is called.
     */
    private static IMenuItem connect;

    private Action loginAction;

    public static void addMenuItems(Component c, IMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        boolean flag = addItems(c, new_menu, selection);
        if (flag) {
            setItemsEnabled(new_menu, selection);
        }
    }

    /**
     * The popup's enabled state is not changed here; since addItems always returns true,
     * setItemsEnabled always runs.
     */
    public static void addMenuItems(Component c, IPopupMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        boolean flag = addItems(c, new_menu, selection);
        if (flag) {
            setItemsEnabled(new_menu, selection);
        }
    }

    public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        setItemsEnabled(new AbstractMenu(menu), selection);
    }

    public static void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
        setItemsEnabled(new AbstractMenu(menu), selection);
    }

    /**
     * Creates the Realm Category MenuItems and adds them to the Menu.
     */
    private static boolean addItems(Component c, AbstractMenu menu, ISelection selection) {
        //use the component if it is a frame, otherwise look up its frame parent
        IFrame frame = null;
        if (c instanceof IFrame) {
            frame = (IFrame) c;
        } else {
            frame = ComponentUtil.getAbstractFrameParent(c);
        }
        // Connect is added with no selection or permission check, so addItems always returns true,
        // even for an empty selection.
        connect = new IMenuItem(new ConnectRealmAction(frame, selection, "loginAction_NAME"));
        // Flag to return whether or not menu items were added to main menu
        boolean flag = false;
        menu.addMenuItem(connect);
        flag = true;
        return flag;
    }

    /**
     * Set Realm Category Menu items to be enabled.
     */
    public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        //the connect item is always enabled
        connect.setEnabled(true);
    }
}
