/*
 * Back view of a Bachelor controller, drawn with the Bachelor back image.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

/**
 * the controller back, mapped to Bachelor system.
 */

public class BachelorBackPanel extends ControllerBackPanel {

    public BachelorBackPanel(Controller controller, ISelection selection) {
	super(controller, selection);
	// The base constructor has already called initModule, so this sets picture a second time.
	initModule();
    }

    void initModule() {
	picture = ImageList.BACHELOR_BACK_CONTROLLER_PICTURE;
    }
}
