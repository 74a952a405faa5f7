/*
 * Keeps running totals of snapshot pools for one DNS name: how many there are and their summed
 * size. getSnapshotPools and modifySnapshot recount both totals from the pools the object cache
 * holds for a DNS name, while addSnapshot and removeSnapshot shift them by one item. getChildren
 * reads the same cache without touching the totals. The text resource is held in a static field
 * shared by every instance.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;
import cysalio.util.ISize;

import java.util.ArrayList;

public class SnapshotPoolCategory extends ManagedCategory {
    private int total_snapshots = 0;
    private double total_snapshot_space = 0;
    /**
     * Filled from Common.resource by the first constructor call and reused by every later
     * instance.
     */
    private static IResource resource = null;
    /**Constructor.
	 * @param dns the String value of the Domain Name Service to which the SnapshotPoolCategory should belong.
	 */
    public SnapshotPoolCategory(String dns) {
        super(dns);
        if (resource == null) {
            resource = Common.resource;
        }
        name = resource.getText("SNAPSHOTPOOL_CATEGORY");
        // The id is the localized category name, so it depends on which text resource is loaded.
        this.id = name;
    }
    public boolean hasAlert() {
        return false;
    }

    public int getType() {
        return ManagedType.snapshotCatType;
    }

    public String getTotalSnapshotPools() {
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
    /**
	 * @param dns
	 * @return ArrayList
	 */
    public ArrayList getChildren(String dns) {
        return SnapshotPoolFactory.getSnapshotPools(dns);
    }

    public ArrayList getSnapshotPools(String dns) {
        ArrayList results = SnapshotPoolFactory.getSnapshotPools(dns);
        // Both totals are reset and rebuilt from the fetched list, so earlier add or remove
        // adjustments are replaced; an empty list gives a count of zero and a size of zero.
        total_snapshots = results.size();
        total_snapshot_space = 0;
        for (int i = 0; i < results.size(); i++) {
            SnapshotPool snapshot = (SnapshotPool)(results.get(i));
            total_snapshot_space += snapshot.getSizeValue();
        }
        return results;
    }

    public void addSnapshot(SnapshotPool snapshot) {
        total_snapshots++;
        total_snapshot_space += snapshot.getSizeValue();
    }
    public void removeSnapshot(Snapshot snapshot) {
        total_snapshots--;
        total_snapshot_space -= snapshot.getSizeValue();
    }

    public void modifySnapshot(SnapshotPool newpool) {
        ArrayList results = SnapshotPoolFactory.getSnapshotPools(newpool.getDnsName());
        // Recounts from the cache under the pool's own DNS name instead of adjusting by the one
        // changed pool.
        total_snapshots = results.size();
        total_snapshot_space = 0;
        for (int i = 0; i < results.size(); i++) {
            SnapshotPool snapshot = (SnapshotPool)(results.get(i));
            total_snapshot_space += snapshot.getSizeValue();
        }
    }
}
