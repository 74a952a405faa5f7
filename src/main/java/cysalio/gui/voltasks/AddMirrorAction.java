package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * This class performs a task action that opens the dialog for adding
 * mirrors (clones) to the selected volume.
 */

public class AddMirrorAction extends BaseAction {
  IFrame parent= null;

  /**
   * The parent must be an IFrame, since it is cast to one here and later used as the owner of the
   * dialog.
   */
  public AddMirrorAction(Component parent, ISelection selection)  {
    super(parent, "addMirrorAction_NAME", selection);
    this.parent = (IFrame)parent;
    this.selection = selection;
    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("addMirrorAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("addMirrorAction_CONTEXT_HELP"));
  }
  
  /**
   * Automatically called by Swing when this task
   * is started.
   */
  public void actionPerformed(ActionEvent ae) {
    String title = task_resource.getText("addMirrorDialog_TITLE");
    // A new dialog is built on every invocation, so its volume is whatever is first in the
    // selection at that moment.
    AddMirrorDialog dialog = new AddMirrorDialog(parent, title, selection);
    dialog.setVisible(true);
  }

  public void cleanup() {
  }

}
