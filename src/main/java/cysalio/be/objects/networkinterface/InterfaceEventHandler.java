/*
 * Applies create, delete and modify events from a managed system's session to the shared object
 * cache and broadcasts each change. Each handler resolves the interface, updates object_cache,
 * then sends interface updates through ievent; creates and deletes send both a general update and
 * one scoped to the interface's module, while modifies send only the module-scoped one.
 */
package cysalio.be.objects.networkinterface;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

public class
InterfaceEventHandler extends AbstractEventHandler
{
	/**
	 * Built eagerly and reachable only through getInstance, since the constructor is private.
	 */
	private static final InterfaceEventHandler handler = new InterfaceEventHandler ();
	
	private
	InterfaceEventHandler () {
	}
	
	public static InterfaceEventHandler getInstance () {
		return (handler);
	}
	
    @Override
    public void
    handleCreateEvent (Session ms, ObjectState os)
    {
        Interface it =
            InterfaceFactory.processOneInterface (ms.getDnsName(), os);
        if(Bug.DEBUGEVENT) Bug.event("HandleInterfaceCreateEvent:" + it);
        if (it == null) {
            Bug.warn("handleInterfaceCreateEvent: Interface is null"); 
            return;
        }
	// Caching comes before notifying; the module passed with the second update is whatever
	// processOneInterface found in the cache.
	object_cache.add (it);
	ievent.sendUpdate(it, UpdateEvent.create_t, UpdateEvent.interfaceEvent);
	ievent.sendUpdate(it, UpdateEvent.create_t, UpdateEvent.interfaceEvent, it.getModule());
    }
    
    @Override
    public void
    handleDeleteEvent (Session ms, ObjectState os)
    {
        Interface it = null;
        String dns = ms.getDnsName();
        String name = os.getAttrValue("Interface");
        if(Bug.DEBUGEVENT) Bug.event("HandleInterfaceDeleteEvent:" + name);
        // Deletes look the interface up by the event's Interface attribute together with the
        // session's DNS name; if nothing matches, the event is dropped with only a debug warning.
        it = (Interface)object_cache.get(dns,name,ManagedType.interfaceType);
        if (it == null) {
            if (Bug.DEBUGWARN) Bug.warn("HandleInterfaceDeleteEvent: interface from cache is null"); 
            return;
        }
        	
        if (it != null)
        {
	    object_cache.remove (it);
            ievent.sendUpdate(it, UpdateEvent.delete_t, UpdateEvent.interfaceEvent);
            it.getRealm();
            ievent.sendUpdate(it, UpdateEvent.delete_t, UpdateEvent.interfaceEvent, it.getModule());
        }
    }
    
    @Override
    public void
    handleModifyEvent (Session ms, ObjectState os)
    {
        String dns = ms.getDnsName();
        Interface itNew = InterfaceFactory.processOneInterface (dns, os);
        if(Bug.DEBUGEVENT) 
            Bug.event("HandleInterfaceModifyEvent: " + itNew);
        if ( itNew == null) {
            Bug.warn("handleInterfaceModifyEvent:: newnetinterface is null");
            return; 
        }
        String id = itNew.getId ();

        // -- Get the interface from the cache, and apply these modification to it.        
        Interface it = (Interface)object_cache.get (dns, id, ManagedType.interfaceType);
        if (it == null) {
	    Bug.warn("handleInterfaceModifyEvent:: netinterface is not in cache"); 
	    return; 
	}
	// Copying into the cached instance instead of replacing it keeps every existing reference
	// current; itNew is then discarded.
	it.copy (itNew);
        ievent.sendUpdate(it, UpdateEvent.modify_t,UpdateEvent.interfaceEvent, it.getModule());
    }    
}
