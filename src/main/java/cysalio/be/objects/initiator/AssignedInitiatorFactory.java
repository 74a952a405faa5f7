package cysalio.be.objects.initiator;

import cysalio.be.Common;
import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.util.Bug;
import cysalio.util.HostAccess;

import java.util.ArrayList;

/**
 * This class acts as a factory for the AssignedInitiator class.
 * The methods in this class allows the creation of AssignedInitiator
 * objects, which are associations between an Initiator and a Volume
 * or Snapshot.
 */

public class AssignedInitiatorFactory {

    private static ObjectCache object_cache = ObjectCache.getInstance();
    
    /**
     * Returns the list of all AssignedInitiator objects, which
     * are assigned to the given Volume. If not assigned, will
     * be an ampty list.
     * 
     * @param volume  The volume to query all the connected AssignedInitiators
     * @return An ArraList of AssignedInitiator objects
     */
    public static ArrayList getAssignedInitiators(Volume volume) {
        // The type used here is 7, while the device-wide lookup below uses 9.
        return (volume.getChildren(ManagedChildrenType.INITIATOR_CHILDREN));
    }

    /**
     * Returns the list of all AssignedInitiator objects, which
     * are connected to the NAS device specified by dnsname. The
     * list can be empty.
     * 
     * @param dnsname The DNS name of the NAS device to query
     * @return An ArrayList of Initiator objects
     */
    public static ArrayList getAssignedInitiators(String dnsname) {
        return (object_cache.getChildren(dnsname, ManagedType.assignedInitiatorType));
    }

    /**
     * Returns all the AssignedInitiator objects for a particular
     * device.
     *
     * @param dnsname The DNS name of the device to query
     * @return A list of the AssignedInitiators objects
     */
    public static ArrayList getAllAssignedInitiatorMO(String dnsname) {
        // Assigned initiators are gathered from every volume on the device and de-duplicated with
        // contains(), so duplicates are decided by the objects' equals() and the cost grows
        // quadratically with the list size.
        ArrayList list = new ArrayList();
        ArrayList volumes = VolumeFactory.getVolumes(dnsname);

        int size = volumes.size();

        for (int i = 0; i < size; i++) {
            ArrayList initiators = ((Volume) volumes.get(i)).getAssignedInitiators();

            for (int j = 0; j < initiators.size(); j++) {
                AssignedInitiator i_mo = (AssignedInitiator) initiators.get(j);

                if (!list.contains(i_mo)) {
                    list.add(i_mo);
                }
            }
        }

        return (list);
    }

    public static ArrayList getAssignedInitiatorByName(String dns, String name) {
        ArrayList assign_initiators = getAllAssignedInitiatorMO(dns);
        ArrayList list = new ArrayList();

        for (int j = 0; j < assign_initiators.size(); j++) {
            AssignedInitiator i_mo = (AssignedInitiator) assign_initiators.get(j);

            // Only an exact, case-sensitive match on the display name is kept.
            if (i_mo.getName().equals(name) && !list.contains(i_mo)) {
                list.add(i_mo);
            }
        }

        return (list);
    }

    public static String getDefaultAccess() {
        // The localized read-write label is mapped back to its HostAccess key, so the result
        // depends on the active resource text.
        return (HostAccess.getKeyForValue(Common.task_resource.getText(
                    "volume_READ_WRITE")));
    }

    /*
       This checks if an Initiator is connected to a volume or
       not as This can be used to check if the assigned volume
       is disconnected (during drag and Drop)
     */
    public static String getAssignedInitiatorStateByVolumeName(ObjectState state,
        String dnsname, String volume) {
        ObjectState initiator = null;

        int numInitiators = 0;

        // A null state gives null, which callers cannot tell apart from a child that had no
        // InitiatorState.
        if (state == null) {
            return (null);
        }

        String name = null;
        String alias = null;
        String access = null;
        String inistate = null;
        String auth = null;

        numInitiators = state.getNumChildren();

        for (int i = 0; i < numInitiators; i++) {
            // The match flag is reset for each child, but inistate is not, so a child without an
            // InitiatorState attribute reports the previous child's value.
            Boolean found_volume = new Boolean(false);
            initiator = state.getChild(i);
            alias = "";
            name = "";
            access = null;
            auth = "";

            //	Get the all the attributes
            int numAttrs = initiator.numAttrs();

            // All attributes of a child are read before the match is checked, so an InitiatorState
            // that comes after the name attribute is still picked up.
            for (int j = 0; j < numAttrs; j++) {
                // Get the name of the attribute
                String attr = MOFactory.getKey(initiator.getAttrName(j));

                // Either VolumeName or Name can mark the match, and both comparisons are exact and
                // case-sensitive.
                if (attr.equalsIgnoreCase("VolumeName")) {
                    name = initiator.getAttrValue(j);

                    if (name.equals(volume)) {
                        found_volume = new Boolean(true);
                    }
                } else if (attr.equalsIgnoreCase("Name")) {
                    name = initiator.getAttrValue(j);

                    if (name.equals(volume)) {
                        found_volume = new Boolean(true);
                    }
                } else if (attr.equalsIgnoreCase("AliasName")) {
                    alias = initiator.getAttrValue(j);
                } else if (attr.equalsIgnoreCase("AccessRights")) {
                    access = initiator.getAttrValue(j);
                } else if (attr.equalsIgnoreCase("InitiatorState")) {
                    inistate = initiator.getAttrValue(j);
                } else if (attr.equalsIgnoreCase("Authentication")) {
                    auth = state.getAttrValue(j);
                }
            }

            if (found_volume.booleanValue()) {//Got the connected volume
                return (inistate);
            }
        }

        // Not found: no initiator state is returned
        return (null);

    }

    /**
     * this gives an Assigned Initiator from the current Volume state
     * if there is no initiator attached to this volume then return null
     *
     * @param dnsname DNS name of the device where this is true
     * @param state The current state from the detail list
     * @param volume The Volume that this belongs to and is assigned
     */
    public static AssignedInitiator processOneAssignedInitiatorFromVolume(
        String dnsname, ObjectState state, Volume volume) {
        // A null state is logged unconditionally, unlike the debug-gated warnings elsewhere.
        if (state == null) {
            Bug.warn("processOneAssignedInitiatorFromVolume: No child found");

            return null;
        }

        String name = "";
        String alias = null;
        String access = "";
        String auth = "";
        String accessRights = null;
        String connected = null;
        String sessionQty = null;

        //	Get the all the attributes
        int numAttrs = state.numAttrs();

        for (int j = 0; j < numAttrs; j++) {
            // Get the name of the attribute
            String attr = MOFactory.getKey(state.getAttrName(j));

            if (attr.equalsIgnoreCase("InitiatorName")) {
                name = state.getAttrValue(j);
            } else if (attr.equalsIgnoreCase("AliasName")) {
                alias = state.getAttrValue(j);
            } else if (attr.equalsIgnoreCase("Authentication")) {
                auth = state.getAttrValue(j);
            } else if (attr.equalsIgnoreCase("LUN")) {
                state.getAttrValue(j);
            } else if (attr.equalsIgnoreCase("AccessRights")) {
                accessRights = state.getAttrValue(j);
            } else if (attr.equalsIgnoreCase("Mode")) {
                access = state.getAttrValue(j);
            } else if (attr.equalsIgnoreCase("state")) {
                connected = state.getAttrValue(j);
            } else if (attr.equalsIgnoreCase("SessionCounter")) {
                sessionQty = state.getAttrValue(j);
            }
        }

        // Without an InitiatorName attribute there is no initiator to build, so null is returned.
        if (name.equals("")) {
            return null;
        }

        // An empty or missing alias falls back to the iSCSI name. For example, InitiatorName
        // "iqn.a" with no alias gives both name and id "iqn.a".
        if ((alias == null) || alias.equals("")) {
            alias = name;
        }

        // The alias goes in as the display name and InitiatorName as the id, matching the
        // constructor's (dnsname, name, id, mo_id) order.
        AssignedInitiator ai = new AssignedInitiator(dnsname, alias, name,
                volume.getId());
        ai.setAuthentication(auth);
        // The Mode attribute, not AccessRights, is what is stored as the mode.
        ai.setMode(access);
        ai.setAccess(accessRights);
        ai.setVolumeConnected(connected);
        ai.setSessionState(connected);
        ai.setSessionQty(sessionQty);

        return (ai);
    }

}
