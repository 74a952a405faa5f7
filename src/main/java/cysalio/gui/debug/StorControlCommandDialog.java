/*
 * Dialog for typing a raw command, sending it to the session of a chosen realm and logging the
 * exchange. The constructor fills the realm combo box from the object cache's realm DNS names,
 * then lays out a realm row, a command row with a submit button, a separator and a scrolling
 * monospaced output area. Pressing submit makes actionPerformed parse the text into a request,
 * echo its re-rendered form, send it through the realm's session, and append either the reply
 * output or an error line.
 */
package cysalio.gui.debug;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ObjectCache;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.widgets.CutAndPasteTextArea;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.CLIUtilities;
import cysalio.util.ISelection;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

public class StorControlCommandDialog extends TaskDialog implements ActionListener {
    DialogContentPanel dialogPanel = new DialogContentPanel();
    CutAndPasteTextField textfield;
    CutAndPasteTextArea textarea;
    IButton submit;
    IComboBox realmCB;
    private ISelection selection = new ISelection();
    String delim = "\",() ";
 
    public StorControlCommandDialog(IFrame frame) {
	super(frame, ICommon.task_resource.getText("storControlCommandDialog_TITLE"), false, false);
	setResizable(true);
	setContentPanel(dialogPanel);

	// TEXTAREA
	textarea = new CutAndPasteTextArea();
	textarea.setFont(new Font("Monospaced", Font.PLAIN, 12));

	// FIELDS
	textfield = new CutAndPasteTextField(30);
	textfield.enableCut(true);
	textfield.enablePaste(true);
	// Besides the submit button, the field's own action goes to a CommandSubmitAction that is
	// given this dialog, the field and the output area.
	textfield.setAction(new CommandSubmitAction(this, textfield, textarea));
	ILabel labelCommand = new ILabel(ICommon.task_resource.getText("storControlCommandDialog_COMMAND_LABEL"));

	realmCB = new IComboBox();
	// The combo box is filled once here, from the realms in the object cache at construction; an
	// empty cache leaves it empty.
	ArrayList realms = ObjectCache.getInstance().getRealmDnsNames();
	for (int i=0; i<realms.size(); i++) {
	    realmCB.addItem((String)realms.get(i));
	}
	ILabel labelRealm = new ILabel(ICommon.task_resource.getText("storControlCommandDialog_REALM_LABEL"));

	int column_left = 0;
	int row = 0;
	// One GridBagConstraints object is reused for every add, so each add inherits any field not
	// reset before it; for example the WEST anchor set here applies to all later components.
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = column_left;
	c.gridy = row;
	c.weightx = 0.0D;
	c.weighty = 0.0D; 
	c.anchor = GridBagConstraints.WEST;
	dialogPanel.add(labelRealm, c);
	c.gridx = ++column_left;
	dialogPanel.add(realmCB, c);
	
	row++; // one down
	column_left = 0;
	c.gridx = column_left;
	c.gridy = row;
	dialogPanel.add(labelCommand, c);
	c.gridx = ++column_left;
	// Only the text field gets horizontal weight and fill, so extra width goes to it; the button's
	// constraints reset weightx and fill so it keeps its natural size.
	c.weightx = 1.0D;
	c.fill = GridBagConstraints.HORIZONTAL;
	dialogPanel.add(textfield, c);

	// SUBMIT BUTTON
	c.gridx = ++column_left;
	c.weightx = 0.0D;
	c.fill = GridBagConstraints.NONE;
	c.insets = InsetsFactory.getInsets(0, 2, 0, 0);
	submit = new IButton(ICommon.task_resource.getText("storControlCommandDialog_SUBMIT_LABEL"));
	dialogPanel.add(submit, c);
	submit.addActionListener(this);

	// PANEL OF COMMANDS
	column_left=0;
	row++;
	// Row is advanced on both sides of the separator so the output area lands two rows below the
	// command row.
	dialogPanel.placeSeparator(8,8);
	row++;
	c.gridx = column_left;
	c.gridy = row;
	c.weightx = 1.0d;
	c.weighty = 1.0d;
	c.insets = InsetsFactory.getInsets(0, 0, 0, 0);
	c.fill = GridBagConstraints.BOTH;
	// A gridwidth of 3 spans the label, field and button columns, and weighty 1 gives all extra
	// height to the output area.
	c.gridwidth = 3;
	dialogPanel.add(new IScrollPane(textarea), c);

	showDescriptionArea(true);
	String cap = ICommon.task_resource.getText("storControlCommandDialog_DESCRIPTION_TEXT");
	setDescription(ImageList.VOLUME_LG, cap);

	// Frame Controls
        hideOk();
        hideApply();
        hideHelp();
        hidePrint();
	pack();
    }

    public boolean doTask() {
        return true;
    }

    public void actionPerformed(ActionEvent e) {
	// Some of this code would be better off in a Task
        if (e.getSource() == submit) {
	    String cmd = textfield.getText();
	    String realm = ((String)(realmCB.getSelectedItem()));
	    // The session is looked up by the realm name currently selected in the combo box.
	    Session session = SessionManager.getInstance().getSession(realm);
	    CommandRequest req = CLIUtilities.parseCLICommandString(cmd);
	    // The parsed request is rendered back to a command string, so the echoed and logged line
	    // shows how the input was parsed rather than the raw text typed.
	    String cmdLine = MOFactory.commandToString(req);
	    Bug.command("HandEntered:: " + cmdLine);

	    textarea.append("\n\n");
	    textarea.append("Command: ");
	    textarea.append(cmdLine);
	    CommandReply reply = MOFactory.sendCmdRequest(session, req);

	    // On success only reply output index 0 is shown, followed by Successful; on failure a line
	    // like objectName(actionName): cmdReply error(n): message is appended. The area is only
	    // appended to, so history grows across submits.
	    if (reply.isSuccessful()) {
		String output = reply.commandLineOutString(0);
		textarea.append(output);
		textarea.append("Successful\n");
	    } else {  
		StringBuffer displayerror = new StringBuffer();
		displayerror.append("\n");
		displayerror.append(req.getObjectName());
		displayerror.append("(");
		displayerror.append(req.getActionName());
		displayerror.append(")");
		displayerror.append(": cmdReply error(");
		displayerror.append(reply.getErrorNumber());
		displayerror.append("): ");
		displayerror.append(reply.getErrorMsg());
		textarea.append(displayerror.toString());
	    }
	} else {
            super.actionPerformed(e);
	}
    }
}
