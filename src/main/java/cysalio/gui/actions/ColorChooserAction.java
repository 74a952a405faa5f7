/*
 * Opens a color chooser dialog. The constructor records whether the owning component is a frame or
 * a dialog, and each action event opens a new ColorChooserDialog owned by that parent, starting at
 * red.
 */
package cysalio.gui.actions;

import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.preference.ColorChooserDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ColorChooserAction extends BaseAction {
    IFrame fparent = null;
    IDialog dparent = null;

    public ColorChooserAction(Component c, ISelection sel) {
        super(c, "colorChooserAction_NAME", sel);
        selection = sel;
        // Only one parent field is set. If the component is neither an IFrame nor an IDialog, both
        // stay null and actionPerformed shows nothing.
        if (c instanceof IFrame)

            this.fparent = (IFrame) c;
        else if (c instanceof IDialog)
            this.dparent = (IDialog) c;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("colorChooserAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("colorChooserAction_CONTEXT_HELP"));
    }


    public void actionPerformed(ActionEvent e) {

        String title = task_resource.getText("colorChooserDialog_TITLE");

        if (fparent != null)
            new ColorChooserDialog(fparent, "TEMP", Color.red).setVisible(true);

        if (dparent != null)
            new ColorChooserDialog(dparent, "TEMP", Color.red).setVisible(true);
    }

    public void cleanup() {

    }
}
