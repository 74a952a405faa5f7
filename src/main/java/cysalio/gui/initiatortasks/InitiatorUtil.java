/*
 * Static checks shared by the initiator dialogs and wizards. Name and alias rules are read from
 * user preferences, and the CHAP secret checks report problems through the calling TaskDialog's
 * message methods.
 */
package cysalio.gui.initiatortasks;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IStringUtil;

import java.awt.Component;
import java.text.MessageFormat;

/**
 * Contains utility methods for use in Initiator dialogs an wizards, most common helpers are verify functions.
 */

public class InitiatorUtil
{
    /**
     * Valid only when the name contains none of the characters listed in the
     * Initiator.invalidNameCharacters preference, is all ASCII and has no whitespace.
     */
    public static boolean isInitiatorNameValid(String name) {
        if (!IStringUtil.stringContainsChars(name, ICommon.up.getStringPreference("Initiator.invalidNameCharacters"))
                && IStringUtil.isAscii(name) && !IStringUtil.containsWhitespace(name)) {		
            return true;
        }
        return false;			
    }
	
    /**
     * Same rules as the name check, but using the Initiator.invalidAliasCharacters preference.
     */
    public static boolean isInitiatorAliasValid(String alias) {
        if (!IStringUtil.stringContainsChars(alias, ICommon.up.getStringPreference("Initiator.invalidAliasCharacters"))
                && IStringUtil.isAscii(alias) && !IStringUtil.containsWhitespace(alias) ) {
            return true;
        }
        return false;			
    }	
   
    public static boolean isChapKeyValid(String key) {
        return IStringUtil.isLetterDigitOrWhitespace(key);		
    }


    /**
     * With actchap false, the key is accepted without checks. Otherwise, a length outside the min
     * and max preferences shows an info message with both bounds and fails. A length in range but
     * below the IPsec minimum asks for confirmation, and fails on no, cancel or close. For
     * example, with bounds of 12 to 16 and an IPsec minimum of 16, a 14-character key triggers the
     * question.
     */
    public static boolean validateChapKey(TaskDialog td, Component c, boolean actchap,String chapKey, String title) {
        if (actchap)
        {
            int keyLength = chapKey.length();
            int minPreferenceLength = ICommon.up.getIntPreference("Initiator.minChapKeyLength");
            int minIpsecPreferenceLength = ICommon.up.getIntPreference("Initiator.minIPSECChapKeyLength");
            int	maxPreferenceLength = ICommon.up.getIntPreference("Initiator.maxChapKeyLength");
            if ( keyLength < minPreferenceLength || keyLength > maxPreferenceLength) { 
                String[] values=new String[2];
                values[0]=new Integer(minPreferenceLength).toString();
                values[1]=new Integer(maxPreferenceLength).toString();		        		
                td.displayInfoMessage(MessageFormat.format( ICommon.task_resource.getText("addInitiatorDialog_INVALID_CHAP_LENGTH"), values), title);
                return false;
            } else if (keyLength < minIpsecPreferenceLength) {
                int ret = td.displayConfirmMessage(ICommon.task_resource.getText("addInitiatorDialog_INVALID_IPSEC_LENGTH"), title, false);
                // the user declined or closed the confirmation
                if (ret == MessageDialogFactory.NO || ret == MessageDialogFactory.CANCEL 
                    || ret == MessageDialogFactory.CLOSED) 
                    return false;
            }
        }
        return true;
    }

    /**
     * Exact string equality; chapKey must not be null.
     */
    public static boolean validateConfirmChapKey(TaskDialog td, String chapKey, String confirm, String title) {

        if (!chapKey.equals(confirm)) {
            td.displayInfoMessage(ICommon.task_resource.getText("addInitiatorDialog_INVALID_CHAP_CONFIRMATION"),title);
            return false;		        		        	
        }
        return true;
    }
}
