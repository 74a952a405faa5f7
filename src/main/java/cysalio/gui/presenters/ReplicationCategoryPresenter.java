/*
 * Describes how the replication category node appears in the GUI: a fixed folder icon for both
 * sizes, always expandable, with menus built by its own menu factory. Menu building records in
 * static flags whether the result came out enabled, and the enabling calls consult those flags.
 * setMenuItems must therefore run before setMenuItemsEnabled for the flag to reflect the current
 * menu; both flags start true.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.replication.ReplicationCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.ReplicationCategoryMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.ImageIcon;

public class ReplicationCategoryPresenter extends AbstractPresenter
{
	private static boolean menu_available = true;
	private static boolean popup_available = true;
	
	public boolean isExpandable()
	{
		return true;
	}
	
	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component comp)
	{
		return ICommon.images.REPLICATION_LG_FOLDER;        
	}
	
	public ImageIcon getSmallBaseIcon(ManagedObject mo, Component comp)
	{
		return ICommon.images.REPLICATION_SM_FOLDER;
	}
	
	public Component setMenuItems( Component comp, IMenu iMenu, ISelection selection )
	{
		ReplicationCategoryMenuFactory.addMenuItems( comp, iMenu, selection );
		if(iMenu.isEnabled()){
		    menu_available = true;
		}else{
		    menu_available = false;
		}
		return iMenu;
	}
	
	/**
	 * A disabled popup returns null so that nothing is shown, and the flag keeps later enabling
	 * calls from touching it.
	 */
	public Component setMenuItems( Component comp, IPopupMenu iPopupMenu, ISelection selection )
	{
		ReplicationCategoryMenuFactory.addMenuItems( comp, iPopupMenu, selection );
		if(iPopupMenu.isEnabled())
		{
		    popup_available = true;
		}else{
		    popup_available = false;
		    return null;
		}
		return iPopupMenu;
	}
	
	public void setMenuItemsEnabled( IMenu iMenu, ISelection selection )
	{
		if(menu_available)ReplicationCategoryMenuFactory.setMenuItemsEnabled( iMenu, selection );
	}
	
	public void setMenuItemsEnabled( IPopupMenu iPopupMenu, ISelection selection )
	{
		if(popup_available)ReplicationCategoryMenuFactory.setMenuItemsEnabled( iPopupMenu, selection );
	}
	
	/**
	 * A null or empty total shows the blank placeholder; otherwise the category's own text is
	 * returned unchanged.
	 */
	public String getTotalReplications(ReplicationCategory iscsiCat)
	{		
		String trt = iscsiCat.getTotalReplications();
		
		if(trt == null || trt.equals(""))
		    return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		else
		    return trt;
	}
}
