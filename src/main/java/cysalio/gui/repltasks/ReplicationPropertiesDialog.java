/*
 * Builds a properties dialog for the first element of the selection, which must be a Replication,
 * by placing a ReplicationPropertyPanel for it in the PropertyDialog frame. After packing, the
 * width and the height each grow by offset pixels, 15 by default. For example, a packed 400 by 300
 * window becomes 415 by 315.
 */
package cysalio.gui.repltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.replication.Replication;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.ReplicationPropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

/**
 * Replication Properties Dialog
 */
public class ReplicationPropertiesDialog extends PropertyDialog
{

	private IFrame parent = null;
	private ReplicationPropertyPanel replicationPropertyPanel = null;
	private int offset = 15;

	public ReplicationPropertiesDialog(IFrame parent, String title,
			ISelection selection)
	{
		super(parent, ICommon.resource
				.getText("ReplicationPropertiesDialog_TITLE"), true);

    ManagedObject mobj = selection.elementAt(0);
    mobj.getRealm();

		replicationPropertyPanel = new ReplicationPropertyPanel ((Replication) mobj, selection);

		setPropertyPanel(replicationPropertyPanel);
		pack();
		setSize(getWidth() + offset, getHeight() + offset);
	}

}
