/*
 * Action that selects all text in the bound text component, with its name, tooltip and context
 * help taken from resource keys.
 */
package cysalio.gui.widgets.actions;

import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

public class SelectAllAction extends BaseAction {

  JTextComponent text = null;

  public SelectAllAction(Component comp, JTextComponent text) {
    super(comp, "selectAllAction_NAME" );
    this.text = text;
    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("selectAllAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("selectAllAction_CONTEXT_HELP"));
  }

  public SelectAllAction(Component comp, ISelection selection, JTextComponent text) {
    super(comp, "selectAllAction_NAME", selection);
    this.selection = selection;
    this.text = text;

    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("selectAllAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("selectAllAction_CONTEXT_HELP"));
  }


  public void actionPerformed(ActionEvent ae){

    // Only changes the selection, so the text itself is left untouched; other actions such as copy
    // can then act on everything.
    text.selectAll();

  }

  /**
   * Nothing is held that needs releasing.
   */
  public void cleanup() {
  }

}
