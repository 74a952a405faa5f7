/*
 * Represents a realm-level initiator on top of Initiator: it reports realmInitiatorType, always
 * reports no alert and has no children. Authentication changes go through
 * InitiatorFactory.modifyAuthentication with this object's session and id.
 */
package cysalio.be.objects.initiator;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedType;

import java.util.ArrayList;

public class RealmInitiator extends Initiator
{

    public RealmInitiator(String id, String name, String parent_id)
    {

        super(id, name, parent_id);
    }

    public void copy(RealmInitiator initiator)
    {
        super.copy(initiator);
    }

    public boolean hasAlert()
    {
        return false;
    }

    public int getType()
    {
        return ManagedType.realmInitiatorType;
    }

    public String toString()
    {
        return this.name;
    }

    public String paramString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("[RealmInitiator:name=");
        buff.append(getName());
        buff.append(";id=");
        buff.append(getId());
        buff.append("]");
        return buff.toString();
    }

    public ArrayList getChildren(int type)
    {
        // Returns null rather than an empty list for every type, so callers must check before
        // iterating.
        return null;
    }

    public CommandReply modifyAuthentication(boolean chap, String chapkey)
    {
        // Sends the initiator-level modify request keyed by this object's id, not the realm-level
        // set request of RealmInitiatorFactory.
        return InitiatorFactory.modifyAuthentication(getSession(), getId(), chap, chapkey);
    }

}
