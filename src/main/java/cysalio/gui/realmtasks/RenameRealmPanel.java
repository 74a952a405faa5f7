/*
 * Single-field panel for the rename dialog: a caption and a CutAndPasteTextField pre-filled with
 * the realm's current name. The dialog reads the typed text through getNewName and clears it with
 * eraseNewNameField after a rejected name. requestFocusComponent puts keyboard focus in the field.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Insets;

class RenameRealmPanel extends DialogContentPanel 
{

	IResource res = ICommon.task_resource;

	Insets insets = InsetsFactory.getInsets(  5, 0, 0, 0 );  // px

    Realm realm;
    ISelection selection;

    CutAndPasteTextField name_TF = null;
    public RenameRealmPanel(Realm realm, ISelection selection)
    {
		this.selection = selection;
		this.realm = realm;
		int x = 0;
		int y = 0;
		
		// Name
		ILabel name_LB = new ILabel(tres.getText("renameRealmDialog_NAME_LABEL"));

		name_TF = new CutAndPasteTextField(realm.getName(), GuiConstants.REALM_NAME_TEXTFIELD_LENGTH);

		placeComponentCaption(name_LB, name_TF, y,x++,1,1, insets);


	}

	public String getNewName(){
	    // Returns the text as typed, without trimming, so leading or trailing spaces reach the
	    // dialog's whitespace check.
	    return this.name_TF.getText();
	}

	// this panel erases the field when the entered name is rejected, so the
	// user can type a new name.
	public void eraseNewNameField(){
	    this.name_TF.setText("");
	}

	public void requestFocusComponent(){
	    name_TF.requestFocus();
	}


}
