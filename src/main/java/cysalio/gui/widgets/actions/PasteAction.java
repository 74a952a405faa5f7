/*
 * Action that pastes clipboard contents into the bound text component. Its name, tooltip and
 * context help come from resource keys.
 */
package cysalio.gui.widgets.actions;

import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

public class PasteAction extends BaseAction {

  JTextComponent text = null;

  public PasteAction(Component comp, JTextComponent text) {
    super(comp, "pasteAction_NAME" );
    this.selection = selection;
    this.text = text;
    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("pasteAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("pasteAction_CONTEXT_HELP"));
  }

  public PasteAction(Component comp, ISelection selection, JTextComponent text) {
    super(comp, "pasteAction_NAME", selection);
    this.selection = selection;
    this.text = text;

    putValue(Action.SHORT_DESCRIPTION, task_resource.getText("pasteAction_TOOLTIP"));
    putValue(Action.LONG_DESCRIPTION, task_resource.getText("pasteAction_CONTEXT_HELP"));
  }


  public void actionPerformed(ActionEvent ae){

    // Replaces the current selection with the clipboard contents, or inserts them at the caret
    // when nothing is selected.
    text.paste();

  }

  /**
   * Nothing is held that needs releasing.
   */
  public void cleanup() {
  }



}
