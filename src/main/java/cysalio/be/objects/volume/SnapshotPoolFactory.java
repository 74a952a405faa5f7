/*
 * Turns an ObjectState reply into a SnapshotPool and looks up cached snapshot pools for a DNS
 * name. processSnapshotPool scans the attributes once, keeps the values it recognizes and builds a
 * pool only when a name was found.
 */
package cysalio.be.objects.volume;

import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;

import java.util.ArrayList;

public class SnapshotPoolFactory {
	public SnapshotPoolFactory() {
	}

	public static SnapshotPool processSnapshotPool(String dns, ObjectState os) {
        SnapshotPool pool = null;
        if (os == null) {
            return pool;
        }

        String type = null;
        String policy = null;
        String status = null;
        String size = null;
        String blocksize = null;
        String id = null;
        String name = null;
        String target_name = null;

		int numAttrs = os.numAttrs();
		for (int j = 0; j < numAttrs; j++) {
			// Attribute names are normalized through MOFactory.getKey and then matched without
			// regard to case. Unrecognized attributes are ignored, and a later value overwrites an
			// earlier one, so a reply with both State and Status keeps whichever comes last.
			String attrName = MOFactory.getKey(os.getAttrName(j));
			if (attrName.equalsIgnoreCase("Name")) {
				name = os.getAttrValue(j);
            }
            else if (attrName.equalsIgnoreCase("VolumeID")) {
                id = os.getAttrValue(j);
            }
			else if (attrName.equalsIgnoreCase("Type"))
				type = os.getAttrValue(j);
			else if (attrName.equalsIgnoreCase("Policy"))
				policy = os.getAttrValue(j);
			else if (attrName.equalsIgnoreCase("State") || attrName.equalsIgnoreCase("Status"))
				status = os.getAttrValue(j);
			else if (attrName.equalsIgnoreCase("totalSize"))
				size = os.getAttrValue(j);
			else if (attrName.equalsIgnoreCase("BlockSize"))
				blocksize = os.getAttrValue(j);
		}
		// Without a Name attribute no pool is built and null is returned, as for a null state.
		if (name == null)
			return pool;
        pool = new SnapshotPool(id, name, dns);
        pool.setVolumeType(type);
        pool.setPolicy(policy);
        pool.setSize(size);
        pool.setStatus(status);
        pool.setBlockSize(blocksize);
        pool.setTargetName(target_name);
        return pool;
	}
    public static ArrayList getSnapshotPools(String dns) {
        return ObjectCache.getInstance().getChildren(dns, ManagedType.snapshotPoolType);
    }


}
