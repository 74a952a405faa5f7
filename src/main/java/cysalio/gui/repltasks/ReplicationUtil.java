package cysalio.gui.repltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

public class ReplicationUtil
{
	/**
	 * Unlike replication names, IQN names may also contain '.'. Null is rejected. Letters and
	 * digits follow Character.isLetterOrDigit, so non-ASCII letters pass this loop and are limited
	 * only by the preference list.
	 */
	static public boolean isIQNNameValid(String str)
	{
		String invalidchars = ICommon.up.getStringPreference("IQN.invalidNameCharacters");

		// Alphanumeric, digits 0-9, and :,-,. are ok.
		if (str == null)
			return false;

		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);

			if (!Character.isLetterOrDigit(c) && c != ':' && c != '-'
					&& c != '.')
				return false;
		}

		if (IStringUtil.stringContainsChars(str, invalidchars)
				|| IStringUtil.containsWhitespace(str))
			return false;
		else
			return true;
	}

	static public boolean isIQNNameLengthValid(String str)
	{
		int max_len = ICommon.up.getIntPreference("IQN.maxNameLength");
		// The limit is inclusive; a length equal to the maximum passes. A null string throws
		// NullPointerException.
		if (str.length() <= max_len)
			return true;
		else
			return false;
	}


	/**
	 * Allows letters, digits, ':' and '-' only, then also rejects any character in the preference
	 * list and any whitespace. Null returns false.
	 */
	static public boolean isReplicationNameValid(String str)
	{
		String invalidchars = ICommon.up
				.getStringPreference("Replication.invalidNameCharacters");

		// Alphanumeric, digits 0-9, colon : and hyphen -
		// are ok. Everything else is NOT ok
		if (str == null)
			return false;

		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);

			if (!Character.isLetterOrDigit(c) && c != ':' && c != '-')
				return false;
		}

		if (IStringUtil.stringContainsChars(str, invalidchars)
				|| IStringUtil.containsWhitespace(str))
			return false;
		else
			return true;
	}

	static public boolean isReplicationNameLengthValid(String str)
	{
		int max_len = ICommon.up
				.getIntPreference("Replication.maxNameLength");
		if (str.length() <= max_len)
			return true;
		else
			return false;
	}

	
	/**
	 * Returns true if realm has less than the max number of replications allowed.
	 * 
	 * @param realm @Realm@
	 * @return true if another replication is allowed
	 */
	static public boolean validateNumReplications(Realm realm)
	{
		// With no realm, the limit cannot be checked and the replication is allowed.
		if (realm == null)
			return true;

		int max_num_replications = ICommon.up.getIntPreference(
				"Replication.maxReplications");

		// At the limit already counts as full: with a maximum of 8 and 8 existing, this returns
		// false.
		if (realm.getNumReplications().intValue() >= max_num_replications)
			return false;
		else
			return true;
	}
}
