/*
 * Back view of the default 1-1 controller: initModule only sets its picture, and the constructor
 * calls it after the superclass constructor.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class Default11BackPanel extends ControllerBackPanel {

	public Default11BackPanel (Controller controller, ISelection selection) {
		super (controller, selection);
		initModule();
	}

	void initModule() {
		picture = ImageList.DEFAULT_1_1_BACK_CONTROLLER_PICTURE;
	}

}
