package cysalio.gui.diskgrouptasks;

import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

/**
 * Stateless helpers for disk group names.
 */
public class DiskGroupUtil {

	/*
	 * Checks for invalid characters, non-ASCII text and whitespace; returns true if the name is OK
	 */
	public static boolean isDiskGroupNameValid(String proposedName) {

		// The forbidden characters come from a user preference, so they can change without code
		// changes. The first failed check returns false.
		String invalidNameCharacters = ICommon.up.getStringPreference("DiskGroup.invalidNameCharacters");
		if (IStringUtil.stringContainsChars(proposedName, invalidNameCharacters)) {
			return false;
		}
		if (!IStringUtil.isAscii(proposedName)) {
			return false;
		}
		if (IStringUtil.containsWhitespace(proposedName)) {
			return false;
		}

		return true;
	}

}
