/*
 * Shows a realm initiator's identifier and name, and its authentication setting when the realm's
 * protocol version passes the WHQL check, as rows in one text pane that fills the panel. Values
 * come from the shared Initiator presenter. The panel listens for initiator events for the
 * initiator's realm, and on a modify event for the same object it takes the new initiator and
 * redraws. cleanup removes that listener.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.RealmInitiator;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.InitiatorPresenter;
import cysalio.gui.widgets.KeyEnabledScrollPane;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;

import javax.swing.ScrollPaneConstants;

/**
 * Property panel for a realm initiator.
 */
public class RealmInitiatorPropertyPanel extends PropertyPanel implements UpdateListener
{
	// **** properties
	private ISelection selection;
	private RealmInitiator initiator;
	private InitiatorPresenter presenter;
	
	// Components
	private PropertyTextPane propTextPane;

	
	/**
	 * The constructor.
	 */
	public RealmInitiatorPropertyPanel(RealmInitiator initiator, ISelection selection)
	{
		super(initiator);	    
		this.selection = selection;
		this.initiator = initiator;

		// Get a reference to the presenter
		presenter = (InitiatorPresenter) PresenterMap.getInstance().get(Initiator.class);

		// Created before showContent, which writes its rows into this pane.
		propTextPane = new PropertyTextPane();
		
		showContent();

		GridBagConstraints gbc = new GridBagConstraints();
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		place(propTextPane,gbc);
		
		// Add this as an update listener
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.initiatorEvent, initiator.getRealm());
	}


	/**
	 * Row one holds the ID and, when the version check passes, the authentication value; row two
	 * holds the name. For the vsadmin role the _VS label texts replace the default ones. setHTML
	 * runs last, after all rows are added.
	 */
	public void showContent() {
		
		String title1 = ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_INITIATOR_ID");
		String title2 = ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_INITIATOR");
			
		if (initiator.getRealm().getUserRoleValue().equals("vsadmin")) {
			title1 = ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_INITIATOR_ID_VS");
			title2 = ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_INITIATOR_VS");
		}

		propTextPane.startRow();
		propTextPane.addLabel(title1);
		propTextPane.addValue(presenter.getId(initiator));
		if (Version.validateVersion(initiator.getRealm().getProtocolVersion(), Version.WHQL_VERSION)){
			propTextPane.addLabel(ICommon.resource.getText("initiatorPropertyPanel_INITIATOR_AUTHENTICATION"));
			propTextPane.addValue(presenter.getLocalizedAuthentication(initiator));
		}
		propTextPane.endRow();
		
		propTextPane.startRow();		
		propTextPane.addLabel(title2);
		propTextPane.addValue(presenter.getName(initiator));
		propTextPane.endRow();
		
		// Turns off both scroll bars on every KeyEnabledScrollPane directly inside this panel, so
		// the content shows without scrolling.
		for (int i = 0; i < this.getComponents().length; i++) {
			if (this.getComponent(i) instanceof KeyEnabledScrollPane) {
				((KeyEnabledScrollPane)this.getComponent(i)).setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				((KeyEnabledScrollPane)this.getComponent(i)).setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			}
		}
		propTextPane.setHTML();
	}


	/**
	 * Returns without change when the event object is not a RealmInitiator (logged under
	 * DEBUGWARN) or is a different initiator from the one shown; only modify_t events redraw.
	 */
	public void update(UpdateEvent event)
	{
		RealmInitiator initiator = null;
		try
		{
			initiator = (RealmInitiator)event.getUpdatedObject();
		}
		catch (ClassCastException e)
		{
			if (Bug.DEBUGWARN) Bug.warn("RealmInitiatorPropertyPanel: unknown object type in event " + event.getUpdatedObject());
			return;
		}

		if ( !(getManagedObject().equals(initiator)) )
			return;

		// Update type 1: the object was updated
		if (event.getUpdateType() == UpdateEvent.modify_t)
		{
			// The field is replaced before showContent so the rows are built from the updated
			// object, and the panel's managed object is then swapped to match.
			this.initiator = initiator;
			showContent();
			setManagedObject(initiator);
		}
	}
	
	
	/**
	 *  Overrides parent cleanup method to also remove this panel
	 *  as an initiator update listener.
	 */
	public void cleanup() {

		Bug.cleanup(this, getManagedObject().getName());

		super.cleanup();

		// Deregister the correct event
		IEvent.getInstance().removeUpdateListener(this,UpdateEvent.initiatorEvent);
	}	
}
