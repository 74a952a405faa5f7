/*
 * Shows one initiator's properties in an HTML text pane. The first row holds its id, plus its
 * authentication when the realm's protocol version passes the version check. The second row holds
 * its alias, plus its pause behavior for users who are not vsadmin. The constructor builds the
 * pane and registers for initiator update events in the realm. update rebuilds the pane when a
 * modify event arrives for the same initiator, and cleanup unregisters the listener.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.InitiatorPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.util.ArrayList;

public class InitiatorPropertyPanel extends PropertyPanel implements UpdateListener
{
	private ISelection selection = null;
	private Initiator initiator  = null;
	private PropertyTextPane propTextPane = null;
	private ArrayList row;
	private InitiatorPresenter presenter;

	public InitiatorPropertyPanel(Initiator init, ISelection selection)
	{
		super(init);
		this.selection = selection;
	    initiator = init;
	    // The presenter turns initiator fields into display strings for every value shown.
	    presenter = (InitiatorPresenter)(PresenterMap.getInstance().get(Initiator.class));

		propTextPane = new PropertyTextPane();
		showContent();
		// Registering after showContent ensures that propTextPane is already placed before any
		// update can remove it.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.initiatorEvent, initiator.getRealm());
	}
	private void showContent()
	{
		String initiatorID = ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_INITIATOR_ID");
		
		// vsadmin users see a different label for the id.
		if(initiator.getRealm().getUserRoleValue().equals("vsadmin"))
			initiatorID = ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_INITIATOR_ID_VS");
		
	    propTextPane.startRow();
	    propTextPane.addLabel(initiatorID);
	    propTextPane.addValue(presenter.getId(initiator));
	    // The authentication pair is added only when the realm's protocol version passes the
	    // version check.
	    if (Version.validateVersion((initiator.getRealm().getProtocolVersion()), Version.WHQL_VERSION))
	    {
		    propTextPane.addLabel(ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_AUTHENTICATION"));
		    propTextPane.addValue(presenter.getLocalizedAuthentication(initiator));
		}
	    propTextPane.endRow();

		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_ALIAS"));
		propTextPane.addValue(presenter.getName(initiator));
		Realm r = initiator.getRealm();
		if(r != null && !r.getUserRoleValue().equals("vsadmin"))
		{
			propTextPane.addLabel(ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_PAUSE_BEHAVIOR"));
			propTextPane.addValue(presenter.getPauseBehavior(initiator));
		}
		propTextPane.endRow();
	
		propTextPane.setHTML();

		// A single grid cell with weight 1 in both directions lets the text pane fill all of the
		// panel's space.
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
	
	/**
	 *=========================UPDATELISTENER=========================
	 */
	public void update(UpdateEvent event)
	{

		Initiator initiator = null;
		try
		{
			// Events that carry a non-Initiator object are logged and ignored.
			initiator = (Initiator)event.getUpdatedObject();
		}
		catch(ClassCastException ex)
		{
			if (Bug.DEBUGWARN)
				Bug.warn("InitiatorPropertyPanel: unknown object type in event " + event.getUpdatedObject());
			return;
		}
		// Events for other initiators are ignored.
		if (!getManagedObject().equals(initiator))
			return;
		// only a change of the initiator rebuilds the pane
		if (event.getUpdateType() != UpdateEvent.modify_t)
			return;
		setManagedObject(initiator);
		// The old pane is detached from its parent before showContent places a new one, and
		// validate then lays the panel out again.
		propTextPane.getParent().remove(propTextPane);
		propTextPane = null;
		propTextPane = new PropertyTextPane();
		showContent();
		validate();
	}
	
	/**
	 * cleanup
	 */
	public void cleanup()
	{
		// The base cleanup runs before this panel is removed as an initiator-event listener.
		Bug.cleanup(this, getManagedObject().getName());
		super.cleanup();
		IEvent.getInstance().removeUpdateListener(this,UpdateEvent.initiatorEvent);
	}
}
