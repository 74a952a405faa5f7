/*
 * Holds one volume policy's settings for a session and hands lookup, delete and rename to
 * PolicyFactory using this object's session and name. Most settings are kept as raw strings, but
 * the disk quantity is parsed into an Integer when it is set. The policy-type and vdisk-policy
 * getters turn null into an empty string, and the disk-quantity getter turns null into zero. The
 * RAID and stripe accessors pass values through unchanged, so they may return null.
 */
package cysalio.be.objects.volume;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.Bug;

import java.util.ArrayList;

public class Policy extends ManagedObject {
    
    private String      policy = null;
    private String      policytype = null;
    private String      vdiskpolicy = null;
    /**
     * Stays null until setDiskQty runs; getDiskQty reports 0 in that case.
     */
    private Integer     diskqty = null;
    private String      minmaxstripe = null;
    private Integer     blocksize = null;
    private Integer     numcolumns = null;
    private String      forceRedundant = null;
    private String      options = null;
    private String      number_stripe_member = null;
    private String      stripe_element_size = null;
    private String      raid0elementsize = null;
    private String      numraid0members = null;
    private String      raid5elementsize = null;
    private String      numraid5members = null;
    private String      raid6elementsize = null;
    private String      numraid6members = null;
    private boolean     default_policy = false;
    
    // NOTE: the policy type is unknown until the individual Policy objects is 
    //       retrieved as it has more detail information.
    private String      type = "unknown";
    
    public Policy(String id, String name, String dnsName) {
        super(id, name, dnsName);
    }
    
    // A policy never produces alerts.
    public boolean hasAlert() {
        return false;
    }
    
    // 8 = volume policy object type
    public int getType() {
        return ManagedType.policyType;
    }
    
    // Return the children of this object.
    public ArrayList getChildren() {
        // Gives back the session's whole volume policy list from PolicyFactory, not objects that
        // belong to this policy.
        return PolicyFactory.getVolumePolicies(getSession());
    }
    
    // The name of this object.
    public String toString() {
        return name;
    }
    
    /**
     * policytype is appended directly, so an unset type prints "null", while the vdisk and disk
     * fields go through their getters and print "" and 0. For example, a new policy "p1" with id
     * "7" gives "[Volume:name=p1;id=7;type=null;vdisktype=;disks=0]".
     */
    public String paramString() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("[Volume:name=");
        buf.append(name);
        
        buf.append(";id=");
        buf.append(id);
        
        buf.append(";type=");
        buf.append(this.policytype);
        
        buf.append(";vdisktype=");
        buf.append(this.getVDiskPolicy());
        
        buf.append(";disks=");
        buf.append(this.getDiskQty());
        
        buf.append("]");
        return buf.toString();
    }
    
    public void setPolicyType(String policytype) { this.policytype = policytype; }
    public String getPolicyType() { return (policytype == null) ? "" : policytype; }
    /**
     * The comparison ignores case and calls equalsIgnoreCase on the literal, so a null policytype
     * gives false instead of throwing.
     */
    public boolean isIscsiPolicyType() { return ("DiskGroups".equalsIgnoreCase(this.policytype)) ? true : false; }
    /**
     * True for either of the two creation type names in any letter case; null gives false.
     */
    public boolean isVDiskPolicyType() { return ("VirtualDiskCreation".equalsIgnoreCase(this.policytype) || "DiskGroupCreation".equalsIgnoreCase(this.policytype)) ? true : false; }
    
    public void setVDiskPolicy(String vdiskpolicy) { this.vdiskpolicy = vdiskpolicy; }
    public String getVDiskPolicy() { return (this.vdiskpolicy == null) ? "" : this.vdiskpolicy; }
    
    /**
     * Null, "N/A" and "NA" all store 0. Any other text is parsed as a decimal Integer. Text that
     * fails to parse also stores 0 and logs a warning when debug warnings are on. For example,
     * "12" stores 12, while "n/a" (lowercase), "4.5" or " 4" fail to parse and store 0.
     */
    public void setDiskQty(String qty) {
        if(qty == null) {
            diskqty = new Integer(0);
        } else if("N/A".equals(qty)) {
            diskqty = new Integer(0);
        } else if("NA".equals(qty)) {
            diskqty = new Integer(0);
        } else {
            try {
                diskqty = new Integer(qty);
            } catch(Exception e) {
                if(Bug.DEBUGWARN)
                    Bug.warn("Policy:: "+e.getClass().getName()+": Error when setting disk quantity ("+qty+")");
                diskqty = new Integer(0);
            }
            
        }
    }
    
    /**
     * These RAID accessors store and return strings exactly as given, with no null-to-empty
     * handling.
     */
    public String getRaid0ElementSize() { return raid0elementsize; }
    public void   setRaid0ElementSize(String raid0elementsize) { this.raid0elementsize = raid0elementsize; }
    public String getNumberRaid0Member() { return numraid0members; }
    public void   setNumberRaid0Member(String numraid0members) { this.numraid0members = numraid0members; }
    public String getRaid5ElementSize() { return raid5elementsize; }
    public void   setRaid5ElementSize(String raid5elementsize) { this.raid5elementsize = raid5elementsize; }
    public String getRaid6ElementSize() { return raid6elementsize; }
    public void   setRaid6ElementSize(String raid6elementsize) { this.raid6elementsize = raid6elementsize; }
    public String getNumberRaid5Member() { return numraid5members; }
    public void   setNumberRaid5Member(String numraid5members) { this.numraid5members = numraid5members; }
    public String getNumberRaid6Member() { return numraid6members; }
    public void   setNumberRaid6Member(String numraid6members) { this.numraid6members = numraid6members; }
    
    public String getNumberStripeMember() { return number_stripe_member; }
    public void setNumberStripeMember(String number_stripe_member) { this.number_stripe_member = number_stripe_member; }
    public String getStripeElementSize() { return stripe_element_size; }
    public void setStripeElementSize(String stripe_element_size) { this.stripe_element_size = stripe_element_size; }
    
    /**
     * Never returns null, so callers can unbox the result directly.
     */
    public Integer getDiskQty() { return (diskqty == null) ? new Integer(0) : diskqty; }
    
    public void setForceRedundant(String forceRedundant) { this.forceRedundant = forceRedundant; }
    public String getForceRedundant() { return forceRedundant; }
    
    public void setDefaultPolicy(boolean default_policy) { this.default_policy = default_policy; }
    public boolean isDefault() { return default_policy; }
    
    /**
     * Looks up the policy named by the volume, using this object's session; the result can be a
     * different Policy than this one.
     */
    public Policy getPolicy(Volume vol) {
        return getPolicy(vol.getPolicy());
    }
    
    public Policy getPolicy(String policy) {
        return PolicyFactory.getVolumePolicy(getSession(), policy);
    }
    
    /**
     * Deletion is done by the current name through PolicyFactory, and its CommandReply is handed
     * back to the caller.
     */
    public CommandReply delete() {
        return PolicyFactory.deletePolicy(getSession(), getName());
    }
    
    /**
     * The lookup uses the old name, and this method does not change the local name field; only the
     * reply from PolicyFactory is returned.
     */
    public CommandReply rename(String newname) {
        return PolicyFactory.renamePolicy(getSession(), getName(), newname);
    }
    
}
