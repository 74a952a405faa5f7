/*
 * Builds a menu whose only possible entry is save-table for a snapshot category selection. The
 * entry appears only when the showSaveTableFeature preference is true, and it is enabled from the
 * table size that the save action reports. addItems stores the action and item in static fields
 * that setItemsEnabled reads later, so a build must come first.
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

public class SnapshotCategoryMenuFactory
{
	private static IMenuItem save_table_as;
	private static SaveTableAction save_action = null;
	
	public static void addMenuItems( Component source_comp, IMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		boolean menu_added = addItems(source_comp, am, selection);
		
		// With the preference off, nothing is added, so the whole menu is disabled and enabling is
		// skipped.
		m.setEnabled(menu_added);
		if(menu_added) { setItemsEnabled(am, selection); }
	}
	
	public static void addMenuItems( Component source_comp, IPopupMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		boolean popup_added = addItems(source_comp, am, selection);
		
		m.setEnabled(popup_added);
		if(popup_added) { setItemsEnabled(am, selection); }
	}
	
	public static void setMenuItemsEnabled( IMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		setItemsEnabled( am, selection);
	}
	
	public static void setMenuItemsEnabled( IPopupMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		setItemsEnabled( am, selection);
	}
	
	private static boolean addItems( Component source_comp, AbstractMenu am, ISelection selection )
	{
		IFrame parent = null;
		if( !(source_comp instanceof IFrame)) { parent = ComponentUtil.getAbstractFrameParent(source_comp); }
		else {parent = (IFrame) source_comp; }
		
		// The action is kept as well as the item because setItemsEnabled asks it for the table
		// size.
		save_action = new SaveTableAction(MainFrame.getInstance(), selection, "SAVE_TABLE_AS" );
		save_table_as = new IMenuItem( save_action );
		
		boolean menu_added = false;
		// An empty selection is only logged here; the item can still be added, and setItemsEnabled
		// later returns early without touching it.
		if( selection.isEmpty() ) { Bug.warn("SnapshotCategoryMenuFactory(setItemsEnabled):: selection is empty"); }
		
		if(ICommon.up.getBooleanPreference("showSaveTableFeature")) { am.addMenuItem( save_table_as ); menu_added = true; }
		return(menu_added);
	}
	
	public static void setItemsEnabled( AbstractMenu am, ISelection selection)
	{
		ManagedObject mo;
        
		if( selection == null ) { Bug.warn("SnapshotCategoryMenuFactory(setItemsEnabled):: selection is null"); return; }
		if( selection.size() < 1 )  { Bug.warn("SnapshotCategoryMenuFactory(setItemsEnabled):: selection is empty"); return; }
		mo = selection.get(0);
		
		if( mo.isRealmLocked() )
		{
			save_table_as.setEnabled(false);
		} else
		{
			// The entry is enabled only for a non-empty table. For example, a size of 0 disables
			// it and a size of 3 enables it.
			int size = save_action.getTableSize();
			if( size > 0 ) { save_table_as.setEnabled(true); }
			else { save_table_as.setEnabled(false); }
		}
	}	
}
