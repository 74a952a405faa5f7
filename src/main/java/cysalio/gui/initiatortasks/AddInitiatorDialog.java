/*
 * Collects a new initiator's name, alias and optional one-way CHAP key, checks them, and sends an
 * add command to the realm of the first selected managed object. The constructor reads that
 * realm's user role and, for "vsadmin", switches every resource key and the help tag to the NVR
 * wording before it builds the inner panel. doWork reads the panel, runs its checks in a fixed
 * order, and stops with FALSE at the first failure. It then calls realm.addInitiator and maps the
 * reply's error number to a message. keepPostTask afterwards either resets the form or re-enables
 * it.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;
import cysalio.util.Version;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.UIManager;

/**
 * tres, okToEscape and the display, help and task-bracketing methods used here are inherited from
 * TaskDialog.
 */
public class AddInitiatorDialog extends TaskDialog
{

    IFrame parent = null;
    AddInitiatorPanel addInitiatorPanel = null;
    /**
     * First element of the selection; both the dialog and the inner panel take the realm and DNS
     * name from it.
     */
    ManagedObject mo = null;
    /**
     * When true, a successful add resets the form and doWork returns FALSE instead of TRUE.
     */
    private boolean apply_pushed = false;
    /**
     * Read once from preferences; it is only used to fill the error-310 message and never to check
     * input.
     */
    private int max_initiator_allowed = ICommon.up.getIntPreference("initiator.maxSize");
    /**
     * Selects the NVR variant of each resource key, label and help tag.
     */
    private boolean isVSAdmin = false;
    /**
     * Passed to displayHelp; it holds "add_nvrs" for vsadmin and "add_initiators" otherwise.
     */
    String help_tag = "add_initiators";

    public AddInitiatorDialog(IFrame frame, String title, ISelection selection)
    {

        // The selection must hold at least one element, because elementAt(0) is read next.
        super(frame, title, ISystemUtil.getInstance().isModal(), false, selection);
        mo = selection.elementAt(0);

        Realm realm = mo.getRealm();
        // The role match is an exact, case-sensitive equals; a null realm keeps the default
        // initiator wording.
        if( realm != null && realm.getUserRoleValue().equals("vsadmin") )
        {
            isVSAdmin = true;
            help_tag = "add_nvrs";
        }
        else
        {
            help_tag = "add_initiators";
        }

	String desc_text = tres.getText("addInitiatorDialog_DESCRIPTION");
        if (isVSAdmin)
            desc_text = tres.getText("addNVRDialog_DESCRIPTION");
        showDescriptionArea(true);

        setDescription(ImageList.INITIATOR_LG, desc_text);
        // The panel must be built after isVSAdmin is set, because its constructor reads isVSAdmin
        // to choose the name label.
        addInitiatorPanel = new AddInitiatorPanel();
        this.setContentPanel(addInitiatorPanel);
        // pack sizes the dialog to the panel's preferred size before resizing is turned off, so
        // the layout built by the panel fixes the final size.
        pack();
        setResizable(false);
    }   // AddInitiatorDialog

    /**
     * Returns TRUE only when the add succeeds and apply_pushed is false; every failed check, a
     * null reply, a server error and a success in apply mode all return FALSE.
     */
    protected Boolean doWork()
    {
        // Looks the realm up by the selected object's DNS name through RealmFactory rather than
        // through mo.getRealm(); this realm supplies the protocol version and receives the add
        // command.
        Realm realm = RealmFactory.getRealm(addInitiatorPanel.getDnsName());
        String initiatorName = addInitiatorPanel.getInitiatorName();
        String aliasName = addInitiatorPanel.getAliasName();

        //add some validation
        String error_title = ICommon.task_resource.getText("addInitiatorDialog_ERROR_TITLE");
        if (isVSAdmin)
            error_title = ICommon.task_resource.getText("addNVRDialog_ERROR_TITLE");

        String msg = null;

        // Only the exact empty string counts as blank, so a name of spaces passes this step. A
        // blank alias takes the name, e.g. name "iqn.x" with an empty alias gives alias "iqn.x".
        if (! initiatorName.equals("")) //initiator is not blank
        {
            // allow missing alias (defaults to the initiator name), but not missing initiator name
            if (aliasName.equals(""))
            	{
            	  aliasName = initiatorName;
            	}
        }
        else
        {
            if (isVSAdmin)
                msg = tres.getText("addNVRDialog_ERROR_MISSING_NAME_MESSAGE");
            else
                msg = tres.getText("addNVRDialog_ERROR_MISSING_NAME_MESSAGE");
            displayInfoMessage(msg, error_title);
            // Of all the failure paths in doWork, only the missing-name path clears okToEscape.
            okToEscape = false;
            return IConstants.FALSE;
        }

        // Characters are checked before any case prompt; the message fills its {0} placeholder
        // with the invalid-character preference string.
        if (!InitiatorUtil.isInitiatorNameValid(initiatorName))
        {
            String invalid_chars = ICommon.up.getStringPreference("Initiator.invalidNameCharacters");
            String invalid_init_char_message = null;

            Object[] messageArguments = {
                invalid_chars
            };
            MessageFormat formatter = new MessageFormat(ICommon.task_resource.getText("addInitiatorDialog_INVALID_NAME_FORMAT_MESSAGE"));
            
            if (isVSAdmin)
                formatter = new MessageFormat(ICommon.task_resource.getText("addNVRDialog_INVALID_NAME_FORMAT_MESSAGE"));

            invalid_init_char_message = formatter.format(messageArguments);
            displayInfoMessage(invalid_init_char_message, error_title);
            return IConstants.FALSE;
        }

        String confirm_title = tres.getText("addInitiatorDialog_CONFIRM_TITLE");
        if (isVSAdmin)
            confirm_title = tres.getText("addNVRDialog_CONFIRM_TITLE");
        // Uppercase is not rejected: the user confirms a conversion, e.g. "iqn.ABC" is shown
        // beside "iqn.abc". NO ends the task with FALSE, and any other choice goes on. The
        // lowercasing itself happens only in the addInitiator call.
        if (IStringUtil.hasUpperCase(initiatorName))
        {
            msg = null;

            String converted_name = initiatorName.toLowerCase();

            String[] args =
            {
                initiatorName, converted_name
            };

            String to_lowercase_msg = tres.getText("addInitiatorDialog_WARNING_TO_LOWERCASE");
            
            if (isVSAdmin)
                to_lowercase_msg = tres.getText("addNVRDialog_WARNING_TO_LOWERCASE");

            msg = MessageFormat.format(to_lowercase_msg, args);
            int choice = displayConfirmMessage(msg, confirm_title, false);
            if (choice == MessageDialogFactory.NO)
            {
                return IConstants.FALSE;
            }
        }

        // This check runs after the alias defaulting, so a blank alias and an uppercase name
        // produce two prompts, one for the name and one for the copied alias.
        if (IStringUtil.hasUpperCase(aliasName))
        {
            msg = null;
            String converted_name = aliasName.toLowerCase();
            String[] args =
            {
                aliasName, converted_name
            };
            String to_lowercase_msg = tres.getText("addInitiatorDialog_ALIAS_WARNING_TO_LOWERCASE");
            if (isVSAdmin)
                to_lowercase_msg = tres.getText("addNVRDialog_ALIAS_WARNING_TO_LOWERCASE");

            msg = MessageFormat.format(to_lowercase_msg, args);
            int choice = displayConfirmMessage(msg, confirm_title, false);
            if (choice == MessageDialogFactory.NO)
            {
                return IConstants.FALSE;
            }
        }

        // The alias characters are checked after its case prompt, on the alias as typed.
        if (! InitiatorUtil.isInitiatorAliasValid(aliasName))
        {
            String invalid_chars = ICommon.up.getStringPreference("Initiator.invalidAliasCharacters");
            String invalid_init_char_message = null;

            Object[] messageArguments = {
                invalid_chars
            };
            MessageFormat formatter = new MessageFormat(ICommon.task_resource.getText("addInitiatorDialog_INVALID_ALIAS_FORMAT_MESSAGE"));
            if (isVSAdmin)
                formatter = new MessageFormat(ICommon.task_resource.getText("addNVRDialog_INVALID_ALIAS_FORMAT_MESSAGE"));
            invalid_init_char_message = formatter.format(messageArguments);
            displayInfoMessage(invalid_init_char_message, error_title);
            return IConstants.FALSE;
        }

        // The limit applies to the name as typed; with a limit of 10, an 11-character name is
        // rejected here. The same value is reused in the error-1001 message.
        int iqn_max_length = ICommon.up.getIntPreference("Initiator.maxNameLength");

        if (initiatorName.length() > iqn_max_length)
        {
            String[] args =
            {
                String.valueOf(iqn_max_length)
            };

            MessageFormat formatter = new MessageFormat(ICommon.task_resource.getText("addInitiatorDialog_INITIATOR_NAME_TOO_LONG"));
            if (isVSAdmin)
                formatter = new MessageFormat(ICommon.task_resource.getText("addNVRDialog_INITIATOR_NAME_TOO_LONG"));
            msg = formatter.format(args);
            displayInfoMessage(msg, error_title);
            return IConstants.FALSE;
        }

        int alias_maxlength_pref = ICommon.up.getIntPreference("Initiator.maxAliasLength");

        if (aliasName.length() > alias_maxlength_pref)
        {
            String[] args =
            {
                String.valueOf(alias_maxlength_pref)
            };

            MessageFormat formatter = new MessageFormat(ICommon.task_resource.getText("addInitiatorDialog_INITIATOR_ALIAS_TOO_LONG"));
            if (isVSAdmin)
                formatter = new MessageFormat(ICommon.task_resource.getText("addNVRDialog_INITIATOR_NAME_TOO_LONG"));

            msg = formatter.format(args);
            displayInfoMessage(msg, error_title);
            return IConstants.FALSE;
        }

        // Both keys are read even when CHAP is off, and the confirm-key match runs whatever the
        // protocol version is.
        boolean chap_enabled = addInitiatorPanel.getChapEnabled();
        String chap_key0 = addInitiatorPanel.getChapKey();
        String chap_key1 = addInitiatorPanel.getConfmChapKey();
        // The confirmation key must match the CHAP key
        if (! InitiatorUtil.validateConfirmChapKey(this, chap_key0, chap_key1, error_title))
            return IConstants.FALSE;
        // CHAP key rules are only checked for WHQL-capable protocol versions
        if (Version.validateVersion(realm.getProtocolVersion(),Version.WHQL_VERSION ))
        {
            // Key rules get the CHAP flag and the panel, so they can depend on whether one-way
            // CHAP was chosen.
            if (! InitiatorUtil.validateChapKey(this, addInitiatorPanel, chap_enabled, chap_key0, error_title))
               return IConstants.FALSE;
        }

        // beforeTask and afterTask bracket the blocking add call, and Apply stays disabled until
        // the call returns, whatever its result.
        this.beforeTask();
        this.setApplyEnabled(false);
        // The name and alias are lowercased here to match the conversions the user accepted above.
        CommandReply command_reply = realm.addInitiator(initiatorName.toLowerCase(), aliasName.toLowerCase(), chap_enabled, chap_key0);
        this.afterTask();
        this.setApplyEnabled(true);

        // A null reply is treated as a communication failure: it shows a message with the name and
        // realm name and is also logged through Bug.warn.
        if (command_reply == null)
        {
            String error_message;
            error_message = tres.getText("addInitiatorDialog_ERROR_COMMUNICATION_MESSAGE");
            if (isVSAdmin)
                error_message = tres.getText("addNVRDialog_ERROR_COMMUNICATION_MESSAGE");

            Object[] messageArguments = {
                initiatorName,
                realm.getName()
            };

            MessageFormat formatter = new MessageFormat(error_message);

            displayErrorMessage(formatter.format(messageArguments), error_title);
            Bug.warn("AddInitiatorDialog: command reply is null");
            return IConstants.FALSE;
        }

        if (command_reply.isSuccessful())
        {
            // In apply mode the form is cleared and focus returns to the name field; components
            // are disabled until keepPostTask or other input re-enables them.
            if (apply_pushed)
            {
                enableDisableComponents(false);
                addInitiatorPanel.clearAliasAndNameFields();
                addInitiatorPanel.clearChapKeyFields();
                addInitiatorPanel.setFocusOnInitiatorName();
                return IConstants.FALSE;
            }
            return IConstants.TRUE;
        }

        Object[] messageArguments = null;
        MessageFormat formatter = null;
        String errorMessage = null;
        // The same five codes are handled in both role branches; only the key prefix changes (nvr_
        // or initiator_). For example, 285 formats the ALREADY_EXISTS text with the name, the
        // realm name and "285".
        int error_number = command_reply.getErrorNumber();

        if (isVSAdmin)
        {
            if (error_number == 285)
            {
                messageArguments = new Object[]
                {
                    initiatorName,
                    realm.getName(),
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("nvr_ALREADY_EXISTS"), messageArguments);

            }
            else if (error_number == 286)
            {
                messageArguments = new Object[]
                {
                    aliasName,
                    realm.getName(),
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("nvr_ALIAS_ALREADY_EXISTS"), messageArguments);
            }
            else if (error_number == 310)
            {
                messageArguments = new Object[]
                {
                    realm.getName(),
                    String.valueOf(max_initiator_allowed),
                    String.valueOf(error_number)
                };
                // The 310 message shows the local preference value, not a limit sent back by the
                // server.
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("nvr_MAX_NVR_ERROR"), messageArguments);
            }
            else if (error_number == 1001)
            {
                messageArguments = new Object[]
                {
                    String.valueOf(iqn_max_length),
                    String.valueOf(error_number)
                };
                // 1001 reuses the local maximum name length from the earlier check as the message
                // argument.
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("nvr_INVALID_NAME_LENGTH"), messageArguments);
            }
            else if (error_number == 329)
            {
                messageArguments = new Object[]
                {
                    aliasName,
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("nvr_INVALID_ALIAS"), messageArguments);
            }
            else
            {
                // Any other code falls back to the generic failed message with the name and the
                // code.
                messageArguments = new Object[]
                {
                    initiatorName,
                    String.valueOf(error_number)
                };
                formatter = new MessageFormat(ICommon.task_resource.getText("addNVRDialog_ERROR_FAILED_MESSAGE"));
                errorMessage = formatter.format(messageArguments);
            }

        }
        else
        {
            if (error_number == 285)
            {
                messageArguments = new Object[]
                {
                    initiatorName,
                    realm.getName(),
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("initiator_ALREADY_EXISTS"), messageArguments);

            }
            else if (error_number == 286)
            {
                messageArguments = new Object[]
                {
                    aliasName,
                    realm.getName(),
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("initiator_ALIAS_ALREADY_EXISTS"), messageArguments);
            }
            else if (error_number == 310)
            {
                messageArguments = new Object[]
                {
                    realm.getName(),
                    String.valueOf(max_initiator_allowed),
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("initiator_MAX_INITIATOR_ERROR"), messageArguments);
            }
            else if (error_number == 1001)
            {
                messageArguments = new Object[]
                {
                    String.valueOf(iqn_max_length),
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("initiator_INVALID_NAME_LENGTH"), messageArguments);
            }
            else if (error_number == 329)
            {
                messageArguments = new Object[]
                {
                    aliasName,
                    String.valueOf(error_number)
                };
                errorMessage = MessageFormat.format(ICommon.error_resource.getText("initiator_INVALID_ALIAS"), messageArguments);
            }
            else
            {
                messageArguments = new Object[]
                {
                    initiatorName,
                    String.valueOf(error_number)
                };
                formatter = new MessageFormat(ICommon.task_resource.getText("addInitiatorDialog_ERROR_FAILED_MESSAGE"));
                errorMessage = formatter.format(messageArguments);
            }
        }

        // The message for every server error code is shown from this one place, and the result is
        // always FALSE.
        displayErrorMessage(errorMessage, error_title);
        return IConstants.FALSE;
    }   // doWork

    public void helpAction(ActionEvent ae)
    {
        this.displayHelp(help_tag);

    }

    /**
     * Called with the task result. Success clears the name, alias and keys and disables
     * components; failure re-enables them so the user can correct input.
     */
    protected void keepPostTask(boolean task_success)
    {
        if (task_success)
        {
			addInitiatorPanel.clearAliasAndNameFields();
			addInitiatorPanel.setFocusOnInitiatorName();
            addInitiatorPanel.clearChapKeyFields();
            enableDisableComponents(false);
        }
        else
        {
            enableDisableComponents(true);
        }
    }

    /**
     * Inner panel that reads the enclosing dialog's mo, isVSAdmin and tres. As listener to both
     * CHAP radio buttons, it makes the key fields editable only while one-way CHAP is chosen.
     */
    class AddInitiatorPanel extends DialogContentPanel implements ActionListener
    {

        CutAndPasteTextField initiator_name_TF = null;
        CutAndPasteTextField alias_name_TF = null;

        IRadioButton chap_none_RB = null;
        IRadioButton chap_oneway_RB = null;
        IPasswordField chap_key_TF = null;
        IPasswordField chap_key_Confirm_TF = null;

        Realm realm;

        public AddInitiatorPanel()
        {
            // This realm comes from mo.getRealm() and is only used to decide whether the CHAP rows
            // are shown; doWork resolves its own realm by DNS name.
            realm = mo.getRealm();
            this.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0.0f;
            gbc.weighty = 0.0f;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = InsetsFactory.getInsets(0, 3, 5, 0);

            String label1_text = tres.getText("addInitiatorDialog_INITIATOR_NAME_LABEL");
            if (isVSAdmin)
                label1_text = tres.getText("addNVRDialog_NVR_NAME_LABEL");

            ILabel label1 = new ILabel(label1_text);
            ILabel label2 = new ILabel(tres.getText("addInitiatorDialog_ALIAS_NAME_LABEL"));
            ILabel label5 = new ILabel(tres.getText("addInitiatorDialog_CHAP_AUTH_LABEL")); // chap auth

            initiator_name_TF = new CutAndPasteTextField(GuiConstants.INITIATOR_NAME_TEXTFIELD_LENGTH);
            initiator_name_TF.removeEnterKeyListener();
            alias_name_TF = new CutAndPasteTextField(GuiConstants.INITIATOR_ALIAS_TEXTFIELD_LENGTH);
            alias_name_TF.removeEnterKeyListener();
            alias_name_TF.setName("Alias:");
            chap_none_RB = new IRadioButton(tres.getText("addInitiatorDialog_CHAP_NONE_LABEL"));
            // "None" starts selected, so the key fields start read-only with the panel background;
            // the ButtonGroup keeps exactly one of the two buttons selected.
            chap_none_RB.setSelected(true);
            chap_none_RB.addActionListener(this);

            chap_oneway_RB = new IRadioButton(tres.getText("addInitiatorDialog_CHAP_ONEWAY_LABEL"));
            chap_oneway_RB.addActionListener(this);

            ButtonGroup aGroup = new ButtonGroup();
            aGroup.add(chap_none_RB);
            aGroup.add(chap_oneway_RB);
 
            chap_key_TF = new IPasswordField(GuiConstants.INITIATOR_CHAP_TEXTFIELD_LENGTH);
            chap_key_TF.setEditable(false);
            chap_key_TF.setBackground(UIManager.getColor("Panel.background"));

            chap_key_Confirm_TF = new IPasswordField(GuiConstants.INITIATOR_CHAP_TEXTFIELD_LENGTH);
            chap_key_Confirm_TF.setEditable(false);
            chap_key_Confirm_TF.setBackground(UIManager.getColor("Panel.background"));

            // Now add Components to the panel !!!

            this.add(label1, gbc);

            // Labels sit in column 0, rows 0 and 1. The text fields go in column 1 with weightx 1,
            // so they take any extra width.
            gbc.gridy = 1;

            this.add(label2, gbc);

            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.weightx = 1.0f;

            this.add(initiator_name_TF, gbc);

            gbc.gridy = 1;
            this.add(alias_name_TF, gbc);
            // CHAP rows are laid out only for WHQL-capable protocol versions. Otherwise the
            // buttons exist but are not shown, "None" stays selected, and getChapEnabled returns
            // false.
            if (Version.validateVersion(realm.getProtocolVersion(),Version.WHQL_VERSION ))
            {
                gbc.gridx = 0;
                gbc.gridy = 2;
                gbc.insets = InsetsFactory.getInsets(0, 3, 0, 0);

                this.add(label5, gbc);

                gbc.gridx = 1;
                gbc.gridy = 2;
                this.add(chap_none_RB, gbc);

                gbc.insets = InsetsFactory.getInsets(0, 3, 0, 0);
                gbc.gridy = 3;
                this.add(chap_oneway_RB, gbc);

                gbc.gridy = 4;
                // A left inset of 20 indents the key fields under the one-way radio button.
                gbc.insets = InsetsFactory.getInsets(0, 20, 0, 0);
                this.add(chap_key_TF, gbc);
                gbc.gridy = 5;
                gbc.insets = InsetsFactory.getInsets(0, 20, 0, 0);
                this.add(chap_key_Confirm_TF, gbc);
            }
        }   // AddInitiatorPanel

        void setFocusOnInitiatorName()
        {
            initiator_name_TF.requestFocus();
        }

        /**
         * Also moves focus to the name field, so callers get focus back even without
         * setFocusOnInitiatorName.
         */
        void clearAliasAndNameFields()
        {
            initiator_name_TF.clearText();
            initiator_name_TF.requestFocus();
            alias_name_TF.clearText();
        }

        void clearChapKeyFields()
        {
            chap_key_TF.clearText();
            chap_key_Confirm_TF.clearText();
        }

        private String getInitiatorName()
        {
            return initiator_name_TF.getText();
        }

        private String getAliasName()
        {
            return alias_name_TF.getText();
        }
        String getChapKey()
        {
          // Turns the password char array into a String; an empty field yields "".
          char[] settedTmpValue = chap_key_TF.getPassword();
          String chapKey = new String(settedTmpValue);
          return chapKey;
        }
	public String getConfmChapKey()
	{
          char[] settedTmpValue = chap_key_Confirm_TF.getPassword();
          String chapKey = new String( settedTmpValue );
          return chapKey;
        }
        /**
         * True exactly when "None" is not selected; with two grouped buttons, that means one-way
         * is selected.
         */
        boolean getChapEnabled()
        {
            if (chap_none_RB.isSelected())
                return false;
            else
                return true;
        }
        public String getRealmName()
        {
            return mo.getRealm().getName();
        }

        /**
         * doWork uses this DNS name to resolve the realm through RealmFactory.
         */
        public String getDnsName()
        {
            return mo.getDnsName();
        }

        public void actionPerformed(ActionEvent ae)
        {

            // Only the two CHAP buttons register this listener, so any source other than one-way
            // means "None" was chosen. Turning the fields read-only does not clear their text, so
            // getChapKey still returns any key typed before switching.
            if (ae.getSource().equals(chap_oneway_RB))
            {
                chap_key_TF.setEditable(true);
                chap_key_TF.setBackground(UIManager.getColor("TextField.background"));
                chap_key_Confirm_TF.setEditable(true);
                chap_key_Confirm_TF.setBackground(UIManager.getColor("TextField.background"));
            }
            else
            {
                chap_key_TF.setEditable(false);
                chap_key_TF.setBackground(UIManager.getColor("Panel.background"));
                chap_key_Confirm_TF.setEditable(false);
                chap_key_Confirm_TF.setBackground(UIManager.getColor("Panel.background"));
            }
        }
    }   // AddInitiatorPanel
}
