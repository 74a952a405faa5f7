package cysalio.be.objects.volume;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorEventHandler;
import cysalio.util.Bug;
import cysalio.util.Test;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Holds no instance state; every member is static, and the only shared mutable things it touches
 * are the ObjectCache singleton and init_handler.
 */
public class VolumeFactory {
    /**
     * Separator of the sample lists read by parseHistRateData and parseHistCapacityData, and the
     * delimiter setActivityLoadValue searches for to cut off the first sample.
     */
    protected static final String SPACE_VALUE = " ";
    /**
     * Shared singleton that receives assigned initiators whose Initiator is not yet in the
     * ObjectCache, through addToInitiatorTable in processOneVolume. The field is public and not
     * final, so replacing it changes where later volumes send those initiators.
     */
    public static InitiatorEventHandler init_handler = InitiatorEventHandler.getInstance();

    // Retrieve the relevant entity from the cache where possible

    /**
     * Returns a list of all volumes currently managed by the passed session
     *
     * @param session volumes associated with which session
     */

    public static ArrayList getVolumes(Session session) {
        ArrayList volumes = null;
        // Callers in this class treat a null result as no volumes, so it is returned as it is
        // rather than replaced with an empty list.
        volumes = ObjectCache.getInstance().getChildren(session.getDnsName(), ManagedType.volumeType);
        return volumes;
    }

    /**
     * Returns a list of all volumes currently managed by the given dns name.
     * The same as getVolumes(Session session), but doesn't use a session object.
     *
     * @param dnsName the dns name of the system whose volumes you're looking for
     *
     */

    public static ArrayList getVolumes(String dnsName) {

        ArrayList volumes = null;
        // Same cache query as the session overload, keyed directly by dnsName; a null result is
        // passed back unchanged.
        volumes = ObjectCache.getInstance().getChildren(dnsName,
            ManagedType.volumeType);

        return volumes;

      }


    public static Volume getVolume(Session session, String vName) {

        Volume theVolume = null;
        // Keyed lookup by dns name, volume name and volume type; the cached object is cast to
        // Volume, so that key must map to a Volume.
        theVolume = (Volume)ObjectCache.getInstance().get(session.getDnsName(),
            vName,
            ManagedType.volumeType);


        return theVolume;

    }

    /**
     * Returns the volume that matches both the DNS name and volume Name passed in.
     *
     * @param dnsName the dns name of the system whose volume you're looking for
     * @param vName the volume name of the system you're looking for
     *
     */

    public static Volume getVolume(String dnsName, String vName) {
        Volume theVolume = null;
        // Same keyed lookup as the session overload; getVolumeType treats a null result here as a
        // missing volume and answers -1.
        theVolume = (Volume)ObjectCache.getInstance().get(dnsName, vName, ManagedType.volumeType);
        return theVolume;
    }

    /**
     * Returns the volume that matches both the dns name and volume name passed in.  Note that this one searches
     * the volume list by name instead of looking the volume up by key.
     *
     * @param dnsName the dns name of the system whose volume you're looking for
     * @param vName the volume name of the volume you're looking for
     *
     */

    public static Volume getVolumeByNameHack(String dnsName, String vName) {

        // Linear scan of the cached volume list for callers whose cache key does not match the
        // volume name. The comparison is case-sensitive, unlike getSnapshot, and the first volume
        // whose name matches is returned; a null vName never matches, so the result is then null.
        ArrayList theVolumes = getVolumes(dnsName);
        if (theVolumes == null) {
            return null;
        }
        Volume tempVolume = null;
        for(int i = 0; i < theVolumes.size(); i++) {
            tempVolume = (Volume)theVolumes.get(i);
            if(tempVolume.getName().equals(vName)) {
                return tempVolume;
            }
        }
        return null;
    }

    /**
     * Returns a list of all snapshots on a system (pointed at by dnsName).  Returns an EMPTY ARRAYLIST if
     * there are no snaps, no volumes, or no snapVolumes.
     *
     * @param dnsName the dns name of the system whose snaps you're looking for
     *
     */

    public static ArrayList getSnapshots(String dnsName) {
        // A new list is filled on every call, so callers may change it without touching the
        // volumes' own snapshot lists. Snapshots are appended volume by volume in cache order,
        // each volume's list in its own order, and nothing is de-duplicated.
        ArrayList snapshotVolumes = new ArrayList();
        ArrayList theVolumes = getVolumes(dnsName);
        if( (theVolumes == null) || (theVolumes.size() == 0) ) {
            return snapshotVolumes;
        }
        for(int i = 0; i< theVolumes.size(); i++) {
            ArrayList snaps = ((Volume)theVolumes.get(i)).getSnapshotList();
            // A volume with a null or empty snapshot list adds nothing and does not stop the scan.
            if((snaps == null) || (snaps.size() == 0) ) {
                continue;
            }
            snapshotVolumes.addAll(snaps);
        }
        return snapshotVolumes;
    }


    /**
     * Returns a snapshot with the specified name, if one exists on a system (pointed at by dnsName).  Returns a NULL
     * if there are no snaps, no volumes, no snapVolumes, or no snaps with that name.
     *
     * @param dnsName the dns name of the system whose snaps you're looking for
     * @param snapName the name of the snap you're looking for.
     *
     */

    public static Snapshot getSnapshot(String dnsName, String snapName) {
        // Searches every volume's snapshot list in order and returns the first snapshot whose name
        // matches ignoring case; for example volumes A holding s1 and B holding S1, searched for
        // "S1", give A's s1.
        ArrayList theVolumes = getVolumes(dnsName);
        Snapshot theOneSnapshot = null;
        if (theVolumes == null) {
            return null;
        }
        for(int i = 0; i < theVolumes.size(); i++) {
            ArrayList snaps = ( (Volume)theVolumes.get(i)).getSnapshotList();
            if (snaps == null) {
                continue;
            }
            for(int j = 0; j < snaps.size(); j++) {
                Snapshot currentSnap = (Snapshot)snaps.get(j);
                if(currentSnap.getName().equalsIgnoreCase(snapName)) {
                    theOneSnapshot = currentSnap;
                    // This break only leaves the current volume's list; the check below then stops
                    // the outer loop, so later volumes are not searched once a match is found.
                    break;
                }
            }
            if(theOneSnapshot != null) {
                break;
            }
        }
        return theOneSnapshot;
    }

    /**
     * Returns a list of all the replication logs on a system.
     *
     * @param dnsName the dnsName of the system whose replication logs you want.
     *
     */

    public static ArrayList getReplicationLogs(String dnsName) {
        // Built the same way as getSnapshots: a new list, volumes in cache order, logs appended
        // without de-duplication, and an empty list when there are no volumes or no logs.
        ArrayList replicationVolumes = new ArrayList();
        ArrayList theVolumes = getVolumes(dnsName);
        if( (theVolumes == null) || (theVolumes.size() == 0) ) {
            return replicationVolumes;
        }
        for(int i = 0; i < theVolumes.size(); i++) {
            ArrayList logs = ((Volume)theVolumes.get(i)).getRemoteReplicationLogList();
            if((logs == null) || (logs.size() == 0) ) {
                continue;
            }
            replicationVolumes.addAll(logs);
        }
        return replicationVolumes;

    }

    /**
     * Returns  a list of all available polcies in a system pointed to by the passed in session, as known
     * by PolicyFactory.
     */

    public static ArrayList getVolumePolicies(Session session) {
        // Volume policies are kept by PolicyFactory; this and the next two methods only forward to
        // it with the same arguments.
        return PolicyFactory.getVolumePolicies(session);
    }

    /**
     * Returns a policy based on name.
     *
     * @param policyName the name of the policy you're looking for.
     *
     */

    public static Policy getVolumePolicy(Session session, String policyName) {
        return PolicyFactory.getVolumePolicy(session, policyName);
    }

    /**
     * Returns a list of all policy names.
     *
     * @param session the session of the system whose policy names you want
     *
     */

    public static ArrayList getVolumePolicyNames(Session session) {

        return PolicyFactory.getVolumePolicyNames(session);

    }

    /**
     * Returns the disks based on the passed in ArrayList of Extent objects.
     *
     * @param theExtentArray the list of Extents you want to find disks for
     *
     */

    public static ArrayList getDisksFromExtentList(ArrayList theExtentArray) {
        // Maps each extent to the disk it lies on: first a keyed cache lookup using the extent's
        // dns name and id as the disk key, then DiskFactory.getDiskByNameHack with the same id
        // taken as a name. Each disk is added once, at the position of its first extent, using
        // ArrayList.contains and so the disks' equals; extents on d1, d1 and d2 give [d1, d2]. A
        // null list gives an empty list, and null extents or extents with no disk found are
        // skipped with a warning.
        ArrayList diskArray = new ArrayList();

        if (theExtentArray != null) {
            Extent tempExtent = null;
            for (int i = 0; i < theExtentArray.size(); i++) {
                tempExtent = (Extent) theExtentArray.get(i);
                if (tempExtent == null) {
                    Bug.warn("VolumeFactory(getDisksFromExtentList):: extent is null");
                } else {
                    Disk tempDisk = (Disk) ObjectCache.getInstance().get(
                        tempExtent.getDnsName(), tempExtent.getId(),
                        ManagedType.diskType);
                    if (tempDisk == null) {
                        tempDisk = DiskFactory.getDiskByNameHack(tempExtent.
                            getDnsName(), tempExtent.getId());
                    }
                    if (tempDisk != null) {
                        if (diskArray.contains(tempDisk) == false) {
                            diskArray.add(tempDisk);
                        }
                    } else {
                        if (Bug.DEBUGWARN) {
                            Bug.warn(
                                "VolumeFactory(getDisksFromExtentList):: Cannot find disk for extent " +
                                tempExtent);
                        }
                    }
                }
            }
        }

        return diskArray;
    }

    /**
         * Returns the virtual disks based on the passed in ArrayList of Extent objects.
         *
         * @param theExtentArray the list of Extents you want to find disks for
         *
         */


    public static ArrayList getVDisksFromExtentList(ArrayList theExtentArray) {
        // Same two-step lookup and de-duplication as getDisksFromExtentList, against the virtual
        // disk type and VirtualDiskFactory.getVDByNameHack. The list itself must not be null,
        // since it is iterated at once; null entries are skipped with a warning.
        ArrayList vDiskArray = new ArrayList();

        Extent tempExtent;
        for (int i = 0; i < theExtentArray.size(); i++) {

            tempExtent = (Extent) (theExtentArray.get(i));
            if (tempExtent == null) {
                Bug.warn("VolumeFactory(getVDisksFromExtentList):: extent is null");
            } else {
                VirtualDisk tempVDisk = (VirtualDisk) ObjectCache.getInstance().
                    get(tempExtent.getDnsName(),
                        tempExtent.getId(), ManagedType.virtualDiskType);

                if (tempVDisk == null) {
                    tempVDisk = VirtualDiskFactory.getVDByNameHack(tempExtent.
                        getDnsName(), tempExtent.getId());
                }
                if (tempVDisk != null) {
                    if (vDiskArray.contains(tempVDisk) == false)
                        vDiskArray.add(tempVDisk);
                } else {
                    if (Bug.DEBUGWARN) {
                        Bug.warn(
                            "VolumeFactory(getVDisksFromExtentList):: Cannot find vdisk for extent " +
                            tempExtent);
                    }
                }
            }

        }

        return vDiskArray;
    }

    /**
         * Returns the logical units based on the passed in ArrayList of Extent objects.
         *
         * @param theExtentArray the list of Extents you want to find disks for
         *
         */

    public static ArrayList getLogicalUnitsFromExtentList(ArrayList
        theExtentArray) {
        // Same pattern for logical units: cache lookup under the logical unit type, then
        // LogicalUnitFactory.getLogicalUnitByNameHack, each unit added once in first-seen order.
        // As with virtual disks, the list argument itself must not be null.
        ArrayList diskArray = new ArrayList();

        Extent tempExtent = null;
        for (int i = 0; i < theExtentArray.size(); i++) {

            tempExtent = (Extent) (theExtentArray.get(i));
            if (tempExtent == null) {
                Bug.warn(
                    "VolumeFactory(getLogicalUnitsFromExtentList):: extent is null");
            } else {
                LogicalUnit tempLogicalUnit = (LogicalUnit) ObjectCache.
                    getInstance().
                    get(tempExtent.getDnsName(),
                        tempExtent.getId(), ManagedType.logicalUnitType);

                if (tempLogicalUnit == null) {
                    tempLogicalUnit = LogicalUnitFactory.
                        getLogicalUnitByNameHack(tempExtent.getDnsName(),
                        tempExtent.getId());

                }
                if (tempLogicalUnit != null) {
                    if (diskArray.contains(tempLogicalUnit) == false) {
                        diskArray.add(tempLogicalUnit);

                    }
                } else {
                    if (Bug.DEBUGWARN) {
                        Bug.warn(
                            "VolumeFactory(getLogcialUnitsFromExtentList):: Cannot find LUN extent for " +
                            tempExtent);

                    }
                }
            }
        }

        return diskArray;
    }

    /**
         * Returns the assigned initiators based on the passed in ArrayList of Management Key objects.  This one
         * assumes that initiators have already been processed and are in the cache.
         *
         * @param initNames the list of Keys that point to initiators already in objectCache
         *
         */

    public static ArrayList getAssignedInitiators(ArrayList initNames) {
        // Resolves each key directly in the cache and casts the result, so every key must point at
        // an AssignedInitiator. Keys not in the cache are left out with a debug warning; key order
        // is kept and duplicates are not removed.
        ArrayList assignedInitiators = new ArrayList();

        ManagedKey currentKey = null;
        AssignedInitiator currentInitiator = null;

        for (int i = 0; i < initNames.size(); i++) {
            currentKey = (ManagedKey) initNames.get(i);
            currentInitiator = (AssignedInitiator) ObjectCache.getInstance().get(
                currentKey);
            if (currentInitiator != null) {
                assignedInitiators.add(currentInitiator);
            } else {
                if (Bug.DEBUGWARN) {
                    Bug.warn("VolumeFactory: initiator: " + currentKey +
                        " not found in object cache");
                }
            }
        }

        return assignedInitiators;
    }

    /**
         * Returns a value representing the volume type given a dnsName and a volume name,
         * or -1 if the volume is not found.
         *
         * @param dnsName the dnsName of the system where names the volume you're looking for
         * @param vName the name of the volume you're asking about
         *
         */

    public static int getVolumeType(String dnsName, String vName) {
        // Maps the volume's type string, ignoring case, to a code: Basic gives 1, snapshot 2,
        // Clone 3, replication 5 and any other string 6. A volume not found in the cache gives -1,
        // so 4 is never returned; a type of "SNAPSHOT" yields 2.
        Volume theVolume = getVolume(dnsName, vName);
        int returnValue = -1;

        String type = "INVALID";

        if (theVolume != null) {
            type = theVolume.getVolumeType();
            if (type.equalsIgnoreCase("Basic")) {
                returnValue = 1;
            } else if (type.equalsIgnoreCase("Clone")) {
                returnValue = 3;
            } else if (type.equalsIgnoreCase("snapshot")) {
                returnValue = 2;
            } else if (type.equalsIgnoreCase("replication")) {
                returnValue = 5;
            } else {
                returnValue = 6;
            }
        } else {
            if (Bug.DEBUGWARN) {
                Bug.warn("VolumeFactory: getVolumeType theVolume is: " +
                    theVolume);
            }
        }
        return returnValue;
    }

    /**
     * Returns the NumSnapshots value of the given state, or -1 if it is missing or not a number.
     */

    public static int processNumSnapshots(String dnsName, ObjectState os) {
          // Starts at -1 so a null state, a missing NumSnapshots attribute or an unparsable value
          // all give -1.
          int numSnapshots = -1;
          if(os == null) {
              Bug.warn("VolumeFactory(processNumSnapshots):: No child provided");
              return numSnapshots;
          }

          int numAttrs = os.numAttrs();
          os.getNumChildren();
          String theKey = null;
          String snapshotsString = null;
          // If NumSnapshots appears more than once the last value wins; other attributes are
          // ignored and a null key only logs a warning.
          for(int vlc = 0; vlc < numAttrs; vlc++) {
              theKey = MOFactory.getKey(os.getAttrName(vlc));
              if(theKey == null) {
                  Bug.warn("processNumSnapshots: No Key provided at index");
              } else if ( theKey.equalsIgnoreCase("NumSnapshots") ) {
                  snapshotsString = os.getAttrValue(vlc);
              }
          }
          // Integer.parseInt throws NumberFormatException for null as well as for empty or
          // non-numeric text, so a missing attribute also reaches the catch and leaves -1; "3"
          // yields 3, while " 3" fails because parseInt does not trim.
          try {
              numSnapshots = Integer.parseInt(snapshotsString);
          }
          catch(NumberFormatException nfe) {
              //we print nothing, because this value shows up as an empty string a lot
          }

          return numSnapshots;
    }

    /**
         * Builds one volume from the given state, or returns null if the state has no usable name.
         *
         * @param os a state that will hold volume information.
         *
         */

    public static Volume processOneVolume(String dnsName, ObjectState os) {
        // A null state gives null at once, the same result as a state with no usable Name.
        if (os == null) {
            Bug.warn("VolumeFactory(processOneVolume):: No child found");
            return null;
        }

        Volume theVolume = null;

        int numAttrs = os.numAttrs();
        if (Bug.DEBUGOBJECT) {
            Bug.object("VolumeFactory(processOneVolume) attrnum: " + numAttrs);
        }
        String theKey = null;

        String name = null;
        String id = null;
        String policy = null;
        String type = null;
        String status = null;
        String numClones = null;
        String numSnapshots = null;
        String targetName = null;
        String assignedController = null;
        String blockSize = null;
        String size = null;
        String alerts = null;
        String replicaType = null;
        String configType = null;
        String scsiDeviceIdentifier = null;
        String overProvision = null;
        String guiData = null;
        String load = null;

        String volHighRateThreshold = null;
        String volHighRateInterval = null;
        String volLowRateThreshold = null;
        String volLowRateInterval = null;
        String lastRateTimestamp = null;

        String volCapacityThreshold = null;
        String volHighCapacityThreshold = null;
        String volCapacityInterval = null;
        String volHighCapacityInterval = null;
        String lastCapacityTimestamp = null;
        String twoDiskFaultTolerant = null;

        int numChildren = os.getNumChildren();
        ArrayList volStByteArray = new ArrayList();
        boolean assignedControllerFound = false;
        boolean blockSizeFound = false;

        String histData = null;
        String histCapacityData = null;

        // One pass collects every recognised attribute into a local; a repeated attribute
        // overwrites the earlier value, unknown keys are ignored, and both State and Status feed
        // the same status. Values stay the raw strings the state holds.
        for (int vlc = 0; vlc < numAttrs; vlc++) {
            theKey = MOFactory.getKey(os.getAttrName(vlc));
            if (theKey == null) {
                Bug.warn("processOneVolume: No Key provided at index");
            } else if (theKey.equalsIgnoreCase("Name")) {
                name = os.getAttrValue(vlc);
                // A volume named __FREE_SLV_LIST__ is treated as having no name, so no Volume is
                // built for it further down.
                if ( (name != null) && (name.equals("__FREE_SLV_LIST__"))) {
                    name = null;
                    Bug.warn("__FREE_SLV_LIST__ still in volume list");
                }

            } else if (theKey.equalsIgnoreCase("VolumeID")) {
                id = os.getAttrValue(vlc);
            }else if (theKey.equalsIgnoreCase("type")) {
                            type = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("Policy")) {
                policy = os.getAttrValue(vlc);
            }
            //SCSI identifier
            else if (theKey.equalsIgnoreCase("ScsiDeviceIdentifier")) {
                scsiDeviceIdentifier = os.getAttrValue(vlc);
            }

            else if (theKey.equalsIgnoreCase("State") ||
                     theKey.equalsIgnoreCase("Status")) {
                status = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("totalSize")) {
                size = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NumClones")) {
                numClones = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NumSnapshots")) {
                numSnapshots = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("AssignedController")) {
                assignedController = os.getAttrValue(vlc);
                assignedControllerFound = true;
            } else if (theKey.equalsIgnoreCase("BlockSize")) {
                blockSize = os.getAttrValue(vlc);
                blockSizeFound = true;
            } else if (theKey.equalsIgnoreCase("Alerts")) {
                alerts = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("ReplicaType")) {
                replicaType = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("ConfigType")) {
                configType = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("OverProvisionPercentage")) {
                overProvision = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("Load")) {
                load = os.getAttrValue(vlc);
            }
            else if (theKey.equalsIgnoreCase("guiData")) {
                guiData = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyRateLowThreshold")) {
                volLowRateThreshold = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyRateHighThreshold")) {
                volHighRateThreshold = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyRateLowInterval")) {
                volLowRateInterval = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyRateHighInterval")) {
                volHighRateInterval = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("LastRateTimeStamp")) {
                lastRateTimestamp = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("HistoricalDataRate")) {
                histData = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyCapacityLowThreshold")) {
                volCapacityThreshold = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyCapacityHighThreshold")) {
                volHighCapacityThreshold = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyCapacityLowInterval")) {
                volCapacityInterval = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NotifyCapacityHighInterval")) {
                volHighCapacityInterval = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("LastCapacityTimeStamp")) {
                lastCapacityTimestamp = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("HistoricalDataCapacity")) {
                histCapacityData = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("TwoDiskFaultTolerant")) {
                           twoDiskFaultTolerant = os.getAttrValue(vlc);
            }

        }

        // Only reports while test tracing is on; a volume without AssignedController or BlockSize
        // is still built, with those fields null.
        if (Test.TESTOBJECT) {
            if (assignedControllerFound == false) {
                Test.object(" Volume(" + id + "): key " +
                           "AssignedController" + ", not found.");
            }
            if (blockSizeFound == false) {
              Test.object(" Volume(" + id + "): key " +
                 "BlockSize" + ", not found.");
            }
        }

        // Without a name nothing is built and null is returned; a missing VolumeID does not stop
        // construction, and the Volume then gets a null id.
        if (name == null) {
            return theVolume;
        }

        // Setters receive the raw strings, which are null for any attribute the state did not
        // carry.
        theVolume = new Volume(id, name, dnsName);
        theVolume.setVolumeType(type);
        theVolume.setPolicy(policy);
        theVolume.setSize(size);
        theVolume.setStatus(status);
        theVolume.setMirrorQty(numClones);
        theVolume.setSnapQty(numSnapshots);
        theVolume.setAssignedModule(assignedController);
        theVolume.setBlockSize(blockSize);
        theVolume.setHasAlertsString(alerts);
        theVolume.setReplicationSourceTarget(replicaType);
        theVolume.setConfigType(configType);
        theVolume.setScsiID(scsiDeviceIdentifier);
        theVolume.setOverprovisionPercent(overProvision);
        theVolume.setGuiData(guiData);

               theVolume.setLoad(load);
        // parseVSGuiData itself also returns at once on null or empty text.
        if ( (guiData != null) && (guiData != ""))
            parseVSGuiData(theVolume, guiData);

        // Called even when no rate history was sent; parseHistRateData then stores a null rate
        // list rather than an empty one.
        parseHistRateData(theVolume, histData);
        theVolume.setLowThresRate(volLowRateThreshold);
        theVolume.setHighThresRate(volHighRateThreshold);
        theVolume.setLowIntvlRate(volLowRateInterval);
        theVolume.setHighIntvlRate(volHighRateInterval);
        theVolume.setLastRateTimestamp(lastRateTimestamp);

        // Same for capacity history, which is averaged with truncation instead of rounding.
        parseHistCapacityData(theVolume, histCapacityData);
        theVolume.setLowThresCapacity(volCapacityThreshold);
        theVolume.setHighThresCapacity(volHighCapacityThreshold);
        theVolume.setLowIntvlCapacity(volCapacityInterval);
        theVolume.setHighIntvlCapacity(volHighCapacityInterval);
        theVolume.setLastCapacityTimestamp(lastCapacityTimestamp);

        theVolume.setTwoDiskFaultTolerant(twoDiskFaultTolerant);

        ObjectState childState = null;
        ObjectState grandState = null;
        // Each child goes through three independent checks in turn, replication, TargetName and
        // snapshot pool, so one child could match more than one of them.
        for (int vcc = 0; vcc < numChildren; vcc++) {
            childState = os.getChild(vcc);

            int grandAttrNum = childState.numAttrs();

            // privilege list children carry the replication logs
            if (childState.getType()==ObjectType.OT_Replication){
                // Reads this replication child's ReplicationID, the last one if repeated, before
                // its children, so every ReplicationLog grandchild built below records the same
                // source id. A missing id only logs a warning, and the logs are then built with a
                // null source id.
                int ggChildNum = childState.getNumChildren();

                int grandattr = childState.numAttrs();
                String replicationId = null;
                for (int gpa = 0; gpa < grandattr; gpa++) {
                    String vkey = MOFactory.getKey(childState.getAttrName(gpa));
                    if (vkey == null){
                        Bug.warn("processOneVolume: vkey is null");
                    }
                    else if (vkey.equalsIgnoreCase("ReplicationID")) {
                        replicationId = childState.getAttrValue(gpa);
                    }
                }
                if (replicationId == null){
                    Bug.warn("repid is null");
                }

                 // Only grandchildren of type OT_ReplicationLog are parsed; any other grandchild
                 // under a replication child is ignored here.
                 for (int grandnum= 0; grandnum < ggChildNum; grandnum++) {
                     ObjectState ggState = childState.getChild(grandnum);
                         if (ggState.getType() == ObjectType.OT_ReplicationLog) {
                                processOneReplicationLog(dnsName, theVolume, replicationId, ggState);
                         }
                   }
            }

            // Every child's attributes are scanned, whatever its type; a child that carries
            // TargetName has its own children parsed as the initiators assigned to this volume.
            for (int vac = 0; vac < grandAttrNum; vac++) {
                String vkey = MOFactory.getKey(childState.getAttrName(vac));

                if (vkey == null) {
                    Bug.warn("processOneVolume: vkey is null");
                } else {
                    if (vkey.equalsIgnoreCase("TargetName")) {
                        // If several children carry TargetName, the one scanned last sets the
                        // target name stored on the volume after the loop.
                        targetName = childState.getAttrValue(vac);
                        int grandChildNum = childState.getNumChildren();
                        AssignedInitiator tempInit = null;
                        for (int i = 0; i < grandChildNum; i++) {
                            grandState = childState.getChild(i);
                            if (grandState != null) {
                                // A grandchild without an AliasName gives null and is skipped, so
                                // only initiators with an alias are linked.
                                tempInit = processAssignedInitiator(dnsName, grandState, name, id,
                                    ObjectType.OT_Volume);
                                if (tempInit != null) {
                                    tempInit.setVolume(theVolume);
                                    // Each linked initiator gets its own AssignedVolume, keyed by
                                    // the volume's id, name and dns name plus the initiator's id,
                                    // with status, alert flag and alert count set from the volume
                                    // as they stand at this point. The links run both ways:
                                    // initiator to volume and to assigned volume, assigned volume
                                    // to both, and the volume below to the assigned volume.
                                    AssignedVolume tempVolume = new AssignedVolume(theVolume.getId(),
                                        theVolume.getName(),
                                        theVolume.getDnsName(), tempInit.getId());
                                    tempInit.setAssignedVolume(tempVolume);
                                    tempVolume.setStatus(theVolume.getStatus());
                                    tempVolume.setHasAlert(theVolume.hasAlert());
                                    tempVolume.setAlertQuantity(theVolume.
                                        getAlertQuantity());

                                    tempVolume.setAssignedInitiator(theVolume,
                                        tempInit);

                                    // When the Initiator for this id is already cached it takes
                                    // the assigned initiator at once; otherwise the else branch
                                    // hands it to init_handler. Which branch runs depends on
                                    // whether initiators were processed before this volume.
                                    Initiator init = (Initiator) ObjectCache
                                        .getInstance().get(dnsName,
                                                           tempInit.getId(),
                                                           ManagedType.initiatorType);

                                    if (init != null) {
                                        init.addAssignedInitiator(tempInit);
                                    } else {
                                        //wait until the initiator is available in the object cache
                                        init_handler.addToInitiatorTable(
                                            tempInit);
                                        if (Bug.DEBUGNHAN) {
                                            Bug.nhan(
                                                "VolumeFactory(processOneVolume): add the initiator " +
                                                tempInit.getName() +
                                                " to a cache table, volName ="
                                                + tempVolume.getName());
                                        }

                                    }

                                    // The volume receives the assigned volume on either branch, so
                                    // its list does not depend on whether the Initiator was
                                    // cached.
                                    theVolume.addAssignedVolume(tempVolume);

                                }
                            }
                        }

                    }
                }
            }

            /*
                                Handling the snapshot pool
             */

            if (parseSnapQty(numSnapshots) > 0) {
                childState.getNumChildren();
                if (childState != null) {
                    // Pool children are examined only while NumSnapshots parses to a positive
                    // number; a missing, empty or zero count gives -1 or 0, and then no pool is
                    // attached to the volume.
                    if (childState.getType() ==
                        ObjectType.OT_SnapshotPool) {
                        SnapshotPool tempSPool = null;

                        // The pool object comes from SnapshotPoolFactory, while its extents are
                        // read here from the children of the pool child's first child, so the pool
                        // child needs at least one child.
                        tempSPool = SnapshotPoolFactory.processSnapshotPool(
                            dnsName, childState);
                        ObjectState spChildState = childState.getChild(0);
                        int spNumChildren = spChildState.getNumChildren();
                        ObjectState tempChildState = null;
                        Extent tempPoolExtent = null;
                        for (int i = 0; i < spNumChildren; i++) {
                            tempChildState = spChildState.getChild(i);
                            tempPoolExtent = null;
                            if (tempChildState != null) {
                                // processVolumeExtent gives null for children that are neither
                                // Extent nor DiskExtent states or that lack their name attribute;
                                // those are skipped.
                                tempPoolExtent = processVolumeExtent(dnsName,
                                    tempChildState);
                                if (tempPoolExtent != null) {
                                    if ( (tempSPool != null) &&
                                        (tempPoolExtent != null)) {
                                        // Each pool extent is tagged with this volume, the
                                        // snapshot extent type and the SnapshotPool surface, then
                                        // filed by the parent type processVolumeExtent set: Extent
                                        // goes to the pool's virtual-disk extents, anything else
                                        // to its disk extents.
                                        tempPoolExtent.setVolume(theVolume);
                                        tempPoolExtent.setExtentType(Extent.EXTENT_SNAPSHOT);
                                        tempPoolExtent.setExtentSurface(
                                            "SnapshotPool");
                                        if (tempPoolExtent.getExtentParentType() ==
                                            "Extent") {
                                            tempSPool.addOneVDiskExtent(
                                                tempPoolExtent);
                                        } else {
                                            tempSPool.addOneDiskExtent(
                                                tempPoolExtent);
                                        }

                                    } else {
                                        Bug.warn("volname = " +
                                            theVolume.getName() +
                                            " has snapshot(s), but either the pool is null or has no disk extents");
                                    }
                                }
                            }
                        }
                        // Volume and pool are linked both ways only when SnapshotPoolFactory
                        // returned a pool.
                        if (tempSPool != null) {
                            theVolume.setSnapshotPool(tempSPool);
                            tempSPool.setVolume(theVolume);
                        }
                    }
                }
            }
        }

        //add my volume target name
        theVolume.setTargetName(targetName);
        // Null when no child carried TargetName.
        return theVolume;
    }

    /**
     * Integer.parseInt with -1 for anything unparsable, such as null, empty or non-numeric text;
     * "2" gives 2, while "2 " gives -1 since parseInt does not trim.
     */
    private static int parseSnapQty(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    /**
     * Builds one replication log from a ReplicationLog state and attaches it to theVolume. Unlike
     * processOneVolume, the attribute locals start as empty strings, so a state lacking for
     * example Policy gives the log "" rather than null. A null volume or state makes it return
     * without doing anything.
     */
    private static void processOneReplicationLog(String dnsName,
        Volume theVolume, String replicationId, ObjectState os) {
        if ( (theVolume == null) || (os == null)) {
            return;
        }

        String logVVID = "";

        String currentAttrName = null;
        String currentAttrValue = null;
        String name = "";
        String type = "";
        String size = "";
        String policy = "";
        String state = "";
        String assignedController = "";
        String blockSize = "";

        ReplicationLog aRepLog = null;

        int numAttrs = os.numAttrs();
        // Each attribute name is translated with MOFactory.getKey before comparison; the last
        // value of a repeated key wins.
        for (int i = 0; i < numAttrs; i++) {
            currentAttrName = os.getAttrName(i);
            currentAttrValue = os.getAttrValue(i);
            currentAttrName = MOFactory.getKey(currentAttrName);

            if (currentAttrName == null) {
                Bug.warn("processOneReplicationLog: vkey is null");
            } else if (currentAttrName.equalsIgnoreCase("LogVolumeID")) {
                logVVID = currentAttrValue;
            } else if (currentAttrName.equalsIgnoreCase("Name")) {
                name = currentAttrValue;
            } else if (currentAttrName.equalsIgnoreCase("type")) {
                type = currentAttrValue;
            } else if (currentAttrName.equalsIgnoreCase("TotalSize")) {
                size = currentAttrValue;
            } else if (currentAttrName.equalsIgnoreCase("Policy")) {
                policy = currentAttrValue;
            } else if (currentAttrName.equalsIgnoreCase("AssignedController")) {
                assignedController = currentAttrValue;
            } else if (currentAttrName.equalsIgnoreCase("BlockSize")) {
                blockSize = currentAttrValue;
            }
        }

        if ( (logVVID == null) || (name == null)) {
            ; // do nothing
        } else {
            // The log is keyed by the LogVolumeID value, and replicationId, read from the parent
            // replication child, records which replication it belongs to.
            aRepLog = new ReplicationLog(logVVID, name, dnsName);
            aRepLog.setPolicy(policy);
            aRepLog.setSize(size);
            aRepLog.setType(type);

            aRepLog.setAssignedModule(assignedController);
            aRepLog.setStatus(state);
            aRepLog.setBlockSize(blockSize);
            aRepLog.setSourceReplicationId(replicationId);
        }

        // Linked both ways: the log points at its source volume and the volume lists the log.
        if (aRepLog != null) {
            aRepLog.setSourceVolume(theVolume);
            theVolume.addReplicationLog(aRepLog);
        }

        Extent aDiskExtent = null;
        ObjectState anOS = null;
        // Each child becomes an extent through processVolumeExtent; disk extents and virtual-disk
        // extents go to the log's separate lists by parent type, and every extent built is tagged
        // with the replication log type and surface and with the source volume, not the log.
        int nC = os.getNumChildren();
        for (int m = 0; m < nC; m++) {
            anOS = os.getChild(m);
            if (anOS != null) {
                aDiskExtent = processVolumeExtent(dnsName, anOS);
                if ( (aDiskExtent != null) &&
                    (aDiskExtent.getExtentParentType() ==
                     "DiskExtent")) {
                    aRepLog.addDiskExtent(aDiskExtent);
                } else if ( (aDiskExtent != null) &&
                           (aDiskExtent.getExtentParentType() ==
                            "Extent")) {
                    aRepLog.addOneVDiskExtent(aDiskExtent);
                }
                if (aDiskExtent != null) {
                    aDiskExtent.setExtentType(Extent.EXTENT_REPLICATION_LOG);
                    aDiskExtent.setExtentSurface("Replication Log");
                    aDiskExtent.setVolume(theVolume);
                }
            }
        }

    }

    /**
             * Returns one assigned initiator
             *
             * @param dnsName the dns name of the system the volume is on
             * @param os a state that will hold initiator information.
             * @param volName the name of the volume the initiator is assigned to
             * @param volId the id of the volume the initiator is assigned to
             * @param volType the managed object type to record on the initiator
             *
             */

    public static AssignedInitiator processAssignedInitiator(String dnsName,
                              ObjectState os, String volName, String volId,
                              int volType) {

        // Session count and authentication default to empty strings while the others default to
        // null. NumberOfOpenSessions and SessionCounter both feed the session count, and
        // operationalState, state and SessionState all feed one connection value that is stored
        // both as volumeConnected and as the session state; the last of repeated keys wins.
        String initName = null;
        String accessRights = null;
        String alias = null;
        String volumeConnected = null;
        String sessionQty = "";
        String authentication = "";
        String mode = null;

        String theKey = null;

        int numAttrs = os.numAttrs();
        AssignedInitiator returnValue = null;

        for (int vlc = 0; vlc < numAttrs; vlc++) {
            theKey = MOFactory.getKey(os.getAttrName(vlc));

            if (theKey.equalsIgnoreCase("InitiatorName")) {
                initName = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("AccessRights")) {
                accessRights = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("NumberOfOpenSessions") ||
                       theKey.equalsIgnoreCase("SessionCounter")) {
                sessionQty = os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("LUN")) {
                os.getAttrValue(vlc);
            } else if (theKey.equalsIgnoreCase("AliasName")) {
                alias = os.getAttrValue(vlc);
            }
            else if (theKey.equalsIgnoreCase("operationalState") ||
                 theKey.equalsIgnoreCase("state") || theKey.equalsIgnoreCase("SessionState")) {
                volumeConnected = os.getAttrValue(vlc);
            }
            else if (theKey.equalsIgnoreCase("Authentication")){
                authentication = os.getAttrValue(vlc);
            }
            else if (theKey.equalsIgnoreCase("Mode")){
                mode = os.getAttrValue(vlc);
            }
        }

        // An assigned initiator is built only when AliasName was present, with the alias passed to
        // the constructor together with the initiator name and the volume id; without it the
        // result is null and callers skip the entry. volType and volName record which managed
        // object the assignment belongs to.
        if (alias != null) {
            returnValue = new AssignedInitiator(dnsName, alias, initName, volId);
            returnValue.setAlias(alias);
            returnValue.setAccess(accessRights);
            returnValue.setVolumeConnected(volumeConnected);
            returnValue.setSessionState(volumeConnected);
            returnValue.setMOType(volType);
            returnValue.setMOName(volName);
            (returnValue).setAuthentication(authentication);
            returnValue.setMode(mode);
            returnValue.setSessionQty(sessionQty);
        }

        return returnValue;
    }

    /*
          Builds an extent from a virtual disk extent or disk extent state
     */

    public static Extent processVolumeExtent(String dnsName, ObjectState theObjectState) {
            // Builds one extent from an OT_Extent or OT_Disk_Extent state; for any other state
            // type extentName stays null and the result is null.
            Extent aDiskExtent = null;

            int atNum = theObjectState.numAttrs();
            theObjectState.getNumChildren();

            String lowBlock = null;
            String highBlock = null;
            String extentName = null;
            String state = null;
            String extentId = null;
            boolean isdiskextent = false;

            for (int ac = 0; ac < atNum; ac++) {
                String key = MOFactory.getKey(theObjectState.getAttrName(ac));

                if (key == null) {
                    Bug.warn(
                        "VolumeFactory(processVolumeExtents):: No Key provided at index");
                } else {
                    // The name attribute depends on the state type: Extent for OT_Extent, which
                    // also sets the id to the name, and DiskExtent for OT_Disk_Extent. An ID
                    // attribute also sets the id, so order matters: an OT_Extent state with ID 7
                    // before Extent e1 ends with id e1, with ID after Extent it ends with 7, and a
                    // disk extent with no ID gets a null id.
                    if (theObjectState.getType() ==
                        ObjectType.OT_Extent) {
                        if (key.equalsIgnoreCase("Extent")) {
                            extentName = theObjectState.getAttrValue(ac);
                            extentId = extentName;
                            isdiskextent = false;
                        }
                    } else if (theObjectState.getType() ==
                        ObjectType.OT_Disk_Extent) {
                        if (key.equalsIgnoreCase("DiskExtent")) {
                            extentName = theObjectState.getAttrValue(ac);
                            isdiskextent = true;
                        }
                    }

                    // Block bounds and state are read for both types and kept as unparsed strings.
                    if (key.equalsIgnoreCase("lowBlock")) {
                        lowBlock = theObjectState.getAttrValue(ac);
                    } else if (key.equalsIgnoreCase("highBlock")) {
                        highBlock = theObjectState.getAttrValue(ac);
                    } else if (key.equalsIgnoreCase("state")) {
                        state = theObjectState.getAttrValue(ac);
                    } else if (key.equalsIgnoreCase("ID")) {
                        extentId = theObjectState.getAttrValue(ac);
                    }
                }
            }

            if (extentName != null) {

                aDiskExtent = new Extent(extentId, extentName, dnsName);
                aDiskExtent.setLowBlock(lowBlock);
                aDiskExtent.setHighBlock(highBlock);
                aDiskExtent.setStatus(state);
                // The key uses the extent name twice with dns name, type and both block bounds, so
                // two extents with the same name but different block ranges get different keys.
                ManagedKey gKey = new ManagedKey(extentName, extentName, dnsName,
                                        aDiskExtent.getType(), lowBlock,
                                        highBlock);
                (aDiskExtent).setKey(gKey);
                // Callers file the extent by this parent type string: DiskExtent for disk extents,
                // Extent for virtual-disk extents.
                if (isdiskextent) {
                    aDiskExtent.setExtentParentType("DiskExtent");
                } else {
                    aDiskExtent.setExtentParentType("Extent");
                }

            }
            return aDiskExtent;
    }


    /**
         * Returns a volume that represents a mirror for a volume
         *
         * @param theObjectState a state that will hold volume information.
         *
         */

    public static Mirror processVolumeMirror(String dnsName,
                              ObjectState theObjectState) {
        // Keeps the id and name exactly as reported, without the _1 suffix.
        return processVolumeMirror(dnsName, theObjectState, false);
    }

    /**
        * Returns a volume that represents a mirror for a volume
        *
        * @param theObjectState a state that will hold volume information.
        * @param appendSuffix whether _1 is appended to the id and name
        *
        */
    public static Mirror processVolumeMirror(String dnsName,
                              ObjectState theObjectState, boolean appendSuffix) {
        // Builds a Mirror from a child state that carries volume attributes; name handling matches
        // processOneVolume, including dropping __FREE_SLV_LIST__.
        Mirror retMirror = null;

        String id = null;
        String name = null;
        String type = null;
        String size = null;
        String policy = null;
        String state = null;
        String assignedController = null;
        String permission = null;

        name = null;
        int numAttrs = theObjectState.numAttrs();

        //children of these types are not mirrors, so they are skipped here.
        if ((theObjectState.getType() == ObjectType.OT_SnapshotPool) ||
              (theObjectState.getType() == ObjectType.OT_ISCSI_Target) ||
              (theObjectState.getType() == ObjectType.OT_Replication)||
              (theObjectState.getType() == ObjectType.OT_Snapshot)) {
            return null;
        }

        // Only State, not Status as in processOneVolume, sets the status here, and a null key is
        // logged only while debug warnings are on.
        for (int a = 0; a < numAttrs; a++) {
            String key = MOFactory.getKey(theObjectState.getAttrName(a));

            if (key == null) {
                if (Bug.DEBUGWARN) {
                    Bug.warn(
                        "VolumeFactory: processOneVolumeMirror: no key provided at index: " +
                        a);
                }
            } else {
                if (key.equalsIgnoreCase("Name")) {
                    name = theObjectState.getAttrValue(a);
                    if ( (name != null) && (name.equals("__FREE_SLV_LIST__"))) {
                        name = null;
                        Bug.warn("__FREE_SLV_LIST__ still in volume list");
                    }
                } else if (key.equalsIgnoreCase("VolumeID")) {
                    id = theObjectState.getAttrValue(a);
                } else if (key.equalsIgnoreCase("Policy")) {
                    policy = theObjectState.getAttrValue(a);
                } else if (key.equalsIgnoreCase("State")) {
                    state = theObjectState.getAttrValue(a);
                } else if (key.equalsIgnoreCase("totalSize")) {
                    size = theObjectState.getAttrValue(a);
                } else if (key.equalsIgnoreCase("permission")) {
                    permission = theObjectState.getAttrValue(a); //not using it!!!
                } else if (key.equalsIgnoreCase("AssignedController")) {
                    assignedController = theObjectState.getAttrValue(a);
                } else if (key.equalsIgnoreCase("type")) {
                    type = theObjectState.getAttrValue(a);
                }
            }
        }

        //append _1 to the name and id (if we should)
        if (appendSuffix){
            // With the suffix, _1 is appended to both id and name, so id v7 and name vol become
            // v7_1 and vol_1; the buffer is emptied between the two so the name does not inherit
            // the id text.
            StringBuffer aBuf = new StringBuffer();
            aBuf.append(id);
            aBuf.append("_1");
            id = aBuf.toString();
            aBuf.setLength(0);
            aBuf.append(name);
            aBuf.append("_1");
            name = aBuf.toString();
        }
        // No mirror is built without a name, which is how processAllVolumeMirrors drops such
        // children.
        if (name != null) {
            retMirror = new Mirror(id, name, dnsName);
            retMirror.setPolicy(policy);
            retMirror.setSize(size);
            retMirror.setStatus(state);
            retMirror.setVolumeType(type);
            retMirror.setAssignedModule(assignedController);
        }

        return retMirror;
    }

    /**
         * Returns any mirrors associated with a volume
         *
         * @param theObjectState a state that will hold volume information.
         *
         */

    public static ArrayList processAllVolumeMirrors(String dnsName,
                              ObjectState theObjectState) {
        // Tries every child of the volume state as a mirror, without the suffix, and keeps only
        // non-null results in child order; skipped types and nameless children simply drop out.
        ArrayList mirrors = new ArrayList();

        ObjectState tempState = null;
        Mirror tempMirror = null;
        for (int i = 0; i < theObjectState.getNumChildren(); i++) {
            tempState = theObjectState.getChild(i);
            tempMirror = processVolumeMirror(dnsName, tempState);
            if (tempMirror != null) {
                mirrors.add(tempMirror);
            }
        }
        return mirrors;
    }


    /**
     * Reads the gui data as records split by | and fields split by ?; inside a record a VSData,
     * CSf or LSf token takes the next token as its value for setVSData, setCapacitySF or
     * setLoadSF. For "VSData?abc|CSf?2?LSf?3" the volume gets setVSData("abc"), setCapacitySF("2")
     * and setLoadSF("3"). StringTokenizer skips empty tokens, so || or ?? act as one separator.
     */
    public static void parseVSGuiData(Volume vg, String guiData) {
        if(guiData == null || guiData.length() == 0)
                return;

        StringTokenizer strTok1 = new StringTokenizer(guiData, "|");
        while(strTok1.hasMoreTokens()) {
            String strTemp = strTok1.nextToken();
            StringTokenizer strTok2 = new StringTokenizer(strTemp, "?");
            while(strTok2.hasMoreTokens()) {
                strTemp = strTok2.nextToken();
                if(strTemp.equals("VSData")) {
                    if(strTok2.hasMoreTokens()) {
                        // The value is consumed so it is not tested as a key again; a VSData token
                        // at the end of a record falls through and sets nothing.
                        strTemp = strTok2.nextToken();
                        vg.setVSData(strTemp);
                        continue;
                    }
                }
                // CSf and LSf must be followed by a value in the same record, since
                // StringTokenizer.nextToken throws NoSuchElementException when no token is left.
                if(strTemp.equals("CSf")) {
                    vg.setCapacitySF(strTok2.nextToken());
                    continue;
                }
                if(strTemp.equals("LSf"))
                    vg.setLoadSF(strTok2.nextToken());
            }
        }

    }

    /**
     * Turns space-separated integer samples into averages of each consecutive group of six,
     * rounded to the nearest whole number and stored as strings; a trailing group of fewer than
     * six is dropped. For "1 2 3 4 5 6 7 8" the first group sums to 21, 21/6 is 3.5, which rounds
     * to 4, so the list is ["4"] and 7 and 8 are ignored. Null or empty input stores a null list,
     * and a non-integer sample makes Integer.valueOf throw NumberFormatException out of this
     * method.
     */
    public static void parseHistRateData(Volume vg, String strRateData) {
        if(strRateData == null || strRateData.length() == 0) {
            vg.setRateDataList(null);
            return;
        }

        // 24 is only the initial capacity; the list grows as needed.
        ArrayList aList = new ArrayList(24);
        StringTokenizer strTok = new StringTokenizer(strRateData, SPACE_VALUE);
        String strTmp = null;
        String strAvg = null;
        int nSum = 0;
        int nCount = 0;

        //Set up the quick Activity Load value
        setActivityLoadValue(vg, strRateData);

        // average every six samples
        while(strTok.hasMoreTokens()) {
            strTmp = strTok.nextToken();
            nSum += (Integer.valueOf(strTmp)).intValue();
            ++nCount;
            if(nCount == 6) {
                strAvg = String.valueOf(Math.round((double)nSum/6.0));
                aList.add(strAvg);
                nSum = 0;
                nCount = 0;
            }
        }

        vg.setRateDataList(aList);
        return;
    }


    /**
     * Stores the text before the first space, the first sample, as the activity load; for "12 7 9"
     * that is "12". A string with no space, or one starting with a space, gives an index of -1 or
     * 0 and leaves the activity load unchanged, so a single-sample history never sets it. The
     * string must not be null; parseHistRateData calls it only with non-empty text.
     */
    public static void setActivityLoadValue(Volume vg, String strRateData) {

          int index = strRateData.indexOf(SPACE_VALUE);

          if (index > 0) {

              String firstActivityLoadNumber = strRateData.substring(0, index);
              vg.setActivityLoad(firstActivityLoadNumber);

          }

    }



    /**
     * Same grouping of six as parseHistRateData, but summed in a long and averaged with integer
     * division, which truncates: "1 2 3 4 5 6" gives 21/6 = 3 here against 4 for rate data. It
     * leaves the activity load alone, and null or empty input stores a null list.
     */
    public static void parseHistCapacityData(Volume vg, String strCapacityData) {
        if(strCapacityData == null || strCapacityData.length() == 0) {
            vg.setCapacityDataList(null);
            return;
        }
        // 28 is only the initial capacity.
        ArrayList aList = new ArrayList(28);
        StringTokenizer strTok = new StringTokenizer(strCapacityData, SPACE_VALUE);
        String strTmp = null;
        String strAvg = null;
        long lSum = 0;
        int nCount = 0;
        while(strTok.hasMoreTokens()) {
            strTmp = strTok.nextToken();
            lSum += (long)(Integer.valueOf(strTmp)).intValue();
            ++nCount;
            if(nCount == 6) {
                strAvg = String.valueOf(lSum/(long)6);
                aList.add(strAvg);
                lSum = 0;
                nCount = 0;
            }
        }

        vg.setCapacityDataList(aList);
        return;
    }

    /**
         * Creates a new volume on the device pointed to by `session`.
         * <p>
         * @param session
         * The device this call is going to be sent to.
         * @param vname
         * The name of the new volume.
         * @param size
         * The size of this volume.
         * @param policy
         * Specify the policy used in this volume.
         * @param twodisk
         * TwoDiskFaultTolerant attribute
         * @param numclones
         * Number of clones for this volume.
         * @param placement
         * Placement attribute
         * @param blocks
         * Block size
         * @param filesystem
         * File system type
         * @param partition
         * Partition, sent only for ntfs
         * @param data
         * Data state
         * @param enclosureSelection
         * Enclosure selection
         * @param parityName
         * Expansion name
         * @param overprovision
         * Over provision percentage
         * @param load
         * Load
         * @param guiData
         * GUI data
         * @return the reply to the create command
         */

        public static CommandReply newVolume(Session session,
                                             String vname,
                                             String size,
                                             String policy,
                                             String twodisk,
                                             int numclones,
                                             String placement,
                                             String blocks,
                                             String filesystem,
                                             String partition,
                                             String data,
                                             String enclosureSelection,
                                             String parityName,
                                             String overprovision,
                                             String load,
                                             String guiData) {

        // Builds a volume create request; name, Placement and dataState are always added as given,
        // while the other attributes are added only when the checks below pass. blocks and load
        // must not be null, as their methods are called without a null check.
        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("create");
        creq.addAttr("name", vname);
        // An empty block size leaves BlockSize out of the request.
        if(blocks.length() != 0)
            creq.addAttr("BlockSize", blocks);
        creq.addAttr("Placement", placement);
        // A file system type is sent only when non-empty, and the partition only for ntfs,
        // ignoring case.
        if(filesystem != null && filesystem.length() != 0) {
            creq.addAttr("fstype", filesystem);
            if(filesystem.equalsIgnoreCase("ntfs"))
                creq.addAttr("partition", partition);
        }
        creq.addAttr("dataState", data);
        if (size != null) {
            creq.addAttr("size", size);
        }
        // NumberOfClones is sent only for more than one clone, so 0 and 1 both send nothing, while
        // 3 is sent as "3".
        if (numclones > 1) {
            creq.addAttr("NumberOfClones", new Integer(numclones).toString());
        }
        if (policy != null) {
            creq.addAttr("policy", policy);
        }
        if (twodisk != null) {
            creq.addAttr("TwoDiskFaultTolerant", twodisk);
        }

          // "0" counts as not set for over-provisioning and for load, so neither attribute is sent
          // with that value.
          if (overprovision != null && !overprovision.equals("0")) {
              creq.addAttr("OverProvisionPercentage", overprovision);
          }

          if (!load.equals("0")) {
              creq.addAttr("Load", load);
        }

        if (enclosureSelection != null) {
            creq.addAttr("enclosure", enclosureSelection);
        }
        if (parityName != null && parityName.length() != 0) {
            creq.addAttr("ExpansionName", parityName);
        }

        if(guiData != null && guiData.length() != 0)
            creq.addAttr("guiData",guiData);

        // The reply comes straight from MOFactory.sendCmdRequest; every command method below
        // follows the same build-then-send pattern.
        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * Deletes by name only; deleteSnapshot sends the same action with the snapshot's name.
     */
    public static CommandReply deleteVolume(Session session,
                                            String vname) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("delete");
        creq.addAttr("name", vname);

        return MOFactory.sendCmdRequest(session, creq);
    }


    /**
     * Builds an assign request for one initiator on one volume.
     */
    public static CommandReply assignVolume(Session session,
                                            String vname,
                                            String initname,
                                            String access,
                                            String targetPortList,
                                            boolean activeActive) {
        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("assign");
        creq.addAttr("name", vname);
        creq.addAttr("initiatorname", initname);
        String accessRights = null;

        // Access text is normalised by its ending: "Read/Write" or "readwrite" become readwrite,
        // "ReadOnly" or "Read only" become readonly. The text must end in write, Write, only or
        // Only, since accessRights is compared with equals below.
        if(access.endsWith("write") || access.endsWith("Write"))
                accessRights = "readwrite";
        else if(access.endsWith("only") || access.endsWith("Only"))
                accessRights = "readonly";

        creq.addAttr("access", accessRights);
        // cluster is yes when activeActive is true and no otherwise, and it is sent only for
        // read-write access.
        String cluster = "yes";
        if (activeActive == false)
        {
            cluster = "no";
        }
         if(accessRights.equals("readwrite"))
          creq.addAttr("cluster", cluster);

        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * Removes one initiator's assignment from the volume, both given by name.
     */
    public static CommandReply unassignVolume(Session session,
                                              String vname,
                                              String initname) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("unassign");
        creq.addAttr("name", vname);
        creq.addAttr("initiatorname", initname);

        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * Resize is a modify action that carries only the new size, passed as given.
     */
    public static CommandReply resizeVolume(Session session,
                                            String vname,
                                            String newsize) {
        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("modify");
        creq.addAttr("name", vname);
        creq.addAttr("size", newsize);

        return MOFactory.sendCmdRequest(session, creq);
    }

       /**
        * Another modify action; this one sets only Load.
        */
       public static CommandReply modifyVolumeLoad(Session session, String vname, String load) {
           CommandRequest cr = new CommandRequest();
           cr.setObjectName("volume");
           cr.setActionName("modify");
           cr.addAttr("name", vname);
           cr.addAttr("Load", load);
           return MOFactory.sendCmdRequest(session, cr);
       }

       /**
        * Modify action that replaces the volume's guiData, the attribute processOneVolume reads
        * back and passes to parseVSGuiData.
        */
       public static CommandReply modifyGuiData(Session session,
                                              String vname,
                                              String guiData)
    {
        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("modify");
        creq.addAttr("name", vname);
        creq.addAttr("guiData", guiData);
        return MOFactory.sendCmdRequest(session, creq);
    }




    /**
     * Renames by sending the current name and newname.
     */
    public static CommandReply renameVolume(Session session,
                                            String vname,
                                            String newname) {
        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("rename");
        creq.addAttr("name", vname);
        creq.addAttr("newname", newname);

        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * Adds clones with the count passed as a string, unlike newVolume which takes an int.
     */
    public static CommandReply addMirror(Session session,
                                         String vname,
                                         String numClones) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("addClone");
        creq.addAttr("name", vname);
        creq.addAttr("NumberOfClones", numClones);

        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * removeClone carries only the volume name.
     */
    public static CommandReply deleteMirror(Session session,
                                            String vname) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("removeClone");
        creq.addAttr("name", vname);

        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * breakClone sends the volume name and newname.
     */
    public static CommandReply breakMirror(Session session,
                                           String vname,
                                           String newname) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("breakClone");
        creq.addAttr("name", vname);
        creq.addAttr("newname", newname);

        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * A snapshot is created with the ordinary volume create action: the new volume is named by
     * iscsiName and snapshotSource names the source volume vname.
     */
    public static CommandReply addSnapshot(Session session,
                                           String vname,
                                           String iscsiName) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("create");
        creq.addAttr("name", iscsiName);
        creq.addAttr("snapshotSource", vname);

        return MOFactory.sendCmdRequest(session, creq);
    }


    /**
     * The request names only sname, through the same volume delete action deleteVolume uses; vname
     * is not sent.
     */
    public static CommandReply deleteSnapshot(Session session,
                                              String vname,
                                              String sname) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("delete");
        creq.addAttr("name", sname);


        return MOFactory.sendCmdRequest(session, creq);
    }


    /**
     * Rollback sends the volume name, the snapshot name and _type exactly as given.
     */
    public static CommandReply rollbackSnapshot(Session session,
                                                String vname,
                                                String sname,
                                                String _type) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("rollback");
        creq.addAttr("name", vname);
        creq.addAttr("snapshot", sname);
        creq.addAttr("type", _type);

        return MOFactory.sendCmdRequest(session, creq);
    }



    /**
     * online and offline differ only in the action name.
     */
    public static CommandReply online(Session session,
                                              String volname
                                              ) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("online");
        creq.addAttr("name", volname);

        return MOFactory.sendCmdRequest(session, creq);
    }

    public static CommandReply offline(Session session,
                                              String volname
                                              ) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("offline");
        creq.addAttr("name", volname);

        return MOFactory.sendCmdRequest(session, creq);
    }


    /**
     * type and Interval are always sent, and Enable last. For the type strings Rate and Capacity,
     * compared case-sensitively, the high threshold is sent when non-null and otherwise the low
     * one, never both; any other type sends no threshold.
     */
    public static CommandReply notify(Session session,
                                          String volName,
                                          String theType,
                                          String interval,
                                          String highThreshold,
                                          String lowThreshold,
                                          String enable) {

        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("notify");

        creq.addAttr("name", volName);
        creq.addAttr("type", theType);
        creq.addAttr("Interval", interval);

        if (theType.equals("Rate")) {
            if (highThreshold != null) {
                creq.addAttr("HighThreshold", highThreshold);
            } else if (lowThreshold != null) {
                creq.addAttr("LowThreshold", lowThreshold);
            }

        } else if (theType.equals("Capacity")) {
          if (highThreshold != null) {
              creq.addAttr("HighThreshold", highThreshold);
          } else if (lowThreshold != null) {
              creq.addAttr("LowThreshold", lowThreshold);
          }
        }
        creq.addAttr("Enable", enable);

        return MOFactory.sendCmdRequest(session, creq);
    }

    /**
     * Promotion and demotion are modify actions that set replicaType to None or to target.
     */
    public static CommandReply promoteReplicaVolume(Session session,
                                              String vname) {
        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("modify");
        creq.addAttr("name", vname);
        creq.addAttr("replicaType", "None");
        return MOFactory.sendCmdRequest(session, creq);
    }

    public static CommandReply demoteReplicaVolume(Session session,
                                              String vname) {
        CommandRequest creq = new CommandRequest();
        creq.setObjectName("volume");
        creq.setActionName("modify");
        creq.addAttr("name", vname);
        creq.addAttr("replicaType", "target");
        return MOFactory.sendCmdRequest(session, creq);
    }


}
