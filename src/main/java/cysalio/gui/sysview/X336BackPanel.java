/*
 * Back view of an X336 controller: once ControllerBackPanel is built from the controller and
 * selection, initModule sets the back picture.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class X336BackPanel extends ControllerBackPanel
{
    public X336BackPanel(Controller ct, ISelection selection)
    {
		super(ct, selection);
		this.initModule();
    }	// c'tor

	void initModule()
	{
		picture = ImageList.X336_BACK_CONTROLLER_PICTURE;
    }

}	// class X336BackPanel
