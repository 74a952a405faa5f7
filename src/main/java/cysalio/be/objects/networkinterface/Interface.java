/*
 * Holds the cached state of one network interface on a managed system: addressing (IP, netmask,
 * MAC, gateways, SAS address, DHCP), link settings (MTU, speed), teaming, alert count and owning
 * module. InterfaceFactory fills a new instance through the setters, and the event handler keeps
 * the cached instance current by copying fresh values into it with copy, so references held
 * elsewhere see the change. getHealth turns the free-text status into a Health value; most other
 * fields are plain strings passed through unchanged.
 */
package cysalio.be.objects.networkinterface;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.module.Module;
import cysalio.util.Bug;
import cysalio.util.Health;
import cysalio.util.IPAddress;

public class 
Interface 
extends ManagedObject
{
    // The IP address for the interface.
    private IPAddress ipAddress 	= null;
    private boolean   has_alert		= false;
    /**
     * -1 means no count has been parsed, either because none was given or because the text was not
     * an integer.
     */
    private int	      alert_qty 	= -1;
    private String    interfacetype;
    private String    mac_addr		= "";
    private String    MTU		= "";
    private String    speed		= ""; 
    private String    netMask		= "";
    private Module    module 		= null;
    private int       alerts		= 0;
    private String    teamname		= "";
    private String    team_members 	= "";
    private String    fixedGateway 	= null;
    private String    probedGateway 	= null;
    private String    sasAddress 	= null;
    private String    dhcp 		= null;
    private String    type 		= null;

    public 
    Interface(String _id, String _name, String _dns)
    {
        super(_id, _name, _dns);
    }
    
    /**
     * Copies the fields of it into this object after the superclass copy, so the event handler can
     * refresh a cached instance without replacing it. The IP address and module are assigned by
     * reference. Only the has_alert flag is carried over; alert_qty keeps this object's value.
     */
    public void
    copy(Interface it)
    {
    	super.copy(it);
    	setIPAddress(it.getIPAddress());
    	setStatus(it.getStatus());
    	setHasAlerts(it.hasAlert());
    	setNetmask(it.getNetmask());
    	setMacAddress(it.getMacAddress());
    	setMTU(it.getMTU());
    	setSpeed(it.getSpeed());
    	setModule(it.getModule());
    	setTeamName(it.getTeamName());
    	setTeamMembers(it.getTeamMembers());
    	setFixedGateway(it.getFixedGateway());
    	setProbedGateway(it.getProbedGateway());
    	setSASAddress(it.getSASAddress());
    	setDHCP(it.getDHCP());
    	setIType(it.getIType());
    }

    /**
     * Overloads rather than overrides equals(Object), so it is chosen only when the argument's
     * static type is Interface; two interfaces then match on id alone.
     */
    public boolean
    equals (Interface it)
    {
	if( it == null)
	   return false;
	
	if(this.getId().equals(it.getId()))
	   return true;
	else
	   return false;
    }
    
    /**
     * Returns true if there are alerts else false.
     */
    @Override
    public boolean
    hasAlert(){
    	return this.has_alert;
    }
    
    @Override
    public void
    setStatus(String status){
    	this.status = status;
    }
    
    /**
     * Matches the status case-insensitively: Healthy, Offline and Degraded map directly, while
     * failed, Terminated, TERMINATING, ShuttingDown and Shutdown all become FAILED, so
     * "terminating" yields FAILED. A null status or any other text gives UNKNOWN with a warning.
     */
    @Override
    public Health
    getHealth()
    {
        // If there is no status defined, then report it as unknown.
        if(status == null)
        {
            Bug.warn("Enclosure status is null");
            return Health.UNKNOWN;
        }

        if (status.equalsIgnoreCase("Healthy"))
            return Health.HEALTHY;
        else if (status.equalsIgnoreCase("Offline"))
            return Health.OFFLINE;
        else if (status.equalsIgnoreCase("Degraded"))
            return Health.DEGRADED;
        else if ((status.equalsIgnoreCase("failed")) ||
        	(status.equalsIgnoreCase("Terminated")) ||
        	(status.equalsIgnoreCase("TERMINATING")) ||
        	(status.equalsIgnoreCase("ShuttingDown")) || 
        	(status.equalsIgnoreCase("Shutdown")))
            return Health.FAILED;
        else {
	    if (Bug.DEBUGWARN) Bug.warn( "Interface " + this + " health is " + status + ", reported as UNKNOWN");
            return Health.UNKNOWN;
        }
    }
    
    public String
    getSpeed(){
	return (speed);
    }
    
    public void
    setSpeed(String speed){
	this.speed = speed;
    }
    
    public String
    getMTU(){
	return (this.MTU);
    }
    
    public void
    setMTU(String mtu){
    	MTU = mtu;
    }
    
    public String
    getMacAddress(){
	return (this.mac_addr);
    }
    
    public void
    setMacAddress(String mac){
	this.mac_addr = mac;
    }
    
    public String
    getTeamName(){
	return (this.teamname);
    }
    
    public void
    setTeamName(String teamname){
	this.teamname = teamname;
    }
    
    public String
    getTeamMembers(){
	return (team_members);
    }
    
    public void
    setTeamMembers(String members){
	team_members = members;
    }
    
    /**
     * Returns false only when both team name and members are null; empty strings, the starting
     * values, count as teamed.
     */
    public boolean
    isTeamed(){
	
	if((this.teamname == null) && (this.team_members == null))
	    return false;
	else
	    return true;
	
    }
    
    public Module
    getModule(){
    	return this.module;
    }
    
    public void
    setModule(Module module){
    	this.module = module;
    }
    
    public String
    getNetmask(){
    	return this.netMask;
    }
    
    public void
    setNetmask(String netmask){
    	this.netMask = netmask;
    }

    public void
    setAlerts(String alerts) {
    	// Do nothing
    }
    
    public String
    getIType(){
    	return this.type;
    }
    
    public void
    setIType(String type){
    	this.type = type;
    }
    
    @Override
    public int
    getType()
    {
        return ManagedType.interfaceType;
    }
    
    @Override
    public String
    toString()
    {
	return name;
    }

    /**
     * Builds a debug form such as [Interface:name=...;id=...;ip=...;status=Healthy], printing
     * "null" for any unset value.
     */
    @Override
    public String
    paramString()
    {
	StringBuffer sb = new StringBuffer();
	sb.append("[Interface:");
	sb.append("name=");
	sb.append(this.name);
	sb.append(";");
	sb.append("id=");
	sb.append(this.id);
	sb.append(";");
	sb.append("ip=");
	sb.append(this.ipAddress);
	sb.append(";");
	sb.append("status=");
	sb.append(this.status);
	sb.append("]");
	
	return sb.toString();
    }

    /**
     * Gives an empty string instead of null when no interface type is set.
     */
    public String
    getInterfaceType()
    {
	if (this.interfacetype == null)
	    return "";
	else
	    return this.interfacetype;
    }

    // Called when an interface is being created something new.
    void
    setIPAddress(String ip)
    {
        // The raw IP attribute from the factory may be null when the event carried none; parsing
        // is left to IPAddress.
        ipAddress = IPAddress.getIPAddressFromString(ip);
    }

    void
    setIPAddress(IPAddress ip)
    {
        ipAddress = ip;
    }

    // Return the IPAddress associated with this Interface.
    public IPAddress
    getIPAddress()
    {
        return(ipAddress);
    }
    
    public int
    getAlertQuantity(){
	return this.alert_qty;
    }
    
    /**
     * This method permits the assignment of an integer so one can
     * better understand the true state of the interface.
     */
    void
    setHasAlerts(String value){
	
	
	// "3" gives alert_qty 3 and has_alert true; "0" or a negative number gives has_alert false;
	// null or non-numeric text such as "none" lands in the catch, resetting the count to -1 and
	// the flag to false.
	try {
	    alert_qty = Integer.parseInt(value);
	    if (alert_qty > 0) {
		has_alert = true;
	    } else {
		has_alert = false;
	    }
	}catch (Exception e) {
	    if (Bug.DEBUGWARN) Bug.warn( "Interface alert value for " + getName() + " did not parse to an integer, alerts set to false.");
	    has_alert = false;
	    alert_qty = -1;
	}
    }
    
    /**
     * Sets only the flag, leaving alert_qty as it was.
     */
    private void
    setHasAlerts(boolean alertstatus){
	has_alert = alertstatus;
    }

    private void
    setAlertQuantity(int alerts){
	alert_qty = alerts;
    }
    
    public String 
    getFixedGateway(){
	return (this.fixedGateway);
    }
    
    public void
    setFixedGateway(String gw){
	fixedGateway = gw;
    }
    
    public String 
    getProbedGateway(){
	return (this.probedGateway);
    }
    
    public void
    setProbedGateway(String gw){
	probedGateway = gw;
    }
    
    public String 
    getSASAddress(){
	return (this.sasAddress);
    }
    
    public void
    setSASAddress(String sasaddr){
	sasAddress = sasaddr;
    }
    
    public String 
    getDHCP(){
	return (this.dhcp);
    }
    
    public void
    setDHCP(String usedhcp){
	dhcp = usedhcp;
    }
    
}
