/*
 * Rejects a realm name containing any character listed in the Realm.invalidNameCharacters
 * preference, any non-ASCII character or any whitespace. For example, "my realm" fails on its
 * space.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

public class  RealmUtil
{
	public static boolean isRealmNameValid(String name)
    {
        String invalid_chars =
            ICommon.up.getStringPreference("Realm.invalidNameCharacters");
                
        if (IStringUtil.stringContainsChars(name, invalid_chars)
            || !IStringUtil.isAscii(name)
            || IStringUtil.containsWhitespace(name)){
            return false;
            }
        return true;
    }
}
