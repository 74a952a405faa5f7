/*
 * Stateless helpers for volume dialogs: a name check that also uses a preference list of forbidden
 * characters, a mapping from resize error codes to localized messages, a mapping from localized
 * size labels to unit codes, and an encoder that flattens rows of values into one delimited
 * string. Resources and preferences are read through ICommon at call time.
 */
package cysalio.gui.voltasks;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Helper methods for volumes.
 */

public class VolumeUtil {
    
    /**
     * A name passes only if it is non-null, each character is a letter, digit or hyphen, it
     * contains none of the preference's invalid characters, and it has no whitespace.
     */
    public static boolean isVolumeNameValid(String curStr) {

        String invChars = ICommon.up.getStringPreference("Volume.invalidCharacters");

        if (curStr == null) return false;
        for (int i = 0; i < curStr.length(); i++) {
            char c = curStr.charAt(i);
            // Character.isLetterOrDigit accepts any Unicode letter or digit, so "vol-é2" passes
            // this loop and can only be rejected by the preference list below.
            if (!Character.isLetterOrDigit(c) && !(c=='-')) return false;
        }

        return !IStringUtil.stringContainsChars(curStr, invChars) && !IStringUtil.containsWhitespace(curStr);
    }

    public static boolean isSnapshotNameValid(String curStr) {
            return isVolumeNameValid(curStr);
    }

    public static String handleResizeVolumeError(int errorCode, String vname, String vgname, MessageDisplay md, JComponent component) {
        String message = null;
        // The code becomes its plain decimal text, so 338 gives "338", and it is always the last
        // format argument.
        String ecString = new Integer(errorCode).toString();
        // Codes 1 and 100 share one message, formatted with the volume name, group name and code
        // in that order.
        if ((errorCode == 1) || (errorCode == 100)) {
            String [] args = new String [] { vname, vgname, ecString};
            message = MessageFormat.format(ICommon.error_resource.getText("volume_NOT_ENOUGH_RESIZE_SPACE"), args);
        }
        else if (errorCode == 303) {
            String [] args = new String[] { ecString };
            message = MessageFormat.format(ICommon.error_resource.getText("volume_EXCEEDS_MAX_SIZE"), args);
        }
		
        else if (errorCode == 338) {
            String [] args = new String[] { vname, ecString };
            message = MessageFormat.format(ICommon.error_resource.getText("volume_RESIZE_INSUFFICIENT_SPACE"), args);
        }
        else if ((errorCode == 372)) {
            String [] args = new String[] { vname, ecString };
            message = MessageFormat.format(ICommon.error_resource.getText("volume_LU_RESIZE_INSUFFICIENT_SPACE"), args);
        } else if ( errorCode == 0 ) {
            String [] args = new String [] {ecString };
            message = MessageFormat.format (ICommon.error_resource.getText ("volume_INVALID_SIZE_SPECIFICATION"), args);
        } else if ( errorCode == 303 ) {
            String [] args = new String [] {ecString };
            message = MessageFormat.format (ICommon.error_resource.getText ("volume_EXTEND_BLOCKSIZE"), args);
        } else if ( errorCode == 350 ) {
            String [] args = new String [] {vname,ecString };
            message = MessageFormat.format (ICommon.error_resource.getText ("volume_REPLICA"), args);
        } else if (( errorCode == 1001) || (errorCode == 328)) {
            String [] args = new String [] { vname, vgname, ecString};
            message = MessageFormat.format (ICommon.error_resource.getText ("extend_Volume_EQUALTO_Error_Message"), args);
        } else if ( errorCode == 1002 ){
            String [] args = new String [] {ecString };
            message = MessageFormat.format (ICommon.error_resource.getText ("volume_INVALID_SIZE"), args);
        } else if (errorCode == 418 ) {
            String [] args = new String [] {ecString };
            message = MessageFormat.format(ICommon.error_resource.getText ("volume_CANNOT_BE_MODIFIED"),args);
        } else if (errorCode == 423){
            String [] args = new String [] {ecString};
            message = MessageFormat.format(ICommon.error_resource.getText("volume_NOT_ENOUGH_MEMORY"),args);
        }else {
            String [] args = new String[] { vname, ecString };
            String EXCEPTION_MESSAGE = MessageFormat.format(ICommon.task_resource.getText("resizeVolumeDialog_ERROR_FAILED_MESSAGE"), args);
            message = EXCEPTION_MESSAGE;
        }
        return message;
    }

    /** 
     * Converts a localized size label into its unit code.
     */
    public static String getVolumeSizeUnit(String unit) {
        // Compares against the localized labels from ICommon.resource, so unit must not be null;
        // an unrecognised label is logged when warnings are on and returned unchanged.
        if(unit.equals(ICommon.resource.getText("MB_SIZE_LABEL"))) 
            return "MB";
        else if(unit.equals(ICommon.resource.getText("GB_SIZE_LABEL"))) 
            return "GB";
        else if(unit.equals(ICommon.resource.getText("TB_SIZE_LABEL"))) 
            return "TB";
        else {
            if (Bug.DEBUGWARN) Bug.warn("Unknown unit "+unit+" found");
            return unit;
        }
            
    }
    
    /** 
     * Builds the encoded string of the given data rows and the two given values.
     */
    public static String getVSGuiData(Vector vgVsMap, String capacitySF, String loadSF) {
        // Produces VSData?rows|CSf?capacitySF|LSf?loadSF, with rows joined by colons and a row's
        // values by commas; for example, rows [1, "a"] and [2.5, "b"] with "0.8" and "0.5" give
        // VSData?1,a:2.5,b|CSf?0.8|LSf?0.5.
        String vsData = "";
        StringBuffer data = new StringBuffer();
        StringBuffer allData = new StringBuffer();
        if(vgVsMap.size() > 0){
        for(int i=0;i< vgVsMap.size();i++){
            // Each row must be a Vector, or the cast throws ClassCastException.
            Vector dataValues = (Vector)vgVsMap.get(i);
            // No colon is written while the buffer is empty, so leading empty rows vanish, but a
            // later empty row leaves two colons side by side.
            if (data.length() != 0) data.append(":");  // for non blank
            for(int j=0;j<dataValues.size();j++){
                // A comma goes before every value except a row's first, which is detected by the
                // buffer being empty or ending in a colon.
                if (data.length() != 0)  // for non blank
                    if (data.lastIndexOf(":") != (data.length() - 1)) // for 1st element no ,
                        data.append(",");
                Object o = dataValues.get(j);
                if (o instanceof Integer){
                    data.append(((Integer)dataValues.get(j)).toString());
                }else if (o instanceof Double) {
                    data.append(((Double)dataValues.get(j)).toString());
                }else {
                    // Values that are neither Integer nor Double must be Strings, or the cast
                    // throws ClassCastException.
                    data.append((String)dataValues.get(j));
                }
            }
        }
        }
        allData.append("VSData");
        allData.append("?");
        allData.append(data);
        // allData already holds the VSData? prefix here, so the separator is always appended; the
        // same holds for the check before LSf.
        if (allData.length() != 0) {
            allData.append("|");
        }
        allData.append("CSf");
        allData.append("?");
        // A null capacitySF or loadSF is appended as the text null.
        allData.append(capacitySF);
        if (allData.length() != 0) {
            allData.append("|");
        }
        allData.append("LSf");
        allData.append("?");
        allData.append(loadSF);
        
        return allData.toString();
    }
}
