/*
 * Renames the selected volume after checking the new name. The constructor takes the first
 * selected element as the volume, adds a RenameVolumePanel filled in with the current name, and
 * puts focus in its field. doWork runs its checks in order: length against the
 * Volume.maxNameLength preference, VolumeUtil.isVolumeNameValid, an upper-case confirmation, then
 * the empty name. Only after these does it call volume.rename between beforeTask and afterTask. A
 * failed reply becomes a message chosen by its error number.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class RenameVolumeDialog extends TaskDialog {
	//
	// Data
	//
	RenameVolumePanel renamePanel = null;
	IFrame parent         = null;
	Volume volume;

	//
	// Constructor
	//
	public RenameVolumeDialog( IFrame parent, String title, ISelection selection )
	{
		super( parent, title, ISystemUtil.getInstance().isModal(), false, selection );
		this.volume = (Volume) selection.elementAt(0);
		showDescriptionArea(true);


		String tmpString = tres.getText("renameVolumeDialog_DESCRIPTION");
		// hide Apply button panel
		hideApply();

		renamePanel = new RenameVolumePanel(volume);
		setContentPanel(renamePanel);
    // Focus goes to the filled-in field, so the user can edit the current name at once.
    renamePanel.requestComponentFocus();

		setDescription( ImageList.VOLUME_LG, tmpString );

		pack();
		setResizable( false );
  
	}//RenameVolumeDialog

  //
	// Implement TaskDialog abstract method.
	//
	protected Boolean doWork() 
	{

		// The old name is read before rename runs, and it is used in the communication and generic
		// failure messages.
		String oldName = volume.getName();

		String newName = renamePanel.getNewName();

		int iMax = ICommon.up.getIntPreference("Volume.maxNameLength");

		String volstitle = tres.getText("renameVolumeDialog_ERROR_TITLE");

		// Check for name to long
		if (newName.length() > iMax ) {
			// Length is counted in chars. With a limit of 32, a 33-character name is refused, the
			// field is cleared and 32 is shown as {0}.
			String  args0[] = {(new Integer(iMax)).toString()};
			String titleStr = tres.getText("renameVolumeDialog_VOLUME_NAME_TOO_LONG");
			String detail = MessageFormat.format(titleStr,args0);
			displayInfoMessage(detail,volstitle);
			// Clearing the field here and after the validity check makes the user type the name
			// again. The upper-case and empty checks leave the field as it is.
			renamePanel.eraseNewName();
			return IConstants.FALSE;
		}

		// This check runs after the length check, so a name that is both too long and invalid
		// reports only its length.
		if( !VolumeUtil.isVolumeNameValid(newName) ) {

			// The invalid-character list comes from the same preference store as the length limit
			// and is shown as {0}.
			String inChars = ICommon.up.getStringPreference("Volume.invalidCharacters");

			String  args1[] = {inChars};
			String titleStr = tres.getText("renameVolumeDialog_INVALID_NAME_FORMAT_MESSAGE");
			String detail = MessageFormat.format(titleStr,args1);
			displayInfoMessage(detail,volstitle);
			renamePanel.eraseNewName();
			return IConstants.FALSE;
		}

		if( IStringUtil.hasUpperCase(newName)) {
			String lowerName = newName.toLowerCase();
			String[] args = {newName,lowerName};
			String titleStr  = tres.getText("renameVolumeDialog_WARNING_TO_LOWERCASE"); 
			
			String msg = MessageFormat.format(titleStr,args);
			String title = tres.getText("renameVolumeDialog_CONFIRM_TITLE");
			int result = displayConfirmMessage(msg,title,false); 
			// Only an explicit No stops here. On any other answer the name is passed to rename
			// with its case as typed, and the lower-case form appears only in this message.
			if( result == MessageDialogFactory.NO ) {
				return IConstants.FALSE;
			}
		}

		// An empty string passes the length and upper-case checks, so it reaches this test unless
		// isVolumeNameValid refuses it first.
		if( newName.equals("")) {
			String title      = tres.getText("renameVolumeDialog_MISSING_VOLUME_NAME");
			displayErrorMessage(title, volstitle);
			return IConstants.FALSE;
		}

		// args1 fills the communication message and the generic failure message, with the old name
		// as {0} and the new name as {1}.
		String  args1[] = {oldName, newName};
		String  args2[] = {newName};

	  beforeTask();
		// The name is sent with its case as typed, even when the user has just confirmed the
		// lower-case warning.
		CommandReply reply = volume.rename(newName);
		afterTask();
		if( reply == null ) {
			String titleStr = tres.getText("renameVolumeDialog_ERROR_COMMUNICATION_MESSAGE");

			String detail = MessageFormat.format(titleStr,args1);
			displayErrorMessage(detail,volstitle);
			return IConstants.FALSE;
		} else if( reply.isSuccessful() ) {
			return IConstants.TRUE;
		} else {

			Brander brander = Brander.getInstance();

			int rc = reply.getErrorNumber();
			String detail = null;
			String rpart = new Integer(rc).toString();

			// Only the first case below uses these args, which show the new name in lower case.
			// The second case builds its own args with the name as typed.
			String[] args = {newName.toLowerCase(), rpart};
			// a volume with that name already exists
 			if( rc == 1001 ) {
				 detail = MessageFormat.format(eres.getText("volume_SAME_NAME"),args);
				 // Only this case clears the field. The other error cases keep the typed name.
				 renamePanel.eraseNewName();
			// the volume still has open sessions
			} else if( rc == 291 ){
				 String[] args2b = {newName,rpart};
				 detail = MessageFormat.format(eres.getText("volume_OPEN_SESSION_RENAME"),args2b);
			// internal error in the volume manager
		  } else if( rc == 273 ) {
				 // The short product name from Brander fills {0} in this message, and the code
				 // fills {1}.
				 String pname = brander.getString("shortProductName");
				 String[] args3 = {pname,rpart};
				 detail = MessageFormat.format(eres.getText("volume_VVM_INTERNAL_ERROR"),args3);
			}else {
				// Any other code gets the generic message with the old and new names, and the
				// error number is left out.
				detail = MessageFormat.format(tres.getText("renameVolumeDialog_ERROR_FAILED_MESSAGE"),args1);
			}

			displayErrorMessage(detail,volstitle);
			return IConstants.FALSE;
		} 
	}//doWork

	public void helpAction(ActionEvent e) {
		displayHelp("rename_volumes");
  }//helpAction

}//RenameVolumeDialog
