/*
 * Dialog that shows the properties of one realm initiator through a RealmInitiatorPropertyPanel,
 * with the description area hidden and the size set by pack once the panel is in place.
 */
package cysalio.gui.view;

import cysalio.be.objects.initiator.RealmInitiator;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;
import cysalio.util.ISelection;

public class RealmInitiatorPropertyDialog extends PropertyDialog 
{
	// **** properties
    // resources
    IResource res = ICommon.task_resource;
    RealmInitiator initiator;

    // components
    RealmInitiatorPropertyPanel prop_panel;

	public RealmInitiatorPropertyDialog(IFrame parent, RealmInitiator obj) {

		super(parent, ICommon.resource.getText("realmInitiatorPropertyDialog_TITLE"), true);
		
		initiator = obj;

		showDescriptionArea(false);

		// A new ISelection is created here, so the panel does not share any view's selection.
		prop_panel = new RealmInitiatorPropertyPanel(initiator, new ISelection());

		setPropertyPanel(prop_panel);		    	
		
		pack();		
	}
}
