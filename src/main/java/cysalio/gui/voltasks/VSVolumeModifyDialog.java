package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

/**
 * Purpose of this class is to allow the user to modify one or more attribute
 * of a selected volume.  The attributes listed in this panel are the volume
 * size and load.
 *
 */

public class VSVolumeModifyDialog extends TaskDialog {

    // add types
    private final static int ADD_VOLUME = 1;
    private final static int ADDTO_VOLUME = 2;
    private final static int ADDPERCENT_VOLUME = 3;

	// add or addTo increment
    private int increase_Type = ADD_VOLUME;

	private String volume_name = null;
    private String host_name = null;
    private String volume_size = null;
    private String volume_size_unit = null;

    private VSVolumeModifyPanel modifyPanel = null;


	private IFrame parent = null;

	private Volume volume;

	public VSVolumeModifyDialog (IFrame parent, String title, ISelection selection) {

		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);

		// The selection must be non-empty and its first element a Volume, or construction throws.
		this.parent = parent;
		// use the first selected volume
		volume = (Volume)selection.elementAt(0);

		// setup description area contents
		String buff = tres.getText ("modifyVolumeDialogPage_DESCRIPTION");

		showDescriptionArea(true);
		ImageList images = ICommon.images;
		setDescription(ImageList.VOLUME_LG, buff);

        // hide the "Apply" Button
        hideApply();

		// The panel reads the volume, so volume must be assigned before this.
		modifyPanel = new VSVolumeModifyPanel(this, volume);
		setContentPanel(modifyPanel);


		addKeyListener(this);
		enableDisableComponents(true);

		// pack sizes the dialog to its content before resizing is switched off.
		this.pack();
		setResizable (false);
	}

    /**
     * Handles key release events; the escape key is ignored.
     *
     * @param KeyEvent e - Key event for the volume modify panel
     */
    public void keyReleased(KeyEvent e) {
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            return;
    }

	/**
	* Displays the help page for the Task
	*
	* @param	ActionEvent  e
	*/
	public void helpAction (ActionEvent e) {

		displayHelp ("modify_vs_volumes");
	}

	   /**
     * Applies the modified size, load and calculated data to the volume.
     *
     * @return Boolean - true for success
     */
    protected Boolean doWork() {

		// On a VSOP volume only the load is changed; no resize or guiData command is sent.
		if (modifyPanel.isVSOPVolume()){

			// ask for confirmation before using the calculated values on a VSOP volume
			if(modifyPanel.isCalcSizeRBSelected()){
                String [] args = {volume.getName()};
				int reply = displayConfirmMessage (MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_VSOP_CALCULATION"), args),
                                        tres.getText("modifyVolumeDialog_ERROR_TITLE"), false);

				// okToEscape is cleared whenever the confirmation was shown, whatever the reply.
				okToEscape = false;

				// Replies 2 and 5 stop with failure. Reply 4 ends with success without sending
				// anything. Any other reply goes on to the load check.
				switch(reply){
					case MessageDialogFactory.NO:
					case MessageDialogFactory.CLOSED:
						return IConstants.FALSE;
					case MessageDialogFactory.CANCEL:
						return IConstants.TRUE;
				}
            }

            // make sure the load value is within limits

            String modLoad = modifyPanel.getLoadValue();
            // The load text must parse as an integer or this throws NumberFormatException.
            // Calculated mode always supplies a rounded whole number.
            int loadValue = new Integer(modLoad).intValue();

            // Accepted loads are 1 to 1000 inclusive. The message shows the volume's current load,
            // not the entered one.
            if (loadValue > 1000 ||
                loadValue < 1){
				String [] args = {volume.getLoad()};
				displayInfoMessage(MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_LOAD_LIMITS"), args),
								tres.getText ("modifyVolumeDialog_ERROR_TITLE"));

                return IConstants.FALSE;
            }


			//change the load
            CommandReply loadReply = null;

            // beforeTask and afterTask bracket each backend command.
            beforeTask();
            loadReply = volume.modifyLoad(modLoad);
            afterTask();

            if(loadReply == null){
                String [] args = {volume.getName()};
                displayErrorMessage (MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_COMMUNICATION_MESSAGE"), args),
                                    tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));

                return IConstants.FALSE;
            }
            else if(!loadReply.isSuccessful()){
                String errorString = "";
                int errorId = loadReply.getErrorNumber();
                String errorNum = new Integer(errorId).toString();
                String [] args = {volume.getName().toLowerCase(), errorNum};

                // Error 413 gets its own message. Both messages take the lower-cased volume name
                // and the error number.
                if(errorId == 413)
                    //LoadValue must be a between 1 and <max-value>
                    errorString = MessageFormat.format(eres.getText("volume_INVALID_LOAD_VALUE"), args);
                else
                    errorString = MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_FAILED_MESSAGE"), args);

                displayErrorMessage (errorString, tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));
                return IConstants.FALSE;
            }

		}
		else {
            //non-VSOP Volume
            CommandReply sizeReply = null;
            CommandReply loadReply = null;

            String errorString = "";
            boolean loadSuccessfullyChanged = false;
            boolean sizeSuccessfullyChanged = false;
            String sizeErrorString = "";
            String loadErrorString = "";

            ISize newSize = modifyPanel.getVolumeSize();

            String newSizeString= newSize.getNakedMBSize();

            //get the old size which is passed in
            ISize oldSize = volume.getSize();

            // check if new size is smaller than current (if it is cancel, you can't shrink a volume)
            if (newSize.getSizeValue() < oldSize.getSizeValue()){
				// Shrinking is refused before any command is sent. An equal size passes and leads
				// to no resize.
				String [] args = {oldSize.getBestSize()};
				displayInfoMessage(MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_SIZE_TOO_SMALL_3"), args),
								tres.getText ("modifyVolumeDialog_ERROR_TITLE"));

                return IConstants.FALSE;
            }

            String modLoad = modifyPanel.getLoadValue();
            int loadValue = new Integer(modLoad).intValue();

            if (loadValue > 1000 ||
                loadValue < 1){
				String [] args = {volume.getLoad()};
				displayInfoMessage(MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_LOAD_LIMITS"), args),
								tres.getText ("modifyVolumeDialog_ERROR_TITLE"));

                return IConstants.FALSE;
            }

            // if the size changed
            if (newSize.getSizeValue() > oldSize.getSizeValue()){

                // Resize is sent only when the size strictly grows. Otherwise sizeReply stays
                // null, which counts as success below.
                beforeTask();
                sizeReply = volume.resize(newSizeString);
                afterTask();
            }

            //change the load
            beforeTask();
            // The load is sent on every run, even when unchanged, and after any resize. A resize
            // that succeeded is kept if this command fails.
            loadReply = volume.modifyLoad(modLoad);
            afterTask();

			// A missing load reply, or a missing resize reply when a resize was sent, is a
			// communication failure. A resize that was not sent leaves sizeReply null, which counts as success below.
			if(loadReply == null || (sizeReply == null && newSize.getSizeValue() > oldSize.getSizeValue()))
            {
   				String args[] = {volume.getName()};
                displayErrorMessage (MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_COMMUNICATION_MESSAGE"), args),
                                    tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));

            	return IConstants.FALSE;
            }

            //see if the volume sizing was successful
            if (sizeReply != null && !sizeReply.isSuccessful()) {

				if(!sizeReply.isSuccessful()){
                    sizeErrorString =
					VolumeUtil.handleResizeVolumeError (sizeReply.getErrorNumber(),
									volume.getName(),
									newSize.getBestSize(),
									this,
									modifyPanel);

                    sizeSuccessfullyChanged = false;
                }
            } else
                sizeSuccessfullyChanged = true;


            if (loadReply != null && !loadReply.isSuccessful()) {
				if(!loadReply.isSuccessful()){
                    int errorId = loadReply.getErrorNumber();
                    String errorNum = new Integer(errorId).toString();
                    String [] args = {volume.getName().toLowerCase(), errorNum};

                    if(errorId == 413)
                        //LoadValue must be a between 1 and <max-value>
                        loadErrorString = MessageFormat.format(eres.getText("volume_INVALID_LOAD_VALUE"), args);
                    else
                        loadErrorString = MessageFormat.format(tres.getText("modifyVolumeLoadDialog_ERROR_FAILED_MESSAGE"), args);

                    loadSuccessfullyChanged = false;
                }
            } else
                loadSuccessfullyChanged = true;

            // When both fail the messages are joined, e.g. "size msg and, load msg". Otherwise the
            // one non-empty message is shown.
            if (!sizeSuccessfullyChanged || !loadSuccessfullyChanged){
                //put up an error message and return false
                String combineErrorString = "";

                if(sizeErrorString.length() != 0 && loadErrorString.length() != 0)
                    combineErrorString = (sizeErrorString + " and, " + loadErrorString);
                else
                    combineErrorString = sizeErrorString + loadErrorString;

                displayErrorMessage (combineErrorString, tres.getText("modifyVolumeLoadDialog_ERROR_TITLE"));
                return IConstants.FALSE;
            }

            // In calculated mode the table data and both scaling factors are stored as guiData,
            // after size and load were applied.
            if(modifyPanel.isCalcSizeRBSelected()){
    			String newGuiData = VolumeUtil.getVSGuiData(modifyPanel.getDataVector(),
    												modifyPanel.getCapacityScalingFactor(),
    												modifyPanel.getLoadScalingFactor());

                //send guiData command to the BE to set/change the volume's guiData string

                beforeTask();
                CommandReply guiDataReply = volume.modifyGuiData(newGuiData);
                afterTask();

                // Only a missing reply returns false. A rejected reply shows an error and still
                // ends in success.
                if(guiDataReply == null){
                    String args[] = {volume.getName()};
                    displayErrorMessage (MessageFormat.format(tres.getText("modifyVolumeDialog_ERROR_COMMUNICATION_MESSAGE"), args),
                                        tres.getText("modifyVolumeDialog_ERROR_TITLE"));
                    return IConstants.FALSE;
                }
                else if(!guiDataReply.isSuccessful()){
                    int errorId = guiDataReply.getErrorNumber();
                    String errorNum = new Integer(errorId).toString();
                    String [] args = {volume.getName().toLowerCase(), errorNum};

                    displayErrorMessage (MessageFormat.format(tres.getText("modifyVolumeDialog_VS_ERROR_FAILED_MESSAGE"), args),
                                        tres.getText("modifyVolumeDialog_ERROR_TITLE"));
                }

                return IConstants.TRUE;
    		}
        }


        return IConstants.TRUE;
    }
}
