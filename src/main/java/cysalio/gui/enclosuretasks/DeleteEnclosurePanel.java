/*
 * Read-only panel showing the realm name and the enclosure name of the enclosure being deleted, in
 * two caption rows that share the same insets. DeleteEnclosureDialog reads the enclosure name back
 * through getEnclosureName for its confirmation and error messages.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class DeleteEnclosurePanel extends DialogContentPanel {

	ITextField enclosure_name_TF = null;
	String hostname = null;
	Enclosure enclosure;

	public DeleteEnclosurePanel( Enclosure enc ){
		
		this.enclosure = enc;

		this.hostname = enc.getDnsName();

		int x = 0;
		int y = 0;

		this.hostname = enc.getDnsName();

		ILabel realm_name_label = new ILabel( tres.getText( "deleteEnclosureDialog_REALM_NAME_LABEL" ) );

		Realm realm = enc.getRealm();	

		ILabel realm_name_value = new ILabel( realm.getName() );

		Insets insets = InsetsFactory.getInsets(5, 0, 10, 0);

		// Realm name in row 0; y is then advanced so the enclosure name sits in row 1.
		placeComponentCaption(realm_name_label, realm_name_value, x, y, 1, 1, insets); 

		y++;

		ILabel enclosureName = new ILabel( tres.getText( "deleteEnclosureDialog_ENCL_NAME_LABEL" ) );

		enclosure_name_TF = new ValueLabelTextField( enc.getName(), GuiConstants.ENCLOSURE_NAME_TEXTFIELD_LENGTH );

		placeComponentCaption( enclosureName, enclosure_name_TF, x, y, 1, 1, insets); 

	}

	/**
	 * Returns the text of the value-label field, which was set from enc.getName() when the panel
	 * was built.
	 */
	public String getEnclosureName(){
		return enclosure_name_TF.getText();
	}
}
