/*
 * Front view of an X336 controller with a single module slot; initModule assigns the inherited
 * slot size, coordinates, count and pictures.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.util.Hashtable;

public class X336FrontPanel extends ControllerFrontPanel
{
    public X336FrontPanel(StorageBox parent, Controller mo, BoxRepository repository,
                          Hashtable selected, ISelection selection)
    {
		// Only forwards its arguments; initModule is not called in this constructor.
		super(parent, mo, repository, selected, selection);
    }	// c'tor

	/**
	* Initialize variables unique to a model
	*/
	void initModule()
	{
		module_width = 482;
		module_height = 48;

		module_start_x = 0;	// Coordinates within the picture
		module_start_y = 0;

		module_gap_y = 0;
		int tmp_start_x = module_start_x + module_width + module_gap_y;
		int tmp_start_y = module_start_y;

		// One row holding one point, so the single module starts at (0, 0) within the picture.
		Point[][] ccoord = {

						{new Point(module_start_x, module_start_y)}

		};	// module_coordinates

		module_coordinates = ccoord;

		num_modules = 1;

		picture = ImageList.X336_CONTROLLER_PICTURE;

		// The empty-module image reuses the controller picture.
		empty_module = ImageList.X336_CONTROLLER_PICTURE;

		// Capacity follows the module count, here 1.
		module_capacity = num_modules;
	}

}	// class X336FrontPanel
