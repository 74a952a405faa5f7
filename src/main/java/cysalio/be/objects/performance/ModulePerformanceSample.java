/*
 * Extends the base sample with a module's CPU load and cache hit values. The detailed parse builds
 * it with a name and timestamp, then fills these values and the inherited ones through setters.
 */
package cysalio.be.objects.performance;

/*
 * Class ModulePerformanceSample is sub class of Class PerformanceSample
 * It has CPULoad and CacheHits performance contents
 */
public class ModulePerformanceSample extends PerformanceSample
{
    private double cpuLoad;
    private double cacheHits;
    
    public ModulePerformanceSample( String p_moName , long p_timestamp )
    {
        super(p_moName, p_timestamp);
    }

    public double  getCpuLoad()
    {
        return cpuLoad;
    }
    
    public double  getCacheHits()
    {
        return cacheHits;
    }   
    
    public void setCpuLoad( double p_cpuLoad )
    {
        this.cpuLoad = p_cpuLoad;
    }
    
    public void setCacheHits( double p_cacheHits )
    {
        this.cacheHits = p_cacheHits;
    }  
    
    /**
     * The debug text shows only the timestamp and name, read through the base getters; CPU load
     * and cache hits are left out.
     */
    public String debugString()
    {
        return "Peformance sample: timestamp=" + getTimestamp() + " moname=" +
            getMOName();
    }
}
