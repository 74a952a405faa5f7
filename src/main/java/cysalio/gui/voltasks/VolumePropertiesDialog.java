/*
 * A property dialog that shows the first selected item, which must be a Volume, in a
 * VolumePropertyPanel and sizes itself slightly larger than its packed size.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.VolumePropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

/**
 * Presents information about a volume.
 *
 * @see cysalio.gui.view.VolumePropertyPanel
 *
 * This class extends <code>PropertyDialog</code>.
 */

public class VolumePropertiesDialog extends PropertyDialog {
    
    private IFrame parent = null;
    private VolumePropertyPanel volumePropertyPanel = null;
    private int offset = 15;
    
    public VolumePropertiesDialog(IFrame parent, String title, ISelection propertySelection) {
        super(parent, ICommon.resource.getText("VolumePropertiesDialog_TITLE") , true );
	   ManagedObject mo = (ManagedObject)(propertySelection.elementAt(0));
        mo.getRealm();
        // An element that is a ManagedObject but not a Volume makes this cast throw
        // ClassCastException.
        volumePropertyPanel = new VolumePropertyPanel((Volume)mo, propertySelection);
        setPropertyPanel(volumePropertyPanel);
        pack();
        // Pads the packed size by offset in each direction; for example, a packed 400 by 300
        // dialog becomes 415 by 315.
        setSize(getWidth() + offset, getHeight() + offset);
    }
}
