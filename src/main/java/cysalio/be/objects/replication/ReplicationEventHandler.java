/*
 * Singleton that turns replication create, modify and delete events into object cache changes and
 * update notifications. Each handler builds or finds the Replication, then checks the realm's
 * protocol version against REPLICATION_1_VERSION, returning silently if the check fails. Otherwise
 * it changes the cache and sends two updates through the inherited ievent: one without and one
 * with the realm.
 */
package cysalio.be.objects.replication;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;

public class ReplicationEventHandler extends AbstractEventHandler
{

	private static final ReplicationEventHandler handler = new ReplicationEventHandler();

	private ReplicationEventHandler()
	{
	}

	public static ReplicationEventHandler getInstance()
	{
		return handler;
	}

	public void handleCreateEvent(Session session, ObjectState iobject)
	{
		String dnsname = session.getDnsName();
		try
		{
			// Parses the payload into a fresh Replication; a payload without ReplicationName
			// yields null, and the event is then ignored.
			Replication replication = ReplicationFactory.processOneReplication(dnsname, iobject);
    		if (Bug.DEBUGEVENT)
    			Bug.event("handleReplicationCreateEvent: replication="
    					+ replication);
    
			if (replication == null) return;
    		Realm realm = replication.getRealm();
    
    		String realmVersion = realm.getProtocolVersion();
    		// The version check comes after parsing but before the cache is touched, so a realm
    		// that fails it never gets the replication cached.
    		if (!Version.validateVersion(realmVersion, Version.REPLICATION_1_VERSION)) return;
    
			object_cache.add(replication);
			ievent.sendUpdate(replication, UpdateEvent.create_t, UpdateEvent.replicationEvent);
			ievent.sendUpdate(replication, UpdateEvent.create_t, UpdateEvent.replicationEvent, realm);
		}
		catch (Exception e) 
		{
			// Any exception is logged with its stack trace, including one from parsing size
			// strings, and the event is dropped.
			Bug.stackTrace(e);
		}
	}

	public void handleModifyEvent(Session session, ObjectState iobject)
	{
		Replication replication = ReplicationFactory.processOneReplication(session.getDnsName(), iobject);
		if (Bug.DEBUGEVENT) Bug.event("HandleReplicationModifyEvent: " + replication);
		if (replication != null) {
			// Finds the existing object by the parsed replication's key and copies into it, so
			// other holders of the cached instance see the new values. A replication that is not
			// yet cached is not added here.
			Replication cachedRep = (Replication) object_cache.get(replication.getKey());
			if (cachedRep == null) {
				if (Bug.DEBUGWARN) Bug.warn("ReplicationEventHandler(Modify):: replication not in cache: " + replication);
				return;
			}
			Realm realm = cachedRep.getRealm();

			String realmVersion = realm.getProtocolVersion(); 
			if (!Version.validateVersion(realmVersion, Version.REPLICATION_1_VERSION)) return;
			cachedRep.copy(replication);
			ievent.sendUpdate(cachedRep, UpdateEvent.modify_t, UpdateEvent.replicationEvent);
			ievent.sendUpdate(cachedRep, UpdateEvent.modify_t, UpdateEvent.replicationEvent, realm);
		}
		else {
			if (Bug.DEBUGWARN) Bug.warn("ReplicationEventHandler(Modify):: ObjectState does not contain replication.");
		}
	}

	public void handleDeleteEvent(Session session, ObjectState iobject)
	{
		String dnsname = session.getDnsName();

		// Delete events are resolved by the Replication attribute's name, through a linear scan of
		// the cached replications for this DNS name.
		String replicationName = iobject.getAttrValue("Replication");
		if (Bug.DEBUGEVENT)
			Bug.event("HandleReplicationDeleteEvent " + replicationName);

		Replication replication = ReplicationFactory.getReplicationByName(dnsname, replicationName);

		if (replication == null)
		{
			if (Bug.DEBUGWARN) Bug.event("(deleteReplication) Couldn't find replication in cache: " + replicationName);
			return;
		}

		Realm realm = replication.getRealm();

		String realmVersion = realm.getProtocolVersion();
		if (!Version.validateVersion(realmVersion, Version.REPLICATION_1_VERSION)) return;

		// Removal happens before notification, so listeners receive an object that is already gone
		// from the cache.
		object_cache.remove(replication);
		ievent.sendUpdate(replication, UpdateEvent.delete_t, UpdateEvent.replicationEvent);
		ievent.sendUpdate(replication, UpdateEvent.delete_t, UpdateEvent.replicationEvent, realm);
	}
}
