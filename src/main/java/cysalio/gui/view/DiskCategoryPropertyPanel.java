package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.DiskCategoryPresenter;
import cysalio.gui.presenters.RealmPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

/**
 * Properties of the disk category displayed in the property panel in the disk
 * category view.
 */
public class DiskCategoryPropertyPanel extends PropertyPanel implements
        UpdateListener {
    /**
     * Field initializers run after super(st) returns and before the constructor body, so both
     * presenters are set before the labels are built.
     */
    private DiskCategoryPresenter presenter = (DiskCategoryPresenter) PresenterMap
            .getInstance().get(DiskCategory.class);

    private RealmPresenter realm_presenter = (RealmPresenter) PresenterMap
            .getInstance().get(Realm.class);

    /** Label used for the number of disks in the category. */
    ILabel diskqty;

    /** Label used for the total size of disks in the category. */
    ILabel totalsize;

    /** Disk category object being rendered */
    DiskCategory dc;

    /**
     * Constructor. Initializes Labels for creating the panel and creates the
     * property panel. Also registers to receive disk update events so it can
     * update itself as such events occur.
     * 
     * @param st
     *            DiskCategory instance
     */
    public DiskCategoryPropertyPanel(DiskCategory st) {
        super(st);

        int row = 0;
        int col = 0;
        dc = st;

        // The disk count is placed at column 0, row 0, and the total size below it at row 1.
        diskqty = place(
                ICommon.resource
                        .getText("diskCategoryPropertyPanel_TOTAL_NUM_DISKS"),
                presenter.getTotalDisks(dc), col, row);
        row++;

        Realm realm = dc.getRealm();
        totalsize = place(
                ICommon.resource
                        .getText("diskCategoryPropertyPanel_TOTAL_DISK_SIZE"),
                realm_presenter.getBestSize(realm), col, row);

        // Register to receive updates whenever a disk is added or removed.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.diskEvent);
        // Realm events are needed as well, because the total size comes from the realm rather than
        // from the disk list.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.realmEvent);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Update Listener
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Method to listen for disk and realm events. Updates the panel displaying
     * the disk category properties; unknown update types are reported.
     * 
     * @param event
     *            UpdateEvent being forwarded by IEvent
     */
    public void update(UpdateEvent event) {
        ManagedObject obj = null;
        Disk disk = null;
        Realm realm = null;

        obj = event.getUpdatedObject();

        // The switch keys only on update type; the instanceof checks pick out the object. Type 2
        // with a Disk removes it from dc, type 0 with a Disk adds it, and type 1 with the Realm of
        // dc refreshes the size from that event's realm.
        switch (event.getUpdateType()) {
        case UpdateEvent.delete_t:
            if (obj instanceof Disk) {
                disk = (Disk) obj;
                dc.removeDisk(disk);
            }
            break;
        case UpdateEvent.create_t:
            if (obj instanceof Disk) {
                disk = (Disk) obj;
                dc.addDisk(disk);
            }
            break;
        case UpdateEvent.modify_t:
            if (obj instanceof Realm && obj.equals(dc.getRealm())) {
                realm = (Realm) obj;
                totalsize.setText(realm_presenter.getBestSize(realm));
            }
            break;
        default:
            if (Bug.DEBUGWARN)
                Bug.warn("DiskCategoryPropertyPanel: unknown event type: "
                        + event.getUpdateType());
            // Unknown types return here, which skips the disk count refresh below.
            return;
        }
        // The count is recomputed after every known type, even when the object matched no
        // instanceof branch.
        diskqty.setText(presenter.getTotalDisks(dc));
    }

    /**
     * Cleanup.
     */
    public void cleanup() {
        Bug.cleanup(this, this.getManagedObject().getName());
        super.cleanup();
        // Both registrations made in the constructor are removed.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.diskEvent);
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.realmEvent);
    }
}
