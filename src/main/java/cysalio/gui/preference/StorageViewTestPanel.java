/*
 * Builds a preview of the storage view for the appearance preferences: a physical-disk box stacked
 * above a virtual-disk box on the "DiskView.background" color. The constructor calls build once,
 * which hands the filled panel to addTestContents. updateUI re-applies that background to both the
 * inner panel and this panel after a look-and-feel change.
 */
package cysalio.gui.preference;

import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.ISelection;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.UIManager;

public class StorageViewTestPanel extends PrefTestPanel
{
    String host;
    ISelection selection;
    IComboBox color_CB;
    IComboBox font_CB;
    IComboBox font_pt_CB;
    IComboBox font_type_CB;

    Color color_to_change = Color.gray;
    Font font_to_change;

    PrefTestPanel testpanel;
    Hashtable pref_copy;
    DialogContentPanel ipanel;

    
    public StorageViewTestPanel()
    {
        build();
    }

    // The StorageViewTestPanel is only used from the Appearance Preference Screen
    // So it is builds its panel and does not add itself to itself :-)
    public void build()
    { 
        IGridBagConstraints gbc = new IGridBagConstraints();
        
        DiskBoxPanel dbp = new DiskBoxPanel();
        VDiskBoxPanel vdbp = new VDiskBoxPanel();

        ipanel = new DialogContentPanel();
        
        ipanel.setOpaque(true);

        ipanel.setInsets(10, 10, 10, 10);

        ipanel.setBackground(UIManager.getColor("DiskView.background"));


        gbc.gridy = 0;
        gbc.gridx = 0;
        // With weightx 1 the column takes the spare width, and the WEST anchor keeps each box at
        // its left edge.
        gbc.weightx = 1;
        gbc.anchor = IGridBagConstraints.WEST;
        
        ipanel.placeComponent(dbp, gbc);
        
        gbc.gridy = 1;
        // Top inset of 10 pixels separates the virtual-disk box from the disk box above it.
        gbc.insets = InsetsFactory.getInsets(10, 0, 0, 0);
        ipanel.placeComponent(vdbp, gbc);
        
        ipanel.setSize(600, 600);

        addTestContents(ipanel);
    }

    public void updateUI()
    {
        super.updateUI();
        // The null check lets this run before build has created ipanel, such as during superclass
        // construction.
        if (ipanel != null)
        {
            ipanel.setBackground(UIManager.getColor("DiskView.background"));
        }
        this.setBackground(UIManager.getColor("DiskView.background"));
    }

}
