/*
 * Stops replication for the first selected replication after the user confirms. The constructor
 * installs a StopReplicationPanel that shows the name. doWork formats a confirmation with that
 * name and returns early on NO, CLOSED or CANCEL. Otherwise it wraps replication.stop() in
 * beforeTask and afterTask. A null reply gets the communication-error text, a failed reply gets
 * the error-number text, and a successful reply returns TRUE.
 */
package cysalio.gui.repltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class StopReplicationDialog extends TaskDialog{

    StopReplicationPanel stopPanel = null;
    Replication replication;

    public StopReplicationDialog(IFrame iFrame, String title,
        ISelection selection) {
        super(iFrame, title, ISystemUtil.getInstance().isModal(), false, selection );

        // Only element 0 is used, and the cast requires it to be a Replication.
        replication = (Replication)
            selection.elementAt(0);

        showDescriptionArea(true);
        String descr = tres.getText("stopReplicationDialog_DESCRIPTION");
        setDescription(ICommon.images.REPLICATION_LG, descr);
        hideApply();

        stopPanel = new StopReplicationPanel(replication);
        setContentPanel(stopPanel);
        pack();
        setResizable( false );
    }

    public void enableDisableComponents(boolean enabled) {
    }

    protected Boolean doWork() {
        String rName = stopPanel.getReplicationName();
        String[] args = { rName };

        String msg = MessageFormat.format(
            tres.getText("stopReplicationDialog_CONFIRM_MESSAGE"),
                args);
        int ans = displayConfirmMessage(msg,
            tres.getText("stopReplicationDialog_CONFIRM_TITLE"), false);

        // Cleared once the confirmation has been answered, whatever the answer was.
        okToEscape = false;
        // NO and CLOSED return FALSE and CANCEL returns TRUE, all without sending the stop. Any
        // other answer continues to replication.stop().
        switch (ans) {
            case MessageDialogFactory.NO:
               return IConstants.FALSE;
            case MessageDialogFactory.CLOSED:
               return IConstants.FALSE;
            case MessageDialogFactory.CANCEL:
               return IConstants.TRUE;
        }

        beforeTask();
        CommandReply reply = replication.stop();
        afterTask();

        if (reply == null) {
            String[] cargs = { rName };
            msg = MessageFormat.format(
                tres.getText("stopReplicationDialog_ERROR_COMMUNICATION_MESSAGE"),
                    cargs);
            displayErrorMessage(msg,  tres.getText("stopReplicationDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }else if (reply.isSuccessful()) {
            return IConstants.TRUE;
        }
        else {
            String[] cargs;
            int errNum = reply.getErrorNumber();
            // Passed as a String so that MessageFormat prints the digits unchanged. An Integer
            // would be grouped by locale, so 2320 would show as 2,320.
            String errorNumber = (new Integer(errNum)).toString();
            // In the failure text, {0} is the replication name and {1} the error number.
            cargs = new String[] { rName, errorNumber };
            msg = MessageFormat.format(
                tres.getText("stopReplicationDialog_ERROR_FAILED_MESSAGE")
                ,cargs);
            displayErrorMessage(msg, tres.getText("stopReplicationDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
    }

    public void helpAction(ActionEvent e) {
        displayHelp( "stop_replication_logging");
    }
}
