/*
 * Presents assigned initiators: it opens AssignedInitiatorPropertyDialog, populates menus through
 * AssignedInitiatorMenuFactory, and builds eight table columns, reusing inherited helpers for
 * access rights, ID, connected volume and authentication. getHeaderRow picks generic,
 * vsadmin-specific or default labels for the alias and name columns from the base object and its
 * realm's user role. The table methods clear and refill alist on each call, so a result is
 * overwritten by the next call and the four lists must keep the same column order. Static flags
 * cache whether the last built menu or popup had items, and setMenuItemsEnabled relies on them.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.AssignedInitiatorMenuFactory;
import cysalio.gui.view.AssignedInitiatorPropertyDialog;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

public class AssignedInitiatorPresenter extends InitiatorPresenter {

	/**
	 * Static and private to this class, so shared by all AssignedInitiatorPresenter instances and
	 * separate from flags in other presenters.
	 */
	private static boolean menu_available = true;

	private static boolean popup_available = true;

	private ArrayList alist = new ArrayList();

	public PropertyDialog getPropertyDialog(ManagedObject mo, IFrame frame) {
		AssignedInitiator assignedInit = (AssignedInitiator) mo;
		return new AssignedInitiatorPropertyDialog(frame, assignedInit);
	}

	/**
	 * Returns null, giving no path to follow on double-click.
	 */
	public ManagedPath getDoubleClickPath(ManagedObject mo) {
		return null;
	}

	public Component setMenuItems(Component caller, IMenu menu, ISelection selection) {

		// this method will check for an empty menu: menu.isEnabled()
		AssignedInitiatorMenuFactory.addMenuItems(caller, menu, selection);
		if (menu.isEnabled()) {
			menu_available = true;
		} else {
			menu_available = false;
		}
		return menu;
	}

	public Component setMenuItems(Component caller, IPopupMenu menu, ISelection selection) {

		// this method will check for an empty menu: menu.isEnabled()
		AssignedInitiatorMenuFactory.addMenuItems(caller, menu, selection);
		// An empty popup returns null and blocks later enabling through popup_available.
		if (menu.isEnabled()) {
			popup_available = true;
			return menu;

		} else {
			popup_available = false;
			return null;
		}
	}

	public void setMenuItemsEnabled(IMenu menu, ISelection selection) {
		// Item states are refreshed only when the last built menu was non-empty.
		if (menu_available) {
			AssignedInitiatorMenuFactory.setMenuItemsEnabled(menu, selection);
		}
	}

	public void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
		if (popup_available) {
			AssignedInitiatorMenuFactory.setMenuItemsEnabled(menu, selection);
		}
	}

	public ArrayList getHeaderRow(ManagedObject base) {
		String initiatorAlias = ICommon.resource.getText("column_INITIATOR_ALIAS_NAME");
		String initiatorName = ICommon.resource.getText("column_INITIATOR_NAME");
		// A null base selects the generic _GEN labels; otherwise the realm's role decides, with
		// "vsadmin" getting the _VS wording and any other role the default labels. Only the alias
		// and name columns vary.
		if (base == null) {
			initiatorAlias = ICommon.resource.getText("column_INITIATOR_ALIAS_NAME_GEN");
			initiatorName = ICommon.resource.getText("column_INITIATOR_NAME_GEN");
		} else if (base.getRealm().getUserRoleValue().equals("vsadmin")) {
			initiatorAlias = ICommon.resource.getText("column_INITIATOR_ALIAS_NAME_VS");
			initiatorName = ICommon.resource.getText("column_INITIATOR_NAME_VS");
		}
		alist.clear();
		alist.add(initiatorAlias);
		alist.add(ICommon.resource.getText("column_INITIATOR_ACCESS_NAME"));
		alist.add(ICommon.resource.getText("column_INITIATOR_OBJECT_NAME"));
		alist.add(ICommon.resource.getText("column_INITIATOR_OBJECT_TYPE"));
		alist.add(ICommon.resource.getText("column_INITIATOR_CONNECTED_NAME"));
		alist.add(initiatorName);
		alist.add(ICommon.resource.getText("column_INITIATOR_AUTHENTICATION"));
		alist.add(ICommon.resource.getText("column_INITIATOR_SESSION_QUANTITY"));

		return alist;
	}

	public ArrayList getColumnWidths(ManagedObject base) {
		alist.clear();
		// Widths use the default keys, even when getHeaderRow chose _GEN or _VS labels.
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_ALIAS_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_OBJECT_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_OBJECT_TYPE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_CONNECTED_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_AUTHENTICATION")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_SESSION_QUANTITY")));

		return alist;
	}

	public ArrayList getColumnClassTypes(ManagedObject base) {
		alist.clear();
		// The first column carries the assigned initiator object itself, matching getRow.
		alist.add(Initiator.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(Boolean.class);
		alist.add(String.class);
		alist.add(String.class);
		alist.add(Integer.class);
		return alist;
	}

	public ArrayList getRow(ManagedObject base) {
		AssignedInitiator init = (AssignedInitiator) base;
		alist.clear();
		alist.add(init);
		alist.add(this.getAccessRights(init)); // Access
		alist.add(this.getMOName(init)); // MO Name
		alist.add(this.getMOType(init)); // MO Type
		alist.add(this.getVolumeConnected(init)); // Volume (Connected) Name
		alist.add(this.getId(init)); // IQN Name
		// Authentication is read from the underlying Initiator, not from the assignment.
		alist.add(this.getAuthentication(init.getInitiator()));
		alist.add(this.getSessionQty(init));
		return alist;
	}

	public String getMOName(AssignedInitiator init) {
		// Returned as is with no placeholder, so a null name stays null, unlike getMOType.
		String moName = init.getMOName();
		return moName;
	}

	public String getMOType(AssignedInitiator init) {
		String type = init.getMOTypeString();
		if (type == null || type.equals(""))
			type = ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return type;
	}

	public String getSessionState(AssignedInitiator init) {
		String sessionState = init.getSessionState();
		if (sessionState == null || sessionState.equals(""))
			sessionState = ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return sessionState;
	}

	/**
	 * Passes the quantity through unchanged for the Integer column.
	 */
	public Integer getSessionQty(AssignedInitiator init) {
		return init.getSessionQty();
	}
}
