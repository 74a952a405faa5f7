/*
 * Deletes the enclosure at selection element 0 after a confirmation prompt. When the enclosure's
 * realm reports isCysalioSAS, one enclosure.delete is sent and its reply reported. Otherwise the
 * work runs in stages, each between beforeTask and afterTask: take every slot offline, pause, take
 * every disk offline, delete each disk object, then delete the enclosure. A null reply at any step
 * shows a communication error and returns FALSE at once. When a stage's error handlers leave
 * enclosureDeleted false, the sequence stops before the next stage.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.Slot;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

public class DeleteEnclosureDialog extends TaskDialog {

	DeleteEnclosurePanel deletePanel = null;
	
	Enclosure enclosure;


	public DeleteEnclosureDialog(IFrame p, String t, ISelection selection ) {

		super( p, t, ISystemUtil.getInstance().isModal(), false, selection );
		
		enclosure = (Enclosure)selection.elementAt( 0 );

		showDescriptionArea( true );

		String description = tres.getText( "deleteEnclosureDialog_DESCRIPTION" );

		setDescription( ImageList.CONTROLLER_LG, description );

		hideApply();

		deletePanel = new DeleteEnclosurePanel( enclosure );

		setContentPanel( deletePanel );

		pack();


	}

	protected Boolean doWork(){

		String encl_name = deletePanel.getEnclosureName();

		String[] params = { encl_name };

		CommandReply reply;

		// The enclosure name read from the panel fills {0} of the confirmation text.
		int answer = displayConfirmMessage( 

			MessageFormat.format( 

			ICommon.task_resource.getText("deleteEnclosureDialog_CONFIRM_MESSAGE"), params  ) , ICommon.task_resource.getText("deleteEnclosureDialog_CONFIRM_TITLE") );

		// okToEscape is cleared before the answer is examined, so it stays false on every path
		// that follows.
		okToEscape = false;


		// Only CANCEL, NO and CLOSED are handled here, CANCEL returning TRUE and the other two
		// FALSE; any other answer falls through to the deletion below.
		switch ( answer ){

			case MessageDialogFactory.CANCEL:
				
				return IConstants.TRUE;

			case MessageDialogFactory.NO:

			case MessageDialogFactory.CLOSED:
			
				return IConstants.FALSE;

		}

		boolean enclosureDeleted = true;

		Object failedObj = null;

		// This branch returns in every case, so none of the slot and disk stages run for such a
		// realm.
		if ( enclosure.getRealm().isCysalioSAS() ){

			beforeTask();

			reply = enclosure.delete();

			afterTask();

			if ( reply == null ){

				String[] params1 = {encl_name};

				displayErrorMessage( MessageFormat.format( tres.getText( "deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE" ) , params1 ) , tres.getText( "deleteEnclosureDialog_ERROR_TITLE" ) );

				Bug.warn( "deleteEnclosureDialog: command reply is null" );

				return IConstants.FALSE;

			} else if ( reply.isSuccessful() ){

				return IConstants.TRUE;

			}


			///// handle delete enclosure failures
		
			int e = reply.getErrorNumber();

			String err = new Integer(e).toString();

			String title = ICommon.task_resource.getText("deleteEnclosureDialog_ERROR_TITLE");

			String mesg = "";

			// enclosure is still powered on
			if ( e == 582 ){

				// The powered-on text comes from error_resource but takes the same arguments as
				// the generic message: name as {0}, error number as {1}.
				mesg =  MessageFormat.format( ICommon.error_resource.getText( "enclosure_POWERED_ON"), new String[] {encl_name, err} );

			} else {

				mesg = MessageFormat.format( 

						ICommon.task_resource.getText("deleteEnclosureDialog_ERROR_FAILED_MESSAGE"), 

						new String[] {encl_name, err}

					);

			}

			displayErrorMessage( mesg, title );

			return IConstants.FALSE;

		}	// end of isCysalioSAS()


		// 
		// get all the slots for this enclosure, take them all offline
		//

		ArrayList slots = enclosure.getChildren( ManagedChildrenType.SLOT_CHILDREN );

		beforeTask();

		// On a 536 reply the loop waits with Bug.sleep(60) and decrements i so the next increment
		// returns to the same slot; this repeats as long as each reply carries that code.
		for ( int i = 0; i < slots.size(); i++ ){

			Slot slot = (Slot) slots.get(i);

			reply = slot.offline( true );

			if ( reply == null ){

				// afterTask is called before the message on this early return, because the stage's
				// closing afterTask below is skipped.
				afterTask();

				displayErrorMessage( MessageFormat.format( tres.getText( "deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE" ) , params ) , tres.getText( "deleteEnclosureDialog_ERROR_TITLE" ) );

				return IConstants.FALSE;

			}

			if (!reply.isSuccessful() ){

				int errnum = reply.getErrorNumber();

				// slot busy: wait and retry the same slot
				if (errnum == 536 ){

					Bug.sleep(60);

					i--;

					continue;

				}

				// The handler runs first and its result is combined with && so the flag stays
				// false once any slot fails, while the remaining slots are still tried.
				enclosureDeleted = EnclosureUtil.handleSlotOfflineErrors( this, enclosure, slot, reply ) && enclosureDeleted;

			} 


		}

		afterTask();

		if ( !enclosureDeleted ){

			return IConstants.FALSE;

		}

		// A pause between the slot stage and the disk stage.
		Bug.sleep(120);


		//
		// now offline all the disks inside the enclosure
		//

		ArrayList disks = enclosure.getChildren( ManagedChildrenType.DISK_CHILDREN );

		beforeTask();

		// Same retry scheme as the slot loop, but each wait on code 536 is Bug.sleep(240).
		for ( int i = 0; i < disks.size(); i++ ){

			Disk disk = (Disk)disks.get( i );

			reply = disk.offline( true );

			if ( reply == null ){

				afterTask();

				displayErrorMessage( MessageFormat.format( tres.getText( "deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE" ) , params ) , tres.getText( "deleteEnclosureDialog_ERROR_TITLE" ) );

				return IConstants.FALSE;

			}

			if ( !reply.isSuccessful() ){

				int errnum = reply.getErrorNumber();

				// disk busy: wait and retry the same disk
				if (errnum == 536 ){

					Bug.sleep( 240 );

					i--;

					continue;

				}

				enclosureDeleted = EnclosureUtil.handleDiskOfflineErrors( this, enclosure, disk, reply );

			}  

		}

		afterTask();

		if ( !enclosureDeleted ){

			return IConstants.FALSE;

		}


		//
		// delete the disk objects
		//

		beforeTask();

		// The disk objects are deleted from the same list fetched before the offline stage.
		for ( int i = 0; i < disks.size(); i++ ){

			Disk disk = (Disk)disks.get( i );

			reply = disk.delete();

			if ( reply == null ){

				afterTask();

				displayErrorMessage( MessageFormat.format( tres.getText( "deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE" ) , params ) , tres.getText( "deleteEnclosureDialog_ERROR_TITLE" ) );

				return IConstants.FALSE;

			}

			if ( !reply.isSuccessful() ){

				enclosureDeleted = EnclosureUtil.handleDiskDeleteErrors( this, enclosure, disk, reply );

			}

		}

		afterTask();

		if ( !enclosureDeleted ){

			return IConstants.FALSE;

		}

		// The enclosure itself is deleted only after both disk stages have finished without
		// clearing the flag.
		beforeTask();

		reply = enclosure.delete();

		afterTask();

		if ( reply == null ){

			String[] params1 = {encl_name};

			displayErrorMessage( MessageFormat.format( tres.getText( "deleteEnclosureDialog_ERROR_COMMUNICATION_MESSAGE" ) , params ) , tres.getText( "deleteEnclosureDialog_ERROR_TITLE" ) );

			return IConstants.FALSE;

		} else if ( reply.isSuccessful() ){

			return IConstants.TRUE;

		}

		// Any other failure is shown with the enclosure name as {0} and the error number as {1}.
		int err =   reply.getErrorNumber();
		

		displayErrorMessage(

			MessageFormat.format(

				ICommon.task_resource.getText("deleteEnclosureDialog_ERROR_FAILED_MESSAGE"), 

				new String[] {encl_name, new Integer(err).toString() } 
			),

				
				ICommon.task_resource.getText("deleteEnclosureDialog_ERROR_TITLE")

		);

		return IConstants.FALSE;

	}

	/**
	 * Does nothing, so no components are enabled or disabled while the stages run.
	 */
	public void enableDisableComponents(boolean enable ){}

	public void helpAction(ActionEvent e) {

		
		displayHelp("delete_enclosures");

	
	}

}
