/*
 * Shows a mirror's size, status, policy and assigned module as a two-row HTML property pane, with
 * labels and values taken from the MirrorPresenter registered in PresenterMap. The constructor
 * fills the pane, places it in a grid cell that grows in both directions, and registers for all
 * mirror events. When an event's list starts with a Mirror, the matching mirror is looked up by
 * equality. Only a modify event for that mirror refreshes the content.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.volume.Mirror;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.MirrorPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.util.ArrayList;

/**
 * Mirror properties
 *
 */


public class MirrorPropertyPanel  extends PropertyPanel
                                  implements UpdateListener {

    private Mirror mirror = null;
    private PropertyTextPane propTextPane;
    private MirrorPresenter presenter;

    public MirrorPropertyPanel(Mirror mirror) {

        super(mirror);

        // A null mirror leaves the panel empty: no presenter, no pane and no event listener.
        if(mirror == null) {
            return;
        }

        presenter = (MirrorPresenter)PresenterMap.getInstance().get(Mirror.class);
        this.mirror = mirror;

        propTextPane = new PropertyTextPane();

        // The pane is filled before it is placed in the layout.
        showContent();

        GridBagConstraints gBC = new GridBagConstraints();
        gBC.gridx = 0;
        gBC.gridy = 0;
        gBC.gridheight = 1;
        gBC.gridwidth = 1;
        gBC.weightx = 1.0;
        gBC.weighty = 1.0;
        gBC.anchor = GridBagConstraints.WEST;
        gBC.fill = GridBagConstraints.BOTH;

        place(propTextPane, gBC);

        // The registration passes no realm, and update filters the events by comparing each mirror
        // with the shown object.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.mirrorEvent);
    }

    private void showContent() {

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("mirrorPropertyPanel_MIRROR_SIZE"));
        propTextPane.addValue(presenter.getSize(mirror));

        propTextPane.addLabel(ICommon.resource.getText("mirrorPropertyPanel_STATUS"));
        propTextPane.addValue(presenter.getStatus(mirror));
        propTextPane.endRow();


        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("mirrorPropertyPanel_POLICY"));
        propTextPane.addValue(presenter.getLocalizedPolicy(mirror));

        propTextPane.addLabel(ICommon.resource.getText("mirrorPropertyPanel_ASSIGNED_MODULE"));
        propTextPane.addValue(presenter.getAssignedModule(mirror));
        propTextPane.endRow();

        propTextPane.setHTML();

    }

    public void update(UpdateEvent event) {

        // Notification of an added, removed or changed mirror.
        ArrayList updatedObjectList = event.getUpdatedObjectList();
        // Only the first element's type is checked before the whole list is treated as mirrors.
        if(updatedObjectList.size() <= 0) {
            return;
        }
        Object o = updatedObjectList.get(0);

        if(o instanceof Mirror) {
            updateMirror(event, updatedObjectList);
        }
    }
    private void updateMirror(UpdateEvent ue,
                            ArrayList alObjs) {
        if(alObjs.size() <= 0) {
            return;
        }

        // The field is cleared so the loop can tell whether the event contains this panel's
        // mirror.
        mirror = null;

        try {
            for(int idx=0; idx < alObjs.size(); idx++) {
                Mirror m = (Mirror)alObjs.get(idx);
                if(getManagedObject().equals(m)) {
                    mirror = m;
                    break;
                }
            }
        } catch(ClassCastException e) {
            if(Bug.DEBUGWARN) {
                Bug.warn("MirrorPropertyPanel: unknown object type in event "
                                  + ue.getUpdatedObject());
            }
            return;
        }

        // No match means the event concerns other mirrors, so the field is reset to the shown
        // object and nothing is redrawn.
        if(mirror == null) {
            mirror = (Mirror)getManagedObject();
            return;
        }

        // Create and delete events are ignored. A modify event replaces the managed object with
        // the event's copy and shows the content again.
        switch(ue.getUpdateType()) {
            case UpdateEvent.create_t: // added
                break;

            case UpdateEvent.modify_t: // changed
                setManagedObject(mirror);
                showContent();
                break;

            case UpdateEvent.delete_t: // removed
                break;
        }
    }


    public void cleanup() {
        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        // The listener is removed after the superclass cleanup, using the same event type as in
        // the constructor.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.mirrorEvent);
    }
}
