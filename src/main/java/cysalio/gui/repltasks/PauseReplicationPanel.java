/*
 * Builds a one-row panel for the pause dialog that shows the replication's current name as a
 * caption and value field. The name comes from the Replication passed in at construction.
 * getReplicationName reads it back from the field, so the dialog's messages use exactly what is
 * displayed.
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

/**
 * Task panel for pausing a replication
 */
class PauseReplicationPanel extends DialogContentPanel
{
	ITextField replication_name_TF = null;
	Replication replication;
	String dnsname = null;

	public PauseReplicationPanel(Replication replication)
	{
		this.replication = replication;
		this.dnsname = replication.getDnsName();

		int rowIndex = 0;
		int gapX = 0;
		int gapY = 0;

		Insets laterInsets = InsetsFactory.getInsets(5, gapX, 10, gapY);

		ILabel replication_name_L = new ILabel(tres
				.getText( "pauseReplicationPanel_REPLICATION_NAME_LABEL"));
		replication_name_TF = new ValueLabelTextField(replication.getName(), GuiConstants.REPLICATION_NAME_TEXTFIELD_LENGTH);
		placeComponentCaption(replication_name_L, replication_name_TF, gapX,
				rowIndex++, 1, 1, laterInsets);

	}

	/**
	 * Returns the field text rather than calling replication.getName() again, so it reflects
	 * whatever the field holds.
	 */
	public String getReplicationName()
	{
		return replication_name_TF.getText();
	}

}
