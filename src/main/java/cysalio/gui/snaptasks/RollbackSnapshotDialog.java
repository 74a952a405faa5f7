/*
 * Dialog that rolls a volume back to the first selected snapshot. The constructor embeds a
 * RollbackSnapshotPanel. doWork reads the rollback type and snapshot name from the panel and asks
 * the user to confirm. It then calls rollback on the snapshot and reports a null or failed reply
 * with an error message.
 */
package cysalio.gui.snaptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Dialog box for rolling back to a snapshot.
 */
public class RollbackSnapshotDialog extends TaskDialog {

    RollbackSnapshotPanel rollbackPanel = null;
    Snapshot snapshot;
    
    /**
     * Constructs a Rollback Snapshot Dialog instance
     * @param jf IFrame 
     * @param title String
     * @param selections Snapshots selection
     */
    public RollbackSnapshotDialog(IFrame jf, String title, ISelection selections) {
        super(jf, title, ISystemUtil.getInstance().isModal(), false, selections);
        
        // Only element 0 is used, and it must be a Snapshot for this cast to succeed.
        snapshot = (Snapshot)selections.elementAt(0);
        showDescriptionArea(true); 

        String description = tres.getText("rollbackSnapshotDialog_DESCRIPTION");
        setDescription(ImageList.SNAPSHOT_LG, description);

        hideApply();
        
        rollbackPanel = new RollbackSnapshotPanel(snapshot);
        setContentPanel(rollbackPanel);
        pack();
        setResizable(false);
    }
        
    /*
     * @see DialogCommon#doWork()
     */
    @Override
    public Boolean doWork() {
        
        String rollback_type = rollbackPanel.getRollbackType();
        String snapshot_name = rollbackPanel.getSnapshotName();
        
        // The volume name and snapshot name fill the confirmation message and both error messages.
        String[] args = {snapshot.getVolume().getName(), snapshot_name};
        
        String title = ICommon.task_resource.getText("rollbackSnapshotDialog_ERROR_TITLE");
        String confirm_title =  ICommon.task_resource.getText("rollbackSnapshotDialog_CONFIRM_TITLE");
        int response = displayConfirmMessage(MessageFormat.format(ICommon.task_resource.getText("rollbackSnapshotDialog_CONFIRM_MESSAGE"), args), 
                                                confirm_title, false);
                                                
        okToEscape = false;
        // NO or CLOSED returns FALSE and CANCEL returns TRUE. Neither path calls the back end.
        switch (response) {
            case MessageDialogFactory.NO:
            case MessageDialogFactory.CLOSED:
                return IConstants.FALSE;
            case MessageDialogFactory.CANCEL:
                return IConstants.TRUE;
        }

        // any other answer confirms the rollback
        beforeTask();
        // rollback_type is "full" or "pit", as chosen in the panel. The call runs between
        // beforeTask and afterTask.
        CommandReply reply = snapshot.rollback(rollback_type);
        afterTask();
        
        // A null reply shows the communication message and also logs a warning through Bug.warn.
        if (reply == null) {
            String[] args2 = {snapshot_name};
            String msg = MessageFormat.format(tres.getText("rollbackSnapshotDialog_ERROR_COMMUNICATION_MESSAGE"), args);
            displayErrorMessage(msg, title);
            Bug.warn("RollbackSnapshotDialog: command reply is null");
            return IConstants.FALSE;
        }

        if (reply.isSuccessful()) {

            return IConstants.TRUE;
        }

        int errorNumber = reply.getErrorNumber();
        String errorNumberStr = (new Integer(errorNumber)).toString();
        String[] args2 = {errorNumberStr};
        // The failure message is formatted from the volume and snapshot names in args.
        String msg = MessageFormat.format(ICommon.task_resource.getText("rollbackSnapshotDialog_ERROR_FAILED_MESSAGE"), args);
        displayErrorMessage(msg, title);
        
        return IConstants.FALSE;
    }
    
    /*
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public void helpAction(ActionEvent e) {
        
        displayHelp("volume.rollback.snapshot_individual.window"); 
    }

    /**
     * Overridden as a no-op, so enabling or disabling components leaves this dialog's controls as
     * they are.
     */
    @Override
    public void enableDisableComponents(boolean enable) {
    }
}
