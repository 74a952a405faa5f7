/*
 * Back view of an IA32 controller: once the ControllerBackPanel constructor returns, initModule
 * sets the picture to the IA32 back image.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ImageList;
import cysalio.util.ISelection;

public class IA32BackPanel extends ControllerBackPanel
{
                                                    
    public IA32BackPanel( Controller controller, ISelection sel )
    {
        super( controller, sel );
        initModule();
    }
    

    void initModule(){
        this.picture = ImageList.IA32_BACK_CONTROLLER_PICTURE;
    }
}
