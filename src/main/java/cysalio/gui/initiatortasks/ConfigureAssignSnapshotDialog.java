/*
 * Runs a task dialog that edits which snapshots are assigned to one initiator, taken from the
 * first element of the selection. The constructor builds a ConfigureAssignSnapshotPanel for that
 * initiator and sets the dialog's layout. doWork then reads the panel's chosen rows and original
 * snapshots, and warns about read-write snapshots already in read-write use. It then assigns or
 * re-assigns each chosen snapshot, and finally unassigns any original snapshot the assign loop did
 * not handle. Each backend command is bracketed by beforeTask and afterTask or setDefaultCursor. A
 * null or failed reply shows an error through the helper methods and ends the run with
 * IConstants.FALSE, except for one assign that is retried.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Holds the panel and the initiator that doWork reads; the constructor sets both once.
 */
public class ConfigureAssignSnapshotDialog extends TaskDialog
{
   /**
    * Stays null until the constructor builds the panel; enableDisableComponents checks for that.
    */
   ConfigureAssignSnapshotPanel assignPanel=null;
   Initiator initiator;
   private String help_key=null;

	public ConfigureAssignSnapshotDialog(IFrame frame, String title, ISelection selection)
	{
		// Delegates with the large initiator icon, the assigned-snapshot description text and the
		// volume.configureAssign help key.
		this(frame, title, selection, ImageList.INITIATOR_LG, tres.getText("configureAssignDialog_ASSIGNED_SNAPSHOT_DESCRIPTION"), "volume.configureAssign");

	}

	public ConfigureAssignSnapshotDialog(IFrame frame, String title, ISelection selection, ImageIcon icon, String description, String help_key)
	{
		// Modality comes from ISystemUtil rather than from the caller.
		super(frame, title, ISystemUtil.getInstance().isModal(), false, selection);

		this.help_key = help_key;
		// Only the first selected element is used, and it must be an Initiator or the cast throws
		// ClassCastException.
		initiator = (Initiator)selection.elementAt(0);

		showDescriptionArea(true);
		setDescription(icon, description);
		hideApply();

		assignPanel = new ConfigureAssignSnapshotPanel(initiator, true);
		setContentPanel(assignPanel);
		assignPanel.addFocusTraversalPolicy();

		pack();
		// Widens the packed preferred size by 150, and setResizable(false) keeps the user from
		// changing it afterwards.
		prefSize.width = prefSize.width + 150;
		setResizable(false);
		// Runs once the panel exists, so if the panel has no table data its add and remove buttons
		// start disabled.
		enableDisableComponents(false);
	}

	/**
	 * Passes the flag to the base class. Then, only while the panel holds no table data, it sets
	 * all five add and remove buttons to the same flag; when data is present the buttons are left
	 * as they are.
	 */
	public void enableDisableComponents(boolean isFromTable)
	{
		super.enableDisableComponents(isFromTable);
      if ((assignPanel != null) && !assignPanel.hasTableData())
      {
      	assignPanel.enableAddButton(isFromTable);
      	assignPanel.enableRemoveButton(isFromTable);
         assignPanel.enableAddAllButton(isFromTable);
      	assignPanel.enableRemoveAllButton(isFromTable);
   		assignPanel.enableAddObjectButton(isFromTable);
      }
	}

	// Use for dialog work. Do not use for panel work.
	protected Boolean doWork()
	{
		CommandReply reply;

		// The chosen rows drive the assign loop, and the original snapshots drive the final
		// unassign loop.
		ManagedObject allChosen[] = assignPanel.getChosenRows();
		ArrayList unAssignSnapshots = assignPanel.getOriginalSnapshots();
      assignPanel.getOriginalSnapshots();
      // Collects each chosen snapshot that goes through the assign loop, so the final loop skips
      // it.
      ArrayList alreadyDone = new ArrayList();
      ArrayList assignedList = initiator.getAssignedSnapshotList();
      ArrayList readWriteSnapshots = new ArrayList();
      // Set to true only when at least one chosen snapshot triggered the read-write warning and
      // the user did not stop. It is then passed to every assign call in this run.
      boolean allowClone = false;

      for (int index = 0; index < allChosen.length; index++)
         {
          if (allChosen[index] instanceof Snapshot)
             {
              Snapshot snap = (Snapshot)allChosen[index];
              int numOfRW = snap.getReadWriteAccessCount();
              String access = snap.getAccessKey();
              // A snapshot is warned about when its access key is null or equals ReadWrite
              // ignoring case, and it already has read-write access. For example, key readwrite
              // with count 1 is warned, key ReadOnly with count 3 is not, and ReadWrite with count
              // 0 is not.
              if (((access == null) || ((access != null) && (access.equalsIgnoreCase("ReadWrite")))) && (numOfRW > 0))
                 readWriteSnapshots.add(snap);
             }
         }

      ArrayList noSnapDone = new ArrayList();
      if (readWriteSnapshots.size() > 0)
         {
          String multipleMap_warning = tres.getText("configureSnapshotAssignDialog_WARNING_MULTIPLE_RW_MESSAGE");
          String warning_title = tres.getText("configureSnapshotAssignDialog_WARNING_TITLE");
          // With a single such snapshot a confirm dialog is shown. NO or CLOSED returns FALSE,
          // CANCEL returns TRUE before any command is sent, and any other choice goes on.
          if (readWriteSnapshots.size() == 1)
              {
               Object multiSnaps[] = {readWriteSnapshots.get(0).toString()};
               String realString = MessageFormat.format(multipleMap_warning, multiSnaps);

               int yesDialogChoice = displayConfirmMessage(realString, warning_title, false, true);
               if ((yesDialogChoice == MessageDialogFactory.NO) || (yesDialogChoice == MessageDialogFactory.CLOSED))
                  return IConstants.FALSE;
               if (yesDialogChoice == MessageDialogFactory.CANCEL)
                  return IConstants.TRUE;
              }
          else
              {
               int yesDialogChoice;
               // With several, each gets a yes/no/all prompt. NO drops just that snapshot from
               // assigning, CANCEL returns TRUE, and YES_ALL stops asking, so every remaining
               // snapshot is assigned.
               for (int lunIndex = 0; lunIndex < readWriteSnapshots.size(); lunIndex++)
                    {
                     Object multiSnaps[] = {readWriteSnapshots.get(lunIndex).toString()};
                     String realString = MessageFormat.format(multipleMap_warning, multiSnaps);
                     yesDialogChoice = displayYesNoAllMessage(realString, warning_title);

                     if (yesDialogChoice == MessageDialogFactory.NO)
                        noSnapDone.add(readWriteSnapshots.get(lunIndex));
                     else
                     if (yesDialogChoice == MessageDialogFactory.CANCEL)
                        return IConstants.TRUE;
                     else
                     if (yesDialogChoice == MessageDialogFactory.YES_ALL)
                        break;
                    }
              }
          allowClone = true;
         }

      for (int allIndex = 0; allIndex < allChosen.length; allIndex++)
           {
            ManagedObject curObj = allChosen[allIndex];
            if (curObj instanceof Snapshot)
                {
                 Snapshot currentTarget = (Snapshot) allChosen[allIndex];
                 // Snapshots the user declined are skipped here and not added to alreadyDone, so
                 // if one is among the original snapshots the final loop unassigns it.
                 if (!noSnapDone.contains(currentTarget))
                     {
                      alreadyDone.add(currentTarget);
                      String accessKey = currentTarget.getAccessKey();
                      // A missing or empty access key is treated as ReadWrite, both for the
                      // comparison with an existing assignment and for the assign call.
                      if ((accessKey == null) || (accessKey.equals("")))
                          accessKey = "ReadWrite";

                      if ((currentTarget != null) && (currentTarget.getName() != null) && (!currentTarget.getName().equals("")))
                          {
						   AssignedSnapshot assignMap;
						   boolean assignSuccess = false;

						   // Looks for an existing assignment equal to this snapshot. A matching
						   // access key needs no command, while a different key is changed by
						   // unassigning and then assigning with the new key.
						   for (int count = 0; count < assignedList.size(); count++)
							    {
								 assignMap = (AssignedSnapshot)assignedList.get(count);
								 if (assignMap.equals(currentTarget))
									 {
									  String existing_access = assignMap.getAccessKey();
									  if ((existing_access != null) && (!existing_access.equals(accessKey)))
										  {
										   beforeTask();
										   setApplyEnabled(false);
										   // The unassign must succeed before the new assign is
										   // sent; a null or failed reply here ends the run with
										   // the old assignment removed.
										   reply = assignMap.unassign(initiator.getId());
										   afterTask();
										   setApplyEnabled(true);

										   // any commandReply error must happen before the new assign is processed
										   if (reply == null)
											  {
											   displayModifyComError(assignPanel, currentTarget, initiator);
											   return IConstants.FALSE;
											  }

										   if (!reply.isSuccessful())
										       {
										        handleModifyErrors(reply, assignPanel, currentTarget, initiator);
											    return IConstants.FALSE;
										       }

										   beforeTask();
										   setApplyEnabled(false);
										   reply = currentTarget.assign(initiator.getId(), accessKey, allowClone);
										   afterTask();
										   setApplyEnabled(false);
										   if (reply == null)
											  {
											   displayModifyComError(assignPanel, currentTarget, initiator);
											   return IConstants.FALSE;
											  }
										   else
										   if (reply.isSuccessful())
										       assignSuccess = true;
										   else
										       {
										        // If the new assign fails, the error is shown and
										        // the assign is sent once more. Only a second null
										        // or failed reply ends the run.
										        handleAssignErrors(reply, assignPanel, currentTarget, initiator);
											   if (!assignSuccess)
											       {
												    beforeTask();
												    setApplyEnabled(false);
												    reply = currentTarget.assign(initiator.getId(), accessKey, allowClone);
												    afterTask();
												    setApplyEnabled(false);
												    if (reply == null)
													   {
													    displayModifyComError(assignPanel, currentTarget, initiator);
													    return IConstants.FALSE;
													   }
												    else
													if (!reply.isSuccessful())
													    {
													     handleAssignErrors(reply, assignPanel, currentTarget, initiator);
													     return IConstants.FALSE;
													    }
												    assignSuccess = true;
											       }
										       }
									   }
									  else // not set readwrite on readwrite or readonly on readonly
										  assignSuccess = true;
								 }
							}
						   // No existing assignment matched, so a fresh assign is sent with the
						   // resolved access key.
						   if (!assignSuccess)
								{
								 beforeTask();
								 reply = currentTarget.assign(initiator.getId(), accessKey, allowClone);
								 setDefaultCursor();
								 if (reply == null)
									{
									 String[] args =
									 {
										initiator.getName(),
										currentTarget.getName()
									 };
									 // A null reply gets the communication message, filled with
									 // the initiator name then the snapshot name.
									 String message = MessageFormat.format(tres.getText("configureAssignDialog_ASSIGN_ERROR_COMMUNICATION_MESSAGE"), args);
									 displayErrorMessage(message, tres.getText("configureAssignDialog_ERROR_TITLE"));
									 return IConstants.FALSE;
									}
								 else
								 if (!reply.isSuccessful())
									{
									 int errorNumber = reply.getErrorNumber();
									 String errorStringNumber = String.valueOf(errorNumber);
									 String title = tres.getText("configureAssignDialog_ERROR_TITLE");
									 // Error number 308 selects the error-resource message with
									 // the snapshot name first. Any other number uses the
									 // task-resource message with the initiator name first; both
									 // include the number as text.
									 if (errorNumber == 308)
									     {
										  String[] snapErrorArgs =
										  {
											currentTarget.getName(),
										   	initiator.getName(),
											errorStringNumber
										  };
										  String snapAssignErrorMessage = MessageFormat.format(eres.getText("volume_CONNECTED_UNASSIGN_FAILURE"), snapErrorArgs);
										  displayErrorMessage(snapAssignErrorMessage, title);
										 }
									 else
									     {
										  String[] args =
										  {
											initiator.getName(),
											currentTarget.getName(),
											errorStringNumber
										  };
										  String message = MessageFormat.format(tres.getText("configureAssignDialog_ERROR_FAILED_MESSAGE"), args);
										  displayErrorMessage(message, title);
									     }
									 return IConstants.FALSE;
									}
								}
                       }
				     else
				         displayErrorMessage(tres.getText("configureAssignDialog_MISSING_INITIATOR_MESSAGE"), tres.getText("configureAssignDialog_MISSING_INITIATOR_TITLE"));
                    }
                }
		   }

      // all assigns are done, so now handle remainder of unassigns
      for (int index = 0; index < unAssignSnapshots.size(); index++)
           {
            // The cast expects the panel's original list to hold only Snapshot objects.
            Snapshot currentSnapshot = (Snapshot)unAssignSnapshots.get(index);
            // Only originals that the assign loop did not touch are unassigned; contains depends
            // on the objects' equals.
            if (!alreadyDone.contains(currentSnapshot))
            {
  			  beforeTask();
			  setApplyEnabled(false);
			  reply = currentSnapshot.unassign(initiator.getId());
			  afterTask();
			  setApplyEnabled(false);

			  if (reply == null)
					{
					 displayUnassignComError(assignPanel, currentSnapshot, initiator);
					 return IConstants.FALSE;
					}
			  else
			  if (!reply.isSuccessful())
					{
					 handleUnassignErrors(reply, assignPanel, currentSnapshot, initiator);
					 return IConstants.FALSE;
					}
             }
      	   }
		// Reached when each command sent either succeeded or, for a changed assignment, succeeded
		// on its retry.
		return IConstants.TRUE;
	}

	public void helpAction(ActionEvent evt)
	{
		// Opens help for the fixed assign_snapshots topic.
		displayHelp("assign_snapshots");
	}

	/**
	 * Shows the communication error for a null reply during a modify, filled with the snapshot
	 * name then the initiator name, and logs a warning through Bug.warn.
	 */
	public void displayModifyComError(ConfigureAssignSnapshotPanel assignPanel, Snapshot snapshot, Initiator initiator)
	{
	    String[] args =
	    {
	    	snapshot.getName(),
	    	initiator.getName()
	    };
	    String message = MessageFormat.format(tres.getText("configureSnapshotAssignDialog_MODIFY_ERROR_COMMUNICATION_MESSAGE"), args);
	    String title = tres.getText("configureSnapshotAssignDialog_ERROR_TITLE");
		displayErrorMessage(message, title);
		Bug.warn("ConfigureSnapshotAssignDialog: command reply is null for modify");
	}

	/**
	 * Same as displayModifyComError, but with the unassign message and the unassign warning text.
	 */
	public void displayUnassignComError(IPanel panel, Snapshot currentSnapshot, Initiator initiator)
	{
	    String[] args =
	            {
	            	currentSnapshot.getName(),
	            	initiator.getName()
	            };
	    String message = MessageFormat.format(tres.getText("configureSnapshotAssignDialog_UNASSIGN_ERROR_COMMUNICATION_MESSAGE"), args);
	    String title = tres.getText("configureSnapshotAssignDialog_ERROR_TITLE");
		displayErrorMessage(message, title);
		Bug.warn("ConfigureSnapshotAssignDialog: command reply is null for unassign");
	}

	/**
	 * Formats the message with the initiator name, the snapshot name and the error number as text.
	 * Error 308 takes its message from the error resource, and any other number from the task
	 * resource, under the same title.
	 */
	public void handleModifyErrors(CommandReply reply, IPanel panel, Snapshot currentSnapshot, Initiator initiator)
	{
	    int error = reply.getErrorNumber();
	    String errorString = String.valueOf(error);
	    String message = "";

	    String title = ICommon.task_resource.getText("configureSnapshotAssignDialog_ERROR_TITLE");
	   	Object[] args =
	   {
	      initiator.getName(),
	      currentSnapshot.getName(),
	      errorString
	   };
	    if (error == 308)
	        {
	         message = MessageFormat.format(ICommon.error_resource.getText("volume_CONNECTED_MODIFY_FAILURE"), args);
	         displayErrorMessage(message, title);
	        }
	    else
	        {
	         message = MessageFormat.format(ICommon.task_resource.getText("configureSnapshotAssignDialog_MODIFY_ERROR_FAILED_MESSAGE"), args);
	         displayErrorMessage(message, ICommon.task_resource.getText("configureSnapshotAssignDialog_ERROR_TITLE"));
	        }
	}

	/**
	 * Mirrors handleModifyErrors, using the unassign message keys in both branches.
	 */
	public void handleUnassignErrors(CommandReply reply, IPanel panel, Snapshot currentSnapshot, Initiator initiator)
	{
	    int error = reply.getErrorNumber();
	    String errorString = String.valueOf(error);
	    String message = "";

	    String title = ICommon.task_resource.getText("configureSnapshotAssignDialog_ERROR_TITLE");
	   	Object[] args =
	   {
	      initiator.getName(),
	      currentSnapshot.getName(),
	      errorString
	   };
	    if (error == 308)
	        {
	         message = MessageFormat.format(ICommon.error_resource.getText("volume_CONNECTED_UNASSIGN_FAILURE"), args);
	         displayErrorMessage(message, title);
	        }
	    else
	        {
	         message = MessageFormat.format(ICommon.task_resource.getText("configureSnapshotAssignDialog_UNASSIGN_ERROR_FAILED_MESSAGE"), args);
	         displayErrorMessage(message, ICommon.task_resource.getText("configureSnapshotAssignDialog_ERROR_TITLE"));
	        }
	}

	/**
	 * Picks one of three messages. Errors 308 and 294 use error-resource keys with the initiator
	 * name first, while any other number uses the task-resource failure message with the snapshot
	 * name first. All cases share one title and one display call.
	 */
	public void handleAssignErrors(CommandReply reply, IPanel panel, Snapshot currentSnapshot, Initiator initiator)
	{
	    int error = reply.getErrorNumber();
		String errorString = String.valueOf(error);
	    String message = "";

		String title = ICommon.task_resource.getText("configureSnapshotAssignDialog_ERROR_TITLE");
	    Object[] args =
	    {
		   initiator.getName(),
		   currentSnapshot.getName(),
		   errorString
	    };
	    if (error == 308)
	        {
	         message = MessageFormat.format(ICommon.error_resource.getText("volume_CONNECTED_UNASSIGN_FAILURE"), args);
	        }
	    else
		if (error == 294)
	        {
			 message = MessageFormat.format(ICommon.error_resource.getText("volume_ALREADY_ASSIGNED"), args);
	        }
	    else
	        {
	    	 String[] failedArgs =
	    	            {
	    		 currentSnapshot.getName(),
	    	            	initiator.getName(),
	    	            	String.valueOf(error)
	    	            };
	         message = MessageFormat.format(ICommon.task_resource.getText("configureSnapshotAssignDialog_ERROR_FAILED_MESSAGE"), failedArgs);
	        }
	    displayErrorMessage(message, title);
	}

}
