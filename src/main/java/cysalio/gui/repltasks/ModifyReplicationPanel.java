/*
 * Shows the replication's current name in a ValueLabelTextField beside a caption, in grid cell
 * column 0, row 0, with its width set by GuiConstants.REPLICATION_NAME_TEXTFIELD_LENGTH.
 * ModifyReplicationDialog reads the text back through getReplicationName.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.replication.Replication;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class ModifyReplicationPanel extends DialogContentPanel
{
	ITextField replication_name_TF = null;
	String dnsname = null;
	Replication replication;

    /*************************************************************************************************************/
    /** Construction of panel */
    /*************************************************************************************************************/

	public ModifyReplicationPanel(Replication replication) 
	{
	    this.replication = replication;
		dnsname = replication.getDnsName();

		int startX = 0;
		int startY = 0;
		Insets gridInsets = InsetsFactory.getInsets(5, 0, 10, 0);

		//Label
		final ILabel replication_name_L_template = new ILabel(tres.getText("modifyReplicationPanel_REPLICATION_NAME_LABEL"));
		// The field starts with the name as it was read at construction.
		replication_name_TF = new ValueLabelTextField(replication.getName(), GuiConstants.REPLICATION_NAME_TEXTFIELD_LENGTH);
		
		placeComponentCaption(replication_name_L_template, replication_name_TF, startX, startY, 1, 1, gridInsets);

    }

    /*************************************************************************************************************/
      
    public String getReplicationName() {
        // Reads the field on each call, so the dialog gets the text as it stands when doWork runs.
        return replication_name_TF.getText();
	}
}
