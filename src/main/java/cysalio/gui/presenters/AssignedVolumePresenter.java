/*
 * Supplies display data for a volume as assigned to an initiator: volume icons, a property dialog,
 * menu-bar and popup items from AssignedVolumeMenuFactory, and eight table columns. getRow mixes
 * values from the assigned volume with values from its parent Volume. The header, width,
 * class-type and row methods share one list and fill it in the same column order. Two class-wide
 * flags record whether the last menu bar or popup built came out enabled, and setMenuItemsEnabled
 * checks them, so menus must be built before enabling is refreshed. Text getters replace null or
 * empty values with a placeholder, and getMode maps raw mode strings to localized text.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.AssignedVolumeMenuFactory;
import cysalio.gui.view.AssignedVolumePropertyDialog;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * For use where a ManagedObject appears in a canvas, or tree.
 * Provides the ManagedObject with its icons, table columns, menus
 * and other visual data.
 *
 */
public class AssignedVolumePresenter extends AbstractPresenter {

	/**
	 * Static and shared by all instances; set by the menu-bar setMenuItems from the built menu's
	 * enabled state.
	 */
	private static boolean menu_available = true;
	/**
	 * Static popup counterpart of menu_available. It starts true, so enabling reaches the factory
	 * before any popup has been built.
	 */
	private static boolean popup_available = true;

	/**
	 * Shared result list: each table method clears it and returns the same object, so an earlier
	 * result is overwritten by the next call.
	 */
	private ArrayList alist = new ArrayList();

	public ImageIcon getLargeBaseIcon(ManagedObject managed_object, Component component) {
		return ICommon.images.VOLUME_LG;
	}

	public ImageIcon getSmallBaseIcon(ManagedObject managed_object, Component component) {
		return ICommon.images.VOLUME_SM;
	}

	public PropertyDialog getPropertyDialog(ManagedObject managed_object, IFrame component) {

		AssignedVolume volume = (AssignedVolume) managed_object;
		volume.getVolume();

		return new AssignedVolumePropertyDialog(component, volume);
	}

	public Component setMenuItems(Component gui_manager, IMenu menu, ISelection iselection) {
		// The flag tracks whether the factory left the menu enabled, which decides whether later
		// setMenuItemsEnabled calls reach the factory.
		AssignedVolumeMenuFactory.addMenuItems(gui_manager, menu, iselection);

		if (menu.isEnabled())
			menu_available = true;
		else
			menu_available = false;
		// The menu bar is returned even when it is disabled, while the popup variant returns null
		// in that case.
		return menu;
	}

	public Component setMenuItems(Component gui_manager, IPopupMenu menu, ISelection iselection) {
		// A disabled popup returns null and turns off later popup enabling until an enabled popup
		// is built again.
		AssignedVolumeMenuFactory.addMenuItems(gui_manager, menu, iselection);

		if (menu.isEnabled()) {
			popup_available = true;
			return menu;
		}

		popup_available = false;
		return null;
	}

	public void setMenuItemsEnabled(IMenu menu, ISelection iselection) {
		if (menu_available)
			AssignedVolumeMenuFactory.setMenuItemsEnabled(menu, iselection);
	}

	public void setMenuItemsEnabled(IPopupMenu menu, ISelection iselection) {
		if (popup_available)
			AssignedVolumeMenuFactory.setMenuItemsEnabled(menu, iselection);
	}

	public ArrayList getHeaderRow(ManagedObject managed_object) {
		alist.clear();
		// Eight headers, in the same order as the widths, class types and row values; all four
		// methods must change together.
		alist.add(ICommon.resource.getText("column_VOLUME_NAME"));
		alist.add(ICommon.resource.getText("column_VOLUME_SIZE"));
		alist.add(ICommon.resource.getText("column_VOLUME_HEALTH"));
		alist.add(ICommon.resource.getText("column_VOLUME_STATUS"));
		alist.add(ICommon.resource.getText("column_VOLUME_POLICY"));
		alist.add(ICommon.resource.getText("column_INITIATOR_ACCESS_NAME"));
		alist.add(ICommon.resource.getText("column_INITIATOR_VOLUME_OPENSESSION"));
		alist.add(ICommon.resource.getText("column_INITIATOR_SESSION_QUANTITY"));
		return alist;
	}

	public ArrayList getColumnWidths(ManagedObject managed_object) {
		alist.clear();
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_SIZE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_HEALTH")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_STATUS")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_POLICY")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_VOLUME_OPENSESSION")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_SESSION_QUANTITY")));
		return alist;
	}

	public ArrayList getColumnClassTypes(ManagedObject managed_object) {
		alist.clear();
		// The name column holds the AssignedVolume object itself, matching index 0 of getRow.
		alist.add(AssignedVolume.class);// TYPE_NAME
		alist.add(String.class);// TYPE_SIZE
		alist.add(String.class);// TYPE_HEALTH
		alist.add(String.class);// TYPE_STATUS
		alist.add(String.class);// TYPE_POLICY
		alist.add(String.class);// TYPE_ACCESS
		alist.add(Boolean.class);// TYPE_OPENSESSIONS
		alist.add(Integer.class);// TYPE_SESSIONQTY
		return alist;
	}

	public ArrayList getRow(ManagedObject managed_object) {
		AssignedVolume volume = (AssignedVolume) managed_object;
		// Size, health, status and policy come from the parent Volume; name, access rights,
		// open-session state and session count come from the assigned volume or its assigned
		// initiator.
		Volume parent = volume.getVolume();
		alist.clear();
		alist.add(volume);//COLUMN_NAME
		alist.add(parent.getSize());//COLUMN_SIZE
		alist.add(parent.getHealth());//COLUMN_HEALTH
		alist.add(getStatus(parent));//COLUMN_STATUS
		alist.add(parent.getLocalizedPolicy());//COLUMN_POLICY
		alist.add(volume.getAccessRights());//COLUMN_ACCESS
		alist.add(getVolumeConnected(volume));//COLUMN_OPEN_SESSIONS
		alist.add(volume.getSessionQty());//COLUMN_SESSIONQTY
		return alist;
	}

	public String getAccessRights(AssignedVolume volume){
		// Reads access rights from the assigned initiator, while getRow takes them from the
		// assigned volume itself.
		return volume.getAssignedInitiator().getAccessRights();
	}

	public Boolean getVolumeConnected(AssignedVolume volume){
		// Throws NullPointerException if the volume returns no assigned initiator.
		return volume.getAssignedInitiator().getVolumeConnected();
	}

	public String getMode(AssignedVolume volume){
		String mode = volume.getMode();
		// Only the exact strings "Promoted" and "Replica" are recognized; anything else, including
		// null, is shown as the promoted text. These texts come from task_resource rather than
		// resource.
		if ("Promoted".equals(mode)) {
			mode = ICommon.task_resource.getText("volume_MODE_PROMOTED");
		} else if ("Replica".equals(mode)) {
			mode = ICommon.task_resource.getText("volume_MODE_REPLICA");
		} else {
			mode = ICommon.task_resource.getText("volume_MODE_PROMOTED");
		}
		return mode;
	}
	
	public String getAssignedInitiatorName(AssignedVolume volume){
		String temp = volume.getAssignedInitiator().getName();
		// A null or empty initiator name is shown as the placeholder text.
		if(temp!=null&&!temp.isEmpty())
			return temp;
		else
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}

	public String getAccessKey(AssignedVolume volume){
		// A null or empty access key is shown as the placeholder text.
		String temp = volume.getAccessKey();
		if(temp!=null&&!temp.isEmpty())
			return temp;
		else
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}
}
