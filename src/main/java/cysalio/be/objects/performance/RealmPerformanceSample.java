/*
 * Holds a CPU load and a cache-hit figure for one named managed object at one timestamp; the name
 * and timestamp go to the superclass, and both figures stay 0.0 until set.
 */
package cysalio.be.objects.performance;

public class RealmPerformanceSample
        extends PerformanceSample {

    private double cpuLoad;
    private double cacheHits;

    public RealmPerformanceSample(String mo_name, long time_stamp) {
        super(mo_name, time_stamp);
    }

    public double getCpuLoad() {
        return this.cpuLoad;
    }

    public double getCacheHits() {
        return this.cacheHits;
    }

    public void setCpuLoad(double cpu_load) {
        this.cpuLoad = cpu_load;
    }

    public void setCacheHits(double cache_hits) {
        this.cacheHits = cache_hits;
    }

    /**
     * Reports only the inherited timestamp and name, leaving out both figures.
     */
    public String debugString() {
        return "Peformance sample: timestamp=" + this.getTimestamp() +
                " moname=" + this.getMOName();
    }

}
