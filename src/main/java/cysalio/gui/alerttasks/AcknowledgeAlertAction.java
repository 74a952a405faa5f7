/*
 * Wraps alert acknowledgement as a GUI action. The constructor takes the first element of the
 * selection as the alert, casts the parent to IFrame, and sets the tooltip and context help from
 * resources; performing the action calls acknowledgeIt on that alert.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.alert.Alert;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class AcknowledgeAlertAction extends BaseAction{

	private IFrame parent = null;
	private String hostname = null;
	private Alert alert;
	
	public AcknowledgeAlertAction(Component _parent, ISelection selection) {
		super(_parent, "alert_AcknowledgeAlert_NAME", selection);
		this.selection = selection;
		// Only element 0 is used, and a first element that is not an Alert throws
		// ClassCastException here, at construction time.
		alert = (Alert)selection.elementAt(0);
		parent = (IFrame)_parent;
		putValue(SHORT_DESCRIPTION, task_resource.getText("alert_AcknowledgeAlertAction_TOOLTIP"));
        putValue(LONG_DESCRIPTION, task_resource.getText("alert_AcknowledgeAlertAction_CONTEXT_HELP"));
	}

	public void actionPerformed(ActionEvent evt) {
		
		alert.acknowledgeIt();
	}

	public void cleanup()  {

	}
}
