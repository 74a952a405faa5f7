/*
 * Shows one label with a replication category's total replication count and keeps it current. The
 * constructor places the label and registers for replication events scoped to the category's
 * realm. Each event updates the category and then refreshes the label. The listener stays
 * registered until cleanup removes it.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.replication.Replication;
import cysalio.be.objects.replication.ReplicationCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.ReplicationCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

public class ReplicationCategoryPropertyPanel extends PropertyPanel implements UpdateListener {

    ILabel replicationqty;
    ReplicationCategory rc;
    private ReplicationCategoryPresenter presenter = null;

    public ReplicationCategoryPropertyPanel(ReplicationCategory rc) {
        super(rc);
        // The cast assumes the presenter map holds a ReplicationCategoryPresenter for this class.
        presenter = (ReplicationCategoryPresenter) PresenterMap.getInstance().get(ReplicationCategory.class);
        int i = 0, j = 0;
        this.rc = rc;   // update listener rc reference
        replicationqty = place(ICommon.resource.getText("replicationCategoryPropertyPanel_TOTAL_NUM_REPLICATIONS"), presenter.getTotalReplications(rc),
                i, j);

        // The listener is registered for this category's realm and stays registered until cleanup removes it.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.replicationEvent, rc.getRealm());
    }

    public void update(UpdateEvent updateEvent) {
        Replication ms = null;

        try {
            // An updated object that is not a Replication is logged and ignored, leaving both the
            // category and the label unchanged.
            ms = (Replication) updateEvent.getUpdatedObject();
        } catch (ClassCastException e) {
            if (Bug.DEBUGWARN) {
                Bug.warn("ReplicationCategoryPropertyPanel: unknown object type in event " + updateEvent.getUpdatedObject());
            }
            return;
        }

        switch (updateEvent.getUpdateType()) {
            case UpdateEvent.create_t: // add
                rc.addReplication(ms);
                break;
            case UpdateEvent.modify_t: // modify
                rc.modifyReplication(ms);
                break;
            case UpdateEvent.delete_t: // remove
                rc.removeReplication(ms);
                break;
            // Unknown event types return before the refresh, so the label is recomputed only after
            // a create, modify or delete.
            default:
                if (Bug.DEBUGWARN) {
                    Bug.warn("ReplicationCategoryPropertyPanel: unknown event type: " + updateEvent.getUpdateType());
                }
                return;
        }

        // The count is recomputed through the presenter from the category after the change, not
        // adjusted by one.
        replicationqty.setText(presenter.getTotalReplications(rc));
    }

    public void cleanup() {
        Bug.cleanup(this, this.getManagedObject().getName());
        super.cleanup();
        // Removal uses the same event type and rc.getRealm() scope as the registration in the
        // constructor.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.replicationEvent, rc.getRealm());
    }
}
