/*
 * Shows totals for a snapshot category (number of snapshots, their total size and total snapshot
 * pool size) in a one-row property pane from the SnapshotCategoryPresenter. The panel listens to
 * all snapshot events; update applies each create, modify or delete for a snapshot with the
 * category's DNS name to the category's own collection, then rebuilds the pane, so the totals
 * follow the changes. cleanup removes the listener with the same event type.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.SnapshotCategory;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.SnapshotCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;

public class SnapshotCategoryPropertyPanel extends PropertyPanel implements UpdateListener
{
    /**
     * The category that update changes and showContent reads, so the totals are always computed
     * from its current contents.
     */
    SnapshotCategory vc;
    private SnapshotCategoryPresenter presenter;
    private PropertyTextPane propTextPane;

    public SnapshotCategoryPropertyPanel(SnapshotCategory category)
    {
        super(category);
        vc = category;
        presenter = (SnapshotCategoryPresenter) PresenterMap.getInstance().get(
                SnapshotCategory.class);

        propTextPane = new PropertyTextPane();
        // The pane is filled before the listener is added, so an event cannot rebuild a pane that
        // does not exist yet.
        showContent();
        int n = 0;
        int k = 0;
        // Snapshot events are sent with no realm scope, so update skips other realms' snapshots.
        // cleanup removes it with the same event type.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.snapshotEvent);
    }

    private void showContent()
    {
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("snapCategoryPropertyPanel_TOTAL_NUM_VOLUMES"));
        // Both values in the first row come straight from the presenter; the second row has a
        // single pair.
        propTextPane.addValue(presenter.getTotalSnapshots(vc));
        propTextPane.addLabel(ICommon.resource.getText("snapCategoryPropertyPanel_TOTAL_VOLUME_SIZE"));
        propTextPane.addValue(presenter.getTotalSize(vc));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("snapCategoryPropertyPanel_TOTAL_SNAPSHOTPOOL_SIZE"));
        propTextPane.addValue(presenter.getTotalSnapshotPoolSize(vc));
        propTextPane.endRow();

        // setHTML must follow the last endRow so that every row is included in the rendered
        // content.
        propTextPane.setHTML();
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        place(propTextPane, c);
    }

    public void update(UpdateEvent argEvt)
    {
        Snapshot vlm = null;
        try {
            // Events whose object is not a Snapshot are logged and dropped by the catch below.
            vlm = (Snapshot) argEvt.getUpdatedObject();
        } catch (ClassCastException e) {
            if (Bug.DEBUGWARN)
                Bug.warn("SnapshotPropertyPanel: unknown object type in event " +
                        argEvt.getUpdatedObject());
            return;
        }
        // Only snapshots whose DNS name matches the category's are applied.
        if (!vc.getDnsName().equals(vlm.getDnsName()))
            return;
        switch(argEvt.getUpdateType()) {
            case UpdateEvent.create_t: // create
                // Each event type maps to one change to the category's snapshot collection, so the
                // totals change with it.
                vc.addSnapshot(vlm);
                break;

            case UpdateEvent.modify_t: // modify
                vc.modifySnapshot(vlm);
                break;

            case UpdateEvent.delete_t: // delete
                vc.removeSnapshot(vlm);
                break;

            default:
                if (Bug.DEBUGWARN)
                    Bug.warn("SnapshotCategoryPropertyPanel: unknown event type: " +
                        argEvt.getUpdateType());
                // An unknown event type returns here, before the pane is rebuilt, so the display
                // is left as it was.
                return;
        }
        // The old pane is removed first because showContent only appends a new pane to the panel.
        propTextPane.getParent().remove(propTextPane);
        propTextPane = new PropertyTextPane();
        showContent();
        // validate lays the panel out again after the pane is replaced.
        validate();
    }

    public void cleanup() {
        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        // Removes the listener with the same event type it was added with.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.snapshotEvent);
    }
}
