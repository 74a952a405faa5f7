package cysalio.gui.usertasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.user.User;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.gui.widgets.table.CheckBoxTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

/**
 * Panel that lists users in a check-box table so the delete dialog can read which ones are
 * checked. The model is built once in the constructor, and getCheckedRows reads the checked rows
 * from it.
 */
class DeleteUserPanel extends DialogContentPanel
{
	CheckBoxTablePanel user_name_table = null;
	IResource res = ICommon.task_resource;	
	Insets insets = InsetsFactory.getInsets(3,3,3,3);
	String name = null;
	Realm realm;
	CheckBoxTableModel model;
		
	/**
	 * Constructor for DeleteUserPanel.
	 * 
	 */
	
	public DeleteUserPanel(Realm realm, ArrayList userList, DeleteUserDialog parent)
	{	
		this.name = this.name;
		this.realm = realm;
		int gridwidth = 0;
		int gridheight = 0;

		setLayout(new BorderLayout());
	    ArrayList users;
		
		// A null userList means the realm's users are fetched and then filtered by
		// UserUtil.filterUserListForDelete. A list that is passed in, such as earlier failures, is
		// shown as it is.
		if (userList == null)
		{
			ArrayList scratchList = realm.getUsers();						
			users = UserUtil.filterUserListForDelete(realm, scratchList);
		}
		else
			users = userList;

		
		model = new CheckBoxTableModel(users, User.class);
		// The table's preferred size is fixed at 200 by 175 pixels whatever the number of users,
		// and the dialog's pack uses that size.
		user_name_table = new CheckBoxTablePanel(model)
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(200,175);
			}			
		};
		add(user_name_table, BorderLayout.CENTER);
	}

	public ArrayList getCheckedRows()
	{
		return model.getCheckedRows();
	}
		
}
