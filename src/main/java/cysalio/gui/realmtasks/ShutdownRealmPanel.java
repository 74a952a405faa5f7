/*
 * Builds the dialog content for shutting down a realm. It shows the name of the realm returned by
 * realm.getRealm() in a value text field. Unless that realm reports being CysalioDE or CysalioSAS,
 * it also adds an enclosure checkbox that starts selected. isEnclosureShutdown then turns the
 * checkbox state into a string answer.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class ShutdownRealmPanel extends DialogContentPanel {
	ITextField realm_name_TF = null;
	ICheckBox enclosure_ChBox = null;
	



	String hostname = null;
	Realm realm;


	public ShutdownRealmPanel(Realm realm) {
		this.realm = realm;
    	 hostname = realm.getDnsName();
		int x =0, y = 0;
		hostname = realm.getDnsName();
		
    	Realm r = realm.getRealm();
		Insets insets = InsetsFactory.getInsets(5,0,10,0);
		ILabel label = new ILabel(tres.getText("shutdownRealmDialog_REALM_NAME_LABEL"));
		realm_name_TF = new ValueLabelTextField(r.getName(),GuiConstants.REALM_NAME_TEXTFIELD_LENGTH);
		placeComponentCaption(label, realm_name_TF, x, y, 1, 1, insets);
		// The enclosure option exists only for realms that are neither CysalioDE nor CysalioSAS.
		// For those two, enclosure_ChBox stays null. The checkbox spans both columns of row 1,
		// under the name row.
		if ( !r.isCysalioDE() && !r.isCysalioSAS() ) {
			enclosure_ChBox = new ICheckBox(tres.getText("shutdownRealmDialog_ENCLOSURE_OPTION_LABEL"),true);
			setConstraints(enclosure_ChBox, 0,1,2, 1, 0.0, 0.0, 
			IGridBagConstraints.CENTER, IGridBagConstraints.HORIZONTAL, insets,0,0);
		}		
	}
	
	/**
	 * Returns one of three answers: null when the checkbox was never created (CysalioDE or
	 * CysalioSAS realms), "yes" when it is selected, and "no" otherwise. Callers must treat null
	 * separately from "no".
	 */
	public String isEnclosureShutdown() {
		if( enclosure_ChBox == null) return null;
		if( enclosure_ChBox.isSelected()) return "yes";
		return "no";
	}



}
