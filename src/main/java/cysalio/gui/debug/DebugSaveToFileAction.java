package cysalio.gui.debug;

import cysalio.gui.widgets.CutAndPasteTextArea;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;

/** Action that saves the contents of the debug text area to a file.
 */
public class DebugSaveToFileAction extends TextAreaSaveAction {

    public DebugSaveToFileAction(CutAndPasteTextArea bugarea,ISelection sel) {
        super(bugarea, "debugSaveToFileAction_NAME", sel);
        this.putValue(SHORT_DESCRIPTION, task_resource.getText("debugSaveToFileAction_TOOLTIP"));
        this.putValue(LONG_DESCRIPTION, task_resource.getText("debugSaveToFileAction_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        // The File menu lists DebugAppendToFileAction right after this action as its companion.
        saveText(false);
    }
}
