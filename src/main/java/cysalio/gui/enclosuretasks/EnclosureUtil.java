/*
 * Checks proposed enclosure names and turns replies from slot-offline, disk-offline and
 * disk-delete commands into a yes/no answer, showing an error dialog through the given
 * MessageDisplay when the answer is no. Each handler follows the same path. A null reply gives a
 * communication error naming the enclosure. An unsuccessful reply gives a failure message naming
 * the enclosure, the slot or disk, and the error number. Anything else returns true so the caller
 * can continue. All messages and titles come from ICommon.task_resource under
 * deleteEnclosureDialog keys.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.Slot;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;

import java.text.MessageFormat;

/**
 * Enclosure related utils.
 */
public class EnclosureUtil
{
	/**
	 * A name fails if it contains any character listed in the Enclosure.invalidNameCharacters
	 * preference, any non-ASCII character or any whitespace; for example "Rack 1" is rejected for
	 * its space.
	 */
	public static boolean isEnclosureNameValid(String enclName){
		String banned = ICommon.up.getStringPreference("Enclosure.invalidNameCharacters");
		
		if(IStringUtil.stringContainsChars(enclName,banned) || !IStringUtil.isAscii(enclName) || IStringUtil.containsWhitespace(enclName)){
			return false;
		}
		return true;
	}
	
	/**
	 * Unlike the two disk handlers, this one treats error 553 as success, so a slot that is
	 * already offline does not stop the caller.
	 */
	public static boolean handleSlotOfflineErrors(MessageDisplay mm, Enclosure enclosure, Slot slot, CommandReply reply)
	{
		IResource tres = ICommon.task_resource;
		
		if(reply == null){
				String[] args = new String[1];
 				args[0] = enclosure.getName();
 				mm.displayErrorMessage(MessageFormat.format(tres.getText("deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE"), args),
 								   		tres.getText("deleteEnclosureDialog_ERROR_TITLE"));
				return false;
		}
		if (!reply.isSuccessful())
		{
			int errnum = reply.getErrorNumber();
			// slot is already offline
			if(errnum == 553){
				return true; //this is ok
			}
			// cache flush failed
			if(errnum == 536){
				Bug.cjt("SLEEP HERE and retry");
			}
			// Arguments fill {0} with the enclosure, {1} with the slot and {2} with the error
			// number. The number is passed as a String, so MessageFormat prints plain digits
			// (1234, not 1,234 under a grouping locale).
			String[] args = new String[3];
			args[0] = enclosure.getName();
			args[1] = slot.getName();
			args[2] = (new Integer(errnum)).toString();
			mm.displayErrorMessage(MessageFormat.format(
				((ICommon.task_resource).getText("deleteEnclosureDialog_ERROR_SLOT_OFFLINE_FAILED_MESSAGE")), args),
   				(ICommon.task_resource).getText("deleteEnclosureDialog_ERROR_TITLE"));
			return false;
		}
		return true;
	}
	
	public static boolean handleDiskOfflineErrors(MessageDisplay mm, Enclosure enclosure, Disk disk, CommandReply reply)
	{
		IResource tres = ICommon.task_resource;
		if(reply == null){
				String[] args = new String[1];
 				args[0] = enclosure.getName();
 				mm.displayErrorMessage(MessageFormat.format(tres.getText("deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE"), args),
 								   		tres.getText("deleteEnclosureDialog_ERROR_TITLE"));
				return false;
		}
		// After showing the message this returns false, so the caller learns only pass or fail,
		// not the error number.
		if (!reply.isSuccessful())
		{
			int errnum = reply.getErrorNumber();
			String[] args = new String[3];
			args[0] = enclosure.getName();
			args[1] = disk.getName();
			args[2] = (new Integer(errnum)).toString();
			mm.displayErrorMessage(MessageFormat.format(
				((ICommon.task_resource).getText("deleteEnclosureDialog_ERROR_DISK_OFFLINE_FAILED_MESSAGE")), args),
   				(ICommon.task_resource).getText("deleteEnclosureDialog_ERROR_TITLE"));
			return false;
		}
		return true;

	}
	
	/**
	 * Same flow as handleDiskOfflineErrors, differing only in the failure message key.
	 */
	public static boolean handleDiskDeleteErrors(MessageDisplay mm, Enclosure enclosure, Disk disk, CommandReply reply)
	{
		IResource tres = ICommon.task_resource;
		if(reply == null){
				String[] args = new String[1];
 				args[0] = enclosure.getName();
 				mm.displayErrorMessage(MessageFormat.format(tres.getText("deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE"), args),
 								   		tres.getText("deleteEnclosureDialog_ERROR_TITLE"));
				return false;
		}
		if (!reply.isSuccessful())
		{
			int errnum = reply.getErrorNumber();
			String[] args = new String[3];
			args[0] = enclosure.getName();
			args[1] = disk.getName();
			args[2] = (new Integer(errnum)).toString();
			mm.displayErrorMessage(MessageFormat.format(
				((ICommon.task_resource).getText("deleteEnclosureDialog_ERROR_DISK_DELETE_FAILED_MESSAGE")), args),
   				(ICommon.task_resource).getText("deleteEnclosureDialog_ERROR_TITLE"));
			return false;
		}
		return true;

	}

}// end of class
