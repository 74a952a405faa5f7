/*
 * Property dialog that wraps a SnapshotPropertyPanel for the first selected object, which must be
 * a Snapshot. It sizes itself slightly larger than its packed size.
 */
package cysalio.gui.snaptasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.SnapshotPropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

public class SnapshotPropertiesDialog extends PropertyDialog {

	private IFrame parent = null;
	private SnapshotPropertyPanel snapshotPropertyPanel = null;
	private int offset = 15;

	/**
	 * Constructs a Properties Dialog instance
	 * 
	 * @param jf
	 *            IFrame
	 * @param title
	 *            String
	 * @param selections
	 *            ManagedObject subclass
	 */
	public SnapshotPropertiesDialog(IFrame jf, String title, ISelection selections) {
		// The title is read from ICommon.resource, and the title parameter is not used.
		super(jf, ICommon.resource.getText("SnapshotPropertiesDialog_TITLE"), true);

		ManagedObject mo = selections.elementAt(0);
		mo.getRealm();
		snapshotPropertyPanel = new SnapshotPropertyPanel((Snapshot)mo);
		setPropertyPanel(snapshotPropertyPanel);
		pack();
		// Grows the packed size by offset in both directions: a packed 400 by 300 dialog becomes
		// 415 by 315.
		setSize(getWidth() + offset, getHeight() + offset);
	}
}
