package cysalio.gui.diskgrouptasks;

import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;
import java.util.ArrayList;

/*
 * The panel for choosing the controller a disk group is moved to
 */

class MoveDiskGroupPanel extends DialogContentPanel {
	IComboBox controller_CB = null;	
	IResource res = ICommon.task_resource;
	Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
	
	String name = null;
	VirtualDisk vdisk;

	/*
	 * instantiate all the widgets and layout the panel
	 */
	public MoveDiskGroupPanel(VirtualDisk vdisk) {
		
		/*
		 * save the proxy object
		 */
		this.vdisk = vdisk; 
		name = vdisk.getName();
		
		int dy = 0;
		int dx = 0;
		 
		/*
		 * create the controller caption and combo box
		 */
		ILabel controller_name_L = new ILabel(ICommon.task_resource.getText("moveDiskGroupDialog_CONTROLLER_NAME_LABEL"));
		// Controllers are looked up by the disk group's DNS name. Every entry must be a Module,
		// because this class casts them.
		ArrayList tempList = ModuleFactory.getModules(vdisk.getDnsName());
		controller_CB = new IComboBox(tempList);
		// This must not be null, because equals is called on it in the loop below.
		String oldmoduleName = vdisk.getAssignedModule();
		
		String moduleName; 
		for (int i = 0; i < tempList.size(); i++) {
			Module m = (Module)tempList.get(i);
			moduleName = m.getName();
			// Matching is by name, but the Module instance from the list is selected, so the combo
			// box holds one of its own items. If nothing matches, the default selection remains.
			if (oldmoduleName.equals(moduleName)) {
				controller_CB.setSelectedItem(m);
				break;
			}
		}
		placeComponentCaption(controller_name_L, controller_CB,dy++, dx, 1, 1, 
				InsetsFactory.getInsets(5, 10, 10, 10));
	}

	/*
	 * return the name of the selected controller
	 */
	public String getSelectedControllerName() {
		// This returns "" and never null when nothing is selected. doWork relies on that.
		String inputControllerName = "";

		Object controller = (Module)controller_CB.getSelectedItem();

		if (controller != null) {
			inputControllerName = ((Module)controller).getName();
		}
		return inputControllerName;
	}

	/*
	 * set the initial focus in the panel
	 */
	public void requestFocusComponent() {
		controller_CB.requestFocus();
	}

}
