/*
 * Holds one latency reading for a volume, tagged with the managed object name and timestamp kept
 * by PerformanceSample; latency reads 0.0 until setLatency is called.
 */
package cysalio.be.objects.performance;

/*
 * Class VolumePerformanceSample is sub class of Class PerformanceSample
 * It has the Latency performance content of a volume
 */
public class VolumePerformanceSample extends PerformanceSample
{
    private double latency;

    public VolumePerformanceSample( String p_moName , long p_timestamp )
    {
        super(p_moName, p_timestamp);
    }

    public double getLatency()
    {
        return latency;
    }

    public void setLatency( double p_latency )
    {
        this.latency = p_latency;
    }
}
