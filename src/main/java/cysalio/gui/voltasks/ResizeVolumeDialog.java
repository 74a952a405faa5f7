/*
 * Resizes the selected volume to a size entered in a ResizeVolumePanel. The constructor takes the
 * first selected element as the volume, builds the panel with a reference back to this dialog, and
 * registers the dialog as its own key listener. doWork asks the panel for the total size, then
 * sends that size in megabytes to volume.resize between beforeTask and afterTask. Failed replies
 * get their text from VolumeUtil.handleResizeVolumeError.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

public class ResizeVolumeDialog extends TaskDialog {
	//
	// Private Data
	//
	private static final int ADD_VOLUME          = 1;
	private static final int ADDTO_VOLUME        = 2;
	private static final int ADDPERCENT_VOLUME   = 3;


	private int increase_Type = ADD_VOLUME;

	private String volume_name = null;
	private String host_name = null;
	private String volume_size = null;
	private String volume_size_unit = null;

	private ResizeVolumePanel  resizePanel = null;
	private IFrame parent          = null;
	private Volume volume;

	//
	// Constructor
	//
	public ResizeVolumeDialog( IFrame parent, String title, ISelection selection ) {
		super( parent, title, ISystemUtil.getInstance().isModal(), false, selection );
		this.parent = parent;
		volume = (Volume) selection.elementAt(0);

   		String tmpString = tres.getText("resizeVolumeDialogPage_DESCRIPTION");

		showDescriptionArea(true);
		
		setDescription( ImageList.VOLUME_LG, tmpString );
		hideApply();
		// The panel gets this dialog as well as the volume, and the same pair is later passed to
		// the resize error handler.
		resizePanel = new ResizeVolumePanel(this,volume);
		setContentPanel(resizePanel);
		// Adding the dialog as its own listener is what routes key events to keyReleased.
		addKeyListener(this);

		pack();
		setResizable(false);
	}//ResizeVolumeDialog

	public void keyReleased(KeyEvent ke) {
		if( ke.getKeyCode() == KeyEvent.VK_ESCAPE ) {
			return;
		}
	}//keyReleased
  
	public void helpAction(ActionEvent e) {
		displayHelp("extend_volumes");
  }//helpAction

	//
	// Implement TaskDialog and validate data
	//
	protected Boolean doWork() 
	{
		// The panel returns null when no size is given, ISize.EMPTY_SIZE as a separate result, and
		// otherwise the total size.
		ISize newSize = resizePanel.getTotalSizeHandleErrors();
		if( newSize == null ) {
			String detail = tres.getText("resizeVolumeDialog_MISSING_SIZE_MESSAGE");
			displayInfoMessage(detail,tres.getText("resizeVolumeDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		} else if( newSize == ISize.EMPTY_SIZE ) {
			// EMPTY_SIZE is compared by reference, so only that shared instance ends the work
			// here, and this method shows no message for it.
			return IConstants.FALSE;
		}

		// resize receives the size as the string from getNakedMBSize, in megabytes.
		String sizeInMB  = newSize.getNakedMBSize();

		beforeTask();
		CommandReply reply = volume.resize(sizeInMB);
		afterTask();
		if( reply == null ) {
			// The name is read from the volume when the failure happens, not from the panel.
			String args0[] = {volume.getName() };
			String detail =
				MessageFormat.format( tres.getText("resizeVolumeDialog_ERROR_COMMUNICATION_MESSAGE"),args0 );
			displayErrorMessage(detail,tres.getText("resizeVolumeDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		} else if( reply.isSuccessful() ) {
			return IConstants.TRUE;
		} else {
			int rc = reply.getErrorNumber(); 
			String detail = 
				VolumeUtil.handleResizeVolumeError( rc, volume.getName(), newSize.getBestSize(), this, resizePanel );
            displayErrorMessage(detail,tres.getText("resizeVolumeDialog_ERROR_TITLE"));
					return IConstants.FALSE;
		}
	}//doWork

}//ResizeVolumeDialog
