/*
 * Turns ObjectState trees from realm replies into Realm objects and builds realm command requests
 * that are sent through MOFactory.sendCmdRequest. processOneRealm walks a reply node's children
 * and grandchildren. Each OT_Domain node creates a new Realm through processRealmFromDomainChild.
 * Each OT_System node copies its attributes onto the most recently built realm through
 * processSystemChild, which then passes each of its own children to processOneConfigChild. Because
 * of this, a domain node must come before the system nodes it describes. The command methods each
 * build one CommandRequest, send it on the given session and return the reply without inspecting
 * it.
 */
package cysalio.be.objects.realm;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.initiator.RealmInitiatorFactory;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RealmFactory {

	/**
	 * Shared by every getRealm call; it is fetched once in the static block when the class loads.
	 */
	private static ObjectCache object_cache;
	
	static {
		object_cache = ObjectCache.getInstance();
	}
	
	
	/**
	 * Resolves the realm through the session's DNS name, so the result is the same as
	 * getRealm(String) with that name.
	 */
	public static Realm getRealm(Session s){
		String dnsName = s.getDnsName();
		return RealmFactory.getRealm(dnsName);
	}
    
	public static Realm getRealm(String dnsName) {
        // Passes the DNS name as both of the first two arguments along with realmType. Whatever
        // the cache returns for that type must be a Realm or null, or the cast fails.
        return (Realm) object_cache.get( dnsName, dnsName, ManagedType.realmType);
    }
	
	/**
	 * Searches at most two levels below domain for an OT_System node with an InternalState
	 * attribute and returns the first value found. It returns "UNKNOWN" when domain is null or
	 * nothing is found. The name argument is not read.
	 */
	public static String getRealmState(String name, ObjectState domain){
	    if(domain == null){
	        return "UNKNOWN";
	    }
	    domain.numAttrs();
		String temp_state = "UNKNOWN";
		for(int i=0;i<domain.getNumChildren();i++){
		    ObjectState rcvChild = null;
			// 70 = system object type
			if(domain.getType() == ObjectType.OT_System){
				temp_state = getStateFromSystemChild(domain);
				// getStateFromSystemChild reports a miss as "UNKNOWN", so any other value counts
				// as a hit and ends the search.
				if(!temp_state.equals("UNKNOWN")){
					return temp_state;
				}
			}
			rcvChild = domain.getChild(i);
			rcvChild.numAttrs();
			// Only recurse for 2 levels
			int numChildren = rcvChild.getNumChildren();
			// Only OT_System grandchildren are checked here; deeper nodes are reached only through
			// the recursion inside getStateFromSystemChild.
			for(int j=0;j<numChildren;j++){
			    ObjectState rcvNextChild = rcvChild.getChild(j);
				if(rcvNextChild.getType() == ObjectType.OT_System){
					temp_state = getStateFromSystemChild(rcvNextChild);
					if(!temp_state.equals("UNKNOWN")){
						return temp_state;
					}
				}
			}
		}
		return "UNKNOWN";
	}

	/**
	 * Returns null for a null node, and also when no OT_Domain node exists among the children or
	 * grandchildren. Every domain node found replaces temp_realm with a fresh Realm, so the last
	 * one wins. Example: with children [Domain D, System S], a realm is built from D and then S's
	 * attributes, including the model, are applied to it. With [S, D], S is applied to a
	 * still-null realm and is discarded.
	 */
	public static Realm processOneRealm(String dnsName, ObjectState child){
		Realm temp_realm = null;
		if(child == null){
			Bug.debug("RealmFactory: processOneRealm: child is null.");
			
			return temp_realm;
		}
		ArrayList initiators = new ArrayList();

		// Object types: 4 = domain, 70 = system, 1 = initiator
		for(int i=0;i<child.getNumChildren();i++){
		    ObjectState rcvchild = null;
			rcvchild = child.getChild(i);
			if(rcvchild.getType() == ObjectType.OT_Domain ){
				temp_realm = RealmFactory.processRealmFromDomainChild(dnsName, rcvchild);
			}
			if(rcvchild.getType() == ObjectType.OT_System){
				// Only system nodes one level down set the model; system nodes among grandchildren
				// pass false.
				RealmFactory.processSystemChild(temp_realm, rcvchild, true);
			}
			rcvchild = child.getChild(i);
			int nc = rcvchild.getNumChildren();
			for(int j=0;j< nc;j++){
			    ObjectState sub_child = rcvchild.getChild(j);
				if(sub_child.getType() == ObjectType.OT_Domain ){
					temp_realm = RealmFactory.processRealmFromDomainChild(dnsName, sub_child);
				}
				if(sub_child.getType() == ObjectType.OT_System){
					RealmFactory.processSystemChild(temp_realm, sub_child, false);
				}
				else if(sub_child.getType() == ObjectType.OT_Unknown){
					// OT_Unknown grandchildren are treated as initiators and collected in
					// encounter order; OT_Unknown nodes at the first level are not.
					initiators.add(RealmInitiatorFactory.processOneRealmInitiator(dnsName, sub_child));
				}
			}
		}
		// The list is attached only when it is non-empty, so a realm without initiator nodes keeps
		// whatever initiator list it already had.
		if(initiators.size() > 0){
			temp_realm.setRealmInitiators(initiators);
		}
		return temp_realm;
	}
	
	/**
	 * Two passes. First, every attribute whose key MOFactory.getKey recognises is normalised with
	 * stripSpaces and matched case-insensitively into a local variable; unmatched keys are
	 * ignored, and when a key repeats the last value wins. Second, the non-null values are written
	 * to realm. Any non-OT_System node is rejected with a warning and no other effect.
	 */
	private static void processSystemChild(Realm realm, ObjectState child, boolean setModel){
		ArrayList channelControllers = null;
		if(child.getType() != ObjectType.OT_System){
			Bug.warn("passed a non-OT_System child to processSystemChild");
			return;
		}
		
		// The attribute count is read once, and the loop indexes names and values by the same
		// position j.
		int attrCount = child.numAttrs();
		String state = null;
		String realmIP = null;
		String realmMask = null;
		String iscsiTargetIP = null;
		String iscsiTargetMask = null;
		String internalState = null;
		String model = null;
		String ipDomain = null;
		String diskSubsystem = null;
		String numberOfSpareDisks = null;
		String availableSpareDisks = null;
		String availableDisks = null;
		String realmIdentifier = null;
		String mailRelayServer = null;
		String memoryStatisticsVideo = null;
		String snapshotMemoryFree = null;
		String snapshotMemoryTotal = null;
		String vsopMemoryFree = null;
		String vsopMemoryTotal = null;
		String balancingMethod = null;
		String dnsIP1 = null;
		String dnsIP2 = null;
		String dnsGateway = null;
		String realmDate = null;
		String realmTime = null;
		String realmTimeZone = null;
		String realmTimeSource = null;
		String realmInitRebuildSpeed = null;
		String realmTwoDiskFaultTolerant = null;
		
		for(int j=0; j<attrCount; j++){
			String keyword = MOFactory.getKey(child.getAttrName(j));
			String value = null;
			// Unrecognised attribute names are skipped; the warning is logged only when
			// Bug.DEBUGWARN is set.
			if(keyword == null){
				if (Bug.DEBUGWARN) {
					Bug.warn("processSystemChild: No Key provided at index " + j);
				}
				continue;
			}
			keyword = IStringUtil.stripSpaces(keyword);
 
			if (keyword.equalsIgnoreCase("State")) {
				value = child.getAttrValue(j);
				state = value;
				continue;
			}
			
			if(keyword.equalsIgnoreCase("Model")){
				value = child.getAttrValue(j);
				model = value;
				continue;
			}

			if(keyword.equalsIgnoreCase("InternalState")){
				value = child.getAttrValue(j);
				internalState = value;
				continue;
			}
			
			if(keyword.equalsIgnoreCase("RealmIp")){
				value = child.getAttrValue(j);
				realmIP = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("RealmMask")){
				value = child.getAttrValue(j);
				realmMask = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("IscsiTargetIp")){
				value = child.getAttrValue(j);
				iscsiTargetIP = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("IscsiTargetMask")){
				value = child.getAttrValue(j);
				iscsiTargetMask = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("DiskSubsystem")){
				value = child.getAttrValue(j);
				diskSubsystem = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("mailRelay")){
				value = child.getAttrValue(j);
				mailRelayServer = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("ipDomain")){
				value = child.getAttrValue(j);
				ipDomain = value;
				continue;
			}
			
			if(keyword.equalsIgnoreCase("ManagementVolumeLocation")) {
			    value = child.getAttrValue(j);
			    // Splits the comma-separated value into a list right away; the list is applied
			    // below only if it holds at least one entry.
			    channelControllers = parseManagementVolumeDisks(value);
			    continue;
			}
			
		    if(keyword.equalsIgnoreCase("RequestedSpareDisks")) {
		        value = child.getAttrValue(j);
		        numberOfSpareDisks = value;
		        continue;
		    }

		    if(keyword.equalsIgnoreCase("AvailableSpareDisks")) {
		        value = child.getAttrValue(j);
		        availableSpareDisks = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("realmIdentifier")) {
		        value = child.getAttrValue(j);
		        realmIdentifier = value;
		        continue;
		    }
		    
		    if(keyword.equalsIgnoreCase("AvailableDisks")) {
		        value = child.getAttrValue(j);
		        availableDisks = value;
		        continue;
		    }
		    
		    if(keyword.equalsIgnoreCase("Video")) {
		        value = child.getAttrValue(j);
		        memoryStatisticsVideo = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("SnapshotMemoryFree")) {
		        value = child.getAttrValue(j);
		        snapshotMemoryFree = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("SnapshotMemoryTotal")) {
		        value = child.getAttrValue(j);
		        snapshotMemoryTotal = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("VsopMemoryFree")) {
		        value = child.getAttrValue(j);
		        vsopMemoryFree = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("VsopMemoryTotal")) {
		        value = child.getAttrValue(j);
		        vsopMemoryTotal = value;
		        continue;
		    }
		    
		    if(keyword.equalsIgnoreCase("BalancingMethod")) {
		        value = child.getAttrValue(j);
		        balancingMethod = value;
		        continue;
		    }
		    
		    if(keyword.equalsIgnoreCase("DNS1")) {
		        value = child.getAttrValue(j);
		        dnsIP1 = value;
		        continue;
		    }
		    
		    if(keyword.equalsIgnoreCase("DNS2")) {
		        value = child.getAttrValue(j);
		        dnsIP2 = value;
		        continue;
		    }

		    if(keyword.equalsIgnoreCase("DefaultGateway")) {
		        value = child.getAttrValue(j);
		        dnsGateway = value;
		        continue;
		    }

		    if(keyword.equalsIgnoreCase("InitRebuildSpeed")) {
		        value = child.getAttrValue(j);
		        realmInitRebuildSpeed = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("date")) {
		        value = child.getAttrValue(j);
		        realmDate = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("SystemTime")) {
		        value = child.getAttrValue(j);
		        realmTime = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("RealmTimeZone")) {
		        value = child.getAttrValue(j);
		        realmTimeZone = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("RealmTimeSource")) {
		        value = child.getAttrValue(j);
		        realmTimeSource = value;
		        continue;
		    }
		    if(keyword.equalsIgnoreCase("TwoDiskFaultTolerant")) {
		        value = child.getAttrValue(j);
		        realmTwoDiskFaultTolerant = value;
		        continue;
		    }
		}
		// A null realm means every value collected above is dropped, and the config children at
		// the end are not visited either.
		if(realm == null) {
		    Bug.event("RF: realm is null, continue");
		    return;
		}
		    
		if(realm != null){
		    // The session is found by the realm's DNS name and is used only to record the realm
		    // name below.
		    Session s = SessionManager.getInstance().getSession(realm.getDnsName());
			
			// Unlike the other fields, the model is written even when no Model attribute was
			// present. That case stores null over any earlier model.
			if(setModel){
				realm.setModel(model);
			}
			if(diskSubsystem != null){
				realm.setDiskSubsystem(diskSubsystem);
			}
			if(realmIP != null){
				realm.setCurrentManagementIP(realmIP);
			}
			if(realmMask != null){
				realm.setCurrentManagementMask(realmMask);
			}
			if(iscsiTargetIP != null){
				realm.setCurrentIscsiIP(iscsiTargetIP);
			}
			if(iscsiTargetMask != null){
				realm.setCurrentIscsiMask(iscsiTargetMask);
			}
			if(state != null){
				realm.setStatus(state);
			}
			if(internalState != null){
				realm.setInternalState(internalState);
			}
			// Copies the realm's name into the session whenever the realm has one, whether or not
			// this node carried any attributes.
			if(realm.getName() != null){
			    s.setRealmName(realm.getName());
			}
			if(realmIdentifier != null){
				realm.setRealmID(realmIdentifier);
			}
			if(channelControllers != null && channelControllers.size() > 0){
				realm.setManagementVolumeDisks(channelControllers);
			}
			if(ipDomain != null){
				realm.setIPDomain(ipDomain);
			}
			if(mailRelayServer != null){
			    realm.setMailRelay(mailRelayServer);
			}
			if(numberOfSpareDisks != null) {
			    realm.setRequestedSpareDisks(numberOfSpareDisks);
			}
			if(availableSpareDisks != null) {
			    realm.setAvailableSpareDisks(availableSpareDisks);
			}
			if(availableDisks != null) {
			    realm.setAvailableDisks(availableDisks);
			}
			if(memoryStatisticsVideo != null) {
			    realm.setVideo(memoryStatisticsVideo);
			}
			if(snapshotMemoryFree != null) {
			    realm.setSnapshotMemoryFree(snapshotMemoryFree);
			}
			if(snapshotMemoryTotal != null) {
			    realm.setSnapshotMemoryTotal(snapshotMemoryTotal);
			}
			if(vsopMemoryFree != null) {
			    realm.setVsopMemoryFree(vsopMemoryFree);
			}
			if(vsopMemoryTotal != null) {
			    realm.setVsopMemoryTotal(vsopMemoryTotal);
			}
			if(balancingMethod != null) {
			    realm.setBalancingMethod(balancingMethod);
			}
			if(dnsIP1 != null) {
			    realm.setDnsIP1(dnsIP1);
			}
			if(dnsIP2 != null) {
			    realm.setDnsIP2(dnsIP2);
			}
			if(dnsGateway != null) {
			    realm.setGateway(dnsGateway);
			}
			if(realmInitRebuildSpeed != null) {
			    realm.setInitRebuildSpeed(realmInitRebuildSpeed);
			}
			if(realmDate != null) {
			    realm.setDate(realmDate);
			}
			if(realmTime != null) {
			    realm.setTime(realmTime);
			}
			if(realmTimeZone != null) {
			    realm.setTimezone(realmTimeZone);
			}
			if(realmTimeSource != null) {
			    realm.setTimesource(realmTimeSource);
			}
			if(realmTwoDiskFaultTolerant != null) {
			    realm.setTwoDiskFaultTolerant(realmTwoDiskFaultTolerant);
			}
		}

		// Each child of the system node is handed to processOneConfigChild, which only takes its
		// SystemTime.
		for(int x=0; x<child.getNumChildren(); x++){
		    processOneConfigChild(realm, child.getChild(x));
		}
		return;
	}
	
	/**
	 * Returns the InternalState of this node, or of its first OT_System descendant found
	 * depth-first, or "UNKNOWN". If the attribute appears more than once, the last one wins.
	 */
	private static String getStateFromSystemChild(ObjectState child){
		int attrCount = child.numAttrs();
		String state = "UNKNOWN";
		
		for(int j=0; j<attrCount; j++){
			String keyword = MOFactory.getKey(child.getAttrName(j));
			if(keyword == null){
				if (Bug.DEBUGWARN) {
					Bug.warn("getStateFromSystemChild: No Key provided at index " + j);
				}
				continue;
			}
			keyword = IStringUtil.stripSpaces(keyword);
			if(keyword.equalsIgnoreCase("InternalState")){
				state = child.getAttrValue(j);
			}
		}
		// This is a reference comparison. It is true once state has been reassigned from an
		// attribute value, so a found value is returned even if it is null.
		if(state != "UNKNOWN"){
			return state;
		}
		// Only the first OT_System child is followed, and its result is returned even when it is
		// "UNKNOWN"; later system children are never examined.
		for(int x=0; x<child.getNumChildren(); x++){
			ObjectState c = child.getChild(x);
			if(c.getType() == ObjectType.OT_System){
				return getStateFromSystemChild(c);
			}
		}
		return state;
	}
	
	/**
	 * Builds a new Realm from one OT_Domain node, using the Realm attribute as both of the first
	 * two constructor arguments and dnsName as the third. A non-domain node gives null.
	 */
	private static Realm processRealmFromDomainChild(String dnsName, ObjectState child){
	    // 4 = domain object type
	    if(child.getType() != ObjectType.OT_Domain){
			Bug.warn("passed a non-OT_Domain child to processRealmFrmoDomainChild");
			return null;
		}
		
		int attrCount = child.numAttrs();
		String value = null;
		String realmName = null;
		String flintstones = null;
		String controllers = null;
		String enclosures = null;
		String disks = null;
		String volumes = null;
		String replications = null;
		String snapshots = null;
		String diskGroups = null;
		String totalDiskSpace = null;
		String freeDiskSpace = null;
		String allocatedInUseSpace = null;
		String allocatedAvailableSpace = null;
		String slateVersion = null;
		String slateBuildId = null;
		
		// Same key normalisation as processSystemChild: getKey, stripSpaces, then a
		// case-insensitive match, with the last duplicate winning.
		for(int j=0; j<attrCount; j++){
			String keyword = MOFactory.getKey(child.getAttrName(j));
			if(keyword == null){
				if (Bug.DEBUGWARN) {
					Bug.warn("processRealmFromDomain: No Key provided at index " + j);
				}
				continue;
			} 
			keyword = IStringUtil.stripSpaces(keyword);
			if(keyword.equalsIgnoreCase("Realm")){
				value = child.getAttrValue(j);
				realmName = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("Flintstones")){
				value = child.getAttrValue(j);
				flintstones = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("Controllers")){
				value = child.getAttrValue(j);
				controllers = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("Enclosures")){
				value = child.getAttrValue(j);
				enclosures = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("Disks")){
				value = child.getAttrValue(j);
				disks = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("DiskGroups")){
				value = child.getAttrValue(j);
				diskGroups = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("Replications")){
				value = child.getAttrValue(j);
				replications = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("Snapshots")){
				value = child.getAttrValue(j);
				snapshots = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("TotalDiskSpace")){
				value = child.getAttrValue(j);
				totalDiskSpace = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("FreeDiskSpace")){
				value = child.getAttrValue(j);
				freeDiskSpace = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("AllocatedInUse")){
				value = child.getAttrValue(j);
				allocatedInUseSpace = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("AllocatedAvailable")){
				value = child.getAttrValue(j);
				allocatedAvailableSpace = value;
				continue;
			}
		
			if(keyword.equalsIgnoreCase("Volumes")){
				value = child.getAttrValue(j);
				volumes = value;
				continue;
			}
			
			if(keyword.equalsIgnoreCase("SnapshotPoolVolumes")){
				value = child.getAttrValue(j);
				// Nothing
				continue;
			}

			if(keyword.equalsIgnoreCase("SoftwareVersion")){
				value = child.getAttrValue(j);
				slateVersion = value;
				continue;
			}
			if(keyword.equalsIgnoreCase("BuildVersion")){
				value = child.getAttrValue(j);
				slateBuildId = value;
				continue;
			}
		}
	
		// The realm is created before the name check, so a domain node without a Realm attribute
		// still yields a non-null but otherwise unfilled Realm.
		Realm temp_realm = new Realm(realmName, realmName, dnsName);
		if (realmName == null) {
			Bug.warn("RealmFactory: realmName is null, realm not built.");
			return temp_realm;
		}
		// The attribute mapping is shifted by name: Flintstones feeds the controller count and
		// Controllers feeds the module count. These counts and both version fields are set even
		// when null, while the four capacity values are set only when present.
		temp_realm.setNumControllers(flintstones);
		temp_realm.setNumModules(controllers);
		temp_realm.setNumEnclosures(enclosures);
		temp_realm.setNumVolumes(volumes);
		temp_realm.setNumDisks(disks);
		temp_realm.setNumDiskGroups(diskGroups);
		temp_realm.setNumReplications(replications);
		temp_realm.setNumSnapshots(snapshots);
		if(totalDiskSpace != null) {
		    temp_realm.setCapacity(totalDiskSpace);
		}
		if(freeDiskSpace != null) {
		    temp_realm.setUnusedCapacity(freeDiskSpace);
		}
		if(allocatedInUseSpace != null) {
		    temp_realm.setAllocatedInUseSpace(allocatedInUseSpace);
		}
		if(allocatedAvailableSpace != null) {
		    temp_realm.setAllocatedAvailableSpace(allocatedAvailableSpace);
		}
		temp_realm.setSlateVersion(slateVersion);
		temp_realm.setSlateBuildId(slateBuildId);
	
		return temp_realm;
	}
	
	/**
	 * Package-private. It takes the last SystemTime attribute of one node and stores it on realm.
	 * A null node only logs a warning, and a null realm means the value is read but not stored.
	 */
	static void processOneConfigChild(Realm realm, ObjectState child){
	    if(child == null){
			Bug.warn("RealmFactory(processOneConfigChild):: child is null.");
			return;
	    }
	    int attrCount = child.numAttrs();
	    String value = null;
	    String systemTime = null;
		for(int j=0; j<attrCount; j++){
		    String keyword = MOFactory.getKey(child.getAttrName(j));
		    // Unlike the other parsers here, this warning is logged whether or not Bug.DEBUGWARN
		    // is set.
		    if(keyword == null){
			   Bug.warn("processOneConfigChild: No Key provided at index");
			   continue;
		    }
		    keyword = IStringUtil.stripSpaces(keyword);
		    if(keyword.equalsIgnoreCase("SystemTime")){
	           value = child.getAttrValue(j);
		       systemTime = value;
		       continue;
		    }
		}
		
		if(realm != null && systemTime != null) {
		    realm.setConfigRealmTime(systemTime);
		}
	}

	//-----------
	//  DEBUG
	//------------
	public static CommandReply guiDebug(Session s, boolean on){
		CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("gui");
		cmd.setActionName("debug");
		if(on){
			cmd.addAttr("state", "on");
		} else {
			cmd.addAttr("state", "off");
		}
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Sends a realm display request with show=All on the session for dnsname and returns the first
	 * SystemTime attribute of the reply's first child. It returns an empty string when the reply
	 * is null and null when no such attribute exists.
	 */
	public static String getTimestamp(String dnsname){
		Session s = SessionManager.getInstance().getSession(dnsname);
		CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("display");
		cmd.addAttr("show","All");
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		String time = "";
		if(reply == null){
			Bug.warn("LogFactory(getLogs):: CommandReply is null");
		    return time;
		}

		// Assumes a non-null reply has at least one child holding the realm attributes.
		ObjectState child = reply.getChild(0);
		String systemTime = null;
		int attrCount = child.numAttrs();
		for(int j=0; j < attrCount;j++){
			String keyword = MOFactory.getKey(child.getAttrName(j));
			if(keyword == null){
				Bug.warn("getTimestamp: No Key provided at index");
				continue;
			}
			keyword = IStringUtil.stripSpaces(keyword);
			if(keyword.equalsIgnoreCase("SystemTime")){
				// Unlike processSystemChild, the first matching attribute is returned here, not
				// the last.
				return child.getAttrValue(j);
			}
		}
		
		return systemTime;
	}
	
	private static ArrayList parseManagementVolumeDisks(String channelConfig) {
	    StringTokenizer st = null;
	    ArrayList tempManagementVolumeDisks = new ArrayList();
	    
	    if (channelConfig == null) {
	    	return tempManagementVolumeDisks;
	    }
	    
	    st = new StringTokenizer(channelConfig, ",");
	    while (st.hasMoreTokens()) {
	        String token = st.nextToken();
	        if (token != null) {
	        	tempManagementVolumeDisks.add(token);
	        }
	    }
	    
	    return tempManagementVolumeDisks;
	}

	/**
	 * Writes the mailRelay attribute, the same key processSystemChild reads back into the realm's
	 * mail relay.
	 */
	public static CommandReply setupEmail(Session s, String email){
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("mailRelay", email);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * The request key is "numberofsparedisks", while the value read back in processSystemChild
	 * arrives as RequestedSpareDisks.
	 */
	public static CommandReply setupNumberOfSpareDisks(Session s, String numSpareDisks){
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("numberofsparedisks", numSpareDisks);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * enclosureShutdown is included only when the caller passes a value; with null the request has
	 * no attributes.
	 */
	public static CommandReply shutdown(Session s, String eShutdown) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("shutdown");
		if(eShutdown != null) {
		    cmd.addAttr("enclosureShutdown", eShutdown);
		}
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	/**
	 * Same request shape as shutdown, but with the reboot action.
	 */
	public static CommandReply reboot(Session s, String eShutdown) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("reboot");
		if(eShutdown != null) {
		    cmd.addAttr("enclosureShutdown", eShutdown);
		}
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	/**
	 * Changes the name with a set action, whereas setRename uses the separate rename action with a
	 * newname attribute.
	 */
	public static CommandReply setRealmName(Session s, String newName) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("name", newName);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Address and mask go in one request so both change together.
	 */
	public static CommandReply setManagementIP(Session s, String newIP, String newMask) {
	    CommandRequest cmd = new CommandRequest();
	    cmd.setObjectName("realm");
	    cmd.setActionName("set");
	    cmd.addAttr("managementIp", newIP);
	    cmd.addAttr("managementIpMask", newMask);
	    CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
	    return reply;
	}
	
	/**
	 * Address and mask are sent together, as in setManagementIP, but under the iscsi keys.
	 */
	public static CommandReply setIScsiIP(Session s, String newIP, String newMask) {
	    CommandRequest cmd = new CommandRequest();
	    cmd.setObjectName("realm");
	    cmd.setActionName("set");
	    cmd.addAttr("iscsiIp", newIP);
	    cmd.addAttr("iscsiIpMask", newMask);
	    CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
	    return reply;
	}
	
	/**
	 * Sends the domain and its date together under the iscsiipdomain keys.
	 */
	public static CommandReply setIScsiDomain(Session s, String newIpDomain, String newIpDomainDate) {
	    CommandRequest cmd = new CommandRequest();
	    cmd.setObjectName("realm");
	    cmd.setActionName("set");
	    cmd.addAttr("iscsiipdomain", newIpDomain);
	    cmd.addAttr("iscsiipdomaindate", newIpDomainDate);
	    CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
	    return reply;
	}
	
	/**
	 * Sends a single timeSource attribute; processSystemChild reads the current source back as
	 * RealmTimeSource.
	 */
	public static CommandReply setTimeSource(Session s, String timeSource) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("timeSource", timeSource);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Date, time and timezone go in one request. Read back, they arrive as date, SystemTime and
	 * RealmTimeZone.
	 */
	public static CommandReply setRealmTime(Session s, String realmDate, String realmTime, String realmTimeZone) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("date", realmDate);
		cmd.addAttr("time", realmTime);
		cmd.addAttr("timezone", realmTimeZone);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Sends ipDomain, the same key processSystemChild reads back.
	 */
	public static CommandReply setIPDomain(Session s, String domain) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("ipDomain", domain);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Sends the DNS1 key that processSystemChild reads back into dnsIP1.
	 */
	public static CommandReply setDNS1(Session s, String dns1) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("DNS1", dns1);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Sends the DNS2 key that processSystemChild reads back into dnsIP2.
	 */
	public static CommandReply setDNS2(Session s, String dns2) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("DNS2", dns2);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
		
	/**
	 * Address, mask and gateway are sent in one request, so all three are applied together.
	 */
	public static CommandReply setNetworkIps(Session s, String ip, String mask, String gateway) {
	    CommandRequest cmd = new CommandRequest();
	    cmd.setObjectName("realm");
	    cmd.setActionName("set");
	    cmd.addAttr("ip", ip);
	    cmd.addAttr("mask", mask);
	    cmd.addAttr("gateway", gateway);
	    CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
	    return reply;
	}
	
	/**
	 * Sends InitRebuildSpeed, the same key processSystemChild reads back.
	 */
	public static CommandReply setRealmInitRebuildSpeed(Session s, String initRebuildSpeed) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("InitRebuildSpeed", initRebuildSpeed);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Sends TwoDiskFaultTolerant, the same key processSystemChild reads back.
	 */
	public static CommandReply setTwoDiskFaultTolerantDefault(Session s, String twoDiskFaultTolerant) {
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("set");
		cmd.addAttr("TwoDiskFaultTolerant", twoDiskFaultTolerant);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
	
	/**
	 * Uses the rename action with a newname attribute, unlike setRealmName, which sends a set
	 * action.
	 */
	public static CommandReply setRename(Session s, String newname){
	    CommandRequest cmd = new CommandRequest();
		cmd.setObjectName("realm");
		cmd.setActionName("rename");
		cmd.addAttr("newname", newname);
		CommandReply reply = MOFactory.sendCmdRequest(s, cmd);
		return reply;
	}
}
