package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * This class performs a task action allowing the customer to remove mirror of a Volume.
 */
public class BreakMirrorAction extends BaseAction {
  IFrame parent= null;

  /**
   * The parent must be an IFrame, since it is cast to one here and later used as the owner of the
   * dialog.
   */
  public BreakMirrorAction(Component parent, ISelection selection) {
    super(parent, "breakMirrorAction_NAME", selection);
    this.parent = (IFrame)parent;
    this.selection = selection;
    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("breakMirrorAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("breakMirrorAction_CONTEXT_HELP"));
  }
  
  /**
   * Automatically called by Swing when the 
   * task is started.
   */
  public void actionPerformed(ActionEvent ae) {
    String title = task_resource.getText("breakMirrorDialog_TITLE");
    // A new dialog is built each time, from the selection given when this action was constructed.
    BreakMirrorDialog dialog = new BreakMirrorDialog(parent, title, selection);

    dialog.setVisible(true);
  }

  public void cleanup() {
  }

}
