/*
 * Resumes a single selected replication from a task dialog. The constructor takes the first
 * element of the selection as the Replication, shows a description, hides Apply and installs a
 * ResumeReplicationPanel that displays the replication's name. doWork reads that name back from
 * the panel only to fill messages, then wraps replication.resume() in beforeTask and afterTask. It
 * returns IConstants.TRUE for a successful reply and shows an error box for a null or failed
 * reply.
 */
package cysalio.gui.repltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ResumeReplicationDialog extends TaskDialog {

    ResumeReplicationPanel resumePanel = null;
    Replication replication;

    public ResumeReplicationDialog(IFrame iFrame, String title,
        ISelection selection) {
        super(iFrame, title, ISystemUtil.getInstance().isModal(), false, selection );

        // Only element 0 is used, and any further selected items are ignored. The cast requires
        // that element to be a Replication.
        replication = (Replication)
            selection.elementAt(0);

        showDescriptionArea(true);
        String descr = tres.getText("resumeReplicationDialog_DESCRIPTION");
        setDescription(ICommon.images.REPLICATION_LG, descr);
        hideApply();

        resumePanel = new ResumeReplicationPanel(replication);
        setContentPanel(resumePanel);
        pack();
        setResizable( false );
    }

    public void enableDisableComponents(boolean enabled) {
    }

    protected Boolean doWork() {
        String rName = resumePanel.getReplicationName();
        String[] args = { rName };
        beforeTask();
        CommandReply reply = replication.resume();
        afterTask();

        // A null reply is reported with the communication-error text, which differs from a reply
        // that carries an error number.
        if (reply == null) {
            String[] cargs = { rName };
            String msg = MessageFormat.format(
                tres.getText("resumeReplicationDialog_ERROR_COMMUNICATION_MESSAGE"),
                    cargs);
            displayErrorMessage(msg,  tres.getText("resumeReplicationDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }else if (reply.isSuccessful()) {
            return IConstants.TRUE;
        }
        else {
            String msg;
            int errNum = reply.getErrorNumber();
            // The number is passed as a String so that MessageFormat prints the digits unchanged.
            // An Integer argument would be grouped by locale, so 2320 would show as 2,320. In the
            // failure text, {0} is the name and {1} the number.
            String errorNumber = (new Integer(errNum)).toString();
            String[] cargs = { rName, errorNumber };
            msg = MessageFormat.format(
                tres.getText("resumeReplicationDialog_ERROR_FAILED_MESSAGE")
                ,cargs);
            displayErrorMessage(msg, tres.getText("resumeReplicationDialog_ERROR_TITLE"));
            return IConstants.FALSE;
        }
    }

    public void helpAction(ActionEvent e) {
        displayHelp( "resume_replication_data_transfer");
    }
}
