package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.AssignedInitiatorPresenter;
import cysalio.gui.presenters.AssignedVolumePresenter;
import cysalio.gui.presenters.VolumePresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;

/**
 * Properties of assigned volume displayed in the property panel in the assigned
 * volume view.
 */
public class AssignedVolumePropertyPanel extends PropertyPanel implements
        UpdateListener {
    private AssignedVolumePresenter presenter;

    private VolumePresenter vol_presenter;

    private AssignedInitiatorPresenter assigned_init_presenter;

    /** Selection manager for assigned volume object */
    ISelection selection;

    /** assignedVolume: assigned volume object */
    AssignedVolume assignedVolume;

    /** volume: volume object */
    Volume volume;

    private String yes_str = ICommon.resource.getText("yes_VALUE");

    private String no_str = ICommon.resource.getText("no_VALUE");

    private PropertyTextPane propTextPane;

    /**
     * Constructor. Initializes Labels for creating the panel and creates the
     * property panel. Also registers to receive AssignedVolume update events.
     * 
     * @param object
     *            AssignedVolume instance
     * @param sel
     *            ISelection
     */
    public AssignedVolumePropertyPanel(AssignedVolume object, ISelection sel) {
        // The managed object starts as the assigned volume; update compares each incoming event's
        // object against it.
        super(object);

        presenter = (AssignedVolumePresenter) PresenterMap.getInstance()
                .get(AssignedVolume.class);
        vol_presenter = (VolumePresenter) PresenterMap.getInstance().get(
                Volume.class);
        assigned_init_presenter = (AssignedInitiatorPresenter) PresenterMap
                .getInstance().get(AssignedInitiator.class);
        this.selection = sel;

        assignedVolume = object;
        volume = assignedVolume.getVolume();

        // The pane must exist before showContent fills it. presenter, vol_presenter,
        // assignedVolume and volume must already be set too, since showContent reads each of them.
        propTextPane = new PropertyTextPane();
        showContent();
        // place as single item grid
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        // With both weights at 1.0 and fill BOTH, this single pane takes all spare space in both
        // directions.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        place(propTextPane, gbc);

        // for update on volume connect/disconnect
        IEvent.getInstance().addUpdateListener(this,
                UpdateEvent.assignedVolumeEvent);
    }

    /**
     * Displays the properties of assigned volume.
     * 
     */
    public void showContent() {
        String yesno;

        // connect indicates if the volume (assigned to initiator) has a
        // connection on the TA
        Boolean conn = presenter.getVolumeConnected(assignedVolume);
        // conn is unboxed here, so getVolumeConnected must return a non-null value.
        if (conn)
            yesno = yes_str;
        else
            yesno = no_str;

        propTextPane.startRow();
        propTextPane
                .addLabel(ICommon.resource.getText("assignedVolumePropertyPanel_ASSIGNED_VOLUME"));
        propTextPane.addValue(vol_presenter.getName(volume));
        propTextPane
                .addLabel(ICommon.resource.getText("assignedVolumePropertyPanel_VOLUME_SIZE"));
        propTextPane.addValue(vol_presenter.getBestSize(volume));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane
                .addLabel(ICommon.resource.getText("assignedVolumePropertyPanel_INITIATOR_NAME"));
        propTextPane.addValue(presenter.getAssignedInitiatorName(assignedVolume));
        propTextPane
                .addLabel(ICommon.resource.getText("assignedVolumePropertyPanel_ACCESS"));
        propTextPane.addValue(assignedVolume.getAccessRights());
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane
                .addLabel(ICommon.resource.getText("assignedVolumePropertyPanel_POLICY"));
        propTextPane.addValue(volume.getLocalizedPolicy());
        propTextPane
                .addLabel(ICommon.resource.getText("assignedVolumePropertyPanel_CONNECT"));
        propTextPane.addValue(yesno);
        propTextPane.endRow();
        propTextPane.startRow();
        propTextPane
                .addLabel(ICommon.resource.getText("assignedVolumePropertyPanel_SESSION_COUNTER"));
        // getSessionQty must return non-null, since toString is called on it directly.
        propTextPane.addValue(assignedVolume.getSessionQty().toString());
        propTextPane.endRow();
        propTextPane.setHTML();
    }

    // /////////////////////////////////////////////////////////////////////////
    // IEvent Listener: called whenever an object is updated
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Check for update events forwarded by IEvent. These are only for assigned
     * volume; ignore all other event types
     * 
     * @param event
     *            UpdateEvent
     */
    public void update(UpdateEvent event) {
        try {
            // If the cast fails, the assignment never happens, so assignedVolume keeps its
            // previous value when the method returns.
            assignedVolume = (AssignedVolume) event.getUpdatedObject();
        } catch (ClassCastException cce) {
            if (Bug.DEBUGWARN)
                Bug.warn("AssignedVolumePropertyPanel: unknown object type in event "
                        + (event.getUpdatedObject()));
            return;
        }

        // ensure is correct object
        if (!getManagedObject().equals(assignedVolume))
            return;

        volume = assignedVolume.getVolume();
        // When getVolume returns null the panel is left as it was drawn.
        if (volume == null)
            return;

        switch (event.getUpdateType()) {
        // Only update type 1 redraws. Any other type ends the method with no effect.
        case UpdateEvent.modify_t:
            // re-display the properties
            showContent();
            setManagedObject(assignedVolume);
            break;
        }
    }

    /**
     * Cleanup.
     */
    public void cleanup() {
        Bug.cleanup(this, this.getManagedObject().getName());
        super.cleanup();
        // Removes the registration the constructor made, so no further assigned volume events
        // reach this panel.
        IEvent.getInstance().removeUpdateListener(this,
                UpdateEvent.assignedVolumeEvent);
    }
}
