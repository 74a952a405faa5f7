/*
 * Takes a snapshot offline after asking the user to confirm. The constructor treats the first
 * selected object as the Snapshot and shows its name through OfflineSnapshotPanel. doWork reads
 * that name for its messages, prompts the user, calls snapshot.offline() and maps a failed reply's
 * error number to a message.
 */
package cysalio.gui.snaptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class OfflineSnapshotDialog extends TaskDialog
{
    private OfflineSnapshotPanel offlinePanel = null;
    private Snapshot   snapshot;

    public OfflineSnapshotDialog(IFrame parent, String title, ISelection selection)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        // Only the first selected object is used, and it must be a Snapshot or the cast fails.
        snapshot = (Snapshot)selection.elementAt(0);
        showDescriptionArea(IConstants.TRUE);
        String descr  = tres.getText("offlineSnapshotDialog_DESCRIPTION");
        setDescription(ICommon.images.SNAPSHOT_LG, descr);
        hideApply();
        offlinePanel = new OfflineSnapshotPanel(snapshot);
        setContentPanel(offlinePanel);
        super.pack();
        super.setResizable(false);
    }

    protected Boolean doWork()
    {
        String snapshotName      = offlinePanel.getSnapshotName();
        String[] releaseargs          = new String[1];
        releaseargs[0]           = snapshotName;
        String releasemsg        = MessageFormat.format(tres.getText("offlineSnapshotDialog_CONFIRM_MESSAGE"), releaseargs);
        String releasetitle      = tres.getText("offlineSnapshotDialog_CONFIRM_TITLE");
        int type = displayConfirmMessage(releasemsg, releasetitle, IConstants.FALSE);
        okToEscape = IConstants.FALSE;
        // No or a closed prompt returns FALSE, and Cancel returns TRUE; neither sends the command,
        // so only other answers fall through to it.
        switch (type) 
        {
        case MessageDialogFactory.NO:
        case MessageDialogFactory.CLOSED:
            return IConstants.FALSE;
        case MessageDialogFactory.CANCEL:
            return IConstants.TRUE;
        default:
            break;
        }              
        // Only the command call is bracketed, so the error dialogs below appear after afterTask
        // has run.
        beforeTask();
        CommandReply reply = snapshot.offline();
        afterTask();                                        
        // A null reply is treated as a communication failure; releaseargs already holds the
        // snapshot name for the message.
        if (reply == null)  {
            String[] args = new String[1];
            args[0] = snapshotName;
            displayErrorMessage(MessageFormat.format(tres.getText("offlineSnapshotDialog_ERROR_COMMUNICATION_MESSAGE"),
                                                     releaseargs), tres.getText("offlineSnapshotDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }       
        else if (reply.isSuccessful()) {
            return IConstants.TRUE;
        } else {
            int err = reply.getErrorNumber();
            String errStr = new Integer(err).toString(); 
            String[] args     = new String[2];
            args[0] = snapshotName;
            args[1] = errStr;

            String msg;
            // Error numbers 279, 268 and 280 pick specific texts from the error resources, and any
            // other number uses the generic failure text. Each message receives the snapshot name
            // and then the error number.
            if (err == 279) {
                msg = MessageFormat.format(eres.getText("snapshot_OPEN_SESSION_OFFLINE"), args);
            } 
            else if (err == 268) {
                msg = MessageFormat.format(eres.getText("snapshot_ALREADY_OFFLINE"), args);
            } 
            else if (err == 280) {
                msg = MessageFormat.format(eres.getText("snapshot_NOT_OPERATIONAL"), args);
            }
            else {
                msg = MessageFormat.format(tres.getText("offlineSnapshotDialog_ERROR_FAILED_MESSAGE"), args);
            }
            displayErrorMessage(msg, tres.getText("offlineSnapshotDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }   
    }

    public void helpAction(ActionEvent evt)
    {
        this.displayHelp("take_snapshot_offline");
    }
    
    public void enableDisableComponents(boolean flag){}
}
