/*
 * Back view of an X335Fela controller: ControllerBackPanel receives the controller and selection,
 * then initModule sets the back picture.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class X335FelaBackPanel extends ControllerBackPanel
{
    public X335FelaBackPanel(Controller ct, ISelection selection)
    {
		super(ct, selection);
		this.initModule();
    }	// c'tor

	void initModule()
	{
		picture = ImageList.X335FELA_BACK_CONTROLLER_PICTURE;
    }

}	// class X335FelaBackPanel
