/*
 * Lays out the replication's current remote target IP as a label and provides an IPAddressField
 * for the new one. It turns the field's content into an IPAddress for
 * ModifyReplicationTargetIPDialog through getNewTargetIP.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.replication.Replication;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IPAddress;

import java.awt.Insets;

class ModifyReplicationTargetIPPanel extends DialogContentPanel
{
	IPAddressField new_ip = null;
	ILabel current_ip = null;
	String dnsname = null;
	Replication replication;

    /*************************************************************************************************************/
    /** Construction of panel */
    /*************************************************************************************************************/

	public ModifyReplicationTargetIPPanel(Replication replication) 
	{
		this.replication = replication;
		dnsname = replication.getDnsName();

		Insets topInsets = InsetsFactory.getInsets(5, 0, 0, 0);

		int startX = 0;
		int startY = 0;

		ILabel currentTemplate = new ILabel(tres.getText("modifyReplicationTargetIPDialog_OLD_IP_LABEL"));
		// The current value is read once, as a string, when the panel is built.
		current_ip = new ILabel(replication.getRemoteTargetIPValue());
		// startY++ places this row at 0 and leaves startY at 1.
		placeComponentCaption(currentTemplate, current_ip, startX, startY++, 1, 1, topInsets);

		// gap
		startY++;

		ILabel newTemplate = new ILabel(tres.getText("modifyReplicationTargetIPDialog_NEW_IP_LABEL"));
		new_ip = new IPAddressField();
		// After the gap increment startY is 2, so row 1 stays empty between the two rows.
		placeComponentCaption(newTemplate, new_ip, startX, startY, 1, 1, topInsets);
	
    }

    /*************************************************************************************************************/
    public IPAddress getNewTargetIP() {
        // The dialog compares this result against null and against EMPTY_IP_ADDRESS by identity.
        // A partly filled address gives null, as on the new replication's target page.
        try {
            return new_ip.getAsIPAddress();
        }catch (IllegalArgumentException ex) {
            // The null reaches the dialog's third check, so a partly filled field gets the
            // invalid-format message rather than the missing-address one.
            return null;
        }
	}
}
