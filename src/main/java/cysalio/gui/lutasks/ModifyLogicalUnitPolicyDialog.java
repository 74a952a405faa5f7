/*
 * Task dialog that changes the policy of the first selected logical unit. The constructor places a
 * ModifyLogicalUnitPolicyPanel for that unit. doWork compares the policy chosen in the panel with
 * the unit's current one, sends the change between beforeTask and afterTask, and reports a missing
 * reply or an error number. enableDisableComponents hands off to the inherited handling only for
 * units whose config type is unknown.
 */
package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class ModifyLogicalUnitPolicyDialog extends TaskDialog
{
	ModifyLogicalUnitPolicyPanel modifyPanel = null;
	LogicalUnit logical_unit;

	public ModifyLogicalUnitPolicyDialog(IFrame parent, String title, ISelection selection)
	{
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		logical_unit = (LogicalUnit)selection.elementAt(0);

		showDescriptionArea(true);
		
		String desc = tres.getText("modifyLogicalUnitPolicyDialog_DESCRIPTION");

		setDescription(ImageList.LOGICAL_UNIT_LG, desc);
		
		hideApply();

		modifyPanel = new ModifyLogicalUnitPolicyPanel(logical_unit);
		setContentPanel(modifyPanel);
		pack();
	}

	protected Boolean doWork()
	{
		String old_policy = logical_unit.getPolicy();
		Policy  new_policy = modifyPanel.getPolicy();
		
		// No choice, or a choice equal to the UNKNOWNP placeholder, ends with TRUE and sends no
		// command.
		if(new_policy == null || new_policy.equals(LogicalUnitUtil.UNKNOWNP))
			return IConstants.TRUE;
		else
		if(new_policy.toString().equalsIgnoreCase(old_policy))
		{
			String message = tres.getText("modifyLogicalUnitPolicyDialog_SAME_POLICY_MESSAGE");
			String title   = tres.getText("modifyLogicalUnitPolicyDialog_INFO_TITLE");
			displayInfoMessage(message, title);
			return IConstants.FALSE;
		}
		
		CommandReply reply = null;
		beforeTask();
		
		// The policy's toString text is the value sent to the backend.
		reply = logical_unit.modifyLUPolicy(new_policy.toString());
		
		afterTask();
		
		if (reply == null)
		{
			String[] o1 = {logical_unit.getName()};
			String fmt = tres.getText("modifyLogicalUnitPolicyDialog_ERROR_COMMUNICATION_MESSAGE");
			String m2 = MessageFormat.format(fmt, o1);
			String t2 = tres.getText("modifyLogicalUnitPolicyDialog_ERROR_TITLE");
			displayErrorMessage(m2, t2);
			return IConstants.FALSE;
		}

		if (reply.isSuccessful())
		{
			return IConstants.TRUE;
		}
		else 
		{
			int errNum = reply.getErrorNumber();
			// {0} is the unit name and {1} the error number as text.
			String[] o1 = {logical_unit.getName(), (new Integer(errNum)).toString()};
			String fmt = ICommon.task_resource.getText("modifyLogicalUnitPolicyDialog_ERROR_FAILED_POLICY_MESSAGE");
			String m2 = MessageFormat.format(fmt, o1);
			String t2 = ICommon.task_resource.getText("modifyLogicalUnitPolicyDialog_ERROR_TITLE");
			displayErrorMessage(m2, t2);
			return IConstants.FALSE;
		}
	}

	public void helpAction(ActionEvent e)
	{
		// Opens the help topic keyed "lun.set".
		displayHelp("lun.set");
	}
	
	public void enableDisableComponents(boolean enable)
	{
		// only logical units of unknown config type use the default handling
		if (logical_unit == null)
		{
			// If this runs while logical_unit is still null, the unit is first read from the
			// selection so the type check below has a unit to test.
			logical_unit = (LogicalUnit) selection.elementAt(0);
		}

        if (logical_unit.isUnknownConfigType())  {
		super.enableDisableComponents(enable);
        }
        
	}
}
