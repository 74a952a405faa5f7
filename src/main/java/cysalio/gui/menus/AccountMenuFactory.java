/*
 * Follows the account category factory: both overloads wrap the menu or popup in an AbstractMenu
 * and route through addItems and setItemsEnabled. Unlike that factory, addMenuItems never changes
 * the menu's own enabled state. It only refreshes item states when addItems reports an added item.
 */
package cysalio.gui.menus;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.ISelection;

import java.awt.Component;

public class AccountMenuFactory {
	
	public static void addMenuItems(Component parent,
									IMenu menu,
									ISelection selection) {
		
		AbstractMenu abstract_menu = new AbstractMenu(menu);
		
		if (addItems(parent, abstract_menu, selection)) {
			setItemsEnabled(abstract_menu, selection);
		}
	}
	
	public static void addMenuItems(Component parent,
									IPopupMenu pop_menu,
									ISelection selection) {
		
		AbstractMenu abstract_menu = new AbstractMenu(pop_menu);
		
		if (addItems(parent, abstract_menu, selection)) {
			setItemsEnabled(abstract_menu, selection);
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

		// Resolves the owning frame: the parent when it is an IFrame, or else the frame that
		// ComponentUtil finds above it.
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
