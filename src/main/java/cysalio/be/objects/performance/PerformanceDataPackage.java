/*
 * Bundles the module, volume and disk lists from one fetch with a connection health flag. The
 * getters hand back the same list objects passed to the constructor, so changes made by either
 * side are shared.
 */
package cysalio.be.objects.performance;

import java.util.ArrayList;

public class PerformanceDataPackage 
{
    ArrayList moduleData = null;
    ArrayList volumeData = null;
    ArrayList diskData = null;
    
    /**
     * Stays true unless setConnectionHealthy(false) is called after a failed fetch.
     */
    boolean healthy = true;
    
    public PerformanceDataPackage( ArrayList p_module , ArrayList p_volume, 
            ArrayList p_disk ) 
    {
        this.moduleData = p_module;
        this.volumeData = p_volume;
        this.diskData = p_disk;
    }
    
    public ArrayList getModulePackage()
    {
        return moduleData;
    }
    
    public ArrayList getVolumePackage()
    {
        return volumeData;
    }
    
    public ArrayList getDiskPackage()
    {
        return diskData;
    }
    
    public boolean isConnectionHealthy()
    {
        return healthy;
    }
    
    public void setConnectionHealthy( boolean p_healthy )
    {
        healthy = p_healthy;
    }
}
