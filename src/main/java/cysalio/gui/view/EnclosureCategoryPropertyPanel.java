/*
 * Shows the total number of enclosures in an enclosure category and keeps that count current. The
 * constructor places a single label whose text comes from the presenter and registers for
 * enclosure events in the category's realm. update adds or removes the event's enclosure in the
 * category and then resets the label, and cleanup removes the registration.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.EnclosureCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

/**
 * Panel showing a property view for an Enclosure Category.
 */
public class EnclosureCategoryPropertyPanel
                extends PropertyPanel
                        implements UpdateListener {

    private ILabel enclosureqty;
    private EnclosureCategory ec;
    private EnclosureCategoryPresenter presenter = (EnclosureCategoryPresenter) PresenterMap.getInstance().get(EnclosureCategory.class);
    
    /**
     * Constructor that takes in the Enclosure Category object.
     * 
     * @param ec EnclosureCategory object
     */
    public EnclosureCategoryPropertyPanel(EnclosureCategory ec) {

        super(ec);
        this.ec = ec;

        // place returns the label so that update can later change its text.
        enclosureqty = place(
            ICommon.resource.getText("enclosureCategoryPropertyPanel_TOTAL_NUM_ENCLOSURES"), presenter.getTotalEnclosures(ec), 0, 0);

        IEvent.getInstance().addUpdateListener(this, UpdateEvent.enclosureEvent, ec.getRealm());
    }

    /**
     * Updates the enclosure qty.
     */
    public void update(UpdateEvent event) {
        Enclosure o = null;
        // Events whose object is not an Enclosure are logged and ignored, leaving the count
        // unchanged.
        try {
            o = (Enclosure) event.getUpdatedObject();
        } catch (ClassCastException e) {
            if (Bug.DEBUGWARN) {
                Bug.warn("EnclosureCategoryPropertyPanel: unknown object type in event " + event.getUpdatedObject());
            }
            return;
        }
        switch (event.getUpdateType()) {
            case UpdateEvent.create_t:
                ec.addEnclosure(o);
                break;
            // A modify leaves the category unchanged but still falls through to the label refresh.
            case UpdateEvent.modify_t:
                break;
            case UpdateEvent.delete_t:
                ec.removeEnclosure(o);
                break;
            // Unknown event types return before the refresh.
            default : 
                if (Bug.DEBUGWARN) {
                    Bug.warn("EnclosureCategoryPropertyPanel: unknown event type: " + event.getUpdateType());
                }        
                return;
        }
        enclosureqty.setText(presenter.getTotalEnclosures(ec));
    }

    /**
     * Cleans up all threads and references not needed any longer.
     */
    public void cleanup() {

        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();

        // Uses ec.getRealm() again, matching the realm passed at registration.
        IEvent.getInstance().removeUpdateListener(
            this,
            UpdateEvent.enclosureEvent, ec.getRealm());
    }
}
