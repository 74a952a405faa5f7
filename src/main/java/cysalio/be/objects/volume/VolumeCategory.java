package cysalio.be.objects.volume;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedType;
import cysalio.util.IResource;
import cysalio.util.ISize;

import java.util.ArrayList;

public class VolumeCategory extends ManagedCategory {

    private int total_volumes = 0;

    private double total_volume_space = 0.0;

  	private static IResource resource = null;

    /** Create the volume category; its name and id are the localized category label. */
    public VolumeCategory(String dnsName) {
        super(dnsName);
  		// The static resource is taken from Common.resource only on the first construction; later
  		// instances reuse it.
  		if (resource == null) {
  			resource = Common.resource;
  		}
  		this.name = resource.getText("VOLUME_CATEGORY");
  		// The id is the same localized label as the name, so it differs between locales.
  		id=this.name;

    }


	/**
	 * hasAlert
	 *
	 * A VolumeCategory will never have an Alert.
	 *
	 * @return false
	 */
	public boolean hasAlert()
	{
		return false;
	}

	/**
	 * Get this category's ObjectType
	 *
	 * @return the volume category type
	 */
	public int getType()
	{
		return ManagedType.volumeCatType;
	}

    /** Get the total volumes in this category */
    public String getTotalVolumes() {
        return Integer.toString(total_volumes);
    }

	/**
	 * hasVolumes
	 *
	 * @return true if this category holds at least one volume
	 */
	public boolean hasVolumes()
	{
		// This reflects the last recomputed or adjusted count. It stays false until volumes are
		// fetched or added.
		if(total_volumes > 0)
			return true;
		else
			return false;
	}

    /** Get the total volumes in this category */
    public int getTotalVolumesValue() {
        return total_volumes;
    }

    /** Get the total volume space for all volumes in this category */
    public String getTotalSize() {
        ISize size = new ISize(total_volume_space);
        return size.getBestSize();
    }

    /** Get the total volume space for all volumes in this category */
    public double getTotalSizeValue() {
        return total_volume_space;
    }

	/**
	 * Get the volumes in this category for the given key.
	 *
	 * @return list of volumes
	 */
	public ArrayList getChildren(String dnsName)
	{
		return getVolumes(dnsName);
	}


    /** Get all volumes for the given key and recompute the totals */
    public ArrayList getVolumes(String dnsName) {
        // Both totals are rebuilt from the fetched list, replacing any running counts kept by
        // addVolume and removeVolume.
        ArrayList list = VolumeFactory.getVolumes(dnsName);
        total_volumes = list.size();

        total_volume_space = 0.0;
        for (int i=0; i<list.size(); i++) {
            Volume dev = (Volume) list.get(i);
            total_volume_space += dev.getSizeValue();
        }
        return list;
    }

    /**
     * This adjusts the running totals in place without consulting the factory. The next getVolumes
     * or modifyVolume call overwrites them.
     */
    public void addVolume(Volume newDevice) {
        total_volumes++;
        total_volume_space += newDevice.getSizeValue();
    }

    public void removeVolume(Volume newDevice) {
        total_volumes--;
        total_volume_space -= newDevice.getSizeValue();
    }

    /**
     * This refetches by the volume's DNS name and rebuilds both totals, rather than applying a
     * size difference.
     */
    public void modifyVolume(Volume modifiedDevice) {
        ArrayList list = VolumeFactory.getVolumes(modifiedDevice.getDnsName());
        total_volumes = list.size();
        total_volume_space = 0.0;
        for (int i=0; i<list.size(); i++) {
            Volume dev = (Volume) list.get(i);
            total_volume_space += dev.getSizeValue();
        }
    }

	public CommandReply addSnapshot(ArrayList volumeList, ArrayList snapshotList, String consistency){

		return SnapshotFactory.addSnapshot(this.getSession(), volumeList, snapshotList, consistency);
	}
}
