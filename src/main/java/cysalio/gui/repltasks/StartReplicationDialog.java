/*
 * Starts replication for the first selected replication, optionally with a full sync. The
 * constructor builds a StartReplicationPanel and adds an activity bar that stays hidden until work
 * begins. doWork reads the name and the full-sync checkbox, then asks for confirmation with text
 * that depends on that choice. It then runs replication.start with the activity bar running and
 * turns a null or failed reply into an error box.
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

public class StartReplicationDialog extends TaskDialog {

    StartReplicationPanel startPanel = null;
    Replication replication;

    /**
     * Seeded from the same user preference as the panel's checkbox. doWork overwrites it with the
     * checkbox state before it is used.
     */
    private boolean full_sync =
        ICommon.up.getBooleanPreference("Replication.defaultFullSyncValue");

    public StartReplicationDialog(IFrame iFrame, String title,
        ISelection selection) {
        super(iFrame, title, ISystemUtil.getInstance().isModal(), false, selection );

        replication = (Replication)
            selection.elementAt(0);

        showDescriptionArea(true);
        String descr = tres.getText("startReplicationDialog_DESCRIPTION");
        setDescription(ICommon.images.REPLICATION_LG, descr);
        hideApply();

        startPanel = new StartReplicationPanel(replication);
        setContentPanel(startPanel);
        // The activity bar is added before pack() but hidden. doWork makes it visible only after
        // the user has confirmed.
        showActivityBar(true);
        activityVisible(false);
        pack();
        setResizable( false );
    }

    public void enableDisableComponents(boolean enabled) {
    }

    protected Boolean doWork() {
        String rName = startPanel.getReplicationName();
        full_sync = startPanel.isFullSyncSelected();
        String[] args = { rName };

        String msg;
        // Chooses between two confirmation texts so the user sees whether a full sync will run.
        // Both texts take the name as {0}.
        if (full_sync) {
            msg = MessageFormat.format(
                tres.getText("startReplicationDialog_CONFIRM_MESSAGE"),
                    args);
        }else {
            msg = MessageFormat.format(
                tres.getText("startReplicationDialog_NO_FULL_SYNC_CONFIRM_MESSAGE"),
                    args);
        }
        int ans = displayConfirmMessage(msg,
            tres.getText("startReplicationDialog_CONFIRM_TITLE"), false);

        // Cleared once the confirmation has been answered, whatever the answer was.
        okToEscape = false;
        // NO and CLOSED return FALSE and CANCEL returns TRUE, all without running the command. Any
        // other answer falls through to start the replication.
        switch (ans) {
            case MessageDialogFactory.NO:
               return IConstants.FALSE;
            case MessageDialogFactory.CLOSED:
               return IConstants.FALSE;
            case MessageDialogFactory.CANCEL:
               return IConstants.TRUE;
        }

        // The activity bar is shown, enabled, reset and started before start() is called, then
        // disabled and reset after the reply comes back. All of this happens inside beforeTask and
        // afterTask.
        beforeTask();
        activityVisible(true);
        enableActivity(true);
        resetActivity();
        startActivity();
        CommandReply reply = replication.start(full_sync);
        enableActivity(false);
        resetActivity();
        afterTask();

        if (reply == null) {
            String[] cargs = { rName };
            msg = MessageFormat.format(
                tres.getText("startReplicationDialog_ERROR_COMMUNICATION_MESSAGE"),
                    cargs);
            displayErrorMessage(msg,  tres.getText("startReplicationDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }else if (reply.isSuccessful()) {
            return IConstants.TRUE;
        }
        else {
            int errNum = reply.getErrorNumber();
            // Passed as a String so that MessageFormat shows the digits unchanged. An Integer
            // would be grouped by locale, so 2320 would become 2,320.
            String errorNumber = (new Integer(errNum)).toString();
            // This error number gets its own text from eres, with only the number as {0}. Every
            // other number uses the generic failure text, with the name as {0} and the number as
            // {1}.
            if (errNum == 2320){ // this error has a dedicated message
                String[] cargs2 = { errorNumber };
                msg = MessageFormat.format(
                    eres.getText("replication_INITIAL_FULL_SYNC"),
                    cargs2);
            }else {
                String[] cargs = { rName, errorNumber };
                msg = MessageFormat.format(
                    tres.getText("startReplicationDialog_ERROR_FAILED_MESSAGE")
                    ,cargs);
            }

            displayErrorMessage(msg, tres.getText("startReplicationDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
    }

    public void helpAction(ActionEvent e) {
        displayHelp( "start_replication_log");
    }
}
