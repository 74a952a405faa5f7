/*
 * Task dialog that asks the backend to mark the first selected volume as a replica and reports any
 * failure. The constructor takes the volume and shows its name in a MarkReplicaPanel. doWork
 * brackets volume.markReplica with beforeTask and afterTask, then returns TRUE on success, or
 * FALSE after showing an error built from the name and the reply's error number.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class MarkReplicaDialog extends TaskDialog  {


	MarkReplicaPanel      markPanel = null;
	Volume volume;

	public MarkReplicaDialog( IFrame parent,
                                      String title,
                                      ISelection selection )
	{
	  super( parent, title, ISystemUtil.getInstance().isModal(), false,selection );
	  // Only the first element of the selection is used, and it must be a Volume.
	  volume = (Volume)selection.elementAt( 0 );
	  showDescriptionArea(true);
      	  String desc = tres.getText("markReplicaDialog_DESCRIPTION");
	  setDescription( ImageList.VOLUME_LG, desc );
          hideApply();
	  markPanel = new MarkReplicaPanel( volume );
	  setContentPanel( markPanel );
	  pack();
	  setResizable(false);

	}
    public void enableDisableComponents( boolean b){}

	protected Boolean doWork()
	{
	  String volume_name = markPanel.getVolumeName();

	  String[] msg_format_args =
	  {
	  volume_name
	  } ;

	  beforeTask();

	  CommandReply reply = volume.markReplica();

	  afterTask();

	  // A null reply is treated as no answer from the backend and reported with the
	  // communication-error text.
	  if( reply == null  )
	  {
		String msg =
			MessageFormat.format(tres.getText("markReplicaDialog_ERROR_COMMUNICATION_MESSAGE"),
							  msg_format_args );

		displayErrorMessage( msg,
							tres.getText("markReplicaDialog_ERROR_TITLE"));
					return IConstants.FALSE;
	  }

	  if( reply.isSuccessful() )
	  {
		return IConstants.TRUE;
	  }
	  else
	  {
		int error_number = reply.getErrorNumber();
		String error_code = new Integer( error_number ).toString();

		String[] error_args =
		{
		volume_name,
		error_code
		}	;
		String errormsg = "";
 		// Error 418 uses the volume_CANNOT_BE_MODIFIED text from eres; every other code uses the
 		// generic failure text. Both receive the volume name as argument 0 and the error number as
 		// argument 1.
 		if (error_number == 418){
			errormsg =
			MessageFormat.format(eres.getText("volume_CANNOT_BE_MODIFIED"),
								  error_args );
		} else {
			errormsg =
				MessageFormat.format(tres.getText("markReplicaDialog_ERROR_FAILED_MESSAGE"),
								  error_args );
		}

		displayErrorMessage( errormsg,
							tres.getText("markReplicaDialog_ERROR_TITLE"));
	   		return IConstants.FALSE;

	  }

	}


	public void helpAction( ActionEvent event )
	{
	  displayHelp("mark_volumes_as_replicas");
	}


}
