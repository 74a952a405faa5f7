/*
 * Content panel for the annex dialog, laid out top to bottom. Two read-only rows show the realm
 * name and its slated build, followed by a caption and a FreeModuleTablePanel listing the free
 * modules. The table shares the ISelection handed in by the dialog. getSelectedModule simply asks
 * the table which row is chosen, so the dialog never reads the table directly.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.module.FreeModule;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AnnexModulePanel extends DialogContentPanel implements ListSelectionListener {
    IResource res = ICommon.task_resource;

    Insets insets = InsetsFactory.getInsets(3 , 3 , 3 , 3);

    // component declaration
    Realm realm;
    String realm_build;// slated build
    ISelection selection;// holds the selection of the table
    FreeModuleTablePanel table_panel;

    /**
     * @param realm Realm -- take the realm object (for realm properties)
     * @param al ArrayList -- the free modules shown in the table
     * @param selection ISelection -- selections available
     */

    public AnnexModulePanel(Realm realm, ArrayList al, ISelection selection) {
        this.selection = selection;
        this.realm = realm;

        int gridx = 0;
        int gridy = 0;
        IGridBagConstraints gbc;

        // The slated build id is read once here and shown as a fixed value in the second row.
        realm_build = realm.getSlateBuildId(); // slated build

        placeComponentCaption(new ILabel(tres.getText("annexModuleDialog_REALM_LABEL")), new ValueLabelTextField(realm.getName(), GuiConstants.REALM_NAME_TEXTFIELD_LENGTH), gridx, gridy, 1, 1, this.insets);
        gridy++;
        placeComponentCaption(new ILabel(tres.getText("annexModuleDialog_REALM_VERSION_LABEL")),
            new ValueLabelTextField(realm_build, 15), gridx, gridy, 1, 1, this.insets);

        gridy++;

        // place new table panel
        this.table_panel = new FreeModuleTablePanel(al, selection);
        // The panel registers itself as a listener, but valueChanged does nothing, so row changes
        // matter only when the dialog asks for the selected module.
        table_panel.addListSelectionListener(this);

        gbc = new IGridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = this.insets;
        this.placeComponent(new ILabel(tres.getText("annexModuleDialog_MODULE_TABLE_LABEL")), gbc);

        // The table goes on the row below its caption, spans two columns, and stretches
        // horizontally with weightx 1.0 so it takes any extra width.
        gbc.gridy++;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0D;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        placeComponent(table_panel, gbc);
    }

    FreeModule getSelectedModule() {
        return (table_panel.getSelectedModule());

    }

    public void valueChanged(ListSelectionEvent e) {
        // nothing here.
    }
}
