package cysalio.be.objects.alert;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.util.Bug;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Methods to construct alert objects from alert events.
 */

public class AlertFactory
{
    private static ObjectCache object_cache = ObjectCache.getInstance();

    /**
     * Get an MO id from an alert ID.
     * Alert IDs have the form:
     * ownertype:type:parentID:objectID:source:keyname
     * Where "parentID" - full parent ID
     * "objectID" - the full MO ID that the alertID refers to
     * "source" - part of objectID, the actual source of the triggering event
     * For example this disk alert:
     * STDiskAlert:CRITICAL:24510-1:24510-1.enc1.disk23:24510-1.enc1:disk23:ErrorStatus
     */

    public static String getMOIdFromAlertId(String alert_id, ManagedObject mo) {
	// If the parent's id occurs anywhere in the alert id, that id is returned whole.
	if (mo != null) {
	    String mo_id = mo.getId();
	    if (alert_id.indexOf(mo_id) != -1) {
		return mo_id;
	    }
	}
	
        // Break the alert id into tokens on ':', skip the first two and
        // return the rest joined again.
	StringTokenizer st = new StringTokenizer(alert_id, ":");

	try {
	    st.nextToken();
	    st.nextToken();
	} catch (NoSuchElementException nsee) {
	    if (Bug.DEBUGWARN)
		Bug.warn("alert id " + alert_id + ", is not properly constructed");
	    Bug.stackTrace(nsee);
	    // With fewer than two fields the alert id is returned unchanged.
	    return alert_id;
	}
	StringBuffer sb = new StringBuffer();
	// For the disk alert above this yields
	// "24510-1:24510-1.enc1.disk23:24510-1.enc1:disk23:ErrorStatus".
	sb.append(st.nextToken());
	while (st.hasMoreTokens()) {
	    sb.append(":");
	    sb.append(st.nextToken());		
	}
	return sb.toString();
    }

    /**
     * Get the alert type integer from the alert id.
     */
    public static Integer getAlertTypeIdFromAlertId(String alert_id) {
	Integer i = null;
        // Break the alert id into tokens on ':' and return the first one.
	StringTokenizer st = new StringTokenizer(alert_id, ":");
	String iAsString = null;
	try {
	    iAsString = st.nextToken();
	} catch (NoSuchElementException nsee) {
	    if (Bug.DEBUGWARN)
		Bug.warn("alert id " + alert_id + ", is not properly constructed");
	    Bug.stackTrace(nsee);
	    return null;
	}
	try {
	    i = new Integer(iAsString);
	} catch (Exception e) {
	    if (Bug.DEBUGWARN)
		Bug.warn("alert id " + alert_id + ", is not properly constructed");
	    Bug.stackTrace(e);
	}
	return i;
    }

    /**
     * Return all alerts for the given dns name from the OC
     */
    public static ArrayList getAllAlerts(String dnsName) {
	return object_cache.getChildren(dnsName, ManagedType.alertType);
    }

    public static int getTotalAlertNumber(String dnsName) {
	return getAllAlerts(dnsName).size();
    }

    /**
     * Acknowledge the alert with the given alert id, using the given session.
     */

    public static void acknowledgeAlert(Session s, String alertid) {
	CommandRequest cr = new CommandRequest();
	cr.setObjectName("Alert");
	cr.setActionName("ack");
	cr.addAttr("id", alertid);
	CommandReply reply = MOFactory.sendCmdRequest(s, cr);
	// Failure is only logged; unlike clearAlert, the reply is not returned to the caller.
	if (!reply.isSuccessful())
	    Bug.warn("AcknowledgeAlert: sendCmdRequest failed");
    }

    public static CommandReply clearAlert(Session s, String alertid) {
	CommandRequest cr = new CommandRequest();
	cr.setObjectName("Alert");
	cr.setActionName("close");
	cr.addAttr("id", alertid);
	CommandReply reply = MOFactory.sendCmdRequest(s, cr);
	if (!reply.isSuccessful())
	    Bug.warn("ClearAlert: sendCmdRequest failed");
	return reply;
    }

    /**
     * Convert the attributes of one alert into an Alert object.
     * No alert is built unless an owner type (or replication) attribute is present.
     *
     * @param state the attributes of one alert
     *
     * @return 	the new alert, or null
     */

    public static Alert processOneAlert(String dnsName, ObjectState state, ManagedObject mo)
    {
	Alert newalert = null;
	if (state == null) {
	    Bug.warn("AlertFactory(processOneAlert):: No child found");
	    return null;
	}	

	int attrNumbers = state.numAttrs();

	String owner_type = null;
	String type = null;
	String severity = null;
	String description = null;
	String timestampstr = null;
	String acknowledgedstr = null;
	String alertMKStr = null;
	String ownerIdStr = null;
	String autoClearStr = null;

	for (int i = 0; i < attrNumbers; i++) {

	    String attr_name = state.getAttrName(i);
	    if (attr_name == null) {
		Bug.warn("AlertFactory: No Key provided at index");
		continue;
	    }

	    // Attribute keys are matched ignoring case. A key that appears twice keeps its last value.
	    String k = MOFactory.getKey(attr_name);
	    if (k.equalsIgnoreCase("Alert")) {
		alertMKStr = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("ObjectID")) {
		state.getAttrValue(i); // not used
	    }
	    else if (k.equalsIgnoreCase("OwnerType")) {
		owner_type = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("OwnerId")) {
		ownerIdStr = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("Type")) {
		type = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("Severity")) {
		severity = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("Description")) {
		description = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("SetAt")) {
		timestampstr = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("AckAt")) {
		acknowledgedstr = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("SourceName")) {
		state.getAttrValue(i); // not used
	    }
	    else if (k.equalsIgnoreCase("autoClear")) {
		autoClearStr = state.getAttrValue(i);
	    }
	    else if (k.equalsIgnoreCase("Replication")) {
		// Replication and OwnerType share one slot, so whichever comes later in the state wins.
		owner_type = state.getAttrValue(i);
	    }
	}

	// Without an owner type (or Replication) no alert is built and null is returned.
	if (owner_type != null) {
	    newalert = new Alert(alertMKStr, severity, dnsName);
	    newalert.setAlertId(alertMKStr);
	    newalert.setAlertType(type);
	    newalert.setSeverity(severity);
	    newalert.setDescription(description);
	    newalert.setTimestampString(timestampstr);
	    newalert.setAcknowledgedString(acknowledgedstr);
	    newalert.setOwnerTypeAndId(owner_type, alertMKStr, mo);
	    // The source name is set only when an OwnerId attribute is present.
	    if (ownerIdStr != null)
		newalert.setSourceName(ownerIdStr);
	    newalert.setAutoClear(autoClearStr);
	}

	return newalert;
    }
}
