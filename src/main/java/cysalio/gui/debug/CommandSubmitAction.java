package cysalio.gui.debug;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.MOFactory;
import cysalio.gui.iswing.ITextArea;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.CLIUtilities;

import java.awt.event.ActionEvent;

/**
 * This is the submit button action of the command dialog. It sends the typed text to the session
 * of the chosen realm and logs the request and its result in the text area.
 */
class CommandSubmitAction extends BaseAction {
    ITextArea textarea;
    ITextField textfield;
    StorControlCommandDialog dlg;

    /**
     * Construct a command submit task for this dialog.
     *
     * @param textarea contains each command string entered and the accompanying output from the controller
     * @param textfield contains the command string which the user has typed in
     */
    public CommandSubmitAction(
            StorControlCommandDialog dlg,
            ITextField textfield,
            ITextArea textarea) {
        super("storControlCommandDialog_SUBMIT_LABEL");
        this.textarea = textarea;
        this.textfield = textfield;
        this.dlg = dlg;
    }

    /**
     * Called when user clicks on the submit button.  Parses the string entered by the user,
     * appends the command to the command text area, issues it to the session of the selected
     * realm and appends the reply or the error.
     */
    public void actionPerformed(ActionEvent ev) {
        String cmdStr = textfield.getText();
        // The realm is read at each click, so changing the realm box redirects the next command
        // without rebuilding the action.
        String realmName = (String) dlg.realmCB.getSelectedItem();
        Session session = SessionManager.getInstance().getSession(realmName);
        CommandRequest cmdRequest = CLIUtilities.parseCLICommandString(cmdStr);
        /* Print the commandRequest to stderr if enabled */
        String reqStr = MOFactory.commandToString(cmdRequest);
        if (Bug.DEBUGCOMMAND)
            Bug.command("HandEntered:: " + reqStr);
        // The request is echoed before it is sent, so it shows even when the reply is null or an
        // error.
        textarea.append("\n\n");
        textarea.append("Command: ");
        textarea.append(reqStr);
        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        // A null reply adds only a warning line and stops, since there is no error number or
        // message to show.
        if (cmdReply == null) {
            textarea.append("Warning: CommandReply was null\n");
            return;
        }
        if (cmdReply.isSuccessful() == true) {
            // Only the output at index 0 is shown.
            String outputStr = cmdReply.commandLineOutString(0);
            textarea.append(outputStr);
            textarea.append("Successful\n");
        } else {
            // The resulting line looks like "obj(act): cmdReply error(7): text", built from the
            // request's object and action names.
            StringBuffer err = new StringBuffer();
            err.append("\n");
            err.append(cmdRequest.getObjectName());
            err.append("(");
            err.append(cmdRequest.getActionName());
            err.append(")");
            err.append(": ");
            err.append("cmdReply error(");
            err.append(cmdReply.getErrorNumber());
            err.append("): ");
            err.append(cmdReply.getErrorMsg());
            textarea.append(err.toString());
        }
    }

    /**
     * Does nothing.
     */
    public void cleanup() {
    }
}
