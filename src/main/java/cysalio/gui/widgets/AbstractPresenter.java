/*
 * Supplies the icons, menus, table columns and localized status text that the GUI shows for a
 * managed object. Subclasses must provide the base icons. The other hooks return null, false or
 * true by default, which callers take as "use the default behaviour". getSmallIcon and
 * getLargeIcon decorate the subclass icon with an alert overlay picked by getAlertOverlayIcon.
 * getStatus turns the object's raw status string into resource text.
 */
package cysalio.gui.widgets;

import cysalio.be.Common;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public abstract class AbstractPresenter {

	/**
	 * Subclasses return the plain icon here; getLargeIcon and getSmallIcon add any alert overlay
	 * on top of it.
	 */
	public abstract ImageIcon getLargeBaseIcon(ManagedObject mo, Component comp);

	public abstract ImageIcon getSmallBaseIcon(ManagedObject mo, Component comp);

	/**
	 * Returns null unless a subclass overrides it to supply a path for a double-click.
	 */
	public ManagedPath getDoubleClickPath(ManagedObject mo) {
		return null;
	}

	/**
	 * Returns null unless a subclass builds a property dialog for the object.
	 */
	public PropertyDialog getPropertyDialog(ManagedObject mo, IFrame frame) {
		return null;
	}

	public boolean supportsMenu() {
		return true;
	}

	/**
	 * Returns null unless a subclass overrides it to fill the menu for the current selection.
	 */
	public Component setMenuItems(Component comp, IMenu menu, ISelection sel) {
		return null;
	}

	public Component setMenuItems(Component comp, IPopupMenu menu, ISelection sel) {
		return null;
	}

	/**
	 * These package-private hooks do nothing by default; subclasses in this package may override
	 * them to enable or disable items for a selection.
	 */
	void setMenuItemsEnabled(IMenu menu, ISelection sel) {
	}

	void setMenuItemsEnabled(IPopupMenu menu, ISelection sel) {
	}


	//Returns null for default header
	public ArrayList getHeaderRow(ManagedObject mo) {
		return null;
	}

	//Returns null for default header widths
	public ArrayList getColumnWidths(ManagedObject mo) {
		return null;
	}

	/**
	 * Returns null unless a subclass supplies column classes.
	 */
	public ArrayList getColumnClassTypes(ManagedObject mo) {
		return null;
	}

	//Returns null for default row
	public ArrayList getRow(ManagedObject mo) {
		return null;
	}

	/**
	 * Presenters are not expandable unless a subclass returns true.
	 */
	public boolean isExpandable() {
		return false;
	}


	/**
	 * For an alert of MAJOR severity, the ERROR overlay is drawn over the small base icon through
	 * ImageUtil.overlayImageIcon, and a new icon is returned.
	 */
	public ImageIcon getSmallIcon(ManagedObject mo, Component comp) {

		ImageIcon base_icon = getSmallBaseIcon(mo, comp);

		// Objects with no alert, or with severity ALERT_OK, keep the base icon unchanged.
		if (!mo.hasAlert() || mo.getAlertSeverity() == ManagedObject.ALERT_OK)
			return base_icon;

		ImageIcon alert_overlay = getAlertOverlayIcon(mo);
		// A severity other than critical, major or minor gives no overlay; the base icon is
		// returned, with a warning only in debug mode.
		if (alert_overlay == null) {
			if (Bug.DEBUGWARN) {
				Bug.warn("alert icon is null for " + mo.getName());
			}
			return base_icon;
		}

		ImageIcon over_base_icon = ImageUtil.overlayImageIcon(comp, alert_overlay, base_icon);
		return over_base_icon;
	}

	/**
	 * Works like getSmallIcon but starts from the large base icon; the overlay images are the same
	 * _SM ones in both methods.
	 */
	public ImageIcon getLargeIcon(ManagedObject mo, Component comp) {

		ImageIcon base_icon = getLargeBaseIcon(mo, comp);

		if (!mo.hasAlert() || mo.getAlertSeverity() == ManagedObject.ALERT_OK)
			return base_icon;

		ImageIcon alert_overlay = getAlertOverlayIcon(mo);
		if (alert_overlay == null) {
			if (Bug.DEBUGWARN) {
				Bug.warn("alert icon is null for " + mo.getName());
			}
			return base_icon;
		}

		ImageIcon over_base_icon = ImageUtil.overlayImageIcon(comp, alert_overlay, base_icon);

		return over_base_icon;
	}

	/**
	 * Matching ignores case and compares whole strings, so "HEALTHY" and "initialized" both give
	 * status_HEALTHY and "Offlining" gives status_OFFLINE; a null status gives status_UNKNOWN.
	 */
	public String getStatus(ManagedObject mo) {
		String status = mo.getStatus();
		if (status == null)
			return Common.resource.getText("status_UNKNOWN");
		else if (status.equalsIgnoreCase("Healthy"))
			return Common.resource.getText("status_HEALTHY");
		else if (status.equalsIgnoreCase("INITIALIZED"))
			return Common.resource.getText("status_HEALTHY");
		else if (status.equalsIgnoreCase("Offline"))
			return Common.resource.getText("status_OFFLINE");
		else if (status.equalsIgnoreCase("Offlining"))
			return Common.resource.getText("status_OFFLINE");
		else if (status.equalsIgnoreCase("Online"))
			return Common.resource.getText("status_ONLINE");
		else if (status.equalsIgnoreCase("Degraded"))
			return Common.resource.getText("status_DEGRADED");
		else if (status.equalsIgnoreCase("failed"))
			return Common.resource.getText("status_FAILED");
		else if (status.equalsIgnoreCase("sync"))
			return Common.resource.getText("status_SYNC");
		else if (status.equalsIgnoreCase("Paused"))
			return Common.resource.getText("status_PAUSED");
		else if (status.equalsIgnoreCase("stopped"))
			return Common.resource.getText("status_STOPPED");

		else if (status.equalsIgnoreCase("TERMINATING"))
			return Common.resource.getText("status_TERMINATING");

		else if (status.equalsIgnoreCase("Terminated"))
			return Common.resource.getText("status_TERMINATED");

		else if (status.equalsIgnoreCase("ShuttingDown")) //$NON-NLS-1$
			return Common.resource.getText("status_SHUTTINGDOWN");
		else if (status.equalsIgnoreCase("Shutdown")) //$NON-NLS-1$
			return Common.resource.getText("status_SHUTDOWN");

		else if (status.equalsIgnoreCase("RollbackSource")) //$NON-NLS-1$
			return Common.resource.getText("status_ROLLBACK_SRC");
		else if (status.equalsIgnoreCase("SnapRollback")) //$NON-NLS-1$
			return Common.resource.getText("status_ROLLBACK");

		else if (status.equalsIgnoreCase("Suspended")) //$NON-NLS-1$
			return Common.resource.getText("status_SUSPENDED");

		else if (status.equalsIgnoreCase("Detached")) //$NON-NLS-1$
			return Common.resource.getText("status_DETATCHED");

		else if (status.equalsIgnoreCase("New")) //$NON-NLS-1$
			return Common.resource.getText("status_NEW");

		else if (status.equalsIgnoreCase("INITIALIZING")) //$NON-NLS-1$
			return Common.resource.getText("status_INITIALIZING");

		else if (status.equalsIgnoreCase("Disconnected")) //$NON-NLS-1$
			return Common.resource.getText("status_DISCONNECTED");

		else if (status.equalsIgnoreCase("NotConnected")) //$NON-NLS-1$
			return Common.resource.getText("status_NOT_CONNECTED");

		else if (status.equalsIgnoreCase("Rebuilding")) //$NON-NLS-1$
			return Common.resource.getText("status_REBUILDING");

		else if (status.equalsIgnoreCase("Formatting")) //$NON-NLS-1$
			return Common.resource.getText("status_FORMATTING");


		else {
			// A status that matches no entry is reported only when i18n debugging is on, and then
			// shown as unknown.
			if (Bug.DEBUGI18N) {
				Bug.i18n("MO: Missing Resource or command string: " + status + " for " + mo.getName());
			}
			return Common.resource.getText("status_UNKNOWN");
		}
	}

	/**
	 * Maps critical, major and minor to the fatal, error and warning small overlays; every other
	 * severity gives null, which the icon methods treat as "no overlay".
	 */
	private ImageIcon getAlertOverlayIcon(ManagedObject mo) {

		int sev = mo.getAlertSeverity();
		if (sev == ManagedObject.ALERT_CRITICAL)
			return ICommon.images.FATAL_ALERT_OVERLAY_SM;
		else if (sev == ManagedObject.ALERT_MAJOR)
			return ICommon.images.ERROR_ALERT_OVERLAY_SM;
		else if (sev == ManagedObject.ALERT_MINOR)
			return ICommon.images.WARNING_ALERT_OVERLAY_SM;
		else
			return null;

	}

}
