/*
 * Builds the UPS menu for a non-empty selection and enables its three entries. addItems creates
 * the add, map and delete items into static fields, appending add only with the new-UPS ACL
 * permission and the other two always. setItemsEnabled then enables all three only for a single
 * selection in an unlocked realm. The enable methods act on the latest build's items, so a build
 * must have run first.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.upstasks.AddUPSAction;
import cysalio.gui.upstasks.DeleteUPSAction;
import cysalio.gui.upstasks.MapUPSAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;

public class UPSMenuFactory
{
	private static IMenuItem add;
	private static IMenuItem mapping;
	private static IMenuItem delete;
	
	public static void addMenuItems( Component source_comp, IMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		// Enabling runs only when entries were added. The menu's own enabled state is left
		// unchanged.
		if(addItems(source_comp, am, selection)) {setItemsEnabled(am, selection); }		
	}
	
	public static void addMenuItems( Component source_comp, IPopupMenu m, ISelection selection )
	{
		AbstractMenu am = new AbstractMenu( m );
		if(addItems(source_comp, am, selection)) {setItemsEnabled(am, selection); }		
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
		boolean menu_added = false;
		
		// An empty selection builds nothing and returns false, leaving any earlier build's items
		// in the static fields.
		if( !selection.isEmpty() ) 
		{
			ManagedObject mo = selection.elementAt(0);
			String dns_name = mo.getDnsName();
			
			add = new IMenuItem(new AddUPSAction(parent, selection));
			mapping = new IMenuItem(new MapUPSAction(parent, selection));
			delete = new IMenuItem(new DeleteUPSAction(parent, selection));
			
			// The permission is checked against the DNS name of the first selected object.
			if( ACLPermissions.getInstance().hasPermission( ACLCommandStrings.MENU_NEW_UPS, dns_name ) )
				{
				menu_added = true;  am.addMenuItem( add ); 
				} else { Bug.acl("Add Ups - no access permissions"); }
			
			// Map and delete carry no permission check, so any non-empty selection returns true.
			am.addMenuItem(mapping);
			am.addMenuItem(delete);
			menu_added = true;
		}
		return( menu_added );
	}
	
	public static void setItemsEnabled( AbstractMenu am, ISelection selection)
	{
		ManagedObject mo;
        
		if( selection == null ) { Bug.warn("UPSMenuFactory(setItemsEnabled):: selection is null"); return; }
		int size = selection.size();
		if( size < 1 ) { Bug.warn("UPSMenuFactory(setItemsEnabled):: selection is empty"); return; }
		mo = selection.get(0);
		
		// A locked realm disables all three entries regardless of selection size.
		if( mo.isRealmLocked() )
		{
			add.setEnabled(false);
			mapping.setEnabled(false);
			delete.setEnabled(false);
		} else
		{
			// For example, selecting two UPS entries greys out add, map and delete, while
			// selecting one enables all three.
			if( size > 1 ) {
				add.setEnabled(false);
				mapping.setEnabled(false);
				delete.setEnabled(false);
			}
			else {
				add.setEnabled(true);
			    mapping.setEnabled(true);
			    delete.setEnabled(true);
			}
		}
	}
}
