/*
 * Task dialog that applies a realm's date, time, time zone and time source as entered in
 * SetSystemParamsPanel. The constructor accepts only a Realm as the first selected object and
 * builds the panel, passing the dialog itself along. doWork first rejects a time source that fails
 * the dot-count check. It then sends date, time and zone in one command, and sends the time source
 * only when it differs from the realm's value. Failures from either command, including a missing
 * reply, are recorded rather than ending the run and are shown together at the end.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

public class SetSystemParamsDialog extends TaskDialog {

    ISelection internal_selection = new ISelection();
    SetSystemParamsPanel setSystemParamsPanel = null;
    Realm realm = null;

    public SetSystemParamsDialog(IFrame frame, String title, ISelection selection) {
        super(frame, title, ISystemUtil.getInstance().isModal(), false, selection);
        ManagedObject mo = selection.elementAt(0);

        // for a set system params, we accept only a REALM
        if (mo instanceof Realm) {

            // snag our Realm
            realm = (Realm) mo;

            String description = tres.getText("setSystemParamsDialog_DESCRIPTION");
            showDescriptionArea(true);
            setDescription(ImageList.REALM_LG, description);
            hideApply();
            setSystemParamsPanel = new SetSystemParamsPanel(realm, internal_selection, this);
            setContentPanel(setSystemParamsPanel);

            pack();
            setResizable(false);
        } else {
            Bug.warn("Realm is null for SetSystemParamsDialog: return");
        }
    } // end SetSystemParamsDialog constructor

    /**
     * Returns IConstants.FALSE on any reported failure, and TRUE when the time step succeeds and
     * the time source either succeeds or needs no change.
     */
    @Override
    protected Boolean doWork() {

        // Set the realm's time
        String date = setSystemParamsPanel.getDate();
        String time = setSystemParamsPanel.getTimeString();
        String tz = setSystemParamsPanel.getTimezone();
        String ts = setSystemParamsPanel.getTimesource();

        // At least check the time source for some validity
        if (!checkTimeSourceFormat(ts)) {

            String ips[] = {realm.getName()};
            String errorMsg = MessageFormat.format(tres.getText("setSystemParamsDialog_INVALID_TIMESOURCE_FORMAT"), ips);
            String errorTitle = tres.getText("setSystemParamsDialog_ERROR_TITLE");

            displayInfoMessage(errorMsg, errorTitle);
            return IConstants.FALSE;
        }

        // errors
        String errorMessage = "";
        String timeError = "";
        String timesourceError = "";

        beforeTask();
        // Date, time and zone are sent on every run that passes the check, even when unchanged.
        CommandReply reply = realm.setRealmTime(date, time, tz);
        afterTask();

        String errorTitle = tres.getText("setSystemParamsDialog_ERROR_TITLE");

        // A missing reply here only records an error, unlike in the network dialog, so the
        // time-source step still runs.
        if (reply == null) {
            // Communication error ...
            String ips[] = {realm.getName()};
            timeError = MessageFormat.format(tres.getText("setSystemParamsDialog_ERROR_COMMUNICATION_MESSAGE"), ips);
        } else if (!reply.isSuccessful()) {
            // error in the reply
            int errorNumber = reply.getErrorNumber();
            String stringErrorNumber = new Integer(errorNumber).toString();
            // Error 783 maps to the invalid-date-format message from the error resources; other
            // numbers use the dialog's time failure text.
            switch (errorNumber) {
                case 783:
                    String sMessage = "realm_INVALID_DATE_FORMAT";
                    String msArgs [] = {realm.getName(), stringErrorNumber};
                    timeError = MessageFormat.format(eres.getText(sMessage), msArgs);
                    break;
                default:
                    sMessage = "setSystemParamsDialog_TIME_ERROR_FAILED_MESSAGE";
                    msArgs = new String[]{realm.getName(), stringErrorNumber};
                    timeError = MessageFormat.format(tres.getText(sMessage), msArgs);
            }
        }


        // Compared as text; an equal time source sends nothing and leaves timesourceError empty.
        if (!(realm.getTimesource().toString().equals(ts.toString()))) {

            // do it
            beforeTask();
            CommandReply reply2 = realm.setRealmTimeSource(ts);
            afterTask();
            if (reply2 == null) {
                // Communication error ...
                String ips[] = {realm.getName()};
                timesourceError = MessageFormat.format(tres.getText("setSystemParamsDialog_ERROR_COMMUNICATION_MESSAGE"), ips);
            } else if (!reply2.isSuccessful()) {
                // error in the reply

                int errorNumber = reply2.getErrorNumber();
                String stringErrorNumber = new Integer(errorNumber).toString();
                switch (errorNumber) {
                    // Error 804 has a dedicated loopback message in the error resources.
                    case 804:
                        String sMessage = "realm_TIMESOURCE_LOOPBACK";
                        String msArgs [] = {realm.getName(), stringErrorNumber};
                        timesourceError = MessageFormat.format(eres.getText(sMessage), msArgs);

                        break;

                    default:
                        sMessage = "setSystemParamsDialog_TIMESOURCE_ERROR_FAILED_MESSAGE";
                        msArgs = new String[]{realm.getName(), stringErrorNumber};
                        timesourceError = MessageFormat.format(tres.getText(sMessage), msArgs);
                }
            }
        }
        if (timeError.length() == 0 && timesourceError.length() == 0) {
            return IConstants.TRUE;
        } else {
            if (timeError.length() != 0) {
                // With both errors set, the message is the time error followed by the time-source
                // error on the next line; with only the time error it ends in a newline.
                errorMessage = timeError + "\n" + timesourceError;
            } else {
                errorMessage = timesourceError;
            }
            displayErrorMessage(errorMessage, errorTitle);
            return IConstants.FALSE;
        }
    } // end doWork

    @Override
    public void helpAction(ActionEvent e) {
        // Opens the help topic for the realm system parameters.
        displayHelp("setting_realm_system_parameters");
    }

    /**
     * A time source is accepted when it contains exactly three dots.
     */
    public boolean checkTimeSourceFormat(String timesource) {

        char myChar[] = null;
        int nbDot = 0;
        boolean ok = true;

        myChar = timesource.toCharArray();

        for (int i = 0; i < myChar.length; i++) {
            if (myChar[i] == '.') {
                nbDot++;
            }
        }

        if (nbDot != 3) {
            ok = false;
        }

        return ok;
    }
}
