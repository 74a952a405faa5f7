/*
 * Builds the account category entries for a menu bar menu or a popup menu. Both overloads wrap the
 * target in an AbstractMenu and share addItems and setItemsEnabled. addMenuItems enables the whole
 * menu only when addItems reports an added item, and disables it otherwise. setMenuItemsEnabled
 * only refreshes item states and adds nothing.
 */
package cysalio.gui.menus;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.ISelection;

import java.awt.Component;

public class AccountCategoryMenuFactory {
	
	// menu items
	private static IMenuItem add;
	private static IMenuItem remove;
	private static IMenuItem modify;
	
	public static void addMenuItems(Component parent,
									IMenu menu,
									ISelection selection) {
		
		AbstractMenu abstract_menu = new AbstractMenu(menu);
		
		// Item states are refreshed only after a successful add, so a menu with nothing added is
		// left disabled rather than refreshed.
		if (addItems(parent, abstract_menu, selection)) {
			setItemsEnabled(abstract_menu, selection);
			menu.setEnabled(true);
		} else {
			menu.setEnabled(false);
		}
	}
	
	public static void addMenuItems(Component parent,
									IPopupMenu pop_menu,
									ISelection selection) {
		
		AbstractMenu abstract_menu = new AbstractMenu(pop_menu);
		
		if (addItems(parent, abstract_menu, selection)) {
			setItemsEnabled(abstract_menu, selection);
			pop_menu.setEnabled(true);
		} else {
			pop_menu.setEnabled(false);
		}
	}

	public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
		AbstractMenu a_menu = new AbstractMenu(menu);
		setItemsEnabled(a_menu, selection);
	}
	
	public static void setMenuItemsEnabled(IPopupMenu pop_menu, ISelection selection) {
		AbstractMenu a_menu = new AbstractMenu(pop_menu);
		setItemsEnabled(a_menu, selection);
	}
	
	private static boolean addItems(Component parent,
									AbstractMenu abs_menu,
									ISelection selection) {
		
		
		IFrame abs_frame;

		// The owning frame is the parent itself when it is already an IFrame; otherwise
		// ComponentUtil looks it up from the component hierarchy.
		if (parent instanceof IFrame)
			abs_frame = (IFrame)parent;
		else
			abs_frame = ComponentUtil.getAbstractFrameParent(parent);
	
		boolean item_added = false;
	
	
		return(item_added);
	}
	
	public static void setItemsEnabled(AbstractMenu pmenu, ISelection selection) {
		
	}
}
