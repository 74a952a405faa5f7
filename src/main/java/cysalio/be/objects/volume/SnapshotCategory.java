/*
 * Groups the snapshots of one DNS name and keeps a count and total size for them. getSnapshots and
 * modifySnapshot reload the list from SnapshotFactory and recompute both totals from scratch,
 * while addSnapshot and removeSnapshot adjust them by one snapshot. Sizes are shown in ISize's
 * best-size form, and the pool total is summed afresh from SnapshotPoolFactory on each call.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;
import cysalio.util.ISize;

import java.util.ArrayList;

public class  SnapshotCategory extends ManagedCategory {
	private int total_snapshots = 0;
	private double total_snapshot_space = 0;
    /**
     * Static and taken from Common.resource on first construction; the category's display name
     * comes from it and also serves as its id.
     */
    private static IResource resource = null;
    private String dnsname = null;

	public SnapshotCategory(String dnsName) {
		super(dnsName);
        dnsname = dnsName;
        
        if(resource == null)
        	resource = Common.resource;
        
        this.name = resource.getText("SNAPSHOT_CATEGORY");
		this.id = name;
	}
	
    public boolean hasAlert() {
            return false;
    }
    
    public int getType() {
		return ManagedType.snapshotCatType;
	}

	public String getTotalSnapshots() {
		return Integer.toString(total_snapshots);
	}
    
    public int getTotalSnapshotsValue() {
        return total_snapshots;
    }
    
	public String getTotalSize() {
		ISize size = new ISize(total_snapshot_space);
		return size.getBestSize();
	}
	
    public double getTotalSizeValue() {
        return total_snapshot_space;
    }

	public ArrayList getChildren(String dns_name) {
		return getSnapshots(dns_name);
	}
	
	public ArrayList getSnapshots(String dns_name) {
		ArrayList snaps = SnapshotFactory.getSnapshots(dns_name);
		total_snapshots = snaps.size();
		total_snapshot_space = 0;
		for(int index = 0; index < snaps.size(); index++) {
			Snapshot snapshot = (Snapshot)snaps.get(index);
			total_snapshot_space += snapshot.getSizeValue();
		}
		return snaps;
	}
	
	/**
	 * Adjusts both totals by one snapshot without checking membership; the next getSnapshots or
	 * modifySnapshot call recomputes them from the full list.
	 */
	public void addSnapshot(Snapshot snapshot) {
		total_snapshots++;
		total_snapshot_space += snapshot.getSizeValue();
	}

	public void removeSnapshot(Snapshot snapshot) {
		total_snapshots--;
		total_snapshot_space -= snapshot.getSizeValue();
	}
	
	/**
	 * Does not look at what changed in the snapshot; it recomputes both totals from the full list
	 * for the snapshot's DNS name.
	 */
	public void modifySnapshot(Snapshot snapshot) {
		ArrayList snaps = SnapshotFactory.getSnapshots(snapshot.getDnsName());
		total_snapshots = snaps.size();
		total_snapshot_space = 0;
		for(int index = 0; index < snaps.size(); index++) {
			Snapshot snap = (Snapshot)snaps.get(index);
			total_snapshot_space += snap.getSizeValue();
		}
	}
	
	public String getTotalSnapshotPoolSize() {
		double result = 0;
		
		ArrayList pools = SnapshotPoolFactory.getSnapshotPools(dnsname);
		int size = pools.size();
		
		for(int index=0; index<pools.size(); index++) {
			SnapshotPool pl = (SnapshotPool)pools.get(index);
			result += pl.getSizeValue();
		}
		return new ISize(result).getBestSize();
	}
}
