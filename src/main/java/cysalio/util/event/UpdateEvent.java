/*
 * Announces the creation, modification or deletion of managed objects to UpdateListener
 * implementations. An event carries either one ManagedObject or a list of them, an update type
 * from create_t, modify_t and delete_t, an Integer object category from the constants below, and a
 * sender label that defaults to unknown. UpdateEventUtil builds listener keys from
 * eventTypeToString, so the category names it returns feed those keys.
 */
package cysalio.util.event;

import cysalio.be.objects.ManagedObject;

import java.util.ArrayList;
import java.util.EventObject;

public class UpdateEvent extends EventObject {


/**
 * Set only by the single-object constructors; list-based events leave it null.
 */
private ManagedObject updatedObject = null;
/**
 * Set only by the list constructors; readers get a shallow clone or an empty list through
 * getUpdatedObjectList.
 */
private ArrayList updatedObjectList = null;
private int type;
private Integer mo_type;
/**
 * Stays unknown unless a constructor with a sender argument or setSender supplies one.
 */
private String sender  = "unknown" ;

/*
  Update Types
*/

public final static int create_t = 0;
public final static int modify_t = 1;
public final static int delete_t = 2;


/*
  MO types
*/
public final static Integer diskEvent 		= new Integer(0);
/**
 * Each category is a distinct Integer object created with new Integer, which matters because
 * eventTypeToString tells them apart with ==.
 */
public final static Integer volumeEvent 		= new Integer(1);
public final static Integer moduleEvent		= new Integer(2);
public final static Integer enclosureEvent		= new Integer(3);
public final static Integer realmEvent		= new Integer(4);
public final static Integer virtualDiskEvent	= new Integer(5);
public final static Integer controllerEvent		= new Integer(6);
public final static Integer userEvent			= new Integer(7);
public final static Integer dinoEvent			= new Integer(8);
public final static Integer mirrorEvent			= new Integer(9);
public final static Integer initiatorEvent		= new Integer(10);
public final static Integer alertEvent			= new Integer(11);
public final static Integer mailEvent			= new Integer(12);
public final static Integer snapshotEvent		= new Integer(13);
public final static Integer assignedInitiatorEvent	= new Integer(14);
public final static Integer diskExtentEvent 	= new Integer(15);
public final static Integer virtualDiskExtentEvent = new Integer(16);
public final static Integer assignedVolumeEvent 	= new Integer(17);
public final static Integer assignedSnapshotEvent  = new Integer(18);
public final static Integer slotEvent  = new Integer(19);
public final static Integer upsEvent  = new Integer(20);
public final static Integer snapshotPoolEvent = new Integer(21);
public final static Integer replicationEvent = new Integer(22);
public final static Integer realmInitiatorEvent = new Integer(23);
public final static Integer interfaceEvent = new Integer(24);
public final static Integer logicalUnitEvent = new Integer(26);
public final static Integer allEvents		= new Integer(27);

/**
 * The list is stored by reference, so changes the caller makes to objs still show in the clones
 * handed out later.
 */
public UpdateEvent(Object source, ArrayList objs, int type, Integer mo_type) {
	super(source);
	updatedObjectList = objs;
	this.type = type;
	this.mo_type = mo_type;
}

public UpdateEvent(Object source, ArrayList objs, int type, Integer mo_type,String sender) {
	super(source);
	updatedObjectList = objs;
	this.type = type;
	this.mo_type = mo_type;
	this.sender = sender;
}


public UpdateEvent(Object source, ManagedObject obj, int type, Integer mo_type) {
	super(source);
	updatedObject = obj;
	this.type = type;
	this.mo_type = mo_type;
}

 public UpdateEvent(Object source, ManagedObject obj, int type, Integer mo_type, String sender) {
	super(source); 
	updatedObject = obj; 
	this.type = type; 
	this.mo_type = mo_type; 
	this.sender = sender; 
} 


/**
 * Never returns null: either a clone of the stored list, which callers can add to or remove from
 * without affecting the event, or a fresh empty list for single-object events.
 */
public ArrayList getUpdatedObjectList() {
	if (updatedObjectList != null)
		return (ArrayList)(updatedObjectList.clone());
	else 
		return new ArrayList();
}

/**
 * Null for list-based events; use getUpdatedObjectList in that case.
 */
public ManagedObject getUpdatedObject() {
	return updatedObject;
}

public int getUpdateType() {
	return type;
}

public Integer getMOType() {
	return mo_type;
}



/**
 * Pass the constants above themselves: matching is by identity, so another Integer holding the
 * same value, such as one from Integer.valueOf, falls through to the UnknownEvent label.
 */
static public String eventTypeToString(Integer type) {

	if (type == diskEvent) {
		return "DiskEvent";
	} else if (type == volumeEvent) {
		return "VolumeEvent";
	} else if (type == moduleEvent) {
		return "ModuleEvent";
	} else if (type == enclosureEvent) {
		return "EnclosureEvent";
	} else if (type == realmEvent) {
		return "RealmEvent";
	} else if (type == virtualDiskEvent) {
		return "VirtualDiskEvent";
	} else if (type == controllerEvent) {
		return "ControllerEvent";
	} else if (type == userEvent) {
		return "UserEvent";
	} else if (type == dinoEvent) {
		return "DinoEvent";
	} else if (type == mirrorEvent) {
		return "MirrorEvent";
	} else if (type == initiatorEvent) {
		return "InitiatorEvent";
	} else if (type == alertEvent) {
		return "AlertEvent";
	} else if (type == mailEvent) {
		return "MailEvent";
	} else if (type == snapshotEvent) {
		return "SnapshotEvent";
	} else if (type == snapshotPoolEvent) {
		return "SnapshotPoolEvent";
	} else if (type == assignedInitiatorEvent) {
		return "AssignedInitiatorEvent";
	} else if (type == diskExtentEvent) {
		return "DiskExtentEvent";
	} else if (type == virtualDiskExtentEvent) {
		return "VirtualDiskExtentEvent";
	} else if (type == assignedVolumeEvent) {
		return "AssignedVolumeEvent";
	} else if (type == slotEvent) {
		return "SlotEvent";
	} else if (type == upsEvent) {
		return "UpsEvent";
	} else if (type == replicationEvent) {
		return "ReplicationEvent";
	} else if(type == logicalUnitEvent) {
		return "LogicalUnitEvent";
	} else if (type == interfaceEvent) {
		return "InterfaceEvent";
	} else if(type == allEvents) {
		return "AllEvent";
	}
	// Unmatched values, including null, produce a label such as UnknownEvent(42) or
	// UnknownEvent(null) rather than an exception.
	StringBuffer sb= new StringBuffer();
	sb.append("UnknownEvent(").append(type).append(")");
	return sb.toString();
}


/**
 * Maps create_t, modify_t and delete_t to readable labels; any other int, such as 3, gives
 * UnknownUpdate.
 */
public static String updateTypeToString(int type) {
	if (type == create_t) {
		return "CreateUpdate";
	} else if (type == modify_t) {
		return "ModifyUpdate";
	} else if (type == delete_t) {
		return "DeleteUpdate";
	}
	return "UnknownUpdate";	
}

/**
 * Prints the single updatedObject, which is null for list-based events, with the update type label
 * and sender; the MO category is not included.
 */
public String toString() {
	StringBuffer sb = new StringBuffer();

	sb.append("[UpdatedEvent");
	sb.append(":name=");
	sb.append(updatedObject);		
	sb.append(";type=");
	sb.append(updateTypeToString(type));
	sb.append(";sender=");
	sb.append(sender);
	sb.append("]");
	
	
	return sb.toString();	
	
}
public String getSender() {
	return sender;
	}
/**
 * Replaces the sender given at construction, including the unknown default; toString shows the new
 * value.
 */
public void setSender(String sender) {
	this.sender = sender;
}
}
