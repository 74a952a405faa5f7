package cysalio.gui.pmtasks.event;

import cysalio.be.objects.performance.PerformanceSample;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.pmtasks.PerformanceWindow;
import cysalio.util.Bug;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Process-wide entry point. It keeps one RealmPerformanceManager per realm DNS name and forwards
 * polling, listener and fire calls to it.
 */
public class PerformanceManager
{
    /**
     * Default startup refresh rate, in milliseconds.  
     */    
    public static int DEFAULT_REFRESH_RATE = 1000;
    
    /**
     * Each constant is a separate Integer object. Pass these exact constants, or compare poll
     * types with equals rather than ==.
     */
    public static final Integer POLL_VOLUME = new Integer (0x1);
    public static final Integer POLL_DISK = new Integer (0x2);
    public static final Integer POLL_MODULE = new Integer (0x3);
    public static final Integer POLL_ALL_VOLUME = new Integer (0x4);
    public static final Integer POLL_ALL_DISK = new Integer (0x5);
    public static final Integer POLL_ALL_MODULE = new Integer (0x6);
    
    /**
     * Reference to this manager
     */
    private static PerformanceManager manager = null;
    
    /**
     * List of realm managers, one per realm.
     */
    private static Hashtable realm_managers = new Hashtable (89);
    
    /**
     * Return the single shared manager, creating it on first use.
     */
    public static PerformanceManager getInstance ()
    {
        // Created on the first call. Every later call returns the same instance.
        if (manager == null) 
            manager = new PerformanceManager ();
        
        return manager;
        
    } // getInstance
    
    /**
     * Private method to get the realm's manager.  If it doesn't exist,
     * create it.
     */
    private RealmPerformanceManager getRealmManager (String dnsname)
    {
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname);
        
        // create the manager
        if (mgr == null) {
            // Realms are registered on demand here. Hashtable rejects null keys, so dnsname must
            // not be null.
            mgr = new RealmPerformanceManager (dnsname);
            realm_managers.put (dnsname, mgr);
        }
        
        return mgr;
        
        
    } // getRealmManager
    
    /**
     * Returns false for a realm with no manager. For a known realm, the answer comes from a
     * class-level check on RealmPerformanceManager.
     */
    public static boolean isInitialized (String dnsname)
    {
        
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname);
        if (mgr == null)
            return false;

        return RealmPerformanceManager.isInitialized ();
        
    } // isInitialized
    
    /**
     * Does nothing for an unknown realm.
     */
    public static void stopManagerThread (String dnsname)
    {
        
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname);
        if (mgr == null)
            return;

        RealmPerformanceManager.stopManagerThread ();
        
    } // stopManagerThread
    
    /**
     * Only looks the realm up and never creates it. For an unknown realm it logs when performance
     * debugging is on, then returns.
     */
    private void retrieveData (String dnsname)
    {
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname);
        if (mgr == null) {
            if (Bug.DEBUGPERFORMANCE)
                Bug.performance
                    (
                     "PM(retrieveData):: attempted to retrieve " +
                     "data for realm " + dnsname + "; realm " +
                     "manager doesn't exist"
                     );
            return;
        }
        
        // retrieve the manager's volume data
        mgr.retrieveData ();
        
    } // retrieveData
    
    /**
     * 
     * @param dnsname DNS name of the realm
     */
    public void startPolling (String dnsname)
    {
        // add a new realm if necessary
        RealmPerformanceManager mgr = getRealmManager (dnsname);
        // getRealmManager creates the realm if needed, so polling can begin before any listener is
        // added.
        mgr.startPolling ();
        
    } // startPolling
    
    /**
     * 
     * @param dnsname DNS name of the realm
     */
    public void stopPolling (String dnsname)
    {
        // search for realm
        RealmPerformanceManager mgr =
            (RealmPerformanceManager) realm_managers.get (dnsname);
        // Stopping an unknown realm does nothing rather than creating a manager.
        if (mgr == null)
            return;
        mgr.stopPolling ();
        
    } // stopPolling
    
    /**
     * 
     * @param dnsname DNS name of the realm
     * @param listener PerformanceListener
     * @param moName name of the MO
     * @param poll_type select one of:
     * POLL_VOLUME     // a single volume
     * POLL_DISK       // a single disk
     * POLL_MODULE     // a single module
     * POLL_ALL_VOLUME // all volumes
     * POLL_ALL_DISK   // all disks
     * POLL_ALL_MODULE // all modules
     */
    public synchronized void addPerformanceListener
    (String dnsname, PerformanceListener listener,
     String moName, 
     Integer poll_type)
    {
        // add a new realm if necessary
        RealmPerformanceManager mgr = getRealmManager (dnsname);
        // Adding a listener also registers the realm if it is new.
        mgr.addPerformanceListener (listener, moName, poll_type);
        
    } // addPerformanceListener
    
    /**
     * 
     * @param listener PerformanceListener
     * @param poll_type select one of:
     * POLL_VOLUME     // a single volume
     * POLL_DISK       // a single disk
     * POLL_MODULE     // a single module
     * POLL_ALL_VOLUME // all volumes
     * POLL_ALL_DISK   // all disks
     * POLL_ALL_MODULE // all modules
     */
    public synchronized void addPerfCategoryListener
    (String dnsname, PerformanceListener listener, Integer poll_type)
    {
        // add a new realm if necessary
        RealmPerformanceManager mgr = getRealmManager (dnsname);
        mgr.addPerfCategoryListener (listener, poll_type);
        
    } // addPerfCategoryListener
    
    /**
     * removePerformanceListener
     */
    public synchronized void removePerformanceListener
    (String dnsname, PerformanceListener listener, 
     Integer poll_type,
     String moName)
    {
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname); 
        // Removal never creates a realm, and it is ignored for unknown names.
        if (mgr != null)
            mgr.removePerformanceListener (listener, poll_type, moName);
        
    } // removePerformanceListener
    
    /**
     * removePerfCategoryListener
     */
    public synchronized void removePerfCategoryListener
    (String dnsname, PerformanceListener listener, 
     Integer poll_type)
    {
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname);
        if (mgr != null)
            mgr.removePerfCategoryListener(listener, poll_type);
        
    } // removePerfCategoryListener
    
    /**
     * Synchronized like the add and remove calls, so firing through this manager never overlaps a
     * listener change made through it.
     */
    public synchronized void firePerformanceEvent (String dnsname,
                                                   PerformanceSample sample)
    {
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname); 
        // Samples for realms with no manager are dropped.
        if (mgr != null)
            mgr.firePerformanceEvent (sample);
        
    } // firePerformanceEvent
    
    public synchronized void firePerformanceCategoryEvent (String dnsname,
                                                           Integer poll_type,
                                                           ArrayList sampleList)
        
    {
        // search for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (dnsname); 
        // Category samples for realms with no manager are dropped.
        if (mgr != null)
            mgr.firePerformanceCategoryEvent (poll_type, sampleList);
        
    } // firePerformanceCategoryEvent
    
     /**
     *
     * @return int
     */
    public int getPollingRate (String realmDnsname)
    {
        // get manager for realm
        RealmPerformanceManager mgr = 
            (RealmPerformanceManager) realm_managers.get (realmDnsname); 
        // The realm must already be registered through startPolling or an add call. This method
        // does not create one.
        return mgr.getPollingRate ();
        
    }  // getPollingRate
    
    /**
     * Disposes every registered performance window, across all realms.
     */
    public void closeAllWindows ()
    {
        // try to shutdown each active window and its thread
        PerformanceWindow.closeAllWindows ();
        
    } // closeAllWindows
    
    public void closeAllWindows (Realm realm)
    {
        // Closes only the windows that belong to the given realm, as decided by PerformanceWindow.
        PerformanceWindow.closeAllWindows (realm);
        
    } // closeAllWindows
    
    /*
     * Private constructor
     */
    private PerformanceManager ()
    {
    } // end of constructor
    
} // PerformanceManager
