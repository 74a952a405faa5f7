/*
 * Shows a dialog, with modality taken from a system setting, that sets a new load value for one
 * selected volume. The constructor wraps a ModifyVolumeLoadPanel that holds the inputs. When the
 * task runs, doWork asks the panel for the computed total and rejects missing or out-of-range
 * values. It then passes the total to the volume's modifyLoad call and turns the reply into
 * success or a localized error message.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

public
class ModifyVolumeLoadDialog extends TaskDialog {
    private Volume volume = null;
    private ModifyVolumeLoadPanel modifyLoadPanel = null;
    private static final int ADD_VOLUME = 1;
    private static final int ADDTO_VOLUME = 2;
    private static final int ADDPERCENT_VOLUME = 3;
    private int increase_Type = ADD_VOLUME;
    private String volume_name = null;
    private String host_name = null;
    private String volume_size = null;
    private String volume_size_unit = null;
    private IFrame parent = null;
    
    public ModifyVolumeLoadDialog(IFrame p, String title, ISelection s) {
	super(p, title, ISystemUtil.getInstance().isModal(), false, s);
        parent = p;

	// Only the first selected element is used, and it must be a Volume or the cast throws
	// ClassCastException.
	volume = (Volume) s.elementAt(0);

        String desc = tres.getText("modifyVolumeLoadDialogPage_DESCRIPTION");
        showDescriptionArea(true);
        setDescription(ICommon.images.VOLUME_LG, desc);

        hideApply();

	// The panel gets this dialog and the same volume, and computes the total load from that volume
	// and the user's input.
	modifyLoadPanel = new ModifyVolumeLoadPanel(this, volume);
	setContentPanel(modifyLoadPanel);
        addKeyListener(this);

 	// Sizing to the content before turning off resizing fixes the dialog at the size its panel
 	// needs.
 	pack();
	setResizable(false);
    }
    
    public void
    keyReleased(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if(keyCode == KeyEvent.VK_ESCAPE) {
            return;
        }
    }

    public void
    helpAction(ActionEvent e) {
	displayHelp("modify_volume_load");
    }

    /**
     * Returns IConstants.TRUE only when the backend reply reports success; every validation or
     * command failure shows a message and returns IConstants.FALSE.
     */
    protected Boolean
    doWork() {
	String total_vol_load = modifyLoadPanel.getTotalLoadValue();
	// A null total means the panel could not parse the entered value or the volume's current load,
	// for example when the field is empty.
	if(total_vol_load == null) {
            String error_message;
            error_message = tres.getText("modifyVolumeLoadDialog_MISSING_SIZE_MESSAGE");
            displayInfoMessage(error_message, tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));
            return(IConstants.FALSE);
        }  
        // getTotalLoadValue already returns an integer string, so this parse only ever sees whole
        // numbers.
        int load = new Integer(total_vol_load).intValue();
        // The accepted range is 1 to 1000 inclusive: a current load of 900 with an add-to entry of
        // 200 gives 1100 and is rejected, and a mode that matches no entry yields 0, which is also
        // rejected.
        if( load > 1000 || load < 1)
        {
            // The limits message is filled with the volume's current load, not the rejected total.
            String error_args[] = { volume.getLoad()  };
            String error_message  = MessageFormat.format (tres.getText("modifyVolumeLoadDialog_ERROR_LOAD_LIMITS"), error_args);
            displayInfoMessage(error_message, tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));
            return(IConstants.FALSE);

        }

	// beforeTask and afterTask bracket the backend call that applies the new total.
	beforeTask();
        CommandReply cmdReply = volume.modifyLoad(total_vol_load);
	afterTask();

        // A null reply is reported as a communication failure that names the volume.
        if (cmdReply == null) {
            String error_args[] = { volume.getName()  };
            String error_message  = MessageFormat.format (tres.getText("modifyVolumeLoadDialog_ERROR_COMMUNICATION_MESSAGE"), error_args);
            displayErrorMessage(error_message, tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));
            return(IConstants.FALSE);
        }

        if(cmdReply.isSuccessful()) {
            return(IConstants.TRUE);
        }

        // The warning is logged only when debug warnings are on; the user still sees the message
        // built below.
        if(Bug.DEBUGWARN) {
            Bug.warn("NewModify Volume Load: cmdReply error("+cmdReply.getErrorNumber()+"): " + cmdReply.getErrorMsg());
        }
        int error = cmdReply.getErrorNumber();
        String error_message = null; 
        String error_num = new Integer(error).toString();
	// Error 413 gets its own message; any other the generic one, both from the lower-cased volume
	// name and the error number.
	if( error == 413)
	{
            String error_args[] = { volume.getName().toLowerCase(),  error_num };
            error_message  = MessageFormat.format (eres.getText("volume_INVALID_LOAD_VALUE"), error_args);
        }
        else
            error_message = MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_FAILED_MESSAGE"), new String[] { volume.getName().toLowerCase(), error_num });
	displayErrorMessage(error_message, tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));
	return(IConstants.FALSE);
    }
}
