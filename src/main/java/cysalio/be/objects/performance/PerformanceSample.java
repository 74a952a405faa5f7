/*
 * Base sample for one managed object at one timestamp. It is built with the name and timestamp,
 * then IOPs and read and write throughput are filled in through setters.
 */
package cysalio.be.objects.performance;

public class PerformanceSample
{
    private long     timestamp;
    private double   cpuLoad;
    private double   readThr;
    private double   writeThr;
    /**
     * Numeric fields start at 0.0 until a setter runs, so an unset value reads as zero rather than
     * as missing.
     */
    private double   iops;
    private double   cacheHits;
    String moName = null;
    
    public PerformanceSample( String p_moName, long p_timestamp )
    {
        this.moName = p_moName;
        this.timestamp = p_timestamp;
    }
    
    public long getTimestamp()
    {
        return timestamp;
    }
    
    public void setTimestamp( long p_timestamp )
    {
        this.timestamp =  p_timestamp;
    } 
    
    public void setMOName( String p_moName )
    {
        this.moName = p_moName;
    }
    
    public String getMOName()
    {
        return this.moName;
    }
    
    public double getIOPs()
    {
        return iops;
    }
    
    public double getReadThroughput()
    {
        return readThr;
    }
    
    public double getWriteThroughput()
    {
        return writeThr;
    }

    public void setIOPs( double p_value )
    {
        this.iops = p_value;
    }
    
    public void setReadThroughput( double p_value )
    {
        this.readThr = p_value;
    }
    
    public void setWriteThroughput( double p_value )
    {
        this.writeThr = p_value;
    }
    
    /**
     * Only the timestamp and name appear in the debug text; the numeric values are left out.
     */
    public String debugString()
    {
        return "Peformance sample: timestamp=" + timestamp + " moname=" +
            moName;
    }
}
