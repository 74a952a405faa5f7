/*
 * Builds RealmInitiator objects from backend ObjectState nodes and reads them back from the shared
 * ObjectCache under realmInitiatorType. processOneRealmInitiator reads the InitiatorName,
 * Authentication and InitiatorAlias attributes, and modifyAuthentication sends a realm-level set
 * request.
 */
package cysalio.be.objects.initiator;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.util.Bug;

import java.util.ArrayList;

public class RealmInitiatorFactory
{

    public static RealmInitiator getRealmInitiator(String parent_id, String name)
    {
        // The cache is queried with realmInitiatorType and the result is cast, so entries cached
        // under that type must be RealmInitiator objects.
        return (RealmInitiator) ObjectCache.getInstance().get(parent_id, name, ManagedType.realmInitiatorType);
    }

    public static ArrayList getAllRealmInitiators(String parent_id)
    {
        return ObjectCache.getInstance().getChildren(parent_id, ManagedType.realmInitiatorType);
    }

    /**
     * Returns null for a null node, or when InitiatorName or InitiatorAlias is missing or empty,
     * since alias starts as "". Example: InitiatorName=a with InitiatorAlias=b gives
     * RealmInitiator(a, b, parent_id) carrying the parsed authentication, while InitiatorName=a
     * alone gives null. A repeated key keeps its last value.
     */
    public static RealmInitiator processOneRealmInitiator(String parent_id, ObjectState initiatorState)
    {
        if (initiatorState == null)
        {
            Bug.warn("InitiatorFactory(processOneRealmInitiator);: No child found");
            return null;
        }
        int n = initiatorState.numAttrs();
        String id = null;
        String origkey = null;
        String key = null;
        String alias = "";
        String authentication = null;
        String initiatorName = null;

        RealmInitiator newInitiator = null;

        for (int j = 0; j < n; j++)
        {
            origkey = initiatorState.getAttrName(j);
            key = MOFactory.getKey(origkey);
            if (key.equalsIgnoreCase("InitiatorName"))
            {
                // Referred to as initiator name
                id = initiatorState.getAttrValue(j);
                initiatorName = id;
            }
            else if (key.equalsIgnoreCase("Authentication"))
            {
                authentication = initiatorState.getAttrValue(j);
            }
            else if (key.equalsIgnoreCase("InitiatorAlias"))
            {
                alias = initiatorState.getAttrValue(j);
            }
            int num_children = initiatorState.getNumChildren();
        }
        if (id == null || alias == null || id.equals("") || alias.equals(""))
        {
            return null;
        }
        if ((alias == null) || (alias == ""))
            alias = id;

        newInitiator = new RealmInitiator(id, alias, parent_id);
        // Setting the fields
        newInitiator.setAlias(alias);
        newInitiator.setAuthentication(authentication);
        return newInitiator;
    }

    /**
     * Sends a set request on the realm object rather than on one initiator, so no initiator name
     * is included. CHAP adds the key attribute, while NONE sends only initiatorAuthentication.
     */
    public static CommandReply modifyAuthentication(Session session, String id, boolean chap, String chapkey)
    {
        CommandReply reply = null;

        CommandRequest request = new CommandRequest();
        String action = "set";
        String object = "realm";

        request.setObjectName(object);
        request.setActionName(action);

        if (chap)
        {
            request.addAttr("initiatorAuthentication", "CHAP");
            request.addAttr("key", chapkey);
        }
        else
        {
            request.addAttr("initiatorAuthentication", "NONE");
        }

        reply = MOFactory.sendCmdRequest(session, request);
        return reply;
    }
}
