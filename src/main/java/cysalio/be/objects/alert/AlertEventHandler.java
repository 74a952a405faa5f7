package cysalio.be.objects.alert;

import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.be.objects.disk.Slot;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class handles events for Alerts. It has to get the parent object that the
 * alert belongs to. It has to:
 * 1. set the backpointer in the alert to that object.
 * 2. add the alert to that object.
 * 3. notify that object there has been an update to one of its (alert) children.
 *
 */

public class AlertEventHandler extends AbstractEventHandler
{
    /**
     * One shared handler is built when the class loads; the private constructor keeps callers on
     * getInstance().
     */
    private static final AlertEventHandler handler = new AlertEventHandler();
    private AlertEventHandler() {}

    public static AlertEventHandler getInstance()
    {
	return handler;
    }

    /**
     * Process alert events.
     */

    public void processEvents(Session sess, ObjectState state)
     {
	String dnsName = sess.getDnsName();
	String op = state.getAttrValue("Op");

	// "Create" and "GUICreate" take the same path, as do "Delete" and "Close". A missing or
	// unknown Op is only reported while debug warnings are on.
	if ("Create".equals(op))
	    handleCreateEvent(sess, state);
	else if ("GUICreate".equals(op)) 
	    handleCreateEvent(sess, state);
	else if ("Delete".equals(op) || "Close".equals(op)) 
	    handleDeleteEvent(sess, state);
	else if ("Acknowledge".equals(op)) 
	    handleModifyEvent(sess, state);
	else if (Bug.DEBUGWARN)
	    Bug.warn("processAlertEvents: operation " + op + " not handled");
    }

    /**
     * Get associated object of alert object
     * 1. For a slot (type 12), it is its enclosure;
     * 2. For type 14, it is the type 16 object named by the first
     *    dot-separated part of the id.
     */
    private ManagedObject getAlertAssociatedMO(ManagedObject mo) {
	if (mo == null)
	    return null;

	int t = mo.getType();
	if (t == ManagedType.slotType) {
	    // Relies on every type-12 object being a Slot; any other class here throws
	    // ClassCastException.
	    Slot slot = (Slot)mo;
	    Enclosure enc = slot.getEnclosure();
	    return enc; // Slot's associated obj is its enclosure
	}
	else if (t == ManagedType.diskControllerType) {
	    String id = mo.getId();
	    StringTokenizer st = new StringTokenizer(id, ".");
	    // The parent id is the text before the first '.', so "24510-1.enc1" looks up "24510-1" as
	    // type 16.
	    String parentId = st.nextToken();
	    String dnsName = mo.getDnsName();
	    return object_cache.get(dnsName, parentId, ManagedType.enclosureType);
	}

	return null;
    }

    /**
     * Get an alert's mo parent.
     *
     * The alert indicates an 'OwnerType' which we should interpret and derive the
     * actual type of the MO. Once the type is determined, the MO can be obtained
     * from the object cache.
     */

    ManagedObject getAlertsMOParent(String dnsName, ObjectState state)
    {
	String owner_type_str = state.getAttrValue("OwnerType");

	// An empty OwnerType counts as absent, and ObjectType is used in its place.
	if (owner_type_str == null || owner_type_str.equals(""))
	    owner_type_str = state.getAttrValue("ObjectType");

	ManagedObject mo = null;

	/* It looks like AlertID might have some hints... Basically, it sounds like 
	 * the AlertID sort of looks like this:
	 * ownertype:type:parentID:objectID:source:keyname
	 * Where "parentID" - full parent ID
	 * "objectID" - the full MO ID that the alertID refers to
	 * "source" - part of objectID, the actual source of the triggering event
	 * For example this disk alert:
	 * STDiskAlert:CRITICAL:24510-1:24510-1.enc1.disk23:24510-1.enc1:disk23:ErrorStatus
	 * note that parentID and objectID are the same in this case
	 * this alert is for disk: 24510-1.enc1.disk23
	 */
	String alertarg = state.getAttrValue("Alert");

	// Takes the first module whose id appears anywhere in the Alert string.
	ArrayList modules_tmp = ModuleFactory.getModules(dnsName);
	String modid;
	for (int indx = 0; indx < modules_tmp.size(); indx++) {
	    Module mod = (Module)modules_tmp.get(indx);
	    modid = mod.getId();
	    if (alertarg.indexOf(modid) != -1) {
		mo = mod;
		break;
	    }
	}

	// This scan runs after the module scan, so a matching enclosure replaces a matching module.
	ArrayList enc_tmp = EnclosureFactory.getEnclosures(dnsName);
	String encid;
	for (int indx = 0; indx < enc_tmp.size(); indx++) {
	    Enclosure enc = (Enclosure)enc_tmp.get(indx);
	    encid = enc.getId();
	    if (alertarg.indexOf(encid) != -1) {
		mo = enc;
		break;
	    }
	}

	ArrayList luns_tmp = LogicalUnitFactory.getLogicalUnits(dnsName);
	// With the disk alert above and enclosure "24510-1.enc1" matched, objid is "24510-1.enc1".
	// With no match, it is the id without its first two ':' fields.
	String objid = AlertFactory.getMOIdFromAlertId(alertarg, mo);
	int at = ManagedType.getAlertManagedType(owner_type_str);

	// Here is how we relate the alertarg to mo id (determined
	// above).
	if (at == ManagedType.interfaceType) { 
	    // The first module whose id is a prefix of objid is looked up as type 17, not as a module.
	    for (int indx = 0; indx < modules_tmp.size(); indx++) {
		Module mod = (Module)modules_tmp.get(indx);
		if (objid.startsWith(mod.getId())) {
		    mo = object_cache.get(dnsName, mod.getId(), ManagedType.moduleType);
		    break;
		}
	    }

	}
	else if (at == ManagedType.snapshotJobType) { // will only have one cluster
	    // These branches look up the object stored under the dns name itself with type 0, not
	    // under objid.
	    mo = object_cache.get(dnsName, dnsName, ManagedType.realmType);
	}
	else if (at == ManagedType.snapshotType) {
	    mo = object_cache.get(dnsName, objid, ManagedType.snapshotType);
	}
	else if (at == ManagedType.diskType) {
	    mo = object_cache.get(dnsName, objid, ManagedType.diskType);
	}
	else if (at == ManagedType.realmType) {
	    mo = object_cache.get(dnsName, dnsName, at);
	}
	else if (at == ManagedType.isnsType) {
	    mo = object_cache.get(dnsName, dnsName, ManagedType.realmType);
	}
	else if (at == ManagedType.virtualDiskType) {
	    mo = object_cache.get(dnsName, objid, ManagedType.virtualDiskType);
	}
	else if (at == ManagedType.upsType) {
	    mo = object_cache.get(dnsName, dnsName, ManagedType.realmType);
	}
	else if (at == ManagedType.physicalDiskType) {
	    // Type 30 is looked up as type 11.
	    mo = object_cache.get(dnsName, objid, ManagedType.diskType);
	}
	else if (at == ManagedType.logicalUnitType) {
	    mo = object_cache.get(dnsName, objid, ManagedType.logicalUnitType);
	}
	else if (at == ManagedType.isciDiskType) {
	    // No break: if several LUN ids end the alert id, the last one in the list wins. With no
	    // match, mo keeps the module or enclosure found above.
	    for (int indx = 0; indx < luns_tmp.size(); indx++) {
		LogicalUnit lun = (LogicalUnit)luns_tmp.get(indx);
		if (alertarg.endsWith(lun.getId())) {
		    mo = object_cache.get(dnsName, lun.getId(), ManagedType.logicalUnitType);
		}
	    }
	}
	else if (at == ManagedType.expansionShelfType) {
	    for (int indx = 0; indx < enc_tmp.size(); indx++) {
		Enclosure enc = (Enclosure)enc_tmp.get(indx);
		if (objid.startsWith(enc.getId())) {
		    mo = object_cache.get(dnsName, enc.getId(), ManagedType.enclosureType);
		    break;
		}
	    }
	}
	else if (at == -1) {
	    // unknown owner type: keep whatever was found above
	}
	else {
	    mo = object_cache.get(dnsName, objid, at);
	}

	if (mo == null && Bug.DEBUGWARN) {
	    if (at == -1)
		Bug.warn("getAlertsMOParent: need to define type: for --> " 
			 + owner_type_str + " <-- in ManagedType.getManagedType()");
	    else
		Bug.warn("getAlertsMOParent: can't get mo from ObjectCache: type: " 
			 + at + ", type str: " 
			 + ManagedType.debugString(at) + " for object " + mo);
	    mo = object_cache.get(dnsName, dnsName, ManagedType.realmType);
	}

	return mo;
    }

    @Override
    public void handleCreateEvent(Session sess, ObjectState state)
    {
	String dnsName = sess.getDnsName();
	
	ManagedObject mo = getAlertsMOParent(dnsName, state);

	Alert a = AlertFactory.processOneAlert(dnsName, state, mo);

	String ID = state.getAttrValue("Alert");

	if (Bug.DEBUGEVENT)
	    Bug.event("HandleAlertCreateEvent: mo: " + mo + ", alertid=" + ID);

	// Reads OwnerType only, without the ObjectType fallback used in getAlertsMOParent, so at may
	// differ from the type used to find mo.
	int at = ManagedType.getAlertManagedType(state.getAttrValue("OwnerType"));

	if (at == ManagedType.interfaceType && a != null) {
	    // append the second dot-separated part of the alert id to the description
	    String ifid = state.getAttrValue("Alert");
	    // The Alert value needs at least two '.'-separated parts; for "x.port2" the description
	    // gains " (port2)".
	    StringTokenizer st = new StringTokenizer(ifid, ".");
	    st.nextToken(); // skip the first part
	    StringBuffer description = new StringBuffer();
	    description.append(a.getDescription());
	    description.append(" (");
	    description.append(st.nextToken());
	    description.append(")");
	    a.setDescription(description.toString());
	}

	// if user role is vsadmin, transform CRITICAL alerts to vsadmin critical alerts
	// and drop the non-critical ones
	if (a != null && sess.getRealm().getUserRoleValue().equals("vsadmin")) {

	    // For these types a vsadmin session keeps only CRITICAL alerts. Others return here before
	    // being cached or sent. Types not listed pass through unchanged.
	    if ((at == ManagedType.slotType) ||
		(at == ManagedType.enclosureType) ||
		(at == ManagedType.snapshotJobType) ||
		(at == ManagedType.snapshotType) ||
		(at == ManagedType.diskType) ||
		(at == ManagedType.isnsType) ||
		(at == ManagedType.physicalDiskType) ||
		(at == ManagedType.virtualDiskType) ||
		(at == ManagedType.logicalUnitType) ||
		(at == ManagedType.isciDiskType) ||
		(at == ManagedType.expansionShelfType) ||
		(at == ManagedType.replicationType) ||
		(at == ManagedType.diskControllerType) )
	    {
	    if (!a.getSeverity().equals("CRITICAL"))
		return;
	    a.setAlertType("CRITICAL_VSADMIN");
	    a.setOwnerType("System");
	}
	}

	if (a != null && mo == null && Bug.DEBUGWARN)
	    Bug.warn("HandleAlertCreateEvent: mo is null, alert mk is: " + a.getKey() +
		     ", alerttype=" + a.getAlertType());

	if (a == null) {
	    Bug.warn("AlertEventHandler: Alert is null");
	    return;
	}

	// add the alert to the mo and add the alert to the cache.
	if (mo != null) {
	    // The back pointer is set before the alert joins the parent's list.
	    a.setManagedObject(mo);
	    mo.addAlert(a);
	}

	// The alert is cached even when no parent was found.
	object_cache.add(a);

	// Send the alert to the lowest scope the alert is associated with - 
	// always realm.
	ievent.sendUpdate(a, UpdateEvent.create_t, UpdateEvent.alertEvent, a.getRealm());

	// And send the alert to system scope
	ievent.sendUpdate(a, UpdateEvent.create_t, UpdateEvent.alertEvent);

	// Send the global and scoped event if this is not a realm alert.
	if (mo != null)  {

	    if (mo instanceof Realm) {
		Bug.debug("got a realm alert, no more processing " +
			  "necessary, don't send scoped event");
		// Realm alerts stop after the realm and system updates, so they never reach an associated
		// object.
		return;
	    }

	    // Normal case, send the alert to the object's scope.
	    ievent.sendUpdate(a, UpdateEvent.create_t, UpdateEvent.alertEvent, mo);

	    // Also send the alert to the associated object's scope
		ManagedObject mo2 = getAlertAssociatedMO(mo);
	    if (mo2 != null) {
		// The alert is also added to the associated object's list; deletion removes it from both.
		mo2.addAlert(a);
		ievent.sendUpdate(a, UpdateEvent.create_t, UpdateEvent.alertEvent, mo2);
	    }
	}
    }

    /**
     * Process deleted events for Alerts.
     */
	
    @Override
    public void handleDeleteEvent(Session s, ObjectState state)
    {
	String dnsName = s.getDnsName();
	ManagedObject mo = getAlertsMOParent(dnsName, state);

	if (mo == null && Bug.DEBUGWARN)
	    Bug.warn("handleAlertDeleteEvent: mo is: null");

	String ID = state.getAttrValue("Alert");

	if (Bug.DEBUGEVENT)
	    Bug.event("HandleAlertDeleteEvent: mo: " + mo + ", alertid=" + ID);

	// The cached alert is found by the Alert attribute as type 23. If it is not cached, nothing is
	// removed or sent.
	Alert a = 
	    (Alert)object_cache.get(dnsName, ID, ManagedType.alertType);

	if (a == null) {
	    Bug.warn("handleAlertDeleteEvent: alert is null in object_cache");
	    return;
	}
	
	if (mo != null)
	    mo.removeAlert(a);

	// Removed from the parent and the cache before any update is sent.
	object_cache.remove(a);

	// Send the global and scoped event for this object.
	ievent.sendUpdate(a, UpdateEvent.delete_t, UpdateEvent.alertEvent, a.getRealm());

	ievent.sendUpdate(a, UpdateEvent.delete_t, UpdateEvent.alertEvent);

	if (mo != null) {
	    ievent.sendUpdate(a, UpdateEvent.delete_t, UpdateEvent.alertEvent, mo);
	    ManagedObject mo2 = getAlertAssociatedMO(mo);
	    if (mo2 != null) {
		mo2.removeAlert(a);
		ievent.sendUpdate(a, UpdateEvent.delete_t, UpdateEvent.alertEvent, mo2);
	    }
	}
    }


    /**
     * Process Alert 'modify' events. This only involves changing the attributes
     * of an alert that is already present.
     */

    @Override
    public void handleModifyEvent(Session s, ObjectState state)
    {
	String dnsName = s.getDnsName();
	ManagedObject mo = getAlertsMOParent(dnsName, state);

	Bug.event("handleAlertModifyEvent: ");
	// This alert is built only to carry the new attribute values and is never cached.
	Alert newAlert = AlertFactory.processOneAlert(dnsName, state, mo);

	if (newAlert == null) {
	    Bug.warn("handleAlertModifyEvent: Error! new Alert is: null");
	    return;
	}
	
	Alert a = 
	    (Alert)object_cache.get(dnsName, newAlert.getId(), ManagedType.alertType);

	if (a == null) {
	    Bug.warn("handleAlertModifyEvent: Error! Alert is: null");
	    return;
	}

	// The cached instance is updated in place, so the parent lists and the cache keep holding the
	// same object.
	a.copy(newAlert);

	// Send the global and scoped event for this object.
	ievent.sendUpdate(a, UpdateEvent.modify_t, 
			  UpdateEvent.alertEvent, a.getRealm());
        ievent.sendUpdate(a, UpdateEvent.modify_t, 
			  UpdateEvent.alertEvent);
	ievent.sendUpdate(a, UpdateEvent.modify_t, 
			  UpdateEvent.alertEvent, mo);
	ManagedObject mo2 = getAlertAssociatedMO(mo);
	if (mo2 != null) {
	    ievent.sendUpdate(a, UpdateEvent.modify_t, 
			      UpdateEvent.alertEvent, mo2);
	}

    }
}
