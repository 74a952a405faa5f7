package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/*
 * The panel for changing the write policy of a disk group
 */

class ModifyDiskGroupPanel extends DialogContentPanel {
	IComboBox writepolicy_CB = null;	
	IResource res = ICommon.task_resource;
	Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
	
	String name = null;
	VirtualDisk vdisk;

	/*
	 * instantiate all the widgets and layout the panel
	 */
	public ModifyDiskGroupPanel(VirtualDisk vdisk) {
		
		/*
		 * save the proxy object
		 */
		this.vdisk = vdisk; 
		name = vdisk.getName();
		
		int dy = 0;
		int dx = 0;
		 
		/*
		 * create the write policy caption and combo box
		 */
		ILabel write_policy_L = new ILabel(ICommon.task_resource.getText("modifyDiskGroupDialog_WRITE_POLICY_LABEL"));

		// The combo box offers exactly these three strings. The chosen string is passed to modify
		// unchanged.
		String[] tempListWP = { "N/A",     //$NON-NLS-1$
									 "writebehind", //$NON-NLS-1$
									 "writethrough" }; //$NON-NLS-1$
		
		writepolicy_CB = new IComboBox(tempListWP);
		// equals is called on the list entries, so a null policy causes no exception and simply
		// matches nothing.
		String oldpolicy = vdisk.getVDiskWritePolicy();
		for (int i = 0; i < tempListWP.length; i++) {
			if (tempListWP[i].equals(oldpolicy)) {
				// The current policy is preselected only on an exact match. Otherwise the combo
				// box keeps its default selection.
				writepolicy_CB.setSelectedItem(oldpolicy);
				break;
			}
		}
		placeComponentCaption(write_policy_L, writepolicy_CB,dy++, dx, 1, 1, 
				InsetsFactory.getInsets(5, 10, 10, 10));
	}

	/*
	 * return the selected write policy
	 */
	public String getSelectedWritePolicy() {
		// This returns "" and never null when nothing is selected. doWork relies on that.
		String inputWritePolicy = "";

		Object policy = writepolicy_CB.getSelectedItem();

		if (policy != null) {
			inputWritePolicy = policy.toString();
		}
		return inputWritePolicy;
	}

	/*
	 * set the initial focus in the panel
	 */
	public void requestFocusComponent() {
		writepolicy_CB.requestFocus();
	}

}
