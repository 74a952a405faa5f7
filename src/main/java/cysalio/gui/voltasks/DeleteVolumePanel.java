/*
 * Shows a read-only summary for the delete-volume dialog in two caption and value rows, the realm
 * name in row 0 and the volume name in row 1. Both rows go through placeComponentCaption with the
 * same insets. getVolumeName reads back the displayed value label.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class DeleteVolumePanel extends DialogContentPanel {

    ILabel volume_name_L = null;
    String dnsname = null;
    Volume volume;
	
    public DeleteVolumePanel (Volume volume) {
	Realm realm;
	this.volume = volume;
	dnsname = volume.getDnsName();
	int row=0; int col = 0;
	ILabel REALM_NAME_L = 
	    new ILabel (tres.getText("deleteVolumeDialog_REALM_NAME_LABEL"));
	
	// getRealm must return a non-null realm here, since its name is read immediately.
	realm = volume.getRealm();
	ILabel realm_name_l = new ILabel (realm.getName());
	
	Insets contentInsets = InsetsFactory.getInsets(5,0,10,0);
	placeComponentCaption(REALM_NAME_L, realm_name_l, col, row,
			      1, 1, contentInsets);
	row++;
	
	// This local holds only the caption and shadows the field; the value label goes into
	// this.volume_name_L, which getVolumeName reads.
	ILabel volume_name_L = 
	    new ILabel (tres.getText("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
	this.volume_name_L = 
	    new ILabel (volume.getName());
	placeComponentCaption(volume_name_L, this.volume_name_L, col, row,
			      1, 1, contentInsets);	    
    }
    
    /**
     * Returns the volume name as captured when the panel was built, not a live value from the
     * volume.
     */
    public String getVolumeName() {
	return volume_name_L.getText();
    }
}
