/*
 * Shows a read-only property sheet for one replication: source and target volume names, status,
 * remaining data, log size, assigned module, paused flag and remote target address, laid out as
 * four rows of two label/value pairs. Values come from the ReplicationPresenter registered for
 * Replication in PresenterMap. The constructor fills the pane and then registers for replication
 * events in the replication's realm. On a modify event for this replication, update discards the
 * text pane and rebuilds it; cleanup removes the listener.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.ReplicationPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;

public class ReplicationPropertyPanel extends PropertyPanel implements UpdateListener
{
    private ISelection selection;
    private Replication replication;
    private ReplicationPresenter presenter;
    private PropertyTextPane propTextPane;
    /**
     * These yes/no labels are resolved once when the class loads and are shared by all instances.
     */
    private static String yes_value = ICommon.resource.getText("yes_VALUE");
    private static String no_value = ICommon.resource.getText("no_VALUE");

    public ReplicationPropertyPanel(Replication argRepl, ISelection argsel)
    {
        super(argRepl);
        // Assumes PresenterMap holds a ReplicationPresenter for Replication; any other type fails
        // this cast in the constructor.
        presenter = (ReplicationPresenter) PresenterMap.getInstance().get(Replication.class);
        replication = argRepl;
        selection = argsel;
        propTextPane = new PropertyTextPane();
        // The pane is filled before the listener is registered, so an update cannot arrive for a
        // pane that is not built yet.
        showContent();
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.replicationEvent, replication.getRealm());
    }

    private void showContent()
    {
        String xval;
        // Each row is bracketed by startRow and endRow and holds two label/value pairs in the
        // order they are added.
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_SOURCE_NAME"));
        xval = presenter.getSourceVolumeName(replication);
        propTextPane.addValue(xval);
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_TARGET_NAME"));
        xval = presenter.getTargetVolumeName(replication);
        propTextPane.addValue(xval);
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_REPLICATION_STATUS"));
        xval = presenter.getStatus(replication);
        propTextPane.addValue(xval);
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_REMAINING_DATA"));
        // Sizes are shown in the form chosen by getBestSize rather than as raw numbers.
        xval = presenter.getRemaining(replication).getBestSize();
        propTextPane.addValue(xval);
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_LOG_SIZE"));
        xval = presenter.getLogVolumeSize(replication).getBestSize();
        propTextPane.addValue(xval);
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_ASSIGNED_MODULE_NAME"));
        xval = presenter.getAssignedModule(replication);
        propTextPane.addValue(xval);
        propTextPane.endRow();

        propTextPane.startRow();
        xval = replication.isPaused()?yes_value:no_value;
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_PAUSED"));
        propTextPane.addValue(xval);
        propTextPane.addLabel(ICommon.resource.getText("replicationPropertyPanel_REMOTE_REALM_IP_NAME"));
        xval = presenter.getRemoteTargetIP(replication).toString();
        propTextPane.addValue(xval);
        propTextPane.endRow();

        // setHTML turns the collected rows into the pane's content and must follow the last
        // endRow.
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
        // The pane fills its whole cell in both directions and is anchored west when it is smaller
        // than the cell.
        place(propTextPane, c);
    }

    public void update(UpdateEvent evt)
    {
        ManagedObject mo = evt.getUpdatedObject();

        // Every replication in the realm sends events here, so only the one this panel shows is
        // handled.
        if (replication.equals(mo)) // only handle events for our replication object
        {
            switch(evt.getUpdateType()) {
                case UpdateEvent.create_t: // create
                    if (Bug.DEBUGUPDATE)
                        Bug.update("ReplicationPropPanel: update: create: " + evt.toString());
                    break;

                case UpdateEvent.modify_t: // modify
                    if (Bug.DEBUGUPDATE)
                        Bug.update("ReplicationPropPanel: update: modify: " + evt.toString());
                    // A modify event passes the changed object to the base panel, then rebuilds
                    // the pane.
                    setManagedObject((Replication)mo);
                    // The old pane is removed from its parent before a new one is placed, because
                    // showContent only appends and would otherwise leave two panes in the panel.
                    propTextPane.getParent().remove(propTextPane);
                    propTextPane = new PropertyTextPane();
                    showContent();
                    // updateUI refreshes the panel after the pane has been swapped.
                    updateUI();
                    break;

                case UpdateEvent.delete_t: // delete
                    if (Bug.DEBUGUPDATE)
                        Bug.update("ReplicationPropPanel: update: delete: " + evt.toString());
                    break;

                default:
                    if (Bug.DEBUGWARN) Bug.warn("ReplicationPropertyPanel(update): unknown event type: " + evt.getUpdateType());
            }
        }
    }

    public void cleanup() {
        // Logging uses getManagedObject, so it reflects the object last passed to
        // setManagedObject.
        if (Bug.DEBUGCLEANUP) Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        // Removal uses the same event type and realm as the registration in the constructor.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.replicationEvent, replication.getRealm());
    }
}
