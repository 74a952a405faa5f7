/*
 * Supplies the single "save table as" item for Enclosure category menus. The item is added only
 * when the showSaveTableFeature preference is on, and it is enabled only when the first selected
 * object's realm is unlocked and the table has rows. addItems stores the SaveTableAction and its
 * item in static fields so that setItemsEnabled can read the table size later. Because those
 * fields are static, setItemsEnabled works on whatever the most recent addItems call built, and it
 * must not run before any addItems call.
 */
package cysalio.gui.menus;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.actions.SaveTableAction;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

/**
 * A factory for the Enclosure category menu items.
 */
public class EnclosureCategoryMenuFactory {
    /**
     * Both fields are replaced on every addItems call that gets past the empty-selection check, so
     * every menu shares the most recent item and action.
     */
    static private IMenuItem save_table_as;
    static private SaveTableAction save_action = null;

    static public void addMenuItems(Component current_comp,
                                    IMenu menu,
                                    ISelection selection) {
        boolean show = false;
        AbstractMenu amenu = new AbstractMenu(menu);

        show = addItems(current_comp, amenu, selection);
        // The IMenu variant greys out the whole menu when the preference hides the item. The popup
        // variant leaves the popup's enabled state alone.
        menu.setEnabled(show);
        if (show) {
            // Fix up the menu items.
            setItemsEnabled(amenu, selection);
        }
    }

    static public void addMenuItems(Component current_comp,
                                    IPopupMenu menu,
                                    ISelection selection) {
        boolean show = false;
        AbstractMenu amenu = new AbstractMenu(menu);

        show = addItems(current_comp, amenu, selection);
        if (show) {
            // Fix up the menu items.
            setItemsEnabled(amenu, selection);
        }
    }


    static public void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }


    static public void setMenuItemsEnabled(IPopupMenu menu,
                                           ISelection selection) {
        AbstractMenu amenu = new AbstractMenu(menu);
        setItemsEnabled(amenu, selection);
    }


    static private boolean addItems(Component current_comp,
                                    AbstractMenu menu,
                                    ISelection selection) {

        boolean show = false;
        IFrame frame = null;

        if (current_comp instanceof IFrame) {
            frame = (IFrame) current_comp;
        }
        else {
            frame = ComponentUtil.getAbstractFrameParent(current_comp);
        }
        // An empty selection returns false before the static fields are rebuilt, so they keep
        // their values from any earlier call.
        if (selection.isEmpty()) {
            Bug.warn("EnclosureCategorymenu(addItems):: selection is empty");
            return show;
        }

        save_action = new SaveTableAction(MainFrame.getInstance(),
                                          selection,
                                          "SAVE_TABLE_AS");
        save_table_as = new IMenuItem(save_action);

        // The item is built even when the preference keeps it off the menu, so setItemsEnabled can
        // still set its state.
        boolean showSave = ICommon.up.getBooleanPreference("showSaveTableFeature");

        if (showSave) {
            menu.addMenuItem(save_table_as);
            show = true;
        }
        return show;
    }


    /**
     * Update the state of the items, based on the current selection.
     */
    static public void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        if (selection == null || selection.size() < 1) {
            Bug.warn("EnclosureCategoryMenuFactory(setItemsEnabled):: selection is null or empty");
            return;
        }

        ManagedObject md = (ManagedObject) selection.get(0);
        // A locked realm disables the item whatever the table size.
        if (md.isRealmLocked()) {
            save_table_as.setEnabled(false);
        }
        else {
            // Example: a table size of 0 disables the item, and a size of 12 enables it.
            if (save_action.getTableSize() > 0) {
                save_table_as.setEnabled(true);
            }
            else {
                save_table_as.setEnabled(false);
            }
            
        }

    }


}
