/*
 * Back view of an M4 controller: once the ControllerBackPanel constructor returns, initModule sets
 * the picture to the M4 back image.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class M4BackPanel extends ControllerBackPanel
{
                                                    
    public M4BackPanel( Controller controller, ISelection sel )
    {
        super( controller, sel );
        initModule();
    }
    

    void initModule(){
        this.picture = ImageList.M4_BACK_CONTROLLER_PICTURE;
    }
}
