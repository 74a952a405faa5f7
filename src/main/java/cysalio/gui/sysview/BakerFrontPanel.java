package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.util.Hashtable;

/**
 * the controller front, mapped to Baker system.
 */

public class BakerFrontPanel extends ControllerFrontPanel {

    public BakerFrontPanel(StorageBox box, Controller controller, BoxRepository rep, Hashtable rect_selected, ISelection selection) {
	super( box, controller, rep, rect_selected, selection );
    }

    /**
     * Single-module layout: one row holding one point, so the one 482x48 module sits at (0,0).
     */
    void initModule() {

	//all modules are placed on this point.
	module_width = 482;
	module_height = 48;
	module_start_x = 0; //means nothing yet...module_coordinates is all
	module_start_y = 0; //means nothing yet
    module_gap_y = 0;
    int module_end_x = module_start_x + module_width + module_gap_y;
    int module_end_y = module_start_y;
    // Only this array places modules; the start fields and module_end_x/y do not affect placement.
    module_coordinates = new Point[][] { { new Point(module_start_x, module_start_y) } };
	num_modules = 1;
	
	

	picture = ImageList.BAKER_CONTROLLER_PICTURE;
	empty_module = ImageList.BAKER_CONTROLLER_PICTURE;
	// Capacity copies num_modules, so it has to be assigned after it.
	module_capacity = num_modules;
    }

}
