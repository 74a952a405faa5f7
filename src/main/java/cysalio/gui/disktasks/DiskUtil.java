package cysalio.gui.disktasks;

import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

/**
 * Utility methods for disks.
 */

public class DiskUtil
{
    /**
     * @param name
     * @return whether disk name is valid.
     * A valid name is
     * 1. Does not contain the invalid characters defined by the Disk.invalidNameCharacters preference
     * 2. Is made of only 7-bit characters.
     * 3. Does not contain white spaces.
     */
    public static boolean isDiskNameValid(String name)
    {
        // Rejects on the first rule broken, e.g. "disk 1" fails for its space. The forbidden
        // characters come from a user preference.
        if  (IStringUtil.stringContainsChars(name, ICommon.up.getStringPreference("Disk.invalidNameCharacters")) ||
            (!IStringUtil.isAscii(name)) ||
            IStringUtil.containsWhitespace(name))
            return false;
        else
            return true;
    }
}
