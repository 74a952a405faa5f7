/*
 * Action that asks the user to confirm disconnecting from the realm of the first selected object.
 * If confirmed, it hands the whole selection to MainFrame.disconnectRealm.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * DisconnectRealmAction class.  Depending on current settings, this will disconnect the realm.
 */
public class DisconnectRealmAction extends BaseAction {
    /**
     * DisconnectRealmAction
     */
    public DisconnectRealmAction(Component parent, ISelection sel) {
        super(parent, "disconnectRealmAction_NAME", ICommon.images.DISCONNECT_TOOLBAR, null, sel);
        this.selection=sel;
        putValue(SHORT_DESCRIPTION, task_resource.getText("disconnectRealmAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("disconnectRealmAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e) {
        ManagedObject mo = selection.get(0);

        // The message names the selected object's realm, so any managed object that belongs to a
        // realm can be the selection, not only the realm itself.
        String[] s = { mo.getRealm().getName()};
        // Passed as the confirmation dialog's last argument and always false here.
        boolean shutdownSession = false;
        int action = MessageDialogFactory.displayConfirmMessage(parent,
                MessageFormat.format(task_resource.getText("disconnectRealmAction_CONFIRM_MESSAGE"), (Object[])s),
                task_resource.getText("disconnectRealmAction_CONFIRM_TITLE"),
                shutdownSession);

        // 2, 4 and 5 mean the disconnect was not confirmed
        switch (action){
          case MessageDialogFactory.NO:
          case MessageDialogFactory.CANCEL:
          case MessageDialogFactory.CLOSED:
            return;
          // Every result other than NO, CANCEL or CLOSED is taken as confirmation.
          default:
            MainFrame.getInstance().disconnectRealm(selection);
             break;
        }
    }

    public void cleanup() {

    }
}
