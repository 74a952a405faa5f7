/*
 * Base class for the handlers of create, modify and delete events on one object type; all
 * subclasses share one ObjectCache and one IEvent instance through the static fields.
 */
package cysalio.be.objects;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;

/**
 * Abstract Class that defines Event Handlers for the Object
 *
 *
 */
public abstract class AbstractEventHandler {
    protected static final ObjectCache object_cache = ObjectCache.getInstance();
    protected static final IEvent    ievent = IEvent.getInstance();



	abstract public void     handleCreateEvent(Session s, ObjectState objectState);

	abstract public void     handleModifyEvent(Session s, ObjectState objectState);

	abstract public void handleDeleteEvent(Session s, ObjectState objectState);
}
