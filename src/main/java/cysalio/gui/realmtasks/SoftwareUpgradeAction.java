/*
 * Opens the software upgrade wizard for the current selection. The frame is cast to IFrame and
 * used as the wizard's parent. Each invocation creates a new SoftwareUpgradeWizard and titles it
 * through getRealmTitle.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SoftwareUpgradeAction extends BaseAction {
		IFrame parent = null;

		public SoftwareUpgradeAction(Component frame, ISelection selection) {
			super(frame, "softwareUpgradeAction_NAME", selection);
			// The constructor casts frame to IFrame, so a Component of any other type fails with
			// ClassCastException.
			parent = ((IFrame)frame);
			this.selection = selection;
			putValue(Action.SHORT_DESCRIPTION, task_resource.getText("softwareUpgradeAction_TOOLTIP"));
			putValue(Action.LONG_DESCRIPTION, task_resource.getText("softwareUpgradeAction_CONTEXT_HELP"));
		}
		
		public void cleanup() {
		}
		
		public void actionPerformed(ActionEvent event) {
			// A fresh wizard is built on every invocation, so it always starts from the current
			// selection.
			TaskWizard wiz = new SoftwareUpgradeWizard(parent, selection);
			wiz.setTitle(getRealmTitle(ICommon.task_resource.getText("softwareUpgradeAction_TITLE"), selection));
			wiz.setVisible(true);
		}
}
