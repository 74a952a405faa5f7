/*
 * Controller back view made of one image, which initModule assigns after the base constructor.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class RosieBackPanel extends ControllerBackPanel {
	
	public RosieBackPanel(Controller c, ISelection listener) {
		super(c, listener);
		initModule();
	}
	
	@Override
	void initModule() {
		picture = ImageList.ROSIE_BACK_CONTROLLER_PICTURE;		
	}
	
}
