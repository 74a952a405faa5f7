/*
 * Action that copies the bound text component's selection to the clipboard, with name and help
 * text taken from resource keys.
 */
package cysalio.gui.widgets.actions;

import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

public class CopyAction extends BaseAction {

  JTextComponent text = null;

  public CopyAction(Component comp, JTextComponent text) {
    super(comp, "copyAction_NAME" );
    this.selection = selection;
    this.text = text;
    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("copyAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("copyAction_CONTEXT_HELP"));
  }

  public CopyAction(Component comp, ISelection selection, JTextComponent text) {
    super(comp, "copyAction_NAME", selection);
    this.selection = selection;
    this.text = text;

    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("copyAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("copyAction_CONTEXT_HELP"));
  }


  public void actionPerformed(ActionEvent ae){

    // Delegates to JTextComponent.copy, which does nothing when no text is selected.
    text.copy();

  }

  /**
   * Nothing is held that needs releasing.
   */
  public void cleanup() {
  }

}
