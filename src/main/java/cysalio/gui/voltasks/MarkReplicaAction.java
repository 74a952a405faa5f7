/*
 * Menu or toolbar action that opens the mark-as-replica dialog for the current selection. The
 * constructor sets its name key, tooltip and help text, and each actionPerformed builds and shows
 * a fresh dialog for the stored selection.
 */
package cysalio.gui.voltasks;

import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class MarkReplicaAction extends BaseAction
{
    IFrame parent = null;

    public MarkReplicaAction( Component parent, ISelection selection  )
    {
		super( parent, "markReplicaAction_NAME", selection );

        // The cast means the parent passed in must be an IFrame, or construction fails with
        // ClassCastException.
        this.parent = (IFrame)parent;

		this.selection = selection;

		putValue( SHORT_DESCRIPTION,
				 task_resource.getText( "markReplicaAction_TOOLTIP"));
	    putValue( LONG_DESCRIPTION,
						task_resource.getText( "markReplicaAction_CONTEXT_HELP"));
    }

    public void actionPerformed( ActionEvent event )
    {
        String title = task_resource.getText("markReplicaDialog_TITLE");

        MarkReplicaDialog mdlsdlg =
                     new MarkReplicaDialog( parent, title, selection );
        mdlsdlg.setVisible( true );

    }
    public void cleanup()
    {

    }




}
