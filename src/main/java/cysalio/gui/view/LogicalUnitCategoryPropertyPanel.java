/*
 * Shows the total number of logical units in one category and keeps that count current by
 * subscribing to global logicalUnitEvent updates. update copies creates and deletes of LogicalUnit
 * objects into the category, then reformats the count label through the category presenter.
 * cleanup unsubscribes so the panel stops receiving events.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.LogicalUnitCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

public class LogicalUnitCategoryPropertyPanel extends PropertyPanel implements UpdateListener
{
    ILabel logicalunitqty;

    LogicalUnitCategory lu;

    private LogicalUnitCategoryPresenter presenter;

    public LogicalUnitCategoryPropertyPanel(LogicalUnitCategory lu)
    {
        super(lu);
        
        presenter = (LogicalUnitCategoryPresenter) PresenterMap.getInstance().get(LogicalUnitCategory.class);

        this.lu = lu;

        // place returns the value label, which is kept so update can rewrite the count.
        logicalunitqty = place(ICommon.resource.getText("logicalUnitCategoryPropertyPanel_TOTAL_NUM_LOGICAL_UNITS"), presenter.getTotalLogicalUnits(lu), 0, 0);

        // Registration comes last, once the label exists for update to write into.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.logicalUnitEvent);
    }

    @Override
    public void update(UpdateEvent updateEvent)
    {
        ManagedObject mo = updateEvent.getUpdatedObject();

        switch (updateEvent.getUpdateType())
        {
            case UpdateEvent.create_t: // added
                // Objects that are not LogicalUnit are ignored for membership, but the count label
                // is still refreshed below.
                if (mo instanceof LogicalUnit) lu.addLogicalUnit((LogicalUnit) mo);
                break;
            // A modification changes no membership; the label is still refreshed from the
            // presenter.
            case UpdateEvent.modify_t: // changed
                break;
            case UpdateEvent.delete_t: // deleted
                if (mo instanceof LogicalUnit) lu.removeLogicalUnit((LogicalUnit) mo);
                break;
            default:
                if (Bug.DEBUGWARN)
                    Bug.warn("LogicalUnitCategoryPropertyPanel: unknown event type: " + updateEvent.getUpdateType());
                // Unknown update types return before the label refresh.
                return;
        }
        logicalunitqty.setText(presenter.getTotalLogicalUnits(lu));
    }

    @Override
    public void cleanup()
    {
        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        // Unsubscribes from the shared event source, so logical unit updates no longer reach this
        // panel.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.logicalUnitEvent);
    }
}
