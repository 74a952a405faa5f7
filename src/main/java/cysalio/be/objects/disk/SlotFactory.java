/*
 * Turns a backend object-state record into a Slot, looks up cached slots, and sends the slot
 * offline command. processOneSlot reads the record's attributes by name and builds a new Slot,
 * linking it to its disk enclosure through the EID value. Its result is not cached here; the
 * caller decides what to do with it. getSlot reads only from the shared ObjectCache, and
 * offlineSlot sends a request through MOFactory and returns the reply unchanged.
 */
package cysalio.be.objects.disk;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IStringUtil;

import java.util.StringTokenizer;

/** A Slot is an Object Type on an Enclosure
 */

public class SlotFactory {

    /** Returns the Slot in the cache identified by the given ID.
     */
    public static Slot getSlot(Session session, String id) {
        // The session only supplies the DNS name that scopes the cache lookup; the work is done by
        // the overload below.
        String dns_name = session.getDnsName();
        return getSlot(dns_name, id);
    }

    public static Slot getSlot(String dns_name, String slot_id) {
        ObjectCache cache = ObjectCache.getInstance();
        // The lookup is keyed by DNS name, slot id and slot type, so an id cached under another
        // type or DNS name is not returned here.
        Slot slot = (Slot)cache.get(dns_name, slot_id, ManagedType.slotType);
        // A miss is not an error here: it is logged only when DEBUGWARN is on, and null goes back
        // to the caller.
        if (slot == null) {
            if (Bug.DEBUGWARN) {
                Bug.warn("SlotFactory(getSlot): slot is null for id " + slot_id);
            }
        }
        return slot;
    }

    // Return a FULL Slot
    public static Slot processOneSlot(String dns_name, ObjectState child) {
        // Every attribute starts as null, so an attribute missing from the record stays null and
        // reaches the matching Slot setter as null.
        String id          = null;
        String eid         = null;
        String disk        = null;
        String spinning    = null;
        String blinking    = null;
        String alerts      = null;

        String position    = null;
        String enclosureId = null;

        // A null record gives a null slot, just as a record without an ID does below.
        if (child == null) {
            Bug.warn("SlotFactory(processOneSlot):: processOneSlot: No child found");
            return null;
        }

        int num_attrs = child.numAttrs();

        String attr_name = null;

        for (int i = 0; i < num_attrs; i++) {
            attr_name = child.getAttrName(i);

        // An unnamed attribute is skipped so that MOFactory.getKey is never called with null.
        if (attr_name == null) {
                Bug.warn("SlotFactory(processOneSlot):: No Key provided at index");
            continue;
        }

            // Keys are compared case-insensitively. If an attribute name repeats, the last value
            // wins because each match overwrites the local variable.
            String key = MOFactory.getKey(attr_name);

            if (key.equalsIgnoreCase("ID")) {
                id = child.getAttrValue(i);
            } else if (key.equalsIgnoreCase("EID")){
                eid = child.getAttrValue(i);
            } else if (key.equalsIgnoreCase("Disk")){
                disk = child.getAttrValue(i);
            } else if (key.equalsIgnoreCase("Blink")){
                blinking = child.getAttrValue(i);
            } else if (key.equalsIgnoreCase("Spinning")){
                spinning = child.getAttrValue(i);
            } else if (key.equalsIgnoreCase("Alerts")){
                alerts = child.getAttrValue(i);
            } else if (key.equalsIgnoreCase("Enclosure")){
                enclosureId = child.getAttrValue(i);
            } else if (key.equalsIgnoreCase("SlotLocation")) {
                position = child.getAttrValue(i);

            }
        }

        // ID is the only required attribute. Without it the method returns null even if every
        // other attribute was read.
        if (id != null) {

            // The id is also used as the display name, so two slots with the same id also share a
            // name.
            Slot slot = new Slot(id, 
                                 id, // name = id
                                 dns_name);
            slot.setEid(eid);
            slot.setDiskId(disk);
            slot.setBlinking(blinking);
            slot.setSpinning(spinning);
            slot.setHasAlerts(alerts);
            slot.setPosition(position);

            // A disk value of "removed", after spaces are stripped, marks the disk as pulled. Any
            // other disk value, including an ordinary disk id, marks it as present.
            if (IStringUtil.stripSpaces(disk).equals("removed")) {
                slot.setDiskPulled(IConstants.TRUE);
            } else {
                slot.setDiskPulled(IConstants.FALSE);
            } 
            
            // Only the first dot-separated token of EID names the enclosure. For example, EID
            // "E2.7" looks up enclosure "E2". When EID is null or empty, setEnclosure is not
            // called at all.
            if(eid != null && !eid.equals("")) {
                StringTokenizer st = new StringTokenizer(eid, ".");
                enclosureId = st.nextToken();
                // The enclosure may not exist yet when its slots arrive, so this lookup can pass
                // null to setEnclosure.
                slot.setEnclosure(EnclosureFactory.getDiskEnclosure(dns_name, enclosureId));
            }

            return slot;
        }
        return null;
    }
    
    /**
     * The force flag is always sent explicitly, as "yes" or "no", so the backend never falls back
     * to a default.
     */
    public static CommandReply offlineSlot(Session s, String slotName, 
                                           boolean force) {
        CommandRequest req = new CommandRequest();
        req.setObjectName("slot");
        req.setActionName("offline");
        req.addAttr("name", slotName);
        if (force) {
            req.addAttr("force", "yes");
        } else {
            req.addAttr("force", "no");
        }
        return MOFactory.sendCmdRequest(s, req);
    }
}
