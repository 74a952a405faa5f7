/*
 * Static constants and helpers for the policy dialogs. Fixed pairs tie localized labels to keys
 * for RAID types, predefined policy names and element sizes, and the methods filter backend Policy
 * lists or turn them into pair arrays for display. getPolicies and getAvailablePolicies choose a
 * LUN-based or VDisk-based list from the realm's disk subsystem, and ISCSI in any case selects the
 * LUN path. The in-use variants first gather the distinct policy names held by the logical units
 * found through the session's DNS name. getPolicyDisplayString resolves a name against such an
 * array, and the member-count and element-size methods supply ranges for choice widgets.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.PolicyFactory;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.IStringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * All constants are built in static initializers, so ICommon.resource and ICommon.task_resource
 * must already return text when this class is first loaded.
 */
public class PolicyUtil
{

   /* Creation types used by the GUI */
   public final static CommandDisplayPair TYPE_BASIC = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_BASIC_VALUE"), "Basic");
   public final static CommandDisplayPair TYPE_RAID0 = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_RAID0_VALUE"), "RAID0");
   public final static CommandDisplayPair TYPE_RAID1 = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_RAID1_VALUE"), "RAID1");
   public final static CommandDisplayPair TYPE_RAID10 = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_RAID10_VALUE"), "RAID10");
   public final static CommandDisplayPair TYPE_RAID5 = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_RAID5_VALUE"), "RAID5");
   public final static CommandDisplayPair TYPE_RAID50 = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_RAID50_VALUE"), "RAID50");
   public final static CommandDisplayPair TYPE_RAID6 = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_RAID6_VALUE"), "RAID6");
   public final static CommandDisplayPair TYPE_RAID60 = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_RAID60_VALUE"), "RAID60");
   /**
    * TYPE_SNAPSHOTPOOL is left out of getRaidTypes, and its command is the name that
    * getUsablePolicies drops. TYPE_BASIC's command is the VDisk policy value that
    * getModifiablePolicies excludes.
    */
   public final static CommandDisplayPair TYPE_SNAPSHOTPOOL = new CommandDisplayPair(
         ICommon.task_resource.getText("newPolicyWizard_SNAPSHOTPOOL"), "SnapshotPool");

   public final static CommandDisplayPair POLICY_DUMMY = new CommandDisplayPair("", "");
   /**
    * POLICY_ pairs take their text from the general resource bundle rather than task_resource.
    * Their commands are what getUserDefinedPolicies, createLunPolicyArray,
    * createAvailableLunPolicyArray and createVDiskPolicyArray match policy names against, ignoring
    * case.
    */
   public final static CommandDisplayPair POLICY_BASIC = new CommandDisplayPair(
         ICommon.resource.getText("policy_BASIC"), "Basic");
   public final static CommandDisplayPair POLICY_MIRROR = new CommandDisplayPair(
         ICommon.resource.getText("policy_MIRROR"), "Mirror");
   public final static CommandDisplayPair POLICY_RAID5 = new CommandDisplayPair(
         ICommon.resource.getText("policy_RAID5"), "RAID5");
   public final static CommandDisplayPair POLICY_RAID50 = new CommandDisplayPair(
         ICommon.resource.getText("policy_RAID50"), "RAID50");
   public final static CommandDisplayPair POLICY_RAID6 = new CommandDisplayPair(
         ICommon.resource.getText("policy_RAID6"), "RAID6");
   public final static CommandDisplayPair POLICY_RAID60 = new CommandDisplayPair(
         ICommon.resource.getText("policy_RAID60"), "RAID60");
   public final static CommandDisplayPair POLICY_STRIPE = new CommandDisplayPair(
         ICommon.resource.getText("policy_STRIPE"), "Stripe");
   public final static CommandDisplayPair POLICY_STRIPEOFMIRROR = new CommandDisplayPair(
         ICommon.resource.getText("policy_STRIPE_OF_MIRROR"), "StripeOfMirrors");
   public final static CommandDisplayPair POLICY_SNAPSHOTPOOL = new CommandDisplayPair(
         ICommon.resource.getText("policy_SNAPSHOTPOOL"), "SnapshotPool");

   // TODO create a hashmap
   static CommandDisplayPair[] predefined_policies = { POLICY_BASIC, POLICY_STRIPE,
         POLICY_STRIPEOFMIRROR, POLICY_MIRROR, POLICY_RAID5, POLICY_RAID50, POLICY_SNAPSHOTPOOL };

   /**
    * One-element argument array for MessageFormat, so each pattern below becomes the number
    * followed by a space and the localized KB label.
    */
   static final String[] element_args = { ICommon.resource.getText("KB_SIZE") };
   public final static CommandDisplayPair POLICY_8KB = new CommandDisplayPair(MessageFormat.format(
         "8 {0}", element_args), "8");
   public final static CommandDisplayPair POLICY_16KB = new CommandDisplayPair(MessageFormat
         .format("16 {0}", element_args), "16");
   public final static CommandDisplayPair POLICY_32KB = new CommandDisplayPair(MessageFormat
         .format("32 {0}", element_args), "32");
   public final static CommandDisplayPair POLICY_64KB = new CommandDisplayPair(MessageFormat
         .format("64 {0}", element_args), "64");
   public final static CommandDisplayPair POLICY_128KB = new CommandDisplayPair(MessageFormat
         .format("128 {0}", element_args), "128");
   public final static CommandDisplayPair POLICY_256KB = new CommandDisplayPair(MessageFormat
         .format("256 {0}", element_args), "256");
   public final static CommandDisplayPair POLICY_512KB = new CommandDisplayPair(MessageFormat
         .format("512 {0}", element_args), "512");
   public final static CommandDisplayPair POLICY_1024KB = new CommandDisplayPair(MessageFormat
         .format("1024 {0}", element_args), "1024");

   // Ordered list of all possible element sizes
   static final CommandDisplayPair[] element_sizes = { POLICY_8KB, POLICY_16KB, POLICY_32KB,
         POLICY_64KB, POLICY_128KB, POLICY_256KB, POLICY_512KB, POLICY_1024KB };

   /**
    * Fourth entry of element_sizes (index 3), used as the default element-size choice.
    */
   static final CommandDisplayPair DEFAULT_ELEMENT_SIZE = POLICY_64KB;

   /**
    * Returns true only when all three checks pass: the name is ASCII, has no whitespace and
    * contains none of the characters in the Policy.invalidNameCharacters preference. That
    * preference is read again on every call, so a change to it applies at once.
    */
   public static boolean isPolicyNameValid(String name)
   {

      String prohibited_chars = ICommon.up.getStringPreference("Policy.invalidNameCharacters");

      if (IStringUtil.isAscii(name) == true && IStringUtil.containsWhitespace(name) == false
            && IStringUtil.stringContainsChars(name, prohibited_chars) == false)
      {
         return true;
      }
      return false;
   }

   /** 
    * get the policies which the user has created (does not include the predefined default policies)
    */
   public static ArrayList getUserDefinedPolicies(ArrayList policies)
   {
      ArrayList result = new ArrayList();

      // Nested scan: each policy is compared with all seven keys in predefined_policies, so the
      // cost is seven comparisons per policy. Each policy's name must be non-null, because
      // equalsIgnoreCase is called on it.
      for (int x = 0; x < policies.size(); x++)
      {
         Policy policy = (Policy) policies.get(x);

         String policy_name = policy.getName();
         boolean found_predefined_match = false;
         for (int y = 0; y < predefined_policies.length; y++)
         {
            // Case is ignored, so a name that differs from a predefined command only in letter
            // case still counts as predefined and is dropped.
            if (policy_name.equalsIgnoreCase(predefined_policies[y].getCommand()))
            {

               found_predefined_match = true;
               break;
            }
         }
         if (found_predefined_match == false)
         {
            result.add(policy);
         }
      }

      return result;
   }

   /**
    * Policies which the user can modify (predefined policies cannot be modified) 
    */
   public static ArrayList getModifiablePolicies(ArrayList policies)
   {

      // Starts from the user-defined subset, so predefined names are already removed before the
      // Basic check below.
      ArrayList result = getUserDefinedPolicies(policies);

      ArrayList modifiable_policies = new ArrayList();

      for (int x = 0; x < result.size(); x++)
      {
         // The VDisk policy is compared case-sensitively with TYPE_BASIC's command, unlike the
         // case-insensitive name matching above, and getVDiskPolicy must not return null.
         Policy policy = (Policy) result.get(x);
         // exclude the internal Basic volume
         if (policy.getVDiskPolicy().equals(TYPE_BASIC.getCommand()) == false)
         {
            modifiable_policies.add(policy);
         }
      }

      return modifiable_policies;
   }

   /**
    * get all the policies that a user can make use of, Does not include 
    * special policies that the user should not care about
    */
   public static ArrayList getUsablePolicies(ArrayList policies)
   {
      ArrayList usable_policies = new ArrayList();

      // A policy is dropped only when its name equals TYPE_SNAPSHOTPOOL's command exactly, case
      // included. The original order is kept and the input list is left unchanged.
      for (int x = 0; x < policies.size(); x++)
      {
         Policy policy = (Policy) policies.get(x);
         if (policy.getName().equals(TYPE_SNAPSHOTPOOL.getCommand()) == false)
         {
            usable_policies.add(policy);
         }
      }

      return usable_policies;
   }

   /**
    * Returns a fresh array of 31 strings, "2" through "32", where index x holds x + 2.
    */
   public static String[] getNumberOfStripeMembers()
   {
      String[] elements = new String[31];
      for (int x = 0; x <= 30; x++)
      {
         elements[x] = String.valueOf(x + 2);
      }
      return elements;
   }

   /**
    * Returns the shared static array in ascending size order, not a copy. Callers must not write
    * to it, since every later call returns the same array.
    */
   public static CommandDisplayPair[] getElementSizes()
   {
      return element_sizes;
   }

   /**
    * Linear search with case-sensitive equals. It returns null rather than DEFAULT_ELEMENT_SIZE
    * when no size's command matches, so callers must handle null.
    */
   public static CommandDisplayPair getElementPair(String element)
   {

      for (int x = 0, sz = element_sizes.length; x < sz; x++)
      {
         if (element_sizes[x].getCommand().equals(element) == true)
         {
            return element_sizes[x];
         }
      }
      return null;
   }

   /**
    * Returns 30 strings, "3" through "32" (index x holds x + 3).
    */
   public static String[] getNumberOfRaid5Members()
   {
      String[] elements = new String[30];
      for (int x = 0; x <= 29; x++)
      {
         elements[x] = String.valueOf(x + 3);
      }
      return elements;
   }

   /**
    * Returns 30 strings, "1" through "30" (index x holds x + 1).
    */
   public static String[] getNumberOfRaid0Members()
   {
      String[] elements = new String[30];
      for (int x = 0; x <= 29; x++)
      {
         elements[x] = String.valueOf(x + 1);
      }
      return elements;
   }

   /**
    * Returns 30 strings, "4" through "33" (index x holds x + 4).
    */
   public static String[] getNumberOfRaid6Members()
   {
      String[] elements = new String[30];
      for (int x = 0; x <= 29; x++)
      {
         elements[x] = String.valueOf(x + 4);
      }
      return elements;
   }

   /**
    * Builds a new array on each call, in declaration order, with the eight TYPE_ pairs other than
    * TYPE_SNAPSHOTPOOL.
    */
   public static CommandDisplayPair[] getRaidTypes()
   {
      return new CommandDisplayPair[] { TYPE_BASIC, TYPE_RAID0, TYPE_RAID1, TYPE_RAID10, TYPE_RAID5,
            TYPE_RAID50, TYPE_RAID6, TYPE_RAID60 };
   }
   
   /**
    * Create a list of available policies for LUN.
    * Dynamically retrieve the polcies from the backend rather than using a hardcoded list.
    * 
    * @param mo - Realm, RC, DM
    * @return
    */
   public static Object[] createLunPolicyArray(ManagedObject mo)
   {
      ArrayList policies = PolicyFactory.getLogicalUnitPolicies(mo.getSession());
      ArrayList result_list = new ArrayList();
      // Queries the backend on every call. Names matching POLICY_MIRROR, POLICY_RAID5,
      // POLICY_STRIPE or POLICY_STRIPEOFMIRROR, ignoring case, map to those shared pairs. Any
      // other name becomes a new pair with the name in both places, so getPolicyDisplayString
      // shows it unchanged. Output order follows the backend list.
      for (int x = 0; x < policies.size(); x++)
      {
         Policy policy = (Policy) policies.get(x);

         if (policy.getName().equalsIgnoreCase(POLICY_MIRROR.getCommand()))
         {
            result_list.add(POLICY_MIRROR);
         } else if (policy.getName().equalsIgnoreCase(POLICY_RAID5.getCommand()))
         {
            result_list.add(POLICY_RAID5);
         } else if (policy.getName().equalsIgnoreCase(POLICY_STRIPE.getCommand()))
         {
            result_list.add(POLICY_STRIPE);
         } else if (policy.getName().equalsIgnoreCase(POLICY_STRIPEOFMIRROR.getCommand()))
         {
            result_list.add(POLICY_STRIPEOFMIRROR);
         } else
         {
            result_list.add(new CommandDisplayPair(policy.getName(), policy.getName()));
         }
      }
      return result_list.toArray();
   }

   /**
    * Create a list policies that are actually in use for LUN.
    * 
    * @param mo - Realm, RC, DM
    * @return
    */
	public static Object[] createAvailableLunPolicyArray(ManagedObject mo) 
	{
		PolicyFactory.getLogicalUnitPolicies(mo
				.getSession());

		ArrayList lunUnitList = LogicalUnitFactory.getLogicalUnits(mo
				.getSession().getDnsName());

		// Put the Lun polices used in a list
		ArrayList lunPolicyList = new ArrayList();
		// Collects each logical unit's policy name once, in first-seen order. For example, units
		// on names A, B, A give [A, B].
		for (int x = 0; x < lunUnitList.size(); x++) {
			LogicalUnit lunUnit = (LogicalUnit) lunUnitList.get(x);
			String policyName = lunUnit.getPolicy();
			
			// contains uses equals, so two names that differ only in case are both kept.
			if (!lunPolicyList.contains(policyName)) {
				lunPolicyList.add(policyName);
			}
		}
		
		// Map the LUN policies in use to their display pairs
		ArrayList result_list = new ArrayList();
		// Uses the same mapping as createLunPolicyArray, but over the names in use rather than the
		// backend's policy list, so a policy that no LUN uses does not appear.
		for (int x = 0; x < lunPolicyList.size(); x++) {
			String lunPolicy = (String) lunPolicyList.get(x);

			if (lunPolicy.equalsIgnoreCase(POLICY_MIRROR.getCommand())) {
				result_list.add(POLICY_MIRROR);
			} else if (lunPolicy.equalsIgnoreCase(POLICY_RAID5.getCommand())) {
				result_list.add(POLICY_RAID5);
			} else if (lunPolicy.equalsIgnoreCase(POLICY_STRIPE.getCommand())) {
				result_list.add(POLICY_STRIPE);
			} else if (lunPolicy.equalsIgnoreCase(POLICY_STRIPEOFMIRROR
					.getCommand())) {
				result_list.add(POLICY_STRIPEOFMIRROR);
			} else {
				result_list.add(new CommandDisplayPair(lunPolicy,
						lunPolicy));
			}
		}

		return result_list.toArray();
	}
   
   /**
    * Create a list of policies that are actually in use for LUN.
    * 
    * @param mo - Realm
    * @param policies
    * @return
    */
	public static ArrayList createAvailableLunPolicyList(Realm mo,
			ArrayList policies) {
		ArrayList result_list = new ArrayList();

		ArrayList lunUnitList = LogicalUnitFactory.getLogicalUnits(mo
				.getSession().getDnsName());

		// Put the Lun polices used in a list
		ArrayList lunPolicyList = new ArrayList();
		// Same distinct-name collection as in createAvailableLunPolicyArray.
		for (int x = 0; x < lunUnitList.size(); x++)
		{
			LogicalUnit lunUnit = (LogicalUnit) lunUnitList.get(x);
			String policyName = lunUnit.getPolicy();
			
			if (!lunPolicyList.contains(policyName))
			{	
				lunPolicyList.add(policyName);
			}
		}
		
		// Keep only the policies used by the LUNs in the system
		for (int x = 0; x < policies.size(); x++) {
			Policy policy = (Policy) policies.get(x);
			
			// Keeps the Policy objects themselves, not pairs, in the caller's order. A policy
			// stays only if its name exactly equals some LUN's policy name.
			if (lunPolicyList.contains(policy.getName()))
			{	
				result_list.add(policy);
			}
		}
		return result_list;
	}

   /**
    * Create a list of policies
    * 
    * @param mo - Realm, RC, DM
    * @return
    */
   static Object[] createVDiskPolicyArray(ManagedObject mo)
   {
      ArrayList policies = PolicyFactory.getVDiskPolicies(mo.getSession());
      ArrayList result_list = new ArrayList();
      // VDisk counterpart of createLunPolicyArray. It maps to POLICY_BASIC, POLICY_MIRROR,
      // POLICY_STRIPE, POLICY_STRIPEOFMIRROR and POLICY_RAID6, so a name matching POLICY_RAID5
      // falls through to a generic pair that shows the raw name.
      for (int x = 0; x < policies.size(); x++)
      {
         Policy policy = (Policy) policies.get(x);

         if (policy.getName().equalsIgnoreCase(POLICY_BASIC.getCommand()))
         {
            result_list.add(POLICY_BASIC);
         } else if (policy.getName().equalsIgnoreCase(POLICY_MIRROR.getCommand()))
         {
            result_list.add(POLICY_MIRROR);
         } else if (policy.getName().equalsIgnoreCase(POLICY_STRIPE.getCommand()))
         {
            result_list.add(POLICY_STRIPE);
         } else if (policy.getName().equalsIgnoreCase(POLICY_STRIPEOFMIRROR.getCommand()))
         {
            result_list.add(POLICY_STRIPEOFMIRROR);
         } else if (policy.getName().equalsIgnoreCase(POLICY_RAID6.getCommand()))
         {
            result_list.add(POLICY_RAID6);
         } else
         {
            result_list.add(new CommandDisplayPair(policy.getName(), policy.getName()));
         }
      }
      return result_list.toArray();
   }

   /**
    * Get list of policies available to the mo
    * 
    * @param mo
    * @return
    */
   public static Object[] getPolicies(ManagedObject mo)
   {

      // A null object yields null rather than an empty array. Otherwise the object's realm and its
      // disk subsystem must be non-null.
      if (mo == null)
      {
         return null;
      }

      String disk_subsystem = mo.getRealm().getDiskSubsystem();

      // Only ISCSI, in any case, takes the LUN path; every other value, including unknown ones,
      // gets the VDisk policies.
      if (disk_subsystem.equalsIgnoreCase("ISCSI"))
      {
         return createLunPolicyArray(mo);
      } else
      {
         return createVDiskPolicyArray(mo);
      }
   }

   /**
    * Get list of policies available to the mo that are actually in use
    * 
    * @param mo
    * @return
    */
	public static Object[] getAvailablePolicies(ManagedObject mo) {

		if (mo == null) {
			return null;
		}

		String disk_subsystem = mo.getRealm().getDiskSubsystem();

		// For ISCSI, only policies used by some LUN are returned. Other subsystems get the full
		// VDisk list, the same as from getPolicies.
		if (disk_subsystem.equalsIgnoreCase("ISCSI")) {
			return createAvailableLunPolicyArray(mo);
		} else {
			return createVDiskPolicyArray(mo);
		}
	}

   /**
    * Get list of policies available to the mo that are actually in use
    * 
    * @param realm
    * @param policies
    * @return
    */
	public static ArrayList getAvailablePolicyList(Realm realm,
			ArrayList policies) {
		ArrayList result = new ArrayList();
		String disk_subsystem = realm.getDiskSubsystem();

		// For ISCSI the result is a new filtered list. Otherwise the caller's own list object is
		// returned, so any later change to the result also changes the input.
		if (disk_subsystem.equalsIgnoreCase("ISCSI")) {
			result = createAvailableLunPolicyList(realm, policies);
		} else {
			result = policies;
		}
		return result;
	}

   /**
    * Get the display string of a policy
    *  
    * @param mo
    * @param policy_name
    */
   public static String getPolicyDisplayString(ManagedObject mo, String policy_name)
   {
      // Fetches the policy array from the backend on each call. When resolving many names, fetch
      // once with getPolicies and use the three-argument form.
      Object[] volume_policies = getPolicies(mo);
      return getPolicyDisplayString(mo, policy_name, volume_policies);
   }

   public static String getPolicyDisplayString(ManagedObject mo, String policy_name,
         Object[] volume_policies)
   {

      // The first case-insensitive command match wins. With no match the name itself is returned,
      // so user-defined or unknown policies still show something. The array must be non-null and
      // hold only CommandDisplayPair elements, or the cast fails.
      for (int x = 0; x < volume_policies.length; x++)
      {
         CommandDisplayPair pair = (CommandDisplayPair) volume_policies[x];
         if (pair.getCommand().equalsIgnoreCase(policy_name) == true)
         {
            return pair.getDisplay();
         }
      }
      return policy_name;
   }

}
