/*
 * Describes a controller front as one module slot, 468 by 19 pixels, placed at the panel origin.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.util.Hashtable;

public class M4FrontPanel extends ControllerFrontPanel {
	public M4FrontPanel(StorageBox box, Controller c, BoxRepository br, Hashtable modules, ISelection listener) {
		super(box, c, br, modules, listener);
	}

	/**
	 * The layout table has a single point at (0,0). Capacity is set equal to num_modules, which is
	 * 1. The empty-module image is the same controller picture as the background, so an unfilled
	 * slot looks identical.
	 */
	void initModule() {
		module_width = 468;
		module_height = 19;
		module_start_x = 0;
		module_start_y = 0;
		module_gap_y = 0;
		int module_2_start_x = module_start_x + module_width + module_gap_y;

		Point m[][] = { { new Point(module_start_x, module_start_y) } };

		module_coordinates = m;
		num_modules = 1;
		picture = ImageList.M4_CONTROLLER_PICTURE;
		empty_module = ImageList.M4_CONTROLLER_PICTURE;
		module_capacity = num_modules;

	}
}
