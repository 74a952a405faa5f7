/*
 * Back view of a Baker controller, drawn with the Baker back image; initModule runs in the base
 * constructor and again here.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

/**
 * the controller back, mapped to Baker system.
 */

public class BakerBackPanel extends ControllerBackPanel {

    public BakerBackPanel(Controller controller, ISelection selection) {
	super(controller, selection);
	initModule();
    }

    void initModule() {
	picture = ImageList.BAKER_BACK_CONTROLLER_PICTURE;
    }
}
