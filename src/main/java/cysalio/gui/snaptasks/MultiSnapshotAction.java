package cysalio.gui.snaptasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Activate a wizard for snapshotting many volumes at once. 
 *
 */

public class MultiSnapshotAction extends BaseAction {
  
	IFrame parent = null;
	ManagedObject mo;
	
    /**
     * Creates the action.
     *
     * @param p  Parent Component 
     */  
    public MultiSnapshotAction(Component p, ISelection selection) {

		super(p,"multiSnapshotAction_NAME", selection);
		parent = (IFrame)p;	
		this.selection = selection;     
		// The first selected object is taken when the action is built, not when it runs;
		// actionPerformed reaches the realm through it.
		mo = selection.get(0);	
    	putValue(SHORT_DESCRIPTION,task_resource.getText("multiSnapshotAction_TOOLTIP"));
    	putValue(LONG_DESCRIPTION,task_resource.getText("multiSnapshotAction_CONTEXT_HELP"));
    }//End

	public void actionPerformed(ActionEvent e) {	
		if (mo == null) {
			Bug.warn("ManagedObject is null in MultiSnapshotAction");
			return;
		}
		//collect all volumes of the realm that are online and not failed
		ArrayList list = mo.getRealm().getChildren(ManagedChildrenType.VOLUME_CHILDREN);
		ArrayList volumes = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			// Every child returned by getChildren(VOLUME_CHILDREN) is cast to Volume; any other type throws
			// ClassCastException.
			Volume vol = (Volume) list.get(i);
			if (vol.isOnline() && !vol.isFailed()) {
				volumes.add(vol);
			}
		}		
		int size = volumes.size();				
		// With no usable volume the wizard never opens. The message is shown only if the parent
		// implements MessageDisplay; otherwise the case is only logged.
		if (size <= 0) {
			Bug.debug("MultiSnapshotAction: no volumes to display");
			if (parent instanceof MessageDisplay) {
				MessageDisplay pmd = (MessageDisplay) parent;
				String[] resizeArguments = { mo.getRealmName() };
				String errtitle = ICommon.task_resource.getText("multiSnapshotWizard_NO_VOLUMES");
				String msg = MessageFormat.format(errtitle, resizeArguments);						
				String title = ICommon.task_resource.getText("multiSnapshotWizard_ERROR_TITLE");
				pmd.displayErrorMessage(msg, title);
			}
			return;
		}
		String title = task_resource.getText("multiSnapshotWizard_TITLE");
		MultiSnapshotWizard dlg =  new MultiSnapshotWizard(parent, selection, volumes);
		// The title is set after the wizard is built, using getRealmTitle's result for this
		// selection.
		title = this.getRealmTitle(title,selection);
		dlg.setTitle(title);
		dlg.setVisible(true);
	
	}//End actionPerformed
	
	/** Not needed */
	public void cleanup(){}//End cleanup
	
}// End
