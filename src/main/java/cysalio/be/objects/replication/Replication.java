/*
 * Models one replication as a ManagedObject holding its volumes, remote target, alert count,
 * remaining data, and paused and started flags. ReplicationFactory fills a new instance from an
 * ObjectState, and the event handler merges later updates into the cached instance through copy.
 * Health and the is* predicates derive from the status string inherited from ManagedObject. The
 * action methods forward the session and the replication's name to ReplicationFactory and return
 * its CommandReply.
 */
package cysalio.be.objects.replication;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISize;

public class Replication extends ManagedObject {

	/**
	 * Kept in step with alert_qty by the String setHasAlerts: it is true only when the parsed
	 * count is above zero.
	 */
	private boolean has_alert = false;

	/**
	 * -1 means the alert count is unknown or did not parse.
	 */
	private int alert_qty = -1;

	/**
	 * Starts at a zero size so getRemaining is non-null before any update arrives.
	 */
	private ISize remaining = new ISize("0.0");

	private ISize logsize = null; 

	private String rtype = null;

	private String sourcevolume = null;

	private String targetvolume = null;

	private String logvolume = null;

	private String remotetarget = null;

	private IPAddress remotetargetip = null;

	private String remotelun = null;

	private String assigned_module = null;

	private Boolean paused = IConstants.FALSE;

	private Boolean started_state = IConstants.FALSE;

	public Replication(String id, String name, String dnsname) {
		super(id, name, dnsname);
	}

	/**
	 * Overwrites this instance's fields with the given replication's, so a cached object keeps its
	 * identity while its contents change. The ISize and IPAddress values are assigned through
	 * their object overloads, so both instances share them afterwards.
	 */
	public void copy(Replication replication) {
		super.copy(replication);
		// id and name are set in the superclass;
        this.setSourceVolume(replication.getSourceVolumeName());
        this.setTargetVolume(replication.getTargetVolumeName());
        this.setLogVolume(replication.getLogVolumeName());
        this.setRemoteTarget(replication.getRemoteTarget());
        this.setRemoteTargetIP(replication.getRemoteTargetIP());
        this.setRemoteLUN(replication.getRemoteLUN());
        this.setRemaining(replication.getRemaining());
        this.setReplicationType(replication.getReplicationType());
        this.setAssignedModule(replication.getAssignedModule());
        this.setStatus(replication.getStatus());
        this.setPaused(replication.getPaused());
        this.setStartedState(replication.getStartedState());
        // Only the alert flag is copied; alert_qty keeps this instance's earlier value.
        this.setHasAlerts(replication.hasAlert());
		this.setLogVolumeSize(replication.getLogVolumeSize());
	}

	public boolean hasAlert() {
		return (has_alert);
	}

	/**
	 * 
	 * implements the abstract method.
	 */
	public Health getHealth() {
		// discover the health of this replication.

		if (status == null) {
			// A null status is warned about and reported as UNKNOWN. New, INITIALIZED and
			// INITIALIZING count as HEALTHY, and Disconnected and NotConnected count as DEGRADED,
			// all compared without case.
			Bug.warn("Replication status is null");
			return Health.UNKNOWN;
		}
		else if (status.equalsIgnoreCase("Healthy"))
			return (Health.HEALTHY);

		else if (status.equalsIgnoreCase("New"))
			return (Health.HEALTHY);

		else if (status.equalsIgnoreCase("INITIALIZED"))
			return (Health.HEALTHY);

		// INITIALIZING is promoted to healthy.
		else if (status.equalsIgnoreCase("INITIALIZING"))
			return (Health.HEALTHY);

		else if (status.equalsIgnoreCase("Degraded"))
			return (Health.DEGRADED);

		else if (status.equalsIgnoreCase("Disconnected"))
			return (Health.DEGRADED);

		else if (status.equalsIgnoreCase("NotConnected"))
			return (Health.DEGRADED);

		else if (status.equalsIgnoreCase("failed"))
			return (Health.FAILED);

		else if (status.equalsIgnoreCase("stopped"))
			return (Health.STOPPED);

		// Any other status falls through to UNKNOWN; for example, "Paused" as a status is reported
		// as UNKNOWN.
		if (Bug.DEBUGWARN) {
			Bug.warn("Replication " + this + " health is " + status
					+ ", reported as UNKNOWN");
		}
		return Health.UNKNOWN;
	}

	/**
	 * This should return true if the health is FAILED
	 */

	public boolean isFailed() {

		// Going through getHealth means a null status gives false after a warning.
		if (getHealth().equals(Health.FAILED))
			return true;

		else
			return false;
	}

	/**
	 * This should return true if the health is STOPPED
	 */

	public boolean isStopped() {

		if (getHealth().equals(Health.STOPPED))
			return true;

		else
			return false;
	}

	public boolean isPaused() {

		// The Boolean field is auto-unboxed here.
		return paused;

	}

    public boolean isNew()
    {
    	if(getStatus().equalsIgnoreCase("New"))
		{
    		return true;
		}
    	else
		   return false;
    
    }
	/** This should return true if the object is deletable
	 * 
	 */
	public boolean isDeletable() 
	{
		// Deletable means health FAILED or status New or NotConnected. Degraded, Disconnected,
		// Healthy and stopped replications are not deletable.
		if (isFailed() || isNew()||getStatus().equalsIgnoreCase("NotConnected"))
			return true;
		else
			return false;
	}
	/** This should return true if the status is disconnected
	 * 
	 */
	
	public boolean isDisconnectedState() 
	{
		// Accepts both disconnected spellings that getHealth maps to DEGRADED, but not Degraded
		// itself.
		if (getStatus().equalsIgnoreCase("NotConnected")||getStatus().equalsIgnoreCase("Disconnected"))
			return true;
		else
			return false;
	}
	public int getType() {
		return ManagedType.replicationType;
	}

	public String toString() {
		return name;
	}

	public String paramString() {
		// Gives a debug form with name, id, source volume and status, while toString returns only
		// the name.
		StringBuffer str = new StringBuffer();

		str.append("[Replication:name=");
		str.append(name);
		str.append(";id=");
		str.append(id);
		str.append(";sourcevolume=");
		str.append(sourcevolume);
		str.append(";status=");
		str.append(status);
		str.append("]");
		return (str.toString());
	}

	public int getAlertQuantity() {
		return (alert_qty);
	}

	/**
	 * Package-private so ReplicationFactory can pass the raw Alerts text. For example, "3" sets
	 * alert_qty to 3 and has_alert to true, and "0" sets 0 and false. Null or "abc" makes parseInt
	 * throw, which resets the values to -1 and false.
	 */
	void setHasAlerts(String s) {
		try {
			int n = Integer.parseInt(s);
			alert_qty = n;
			if (n > 0)
				has_alert = true;
			else
				has_alert = false;
		} catch (Exception e) {
			// There can be occasions when this value is not initialized;
			if (Bug.DEBUGWARN) {
				Bug.warn("Replication alert value for " + getName()
						+ " did not parse to an integer, alerts set to false.");
			}
			has_alert = false;
			alert_qty = -1;
		}
	}

	private void setHasAlerts(boolean b) {
		has_alert = b;
	}

	private void setAlertQuantity(int quant) {
		alert_qty = quant;
	}

	public void setRemaining(String remaining) throws NumberFormatException {
		this.remaining = new ISize(remaining);
	}

	public void setRemaining(ISize remaining) {
		this.remaining = remaining;
	}

	public ISize getRemaining() {
		return remaining;
	}

	/**
	 * Convenience method for setting paused.
	 * 
	 * @param paused
	 *            "yes" or "Paused" for paused, anything else for not paused.
	 */
	public void setPaused(String paused) {
		// With the constants first, a null argument selects not paused.
		if ("yes".equalsIgnoreCase(paused) || "Paused".equalsIgnoreCase(paused)) {
			this.paused = IConstants.TRUE;
		} else {
			this.paused = IConstants.FALSE;
		}
	}

	public void setPaused(Boolean paused) {
		this.paused = paused;
	}

	public Boolean getPaused() {
		return (paused);
	}

	public void setStartedState(String started_state) {
		// Only "Started", ignoring case, sets the flag; null or any other text clears it.
		if ("Started".equalsIgnoreCase(started_state)) {
			this.started_state = IConstants.TRUE;
		} else {
			this.started_state = IConstants.FALSE;
		}
	}

	public void setStartedState(Boolean started_state) {
		this.started_state = started_state;
	}

	public Boolean getStartedState() {
		return started_state;
	}

	public boolean isStartedState() {
		return (started_state);
	}

	public void setReplicationType(String rtype) {
		this.rtype = rtype;
	}

	public String getReplicationType() {
		return rtype;
	}

	public void setSourceVolume(String sourcevolume) {
		this.sourcevolume = sourcevolume;
	}

	public String getSourceVolumeName() {
		return sourcevolume;
	}

	public void setTargetVolume(String targetvolume) {
		this.targetvolume = targetvolume;
	}

	public String getTargetVolumeName() {
		return targetvolume;
	}

	public void setLogVolume(String logvolume) {
		this.logvolume = logvolume;
	}

	public String getLogVolumeName() {
		return logvolume;
	}

	public void setLogVolumeSize(String s)
	throws NumberFormatException
	{
		// A null string leaves the previous log size in place. The ISize overload used by copy
		// does assign null.
		if (s == null) return;
		
		this.logsize = new ISize(s);
	}
	
	public ISize getLogVolumeSize()
	{
		return logsize;
	}
	public void setLogVolumeSize(ISize s)
	{
		this.logsize = s;
	}
	
	public void setRemoteTarget(String remotetarget) {
		this.remotetarget = remotetarget;
	}

	public String getRemoteTarget() {
		return remotetarget;
	}

	public void setRemoteTargetIP(String rip) {
		remotetargetip = IPAddress.getIPAddressFromString(rip);
	}

	public void setRemoteTargetIP(IPAddress ip) {
		this.remotetargetip = ip;
	}

	public IPAddress getRemoteTargetIP() {
		return remotetargetip;
	}

	public String getRemoteTargetIPValue() {
		return (remotetargetip.toString());
	}

	public void setRemoteLUN(String remotelun) {
		this.remotelun = remotelun;
	}

	public String getRemoteLUN() {
		return remotelun;
	}

	public void setAssignedModule(String assigned_module) {
		this.assigned_module = assigned_module;
	}

	public String getAssignedModule() {
		// Null is returned as an empty string, so callers can display or compare the value without
		// a null check.
		if (assigned_module == null)
			return ("");
		return assigned_module;
	}

	public String getComment() {
		return ("");
	}

	/**
	 * Arguments are passed by position, so policy fills ReplicationFactory's rLun slot and
	 * placement fills modName. These are sent as the policy and Placement attributes.
	 */
	public CommandReply newReplication(String name,String source,String target,String targetip,String policy,String placement ,String logVolumeSize )
	{
		return ReplicationFactory.newReplication(getSession(),name,source,target,targetip,policy,placement,logVolumeSize);
	}
	/**
	 * Sould delete the replication
	 * 
	 */

	public CommandReply delete() 
	{
		// The request identifies the replication by its name, not its id, as do the other actions
		// below.
		return ReplicationFactory.deleteReplication(getSession(), name);
		
	}
	
	/** This is a no op
	 * 
	 */
	public CommandReply modify() 
	{
		return null;
	}
	
	public CommandReply pause() 
	{
	  return ReplicationFactory.pauseReplication(getSession(), name);
	}
	
	public CommandReply resume()
	{
		return ReplicationFactory.resumeReplication(getSession(), name);
	}

	public CommandReply start(boolean selected) 
	{
		// selected becomes the initialFullSync attribute, sent as "yes" or "no".
		return ReplicationFactory.startReplication(getSession(), name,selected);
	}
	
	public CommandReply stop() 
	{
		return ReplicationFactory.stopReplication(getSession(), name);
	}

	public CommandReply rename(String newRepName) 
	{
		
		return ReplicationFactory.renameReplication(getSession(), name,newRepName);
	}
	
	public CommandReply modifyRemoteTargetIP(String targetIP) 
	{
		
		return ReplicationFactory.setRemoteTargetIP(getSession(), name,targetIP);
	}
}
