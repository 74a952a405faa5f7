package cysalio.be.objects.volume;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.util.Bug;
import cysalio.util.Version;

import java.util.ArrayList;

/**
 * A factory class for creating and deleting <code>Policy</code> objects.
 */

public class PolicyFactory
{
    /**
     * Fetches every policy with one display request and flags each one whose name matches the
     * reply's default policy, ignoring case. Returns an empty list, never null, when no reply
     * comes back. Child nodes that yield no policy (no name attribute) are skipped.
     */
    public static ArrayList getVolumePolicies(Session session)
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("display");

        CommandReply reply = MOFactory.sendCmdRequest(session, command, false);

        // This runs before the null check on reply, which works because processDefaultVolumePolicy
        // returns null for a null reply.
        String def_pol = processDefaultVolumePolicy(reply);
        // if there is no default volume policy, we will use
        // a garbage string so that equalsIgnoreCase(def_pol, name)
        // never returns true.
        if (def_pol == null)
        {
            def_pol = "dfasd+)_)I*_*()&^&%(&";
        }
        ObjectState child = null;
        Policy policy = null;
        ArrayList pols = new ArrayList();
        if (reply == null)
        {
            Bug.warn("PolicyFactory(getVolumePolicies):: CommandReply is null");
            return pols;
        }


        int i = 0;
        int children = reply.getNumChildren();
        for (i = 0; i < children; i++)
        {
            reply.getAttrName(i);
            child = reply.getChild(i);
            policy = processOnePolicy(session.getDnsName(), child);
            if (policy != null)
            {
                if (def_pol.equalsIgnoreCase(policy.getName()))
                {
                    policy.setDefaultPolicy(true);
                }
                pols.add(policy);
            }
        }
        return pols;
    }

    /**
     * Scans the configuration nodes of a policy display reply for a DefaultPolicy attribute.
     * Returns null for a null reply or when no node carries that attribute. The break leaves only
     * the attribute loop, so if several configuration nodes carry it, the last one wins.
     */
    public static String processDefaultVolumePolicy(CommandReply reply)
    {
        String def_pol = null;

        if (reply == null)
        {
            return null;
        }


        int i = 0;
        int children = reply.getNumChildren();
        for (i = 0; i < children; i++)
        {
            ObjectState child = reply.getChild(i);
            // only configuration nodes carry the default policy
            if (child.getType() == ObjectType.OT_DefaultVolumePolicy)
            {
                // It is basically a for (i..numtokens)
                int j = 0, total = child.numAttrs();
                for (j = 0; j < total; j++)
                {
                    String attrname = child.getAttrName(j);
                    // get the attribute name and value.
                    // This part is repeated multiple times through this class.
                    if (attrname == null)
                    {
                        Bug.warn("PolicyFactory(processOnePolicy):: No Key provided at index");
                        continue;
                    }
                    else
                    {
                        String key = MOFactory.getKey(attrname);
                        if (key.equalsIgnoreCase("DefaultPolicy"))
                        {
                            def_pol = child.getAttrValue(j);
                            // break out of the j iter for loop
                            break;
                        }
                    }
                }
            }
        }
        return def_pol;
    }

    /**
     * Sends the same display request as getVolumePolicies but keeps only policies whose
     * isIscsiPolicyType is true. No default flag is set here. Returns an empty list when there is
     * no reply.
     */
    public static ArrayList getLogicalUnitPolicies(Session session)
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("display");

        CommandReply reply = MOFactory.sendCmdRequest(session, command, false);

        ObjectState child = null;
        Policy policy = null;
        ArrayList pols = new ArrayList();
        if (reply == null)
        {
            Bug.warn("PolicyFactory(getLogicalUnitPolicies):: CommandReply is null");
            return pols;
        }


        int i = 0;
        int children = reply.getNumChildren();
        for (i = 0; i < children; i++)
        {
            reply.getAttrName(i);
            child = reply.getChild(i);
            policy = processOnePolicy(session.getDnsName(), child);
            // Add the policy if it is a valid Iscsi policy type. Otherwise we do
            // not need it.
            if (policy != null && policy.isIscsiPolicyType())
            {
                pols.add(policy);
            }
        }
        return pols;
    }

    /**
     * Sends the same display request as getVolumePolicies but keeps only policies whose
     * isVDiskPolicyType is true. No default flag is set here. Returns an empty list when there is
     * no reply.
     */
    public static ArrayList getVDiskPolicies(Session session)
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("display");

        CommandReply reply = MOFactory.sendCmdRequest(session, command, false);

        ObjectState child = null;
        Policy policy = null;
        ArrayList pols = new ArrayList();
        if (reply == null)
        {
            Bug.warn("PolicyFactory(getVDiskPolicies):: CommandReply is null");
            return pols;
        }


        int i = 0;
        int children = reply.getNumChildren();
        for (i = 0; i < children; i++)
        {
            reply.getAttrName(i);
            child = reply.getChild(i);
            policy = processOnePolicy(session.getDnsName(), child);
            // Add the policy if it is a valid VDisk policy type. Otherwise we do
            // not need it.
            if (policy != null && policy.isVDiskPolicyType())
            {
                pols.add(policy);
            }
        }
        return pols;
    }

    /**
     * Requires a policy named SnapshotPool (any case) among the volume policies. Its vdisk policy
     * is the value processOnePolicy read from DiskGroupType, RAIDType or DiskGroupCreatePolicy.
     */
    public static String getSnapshotPoolPolicyName(Session session)
    {
        ArrayList pols = getVolumePolicies(session);
        Policy policy = null;
        for (int i = 0; i < pols.size(); i++)
        {
            Policy candidate = (Policy)pols.get(i);
            if (candidate.getName().equalsIgnoreCase("SnapshotPool"))
            {
                policy = candidate;
                break;
            }
        }
        return policy == null ? null : policy.getVDiskPolicy();

    }

    /**
     * Delete a list of volume policies from the system.
     *
     * @param session The session (@see cysalio.be.command.Session) to use.
     * @param policy_names The name of policies to delete (i.e., "Mirror").
     * @return a command reply.
     */
    public static CommandReply deletePolicies(Session session, ArrayList policy_names)
    {
        // Every name is attempted even after a failure. The result is the last failing reply if
        // any failed, otherwise the reply for the last name. An empty list returns null.
        CommandReply best_effort_reply = null;
        CommandReply reply = null;

        for (int i = 0; i < policy_names.size(); i++)
        {
            reply = deletePolicy(session, (String)policy_names.get(i));
            if (reply.isSuccessful() == false)
            {
                best_effort_reply = reply;
            }
        }
        if (best_effort_reply != null)
        {
            return best_effort_reply;
        }
        return reply;
    }

    /**
     * Delete a volume policy from the system.
     *
     * @param session The session (@see cysalio.be.command.Session) to use.
     * @param policy_name The name of the policy to delete (i.e., "Mirror").
     * @return a command reply.
     */
    public static CommandReply deletePolicy(Session session, String policy_name)
    {
        CommandRequest cmd;
        cmd = new CommandRequest();
        cmd.setObjectName("policy");
        cmd.setActionName("delete");
        cmd.addAttr("name", policy_name);
        return MOFactory.sendCmdRequest(session, cmd);
    }

    /**
     * Create a new storage policy.
     * @param name The name to assign the policy.
     * @param raid_type the policy type which can be one of the following:
     *                  StripeOfMirrors, Mirror, Basic, Stripe, RAID5
     * @param number_stripe_members The number of RAID-5 stripe members.
     *        applies only to a raidtype of RAID5.
     * @param stripe_element_size the element size when creating a RAID-5 policy.
     *        applies only to a raidtype of RAID5.
     * @param number_raid0_members the number of RAID-0 elements in a new policy.
     * @param raid0_element_size the size of a RAID-0 element when creating a new policy.
     * @param number_raid5_members the number of RAID-5 elements in a new policy.
     * @param raid5_element_size the size of a RAID-5 element when creating a new policy.
     * @return the reply returned from the CLI command.
     */
    public static CommandReply newPolicy(Session session,
                                         String			name,
                                         String			raid_type,
                                         String			number_stripe_members,
                                         String			stripe_element_size,
                                         String			number_raid0_members,
                                         String			raid0_element_size,
                                         String			number_raid5_members,
                                         String			raid5_element_size,
                                         String			number_raid6_members,
                                         String			raid6_element_size,
                                         String			forceRedundant,
                                         String         raidVersion )
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("create");
        command.addAttr("name", name);
        // The RAID type goes under raidType when the backend version validates against
        // ISAM_1_VERSION or raidVersion validates against RAID6_VERSION. Otherwise it goes under
        // DiskGroupType.
        if (Version.validateVersion(session.getBackendVersion(),Version.ISAM_1_VERSION) == true ||
                Version.validateVersion(raidVersion, Version.RAID6_VERSION) == true)
        {
            command.addAttr("raidType", raid_type);
        }
        else
        {
            command.addAttr("DiskGroupType", raid_type);
        }
        // Optional values are left out when null. StripeElementSize and the two RAID-5 values are
        // also left out when empty, while the others are sent even as empty strings.
        if (number_stripe_members != null) command.addAttr("NumberOfStripeMembers", number_stripe_members);
        // element size for stripe on mirror
        if (stripe_element_size != null && stripe_element_size.equals("") == false)
        {
            command.addAttr("StripeElementSize", stripe_element_size);
        }
        // raid 0 param
        if (number_raid0_members != null) command.addAttr("NumberOfRaid0Members", number_raid0_members);
        // raid 0 sizes
        if (raid0_element_size != null)
        {
            command.addAttr("raid0ElementSize", raid0_element_size);
        }
        // raid6 param
        if (number_raid6_members != null)
        {
            command.addAttr("NumberOfRaid6Members", number_raid6_members);
        }
        if (raid6_element_size != null)
        {
            command.addAttr("raid6ElementSize", raid6_element_size);
        }
        // raid 5 param
        if (number_raid5_members != null && number_raid5_members.equals("") == false)
        {
            command.addAttr("NumberOfRaid5Members", number_raid5_members);
        }
        if (raid5_element_size != null && raid5_element_size.equals("") == false)
        {
            command.addAttr("raid5ElementSize", raid5_element_size);
        }
        if (forceRedundant != null)
        {
            command.addAttr("forceRedundant", forceRedundant);
        }
        return MOFactory.sendCmdRequest(session, command);
    }

    public static CommandReply renamePolicy(Session session, String name, String new_name)
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("rename");
        command.addAttr("name", name);
        command.addAttr("newname", new_name);
        return MOFactory.sendCmdRequest(session, command);
    }

    /**
     * Modify a storage policy.
     * @param name The name to assign the policy.
     * @param number_stripe_members The number of RAID-5 stripe members.
     *        applies only to a raidtype of RAID5. Null IS valid here.
     * @param stripe_element_size the element size when creating a RAID-5 policy.
     *        applies only to a raidtype of RAID5. Null IS valid here.
     * @param number_raid0_members the number of RAID-0 elements in the stripe.
     * @param raid0_element_size the element size in bytes.
     * @param number_raid5_members the number of RAID-5 elements in the stripe.
     * @param raid5_element_size the element size in bytes
     * @return the reply returned from the CLI command.
     */
    public static CommandReply modifyPolicy(Session session,
                                            String		name,
                                            String		number_stripe_members,
                                            String		stripe_element_size,
                                            String		number_raid0_members,
                                            String		raid0_element_size,
                                            String		number_raid5_members,
                                            String		raid5_element_size,
                                            String		number_raid6_members,
                                            String		raid6_element_size,
                                            String     forceRedundant)
    {
        // Unlike newPolicy, each optional value is sent whenever it is non-null, empty strings
        // included, and no RAID type attribute is sent.
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("modify");
        command.addAttr("name", name);
        if (number_stripe_members != null) command.addAttr("NumberOfStripeMembers", number_stripe_members);
        if (stripe_element_size != null)
        {
            command.addAttr("StripeElementSize", stripe_element_size);
        }
        if (number_raid0_members != null) command.addAttr("NumberOfRaid0Members", number_raid0_members);
        if (raid0_element_size != null)
        {
            command.addAttr("raid0ElementSize", raid0_element_size);
        }
        if (number_raid5_members != null) command.addAttr("NumberOfRaid5Members", number_raid5_members);
        if (raid5_element_size != null)
        {
            command.addAttr("raid5ElementSize", raid5_element_size);
        }
        if (number_raid6_members != null)
        {
            command.addAttr("NumberOfRaid6Members", number_raid6_members);
        }
        if (raid6_element_size != null)
        {
            command.addAttr("raid6ElementSize", raid6_element_size);
        }
        if (forceRedundant != null)
        {
            command.addAttr("forceRedundant", forceRedundant);
        }
        return MOFactory.sendCmdRequest(session, command);
    }

    public static CommandReply setDefaultPolicy(Session session, String name)
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("modify");
        command.addAttr("name", name);
        // The default is chosen through a modify request carrying defaultPolicy=yes for the named
        // policy.
        command.addAttr("defaultPolicy", "yes");
        return MOFactory.sendCmdRequest(session, command);
    }

    /**
     * For purposes of changing the volume policy of the Snapshot Pool,
     * use this command. If a command line arg (-name) is used to specify
     * the name of a volume policy other than SnapshotPool, then the -policy
     * argument will cause the Mirror, Basic, Stripe, or RAID5 policy of the
     * SnapshotPool policy to be modified.
     * <p>
     * For instance, to change the snapshot pool policy to be RAID5,
     * @code
     * policy -modify -name SnapshotPool -policy RAID5
     * @code
     * will achieve the desired result.
     */
    public static CommandReply modifySnapshotPoolPolicy(Session session, String policy)
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("modify");
        command.addAttr("policy", policy);
        command.addAttr("name", "SnapshotPool");
        return MOFactory.sendCmdRequest(session, command);
    }

    /**
     * Get the names of all volume policies.
     * Assumes that the only thing returned by the CLI command is
     * the list of configuration objects. Any volume policy called
     * SnapshotPool is excluded.
     */
    public static ArrayList getVolumePolicyNames(Session session)
    {
        // Adds at most one entry per child node: the first name value that is not SnapshotPool,
        // ignoring case. Nodes without such a name add nothing. Returns an empty list when there
        // is no reply.
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("display");
        CommandReply reply = MOFactory.sendCmdRequest(session, command, false);

        // storage
        ArrayList policies = new ArrayList();
        if (reply == null)
        {
            Bug.warn("PolicyFactory(getVolumePolicyNames):: CommandReply is null");
            return policies;
        }
        int i = 0, total = 0;
        int children = reply.getNumChildren();
        String attrname = null;
        ObjectState child = null;
        for (i = 0; i < children; i++)
        {
            attrname = reply.getAttrName(i);
            child = reply.getChild(i);
            if (child == null)
            {
                Bug.warn("PolicyFactory(getVolumePolicynames):: No child found");
                continue;
            }
            total = child.numAttrs();
            for (int j = 0; j < total; j++)
            {
                attrname = child.getAttrName(j);
                // get the attribute name and value
                if (attrname == null)
                {
                    Bug.warn("PolicyFactory(getVolumePolicynames):: No Key provided at index");
                    continue;
                }
                else
                {
                    String key = MOFactory.getKey(attrname);
                    if (key.equalsIgnoreCase("name"))
                    {
                        if ("SnapshotPool".equalsIgnoreCase(child.getAttrValue(j)) == false)
                        {
                            policies.add(child.getAttrValue(j));
                            break;
                        }
                    }
                }
            }
        }
        return policies;
    }

    /**
     * Get one volume policy by name.
     * @return the policy, or null if there was no reply.
     */
    public static Policy getVolumePolicy(Session session, String name)
    {
        CommandRequest command = new CommandRequest();
        command.setObjectName("policy");
        command.setActionName("display");
        command.addAttr("name", name);
        CommandReply reply = MOFactory.sendCmdRequest(session, command, false);
        if (reply == null)
        {
            Bug.warn("PolicyFactory(getVolumePolicy):: CommandReply is null");
            return null;
        }
        // Only the first child of the reply becomes a policy. The result is null when that node is
        // missing or has no name.
        ObjectState child = reply.getChild(0);
        Policy policy = processOnePolicy(session.getDnsName(), child);
        return policy;
    }

    /**
     * Build a Policy from one node of the policy display reply.
     * @return the policy, or null if the node is missing or has no name.
     */
    static Policy processOnePolicy(String dns_name, ObjectState policycc)
    {
        if (policycc == null)
        {
            Bug.warn("PolicyFactory(processOnePolicy):: No child found");
            return null;
        }

        Policy policy = null;
        int attribs = policycc.numAttrs();
        String name = null;
        String policyType = null;
        String numberOfStripeMembers = null;
        String stripeElementSize = null;
        String disk_qty = null;
        String diskType = null;
        String forceRedundant = null;
        String numberOfRaid0Members = null;
        String raid0ElementSize = null;
        String numberOfRaid5Members = null;
        String raid5ElementSize = null;
        String numberOfRaid6Members = null;
        String raid6ElementSize = null;

        // Several keys feed one field. DiskGroupType, RAIDType and DiskGroupCreatePolicy all set
        // diskType. NumberOfStripeMembers and NumberOfColumns both set numberOfStripeMembers.
        // StripeElementSize and Min-MaxStripeSize both set stripeElementSize. When a node carries
        // more than one of these aliases, the one last in attribute order wins.
        for (int i = 0; i < attribs; i++)
        {
            String attrname = policycc.getAttrName(i);
            if (attrname == null)
            {
                Bug.warn("PolicyFactory(processOnePolicy):: No Key provided at index");
                continue;
            }
            else
            {
                String key = MOFactory.getKey(attrname);
                // the policy can be a volume or logicalUnit type.
                if (key.equalsIgnoreCase("name"))
                {
                    name = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("DiskGroupType"))
                {
                    diskType = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("RAIDType"))
                {
                    diskType = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("Options"))
                {
                    policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("NumberOfStripeMembers"))
                {
                    numberOfStripeMembers = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("NumberOfColumns"))
                {
                    numberOfStripeMembers = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("BlockSize"))
                {
                    policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("StripeElementSize"))
                {
                    stripeElementSize = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("Min-MaxStripeSize"))
                {
                    stripeElementSize = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("NumberOfDisks"))
                {
                    disk_qty = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("PolicyType"))
                {
                    // This value ends up in setPolicyType. The default flag is set only in
                    // getVolumePolicies.
                    policyType = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("forceRedundant"))
                {
                    forceRedundant = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("numberOfRaid5Members"))
                {
                    numberOfRaid5Members = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("raid5ElementSize"))
                {
                    raid5ElementSize = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("numberOfRaid0Elements"))
                {
                    // The RAID-0 and RAID-6 counts are read from numberOf...Elements keys, while
                    // create and modify requests send NumberOf...Members.
                    numberOfRaid0Members = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("raid0ElementSize"))
                {
                    raid0ElementSize = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("numberOfRaid6Elements"))
                {
                    numberOfRaid6Members = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("raid6ElementSize"))
                {
                    raid6ElementSize = policycc.getAttrValue(i);
                }
                else if (key.equalsIgnoreCase("DiskGroupCreatePolicy"))
                {
                    diskType = policycc.getAttrValue(i);
                }
            }
        }
        if (name != null)
        {
            // The name is passed both as the policy name and as the second constructor argument.
            policy = new Policy(name, name, dns_name);
            Realm realm = RealmFactory.getRealm(dns_name);
            // On a realm where isCysalioSAS is true, a node without PolicyType gets the type
            // DiskGroupCreation. Elsewhere the type stays null.
            if (realm.isCysalioSAS() && null == policyType)
            {
                policyType = "DiskGroupCreation";
            }
            policy.setPolicyType(policyType);
            policy.setVDiskPolicy(diskType);
            policy.setDiskQty(disk_qty);
            policy.setForceRedundant(forceRedundant);
            policy.setNumberStripeMember(numberOfStripeMembers);
            policy.setStripeElementSize(stripeElementSize);
            // RAID-0 params
            policy.setRaid0ElementSize(raid0ElementSize);
            policy.setNumberRaid0Member(numberOfRaid0Members);
            // RAID-5 params
            policy.setRaid5ElementSize(raid5ElementSize);
            policy.setNumberRaid5Member(numberOfRaid5Members);
            // RAID-6 params
            policy.setRaid6ElementSize(raid6ElementSize);
            policy.setNumberRaid6Member(numberOfRaid6Members);
            return policy;
        }
        else
            {
            return null;
            }
    }

    /**
     * Get the default volume policy from the list of all volume policies
     * defined for a particular Realm.
     *
     * @param realm the realm to search for a default policy.
     * @return the default volume policy, or null if not found.
     */
    public static Policy getDefaultPolicy(Realm realm)
    {
        // The first policy whose isDefault is true wins. Returns null when the list is empty or
        // none is flagged.
        ArrayList pols = realm.getVolumePolicies();
        Policy default_policy = null;
        Policy policy = null;
        for (int i = 0; i < pols.size(); i++)
        {
            policy = (Policy)pols.get(i);
            if (policy.isDefault())
            {
                default_policy = (Policy)pols.get(i);
                break;
            }
        }
        return default_policy;
    }
}
