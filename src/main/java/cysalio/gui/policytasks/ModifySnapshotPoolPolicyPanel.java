/*
 * Content panel for the snapshot-pool policy dialog, with a top row that shows the current policy
 * name and a table of candidate policies below it. The table rows come from policy_list, and the
 * table is given the ISelection passed in by the dialog, which the dialog's doWork later reads.
 * The constructor preselects the row whose text matches the current name.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.util.ISelection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.util.ArrayList;

class ModifySnapshotPoolPolicyPanel extends DialogContentPanel {

    ManagedObjectTablePanel table_panel;
    MOFilteredColumnTableModel model;

    /**
     * A null currentPolicyName (no SnapshotPool policy) selects no row.
     */
    public ModifySnapshotPoolPolicyPanel(ArrayList policy_list, String currentPolicyName, ISelection selection) {
        IPanel main_panel =  new IPanel();
        main_panel.setLayout(new BorderLayout(5,5));

        // current policy name
        IPanel curPol = new IPanel();
        // Three equal grid cells with 5-pixel gaps; the blank filler label takes the third cell,
        // so the label and the value field each get a third of the row.
        curPol.setLayout(new GridLayout(1,3, 5,5));
        ILabel curPolLabel = new ILabel(tres.getText("modifySnapshotPoolPolicyDialog_CURRENT_POLICY_NAME"));
        ValueLabelTextField curPolField = new ValueLabelTextField(currentPolicyName, 12);
        curPol.add(curPolLabel);
        curPol.add(curPolField);
        ILabel filler = new ILabel(" ");
        curPol.add(filler);
        main_panel.add(curPol, BorderLayout.NORTH);

        // the selection table
        int[] columnIndices = new int[2];
        // Only model columns 0 and 1 are shown in the table.
        columnIndices[0] = 0;
        columnIndices[1] = 1;
        model = new MOFilteredColumnTableModel(policy_list,columnIndices);
        // The anonymous subclass fixes the preferred size at 350 by 200 so that pack does not size
        // the dialog to the table's full content.
        table_panel = new ManagedObjectTablePanel(model,selection) {
                public Dimension getPreferredSize() {
                    return new Dimension(350,200);
                }
            };

        // An empty list skips the preselect loop, so the table starts with no row chosen.
        if (policy_list.size() > 0) {
            // select the current policy
            for (int i = 0; i < policy_list.size(); i++) {
                // Rows are matched by toString against the current name. Only the first match is
                // selected, on the table row showing it, and none is selected when no row matches.
                if (policy_list.get(i).toString().equals(currentPolicyName)) {
                    table_panel.selectRow((ManagedObject) policy_list.get(i));
                    break;
                }
            }
        }
        // Weights of 1 and BOTH fill let main_panel grow with the dialog once placeComponent adds
        // it.
        IGridBagConstraints gbc = new IGridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        main_panel.add(table_panel,BorderLayout.CENTER);
        placeComponent(main_panel, gbc);
    }
}
