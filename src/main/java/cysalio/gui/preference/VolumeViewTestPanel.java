/*
 * Builds a preview of the volume view for the appearance preferences: one volume box on the
 * "VolumeView.background" color. The constructor calls build once, which fills an inner panel and
 * passes it to addTestContents. updateUI re-applies the background to that inner panel after a
 * look-and-feel change.
 */
package cysalio.gui.preference;

import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.util.ISelection;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.UIManager;

public class VolumeViewTestPanel extends PrefTestPanel 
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

    
    public VolumeViewTestPanel()
    {
        build();
    }

    // The VolumeViewTestPanel is only used from the Appearance Preference Screen
    // So it is builds its panel and does not add itself to itself :-)
    public void build()
    { 
        IGridBagConstraints gbc = new IGridBagConstraints();
        
        VolumeBoxPanel tbp = new VolumeBoxPanel();
        
        ipanel = new DialogContentPanel();
        
        ipanel.setOpaque(true);

        ipanel.setInsets(10, 10, 10, 10);

        ipanel.setBackground(UIManager.getColor("VolumeView.background"));


        gbc.gridy = 0;
        gbc.gridx = 0;
        // Weight 1 lets the single column take the panel's spare width.
        gbc.weightx = 1;

                
        ipanel.placeComponent(tbp, gbc);
        
        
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
            ipanel.setBackground(UIManager.getColor("VolumeView.background"));
        }
    }
   
}
