/*
 * Shows the realm's modifiable volume policies in a table filling the panel. When the list is not
 * empty, it selects the first row and passes that row to the parent selection.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.util.ArrayList;

public class PolicySelectionPanel extends DialogContentPanel {


	ManagedObjectTablePanel table_panel;
	MOFilteredColumnTableModel model;
	public PolicySelectionPanel(Realm realm, ISelection parentsel)  {
		// Create Table
		int columns[] = new int[]{0,1};
		// Columns 0 and 1 of each policy row are shown.
		ArrayList al = PolicyUtil.getModifiablePolicies(realm.getVolumePolicies());

		model = new MOFilteredColumnTableModel(al, columns);
		table_panel = new ManagedObjectTablePanel(model, parentsel) {
			public Dimension getPreferredSize() {
				return new Dimension(350,200);
			}
		};
		// An empty list leaves the table and parentsel with no selection.
		if (al.size() > 0)
			table_panel.setRowSelectionInterval(0,0);


		// place table
		IGridBagConstraints gbcon = new IGridBagConstraints();
		gbcon.gridx = 0;
		gbcon.gridy = 0;
		gbcon.weightx = 1;
		gbcon.weighty = 1;
		gbcon.anchor = gbcon.NORTHWEST;
		gbcon.fill = gbcon.BOTH;

		placeComponent(table_panel, gbcon);

		if (al.size() > 0)
			parentsel.setSelection(table_panel.getSelectedRowValues());
	}
}
