/*
 * Defines the front of the default 1-1 controller as a single 482 by 48 module slot at the panel
 * origin, using the same picture whether the slot is filled or empty.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.util.Hashtable;

public class Default11FrontPanel extends ControllerFrontPanel  {

        public Default11FrontPanel(StorageBox box_parent,
                      Controller cntrlr,
                      BoxRepository box_registry,
                      Hashtable rect_selected,
                                  ISelection selection){

                super(box_parent, cntrlr, box_registry, rect_selected,
                        selection);

        }

	void initModule() {
		module_width = 482;
		module_height = 48;
		module_start_x = 0;
		module_start_y = 0;
		module_gap_y = 0;

		int module_end_x = module_start_x + module_width + module_gap_y;
		int module_end_y = module_start_y;  	

		// ControllerFrontPanel maps a module's position p to module_coordinates[0][p - 1], so only
		// position 1 fits this one-entry row; module_capacity equals num_modules, so addModules
		// checks just this slot for emptiness.
		Point[][] do_coordinates = {
		    {new Point(module_start_x, module_start_y)},
		};

		module_coordinates = do_coordinates;
		num_modules = 1;

		picture = ImageList.DEFAULT_1_1_CONTROLLER_PICTURE;
		empty_module = ImageList.DEFAULT_1_1_CONTROLLER_PICTURE;
		module_capacity = num_modules;

	}




}
