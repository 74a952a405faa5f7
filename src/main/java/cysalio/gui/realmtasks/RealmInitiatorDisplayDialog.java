/*
 * Read-only dialog listing the initiators of the realm of the first selected object. The
 * constructor takes the realm from selection element 0 and fills the description area. It hides
 * Apply and OK, leaving Cancel, relabelled Close, as the button that ends the dialog. It then
 * embeds a RealmInitiatorPanel built on that realm and packs. Help opens the realm_initiator_list
 * topic.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;

public class RealmInitiatorDisplayDialog extends TaskDialog
{

    /**
     * Set once in the constructor; stays null when the constructor returns early on a missing
     * realm.
     */
    RealmInitiatorPanel initPanel = null;
    // ---------------------------------------------------------------------------
    public RealmInitiatorDisplayDialog(IFrame parent, 
                              String title, 
                              ISelection selection)
    // ---------------------------------------------------------------------------
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false,  selection);

        ManagedObject mo0 = selection.get(0);
        Realm realm = null;
        // A null first element skips the realm check and leaves realm null for the panel. A
        // non-null element without a realm stops construction before any layout is done.
        if( mo0 != null ) {
            realm = mo0.getRealm();
            if( realm == null ) {
                Bug.warn("Realm shouldn't be null in RealmInitiatorDisplayDialog");
                return;
            }
        }
        
        showDescriptionArea(true);
        String desc = tres.getText("realmInitiatorDisplayDialog_DESCRIPTION");
        setDescription( ICommon.images.INITIATOR_LG, desc);
        hideApply();
        hideOk();
        // The Close text and mnemonic come from the shared ICommon.resource, not from the task
        // resource tres used for the description.
        super.setCancelLabel(ICommon.resource.getText("close_BUTTONLABEL"), 
        					ICommon.resource.getMnemonic("close_BUTTONLABEL"));
        
        initPanel = new RealmInitiatorPanel(realm);
        setContentPanel(initPanel);
        
        pack();
        // Made resizable after pack, so the dialog opens at the table's preferred size and can
        // then grow.
        setResizable(true);
    }

    public void helpAction(ActionEvent event)
    {
        displayHelp("realm_initiator_list");      
    }
}
