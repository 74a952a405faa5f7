package cysalio.be.objects.performance;

import cysalio.util.compare.StringCompare;

/* Class PerfCategoryData is Bean storing category type of Performance Data
 * For different category type of performance data, same Constructor and similar
 * Function will be used, this class is similar to PerformnaceSample class but
 * different from it,the latter is used by Detail Type of Performnace data
 */
public class PerfCategoryData
{
    //Common part for all category type of Performance data
    long timestamp;
    /**
     * Wrappers rather than primitives, so a slot the chosen constructor never fills stays null
     * instead of 0.0.
     */
    String moName = null;
    Double value = null;
    Double second_value = null;
    
    //Specific part for some category type of Performance data
    Double third_value = null;
    /**
     * Filled only by the five-value constructor, so a volume or disk entry returns null from the
     * third, fourth and fifth getters.
     */
    Double fourth_value = null;
    Double fifth_value = null;
    
    /**
     * Two-value form used for volume and disk summaries: value is read throughput and second_value
     * is write throughput.
     */
    public PerfCategoryData(long p_timeStamp, String p_moName, 
    Double p_value, Double p_second_value) 
    {
        this.timestamp = p_timeStamp;
        this.moName = p_moName;
        this.value = p_value;
        this.second_value = p_second_value; 
            
    }
    
    public PerfCategoryData(long p_timeStamp, String p_moName, 
        Double p_value)
    {
        this.timestamp = p_timeStamp;
        this.moName = p_moName;
        this.value = p_value; 
    }
    
    /**
     * Five-value form used for module summaries. The order is cpuLoad, read throughput, write
     * throughput, IOPs, cache hits, so a reply with CPULoad 0.4 and IOPs 120 gives value 0.4 and
     * fourth_value 120.0.
     */
    public PerfCategoryData(long p_timeStamp, String p_moName, 
        Double p_value, Double p_second_value, Double p_third_value, 
        Double p_fourth_value, Double p_fifth_value)
    {
        this.timestamp = p_timeStamp;
        this.moName = p_moName;
        this.value = p_value;
        this.second_value = p_second_value;
        
        this.third_value = p_third_value;
        this.fourth_value = p_fourth_value;
        this.fifth_value = p_fifth_value;
    }   
          
    public void setMOName( String p_moName )
    {
        this.moName = p_moName;
    }
    
    public String getMOName()
    {
        return this.moName;
    }
    
    public Double getValue()
    {
        return this.value;
    }
    
    public Double getSecondValue() 
    {
    	return this.second_value;
    }
    
    public Double getThirdValue()
    {
        return this.third_value;
    }
     
    public Double getFourthValue()
    {
        return this.fourth_value;
    }
    
    public Double getFifthValue()
    {
        return this.fifth_value;
    }
    
    public long getTimestamp()
    {
        return timestamp;
    }
    
    public void setTimestamp( long p_timestamp )
    {
        this.timestamp = p_timestamp;
    }
    
    /**
     * Returns 1 when this name sorts after the argument's name and 0 in every other case, equal or
     * smaller. It never returns a negative value.
     */
    public int compareMOName( PerfCategoryData  p_perfCategoryData )
    {
        String str2 = p_perfCategoryData.getMOName();
        String str1=this.moName;

        StringCompare compare = new StringCompare();
        if( compare.compare( str1, str2 ) > 0 )
        {
            return 1;
        }
        
        return 0;
    }
    
    public String debugString()
    {
        return "Peformance sample: mo name  =" + moName + " value =" + value
        	+ " second_value = " + second_value + " third_value = " + third_value
        	+" fourth_value = " + fourth_value + " fifth_value = " + fifth_value;
    }
}
