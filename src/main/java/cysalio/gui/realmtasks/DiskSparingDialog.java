/*
 * Dialog for setting how many spare disks a realm should keep. Its inner DiskSparingPanel shows
 * one numeric field prefilled with the realm's currently requested spare count. doWork reads that
 * text, checks that it is present and not above the Disk.maxSpares preference, then sends it as a
 * setup command. The command goes to the realm found by the selected object's DNS name. Input
 * problems return FALSE with okToEscape cleared, while command failures are shown as error
 * messages.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * UI class for setting the number of spare disks of a realm
 */

public class DiskSparingDialog extends TaskDialog {

    private IFrame parent = null;
    private DiskSparingPanel diskSparingPanel = null;

    /**
     * @param parent IFrame -- the parent Component
     * @param title String -- the dialog title
     * @param selection ISelection -- this is the selection object given to this dialog
     */

    public DiskSparingDialog(IFrame parent, String title, ISelection selection) {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);

        // set description
        String description = tres.getText("DiskSparingDialog_DESCRIPTION");
        super.showDescriptionArea(true);
        super.setDescription(ImageList.DISK_LG, description);
        // Only the first selected object is used; the panel reads its realm for the initial value
        // and its DNS name for the later lookup.
        ManagedObject mo = selection.elementAt(0);

        diskSparingPanel = new DiskSparingPanel(mo);
        super.setContentPanel(diskSparingPanel);
        super.hideApply();
        pack();
        this.setResizable(false);
    }

    /**
     * doWork
     * @return Boolean -- indicates exit status
     */

    protected Boolean doWork() {

        // The realm is looked up again by DNS name through RealmFactory instead of being taken
        // from the selected object, which may be any object that belongs to the realm.
        Realm current_realm = RealmFactory.getRealm(diskSparingPanel.getDnsName());
        String spare_disks = diskSparingPanel.getSpareDisks();// returns the requested number of spare disks
        String title = ICommon.task_resource.getText("DiskSparingDialog_ERROR_TITLE");
        int max_value = ICommon.up.getIntPreference("Disk.maxSpares");
        // An empty field is reported as an info message. Clearing okToEscape before returning
        // FALSE sets this case apart from command failures, which leave that flag alone.
        if(spare_disks.equals("")) {
            super.displayInfoMessage(tres.getText("DiskSparingDialog_ERROR_MISSING_DISKS_MESSAGE"), title);
            okToEscape = false;
            return IConstants.FALSE;
        }
        // min_value holds the requested count, which is compared with the preference maximum. For
        // example, with Disk.maxSpares at 4, an entry of 6 shows the exceeded message quoting 4
        // and sends nothing, while 4 itself passes.
        int min_value = new Integer(spare_disks).intValue();
        if(min_value > max_value) {
            String s[] = new String[] {String.valueOf(max_value)};
            super.displayInfoMessage(MessageFormat.format(tres.getText("diskSparingDialog_ERROR_MAX_SPARE_EXCEEDED"), (Object[])s),
                title);
            okToEscape = false;
            return IConstants.FALSE;
        }

        super.beforeTask();
        // The command receives the count as the original text from the field, not the parsed
        // number.
        CommandReply csr = current_realm.setupNumberOfSpareDisks(spare_disks);
        super.afterTask();

        // A null reply is reported as a communication failure naming the realm, and is also
        // logged.
        if(csr == null) {
            String s[] = {current_realm.getName()};
            super.displayErrorMessage(MessageFormat.format(tres.getText("DiskSparingDialog_ERROR_COMMUNICATION_MESSAGE"),
                (Object[])s), title);
            Bug.warn("DiskSparingDialog: command reply is null");
            return IConstants.FALSE;
        } else if(csr.isSuccessful()) {
            return IConstants.TRUE;
        } else {
            int csr_error_number = csr.getErrorNumber();
            String err_num = "";
            String msg = "";
            // Error 359 uses a message from the error resource that takes only the error number.
            // Every other error uses the task message, filled with the requested count and the
            // error number.
            if(csr_error_number == 359) {
                err_num = String.valueOf(csr_error_number);
                String s[] = {err_num};
                msg = MessageFormat.format(ICommon.error_resource.getText("sparedisk_NOT_ENOUGH_DISKS"), (Object[])s);
            } else {
                err_num = String.valueOf(csr_error_number);
                String s[] = {spare_disks, err_num};
                msg = MessageFormat.format(ICommon.task_resource.getText("DiskSparingDialog_ERROR_FAILED_MESSAGE"), (Object[])s);
            }
            super.displayErrorMessage(msg, title);
        }
        return IConstants.FALSE;
    }

    public void helpAction(ActionEvent ae) {
        super.displayHelp("setting_spare_disks");
    }

    class DiskSparingPanel extends DialogContentPanel {
        NumTextField diskSparingTF = null;
        ManagedObject mo = null;

        public DiskSparingPanel(ManagedObject mo) {
            this.mo = mo;
            // The field starts with the realm's current requested spare count, so an unchanged
            // field sends the same value back.
            int requestedSpares = mo.getRealm().getRequestedSpareDisks();
            setLayout(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            gc.anchor = GridBagConstraints.WEST;
            gc.fill = GridBagConstraints.NONE;
            gc.weightx = 0;
            gc.weighty = 0;
            gc.gridx = 0;
            gc.gridy = 0;
            gc.insets = InsetsFactory.getInsets(0, 3, 5, 0);

            ILabel diskSparingLabel = new ILabel(tres.getText("DiskSparingDialog_NUMBER_OF_SPARE_DISKS"));
            diskSparingTF = new NumTextField(GuiConstants.SPARE_DISKS_TEXTFIELD_LENGTH);
            diskSparingTF.setEditMode(1);
            diskSparingTF.setText("" + requestedSpares);
            // Resets the edited flag after the text is set, so the prefilled value starts out as
            // unedited.
            diskSparingTF.setEdited(false);
            diskSparingTF.removeEnterKeyListener();
            add(diskSparingLabel, gc);
            // The label sits in column 0 and the field in column 1 of the same row, both anchored
            // west with no stretching.
            gc.gridx = 1;
            add(diskSparingTF, gc);
        }

        void setFocusOnDiskSparing() {
            diskSparingTF.requestFocus();
        }

        void clearAllFields() {
            diskSparingTF.setText("");
        }

        /**
         * Private, yet read by the enclosing dialog's doWork, which Java allows for a nested
         * class.
         */
        private String getSpareDisks() {
            return diskSparingTF.getText();
        }

        public String getRealmName() {
            return mo.getRealm().getName();
        }

        /**
         * doWork uses this DNS name to look the realm up again through RealmFactory.
         */
        public String getDnsName() {
            return mo.getDnsName();
        }
    }
}
