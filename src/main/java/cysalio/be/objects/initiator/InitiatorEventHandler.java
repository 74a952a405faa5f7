package cysalio.be.objects.initiator;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.volume.Snapshot;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This handles create, modify and delete events for initiators.
 */
public class InitiatorEventHandler extends AbstractEventHandler {
    /**
     * Singleton. initiatorTable is static and shared by every caller, keyed by
     * ManagedKey.toString().
     */
    private static final InitiatorEventHandler handler = new InitiatorEventHandler();
    private static Hashtable initiatorTable = new Hashtable(89);
    private InitiatorEventHandler() {
    }

    public static InitiatorEventHandler getInstance() {
        return (handler);
    }

    //
    // implementation of abstract methods
    //-------------------------------------------------------------------------

    /**
     * This adds a new Initiator into the cluster.
     */
    public void handleCreateEvent(Session session, ObjectState top) {
        String clusterName = session.getDnsName();
        Initiator orig_initiator = null;

       // Only the first child of the event state is read.
       ObjectState child = top.getChild(0);
       Initiator new_initiator = InitiatorFactory.processOneInitiator(clusterName, child);

        if (Bug.DEBUGEVENT) {
            Bug.event("HandleInitiatorCreateEvent: " + new_initiator);
        }


        if (new_initiator == null) {
            if (Bug.DEBUGWARN) {
                Bug.warn("InitiatorEventHandler(create): Initiator is NULL.");
            }
            return;
        }

        //get assigned lun from the initiator table (cache)
        ArrayList assignedVolList = new_initiator.getAssignedInitiatorList();
        // If the event carries no assignments, the ones gathered earlier by addToInitiatorTable
        // are attached. setAssignedInitiatorList keeps that list object, so the table and the
        // initiator then share it.
        if (assignedVolList == null || assignedVolList.size() == 0) {
            ArrayList list = (ArrayList) initiatorTable.get(new_initiator.getKey().toString());
            if (list != null) {
                new_initiator.setAssignedInitiatorList(list);
            }
        }

        /*
         * Populate InitiatorEvent frame with new initiator
         */
        ievent.sendUpdate(new_initiator, UpdateEvent.create_t, UpdateEvent.initiatorEvent);
        
        // The same update is sent twice: once unscoped and once scoped to the initiator's realm.
        ievent.sendUpdate(new_initiator, UpdateEvent.create_t, UpdateEvent.initiatorEvent, new_initiator.getRealm());
        
        /* Add the object to our local cache */
        object_cache.add(new_initiator);
    }
    
    public void handleModifyEvent(Session session, ObjectState top) {
        String clusterName = session.getDnsName();
        Initiator new_temp = null;
        Initiator orig_initiator = null;

        // operation should be "modified" so we assume it is a new object and merge in
        // all values to the local one.
        // orig_initiator should not be null since we don't have a full set of all volumes
        // we do a load of up all assignment on start up
       ObjectState child = top.getChild(0);
       Initiator new_initiator = InitiatorFactory.processOneInitiator(clusterName, child);

        if (Bug.DEBUGEVENT) {
            Bug.event("HandleInitiatorModifyEvent: " + new_initiator);
        }

        if (new_initiator == null) {
            return;
        }

        // The lookup uses the id and type 10, the number Initiator.getType returns.
        orig_initiator = (Initiator) object_cache.get(clusterName,
                                                        new_initiator.getId(),
                                                        ManagedType.initiatorType);

        if (orig_initiator == null) {
            Bug.warn("IEH(handleInitiatorModifyEvent): orig_initiator is null");
            return;
        }

        ArrayList added = new ArrayList();
        ArrayList deleted = new ArrayList();

        getModifiedAssignedInitiators(added, deleted, orig_initiator, new_initiator);
        /*
         * Copy the modified values to the existing initiator in the vmap
         */
        orig_initiator.copy(new_initiator);

        if (added.size() > 0) {
            /*
             * Populate AssignedInitiatorEvent frame with all added assignments
             */
            ievent.sendUpdate(added, UpdateEvent.create_t, UpdateEvent.assignedInitiatorEvent, new_initiator);
        }

        if (deleted.size() > 0) {
            /*
             * Populate AssignedInitiatorEvent frame with all deleted assignments
             */
            ievent.sendUpdate(deleted, UpdateEvent.delete_t, UpdateEvent.assignedInitiatorEvent, new_initiator);
        }

        /*
        * Populate InitiatorEvent frame with new initiator
        */
        ievent.sendUpdate(orig_initiator, UpdateEvent.modify_t, UpdateEvent.initiatorEvent);
        
        // Both sends carry the cached object after the copy, not the freshly parsed one.
        ievent.sendUpdate(orig_initiator, UpdateEvent.modify_t, UpdateEvent.initiatorEvent, orig_initiator.getRealm());
    }

    /**
     * This removes an initiator in the cluster.
     */
    public void handleDeleteEvent(Session session, ObjectState top) {
        String clusterName = session.getDnsName();
        Initiator existing_initiator = null;
        Initiator update_initiator = null;
        String initiatorName = null;
        String initiatorId = "";
        String lun = null;
        String initiatorPort = null;
        String alias = null;

        ObjectState attr_state;

        // Unlike create and modify, the delete event reads attributes from top itself rather than
        // from a child. Names are normalized by MOFactory.getKey and compared ignoring case, and a
        // repeated attribute overwrites the earlier value.
        int numAttrs = top.numAttrs();
        for (int j = 0; j < numAttrs; j++) {
            attr_state = top;
            String attr_name = MOFactory.getKey(attr_state.getAttrName(j));
            if (attr_name.equalsIgnoreCase("initiator")) {
                initiatorName = attr_state.getAttrValue(j);
            } else if (attr_name.equalsIgnoreCase("alias")) {
                alias = attr_state.getAttrValue(j);
            } else if (attr_name.equalsIgnoreCase("LUN")) {
                lun = attr_state.getAttrValue(j);
            }
        }


        if (Bug.DEBUGEVENT) {
            Bug.event("HandleInitiatorDeleteEvent: " + initiatorName);
        }


        if (initiatorName != null) {
            // The "initiator" attribute value is passed where the modify handler passes the id.
            existing_initiator = (Initiator) object_cache.get(clusterName,
                                                              initiatorName,
                                                              ManagedType.initiatorType);
        }

        // Nothing is sent when the initiator attribute is missing or the initiator is not cached.
        if (existing_initiator == null) {
            if (Bug.DEBUGWARN) {
                Bug.warn("InitiatorEventHandler(delete): Initiator name is null");
            }
            return;
        }

        /*
        * Populate InitiatorEvent frame with end-of-session
        */
        ievent.sendUpdate(existing_initiator, UpdateEvent.delete_t, UpdateEvent.initiatorEvent);
        
        ievent.sendUpdate(existing_initiator, UpdateEvent.delete_t, UpdateEvent.initiatorEvent, existing_initiator.getRealm());

        // Updates are sent before the initiator leaves the cache.
        object_cache.remove(existing_initiator);
    }


    /**
     * Compare two lists of assigned initiators by key and fill in the
     * 'added' and 'deleted' lists of assignments.
     *
     * @param added List of assignments that exist in the old initiator but not in the new.
     * @param deleted List of assignments that exist in the new initiator but not in the old.
     * @param new_initiator The new (modified) initiator
     * @param old_initiator The old initiator (with possible deletions)
     */
    private static void getModifiedAssignedInitiators(ArrayList added,
                                            ArrayList deleted,
                                            Initiator new_initiator,
                                            Initiator old_initiator) {

        // Elements are compared with equals(), that is by key, as the new initiator's entries are
        // freshly parsed objects. The inner loops do not break early.
        ArrayList newAssignedInitiatorList = new_initiator.getAssignedInitiatorList();
        ArrayList oldAssignedInitiatorList = old_initiator.getAssignedInitiatorList();

        // Entries of the new list that are missing from the old list go to 'deleted'
        for (int i = 0; i < newAssignedInitiatorList.size(); i++) {
            AssignedInitiator elt = (AssignedInitiator) newAssignedInitiatorList.get(i);
            boolean delete = true;
            for (int j = 0; j < oldAssignedInitiatorList.size(); j++) {
                if (elt.equals(oldAssignedInitiatorList.get(j))) {
                    delete = false;
                }
            }
            if (delete) {
                deleted.add(elt);
            }
        }

        // Entries of the old list that are missing from the new list go to 'added'
        for (int i = 0; i < oldAssignedInitiatorList.size(); i++) {
            AssignedInitiator elt = (AssignedInitiator) oldAssignedInitiatorList.get(i);
            boolean add = true;
            for (int j = 0; j < newAssignedInitiatorList.size(); j++) {
                if (elt.equals(newAssignedInitiatorList.get(j))) {
                    add = false;
                }
            }
            if (add) {
                added.add(elt);
            }
        }
    }
    
    /**
     * Returns the keys of the assigned initiators found in the given state for
     * the snapshot, updating the cached AssignedInitiator objects.
     */
    public ArrayList getAssignedInitiators(String dnsName, ObjectState top, Snapshot snap) {
        ArrayList assignedInitiators = new ArrayList();
        
        for (int i = 0; i < top.getNumChildren(); i++) {
            ObjectState child = top.getChild(i);     
            // Only two levels are searched: children of type 31 and, inside those, children of
            // type 30.
            if (child.getType() == ObjectType.OT_ISCSI_Target) {            
                for (int j = 0; j < child.getNumChildren(); j++) {
                    ObjectState child2 = child.getChild(j);
                    if (child2.getType() == ObjectType.OT_Access_Control) {           
                        AssignedInitiator initiator = AssignedInitiatorFactory.processOneAssignedInitiatorFromVolume(dnsName, child2, snap);
                        if(initiator == null){
                            Bug.warn("InitiatorEventHandler(getAssignedInitiators) initiator is: null");
                            continue;
                        }
                        // The new assignment takes the snapshot's id as its last argument. Access
                        // is passed as the key from getAccessKey, not the localized text.
                        AssignedInitiator newinitiator = new AssignedInitiator(dnsName, initiator.getId(), initiator.getName(), snap.getId());
                        newinitiator.setVolume(snap);
                        newinitiator.setAlias(initiator.getAlias());
                        newinitiator.setAccess(initiator.getAccessKey());
                        newinitiator.setMode(initiator.getMode());
                        newinitiator.setLun(initiator.getLun());
                        newinitiator.setVolumeConnected(initiator.getVolumeConnected());
                        newinitiator.setAuthentication(initiator.getAuthentication());
                        // The returned list holds keys, not AssignedInitiator objects.
                        assignedInitiators.add(newinitiator.getKey());
                        // The cached AssignedInitiator is updated in place. It must already exist,
                        // because the result is dereferenced without a null check.
                        AssignedInitiator actual_initiator = (AssignedInitiator) object_cache.get(newinitiator);
                        actual_initiator.copy(newinitiator);   
                    }
                }
            }
        }
        return assignedInitiators;       
    }
    
    public void addToInitiatorTable(AssignedInitiator ai) {
        if (ai == null) {
            return;
        }
        // Built with type 10, the number Initiator.getType returns.
        ManagedKey key =new ManagedKey(ai.getDnsName(), ai.getName(), 
                                       ai.getId(), ManagedType.initiatorType);
        
        ArrayList list = (ArrayList)initiatorTable.get(key.toString());
        // A new list is created with ai already in it, and the contains() check below then keeps
        // ai from being added twice. Duplicates are judged by equals().
        if(list==null){
            list = new ArrayList();
            list.add(ai);
            initiatorTable.put(key.toString(), list);
        }
        
        if(!list.contains(ai))
            list.add(ai);
    }
    
    public ArrayList getAssignedInitiatorFromTable(ManagedKey key) { 
        // Returns the table's own list, not a copy, or null when nothing was recorded for the key.
        return (ArrayList) initiatorTable.get(key.toString());
    }
    
}
