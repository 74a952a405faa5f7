/*
 * Supplies the display data for an assigned snapshot shown in a tree, canvas or table: fixed
 * snapshot icons, a property dialog, popup items from AssignedSnapshotMenuFactory and ten table
 * columns. The header, width, class-type and row methods all fill one shared list in the same
 * column order, so index i in each result describes the same column. Popup enabling depends on a
 * class-wide flag that the popup setMenuItems call sets, so the popup should be built before
 * setMenuItemsEnabled is called on it. Several getters replace a missing value with localized
 * placeholder or default text.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.AssignedSnapshotMenuFactory;
import cysalio.gui.view.AssignedSnapshotPropertyDialog;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IDate;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * For use where a ManagedObject appears in a canvas, or tree.
 * Provides the ManagedObject with its icons, table columns, menus
 * and other visual data.
 *
 */
public class AssignedSnapshotPresenter extends AbstractPresenter {

	/**
	 * Static, so it is shared by every instance. Nothing in this class assigns it after loading,
	 * so setMenuItemsEnabled for a menu bar always passes through to the factory.
	 */
	private static boolean menu_available = true;
	/**
	 * Class-wide record of whether the last popup built by setMenuItems came out enabled. It
	 * starts true, so enabling still reaches the factory before any popup has been built.
	 */
	private static boolean popup_available = true;

	/**
	 * One list is reused by getHeaderRow, getColumnWidths, getColumnClassTypes and getRow. Each of
	 * these clears it, refills it and returns the same object, so a caller must copy or finish
	 * using one result before making the next of those calls on this instance.
	 */
	private ArrayList alist = new ArrayList();

	/**
	 * Read once, when the class loads, from the resource text under snapshot_TIMESTAMP_PATTERN.
	 */
	private static final String default_date_pattern = ICommon.resource.getText("snapshot_TIMESTAMP_PATTERN");

	public ImageIcon getLargeBaseIcon(ManagedObject managed_object, Component component) {

		return ICommon.images.SNAPSHOT_LG;
	}

	public ImageIcon getSmallBaseIcon(ManagedObject managed_object, Component component) {

		return ICommon.images.SNAPSHOT_SM;
	}

	public Component setMenuItems(Component gui_manager, IMenu menu, ISelection iselection) {
		// No menu-bar items are added for assigned snapshots; the menu is left as given and null
		// is returned.
		return null;
	}

	public PropertyDialog getPropertyDialog(ManagedObject managed_object, IFrame component) {

		// The cast throws ClassCastException if the object passed in is not an AssignedSnapshot.
		AssignedSnapshot snapshot = (AssignedSnapshot) managed_object;
		return new AssignedSnapshotPropertyDialog(component, snapshot);
	}

	public Component setMenuItems(Component gui_manager, IPopupMenu menu, ISelection iselection) {
		// The factory fills the popup first. The popup's enabled state afterwards decides both the
		// flag and the return value: a disabled popup yields null, and later setMenuItemsEnabled
		// calls on popups are skipped until an enabled popup is built again.
		AssignedSnapshotMenuFactory.addMenuItems(gui_manager, menu, iselection);

		if (menu.isEnabled()) {
			popup_available = true;
			return menu;
		}

		popup_available = false;
		return null;
	}

	public void setMenuItemsEnabled(IMenu menu, ISelection iselection) {
		if (menu_available)
			AssignedSnapshotMenuFactory.setMenuItemsEnabled(menu, iselection);
	}

	public void setMenuItemsEnabled(IPopupMenu menu, ISelection iselection) {
		if (popup_available)
			AssignedSnapshotMenuFactory.setMenuItemsEnabled(menu, iselection);
	}

	public ArrayList getHeaderRow(ManagedObject managed_object) {
		// Ten headers, in the same order as getColumnWidths, getColumnClassTypes and getRow;
		// adding or moving a column means changing all four together.
		alist.clear();
		alist.add(ICommon.resource.getText("column_SNAPSHOT_NAME"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_SIZE"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_HEALTH"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_STATUS"));
		alist.add(ICommon.resource.getText("column_INITIATOR_SNAPSHOT_OPENSESSION"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_CONSISTENCY"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_TIMESTAMP"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_SEQUENCE"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_ACCESS"));
		alist.add(ICommon.resource.getText("column_INITIATOR_SESSION_QUANTITY"));
		return alist;
	}

	public ArrayList getColumnWidths(ManagedObject managed_object) {
		alist.clear();
		// Widths are looked up in the resource by the same keys as the header texts, so each width
		// lines up with its header.
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_NAME")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_SIZE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_HEALTH")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_STATUS")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_SNAPSHOT_OPENSESSION")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_CONSISTENCY")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_TIMESTAMP")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_SEQUENCE")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_SNAPSHOT_ACCESS")));
		alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_SESSION_QUANTITY")));
		return alist;
	}

	public ArrayList getColumnClassTypes(ManagedObject managed_object) {
		alist.clear();
		// The name column holds the AssignedSnapshot object itself, not a string, and this entry
		// must match the object getRow places at index 0.
		alist.add(AssignedSnapshot.class);// TYPE_NAME
		alist.add(ISize.class);// TYPE_SIZE
		alist.add(String.class);// TYPE_HEALTH
		alist.add(String.class);// TYPE_STATUS
		alist.add(Boolean.class);// TYPE_OPENSESSION
		alist.add(String.class);// TYPE_CONSISTENCY
		alist.add(IDate.class);// TYPE_TIMESTAMP
		alist.add(String.class);// TYPE_SEQUENCE
		alist.add(String.class);// TYPE_ACCESS
		alist.add(Integer.class);// TYPE_SESSIONQTY
		return alist;
	}

	public ArrayList getRow(ManagedObject managed_object) {
		AssignedSnapshot assigned_snapshot = (AssignedSnapshot) managed_object;
		alist.clear();
		// Size, consistency, timestamp and sequence come from the underlying Snapshot. Health,
		// status, open-session state, access rights and session count come from the assigned
		// snapshot or its assigned initiator.
		alist.add(assigned_snapshot);//COLUMN_NAME
		alist.add(assigned_snapshot.getSnapshot().getSize());//COLUMN_SIZE
		alist.add(assigned_snapshot.getHealth());//COLUMN_HEALTH
		alist.add(getStatus(assigned_snapshot));//COLUMN_STATUS
		alist.add(getVolumeConnected(assigned_snapshot)); //COLUMN_OPENSESSION
		alist.add(getConsistency(assigned_snapshot.getSnapshot()));//COLUMN_CONSISTENCY
		alist.add(assigned_snapshot.getSnapshot().getTimestamp());//COLUMN_STAMP
		alist.add(getSequence(assigned_snapshot.getSnapshot()));//COLUMN_SEQUENCE
		alist.add(getAccessRights(assigned_snapshot));//COLUMN_ACCESS
		alist.add(getSessionQty(assigned_snapshot));//COLUMN_SESSIONQTY
		return alist;
	}

	public String getAccessRights(AssignedSnapshot snapshot){
		return snapshot.getAccessRights();
	}

	public Date getTimestamp(Snapshot snapshot) {
		return snapshot.getTimestamp();
	}

	public String getSequence(Snapshot snapshot) {
		Integer temp = snapshot.getSequence();
		// A null sequence shows the blank placeholder text; otherwise the number is shown as text,
		// so 7 becomes "7".
		if(temp==null) return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		return temp.toString();
	}


	public Integer getSessionQty(AssignedSnapshot snapshot) {
		return snapshot.getSessionQty();
	}

	public Boolean getVolumeConnected(AssignedSnapshot as){
		// Throws NullPointerException if the assigned snapshot returns no assigned initiator.
		return as.getAssignedInitiator().getVolumeConnected();
	}

	public String getSize(Snapshot snapshot) {
		// A null or empty best size falls back to the placeholder text.
		String size = snapshot.getSize().getBestSize();
		if(size!=null&&!size.isEmpty())
			return size;
		else
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}

	public Realm getRealm(Snapshot snapshot) {
		return snapshot.getRealm();
	}

	public String getTargetName(Snapshot snapshot) {
		String temp = snapshot.getTargetName();
		// A null or empty target name is shown as the placeholder text.
		if(temp!=null&&!temp.isEmpty())
			return temp;
		else
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
	}

	public String getAnySessionOpenDisplay(Snapshot snapshot) {
		return snapshot.getAnySessionOpenDisplay();
	}

	public String getConsistency(Snapshot snapshot) {
		String temp = snapshot.getConsistency();
		// A null consistency is shown as the localized consistency_CRASH text instead of the blank
		// placeholder that the other getters here use.
		if(temp==null ) return ICommon.resource.getText("consistency_CRASH");
		return temp;
	}
}
