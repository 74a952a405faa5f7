/*
 * Enclosure is a cached managed object for a disk enclosure. It holds status, alert and
 * environment values, plus four lists of child keys for logical units, disks, dinos and slots.
 * Children are stored only as keys; getChildren passes a list to EnclosureFactory to turn the keys
 * back into objects. Each key-list getter returns a copy, so children can be added or removed only
 * through the add and remove methods, which event handlers use after first checking the copy for
 * the key. Rename, comment and delete requests go through EnclosureFactory, using this enclosure's
 * current name and session.
 */
package cysalio.be.objects.enclosure;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedKey;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.Slot;
import cysalio.util.Bug;
import cysalio.util.Health;

import java.util.ArrayList;
import java.util.Hashtable;

public class Enclosure extends ManagedObject {

    private String comment;
    /**
     * Together these two fields describe alerts: alert_qty is -1 while the count is unknown, and
     * has_alert is true only when a parsed count is above zero.
     */
    private boolean has_alert        = false;
    private String serial_num;
    private int alert_qty    = -1;
    /**
     * A DE type, including null, makes isCysalioDE true.
     */
    private String array_type        = "DE";
    private String model;
    private Integer	disks;
    private Integer	expansionShelves;
    private String  fan1Speed        = null;
    private String  fan2Speed        = null;
    private String  fan3Speed        = null;
    private String  temp             = null;
    private String  powerSupply1     = null;
    private String  powerSupply2     = null;

    /**
     * These lists hold keys, not objects. Adding does not check for duplicates, and removing drops
     * only the first matching key.
     */
    private ArrayList lunKeyList = new ArrayList();
    private ArrayList diskKeyList = new ArrayList();
    private ArrayList dinoKeyList = new ArrayList();
    private ArrayList slotKeyList = new ArrayList();


    public Enclosure(String id, String name, String dnsName) {
        super(id, name, dnsName);
    }

    /**
     Copy a disk enclosure to the current disk enclosure.
     */
    public void copy(Enclosure obj) {
        super.copy(obj);

        // Alert quantity and alert flag are copied separately, so the source's -1 for an unknown
        // count is kept.
        setAlertQuantity(obj.getAlertQuantity());
        setHasAlerts(obj.hasAlert());
        setSerialNumber(obj.getSerialNumber());
        setStatus(obj.getStatus());
        setComment(obj.getComment());
        setArrayType(obj.getArrayType());

        setModel(obj.getModel());
        setDisks(obj.getDisks());
        setExpansionShelves(obj.getExpansionShelves());

        setTemp(obj.getTemp());
        setFan1Speed(obj.getFan1Speed());
        setFan2Speed(obj.getFan2Speed());
        setFan3Speed(obj.getFan3Speed());
        setPowerSupply1(obj.getPowerSupply1());
        setPowerSupply2(obj.getPowerSupply2());


        // The key lists are copied as well
        this.lunKeyList = obj.getLogicalUnitKeyList();
        // Each source getter returns a clone, so this enclosure gets its own lists and does not
        // share them with obj.
        this.diskKeyList = obj.getDiskKeyList();
        this.dinoKeyList = obj.getDinoKeyList();
        this.slotKeyList = obj.getSlotKeyList();
    }

    public boolean hasAlert() {
        return has_alert;
    }

    /**
     * Health is derived from the enclosure status.
     */
    public Health getHealth() {
        // Status text is mapped case-insensitively. For example, "DEGRADED" gives DEGRADED, while
        // null or an unrecognised value such as "Offline" gives UNKNOWN.
        if (status == null) {
            if (Bug.DEBUGWARN) {
                Bug.warn("Enclosure status is null for " + this);
            }
            return Health.UNKNOWN;
        } else if (status.equalsIgnoreCase("Healthy")) {
            return Health.HEALTHY;
        } else if (status.equalsIgnoreCase("Degraded")) {
            return Health.DEGRADED;
        } else if (status.equalsIgnoreCase("failed")) {
        	return Health.FAILED;
        } else {
            if (Bug.DEBUGWARN) {
                Bug.warn("Enclosure " + this + " health is " + status + ", reported as UNKNOWN");
                }
            return Health.UNKNOWN;
        }
    }
    
    /**
     * A null status counts as not failed. Only a case-insensitive "Failed" returns true.
     */
    public boolean isFailed(){
    	if(status==null)
    		return false;
    	if(status.equalsIgnoreCase("Failed"))
    		return true;
    	return false;
    }

    public int getType() {
        return ManagedType.enclosureType;
    }

    /** Children of the enclosure are LUNS, disks, dinos, slots
     */
    public ArrayList getChildren(int child_type) {
        // Each child type resolves its own key list. Any other type falls through and returns
        // null, not an empty list.
        switch(child_type) {
            case ManagedChildrenType.DISK_CHILDREN:  return EnclosureFactory.getDisks(diskKeyList);
            case ManagedChildrenType.LOGICAL_UNIT_CHILDREN: return EnclosureFactory.getLogicalUnits(lunKeyList);
            case ManagedChildrenType.DINO_CHILDREN: return EnclosureFactory.getDinos(dinoKeyList);
            case ManagedChildrenType.SLOT_CHILDREN: return EnclosureFactory.getSlots(slotKeyList);
        }
        return null;
    }

    /** return the name for display
     */
    public String toString() {
        return this.name;
    }


    public String paramString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[DiskEnclosure:name=");
        buf.append(name);
        buf.append(";id=");
        buf.append(id);
        buf.append(";comment=");
        buf.append(comment);
        buf.append(";status=");
        buf.append(status);
        buf.append(";alerts=");
        buf.append(hasAlert());
        buf.append("]");
        return buf.toString();
    }

    //===========================Setters and Getters===========================//

    /** Returns -1 when the alert quantity is unknown.
     */
    public int getAlertQuantity() {
        return this.alert_qty;
    }

    /**
     * Parses the alert count from text. For example, "3" gives a quantity of 3 with alerts on, "0"
     * or "-2" gives alerts off with that number stored, and a non-number or null gives alerts off
     * and a quantity of -1.
     */
    void setHasAlerts(String value) {
        try {
            int num = Integer.parseInt(value);
            this.alert_qty = num;

            if (num > 0) {
               has_alert = true;

            } else {
                has_alert = false;
            }
        } catch (Exception e) {
            if (Bug.DEBUGWARN) {
                Bug.warn("Enclosure alert for " + this.getName() + " value did not parse to an integer, alerts set to false.");
            }
            has_alert = false;
            alert_qty = -1;
        }

    }

    /**
     * This boolean overload is used only by copy and leaves alert_qty untouched.
     */
    private void setHasAlerts(boolean val) {
        this.has_alert = val;
    }

    private void setAlertQuantity(int val) {
        this.alert_qty = val;
    }

    public String getArrayType() {
        return this.array_type;
    }

    public void setArrayType(String type) {
        this.array_type = type;
    }

    /**
     * Null counts as a DE as well, so an enclosure whose type was never set reads as true. The
     * check is case-insensitive, so "de" and "DE" both match.
     */
    public boolean isCysalioDE() {
        if (array_type == null) {
            return true;
        } else if (array_type.equalsIgnoreCase("de")) {
            return true;
        } else {
            return false;
        }
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String str) {
        this.model = str;
    }

    void setSerialNumber(String serial_num) {
        this.serial_num = serial_num;
    }

    public String getSerialNumber() {
        if (this.serial_num == null) {
            return "";
        }
        return this.serial_num;
    }

    /**
     * Null and empty input are both stored as "", so the comment field ends up non-null after any
     * call.
     */
    void setComment(String value) {
        if (value == null || value.equals("")) {
            value = "";
        }
        this.comment = value;
    }

    public String getComment() {
        if (comment == null) {
            return "";
        }
        return comment;
    }

    /**
     * Passes the disk, dino and slot children to EnclosureFactory; each argument is null only if
     * getChildren returns null for that type.
     */
    public Hashtable getDisksAndDinos() {
        return EnclosureFactory.getDisksAndDinos(getChildren(ManagedChildrenType.DISK_CHILDREN), getChildren(ManagedChildrenType.DINO_CHILDREN), getChildren(ManagedChildrenType.SLOT_CHILDREN));
    }

    public Integer getExpansionShelves() {
    	// An unset shelf count reads as 0, but the field itself stays null.
    	if (expansionShelves == null) {
    		return new Integer(0);
    	}
        return expansionShelves;
    }

    public void setExpansionShelves(Integer value) {
        this.expansionShelves = value;
    }

    public void setExpansionShelves(int value) {

        Integer expansion_quantity = null;

        try {                               
            expansion_quantity = new Integer(value);
        } catch (Exception e) {
            if (Bug.DEBUGWARN) {
                Bug.warn("Enclosure:: " + e.getClass().getName() + ": Error when setting expansion shelves quantity (" + value + ")");                             
            }
        } finally {
            this.expansionShelves = expansion_quantity;
        }
    }

    /**
     * Null input is treated as "0" and stored as 0. Text that is not a number, such as "12a",
     * stores null because the finally block always assigns whatever was parsed.
     */
    public void setDisks(String value) {

        Integer disk_quantity = null;

        try {

            if (value==null) {
                value = "0";
            }
            disk_quantity = new Integer(value);
        } catch (NumberFormatException e) {
            if (Bug.DEBUGWARN) {
                Bug.warn("Enclosure:: " + e.getClass().getName() + ": Error when getting disk quantity (" + value + ")");
            }
        } finally {
            this.disks = disk_quantity;
        }
    }

    public void setDisks(Integer value) {
        this.disks = value;
    }


    /**
     * This is the reported disk count, which can be null. It is not linked to getDiskQuantity,
     * which counts the keys in the disk list.
     */
    public Integer getDisks() {
        return this.disks;
    }


    public void addDiskKeyToList(Disk aDisk) {
        diskKeyList.add(aDisk.getKey());
    }

    /**
     * The clone lets callers check for a key without locking the list, but changes made to the
     * copy are lost.
     */
    public ArrayList getDiskKeyList() {
        return (ArrayList)diskKeyList.clone();
    }

    public void removeDiskFromList(Disk aDisk) {
        for(int i=0; i<diskKeyList.size();i++) {
            // Disk keys are compared against each element's string form, unlike the other remove
            // methods, which compare keys directly.
            if (aDisk.getKey().equals(diskKeyList.get(i).toString())) {
                diskKeyList.remove(i);
                break;
            }
        }
    }

    /**
     * Counts only the keys added so far, so it can differ from the reported count returned by
     * getDisks.
     */
    public Integer getDiskQuantity() {
        return new Integer(diskKeyList.size());
    }

    public void addLogicalUnitKeyToList(LogicalUnit aLun) {
        lunKeyList.add(aLun.getKey());
    }

    public ArrayList getLogicalUnitKeyList() {
        return (ArrayList)lunKeyList.clone();
    }

    public void removeLogicalUnitFromList(LogicalUnit aLun) {
        for(int i=0; i<lunKeyList.size();i++) {
            if (aLun.getKey().equals((ManagedKey)lunKeyList.get(i))) {
                lunKeyList.remove(i);
                break;
            }
        }
    }

    public Integer getLogicalUnitQuantity() {
        return new Integer(lunKeyList.size());
    }

    public void addDinoKeyToList(Dino aDino) {
        dinoKeyList.add(aDino.getKey());
    }

    public ArrayList getDinoKeyList() {
        return (ArrayList)dinoKeyList.clone();
    }

    public void removeDinoFromList(Dino aDino) {
        for(int i=0; i<dinoKeyList.size();i++) {
            if (aDino.getKey().equals((ManagedKey)dinoKeyList.get(i))) {
                dinoKeyList.remove(i);
                break;
            }
        }
    }

    /**
     * Slot keys are added without a duplicate check, which is why callers first look in
     * getSlotKeyList.
     */
    public void addSlotKeyToList(Slot aSlot) {
        slotKeyList.add(aSlot.getKey());
    }

    public ArrayList getSlotKeyList() {
        return (ArrayList)slotKeyList.clone();
    }

    public void removeSlotFromList(Slot aSlot) {
        for(int i=0; i<slotKeyList.size();i++) {
            if (aSlot.getKey().equals((ManagedKey)slotKeyList.get(i))) {
                slotKeyList.remove(i);
                break;
            }
        }
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp() {
        return temp;
    }

    public void setFan1Speed(String fan1Speed) {
        this.fan1Speed = fan1Speed;
    }

    public String getFan1Speed() {
        return fan1Speed;
    }

    public void setFan2Speed(String fan2Speed) {
        this.fan2Speed = fan2Speed;
    }

    public String getFan2Speed() {
        return fan2Speed;
    }

    public void setFan3Speed(String fan3Speed) {
        this.fan3Speed = fan3Speed;
    }

    public String getFan3Speed() {
        return fan3Speed;
    }

    public String getPowerSupply1() {
        return powerSupply1;
    }

    public void setPowerSupply1(String powerSupply1) {
        this.powerSupply1 = powerSupply1;
    }

    public String getPowerSupply2() {
        return powerSupply2;
    }

    public void setPowerSupply2(String powerSupply2) {
        this.powerSupply2 = powerSupply2;
    }


	/**
	 * Sends the request under the current name. The rename is not applied to this object here; it
	 * arrives with later backend updates.
	 */
	public CommandReply renameEnclosure(String newName){
		return EnclosureFactory.renameEnclosure(getSession(), this.getName(), newName);  
	}

	public CommandReply changeComment(String n_comment) {
		return EnclosureFactory.changeEnclosureComment(getSession(), this.getName(), n_comment);
	}

	public CommandReply delete(){
		return EnclosureFactory.deleteEnclosure(getSession(), this.getName());
	}


}
