/*
 * Modal property dialog that shows an InitiatorPropertyPanel for the first selected object, which
 * must be an Initiator.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.InitiatorPropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

/**
 * Shows information about a particular Initiator.
 */
public class InitiatorPropertiesDialog extends PropertyDialog
{
    private IFrame parent = null;       
    private InitiatorPropertyPanel initiatorPropertyPanel = null;       
    private int offset = 5;
	
    public InitiatorPropertiesDialog(IFrame parent, String title, ISelection selection)
    {
        super(parent, ICommon.resource.getText("InitiatorPropertiesDialog_TITLE"), true);	
        ManagedObject mo = (ManagedObject) selection.elementAt(0);
        mo.getRealm();

        initiatorPropertyPanel = new InitiatorPropertyPanel( (Initiator)mo , selection);
        setPropertyPanel(initiatorPropertyPanel);
        pack();
        // After pack, the window is enlarged by offset, five pixels, in each direction.
        setSize(getWidth()+offset, getHeight()+offset);
    }
}
