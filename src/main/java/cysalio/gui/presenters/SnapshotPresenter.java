/*
 * Supplies the icons, navigation path, menu wiring and table columns that the GUI uses to show
 * snapshot objects. The two setMenuItems overloads let the menu factory fill a menu and then store
 * whether the result is enabled in class-wide flags. The matching setMenuItemsEnabled overloads
 * read those flags later, so a menu must be built through setMenuItems before its items are
 * refreshed. The header, width, class and row methods all describe the same nine columns in the
 * same order and share one reused list.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.SnapshotMenuFactory;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Health;
import cysalio.util.IDate;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * This class is the glue between the snapshot manage object, the menu bars and
 * the snapshot view panel.
 */
public class SnapshotPresenter extends VolumePresenter {
	private static final String default_date_pattern = ICommon.resource
			.getText("date_PATTERN");
	/**
	 * These flags are static, so all SnapshotPresenter instances share them. The most recent
	 * setMenuItems call of the matching kind decides whether later refreshes run.
	 */
	private static boolean menu_available = true;
	private static boolean popup_available = true;
	/**
	 * A single list is refilled by the header, width, class and row methods. Each call clears it
	 * first, so a list returned earlier is overwritten by the next call on the same presenter.
	 * Copy it if you need to keep it.
	 */
	private ArrayList alist = new ArrayList();

	@Override
	public ImageIcon getLargeBaseIcon(ManagedObject mobj, Component panel) {
		// The cast assumes mobj is a Snapshot; any other ManagedObject throws ClassCastException.
		// An offline snapshot gets the offline badge drawn over the lower right corner of the base
		// icon.
		if (((Snapshot) mobj).isOffline()) {
			return ImageUtil.overlayImageIcon(panel, ICommon.images.OFFLINE_OVERLAY_LG, ICommon.images.SNAPSHOT_LG,ImageUtil.OVERLAY_LOWER_RIGHT);
		}
		return ICommon.images.SNAPSHOT_LG;
	}

	@Override
	public ImageIcon getSmallBaseIcon(ManagedObject mobj, Component panel) {
		if (((Snapshot) mobj).isOffline()) {
			return ImageUtil.overlayImageIcon(panel, ICommon.images.OFFLINE_OVERLAY_SM, ICommon.images.SNAPSHOT_SM,ImageUtil.OVERLAY_LOWER_RIGHT);
		}
		return ICommon.images.SNAPSHOT_SM;
	}

	@Override
	public ManagedPath getDoubleClickPath(ManagedObject mobj) {
		// Builds a four-level path: realm category, realm, snapshot category, snapshot. Only the
		// leaf object is supplied, and the three ancestor slots stay null.
		int[] types = new int[4];
		types[0] = ManagedType.realmCatType;
		types[1] = ManagedType.realmType;
		types[2] = ManagedType.snapshotCatType;
		types[3] = ManagedType.snapshotType;
		ManagedObject[] path = new ManagedObject[4];
		path[0] = null;
		path[1] = null;
		path[2] = null;
		path[3] = mobj;
		return new ManagedPath(types, path, 0);
	}

	@Override
	public Component setMenuItems(Component parent, IMenu menu_obj,
			ISelection selection) {
		// Items are added before the enabled check, so the stored flag reflects the menu's state
		// after the factory has run.
		SnapshotMenuFactory.addMenuItems(parent, menu_obj, selection);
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
		SnapshotMenuFactory.addMenuItems(parent, popup_obj, selection);
		// modify global popup availability
		if (popup_obj.isEnabled()) {
			// An enabled popup is handed back to the caller. A disabled one yields null, so the
			// caller gets nothing to show.
			popup_available = true;
			return popup_obj;
		} else {
			popup_available = false;
		}
		return null;
	}

	@Override
	public void setMenuItemsEnabled(IMenu menu_obj, ISelection selection) {
		// disable all options if disabled upon creation
		if (menu_available == false) {
			return;
		}
		SnapshotMenuFactory.setMenuItemsEnabled(menu_obj, selection);
	}

	@Override
	public void setMenuItemsEnabled(IPopupMenu popup_obj, ISelection selection) {
		// disable all options if disabled upon creation
		if (popup_available == false) {
			return;
		}
		SnapshotMenuFactory.setMenuItemsEnabled(popup_obj, selection);
	}

	@Override
	public ArrayList getHeaderRow(ManagedObject mobj) {
		alist.clear();
		// The nine headers set the column order that getColumnWidths, getColumnClassTypes and
		// getRow must follow entry for entry.
		alist.add(ICommon.resource.getText("column_SNAPSHOT_NAME"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_SIZE"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_HEALTH"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_STATUS"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_OPENSESSION"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_CONSISTENCY"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_TIMESTAMP"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_VOLUME_NAME"));
		alist.add(ICommon.resource.getText("column_SNAPSHOT_POOLNAME"));
		return alist;
	}

	@Override
	public ArrayList getColumnWidths(ManagedObject mobj) {
		alist.clear();
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_SNAPSHOT_NAME")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_SNAPSHOT_SIZE")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_SNAPSHOT_HEALTH")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_SNAPSHOT_STATUS")));
		alist.add(new Integer(ICommon.resource
				.getColumnWidth("column_SNAPSHOT_OPENSESSION")));
		alist.add(new Integer(ICommon.resource
				.getColumnWidth("column_SNAPSHOT_CONSISTENCY")));
		alist.add(new Integer(ICommon.resource
				.getColumnWidth("column_SNAPSHOT_TIMESTAMP")));
		alist.add(new Integer(ICommon.resource
				.getColumnWidth("column_SNAPSHOT_VOLUME_NAME")));
		alist.add(new Integer(ICommon.resource
				.getColumnWidth("column_SNAPSHOT_POOLNAME")));
		return alist;
	}

	@Override
	public ArrayList getColumnClassTypes(ManagedObject mobj) {
		alist.clear();
		// The first column is typed as Snapshot because getRow puts the snapshot object itself in
		// that cell.
		alist.add(Snapshot.class);
		alist.add(ISize.class);
		alist.add(Health.class);
		alist.add(String.class);
		// The Boolean type matches the open-session value that getAnySessionOpen places in the
		// fifth cell.
		alist.add(Boolean.class);
		alist.add(String.class);
		alist.add(IDate.class);
		alist.add(String.class);
		alist.add(String.class);
		return alist;
	}

	@Override
	public ArrayList getRow(ManagedObject mobj) {
		Snapshot snapshot = (Snapshot) mobj;
		alist.clear();
		// Cells follow the header order. Status and consistency come from helper methods, and
		// getStatus is inherited because it is not declared here.
		alist.add(snapshot);
		alist.add(snapshot.getSize());
		alist.add(snapshot.getHealth());
		alist.add(getStatus(snapshot));
		alist.add(getAnySessionOpen(snapshot));
		alist.add(getConsistency(snapshot));
		alist.add(snapshot.getTimestamp());
		// The volume name is read straight from getVolume(), so a null volume would throw
		// NullPointerException here.
		alist.add(snapshot.getVolume().getName());
		alist.add(snapshot.getPoolname());
		return alist;
	}

	public ISize getSize(Snapshot mobj) {
		return mobj.getSize();
	}

	public Boolean getAnySessionOpen(Snapshot mobj) {
		return mobj.getAnySessionOpen();
	}

	public Health getHealth(Snapshot mobj) {
		return mobj.getHealth();
	}

	public String getConsistency(Snapshot mobj) {
		String s = mobj.getConsistency();
		// Only null is replaced, with the crash-consistency text. An empty string is returned
		// unchanged, unlike the placeholder rule in getAccessRights and getName.
		if (s == null) {
			s = ICommon.resource.getText("consistency_CRASH");
		}

		return s;
	}

	public Integer getSequence(Snapshot mobj) {
		return mobj.getSequence();
	}

	public String getAccessRights(Snapshot mobj) {
		String s = mobj.getAccessRights();
		// A null or empty value becomes the blank-value placeholder text. For example, "" returns
		// the placeholder and "rw" returns "rw".
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

	public Realm getRealm(Snapshot mobj) {
		return mobj.getRealm();
	}

	public String getTimestamp(Snapshot mobj) {
		return mobj.getTimestampString();
	}

	public String getName(Snapshot mobj) {
		String s = mobj.getName();
		// The same rule applies as in getAccessRights: null or "" gives the placeholder, and any
		// other name is returned as is.
		if ("".equals(s) || s == null) {
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
		}
		return s;
	}

}
