package cysalio.gui.pmtasks.event;

import java.util.ArrayList;
import java.util.EventObject;

/**
 * Defines an event that refreshes all data of the given type.
 */
public class PerfCategoryEvent extends EventObject
{
    
    /*---------------------------------------------------------------
	 * Class attributes
     ---------------------------------------------------------------*/
    
    /** Type of event (PollVolume, PollDisk, PollController, etc.) */
    private Integer eventType;
	
    /** List of event data **/
    private ArrayList data = null;
    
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
    public PerfCategoryEvent (Object source,
                                  String dnsname,
                                  Integer eventType,
                                  ArrayList data)
    {
        // The source is kept by EventObject and returned by getSource.
        super (source);
        this.eventType = eventType;
        // The list is stored as passed, not copied. Later changes made by the sender show through
        // getPerformanceData.
        this.data = data;
        // Nothing here is checked for null. The getters return exactly what the constructor
        // received.
        this.dnsname = dnsname;
    }
    
    ///////////////////////////////////////////////////////////////
    ////////////////////////  Getters  ////////////////////////////
    ///////////////////////////////////////////////////////////////
	
    /** Return the event type. */
    public Integer getEventType ()
    {
        // This is an Integer object. Compare it with the PerformanceManager constants using
        // equals, because those are built with new Integer.
        return eventType;
    }
	
    /** Return the event data. */
    public ArrayList getPerformanceData ()
    {
        return data;
    }
    
    /**
     * Return the DNS name of the realm.
     */
    public String getDnsName ()
    {
        return dnsname;
    }
    
}
