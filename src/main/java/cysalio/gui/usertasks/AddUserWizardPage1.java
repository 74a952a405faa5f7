/*
 * Panel holding the new user's name field and role combo box, placed on rows 0 and 1 by
 * placeComponentCaption. Both fields are package-visible because AddUserWizard reads them directly
 * and moves focus to the name field.
 */
package cysalio.gui.usertasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;
import java.util.ArrayList;

public class AddUserWizardPage1 extends DialogContentPanel {
	CutAndPasteTextField user_name_TF = null;
	IComboBox user_role_CB = null;
	IResource res = ICommon.task_resource;
	String name = null;
	
	/**
	* Constructor.
 	*/
	public AddUserWizardPage1(ManagedObject obj) {
		IResource res = ICommon.task_resource;
		
		Insets insets = cysalio.gui.widgets.util.InsetsFactory.getInsets(
																			3,3,3,3);

		int row = 0;
		int col = 0;
		int xweight = 1;
		int yweight = 1;

		ILabel user_name_label = new ILabel(res.getText("addUserWizard_USER_NAME_LABEL"));

	        user_name_TF = new CutAndPasteTextField(GuiConstants.USER_TEXTFIELD_LENGTH);

		placeComponentCaption(user_name_label, user_name_TF, col, row++, 
			xweight, yweight, insets);

				
		ILabel user_role_label = new ILabel(res.getText("addUserWizard_USER_ROLE_LABEL"));

		// The role choices come from the realm of the object passed in. The wizard casts the
		// selected item to String, so the entries are expected to be strings.
		ArrayList roleList = obj.getRealm().getLocalizedUserRoles();			
		user_role_CB = new IComboBox( roleList.toArray() );

					

		placeComponentCaption(user_role_label, user_role_CB, col, row++, 
			xweight, yweight, insets);


		if (user_name_TF != null) {
			user_name_TF.removeEnterKeyListener();
		}
	}
	
	
}
