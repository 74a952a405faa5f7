/*
 * Action that quits the application through IExit.doExit, with its name and help text looked up
 * from resource keys.
 */
package cysalio.gui.widgets.actions;

import cysalio.util.IExit;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ExitAction extends BaseAction {

  public ExitAction(ISelection selection){
    super("exitAction_NAME", selection);
    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("exitAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("exitAction_CONTEXT_HELP"));

  }

  public void actionPerformed(ActionEvent ae) {

    IExit.doExit();

  }

  public void cleanup(){}

 }
