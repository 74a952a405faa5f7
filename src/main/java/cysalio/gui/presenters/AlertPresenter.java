/*
 * Supplies the alert-specific pieces a generic presenter asks for: severity icons with an
 * acknowledged overlay, menu population through AlertMenuFactory, the property dialog, and
 * seven-column table data (headers, widths, cell classes and per-alert row values). getHeaderRow,
 * getColumnWidths, getColumnClassTypes and getRow each clear and refill the one alist instance, so
 * a returned list is only valid until the next of these calls, and their position order must stay
 * in step. The two static flags record whether the last built menu or popup ended up enabled, and
 * the setMenuItemsEnabled overloads read them, so setMenuItems is expected to run first.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.AlertMenuFactory;
import cysalio.gui.view.AlertPropertyDialog;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IDate;
import cysalio.util.ISelection;
import cysalio.util.Severity;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class AlertPresenter extends AbstractPresenter {

	/**
	 * Static, so shared by every AlertPresenter; it starts true so enabling works even before any
	 * menu has been built. Set by setMenuItems(IMenu) and read by setMenuItemsEnabled(IMenu).
	 */
	private static boolean menu_available = true;

	/**
	 * Popup counterpart of menu_available, kept separately so an empty popup does not suppress
	 * enabling of the menu bar menu.
	 */
	private static boolean popup_available = true;

	/**
	 * Reused return buffer for the table methods; a caller that keeps a result must copy it before
	 * asking for another.
	 */
	private ArrayList alist = new ArrayList();

	private SeverityIconMapper sev_mapper = SeverityIconMapper.getInstance(); 

	/**
	 * Reused by getDetails to build resource keys; setLength(0) there resets it so an earlier key
	 * never prefixes the next one.
	 */
	StringBuffer sb = new StringBuffer();

	public ImageIcon getLargeBaseIcon(ManagedObject mo, Component component) {
		Alert alert = (Alert) mo;
		Severity sev = alert.getSeverityObject();
		// An alert without a severity is drawn with the NORMAL icon instead of a null lookup.
		if (sev == null)
			sev = Severity.NORMAL;
		ImageIcon bic = sev_mapper.getLargeIcon(sev);

		// Acknowledged alerts keep their severity icon but get the acknowledge badge composited in
		// the lower right corner.
		if (alert.isAcknowledged()) {
			return ImageUtil.overlayImageIcon(component, ICommon.images.ACKNOWLEDGE_OVERLAY_LG, bic, ImageUtil.OVERLAY_LOWER_RIGHT);
		} else
			return bic;
	}

	public ImageIcon getSmallBaseIcon(ManagedObject mo, Component component) {
		Alert alert = (Alert) mo;
		Severity sev = alert.getSeverityObject();
		if (sev == null)
			sev = Severity.NORMAL;
		ImageIcon bic = sev_mapper.getSmallIcon(sev);

		if (alert.isAcknowledged()) {
			return ImageUtil.overlayImageIcon(component, ICommon.images.ACKNOWLEDGE_OVERLAY_SM, bic, ImageUtil.OVERLAY_LOWER_RIGHT);
		} else
			return bic;
	}

	public Component setMenuItems(Component e, IMenu menu, ISelection selection) {

		// this method will check for an empty menu: menu.isEnabled()
		AlertMenuFactory.addMenuItems(e, menu, selection);
		// The factory leaves the menu disabled when it added nothing; that outcome is cached for
		// setMenuItemsEnabled.
		if (menu.isEnabled()) {
			menu_available = true;
		} else {
			menu_available = false;
		}
		return menu;
	}

	public Component setMenuItems(Component e, IPopupMenu menu, ISelection selection) {

		// this method will check for an empty menu: menu.isEnabled()
		AlertMenuFactory.addMenuItems(e, menu, selection);
		// An empty popup yields null instead of the menu, so the caller has nothing to show.
		if (menu.isEnabled()) {
			popup_available = true;
			return menu;
		} else {
			popup_available = false;
			return null;
		}
	}

	public void setMenuItemsEnabled(IMenu menu, ISelection selection) {
		// Skips updating item states when the last built menu had no items.
		if (menu_available) {
			AlertMenuFactory.setMenuItemsEnabled(menu, selection);
		}
	}

	public void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
		if (popup_available) {
			AlertMenuFactory.setMenuItemsEnabled(menu, selection);
		}
	}

	public PropertyDialog getPropertyDialog(ManagedObject mo, IFrame frame) {
		Alert alert = (Alert) mo;
		return new AlertPropertyDialog(frame, alert);
	}

	public ArrayList getHeaderRow(ManagedObject base) {
		// Column order here must match getColumnWidths, getColumnClassTypes and getRow position by
		// position.
		alist.clear();
		alist.add(ICommon.resource.getText("column_ALERT_SEVERITY"));
		alist.add(ICommon.resource.getText("column_ALERT_OWNER"));
		alist.add(ICommon.resource.getText("column_ALERT_OWNER_NAME"));
		alist.add(ICommon.resource.getText("column_ALERT_DESCRIPTION"));
		alist.add(ICommon.resource.getText("column_ALERT_AUTO_CLEARED"));
		alist.add(ICommon.resource.getText("column_ALERT_ACKNOWLEDGED"));
		alist.add(ICommon.resource.getText("column_ALERT_SET_STRING"));
		return alist;
	}

	public ArrayList getColumnWidths(ManagedObject base) {
		alist.clear();
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_ALERT_SEVERITY")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_ALERT_OWNER")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_ALERT_OWNER_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_ALERT_DESCRIPTION")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_ALERT_AUTO_CLEARED")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_ALERT_ACKNOWLEDGED")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_ALERT_SET_STRING")));
		return alist;
	}

	public ArrayList getColumnClassTypes(ManagedObject base) {
		alist.clear();
		alist.add(Severity.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(Boolean.class);
		alist.add(IDate.class);
		alist.add(IDate.class);
		return alist;
	}

	public ArrayList getRow(ManagedObject base) {
		alist.clear();
		alist.add(base); // base is not shown, but passed for icon/icon overlay
		Alert alert = (Alert) base;
		// The second column prefers the alert's source name and falls back to the managed object's
		// name, or NO_DATA when the alert has none.
		String s = alert.getSourceName();
		if (s != null)
			alist.add(s);
		else {
			alist.add(this.getManagedObjectName(alert));
		}
		// The third column holds the localized owner type from getOwnerType.
		s = this.getOwnerType(alert);
		alist.add(s);
		alist.add(this.getDescription(alert));
		alist.add(this.getAutoClearable(alert));
		alist.add(alert.getAcknowledged());
		alist.add(alert.getTimestamp());

		return alist;
	}

	public String getManagedObjectName(Alert alert) {
		String moName;
		// A null managed object gives PresentationConstants.NO_DATA instead of a null cell.
		if (alert.getManagedObject() == null) {
			moName = PresentationConstants.NO_DATA;
		} else {
			moName = alert.getManagedObject().getName();
		}

		return moName;
	}

	public String getAlertType(Alert alert) {
		String s = alert.getAlertType();
		// A null or empty type is replaced by the shared blank-value placeholder text; several
		// getters below follow the same rule.
		if (s == null || s.equals(""))
			s = ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return s;
	}

	public String getDescription(Alert alert) {
		String s = alert.getLocalizedDescription();
		if (s == null || s.equals(""))
			s = ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return s;
	}

	public String getOwnerId(Alert alert) {
		String s = alert.getOwnerId();
		return s;
	}

	public String getDetails(Alert alert) {
		String s = alert.getAlertType();
		// The key is the alert type plus "_DETAILS", e.g. type "X" looks up "X_DETAILS"; a null
		// type appends "null" under StringBuffer rules, giving "null_DETAILS".
		sb.setLength(0);
		sb.append(s);
		sb.append("_DETAILS");
		// Any exception from the lookup yields an empty string instead of propagating.
		try {
			s = ICommon.alert_resource.getText(sb.toString());
		} catch (Exception e) {
			s = "";
		}
		return s;
	}

	public String getOwnerType(Alert alert) {
		String rawDisplay = alert.getOwnerType();
		// A null owner type is logged as a warning and shown as an empty string.
		if (rawDisplay == null) {
			Bug.warn("Alert(getOwnerTypeDisplay):: owner type is null");
			return "";
		} else if (rawDisplay.equalsIgnoreCase("Disk")) {
			return ICommon.resource.getText("sourceType_DISK");
		} else if (rawDisplay.equalsIgnoreCase("Slot")) {
			return ICommon.resource.getText("sourceType_SLOT");
		} else if (rawDisplay.equalsIgnoreCase("Flintstone")) {
			return ICommon.resource.getText("sourceType_CONTROLLER");
		} else if (rawDisplay.equalsIgnoreCase("DiskController")) {
			return ICommon.resource.getText("sourceType_DISK_CONTROLLER");
		} else if (rawDisplay.equalsIgnoreCase("Enclosure")) {
			return ICommon.resource.getText("sourceType_ENCLOSURE");
		} else if (rawDisplay.equalsIgnoreCase("ModuleSlot")) {
			return ICommon.resource.getText("sourceType_MODULE");
		} else if (rawDisplay.equalsIgnoreCase("SP")) {
			return ICommon.resource.getText("sourceType_MODULE");
		} else if (rawDisplay.equalsIgnoreCase("Interface")) {
			return ICommon.resource.getText("sourceType_INTERFACE");
		} else if (rawDisplay.equalsIgnoreCase("OT_Isns")) {
			return ICommon.resource.getText("sourceType_ISNS");
		} else if (rawDisplay.equalsIgnoreCase("Snapshot")) {
			return ICommon.resource.getText("sourceType_SNAPSHOT");
		} else if (rawDisplay.equalsIgnoreCase("System")) {
			return ICommon.resource.getText("sourceType_SYSTEM");
		} else if (rawDisplay.equalsIgnoreCase("Volume")) {
			return ICommon.resource.getText("sourceType_VOLUME");
		} else if (rawDisplay.equalsIgnoreCase("Replication")) {
			return ICommon.resource.getText("sourceType_REPLICATION");
		} else if (rawDisplay.equalsIgnoreCase("Logical")) {
			return ICommon.resource.getText("sourceType_VIRTUAL_DISK");
		} else if (rawDisplay.equalsIgnoreCase("IscsiArrayExpansion")) {
			return ICommon.resource.getText("sourceType_EXPANSIONSHELF");
		} else if (rawDisplay.equalsIgnoreCase("IscsiDisk")) {
			return ICommon.resource.getText("sourceType_ISCSI_DISK");
		} else {
			// Unknown owner types are shown raw, and logged only when i18n debugging is on.
			if (Bug.DEBUGI18N) {
				Bug.i18n("Alert(getOwnerTypeDisplay) resource " + rawDisplay + " is not found.");
			}
			return rawDisplay;
		}

	}

	public Boolean getAutoClearable(Alert alert) {
		// Maps the primitive flag onto the shared IConstants Boolean constants for the table's
		// Boolean column.
		return (alert.isAutoClearable()) ? IConstants.TRUE : IConstants.FALSE;
	}

	public String getAutoClearString(Alert alert) {
		String s = alert.getAutoClearString();
		if (s == null || s.equals(""))
			s = ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return s;
	}

	public String getTimestamp(Alert alert) {
		String s = alert.getTimestampString();
		if (s == null || s.equals(""))
			s = ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return s;
	}

	public String getAcknowledged(Alert alert) {
		// Same placeholder fallback as getTimestamp and getAutoClearString, so blank
		// acknowledgement text never shows as an empty cell.
		String s = alert.getAcknowledgedString();
		if (s == null || s.equals(""))
			s = ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return s;
	}
}
