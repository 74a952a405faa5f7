/*
 * Supplies the icons, property dialog, menu wiring and seven-column table data for UPS objects.
 * setMenuItems lets the UPS menu factory fill a menu and stores whether it came out enabled in
 * static flags shared by all instances. setMenuItemsEnabled checks those flags before asking the
 * factory to refresh items for a selection. Most text getters replace a null or empty value with
 * the blank-value placeholder text.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ups.UPS;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.UPSMenuFactory;
import cysalio.gui.view.UPSPropertyDialog;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * UPS presenter
 */
public class UPSPresenter extends AbstractPresenter {
	/**
	 * These static flags are written by setMenuItems and read by setMenuItemsEnabled, so the menu
	 * must be built before it is refreshed.
	 */
	private static boolean menu_available = true;
	private static boolean popup_available = true;
	/**
	 * A single list is shared by the header, width, class and row methods. Each call clears and
	 * refills it, so an earlier result is lost on the next call.
	 */
	private ArrayList alist = new ArrayList();

	@Override
	public ImageIcon getLargeBaseIcon(ManagedObject mobj, Component panel) {
		return ICommon.images.UPS_LG;
	}

	@Override
	public ImageIcon getSmallBaseIcon(ManagedObject mobj, Component panel) {
		return ICommon.images.UPS_SM;
	}

	@Override
	public PropertyDialog getPropertyDialog(ManagedObject mobj, IFrame frame) {
		// The cast requires a UPS, and a new dialog is created on every call.
		UPS target = (UPS) mobj;
		return new UPSPropertyDialog(frame, target);
	}

	@Override
	public Component setMenuItems(Component parent, IMenu menu_obj,
			ISelection selection) {
		// The factory fills the menu first so that isEnabled reports the state it produced.
		UPSMenuFactory.addMenuItems(parent, menu_obj, selection);

		// modify global menu availability
		if (menu_obj.isEnabled()) {
			menu_available = true;
		} else {
			menu_available = false;
		}
		return menu_obj;
	}

	@Override
	public Component setMenuItems(Component parent, IPopupMenu popup_obj,
			ISelection selection) {
		UPSMenuFactory.addMenuItems(parent, popup_obj, selection);

		// modify global popup availability
		if (popup_obj.isEnabled()) {
			// When the popup is disabled, the method returns null instead of the popup.
			popup_available = true;
			return popup_obj;
		} else {
			popup_available = false;
		}
		return null;
	}

	public void setMenuItemsEnabled(IMenu menu_obj, ISelection selection) {
		// disable all options if disabled upon creation
		if (menu_available == false) {
			return;
		}
		UPSMenuFactory.setMenuItemsEnabled(menu_obj, selection);
	}

	public void setMenuItemsEnabled(IPopupMenu popup_obj, ISelection selection) {
		// disable all options if disabled upon creation
		if (popup_available == false) {
			return;
		}
		UPSMenuFactory.setMenuItemsEnabled(popup_obj, selection);
	}

	@Override
	public ArrayList getHeaderRow(ManagedObject mobj) {
		alist.clear();
		// These seven headers fix the column order followed by getColumnWidths,
		// getColumnClassTypes and getRow.
		alist.add(ICommon.resource.getText("column_UPS_ID_NAME"));
		alist.add(ICommon.resource.getText("column_UPS_ADMIN_STATUS"));
		alist.add(ICommon.resource.getText("column_UPS_ASSIGN_MODULE"));
		alist.add(ICommon.resource.getText("column_UPS_TIME_REMAIN"));
		alist.add(ICommon.resource.getText("column_UPS_BATTERY_REPLACE_DATE"));
		alist.add(ICommon.resource.getText("column_UPS_TEMPERATURE"));
		alist.add(ICommon.resource.getText("column_UPS_SERIAL_NUMBER"));
		return alist;
	}

	@Override
	public ArrayList getColumnWidths(ManagedObject mobj) {
		alist.clear();
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_UPS_ID_NAME")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_UPS_ADMIN_STATUS")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_UPS_ASSIGN_MODULE")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_UPS_TIME_REMAIN")));
		alist.add(new Integer(
				ICommon.resource
						.getColumnWidth("column_UPS_BATTERY_REPLACE_DATE")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_UPS_TEMPERATURE")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_UPS_SERIAL_NUMBER")));
		return alist;
	}

	@Override
	public ArrayList getColumnClassTypes(ManagedObject mobj) {
		alist.clear();
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		return alist;
	}

	@Override
	public ArrayList getRow(ManagedObject mobj) {
		UPS ups = (UPS) mobj;
		alist.clear();
		// The first cell holds the UPS object itself, and the other cells go through the helper
		// getters in header order.
		alist.add(ups);
		alist.add(getAdminStatus(ups));
		alist.add(getAssignedModule(ups));
		alist.add(getTimeRemain(ups));
		alist.add(getBatteryReplaceDate(ups));
		alist.add(getTemperature(ups));
		alist.add(getSerialNumber(ups));
		return alist;
	}

	public String getAdminStatus(UPS ups) {
		String s = ups.getAdminStatus();
		// A null or empty admin status becomes the placeholder text; any other value passes
		// through unchanged.
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public String getAssignedModule(UPS ups) {
		String s = ups.getAssignedModule();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public String getTimeRemain(UPS ups) {
		String s = ups.getTimeRemain();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public String getBatteryReplaceDate(UPS ups) {
		String s = ups.getBatteryReplaceDate();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public String getTemperature(UPS ups) {
		// The value is returned as is, with no placeholder substitution, so null or "" reaches the
		// table.
		return ups.getTemperature();
	}

	public String getSerialNumber(UPS ups) {
		String s = ups.getSerialNumber();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	/**
	 * This getter and the two after it are not used by getRow. They follow the same null-or-empty
	 * placeholder rule.
	 */
	public String getAlertState(UPS ups) {
		String s = ups.getAlertState();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public String getFirmwareVersion(UPS ups) {
		String s = ups.getFirmwareVersion();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public String getVendorName(UPS ups) {
		String s = ups.getVendorName();
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}
}
