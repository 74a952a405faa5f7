/*
 * Action that cuts the bound text component's selection to the clipboard. Its name, tooltip and
 * context help come from resource keys.
 */
package cysalio.gui.widgets.actions;

import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

public class CutAction extends BaseAction {

  JTextComponent text = null;

  public CutAction(Component comp, JTextComponent text) {
    super(comp, "cutAction_NAME" );
    this.text = text;
    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("cutAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("cutAction_CONTEXT_HELP"));
  }

  public CutAction(Component comp, ISelection selection, JTextComponent text) {
    super(comp, "cutAction_NAME", selection);
    this.selection = selection;
    this.text = text;

    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("cutAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("cutAction_CONTEXT_HELP"));
  }



  public void actionPerformed(ActionEvent ae){

    // Delegates to JTextComponent.cut, which removes the selected text after copying it and does
    // nothing with no selection.
    text.cut();

  }

  /**
   * Nothing is held that needs releasing.
   */
  public void cleanup() {
  }


}
