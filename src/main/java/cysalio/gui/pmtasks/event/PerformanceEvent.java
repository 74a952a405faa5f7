package cysalio.gui.pmtasks.event;

import cysalio.be.objects.performance.PerformanceSample;

import java.util.EventObject;

/**
 * Defines an update event that will cause Swing components
 * to visually reflect the database objects.
 */
public class PerformanceEvent extends EventObject
{
    
    /*---------------------------------------------------------------
	 * Class attributes
     ---------------------------------------------------------------*/
    
    /** Type of event (PollVolume, PollDisk, PollController, etc.) */
    private int eventType;
	
    /** Performance data for a single MO **/
    private PerformanceSample data = null;
    
    /**
     * DNS name for this realm - used as lookup key in realm table
     */
    private String dnsname = null;
    
    /*---------------------------------------------------------------
	 * Constructor
     ---------------------------------------------------------------*/
    
    /**
     * Initialize attributes and create the event.
     */
    public PerformanceEvent (Object source,
                             String dnsname, PerformanceSample data)
    {
        super (source);
        // The sample is kept by reference, and getPerformanceData returns that same object.
        this.data = data;
        this.dnsname = dnsname;
    }
	
    ///////////////////////////////////////////////////////////////
    ////////////////////////  Getters  ////////////////////////////
    ///////////////////////////////////////////////////////////////
    
    /**
     * Return an entry from the performance series.
     */
    public PerformanceSample getPerformanceData ()
    {
        return data;
    }
    
    /**
     * Return the name of the MO to which this data applies.
     */
    public String getMOName ()
    {
        // Delegates to the sample, so an event built with a null sample throws
        // NullPointerException here.
        return data.getMOName ();
    }
    
    /**
     * Return the DNS name of the realm.
     */
    public String getDnsName ()
    {
        return dnsname;
    }
    
}
