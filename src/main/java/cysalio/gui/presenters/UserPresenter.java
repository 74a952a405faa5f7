/*
 * Gives user accounts an icon and a two-column table of the user object and its role. The role
 * text is localised for the admin and guest roles.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.user.User;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractPresenter;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * User presenter
 */
public class UserPresenter extends AbstractPresenter {
	/**
	 * This list is reused and cleared on every table call, so a returned list changes on the next
	 * call.
	 */
	private ArrayList alist = new ArrayList();

	@Override
	public ImageIcon getLargeBaseIcon(ManagedObject mobj, Component panel) {
		return ICommon.images.ACCOUNT_LG;
	}

	@Override
	public ImageIcon getSmallBaseIcon(ManagedObject mobj, Component panel) {
		return ICommon.images.ACCOUNT_SM;
	}

	@Override
	public ArrayList getHeaderRow(ManagedObject mobj) {
		alist.clear();
		alist.add(ICommon.resource.getText("column_USER_NAME"));
		alist.add(ICommon.resource.getText("column_USER_ROLE"));
		return alist;
	}

	@Override
	public ArrayList getColumnWidths(ManagedObject mobj) {
		alist.clear();
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_USER_NAME")));
		alist.add(new Integer(
				ICommon.resource.getColumnWidth("column_USER_ROLE")));
		return alist;
	}

	@Override
	public ArrayList getColumnClassTypes(ManagedObject mobj) {
		alist.clear();
		// The first column is typed User because getRow puts the user object itself in that cell.
		alist.add(User.class);
		alist.add(String.class);
		return alist;
	}

	@Override
	public ArrayList getRow(ManagedObject mobj) {
		User user = (User) mobj;
		alist.clear();
		alist.add(user);
		alist.add(getRole(user));
		return alist;
	}

	public String getRole(User user) {
		String s = user.getRole();
		// A null role shows as an empty string, not the placeholder.
		if (s == null) {
			return "";
		}
		// Matching ignores case, so "ADMIN" or "Admin" both map to the localised admin text. Any
		// other role is shown unchanged.
		if (s.equalsIgnoreCase("admin")) {
			return ICommon.resource.getText("admin");
		}
		if (s.equalsIgnoreCase("guest")) {
			return ICommon.resource.getText("guest");
		}
		return s;
	}
}
