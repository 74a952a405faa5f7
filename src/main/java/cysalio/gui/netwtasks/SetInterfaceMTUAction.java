/*
 * Menu action that opens the MTU dialog for the realm of the current selection. The constructor
 * decides once, from the realm's protocol version, whether the backend variant applies. That flag
 * picks the tooltip and context help here. It is then handed to the dialog, which uses it for
 * every text and to decide whether the interface choice is offered.
 */
package cysalio.gui.netwtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SetInterfaceMTUAction extends BaseAction
{
    public SetInterfaceMTUAction(Component comp, ISelection sel)
    {
        super(comp, "setInterfaceMTUAction_NAME", sel);
        parent = (IFrame) comp;
        selection = sel;
        
        Realm realm = null;
        
        // The first selected element is either the realm itself or an object whose realm is used,
        // so the selection must not be empty.
        if (selection.elementAt(0) instanceof Realm) {
            realm = (Realm)selection.elementAt(0);
        }
        else {
            realm = selection.elementAt(0).getRealm();
        }
        
        setBackend = Version.validateMaxVersion(
                realm.getProtocolVersion(), Version.BACKEND_9000_VERSION);
        
        putValue(Action.SHORT_DESCRIPTION, InterfaceTextUtil.getTextValue(
                setBackend, "TOOLTIP"));
        
        putValue(Action.LONG_DESCRIPTION, InterfaceTextUtil.getTextValue(
                setBackend, "CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e)
    {
        String title = InterfaceTextUtil.getTextValue(setBackend, "TITLE");
        
        SetInterfaceMTUDialog dialog = new SetInterfaceMTUDialog(parent, title,
                selection, setBackend);
        dialog.setVisible(true);
    }

    public void cleanup()
    {
    }

    IFrame parent = null;
    boolean setBackend = false;
}
