package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Extent;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.ExtentPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

/**
 * ExtentPropertyPanel view the extent property
 * @see cysalio.gui.widgets.PropertyPanel
 * @see cysalio.gui.widgets.PresenterMap
 */
public class ExtentPropertyPanel extends PropertyPanel implements UpdateListener
{
	private Extent					extent		= null;
	/** HTML text pane used for display **/
	private PropertyTextPane		propTextPane;
	/**Presenter **/
	private ExtentPresenter			presenter;	
	
	/**
	 * Constructor.  Creates a panel showing the extent's properties.
	 * 
	 * @param extent   the extent whose properties panel we are interested in
	 */
	public ExtentPropertyPanel(Extent extent)
	{
		super(extent);
		// With a null extent only the base panel is built. There is no presenter, no text pane, no
		// content and no update listener.
		if(extent == null)
			return;
		this.extent = extent;

		// The presenter is looked up by class. The cast throws if the map holds another type for
		// Extent.
		presenter = (ExtentPresenter)PresenterMap.getInstance().
		get(Extent.class);

		propTextPane = new PropertyTextPane();
		propTextPane.setPreferredSize(new Dimension(300, 50));
		
		// Show the properties and listen for disk extent events
		showContent();
		// Registered for the extent's realm, so update receives events for every extent there and
		// filters them itself.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.diskExtentEvent,
				extent.getRealm()); 
	}

	/**
	 * showContent populates the HTML text editing panel
	 */
	private void showContent()
	{
		// Two rows, each holding two label/value pairs: size and status, then low and high block.
		// setHTML runs only after both rows are complete.
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText(
				"extentPropertyPanel_EXTENT_SIZE"));
		propTextPane.addValue(presenter.getBestSize(extent));
		propTextPane.addLabel(ICommon.resource.getText(
				"extentPropertyPanel_STATUS"));
		propTextPane.addValue(presenter.getStatus(extent));
		propTextPane.endRow();
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText(
				"extentPropertyPanel_LOW_BLOCK"));
		propTextPane.addValue(presenter.getLowBlock(extent));
		propTextPane.addLabel(ICommon.resource.getText(
				"extentPropertyPanel_HIGH_BLOCK"));
		propTextPane.addValue(presenter.getHighBlock(extent));
		propTextPane.endRow();
		propTextPane.setHTML();
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridheight = 1;
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		place(propTextPane, gbc);
	}

	/**
	 * Override of UpdateListener interface method
	 */
	public void update(UpdateEvent evt)
	{
		ManagedObject mo = evt.getUpdatedObject();
		// Events for other extents in the realm are ignored.
		if(!extent.equals(mo))
		{
			return;			
		}
		// Only type 1 (modify) is handled. Every other type leaves the panel unchanged.
		switch(evt.getUpdateType())
		{
		case UpdateEvent.modify_t: // modify
			if(Bug.DEBUGUPDATE)
			{
				Bug.update("ExtentPropertyPanel(update):: " +
				"modify: " + evt.toString());
			}
			// The held extent is replaced with the event's object so the presenter reads the new
			// values.
			extent = (Extent)evt.getUpdatedObject();
			setManagedObject(extent);
			showContent();
			break;
		}

	}

	
}
