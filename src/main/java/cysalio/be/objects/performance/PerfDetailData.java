package cysalio.be.objects.performance;

/*
 * Class PerfDetailData is only for handling Detailed Category Type of Performance data
 * This class is absolutely different from PerformanceSample, but quite similar 
 * with PerfCategoryData for handling different types of performance data
 * But the difference is PerfCategory is used for handling Summary Type of Performance data
 * and PerfDetailData is for handling Detail Type of Performance data  
 */
public class PerfDetailData 
{
    /**
     * The name is not set by either constructor and stays null until setMOName is called.
     */
    private long timestamp;
    String moName = null;
    /**
     * Always holds exactly two slots. Index 0 backs getValue and index 1 backs getSecondValue.
     */
    private double value[] = new double[2];
    public PerfDetailData( long p_timestamp, double p_value, double p_value1 )
    {
        this.moName = moName;
        this.timestamp = p_timestamp;
        this.value = new double[2];
        this.value[0] = p_value;
        this.value[1] = p_value1;
    }
    
    /**
     * Single-value form; the second slot is left at 0.0, so getSecondValue returns 0.0 rather than
     * failing.
     */
    public PerfDetailData( long p_timestamp, double p_value )
    {
        this.moName = moName;
        this.timestamp = p_timestamp;
        this.value = new double[2];
        this.value[0] = p_value;
    }
    
    public long getTimestamp()
    {
        return timestamp;
    }
    
    public double getValue()
    {
        return value[0];
    }
 
    public double getSecondValue()
    {
        return value[1];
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
    
    public String debugString()
    {
        return "Peformance sample: timestamp=" + timestamp + " moname=" + moName + 
            " value = " + value[0] + " value1 = " + value[1];
    }
}
