package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.InitiatorCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

/**
 * InitiatorCategoryPropertyPanel shows the initiator category information.
 * @see cysalio.gui.widgets.PropertyPanel
 */
public class InitiatorCategoryPropertyPanel extends PropertyPanel
	 implements UpdateListener
{
	ILabel initiatorqty;
	InitiatorCategory hc;
	private InitiatorCategoryPresenter presenter;

	/**
	 * Construct.
	 * 
	 * @param hc 		the category to  show information for.
	 */
	public InitiatorCategoryPropertyPanel(InitiatorCategory hc)
	{
		super(hc);
		presenter = (InitiatorCategoryPresenter)PresenterMap.
		getInstance().get(InitiatorCategory.class);
		
		this.hc = hc;
		// The label at grid position 0,0 is kept so update can change the count.
		initiatorqty = place(ICommon.resource.getText(
    		"hbaCategoryPropertyPanel_TOTAL_NUM_INITIATORS"), 
		        presenter.getTotalInitiators(hc), 0, 0);
		
		// Listens only to the initiator events of this category's realm.
		IEvent.getInstance().addUpdateListener(this, 
				                    UpdateEvent.initiatorEvent, hc.getRealm());
	}
	
	/**
	 * Override of UpdateListener interface method 
	 */
	public void update(UpdateEvent evt)
	{
		// This local variable shadows the field, so the category is reached through this.hc.
		Initiator hc;
		try
		{
			// Events whose object is not an Initiator return without changing the count.
			hc = (Initiator)evt.getUpdatedObject();
		}
		catch(ClassCastException ex)
		{
			if(Bug.DEBUGWARN)
			{
				Bug.warn("InitiatorCategoryPropertyPanel: " +
						 "unknown object type in " +
						 "event " + evt.getUpdatedObject());
			}
			return;
		}

		switch(evt.getUpdateType())
		{
		// A modify does not change the category, but the count is still refreshed below.
		case UpdateEvent.modify_t: // modify
			// We don't care for initiator modifies
			break;

		case UpdateEvent.create_t: // add
			this.hc.addInitiator(hc);
			break;

		case UpdateEvent.delete_t: // remove
			this.hc.removeInitiator(hc);
			break;
			
		default:
			if(Bug.DEBUGWARN)
			{
				Bug.warn("InitiatorCategoryPropertyPanel: " +
						"unknown event type: " + evt.getUpdateType());
			}
			// Unknown types return before the count is refreshed.
			return;
		}

		// Set the qty
		initiatorqty.setText(presenter.getTotalInitiators(this.hc));
	}

	/** 
	 * Cleanup the panel
	 */
	public void cleanup()
	{
		Bug.cleanup(this, getManagedObject().getName());
		super.cleanup();
		// The listener is removed after the base class cleanup, using the same event type it was
		// registered with.
		IEvent.getInstance().removeUpdateListener(this, 
				                    UpdateEvent.initiatorEvent, hc.getRealm());
	}
}
