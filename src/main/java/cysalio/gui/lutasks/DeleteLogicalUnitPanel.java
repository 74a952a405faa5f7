/*
 * Dialog content showing the logical unit's name next to its caption in one row.
 * getLogicalUnitName returns the label's text, which is the name as read at construction.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

class DeleteLogicalUnitPanel extends DialogContentPanel 
{
	ILabel lu_name_L = null;
	String dnsname = null;
	LogicalUnit lu;
	
	public DeleteLogicalUnitPanel(LogicalUnit lu)
	{
		this.lu = lu;
		// general fields
		int row = 0;
		int col = 0;

		Insets in = InsetsFactory.getInsets(5, 0, 0, 0);

		dnsname = lu.getDnsName();
		ILabel lu_L = new ILabel(tres.getText("deleteLogicalUnitDialog_DISK_NAME_LABEL"));
		lu_name_L 	= new ILabel(lu.getName());
		
		// Caption and name share row 0 at column 0, each spanning one cell, with a 5-pixel top
		// inset.
		placeComponentCaption(lu_L, lu_name_L, row, col, 1, 1, in);
		
	}

	public String getLogicalUnitName()
	{
		return lu_name_L.getText();
	}

	
}
