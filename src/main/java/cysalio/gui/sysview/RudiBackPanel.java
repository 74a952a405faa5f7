/*
 * Back view of a Rudi controller: the constructor passes the controller and selection to
 * ControllerBackPanel, then initModule sets the back picture.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class RudiBackPanel extends ControllerBackPanel
{
    public RudiBackPanel(Controller ct, ISelection selection)
    {
		super(ct, selection);
		this.initModule();
    }	// c'tor

	void initModule()
	{
		picture = ImageList.RUDI_BACK_CONTROLLER_PICTURE;
    }

}	// class RudiBackPanel
