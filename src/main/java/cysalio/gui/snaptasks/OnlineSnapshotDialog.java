/*
 * Brings a snapshot back online. The constructor takes the first selected object as the Snapshot
 * and shows its name through OnlineSnapshotPanel. doWork sends snapshot.online() at once, with no
 * confirmation prompt, and maps a failed reply's error number to a message.
 */
package cysalio.gui.snaptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class OnlineSnapshotDialog extends TaskDialog
{
    private OnlineSnapshotPanel onlinePanel = null;
    private Snapshot snapshot;

    public OnlineSnapshotDialog(IFrame parent, String title, ISelection selection)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);        
        // Only the first selected object is used, and it must be a Snapshot or the cast fails.
        snapshot = (Snapshot)selection.elementAt(0);
        showDescriptionArea(IConstants.TRUE);
        String descr  = tres.getText("onlineSnapshotDialog_DESCRIPTION");
        setDescription(ICommon.images.SNAPSHOT_LG, descr);
        hideApply();
        onlinePanel = new OnlineSnapshotPanel(snapshot);
        setContentPanel(onlinePanel);
        super.pack();
        super.setResizable(false);
    }
    
    public void enableDisableComponents(boolean flag){}
    
    protected Boolean doWork()
    {
        String snapshotName      = onlinePanel.getSnapshotName();
        String[] args            = new String[1];
        args[0]                  = snapshotName;
        // Only the command is bracketed, so the error dialogs below appear after afterTask has
        // run.
        beforeTask();
        CommandReply reply       = snapshot.online();
        afterTask();                                            
        // A null reply is reported as a communication failure naming the snapshot.
        if (reply == null)  {
            displayErrorMessage(MessageFormat.format(tres.getText("onlineSnapshotDialog_ERROR_COMMUNICATION_MESSAGE"), args),
                                tres.getText("onlineSnapshotDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        } 
        else if (reply.isSuccessful()) {
            return IConstants.TRUE;
        } else {
            int err = reply.getErrorNumber();
            String errStr = new Integer(err).toString(); 
            String[] errArgs  = new String[2];
            errArgs[0] = snapshotName;
            errArgs[1] = errStr;

            String msg;
            // Error numbers 280, 279 and 267 pick specific texts from the error resources, and any
            // other number uses the generic failure text. Each message receives the snapshot name
            // and then the error number.
            if (err == 280) {
                msg = MessageFormat.format(eres.getText("snapshot_NOT_OPERATIONAL"), errArgs);
            }
            else if (err == 279) {
                msg = MessageFormat.format(eres.getText("snapshot_OPEN_SESSION_ONLINE"), errArgs);
            }
            else if (err == 267) {
                msg = MessageFormat.format(eres.getText("snapshot_ALREADY_ONLINE"), errArgs);
            } else {
                msg = MessageFormat.format(tres.getText("onlineSnapshotDialog_ERROR_FAILED_MESSAGE"), errArgs);
            }
            displayErrorMessage(msg, tres.getText("onlineSnapshotDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
    }

    public void helpAction(ActionEvent evt)
    {
        this.displayHelp("bring_snapshot_online");
    }
}
