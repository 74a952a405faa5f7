package cysalio.gui.lutasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.policytasks.PolicyUtil;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Used to display a Dialog for creating a New LogicalUnit.
 * @see NewLogicalUnitAction
 * @see cysalio.gui.widgets.TaskDialog
 *
 */
public class NewLogicalUnitDialog extends TaskDialog {
    NewLogicalUnitPanel newPanel = null;
    private String dnsname = null;
    private Realm realm;

    /**
     * Only the first selected object is used. It supplies both the DNS name for the enclosure
     * lookup and the realm that later creates the unit.
     */
    public NewLogicalUnitDialog(IFrame parent, String title, ISelection selection) {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        ManagedObject moid = selection.elementAt(0);
        dnsname = moid.getDnsName();
        realm = moid.getRealm();

        showDescriptionArea(true);
        String description = tres.getText("newLogicalUnitDialog_DESCRIPTION");

        setDescription(ImageList.LOGICAL_UNIT_LG, description);
        hideApply();

        // Create the newPanel.
        Object[] items = PolicyUtil.createLunPolicyArray(moid);
        
        // Create an array of the disk Enclosures.
        Object[] items2 = EnclosureFactory.getDiskEnclosures(dnsname).toArray();

        // Both arrays are expected to be non-empty, because the panel selects the first entry of
        // each dropdown.
        newPanel = new NewLogicalUnitPanel(items, items2);
        setContentPanel(newPanel);
        pack();
	setResizable(false);
    }
    
    /**
     * Required by the superclass but is not used.
     */
    public void enableDisableComponents(boolean flag) {
    }

    /*
     * This is where all of the work is done.
     * @return Returns IConstants.TRUE if everything was successful, IConstants.FALSE if not.
     */
    protected Boolean doWork() {
	// The name is checked in a fixed order: empty, too long, invalid characters, then upper case.
	// The first failure returns FALSE before any command is sent.
	String name = newPanel.getLogicalUnitName();
        String policy = newPanel.getLogicalUnitPolicy();
        String enclosure = newPanel.getLogicalUnitEnclosure();
        
        // First, get the maximum string length.
        int max_length = ICommon.up.getIntPreference("LogicalUnit.maxNameLength");

	// The name is not trimmed, so a name of only spaces passes this check and goes on to the later
	// ones.
	if (name.equals("")) {
	    displayInfoMessage(tres.getText("newLogicalUnitDialog_WARNING_NAME_EMPTY_MESSAGE"), tres.getText("newLogicalUnitDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	// Make sure our text will fit.
	if (name.length() > max_length) {
	    // The limit fills argument {0}. For example, with a limit of 32, a 33-character name shows
	    // the message with "32".
	    Object arr[] = new Object[] { new Integer(max_length).toString() };
	    String message = MessageFormat.format(tres.getText("newLogicalUnitDialog_WARNING_MAX_CHAR_MESSAGE"), arr);
	    displayInfoMessage(message, tres.getText("newLogicalUnitDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	// Verify that there are no invalid characters.
	if (!LogicalUnitUtil.isLogicalUnitNameValid(name)) {
	    // The argument is the preference string of disallowed characters, shown to the user as it
	    // is.
	    Object arr[] = new Object[] { ICommon.up.getStringPreference("LogicalUnit.invalidNameCharacters") };
	    String message = MessageFormat.format(tres.getText("newLogicalUnitDialog_INVALID_NAME_FORMAT_MESSAGE"), arr);
	    displayInfoMessage(message, tres.getText("newLogicalUnitDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}
        
        // Warn if there is an upper case letter.
        if (IStringUtil.hasUpperCase(name)) {
            // The lower-case form is used only in the confirmation text. The name passed to
            // newLogicalUnit keeps its original case.
            String lower = name.toLowerCase();
            Object arr[] = new Object[] { name, lower };
            String confirm = MessageFormat.format(tres.getText("newLogicalUnitDialog_WARNING_TO_LOWERCASE"), arr);
            int result = displayConfirmMessage(confirm, tres.getText("newLogicalUnitDialog_ERROR_TITLE"), false);
            // A confirm result of 2 cancels creation. Every other result goes on to create the
            // unit.
            if (result == MessageDialogFactory.NO) {
                return IConstants.FALSE;
            }
        }
            

	// beforeTask and afterTask bracket the blocking newLogicalUnit call. If that call throws,
	// afterTask is skipped.
	beforeTask();
        
        // Create the logical unit.
         CommandReply reply = realm.newLogicalUnit(name, policy, enclosure);
	
	afterTask();

        // See if we received a reply.
	if (reply == null) {
	    Object arr[] = new Object[] { name };
	    String message = MessageFormat.format(tres.getText("newLogicalUnitDialog_ERROR_COMMUNICATION_MESSAGE"), arr);
	    displayErrorMessage(message, tres.getText("newLogicalUnitDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}
        // If the command was successful, return true.
	if (reply.isSuccessful()) {
	    return IConstants.TRUE;
	}
        // Otherwise, display an error.
	int error = reply.getErrorNumber();
        String error_str = String.valueOf(error);
        // Every failure message gets the same arguments: {0} the name, {1} the error number and
        // {2} the realm name. A pattern may use any subset of them.
        Object arr[] = new String[] { name, error_str, realm.getRealmName() };
	String message = "";
	// Each listed error number picks its own message from eres or tres. Any other number falls
	// back to the generic failure message.
	if (error == 338) {
            message = MessageFormat.format(eres.getText("logicalunit_CREATE_ERROR"), arr);
        }
        else if (error == 546) {
            message = MessageFormat.format(tres.getText("newLogicalUnitDialog_ERROR_NAME_EXISTS_MESSAGE"), arr);
        }
        else if (error == 558) {
            message = MessageFormat.format(tres.getText("newLogicalUnitDialog_ERROR_INSUFFICIENT_RESOURCE_MESSAGE"), arr);
        }
	else if (error == 574) {
	    message = MessageFormat.format(eres.getText("logicalUnitDialog_INVALID_NAME_MESSAGE"), arr);
	}
	else if (error == 575) {
            message = MessageFormat.format(eres.getText("logicalUnitDialog_INVALID_NAME_ALPHA_MESSAGE"), arr);
        }
	else if (error == 65) {
            message = MessageFormat.format(eres.getText("logicalUnitDialog_INVALID_NAME"), arr);
        }
	else {
	    message = MessageFormat.format(tres.getText("newLogicalUnitDialog_ERROR_FAILED_MESSAGE"), arr);
	}
	displayErrorMessage(message, tres.getText("newLogicalUnitDialog_ERROR_TITLE"));
	return IConstants.FALSE;
    }

    public void helpAction(ActionEvent evt) {
        displayHelp("lu.delete");
    }


    /**
     * Used to enter the properties of a new Logical Unit.
     */
    class NewLogicalUnitPanel extends DialogContentPanel {
	CutAndPasteTextField lu_name_field  = null;
        IComboBox lu_policy_CB = null;
        IComboBox lu_enclosure_CB = null;
        
	/**
	 * Builds one row each for the name, the policy and the enclosure, using the same caption
	 * layout.
	 */
	public NewLogicalUnitPanel(Object items[], Object items2[]) {
	    super();
	    int x = 0;
	    int y = 0;

	    // Use standard insets for text fields. 
	    Insets textInsets = InsetsFactory.getInsets(5, 0, 0, 0);
	    
	    // LogicalUnit name.
	    ILabel label = new ILabel(tres.getText("newLogicalUnitDialog_NAME_LABEL"));
            
	    lu_name_field = new CutAndPasteTextField(GuiConstants.LOGICAL_UNIT_NAME_TEXTFIELD_LENGTH);
	    placeComponentCaption(label, lu_name_field, x, y, 1, 1, textInsets);
            x = 0;
            y++;
            
            // Add the Policy dropdown box.
            label = new ILabel(tres.getText("newLogicalUnitDialog_POLICY_NAME_LABEL"));
            
            lu_policy_CB = new IComboBox(items);
            lu_policy_CB.setSelectedIndex(0);
            
            placeComponentCaption(label, lu_policy_CB, x, y, 1, 1, textInsets);
            x = 0;
            y++;
        
            // Add the Enclosures dropdown box.
            label = new ILabel(tres.getText("newLogicalUnitDialog_ENCLOSURE_NAME_LABEL"));
            
            lu_enclosure_CB = new IComboBox(items2);
            lu_enclosure_CB.setSelectedIndex(0);
          
            placeComponentCaption(label, lu_enclosure_CB, x, y, 1, 1, textInsets);
	}

        /**
         * Get the name of the LogicalUnit that the user has entered.
         */
        public String getLogicalUnitName() {
            return lu_name_field.getText();
        }
        
        /**
         * Get the name of the policy that the user has selected.
         */
        public String getLogicalUnitPolicy() {
            return ((CommandDisplayPair) lu_policy_CB.getSelectedItem()).getCommand();
        }
        
        /**
         * Get the name of the enclosure that the user has selected.
         */
            public String getLogicalUnitEnclosure() {
            return lu_enclosure_CB.getSelectedItem().toString();
        }

    } // end of class NewLogicalUnitPanel.
}
