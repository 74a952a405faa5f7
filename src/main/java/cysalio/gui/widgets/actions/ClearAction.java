/*
 * Action that empties a bound text component. Its name, tooltip and help keys are resolved through
 * task_resource.
 */
package cysalio.gui.widgets.actions;

import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

public class ClearAction extends BaseAction {

  JTextComponent text = null;

  public ClearAction(Component comp, JTextComponent text) {
      super(comp, "clearAction_NAME" );
      this.text = text;
      // Description values are looked up by key at construction, so they are fixed for the life of
      // the action.
      putValue(Action.SHORT_DESCRIPTION, task_resource.getText("clearAction_TOOLTIP"));
      putValue(Action.LONG_DESCRIPTION, task_resource.getText("clearAction_CONTEXT_HELP"));
  }

  public ClearAction(Component comp, ISelection selection, JTextComponent text) {
    super(comp, "clearAction_NAME", selection);
    this.selection = selection;
    this.text = text;

    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("clearAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("clearAction_CONTEXT_HELP"));
  }


  public void actionPerformed(ActionEvent ae) {

    // Selecting everything and replacing it with an empty string removes all text as one
    // replacement; the text component must not be null.
    text.selectAll();
          text.replaceSelection("");

  }

  /**
   * Nothing is held that needs releasing.
   */
  public void cleanup() {
  }

}
