/*
 * Keeps running totals for the virtual disks of one system, shown as a category node. getVDisks
 * and modifyVDisk rebuild the count and total size from the object cache, while addVDisk and
 * removeVDisk adjust them by one disk at a time. The string getters format the raw byte values
 * through ISize. totalfree and totalused are only set in the constructor, so they stay 0.0.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;
import cysalio.util.ISize;

import java.util.ArrayList;

public class VirtualDiskCategory extends ManagedCategory {
    private int totaldisks ;
    private double totalsize;
    private double totalfree;
    private double totalused;
    /**
     * Shared by every instance; it is filled from Common.resource on the first construction and
     * reused by later ones.
     */
    private static IResource resource = null;
    
    public VirtualDiskCategory(String dnsName) {
        super(dnsName);
        totaldisks = 0;
        totalsize = 0.0;
        totalfree = 0.0;
        totalused = 0.0;
        if (resource==null) {
            resource = Common.resource;
        }
           
        name = resource.getText("VIRTUAL_DISK_CATEGORY"); 
        // The id is the localized label, so category instances for different systems get the same
        // id.
        id= name;
    }
    public boolean hasAlert() {
        return false;
    }
    
    public String getTotalVDisks() {
        return Integer.toString(totaldisks); 
    }
    public String getTotalSize() {
        ISize sz = new ISize(totalsize);
        return sz.getBestSize();
    }
    public double getTotalsSizeValue() {
        return totalsize;
    }
    public String getTotalFree() {
        ISize sz = new ISize(totalfree);
        return sz.getBestSize();
    }
    public double getTotalFreeValue() {
        return totalfree;
    }
    public String getTotalUsed() {
        ISize sz = new ISize(totalused);
        return sz.getBestSize();
    }
    public double getTotalUsedValue() {
        return totalused;
    }
    public int getType() {
        return ManagedType.virtualDiskCatType;
    }
    /**
     * Returning the children also refreshes the totals, because getVDisks recomputes them.
     */
    public ArrayList getChildren(String sysname) {
        ArrayList al = getVDisks(sysname);
        return al;
    }
    public ArrayList getVDisks(String sysname) {
        ArrayList vdl = VirtualDiskFactory.getVirtualDisks(sysname);
        totaldisks = vdl.size();
        // The total is reset before summing so that repeated calls do not add up. For example, two
        // cached disks of capacity 100 and 50 give totaldisks 2 and totalsize 150.
        totalsize = 0.0;
        for (int i = 0; i < vdl.size(); i++) {
            VirtualDisk vd = (VirtualDisk) vdl.get(i);
            totalsize += vd.getCapacityValue();
        }
        return vdl;
    }
    public void addVDisk(VirtualDisk vd) {
        // This is an incremental change that does not touch the cache; the next getVDisks or
        // modifyVDisk replaces it with a full recount.
        totalsize += vd.getCapacityValue();
        totaldisks += 1;
    }
    public void removeVDisk(VirtualDisk vd) {
        totalsize -= vd.getCapacityValue();
        totaldisks -= 1;
    }
    public void modifyVDisk(VirtualDisk vd)  {
        // This recounts every cached disk of vd's system, not only vd.
        ArrayList vdl = VirtualDiskFactory.getVirtualDisks(vd.getDnsName());
        totaldisks = vdl.size();
        totalsize = 0.0;
        for (int i = 0; i < vdl.size(); i++) {
            VirtualDisk newvd = (VirtualDisk) vdl.get(i);
            totalsize += newvd.getCapacityValue();
        }
    }
}
