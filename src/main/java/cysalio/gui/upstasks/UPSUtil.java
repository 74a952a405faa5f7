package cysalio.gui.upstasks;

import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

/**
   Utility class for UPS tasks.
 */
public class UPSUtil
{
    /**
       Determine if the given string is a valid ups name that
       can be used to create a new ups.
    */
    public static boolean isUPSNameValid(String name)
    {
        // A name is valid only if it has none of the characters from the preference, is all ASCII,
        // and has no whitespace. Length is not checked here.
        if (!IStringUtil.stringContainsChars(name, ICommon.up.getStringPreference("UPS.invalidNameCharacters")) &&
            IStringUtil.isAscii(name) && !IStringUtil.containsWhitespace(name))
        {
            return true;
        }
        return false;
    }

}
