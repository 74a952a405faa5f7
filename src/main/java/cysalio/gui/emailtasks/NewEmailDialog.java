/*
 * Builds a dialog that collects an email address, an alias, a severity and an OEM flag for the
 * realm of the first selected object, then asks that realm to add the subscriber. The inner panel
 * owns the widgets, and doWork reads them back through it. doWork runs its checks in a fixed order
 * and stops at the first one that fails, showing a message and returning FALSE. When every check
 * passes, it gets a fresh subscriber ID, may replace it with the OEM ID, and sends newMailUser
 * between beforeTask and afterTask. It then turns the reply into TRUE, a form reset, or an error
 * message chosen by error number.
 */
package cysalio.gui.emailtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.MessageDisplay;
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
 * A dialog for adding an email subscriber.
 */
public class NewEmailDialog extends TaskDialog {

    IFrame parent = null;
    /**
     * Created in the constructor and read by doWork and keepPostTask; the panel's own
     * clearAllFields also reaches the DNS name through this field, so it must be assigned before
     * any reset runs.
     */
    NewEmailPanel addEmailPanel = null;
    /**
     * When true, a successful add leaves the dialog open for another entry by returning FALSE
     * instead of TRUE.
     */
    private boolean apply_pushed = false; // flag to indicate whether or not the
    //apply button has been pushed

    /**
     * Creates a task dialog for adding an email subscriber.   
    */
    public NewEmailDialog(IFrame parent, String title, 
                    ISelection s, boolean OEMAddress, boolean OEMAddrCreated) {
        // Whether the dialog is modal comes from the system-wide setting, not from the caller.
        super(parent, title, ISystemUtil.getInstance().isModal(), false, s);
        String description = tres.getText("addEmailDialog_DESCRIPTION");
        showDescriptionArea(true);
            setDescription(ImageList.EMAIL_LG, description);
        

        // Only the first selected element is used, and the panel takes its realm from it.
        ManagedObject mo = (ManagedObject)selection.elementAt(0);
        addEmailPanel = new NewEmailPanel(mo);
        setContentPanel(addEmailPanel);

        // Preselect the OEM option when the next free ID is the OEM address,
        // and disable it once an OEM subscriber exists.
        if (OEMAddress) 
            addEmailPanel.enableOEM();
        if (OEMAddrCreated)
            addEmailPanel.disableOEMCheckBox();
        // Packing after the OEM state is set sizes the fixed, non-resizable dialog to its final
        // components.
        pack();
        setResizable(false);
    }

    /**
     * Email add worker implementation.  This method
     * sends the add email command.
     */
    protected Boolean doWork() {
        // The realm is looked up again by DNS name at submit time, so the ID check below sees the
        // current mail list rather than the one the action saw when it opened the dialog.
        Realm realm = RealmFactory.getRealm(addEmailPanel.getDnsName());

        String email_name=addEmailPanel.getEmailName();
        String subscriber_name = addEmailPanel.getSubscriberName(); 
        String titleText= ICommon.task_resource.getText("addEmailDialog_ERROR_TITLE");

	// Checks run in this order: empty address, empty alias, address longer than 100, address
	// format, alias format, alias length. With both fields empty, only the missing-address message
	// appears. Only the two empty-field checks clear okToEscape.
	if (email_name.equals(""))
	{
	    String erroMsg=tres.getText("addEmailDialog_ERROR_MISSING_MAIL_MESSAGE");
	    displayInfoMessage(erroMsg,titleText);
            okToEscape = false;
            return IConstants.FALSE;
	}

	if (subscriber_name.equals(""))
	{
	    String erroMsg=tres.getText("addEmailDialog_ERROR_MISSING_ALIAS_MESSAGE");
	    displayInfoMessage(erroMsg,titleText);
            okToEscape = false;
            return IConstants.FALSE;
	}
        
	// With a 101-character address, this message is shown and the format check is never reached.
	if ( email_name.length() > 100 )
	{
	    String erroMsg=ICommon.task_resource.getText("addEmailDialog_EMAIL_TOO_LONG_MESSAGE");
	    displayInfoMessage(erroMsg,titleText);
	    return IConstants.FALSE;
	}

        if ( ! EmailUtil.isEmailNameValid(email_name) )
	{
	    String erroMsg=ICommon.task_resource.getText("addEmailDialog_INVALID_NAME_FORMAT_MESSAGE");
	    displayInfoMessage(erroMsg,titleText);
	    return IConstants.FALSE;
	}

        if ( ! EmailUtil.isSubscriberNameValid(subscriber_name) )
	{
	    // The rejected alias fills placeholder {0} of the message.
	    String[] s={subscriber_name};
	    String erroMsg=MessageFormat.format(ICommon.task_resource.getText("addEmailDialog_INVALID_SUBSCRIBER_FORMAT_MESSAGE"),s);
	    displayInfoMessage(erroMsg,titleText);
	    return IConstants.FALSE;
	}

	// The limit comes from the user preference Email.maxAliasLength. With a limit of 20, a
	// 21-character alias that passed the format check is rejected, and {0} becomes "20".
	int maxAliasLen=ICommon.up.getIntPreference("Email.maxAliasLength");
	if ( subscriber_name.length() >maxAliasLen )
	{
	    String[] params = {new Integer(maxAliasLen).toString()};
	    String s= ICommon.task_resource.getText("addEmailDialog_EMAIL_SUBSCRIBER_TOO_LONG");
	    String erroMsg=MessageFormat.format(s, params);
	    displayInfoMessage(erroMsg,titleText);
	    return IConstants.FALSE;
	}

	// EmailUtil converts the severity text shown in the combo box into the form the command
	// expects.
	String cmdUsedSeverity=EmailUtil.getCmdUsedSeverity(addEmailPanel.getSelectedSeverity());

        // A null ID means the realm has no free subscriber slot left. This can happen even though
        // the action checked before opening the dialog, because the list may have changed since.
        String nextID= EmailUtil.getNextAvailableEmailID(realm);
        if ( nextID == null ) {
            MessageDisplay pFrame = (MessageDisplay)parent;
            String max_email = String.valueOf(EmailUtil.getMaximumEmailSubscribers());
            String[] params = {max_email, realm.getRealmName()};
            displayErrorMessage(MessageFormat.format(
                                    MessageFormat.format(
                                        tres.getText("addEmailDialog_EMAIL_REACH_MAX_EMAIL_ADDRESS"),params),params),
                                    tres.getText("addEmailDialog_ERROR_TITLE"));
            Bug.warn("AddEmailDialog: command reply is null");
            return IConstants.FALSE;
        }
        // Checking the enabled OEM box forces the fixed "OEMAddr" ID even when another slot is free. This
        // comparison is case-sensitive, unlike the one in NewEmailAction.
        if (!nextID.equals(EmailUtil.ADDRESS_OEM_ID))
            if ( addEmailPanel.isOEMSubscriber() && addEmailPanel.oem_CB.isEnabled() ) nextID=EmailUtil.ADDRESS_OEM_ID;

        // beforeTask and afterTask bracket the blocking command call to the realm.
        beforeTask();
        CommandReply rep=realm.newMailUser(nextID, email_name, subscriber_name,cmdUsedSeverity);
        afterTask();

        //if communication failed.
        if (rep==null) {
            // A null reply means no answer came back, so the message names the address and the
            // realm.
            displayErrorMessage(MessageFormat.format(
                        tres.getText("addEmailDialog_ERROR_COMMUNICATION_MESSAGE"), 
                        new String[]{email_name, realm.getName()}), 
                        tres.getText("addEmailDialog_ERROR_TITLE"));

            Bug.warn("AddEmailDialog: command reply is null");
            return IConstants.FALSE;
        }

        //email command was successful
        if (rep.isSuccessful()) {
            // On the apply path, the form is disabled, cleared and refocused, and FALSE keeps the
            // dialog open.
            if (apply_pushed) {
                enableDisableComponents(false);
                addEmailPanel.clearAllFields();
                addEmailPanel.setFocusOnEmailName();
                return IConstants.FALSE;
            }
            else
                return IConstants.TRUE;
        }

        //command failed to be processed
        int errnum=rep.getErrorNumber();
        // params fills {0} with the address and {1} with the error number, while p fills only {0}
        // with the number.
        String sErrnum = String.valueOf(errnum);
        String errMsg=null;
        String[] params = {email_name, sErrnum};
        String[] p = {sErrnum};

        // The four address codes use only the error number. Code 783 and any unknown code also
        // include the address. For example, 804 gives email_LOOPBACK_IPADDR with {0} set to "804",
        // and 999 gives the generic failure text with {0} set to the address and {1} set to "999".
        if (errnum==803) //invalid ip address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_INVALID_IPADDR"), p);
        else if (errnum==804) //loopback address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_LOOPBACK_IPADDR"), p);
        else if (errnum==805) //broadcast address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_BROADCAST_IPADDR"), p);
        else if (errnum==809) //experimental address
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_EXPERIMENTAL_IPADDR"), p);
        else if (errnum==783) //invalid entity
            errMsg = MessageFormat.format( ICommon.error_resource.getText("email_INVALID_ENTITY"), params);
        else 
            errMsg = MessageFormat.format(ICommon.task_resource.getText("addEmailDialog_ERROR_FAILED_MESSAGE"), params);
        displayErrorMessage(errMsg, titleText);

        return IConstants.FALSE;
    }

    /**
     * Displays the help page for email tasks.
     */
    public void helpAction(ActionEvent e) {
        // This key selects the help page for adding email subscribers.
        displayHelp("add_new_email_subscribers");
    }

    /**
     * Called after a task has finished.  If reportCntChanged is
     * true, the fields are cleared and the components disabled;
     * otherwise the components are enabled again.
     */
    protected void keepPostTask(boolean reportCntChanged) {
        // True resets and disables the form. False re-enables it.
        if (reportCntChanged) {
                addEmailPanel.clearAllFields();
                addEmailPanel.setFocusOnEmailName();
                //disable every component
                enableDisableComponents(false);
        }
        else {
                enableDisableComponents(true);
        }
    }

    /**
     * Lays out four rows (address, alias, severity and the OEM box), each with its label in column
     * 0 and its widget in column 1.
     */
    class NewEmailPanel extends DialogContentPanel {
        CutAndPasteTextField email_name_TF = null; 
        CutAndPasteTextField subscriber_name_TF = null; 
        IComboBox severity_CB = null;
        ICheckBox oem_CB = null;

        Realm realm = null;
        ILabel oem_l=null;

        public NewEmailPanel(ManagedObject mo) {
            // The realm is taken from the passed object's getRealm, so passing a realm or an
            // object inside one both work.
            realm = mo.getRealm();
            setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            gbc.gridx = 0;
            gbc.gridy = 0;
            // One constraints object is reused for every cell, so these insets and the west anchor
            // apply to all rows.
            gbc.insets = InsetsFactory.getInsets(0, 3, 5, 0);

            ILabel email_name_label = new ILabel(tres.getText("addEmailDialog_EMAIL_NAME_LABEL"));
            ILabel subscriber_name_label = new ILabel(tres.getText("addEmailDialog_EMAIL_SUBSCRIBER_LABEL"));
            ILabel severity_label = new ILabel(tres.getText("addEmailDialog_EMAIL_SEVERITY_LABEL"));
            // The text fields are 30 columns wide. The Enter-key listener is removed from each
            // one.
            email_name_TF = new CutAndPasteTextField(30);
            email_name_TF.removeEnterKeyListener();
            subscriber_name_TF = new CutAndPasteTextField(30);
            subscriber_name_TF.removeEnterKeyListener();
            // Sets the Swing component name of the alias field.
            subscriber_name_TF.setName("Alias:");

            // The choices come from EmailUtil.severities. clearAllFields resets the selection to
            // index 0.
            severity_CB = new IComboBox(EmailUtil.severities);
            
            this.add(email_name_label, gbc);
            gbc.gridx = 1;
            this.add(email_name_TF, gbc);
            gbc.gridx = 0;
            gbc.gridy = 1;
            this.add(subscriber_name_label, gbc);
            gbc.gridx = 1;
            this.add(subscriber_name_TF, gbc);
            gbc.gridx = 0;
            gbc.gridy = 2;
            this.add(severity_label, gbc);
            gbc.gridx = 1;
            this.add(severity_CB, gbc);

            oem_l = new ILabel(tres.getText("addEmailDialog_EMAIL_OEM_LABEL"));
            oem_CB = new ICheckBox();
            gbc.gridx = 0;
            gbc.gridy = 3;
            this.add(oem_l, gbc);
            gbc.gridx = 1;
            this.add(oem_CB, gbc);
        }

        void setFocusOnEmailName() {
            email_name_TF.requestFocus();
            // Marks the field as unedited after focusing, so a freshly cleared form does not count
            // as edited.
            email_name_TF.setEdited(false);
        }

        private String getEmailName() {
            return email_name_TF.getText();
        }

        private String getSubscriberName() {
            return subscriber_name_TF.getText();
        }

        private String getSelectedSeverity() {
            return (String)severity_CB.getSelectedItem();
        }

        /**
         * Reads the selection each time it is called, not the realm stored at construction.
         */
        public String getRealmName() {
            return selection.elementAt(0).getRealm().getName();
        }

        public String getDnsName() {
            return selection.elementAt(0).getDnsName();
        }

	/**
	 * Only ticks the box and leaves its enabled state unchanged.
	 */
	public void enableOEM()
	{
		oem_CB.setSelected(true);
	}

        /**
         * Reports the tick even when the box is disabled, so doWork also checks isEnabled before
         * forcing the OEM ID.
         */
        public boolean isOEMSubscriber()
	{
            if ( oem_CB.isSelected() ) return true;
            return false;
	}

        /**
         * The label is greyed out together with the box.
         */
        public void disableOEMCheckBox()
	{
		oem_CB.setEnabled(false);
	        oem_l.setEnabled(false);
	}

        public void enableOEMCheckBox()
	{
		oem_CB.setEnabled(true);
	        oem_l.setEnabled(true);
	}

        /**
         * Looks the realm up again so the OEM state reflects a subscriber just added. If an OEM
         * subscriber now exists, the box and label are disabled and the tick is left as it is.
         * Otherwise they are enabled and the box is unticked.
         */
        public void clearAllFields() {
            Realm realm = RealmFactory.getRealm(addEmailPanel.getDnsName());


            email_name_TF.clearText();
            subscriber_name_TF.clearText();

	    if ( EmailUtil.hasOEMSubscriberCreated(realm)==true )
	    {
		oem_CB.setEnabled(false);
	        oem_l.setEnabled(false);
	    }
	    else
	    {
		oem_CB.setEnabled(true);
	    	oem_CB.setSelected(false);
	        oem_l.setEnabled(true);
	    }
            severity_CB.setSelectedIndex(0);
        }
    } 
}
