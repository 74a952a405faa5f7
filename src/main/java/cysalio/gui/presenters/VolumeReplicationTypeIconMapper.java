/*
 * Singleton that maps each of the four volume replication types to a small and a large icon,
 * filled once when the class loads. NONE uses the blank small icon for both sizes.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.volume.VolumeReplicationType;
import cysalio.gui.ICommon;

public class VolumeReplicationTypeIconMapper extends IconMapper
{
  private static final VolumeReplicationTypeIconMapper instance = new VolumeReplicationTypeIconMapper();
  
  
  
  
  public static VolumeReplicationTypeIconMapper getInstance()
  {
    return instance;
  }
  
  private VolumeReplicationTypeIconMapper()
  {
    put(VolumeReplicationType.SOURCE, ICommon.images.SOURCE_SM, ICommon.images.SOURCE_LG);
    put(VolumeReplicationType.TARGET, ICommon.images.TARGET_SM, ICommon.images.TARGET_LG);
    put(VolumeReplicationType.BOTH, ICommon.images.SOURCETARGET_SM, ICommon.images.SOURCETARGET_LG);
    put(VolumeReplicationType.NONE, ICommon.images.BLANK_SM, ICommon.images.BLANK_SM);
  }
  
  
}
