/*
 * Lays out a controller front with two module slots side by side, each 219 by 45 pixels, on one
 * row.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.util.Hashtable;

public class MipsFrontPanel extends ControllerFrontPanel {
	public MipsFrontPanel(StorageBox box, Controller c, BoxRepository br, Hashtable modules, ISelection listener) {
		super(box, c, br, modules, listener);
	}

	/**
	 * The second slot starts one width plus the gap value to the right, 22 + 219 + 3 = 244, at the
	 * same y of 1. Capacity is read from the Controller.maxModuleQuantity preference, so it need
	 * not equal the two slots drawn.
	 */
	void initModule() {
		module_width = 219;
		module_height = 45;
		module_start_x = 22;
		module_start_y = 1;
		module_gap_y = 3;
		int module_2_start_x = module_start_x + module_width + module_gap_y;

		Point m[][] = { { new Point(module_start_x, module_start_y), new Point(module_2_start_x, module_start_y) } };

		module_coordinates = m;
		num_modules = 2;
		picture = ImageList.CONTROLLER_50_PICTURE;
		empty_module = ImageList.CONTROLLER_BLANK_PROCESSOR_50_PICTURE;
		module_capacity = ICommon.up.getIntPreference("Controller.maxModuleQuantity");

	}
}
