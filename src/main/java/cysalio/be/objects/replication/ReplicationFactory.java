/*
 * Static helpers that read replications from the shared ObjectCache, build Replication objects
 * from ObjectState payloads and send "replication" command requests. Lookups filter the cache by
 * DNS name and replicationType. processOneReplication is the one place that maps attribute names
 * to Replication fields, and the event handler uses it for create and modify events. Each command
 * method builds a CommandRequest with a fixed action name and the replication name, sends it
 * through MOFactory.sendCmdRequest on the given session, and returns the reply unchanged.
 */
package cysalio.be.objects.replication;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.util.Bug;

import java.util.ArrayList;

public class ReplicationFactory
{
	public static ArrayList getReplications(Session s)
	{
		// Both overloads query the same cache; this one only takes the DNS name from the session.
		return ObjectCache.getInstance().getChildren(s.getDnsName(), ManagedType.replicationType);
	}

	public static ArrayList getReplications(String dnsname)
	{
		return ObjectCache.getInstance().getChildren(dnsname, ManagedType.replicationType);
	}

	public static Replication getReplication(Session s, String id)
	{
		return (Replication)ObjectCache.getInstance().get(s.getDnsName(), id, ManagedType.replicationType);
	}

	public static Replication getReplication(String dnsname, String id)
	{
		return (Replication)ObjectCache.getInstance().get(dnsname, id, ManagedType.replicationType);
	}

	/**
	 * Facility to find a replication by the name.
	 */
	public static Replication getReplicationByName(String dnsname, String replicationName)
    {
	    // Compares names with case-sensitive equals and returns the first match. It returns null
	    // when nothing matches or the list is empty.
	    ArrayList replications = getReplications(dnsname);
	    Replication replication = null;

	    for (int i = 0; i < replications.size(); i++)
            {
		    replication = (Replication)replications.get(i);
		    if (replication.getName().equals(replicationName))
                return replication;
        }
	    
	    return null;
    }

	public static Replication processOneReplication(String dnsname, ObjectState iobject)
	{
		if (iobject == null)
		{
			Bug.warn("ReplicationFactory(processOneReplicatin):: No child found");
			return null;
		}
		// Values are gathered into locals first because the Replication constructor needs the id
		// and name, which may arrive at any index.
		int size = iobject.numAttrs();

		String name = null;
		String id = null;
		String status = null;
		String rType = null;
		String sourceVol = null;
		String targetVol = null;
		String logVol = null;
		String rTarget = null;
		String rTargetIP = null;
		String rLUN = null;
		String alerts = null;
		String home_module = null;
		String remaining = null;
		String paused = null;
		String started_state = null;

		for (int i = 0; i < size; i++)
		{
			String temp = iobject.getAttrName(i);
			if (temp == null) 
			{
				Bug.warn("ReplicationFactory(processOneReplication):: No Key provided at index");
				continue;
			}
			// Keys pass through MOFactory.getKey before case-insensitive matching. An unknown key
			// is skipped, and a repeated key keeps its last value.
			String ke = MOFactory.getKey(temp);
			// The first matching branch wins, so a RemoteTarget attribute is stored in targetVol.
			if (ke.equalsIgnoreCase("ReplicationName"))
				name = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("ReplicationID"))
				id = iobject.getAttrValue(i);
            else if (ke.equalsIgnoreCase("Type"))
                rType = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("PausedState"))
				paused = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("StartedState"))
				started_state = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("State"))
				status = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("AssignedController"))
				home_module = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("SourceVolume"))
				sourceVol = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("RemoteTarget"))
				targetVol = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("ReplicationLogVolumeName"))
				logVol = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("RemoteTarget"))
				rTarget = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("Alerts"))
                alerts = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("RemoteTargetIP"))
				rTargetIP = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("RemoteLUN"))
				rLUN = iobject.getAttrValue(i);
			else if (ke.equalsIgnoreCase("RemainingDataToCopy"))
				remaining = iobject.getAttrValue(i);
		}
		
		// The log size is read from child objects of type OT_ReplicationLog rather than from the
		// replication's own attributes. If several such children carry TotalSize, the last one
		// read wins.
		String logsize = null;
		int cnum = iobject.getNumChildren();
		for (int i = 0; i < cnum; i++)
		{
			ObjectState child = iobject.getChild(i);
			// 56 is the volume size child
			if (child.getType() == ObjectType.OT_ReplicationLog)
			{
				// we have the right object, but we need to parse out the attributes one.
				try
				{
					// Any failure while reading a child is swallowed, leaving logsize as whatever
					// was found before it, or null.
					int size1 = child.numAttrs();
					for (int j = 0; j < size1; j++)
					{
						String key = MOFactory.getKey(child.getAttrName(j));
						if (key != null)
						{
							if (key.equalsIgnoreCase("TotalSize"))
							{ // should be able to make this an ISize
								String value = child.getAttrValue(j);
								logsize = value;
							}
						}
					}
				}
				catch (Exception e) 
				{
					/* no bug warning, no stack trace, we can live with out it. */
				}
			}
		}
		// Without a ReplicationName the payload yields null, which callers treat as not a
		// replication. The id may still be null here.
		if (name != null)
		{
			Replication replication = new Replication(id, name,dnsname);
			replication.setStatus(status);
			replication.setReplicationType(rType);
			replication.setSourceVolume(sourceVol);
			replication.setTargetVolume(targetVol);
			replication.setLogVolume(logVol);
			replication.setRemoteTarget(rTarget);
			replication.setRemoteTargetIP(rTargetIP);
			replication.setRemoteLUN(rLUN);
			replication.setAssignedModule(home_module);
			// setRemaining and setLogVolumeSize parse strings into ISize, and both are declared to
			// throw NumberFormatException, which this method does not catch.
			replication.setRemaining(remaining);
			replication.setPaused(paused);
			replication.setStartedState(started_state);
			// Passing the raw Alerts text lets Replication derive both the count and the flag,
			// falling back to -1 and false when the text is missing or not numeric.
			replication.setHasAlerts(alerts);
			replication.setLogVolumeSize(logsize);
			return replication;
		}
		else
		{
			return null;
		}
	}

	/**
	 * rLun is sent as the policy attribute and modName as Placement. All seven values are added
	 * without any null check here.
	 */
	public static CommandReply newReplication(Session s, String rName, String sRep,
			String rTarget, String rTargetIP, String rLun,String modName,String logsize)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("create");
		cmdreq.addAttr("name", rName);
		cmdreq.addAttr("source", sRep);
		cmdreq.addAttr("remoteTarget", rTarget);
		cmdreq.addAttr("remoteTargetIP", rTargetIP);
		cmdreq.addAttr("policy", rLun);
		cmdreq.addAttr("Placement",modName);
		cmdreq.addAttr("logVolumeSize", logsize);
		return MOFactory.sendCmdRequest(s, cmdreq);
	}

	public static CommandReply deleteReplication(Session s, String name)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("delete");
		cmdreq.addAttr("name", name);
		return MOFactory.sendCmdRequest(s, cmdreq);
	}

	public static CommandReply renameReplication(Session s, String oldName, String newName)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("rename");
		cmdreq.addAttr("name", oldName);
		cmdreq.addAttr("newname", newName);
		return MOFactory.sendCmdRequest(s, cmdreq);
	}

	public static CommandReply pauseReplication(Session s, String rName)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("pauseTransfer");
		cmdreq.addAttr("name", rName);
		return MOFactory.sendCmdRequest(s, cmdreq);
	}

	public static CommandReply resumeReplication(Session s, String rName)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("resumeTransfer");
		cmdreq.addAttr("name", rName);
		return MOFactory.sendCmdRequest(s, cmdreq);
	}
	/**
	 * Stop and start map to the stopLogging and startLogging actions, while pause and resume use
	 * pauseTransfer and resumeTransfer.
	 */
	public static CommandReply stopReplication(Session s, String name)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("stopLogging");
		cmdreq.addAttr("name", name);
		return MOFactory.sendCmdRequest(s, cmdreq);
	}
	
	public static CommandReply startReplication(Session s, String rName,boolean selected)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("startLogging");
		cmdreq.addAttr("name", rName);
		cmdreq.addAttr("initialFullSync", (selected) ? "yes" : "no");
		return MOFactory.sendCmdRequest(s, cmdreq);
	}
	/**
	 * Uses the generic modify action and carries only the name and the new remoteTargetIP.
	 */
	public static CommandReply setRemoteTargetIP(Session s,String rName,String targetIP)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("replication");
		cmdreq.setActionName("modify");
		cmdreq.addAttr("name", rName);
		cmdreq.addAttr("remoteTargetIP", targetIP);
		return MOFactory.sendCmdRequest(s, cmdreq);
	}
}
