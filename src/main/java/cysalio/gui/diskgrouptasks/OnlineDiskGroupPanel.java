/*
 * Builds the content panel for the online disk group dialog: one captioned row showing the given
 * virtual disk's name in a value text field. getDiskName returns whatever text that field
 * currently holds.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
   Dialog panel for the Online Disk Group dialog
 */
class OnlineDiskGroupPanel
    extends DialogContentPanel
{
    ITextField vdisk_name_TF = null;

    IResource res = ICommon.task_resource;

    VirtualDisk vdisk;

    public OnlineDiskGroupPanel(
            VirtualDisk vdisk)
    {
        this.vdisk = vdisk;
        int x = 0;
        int y = 0;
		
        // These four margins go to InsetsFactory in this order and apply only to the single row
        // placed below.
        int lxml = 5;
        int rxml = 0;
        int tyml = 10;
        int byml = 0;
		
        Insets Top_Insets = InsetsFactory.getInsets(lxml, rxml, tyml, byml);

        ILabel vdisk_name_L =
            new ILabel(res.getText("onlineDiskGroupDialog_DISKGROUP_NAME_LABEL"));

        vdisk_name_TF =
            new ValueLabelTextField(vdisk.getName(), GuiConstants.DISKGROUP_NAME_TEXTFIELD_LENGTH);

        // y++ places the row at y = 0 and leaves y at 1, ready for a further row.
        placeComponentCaption(vdisk_name_L,
                              vdisk_name_TF,
                              x,
                              y++,
                              1,
                              1,
                              Top_Insets);
    }
	
    public String getDiskName()
    {
        // Starts out as vdisk.getName() from construction, so this returns that name unless the
        // field's text has been changed since.
        return vdisk_name_TF.getText();
    }
}
