/*
 * Back view of a Shasta controller: after ControllerBackPanel is set up with the controller and
 * selection, initModule sets the back picture.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class ShastaBackPanel extends ControllerBackPanel
{
    public ShastaBackPanel(Controller ct, ISelection selection)
    {
		super(ct, selection);
		this.initModule();
    }	// c'tor

	void initModule()
	{
		picture = ImageList.SHASTA_BACK_CONTROLLER_PICTURE;
    }

}	// class ShastaBackPanel
