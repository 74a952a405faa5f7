/*
 * Fixed set of four replication roles, each pairing a localized display name with a sort value
 * from 1 to 4; the private constructor means no other instances are made.
 */
package cysalio.be.objects.volume;

import cysalio.be.Common;

import java.io.Serializable;

public class VolumeReplicationType implements Serializable
{
	/**
	 * The three labels are read when the class initializes, so Common.resource must already be set
	 * by then.
	 */
	public static VolumeReplicationType SOURCE = new VolumeReplicationType(Common.resource.getText("volumeReplicationType_SOURCE"), 1);
	public static VolumeReplicationType BOTH = new VolumeReplicationType(Common.resource.getText("volumeReplicationType_BOTH"), 2);
	public static VolumeReplicationType TARGET = new VolumeReplicationType(Common.resource.getText("volumeReplicationType_TARGET"), 3);
	public static VolumeReplicationType NONE = new VolumeReplicationType("", 4);

	private String name;
	private int sortvalue;

	private VolumeReplicationType(String name, int sortvalue)
	{
		this.name = name;
		this.sortvalue = sortvalue;
	}

	/**
	 * Matches only when both name and sort value agree; vrt must be non-null, since its getName is
	 * called first.
	 */
	public boolean equals(VolumeReplicationType vrt)
	{
		if (vrt.getName().equals(this.name) && vrt.getSortValue() == this.sortvalue)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public String getName()
	{
		return name;
	}
	public int getSortValue()
	{
		return sortvalue;
	}
	
  public String paramString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[VolumeReplicationType:name="); //NOI18N
    sb.append(name);
    sb.append(";sortvalue="); //NOI18N
    sb.append(sortvalue);
    sb.append("]"); //NOI18N
    return sb.toString();
  }

  public String toString() {
	return name;  
  }

}
