/*
 * Edits the default volume block size and placement in a caller-owned preference table. Both combo
 * boxes start on their type's defaults and share one listener. Any change writes both current
 * selections into pref_copy as strings. doRestore instead writes the stored defaults for the same
 * two keys into pref_copy.
 */
package cysalio.gui.preference;

import cysalio.be.objects.volume.VDPlacement;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.BlockSize;
import cysalio.util.IResource;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

public class VolumePreferencePanel extends DialogContentPanel implements ActionListener
{    
    IResource res = ICommon.task_resource;

    IComboBox vol_blocksize_cb;                
    IComboBox vol_placement_cb;

    Insets insets = InsetsFactory.getInsets(5,0,0,0);

    Hashtable pref_copy;

    public VolumePreferencePanel(Hashtable pref_copy)
    {
        this.pref_copy = pref_copy;
 
        int x = 0;
        int y = 0;

        Vector blocksize_choice = BlockSize.getAllDisplayValues();
              
        ILabel blocksize_l = new ILabel(res.getText("volumePreferencePanel_BLOCKSIZE"));

        vol_blocksize_cb = new IComboBox(blocksize_choice);
        
        // The default is selected before the listener is attached, so building the panel writes
        // nothing into pref_copy.
        vol_blocksize_cb.setSelectedItem(BlockSize.getDefault());
        vol_blocksize_cb.addActionListener(this);

        placeComponentCaption(blocksize_l, vol_blocksize_cb, x, y, 1, 1, insets);
        
        y++;

        VDPlacement[] placement_choice = VDPlacement.getDisplayItems();

        ILabel placement_l = new ILabel(res.getText("volumePreferencePanel_PLACEMENT"));
        
        vol_placement_cb = new IComboBox(placement_choice);
        vol_placement_cb.setSelectedItem(VDPlacement.getDefault());
        vol_placement_cb.addActionListener(this);

        placeComponentCaption(placement_l, vol_placement_cb, x, y, 1, 1, insets);        
    }

    /**
     * Both keys are rewritten on each event from either combo, so changing only the placement also
     * stores the current block size.
     */
    public void actionPerformed(ActionEvent ae)
    {
        BlockSize bsize = (BlockSize)vol_blocksize_cb.getSelectedItem();
        // The block size is stored as its byte count in decimal text, not as the displayed label.
        String bsize_str = bsize.getLongValue().toString();
        pref_copy.put("defaultVolumeBlockSizeBytes", bsize_str);

        VDPlacement place = (VDPlacement)vol_placement_cb.getSelectedItem();
        // The placement is stored as its command string rather than the displayed item.
        String place_str = place.getCommand();
        pref_copy.put("defaultVolumePlacement", place_str);
    }
     
    /**
     * Only pref_copy is reset; the combo boxes keep showing their current selections.
     */
    public void doRestore()
    {
        pref_copy.put("defaultVolumeBlockSizeBytes",
            ICommon.up.getDefault("defaultVolumeBlockSizeBytes"));

        pref_copy.put("defaultVolumePlacement",
            ICommon.up.getDefault("defaultVolumePlacement"));
    }
}
