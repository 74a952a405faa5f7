package cysalio.gui.volview;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.InsetsPanel;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.ISelection;

import java.awt.BorderLayout;
import java.util.ArrayList;

/**
 * Test frame that shows a VolumeView of the children of one realm.
 */
class VViewFrame 
        extends AbstractFrame
{
    ISelection selection;

    //--------------------------------------------------------------------------

    public VViewFrame(String title, String realm)
    {
        super(title);

        // The same realm string is passed as all three Realm arguments.
        Realm realm_arg = new Realm(realm, realm, realm);
        // This field is a separate object from the _selection handed to the view below.
        selection = new ISelection();

        // regular init of the gui
        ICommon.initialize();

        // put it in an IPanel here
        InsetsPanel ip = new InsetsPanel(InsetsFactory.getInsets(10,10,10,10));
        ip.setLayout(new BorderLayout());

        // pickup the volumes to draw
        ArrayList _volumes = realm_arg.getChildren(ManagedChildrenType.VOLUME_CHILDREN);

        // create a repository for the boxes
        BoxRepository _volumeRepository = new BoxRepository();

        // create a selection object for the view
        ISelection _selection = new ISelection();

        // construct the view; it will manage to show its content
        VolumeView vv = new VolumeView(_volumes, _volumeRepository, _selection);
        
        ip.add(vv);
        ip.updateUI();

        // show
        getContentPane().add(ip);

        // The frame opens at 600 by 400.
        setSize(600, 400);
    }

    //--------------------------------------------------------------------------
}
