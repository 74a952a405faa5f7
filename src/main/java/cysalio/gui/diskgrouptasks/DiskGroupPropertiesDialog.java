package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.VirtualDiskPropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

/**
 * This class provides the dialog for editing the disk group properties.
 * 
 */
public class DiskGroupPropertiesDialog extends PropertyDialog {

	private IFrame parent = null;	
	private VirtualDiskPropertyPanel diskgroupPropertyPanel = null;
	/**
	 * Extra pixels added to the packed width.
	 */
	private int offset = 15;

	/**
	 * create a new property dialog
	 * 
	 * @param parent
	 *            the parent frame
	 * @param title
	 *            unused; the title is taken from the resources
	 */
	public DiskGroupPropertiesDialog(IFrame parent, String title, ISelection selection) {
		
		
		// The title parameter is not used. The title always comes from ICommon.resource.
		super(parent, ICommon.resource.getText("DiskGroupPropertiesDialog_TITLE"), true); //$NON-NLS-1$
		// The first selected element must be a ManagedObject and also a VirtualDisk, or one of the
		// casts throws.
		ManagedObject mobj = selection.elementAt(0);
		mobj.getRealm();
		diskgroupPropertyPanel = new VirtualDiskPropertyPanel((VirtualDisk)mobj, selection);
		setPropertyPanel(diskgroupPropertyPanel);
		pack();
		// The packed width grows by offset and the height stays the same. For example, a packed
		// width of 400 becomes 415.
		setSize(getWidth() + offset, getHeight());
	}
}
