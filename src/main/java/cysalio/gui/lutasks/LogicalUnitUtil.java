/*
 * Shared helpers for logical unit tasks. Constant pairs link localized display text to the command
 * string the backend uses. isLogicalUnitNameValid checks a proposed name against a preference list
 * of banned characters, ASCII and whitespace. createLunPolicyArray turns a session's policies into
 * popup entries, reusing the matching constant pairs where a policy name matches.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.PolicyFactory;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.IStringUtil;

import java.util.ArrayList;

public class LogicalUnitUtil
{

	/**
	 * Each pair holds the display text first and the command string second; getCommand returns the
	 * second.
	 */
	public static final CommandDisplayPair	UNKNOWN		= new CommandDisplayPair(ICommon.resource.getText("logicalUnitType_UNKNOWN_VALUE"), "UNKNOWN");
	public static final CommandDisplayPair	NATIVE		= new CommandDisplayPair(ICommon.resource.getText("logicalUnitType_NATIVE_VALUE"), "NATIVE");
	public static final CommandDisplayPair	FOREIGN		= new CommandDisplayPair(ICommon.resource.getText("logicalUnitType_FOREIGN_VALUE"), "FOREIGN");

	/**
	 * Policy pairs matched against policy names in createLunPolicyArray. Only MIRROR, RAID5,
	 * STRIPE and STRIPEOFMIRROR are matched there; other names get a new pair.
	 */
	static final CommandDisplayPair UNKNOWNP			= new CommandDisplayPair(ICommon.resource.getText("policy_UNKNOWNP"), "Unknown");
	static final CommandDisplayPair BASIC           	= new CommandDisplayPair(ICommon.resource.getText("policy_BASIC"), "Basic");
	static final CommandDisplayPair MIRROR          	= new CommandDisplayPair(ICommon.resource.getText("policy_MIRROR"), "Mirror");
	static final CommandDisplayPair RAID5           	= new CommandDisplayPair(ICommon.resource.getText("policy_RAID5"), "RAID5");
	static final CommandDisplayPair RAID50          	= new CommandDisplayPair(ICommon.resource.getText("policy_RAID50"), "RAID50");
	static final CommandDisplayPair STRIPE          	= new CommandDisplayPair(ICommon.resource.getText("policy_STRIPE"), "Stripe");
	static final CommandDisplayPair STRIPEOFMIRROR  	= new CommandDisplayPair(ICommon.resource.getText("policy_STRIPE_OF_MIRROR"), "StripeOfMirrors");

	/**
	 * A name fails if it holds any character from the LogicalUnit.invalidNameCharacters
	 * preference, any non-ASCII character, or any whitespace; for example, "lun 1" fails on the
	 * space.
	 */
	public static boolean isLogicalUnitNameValid(String lun_name)
	{
		String badchar = ICommon.up.getStringPreference("LogicalUnit.invalidNameCharacters");

		if(IStringUtil.stringContainsChars(lun_name, badchar)
				|| !IStringUtil.isAscii(lun_name)
				|| IStringUtil.containsWhitespace(lun_name))
			return false;

		return true;
	}
	
	
	/**
	 * The result always starts with the UNKNOWNP placeholder, followed by one entry per policy in
	 * the factory's order. Names match case-insensitively, so for the policies "raid5" and "Basic"
	 * the result is UNKNOWNP, RAID5 and a new pair showing "Basic".
	 */
	static Object[] createLunPolicyArray(LogicalUnit logical_unit)
	{
		ArrayList logicalUnitPolicies =  PolicyFactory.getLogicalUnitPolicies(logical_unit.getSession());
		ArrayList popup_list = new ArrayList();
		popup_list.add(UNKNOWNP);
		for (int i=0; i < logicalUnitPolicies.size(); i++)
		{
			Policy policy = (Policy)logicalUnitPolicies.get(i);
			
			if (policy.getName().equalsIgnoreCase(MIRROR.getCommand()))
			{
				popup_list.add(MIRROR);
			}
			else if (policy.getName().equalsIgnoreCase(RAID5.getCommand()))
			{
				popup_list.add(RAID5);
			}
			else if (policy.getName().equalsIgnoreCase(STRIPE.getCommand()))
			{
				popup_list.add(STRIPE);
			}
			else if (policy.getName().equalsIgnoreCase(STRIPEOFMIRROR.getCommand()))
			{
				popup_list.add(STRIPEOFMIRROR);
			}
			else
			{
				// An unmatched policy is shown under its raw name, which also serves as its
				// command.
				popup_list.add( new CommandDisplayPair(policy.getName(), policy.getName()));
			}
		}
		return popup_list.toArray();
	}

}
