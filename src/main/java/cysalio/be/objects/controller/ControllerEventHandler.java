/*
 * A single shared handler applies controller create, delete and modify events from a session to
 * the ObjectCache and then announces each change. Every successful event sends two updates: one
 * general and one addressed to the controller's realm. Create and modify parse the event through
 * ControllerFactory.processOneController, while delete only looks up the existing entry by its
 * Controller attribute.
 */
package cysalio.be.objects.controller;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class ControllerEventHandler extends AbstractEventHandler {
	/**
	 * Created eagerly; the constructor is private, so getInstance is the only access.
	 */
	private static final ControllerEventHandler handler=new ControllerEventHandler();
	private ControllerEventHandler() {
		super();
	}

	public static ControllerEventHandler getInstance() {
		return handler;
	}
	
	public void handleCreateEvent(Session session,ObjectState os) {
		Realm r=null;
		Controller controller = ControllerFactory.processOneController(session.getDnsName(),os);
		if (Bug.DEBUGEVENT)Bug.event("HandleControllerCreateEvent:"+controller);
		if(controller == null) {
			Bug.warn("(handleControllerCreateEvent):: Controller is null");
			return;
		}
		// Cached before the updates go out, so listeners that look the controller up can find it.
		object_cache.add(controller);
		ievent.sendUpdate(controller, UpdateEvent.create_t, UpdateEvent.controllerEvent);
		r=controller.getRealm();
		ievent.sendUpdate(controller, UpdateEvent.create_t, UpdateEvent.controllerEvent,r);
	}
	
	public void handleDeleteEvent(Session session, ObjectState os) {
		String attr = null;
		ArrayList al = null;
		Realm r;
		String dnsName = session.getDnsName();
		al = new ArrayList();
		attr = os.getAttrValue("Controller");
		// The Controller attribute serves as the oid in the lookup for this host.
		Controller c = (Controller)object_cache.get(dnsName, 
							attr,
							ManagedType.controllerType);
		if (Bug.DEBUGEVENT)Bug.event("HandleControllerDeleteEvent: "+c);
		if(c == null) {
			Bug.warn("handleControllerDelete: Controller is null");
			return;
			}
		// Removed from the cache first, but the removed object is still passed in both updates.
		object_cache.remove(c);
		ievent.sendUpdate(c, UpdateEvent.delete_t, UpdateEvent.controllerEvent);
		r=c.getRealm();
		ievent.sendUpdate(c, UpdateEvent.delete_t, UpdateEvent.controllerEvent,r);
	}
	
	public void handleModifyEvent(Session session, ObjectState os) {
		String dnsName = session.getDnsName();
		Object oAttr = null;
		ArrayList attrList = new ArrayList();

		// A fresh object built from the event; it is never cached itself and only serves as the
		// source for copy.
		Controller c = ControllerFactory.processOneController(dnsName,os);
		Bug.event("HandleControllerModifyEvent: "+c);                                                                         
		if(c == null) {
			Bug.warn("handleControllerModifyEvent: Controller is null");
			return;
		}
		/*  Lookup the controller in the cache and update it  */
		Controller cache_c = (Controller)object_cache.get(c.getKey());
		if(cache_c == null) {
			Bug.warn("handleControllerModifyEvent: Controller is null");
			return;
		}
		// Updating the cached instance in place keeps existing references to it current.
		cache_c.copy(c);
		ievent.sendUpdate(cache_c, UpdateEvent.modify_t, UpdateEvent.controllerEvent);
		ievent.sendUpdate(cache_c, UpdateEvent.modify_t, UpdateEvent.controllerEvent, cache_c.getRealm());
	}
}
