/*
 * Builds a one-row panel with an editable field for a replication's new name, prefilled with its
 * current name. The rename dialog reads the entry through getNewName. It calls
 * requestFocusComponent after installing the panel, so typing starts in that field.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.replication.Replication;
import cysalio.gui.GuiConstants;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/**
 * Task panel for renaming a replication
 */
class RenameReplicationPanel extends DialogContentPanel
{
	ITextField new_name_TF = null;
	Replication replication;
	String dnsname = null;

	public RenameReplicationPanel(Replication replication)
	{
		this.replication = replication;
		this.dnsname = replication.getDnsName();

		Insets laterInsets = InsetsFactory.getInsets(5, 0, 0, 0);
		int rowIndex = 0;
		int gapX = 0;
		int gapY = 0;

		String old_name = replication.getName();

		ILabel disid_L = new ILabel(tres
				.getText("renameReplicationPanel_NEW_NAME_LABEL"));
		// Because of the prefill, an untouched field submits the current name, which still goes
		// through every check in doWork.
		new_name_TF = new ITextField(old_name, GuiConstants.REPLICATION_NAME_TEXTFIELD_LENGTH);
		placeComponentCaption(disid_L, new_name_TF, gapX, rowIndex++, 1, 1,
				laterInsets);

	}

	public String getNewName()
	{
		return new_name_TF.getText();
	}

	public void requestFocusComponent()
	{
		new_name_TF.requestFocus();
	}

}
