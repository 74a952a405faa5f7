package cysalio.gui.view;

import cysalio.be.objects.volume.Extent;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

/**
 * ExtentPropertyDialog is the dialog container for ExtentPropertyPanel.
 * @see cysalio.gui.widgets.PropertyDialog
 */
public class ExtentPropertyDialog extends PropertyDialog
{
	IResource			res		= ICommon.task_resource;
	ExtentPropertyPanel	prop_panel;
	Extent				extent;
	
	/**
	 * Construct.
	 * 
	 * @param parent 		the parent frame.
	 * @param extent 		the monitored extent.
	 */
	public ExtentPropertyDialog(IFrame parent, Extent extent)
	{
		super(parent, ICommon.resource.getText(
				"extentPropertyDialog_TITLE"), true /* modal */);

		this.extent = extent;
		// Only the property panel is shown; the description area is hidden.
		showDescriptionArea(false);
		prop_panel = new ExtentPropertyPanel(extent);
		setPropertyPanel(prop_panel);

		// Packed after the property panel is set so the dialog is sized for its content.
		pack();
	}
}
