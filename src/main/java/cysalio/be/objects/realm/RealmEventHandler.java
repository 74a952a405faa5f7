/*
 * A single shared instance turns realm create and modify notifications, each tied to a Session's
 * DNS name, into cached Realm and RealmInitiator objects and update events sent through the
 * inherited ievent sender. A create builds a realm from the first child of the object state,
 * caches it and its initiators, and announces each one. A modify comes in directly or through
 * processEvent for system-type children. It records the realm state on the session, and only when
 * that state is IN_SVC and a realm is already cached does it merge freshly built data into the
 * cached objects and announce them.
 */
package cysalio.be.objects.realm;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.initiator.RealmInitiator;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

/**
 * Handles realm events, instantiating realms and their associated
 * initiators and propagating updates to them.
 */

public class RealmEventHandler
    extends AbstractEventHandler
{

    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private final static RealmEventHandler handler = new RealmEventHandler();

    private RealmEventHandler() {
        super();
    }

    public static RealmEventHandler getInstance() {
        return handler;
    }

    /**
     * A null realm is ignored; otherwise a modify event for the realm is sent.
     */
    public void updateRealm(Realm rl) {
        if (rl == null)
            return;
        ievent.sendUpdate(rl, UpdateEvent.modify_t,
                          UpdateEvent.realmEvent);
    }

    public void handleCreateEvent(Session session, ObjectState object) {
        Realm realm;
        ArrayList initiators;
        Bug.event("HandleRealmCreateEvent: ");
        String realm_name = session.getDnsName();

        if (Bug.DEBUGINITHANG) Bug.inithang("enter realm create event handler for " + realm_name);

        // Only the first child is used, and an empty state logs a warning and caches nothing.
        if (object.getNumChildren() < 1) {
            Bug.warn("handleRealmCreateEvent:: ObjectState did not contain any children at first level");
            return;
        }

        realm = RealmFactory.processOneRealm(realm_name, object.getChild(0));
        if (realm == null) {
            Bug.warn("handleRealmCreateEvent:: realm is null");
            return;
        }
        // A realm already marked connected is neither cached again nor announced, but its
        // initiators below are still cached and announced.
        if (!realm.isConnected()) {
            realm.setConnected(true);
            object_cache.add(realm);
            ievent.sendUpdate(realm, UpdateEvent.create_t,
                              UpdateEvent.realmEvent);
        }
        else {
            Bug.inithang("handleRealmCreateEvent:: realm is null");
        }
        // Each initiator gets its own create event with the realm passed as its parent.
        initiators = realm.getRealmInitiators();
        for (int i = 0; i < initiators.size(); i++) {
            RealmInitiator initiator = (RealmInitiator)initiators.get(i);
            object_cache.add(initiator);
            ievent.sendUpdate(initiator, UpdateEvent.create_t,
                              UpdateEvent.realmInitiatorEvent,
                              realm);
        }
    }

    public void handleModifyEvent(Session session, ObjectState object) {

        Bug.event("handleRealmModifyEvent::");
        handleInternalModifyEvent(session, object);
    }

    public void handleInternalModifyEvent(Session session, ObjectState object) {
        Realm realm;
        Realm new_realm;
        ArrayList initiators, new_initiators;
        String realm_name = session.getDnsName();

        realm = RealmFactory.getRealm(realm_name);
        // The state goes onto the session before any check, so states other than IN_SVC are still
        // recorded.
        String state = RealmFactory.getRealmState(realm_name, object);
        session.setRealmState(state);
        if (!state.equals("IN_SVC")) {
            return;
        }

        if (realm == null) {
            // no cached realm yet; nothing to update
            return;
        }

        new_realm = RealmFactory.processOneRealm(realm_name, object);
        if (new_realm==null) {
            Bug.warn("handleRealmModifyEvent: new_realm is null");
            Bug.warn("\tcannot handle modify event.");
            return;
        }
        // Gives the fresh realm the cached connection flag before its data is merged into the
        // cached realm below.
        new_realm.setConnected(realm.isConnected());

        initiators = realm.getRealmInitiators();
        new_initiators = new_realm.getRealmInitiators();
        // Matches by equals in a nested scan: 3 cached and 2 new initiators make 6 comparisons.
        // New initiators with no cached match are neither cached nor announced, and unmatched
        // cached ones stay unchanged.
        for (int i = 0; i < initiators.size(); i++) {
            RealmInitiator initiator = (RealmInitiator)initiators.get(i);
            for (int j = 0; j < new_initiators.size(); j++) {
                RealmInitiator new_initiator = (RealmInitiator)new_initiators.get(j);
                if (new_initiator.equals(initiator)) {
                    initiator.copy(new_initiator);
                    ievent.sendUpdate(initiator, UpdateEvent.modify_t,
                                      UpdateEvent.realmInitiatorEvent, realm);
                }
            }
        }
        // The cached realm instance is updated in place rather than replaced, then announced as
        // modified.
        realm.copy(new_realm);
        updateRealm(realm);
    }

    /**
     * Delete notifications have no effect on the cache.
     */
    public void handleDeleteEvent(Session session, ObjectState object) {
    }

    public void processEvent(Session session, ObjectState object) {
        Realm realm = null;

        // Only OT_System children are handled, each as an internal modify; other child types are
        // skipped.
        for (int i = 0; i < object.getNumChildren(); i++) {
            ObjectState child = object.getChild(i);

            if (child.getType() == ObjectType.OT_System)
                handleInternalModifyEvent(session, child);
        }
    }

}
