/*
 * Panel for the reboot dialog. It shows the name of realm.getRealm() in a ValueLabelTextField with
 * a caption label, and reports the enclosure reboot choice as a string.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class RebootRealmPanel extends DialogContentPanel 
{

	ITextField realm_name_TF = null;
	ICheckBox enclosure_ChBox = null;
	String hostname = null;

	Realm realm;


	public RebootRealmPanel(Realm realm)
    {
		this.realm = realm;
		hostname = realm.getDnsName();

		int x = 0;  // gridx counter
		int y = 0;

		// get the hostname
		hostname = realm.getDnsName();

		// The name shown is taken from realm.getRealm(), which must be non-null.
		Realm r = realm.getRealm();

		Insets insets = InsetsFactory.getInsets(  5, 0, 10, 0 );  // px
		
		ILabel label = new ILabel(tres.getText("rebootRealmDialog_REALM_NAME_LABEL"));
	
		realm_name_TF = new ValueLabelTextField(r.getName(), GuiConstants.REALM_NAME_TEXTFIELD_LENGTH);


		placeComponentCaption(label, realm_name_TF, y,x,1,1, insets);

    }


	////////////////////
	// Public Interface/////////////////////////////////////
	////////////////////

	public String isEnclosureReboot(){
		// Gives one of three results: null when there is no checkbox, "yes" when it is ticked, and
		// "no" otherwise. The dialog passes this result straight to reboot.
		if (this.enclosure_ChBox == null) // not required
			return null;
		if (this.enclosure_ChBox.isSelected())
			return "yes";
		return "no";
	}


	

	

}
