/*
 * Builds the first content page of the modify-user wizard: a combo of the realm's users in sorted
 * order, a read-only field with the chosen user's current role as fetched from the realm, and a
 * combo of localized roles for the new one. Choosing a user fires actionPerformed, which reselects
 * the role combo and refetches the current role. The wizard then reads the selection through the
 * getters, which turn the localized role label into UserUtil's command string.
 */
package cysalio.gui.usertasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.user.User;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.DisplayLongLabel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.compare.MOCompare;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

public class ModifyUserWizardPage1 extends DialogContentPanel implements ActionListener{
	/**
	 * user_list, user_names and the combo entries are filled in the same sorted order, so one
	 * combo index picks the matching User and full name in each.
	 */
	ArrayList user_list = new ArrayList();
	IComboBox user_name_CB = null;
	Vector long_name_users = new Vector();
	Vector user_names = new Vector();
	IComboBox new_user_role_CB = null;
	CutAndPasteTextField current_role_TF = null;
	String name = null;
	IResource res = ICommon.task_resource;
	/**
	 * Role last fetched from the realm by updateCurrentRoleLabel; the wizard compares the new role
	 * against it.
	 */
	String original_role = null;
	Realm realm;
	
	public ModifyUserWizardPage1 (ArrayList users, Realm selectedRealm ){
		MOCompare compare = new MOCompare ();
		realm=selectedRealm;
		
		Insets insets = InsetsFactory.getInsets (3,3,3,3);
		int x=0, y=0;
		
		ILabel userNameLabel = new ILabel (res.getText ("modifyUserWizard_USER_NAME_LABEL"));
	    	ICommon.up.getStringPreference("StorControl.adminName");
	    	
	    	Vector displayNames = new Vector();

		// This is a copy of the caller's list. The loop removes every user except the last in
		// sorted order.
		ArrayList userTempList = new ArrayList(users);
		
		// Selection sort: each pass scans the remaining users for the smallest name by MOCompare,
		// appends that user and removes it. Because the test is <= 0, the last of several equal
		// names wins. Example: c, a, b gives a, then b, and c is left for the single-user branch
		// below.
		while (userTempList.size() > 1){
			User u_min = (User)userTempList.get (0);
			String user_name_min = u_min.getName();
			for (int i = 0; i < userTempList.size(); i++){
	        	User u = (User)userTempList.get (i);
				String user_name = u.getName();
				int val = compare.compare (user_name, user_name_min);
				if ( val <= 0){
	            	user_name_min = user_name;
	            	u_min = u;
				}
			}
				
			//add the smallest remaining name
			user_names.add (new String (u_min.getName()));

			// The combo shows the DisplayLongLabel text made with a width of 32, while user_names
			// keeps the full name used for lookups.
			DisplayLongLabel DispLbl = new DisplayLongLabel(u_min.getName(), 32);
			long_name_users.add (new DisplayLongLabel(u_min.getName(), 32));
	        displayNames.add(DispLbl.getText());
	    		    
			userTempList.remove (u_min);
	        
			user_list.add(u_min);
			
		}
		if (userTempList.size() == 1){
			User u = (User)userTempList.get (0);
	    	user_names.add (new String (u.getName()));
	    	DisplayLongLabel DispLbl = new DisplayLongLabel(u.getName(), 32);
			long_name_users.add (new DisplayLongLabel(u.getName(), 32));
	        displayNames.add(DispLbl.getText());
			user_list.add(u);
		}

		user_name_CB = new IComboBox (displayNames);
		user_name_CB.setMaximumRowCount (8);
		user_name_CB.addActionListener (this);
		
		placeComponentCaption (userNameLabel, user_name_CB, x,y++,1,1,insets);

		placeComponentCaption(new ILabel(" "), new ILabel(" "), x,y++,1,1,insets);

		//Current Role
		ILabel currRoleLabel = new ILabel (res.getText ("modifyUserWizard_CURRENT_ROLE_LABEL"));
		current_role_TF = new CutAndPasteTextField (GuiConstants.USER_ROLE_TEXTFIELD_LENGTH);
		current_role_TF.setBackground(this.getBackground());
		placeComponentCaption (currRoleLabel, current_role_TF, x,y++,1,1,insets);
	    
		placeComponentCaption(new ILabel(" "), new ILabel(" "), x,y++,1,1,insets);

	    //New Role
		ILabel newRolelbl = new ILabel (res.getText ("modifyUserWizard_NEW_ROLE_LABEL"));
		ArrayList roles  = realm.getLocalizedUserRoles();
		new_user_role_CB = new IComboBox (roles.toArray());
		placeComponentCaption (newRolelbl, new_user_role_CB, x,y++,1,1,insets);

		// At least one user is needed, because elementAt(0) throws on an empty vector. The first
		// sorted user is preselected, so its roles show when the page opens.
		updateCurrentRoleLabel((String)user_names.elementAt(0));
			
		//get the user role
		String role = getRoleByUserName ((String)user_names.elementAt(0));
		showUserRole (role);
		
		//if there is a Enter key conflict when using this field,
		//call removeEnterKeyListener ( ).
		//this should always be called after all KeyLister are registed
		current_role_TF.removeEnterKeyListener();
	}

	
	/**
	 * Events with no selected name are ignored. Otherwise the new-role combo is set from the
	 * cached role and the current-role field is refetched from the realm.
	 */
	public void actionPerformed (ActionEvent ae)
	{
		String user_name   = getSelectedUserName();
		if ((user_name == null) || ( user_name.equals (""))) 
		{
			return;
		}
		String role = getRoleByUserName (user_name);
		showUserRole (role);
		updateCurrentRoleLabel(user_name);
	}
	public String getOriginalRole ()
	{
		return original_role;
	}
	private void updateCurrentRoleLabel(String user_name)
	{
		// The field is made editable only while its text is set, then locked again.
		current_role_TF.setEditable(true);
		CommandReply reply = realm.getUserRoleCommand(user_name);
		String role = realm.processUserRole(reply);
		original_role = role;
		
		String dispRole = UserUtil.getUserRoleDisplayString(role);
		current_role_TF.setText(dispRole);		
		current_role_TF.setEditable(false);
		
	}
	
	public String getUserName  ()
	{	
		int index = user_name_CB.getSelectedIndex();
		return (String)user_names.elementAt (index);
	}
	
	public String getNewUserRoleLabel  ()
	{	
		
		return (String)new_user_role_CB.getSelectedItem();
	}

	/**
	 * Returns null when no item or an empty item is selected, so nextAction can reject the page.
	 */
	public String getRealUserRoleString  ()
	{	
		
		String role = (String)new_user_role_CB.getSelectedItem();
		//now really change the role string
		if ((role != null) && ( !role.equals ("")))
		{
			String temp = UserUtil.getUserRoleCommandString(role);
			return temp;
		}	
		else
		{
			return null;
		}
	}

	/**
	 * Linear search of the cached user list. Returns null for a null or empty name, or when no
	 * user matches exactly.
	 */
	String getRoleByUserName (String name)
	{
		if ((name == null) || ( name.equals (""))) 
		{
			return (null);
		}
		String role = null;
	    int size = user_list.size();
		for (int i = 0; i < size; i++) {
	    	User user = (User)user_list.get (i);			
	    	String user_name = user.getName ();
	    	if (name.equals (user_name))
	        {
	    		role = user.getRole();
	            break;
	        }   
	    }
	    return role;
	}
	
	
	/**
	 * Raw admin and guest roles are turned into their localized labels so they match combo
	 * entries; any other value is selected unchanged.
	 */
	void showUserRole (String role)
	{

		if (role.equals("admin"))
		{
			new_user_role_CB.setSelectedItem (ICommon.resource.getText("admin") );
		}
		else if (role.equals("guest"))
		{
			new_user_role_CB.setSelectedItem (ICommon.resource.getText("guest") );
		}
		else
		{
			new_user_role_CB.setSelectedItem (role);
		}
		
	}
	
	public String getSelectedUserName(){
		//index of selected item
		int index = user_name_CB.getSelectedIndex();
		//return name from vector
		return (String)user_names.elementAt (index);
	}
	
	public User getSelectedUser(){
		int index = user_name_CB.getSelectedIndex();
		return (User)user_list.get (index);
	}
	
	public String getNewUserRole(){
		//get the role
		String role = (String)new_user_role_CB.getSelectedItem();
		return (UserUtil.getUserRoleCommandString(role));
	}
}
