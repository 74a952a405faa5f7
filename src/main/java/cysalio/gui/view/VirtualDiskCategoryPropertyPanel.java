/*
 * Shows the total number and total size of the virtual disks in one category and keeps both
 * figures current. The constructor looks up the category presenter, places the two values in one
 * column and registers for virtual-disk events. update casts each event's object to VirtualDisk,
 * applies a create, modify or delete to the category, then rereads both totals into the labels.
 * cleanup logs, runs the base cleanup and unregisters the listener.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.VirtualDiskCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

public class VirtualDiskCategoryPropertyPanel extends PropertyPanel implements UpdateListener {
    VirtualDiskCategory vdc;
    private VirtualDiskCategoryPresenter presenter;

    public VirtualDiskCategoryPropertyPanel(VirtualDiskCategory vdc) {
        super(vdc);
        this.vdc = vdc;
        presenter = (VirtualDiskCategoryPresenter) PresenterMap.getInstance().get(VirtualDiskCategory.class);

        vdiskqty = place(ICommon.resource.getText("virtualDiskCategoryPropertyPanel_TOTAL_NUM_DISKS"), presenter.getTotalVDisks(vdc), 0, 0);
        totalsize = place(ICommon.resource.getText("virtualDiskCategoryPropertyPanel_TOTAL_DISK_SIZE"), presenter.getTotalSize(vdc), 0, 1);

        // The registration has no object argument; cleanup removes it with the same event type so
        // update stops being called.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.virtualDiskEvent);
    }

    // labels refreshed by update()
    ILabel vdiskqty;
    ILabel totalsize;

    /**
     * An object of any other type ends the call with an optional debug warning, and an unknown
     * update type returns before the labels are refreshed, so they keep their earlier text.
     */
    public void update(UpdateEvent event) {
        VirtualDisk updatedMo = null;
        try {
            updatedMo = (VirtualDisk) event.getUpdatedObject();
        } catch (ClassCastException cce) {
            if (Bug.DEBUGWARN)
                Bug.warn("VDiskCategoryPropertyPanel: unknown object type in event " + event.getUpdatedObject());
            return;
        }

        switch (event.getUpdateType()) {
            case UpdateEvent.create_t:
                vdc.addVDisk(updatedMo);
                break;

            case UpdateEvent.modify_t:
                vdc.modifyVDisk(updatedMo);
                break;

            case UpdateEvent.delete_t:
                vdc.removeVDisk(updatedMo);
                break;

            default:
                if (Bug.DEBUGWARN)
                    Bug.warn("VDiskCategoryPropertyPanel: unknown event type : " + event.getUpdateType());
                return;
        }

        // Both labels are read again from the category after every handled create, modify or
        // delete.
        totalsize.setText(presenter.getTotalSize(vdc));
        vdiskqty.setText(presenter.getTotalVDisks(vdc));
    }

    /**
     * Logs the cleanup with the category's name before the base class cleanup and the listener
     * removal.
     */
    public void cleanup() {
        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.virtualDiskEvent);
    }
}
