/*
 * Opens the purge-log dialog for the current selection when triggered, with its name, tooltip and
 * context help taken from the task resource.
 */
package cysalio.gui.logtasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class PurgeLogAction extends BaseAction
{
  IFrame     parent = null;

  public PurgeLogAction(Component parent, ISelection selection)
  {
    super(parent,"purgeLogAction_NAME",selection);
    this.selection = selection;
    // The parent is cast to IFrame here, and PurgeLogDialog casts it again to LogDisplayWindow, so
    // it must be that window.
    this.parent = (IFrame) parent;
    putValue(SHORT_DESCRIPTION,task_resource.getText("purgeLogAction_TOOLTIP"));
    putValue(LONG_DESCRIPTION,task_resource.getText("purgeLogAction_CONTEXT_HELP"));
  }
  

  public void actionPerformed(ActionEvent event) 
  { 
    String title = ICommon.task_resource.getText("purgeLogDialog_TITLE");
    PurgeLogDialog dialog = new PurgeLogDialog(parent,title,selection);
    // The dialog title is replaced with the realm-specific form of the same text.
    dialog.setTitle(getRealmTitle(title,selection));
    dialog.setVisible(true);
  } 

  public void cleanup() { }
}
