/*
 * Shows the name of the replication being deleted as a caption and label pair in grid cell column
 * 0, row 0, with insets built from 5, 0, 10, 0. The dialog reads the name back through
 * getReplicationName.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.replication.Replication;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class DeleteReplicationPanel extends DialogContentPanel
{
	ILabel replication_name_L = null;
	String dnsname = null;
	Replication replication;

    /*************************************************************************************************************/
    // Construction of panel
    /*************************************************************************************************************/

	public DeleteReplicationPanel(Replication replication) 
	{
		this.replication = replication;
		dnsname = replication.getDnsName();

		int startX = 0;
		int startY = 0;
		Insets gridInsets = InsetsFactory.getInsets(5, 0, 10, 0);

		//Label
		final ILabel replication_name_L_template = new ILabel(tres.getText("deleteReplicationPanel_REPLICATION_NAME_LABEL"));
		// The label text is fixed at construction, so a later change to the replication's name
		// does not show here.
		replication_name_L = new ILabel(replication.getName());
		
		placeComponentCaption(replication_name_L_template, replication_name_L, startX, startY, 1, 1, gridInsets);

    }

    /*************************************************************************************************************/
      
    public String getReplicationName() {
        // Returns that construction-time text, which DeleteReplicationDialog uses in its
        // confirmation and error messages.
        return replication_name_L.getText();
    }
	
}
