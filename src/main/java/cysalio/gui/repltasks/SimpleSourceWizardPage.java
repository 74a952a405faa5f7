/*
 * Wizard page that picks the source volume for a replication, in one of two layouts. Given a
 * Volume, it shows that volume's name in a read-only field. Given a Realm, it lists the realm's
 * volumes for replication in a table and preselects the first row. getVolumeName and getVolume
 * tell the layouts apart by which fields the constructor filled. In the table layout, a nonempty
 * volume_selection takes precedence over the table's selected row.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

public class SimpleSourceWizardPage extends DialogContentPanel {

    ValueLabelTextField volume_name = null;
    ManagedObjectTablePanel table_panel;
    MOFilteredColumnTableModel model;
    /**
     * Null unless the realm constructor ran. When it is set and nonempty, its first element
     * overrides the row highlighted in the table.
     */
    ISelection volume_selection = null;
    Volume volume = null;

    public SimpleSourceWizardPage(Volume tvol) {
        IResource tres = ICommon.task_resource;

        //
        // Add the various fields
        //

        ILabel caption;         // Temporary caption

        // Temporary Gridbag constraints
        int row = 0;
        int col = 0;

        // Default gaps
        Insets in = InsetsFactory.getInsets(5,0,0,0);

        // Stored so that getVolume can return it directly, since this layout has no table.
        volume = tvol;

        // Volume name
        caption = new ILabel(tres.getText("simpleSourceWizardPage_VOLUME_NAME_LABEL"));
        volume_name = new ValueLabelTextField(GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH);
        volume_name.setText(volume.getName());
        placeComponentCaption(caption, volume_name, col, row++, 1, 1, in);
    }

    public SimpleSourceWizardPage(Realm realm, ISelection volume_selection) {

        this.volume_selection = volume_selection;

        IResource tres = ICommon.task_resource;

        //
        // Add the various fields
        //

        // Temporary Gridbag constraints
        int row = 0;
        int col = 0;

        // Default gaps
        Insets in = InsetsFactory.getInsets(5,0,0,0);

        // Table columns to show
        int[] cols = {0, 1, 2, 3};

        ArrayList mlist = realm.getVolumesForReplication();
        model = new MOFilteredColumnTableModel( mlist, cols);

        // The anonymous subclass fixes the preferred size at 350 by 200, however many volumes are
        // listed.
        table_panel = new ManagedObjectTablePanel(model,
            volume_selection) {
                public Dimension getPreferredSize() {
                    return new Dimension(350,200);
                }
            };

        // Selecting row 0 gives the getters a row to read by default. With no volumes, only
        // Bug.warn is called and no row is selected.
        if (mlist.size() > 0) {
            Bug.arch("addRowSelectionInterval");
            table_panel.addRowSelectionInterval(0,0);
        }else {
            Bug.warn("0 volumes in simple source page");
        }

        IGridBagConstraints gbc = new IGridBagConstraints();   //general purpose container
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // The NORTHWEST anchor, BOTH fill and weights of 1.0 let the table take all spare space on
        // the page.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill= GridBagConstraints.BOTH;
        placeComponent( table_panel, gbc);
    }

    /**
     * Checks the fixed-volume field first, then the table. It returns an empty string when neither
     * exists or when the chosen table cell holds no volume.
     */
    public String getVolumeName() {

        if (volume_name != null) {
            return volume_name.getText();
        }else if (table_panel != null) {
            // When the selection is empty, the Volume is read from column 0 of the table's
            // selected row. Otherwise the first selected element is used.
            if (volume_selection.size() == 0) {
                int row = table_panel.getTable().getSelectedRow();
                Volume vol = (Volume) table_panel.getTable().getValueAt(row, 0);
                if (vol != null) {
                    return vol.getName();
                }else {
                    return "";
                }
            }else {
                return ((Volume) volume_selection.get(0)).getName();
            }
        }
        return "";
    }

    /**
     * Follows the same order as getVolumeName but returns the Volume itself. It returns null
     * wherever getVolumeName would return an empty string.
     */
    public Volume getVolume() {

        if (volume != null) {
            return volume;
        }else if (table_panel != null) {
            if (volume_selection.size() == 0) {
                int row = table_panel.getTable().getSelectedRow();
                Volume vol = (Volume) table_panel.getTable().getValueAt(row, 0);
                if (vol != null) {
                    return vol;
                }else {
                    return null;
                }
            }else {
                return (Volume ) volume_selection.get(0);
            }
        }
        return null;
    }


}
