/*
 * Static helper that checks a proposed module name against configured and fixed character rules.
 */
package cysalio.gui.moduletasks;

import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

public class ModuleUtil
{
	//--------------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------------

	/**
	* Checks whether a module name is valid.
	*/
	public static boolean isModuleNameValid(String name)
	{
		String nameInvalidChars = ICommon.up.getStringPreference("Module.invalidNameCharacters");
        
		// A name fails if it has any character from the Module.invalidNameCharacters preference,
		// any non-ASCII character, any whitespace, or a colon; for example, "ctl 1" fails on the
		// space and "ctl:1" on the colon.
		if (IStringUtil.stringContainsChars(name, nameInvalidChars)		||	
			!IStringUtil.isAscii(name)									||	
			IStringUtil.containsWhitespace(name)						||	
			IStringUtil.stringContainsChars(name, ":"))                                             
        {
            return false;
        }

        return true;
	}
}
