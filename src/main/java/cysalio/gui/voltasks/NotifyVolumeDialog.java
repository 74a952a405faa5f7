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
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

/**
 * NotifyVolumeDialog displays the dialog that allows the user to
 * set up the notify settings for a volume.  There are fields for
 * the type of notify, an interval at which to be notified, a
 * threshold number and threshold type.
 */
public class NotifyVolumeDialog extends TaskDialog
{
  private String volume_name = null;
	private NotifyVolumePanel notifyPanel = null;
	private IFrame parent            = null;

  private Volume volume;

	/**
	 * Constructor sets up the "notify volume" dialog.
	 *
	 * @param parent This is the parent frame of this dialog
	 * @param title The title of this dialog
	 * @param selection The selection object that contains information about
   * the currently selected volume
	 */
  public NotifyVolumeDialog(IFrame parent, String title, ISelection selection)
  {
		super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
		this.parent = parent;
    // Only the first selected element is used, and it must be a Volume.
    volume = (Volume)selection.elementAt(0);
    
		String header = tres.getText("notifyVolumeDialogPage_DESCRIPTION");
    showDescriptionArea(true);
		ImageList images = ICommon.images;
		setDescription(ImageList.VOLUME_LG, header);

    // turn off "Apply" button.  Only Execute and Close
		hideApply();

		notifyPanel = new NotifyVolumePanel(this, volume);
		setContentPanel(notifyPanel);

		addKeyListener(this);
		enableDisableComponents(true);
		
		pack();
		setResizable(false);  // cannot be changed size
	}

	/**
	 * This is an overriding of the keyReleased method of TaskDialog
	 * that ignores key releases.
	 */
	@Override
	public void keyReleased(KeyEvent e) 
	{
		// Nothing follows this check, so every key release, not just Escape, bypasses the
		// TaskDialog handling.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
			return;  // do nothing
	}

	/*
	 * helpAction is the action performed when the user clicks on the Help
   * button.
	 *
	 * @see TaskDialog#helpAction(ActionEvent)
	 */
	@Override
	public void helpAction(ActionEvent e)
	{
    displayHelp("notify_volumes");
	}

	/**
	 * doWork validates the notification settings, sends the command to
	 * save them and examines the result, replying with an error dialog
	 * if necessary.
	 */
	@Override
	protected Boolean doWork()
	{
		String start_time     = "";
		CommandReply reply    = null;
    volume_name = volume.getName();
    String[] params = { volume_name };

    // init the other values to null and then set them depending
    // on what the user has selected or deselected
    String high_thresh = null;
    String low_thresh = null;

    // get the notification settings from the panel
    String type = notifyPanel.getType();
    String interval = notifyPanel.getInterval();
    String threshold_num = notifyPanel.getThreshold();
    String threshold_type = notifyPanel.getThresholdType();
    // Below, this value is compared with the localized "No" label, so the panel must supply that
    // same resource text. Cancelling the confirmation returns before anything is sent.
    String enabled_val = notifyPanel.getEnabledValue();
  
    // check to see if user is removing notification settings
    if(enabled_val.equalsIgnoreCase(tres.getText("notifyVolumePanel_ENABLED_NO_LABEL")))
    {
      String[] p = { volume_name, threshold_type, type };

      // Show "Are you sure?" Yes/No dialog
      int i = displayConfirmMessage( MessageFormat.format(
        tres.getText("notifyVolumeDialog_DISABLE_NOTIFICATION_MESSAGE"), p),
        tres.getText("notifyVolumeDialog_ERROR_TITLE"), false);

      // 2 is the "No" answer
      if (i == MessageDialogFactory.NO)
          return IConstants.FALSE;
    }


    // set the high or low threshold now based on the threshold type selection
    if (threshold_type.equals(tres.getText("notifyVolumePanel_LOW_THRSH_LABEL")))
      low_thresh = threshold_num;
    else if(threshold_type.equals(tres.getText("notifyVolumePanel_HIGH_THRSH_LABEL")))
      high_thresh = threshold_num;

    // check to see if type is null b/c user had no value to set
    if(type == null || type.length() == 0)
    {
      displayErrorMessage( MessageFormat.format(
        tres.getText("notifyVolumeDialog_INVALID_TYPE_MESSAGE"), params),
        tres.getText("notifyVolumeDialog_ERROR_TITLE"));

      return IConstants.FALSE;
    }
    
    // if no interval is given, tell the user there is not enough info.
    if((interval == null || interval.length() == 0))
    {
      displayErrorMessage( MessageFormat.format(
          tres.getText("notifyVolumeDialog_NO_INTERVAL_MESSAGE"), params),
        tres.getText("notifyVolumeDialog_ERROR_TITLE"));

      return IConstants.FALSE;
    }

    // if interval length is not 0 and threshold is empty, tell the user there
    // is not enough info.
    if(interval.length() != 0 && threshold_num.length() == 0)
    {
      // there has to be a threshold value defined
      displayErrorMessage( MessageFormat.format(
        tres.getText("notifyVolumeDialog_NO_THRESHOLD_MESSAGE"), params),
        tres.getText("notifyVolumeDialog_ERROR_TITLE"));

      return IConstants.FALSE;
    }

    // validate the interval based on the type and the unit.

    // get the interval from the TextFieldComboBox 
    String interval_str = notifyPanel.getIntervalTCB().getData();
    // The interval must be numeric text, since the range checks below use this integer. Any type
    // other than "Rate" is handled as Capacity.
    int interv_num = new Integer(interval_str).intValue();

    // check to see what type is selected
	  if(type.equalsIgnoreCase("Rate"))
	  {
      // type is "Rate"

      // get the unit type
      String volume_unit = notifyPanel.getIntervalTCB().getVolumeUnit();
      // Rate intervals in hours carry an "H" suffix, while minutes are sent bare. For example, 6
      // hours is sent as "6H" and 30 minutes as "30". The upper limits agree, since 24 hours
      // equals 1440 minutes.
      if(volume_unit.equalsIgnoreCase("Hours"))
      {
        // units are hours
        if(interv_num < 1 || interv_num > 24)
        {
          // hours must be from 1 - 24
          displayErrorMessage( MessageFormat.format(
            tres.getText("notifyVolumeDialog_INVALID_RATE_INTERVAL_MESSAGE"), params),
            tres.getText("notifyVolumeDialog_ERROR_TITLE"));

          return IConstants.FALSE;
        }

        // if valid, append "H" to the string
        interval_str += "H";
      }
      else
      {
        // unit is minutes
        if(interv_num < 10 || interv_num > 1440)
        {
          // minutes must be from 10 - 1440
          displayErrorMessage( MessageFormat.format(
            tres.getText("notifyVolumeDialog_INVALID_RATE_INTERVAL_MESSAGE"), params),
            tres.getText("notifyVolumeDialog_ERROR_TITLE"));

          return IConstants.FALSE;
        }
      }
	  }
	  else
	  {
      // type is "Capacity"

      // get the unit type
      String volume_unit = notifyPanel.getIntervalTCB().getVolumeUnit();
      // Capacity intervals in days carry a "D" suffix, while hours are sent bare. For example, 2
      // days is sent as "2D" and 36 hours as "36". The 7-day limit equals the 168-hour limit.
      if(volume_unit.equalsIgnoreCase("Days"))
      {
        // units are days
        if(interv_num < 1 || interv_num > 7)
        {
          // days must be from 1 - 7
          displayErrorMessage( MessageFormat.format(
            tres.getText("notifyVolumeDialog_INVALID_CAPACITY_INTERVAL_MESSAGE"), params),
            tres.getText("notifyVolumeDialog_ERROR_TITLE"));

          return IConstants.FALSE;
        }

        // if valid, append "D" to the string
        interval_str += "D";
      }
      else
      {
        // unit is hours
        if(interv_num < 1 || interv_num > 168)
        {
          // hours must be from 1 - 168
          displayErrorMessage( MessageFormat.format(
            tres.getText("notifyVolumeDialog_INVALID_CAPACITY_INTERVAL_MESSAGE"), params),
            tres.getText("notifyVolumeDialog_ERROR_TITLE"));

          return IConstants.FALSE;
        }
      }
	  }


    // we are ok, so send the command!!!
    beforeTask();
    // beforeTask and afterTask bracket this call. At most one of high_thresh and low_thresh is
    // set. Both are null when the threshold type matches neither label.
    reply = volume.notify(type, interval_str, high_thresh, low_thresh, enabled_val);
    afterTask();

    // check to see if the volume sent a reply
		if (reply  == null)
		{
			// A null reply means the volume never answered, so it is reported as a communication
			// error.
			String msg = MessageFormat.format(
				tres.getText("notifyVolumeDialog_ERROR_COMMUNICATION_MESSAGE"), params);

			displayErrorMessage(msg, tres.getText("notifyVolumeDialog_ERROR_TITLE"));
			return IConstants.FALSE;
		}

    // check to see if the notify command was successful
    if(reply.isSuccessful())
		{
			return IConstants.TRUE;  // no error message
		}
		else 
		{
			String errorString;
			int error_num = reply.getErrorNumber();
      String err_num_s = new Integer(error_num).toString();
      String[] err_params = { volume_name, err_num_s };

			// Error 415 gets its own message from the error resources, with the volume name and
			// the error number. Every other failure shows the generic message with only the volume
			// name.
			if (error_num == 415)
         errorString = MessageFormat.format(eres.getText("volume_NOTIFY_ERROR"), err_params);
      else
         errorString = MessageFormat.format(tres.getText("notifyVolumeDialog_ERROR_FAILED_MESSAGE"), params);

      displayErrorMessage(errorString, tres.getText("notifyVolumeDialog_ERROR_TITLE"));
    }
			
	// Only the failure branch reaches this point, after its error has been shown.
	return IConstants.FALSE;

}

}
