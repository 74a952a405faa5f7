/*
 * Content panel that lists a realm's available modules in a fixed-size table and preselects the
 * first one. The constructor keeps only the realm's module children whose isAvailable is true and
 * builds a column-filtered model over them. When at least one module remains, it selects row 0 and
 * writes that row into the shared selection.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

public class ModuleSelectionPanel extends DialogContentPanel
{

    MOFilteredColumnTableModel model;

    ManagedObjectTablePanel table_panel;

    public ModuleSelectionPanel(Realm realm, ISelection selection)
    {
		// table columns shown for each module
		final int columns[] = new int[]{
			0,
			5,
			8
        };

		ArrayList modules = realm.getChildren(ManagedChildrenType.MODULE_CHILDREN);
        ArrayList availableModules = new ArrayList();
		int arraySize = modules.size();
		// Only modules reporting isAvailable are copied into the table list; the list from
		// getChildren is only read here.
		for (int i = 0; i < arraySize; i++) {
			Module module = (Module)modules.get(i);
			if (module.isAvailable() == true) {
                availableModules.add(module);
			}
		}

        model = new MOFilteredColumnTableModel(availableModules, columns);

        table_panel = new ManagedObjectTablePanel(model, selection)
        {
            @Override
            public Dimension getPreferredSize()
            {
                return new Dimension(350, 200);
            }
        };

        // by default, select first row
        if(availableModules.size() > 0) {
            // Row 0 is selected programmatically and the shared selection is then set to match.
            // With no available modules this block is skipped and the selection stays as it was
            // passed in.
            table_panel.addRowSelectionInterval(0,0);
            int selRowCount = table_panel.getTable().getSelectedRowCount();

            ArrayList selected_modules =
                new ArrayList(selRowCount);
            for(int i=0; i<selRowCount; i++) {
                // Reads column 0 of rows 0 through count-1; with only row 0 selected this is the
                // first row's column 0 value.
                selected_modules.add(table_panel.getTable().getValueAt(i, 0));
            }
            selection.setSelection(selected_modules);
        }

        IGridBagConstraints constraints = new IGridBagConstraints();
        constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
        placeComponent(table_panel, constraints);


    }

}
