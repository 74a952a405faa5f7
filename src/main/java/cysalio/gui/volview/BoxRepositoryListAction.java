/*
 * Menu or toolbar action that shows one block of text, given at construction, in a resizable
 * dialog. The constructor registers the name, tooltip and context help through resource keys, and
 * each actionPerformed builds a new dialog over that same text.
 */
package cysalio.gui.volview;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TextAreaDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

class BoxRepositoryListAction 
        extends BaseAction
{
    IFrame frame;
    String list;

    //--------------------------------------------------------------------------

    public BoxRepositoryListAction(
            Component component, ISelection selection, String list)
    {
        super(component, "boxRepositoryListAction_NAME", selection);

        this.selection = selection;

        // frame stays null unless the component is an IFrame, and that null is then passed as the
        // dialog's owner.
        if (component instanceof IFrame)
            frame = (IFrame)component;

        this.list = list;

        this.putValue("SHORT_DESCRIPTION",
                task_resource.getText("boxRepositoryListAction_TOOLTIP"));

        this.putValue("LONG_DESCRIPTION",
                task_resource.getText("boxRepositoryListAction_CONTEXT_HELP"));
    }

    //--------------------------------------------------------------------------

    public void actionPerformed(ActionEvent e) 
    {
TextAreaDialog dialog;

        dialog = new TextAreaDialog(frame,
                task_resource.getText("boxRepositoryListAction_TITLE"),
                list);
        // Each call opens a fresh dialog sized 450 by 300, which the user may then resize.
        dialog.setResizable(true);
        dialog.setSize(450,300);
        dialog.setVisible(true);

        return;
    }

    //--------------------------------------------------------------------------

    public void cleanup()
    {
    }

    //--------------------------------------------------------------------------

}// BoxRepositoryListAction
