package cysalio.gui.debug;

import cysalio.gui.widgets.CutAndPasteTextArea;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Appends the text of a text area to a file.
 */
public class DebugAppendToFileAction extends TextAreaSaveAction {
    /**
     * @param cpta      the text area whose text is saved
     * @param selection the current selection
     */
    public DebugAppendToFileAction(CutAndPasteTextArea cpta, ISelection selection) {
        // The name, tooltip and help text come from resource keys. The text area is passed on to
        // the save action.
        super(cpta, "debugAppendToFileAction_NAME", selection);
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("debugAppendToFileAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("debugAppendToFileAction_HELP"));
    }

    /**
     * @param ev unused
     */
    public void actionPerformed(ActionEvent ev) {
        // True is passed to saveText, the inherited save path, so the text is appended, as this
        // class describes.
        saveText(true);
    }
}
