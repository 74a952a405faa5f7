/*
 * Front view of an IA32 controller as a single module slot that fills the whole picture;
 * initModule sets the module size, its position and the images.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.util.Hashtable;

public class IA32FrontPanel extends ControllerFrontPanel
{
    public IA32FrontPanel( StorageBox box_parent, Controller controller, BoxRepository box_registry,
                          Hashtable rect_selected, ISelection sel )
    {
        super( box_parent, controller, box_registry, rect_selected, sel );
    }
    
    void initModule(){
        
        this.module_width = 482;
        this.module_height = 48;
        
        //Module Start Coordinates
        this.module_start_x = 0;
        this.module_start_y = 0;
        this.module_gap_y = 0;
        
        int module_start_x_1 = module_start_x + module_width + module_gap_y;
        int module_start_y_1 = module_start_y;

        // A one-by-one grid whose only module sits at the origin.
        this.module_coordinates = new Point[][]{{
            new Point(module_start_x,module_start_y)
        }};
        this.num_modules = 1;
        
        //Initialize Images
        this.picture = ImageList.IA32_CONTROLLER_PICTURE;
        // An empty module shows the same picture as a present one.
        this.empty_module = this.picture;
        
        // Capacity equals num_modules, which is 1.
        this.module_capacity = this.num_modules;

    }
}
