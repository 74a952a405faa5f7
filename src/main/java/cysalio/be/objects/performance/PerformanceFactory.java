/*
 * Drives performance monitoring through a named session: it starts and stops polling, reads the
 * polling interval, lists module, volume and disk names, and fetches current statistics. Each
 * request call builds a CommandRequest with object name "performance" and an action, sends it with
 * MOFactory.sendCmdRequest, and turns failures into false, 0, null or a package flagged unhealthy.
 * getAllCategoryData parses its reply into sorted PerfCategoryData lists, while getAllDetailData
 * parses into per-type sample objects. A fetch that fails with error number 0 on a live session
 * restarts polling and returns null for that call.
 */
package cysalio.be.objects.performance;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.util.Bug;
import cysalio.util.compare.MOCompare;

import java.util.ArrayList;

/**
 * Holds no state: every method is static and looks up the Session from SessionManager by name on
 * each call.
 */
public class PerformanceFactory 
{
    /*
     * Start polling all the Performance Object
     * Including Module, Volume and Disk
     */
    public static boolean startPerformancePolling( String p_sessionName )
    {
        Session session = SessionManager.getInstance().getSession( p_sessionName );
        CommandRequest cmdReq = new CommandRequest();
        cmdReq.setObjectName( "performance" );
        cmdReq.setActionName( "pollingStart" );
            
        // Success needs both a non-null reply and isSuccessful(); a missing reply counts as a
        // failure and is only logged.
        CommandReply rep = MOFactory.sendCmdRequest( session, cmdReq );
        if( rep != null && rep.isSuccessful() )
        {
            return true; 
        }
        else
        {
            Bug.warn("PerformanceFactory(startPerformancePolling):: Failed to " +
                    "start the polling!");
            return false;
        }
    }
    
    /*
     * Stop polling all the Performance Object (Module, Volume, Disk)
     */
    public static boolean stopPerformancePolling( String p_sessionName )
    {
        Session session = SessionManager.getInstance().getSession( p_sessionName );
        CommandRequest cmdReq = new CommandRequest();
        cmdReq.setObjectName( "performance" );
        cmdReq.setActionName( "pollingStop" );
        
        CommandReply rep = MOFactory.sendCmdRequest( session, cmdReq );
        // Same rule as starting: only a non-null, successful reply returns true.
        if( rep != null && rep.isSuccessful() )
        {
            return true;
        }
        else
        {
            Bug.warn("PerformanceFactory(stopPerformancePolling):: Failed to " +
                    "stop the polling!");
            return false;
        }
    }
    
    /*
     * Get the Polling Rate of the Performance
     */
    public static int getPollingRate( String p_sessionName )
    {
        Session session = SessionManager.getInstance().getSession( p_sessionName );
        CommandRequest     cmdReq;
        CommandReply       rep;

        // Prepare command request
        cmdReq = new CommandRequest();
        cmdReq.setObjectName( "performance" );
        cmdReq.setActionName( "getPollingInterval" );


        rep = MOFactory.sendCmdRequest( session, cmdReq );
        if( rep != null && rep.isSuccessful() )
        {
            // Evaluate command reply
            String rateValue = rep.getAttrValue(0);
            int rate = 0;
            try
            {
                // A value such as "30" gives 30. A non-numeric value leaves rate at 0, warns only
                // when Bug.DEBUGWARN is set, and still returns 0 as if the call had worked.
                rate = Integer.parseInt(rateValue);
            }
            catch(NumberFormatException  e )
            {
                if (Bug.DEBUGWARN ) {
                    Bug.warn("Performance: invalid peformance value, value="+rateValue);
                }
            }
            Bug.performance("getPollingRate:pollingRate = " + rate);
            return rate;
        }
        else
        {
            Bug.warn("PerformanceFactory(getPollingRate):: failed");
            // 0 is also the failure result, so a caller cannot tell a failed request from an
            // unparseable interval by the return value alone.
            return 0;
        }
    }
    
    /*
     * Get Volume MO's name
     */
    public static String[] getVolumeNames( String p_sessionName )
    {
        // Each name helper asks the matching factory for its managed objects and maps them to
        // names in the order the factory returns them.
        ArrayList volumeMOs = VolumeFactory.getVolumes( p_sessionName );
        return  getMONames(volumeMOs );
    }
    
    /*
     * Get Module MO's name
     */
    public static String[] getModuleNames( String p_sessionName )
    {
        ArrayList moduleMOs = ModuleFactory.getModules( p_sessionName );
        return getMONames( moduleMOs );
    }
    
    /*
     * Get Disk MO's name
     */
    public static String[] getDiskNames( String p_sessionName )
    {
        ArrayList diskMos = DiskFactory.getDisks( p_sessionName );
        return  getMONames( diskMos );
    }

    //Static Function for get MO Names
    public static String[] getMONames( ArrayList p_alist )
    {
        // p_alist must be non-null and hold only ManagedObject elements, or size() or the cast
        // throws; an empty list gives an empty array.
        int numMO = p_alist.size();
        String moNames[] = new String[numMO];
        for( int i=0; i<numMO; i++)
        {
            ManagedObject mo = (ManagedObject)p_alist.get(i);
            moNames[i] = mo.getName();
        }
        
        return moNames;
    }
    
    //Used to Sort ArrayList According to the PerfCategoryData.MOName
    public static ArrayList sortPerfDataByName( ArrayList p_alist )
    {
        // Works on a copy, so the caller's list is left unchanged. The result is a new list with
        // the same elements in ascending MOCompare order of their MO names.
        ArrayList clone = new ArrayList( p_alist );
        ArrayList sortedList = new ArrayList( p_alist.size() );
        
        MOCompare compare = new MOCompare();
        // Selection sort: each pass finds the smallest remaining name and moves it to the result,
        // so the cost grows with the square of the list size. Example with names b, a, c: pass one
        // picks a, pass two picks b, pass three picks c.
        while( clone.size() > 0 )
        {
            // Every element must be a PerfCategoryData, or this cast throws ClassCastException.
            PerfCategoryData moi = (PerfCategoryData)clone.get(0);
            for( int i=1; i<clone.size(); i++ )
            {
                PerfCategoryData moj = (PerfCategoryData)clone.get(i);
                // Only a strictly greater comparison switches the candidate, so among equal names
                // the earliest in the list is taken first and their original order is kept.
                if( compare.compare( moi.getMOName(), moj.getMOName() ) > 0 )
                {
                    moi = moj;
                }
            }
            // indexOf relies on equals, which PerfCategoryData does not override, so this finds
            // the exact object chosen above.
            int pos = clone.indexOf(moi);
            moi = (PerfCategoryData)clone.remove( pos );
            sortedList.add( moi );
        }
           
        if (clone.size() > 0){
            PerfCategoryData poft = (PerfCategoryData)clone.remove(0);
            sortedList.add(poft);
        }
        
        return sortedList;
    }
    
    /*
     * Used to extract data for all 3 types of PerformnaceData with 
     * summary category
     */
    public static PerformanceDataPackage getAllCategoryData( String p_sessionName ,
            boolean showModules, boolean showVolumes, boolean showDisks  )
    {
        Session session = SessionManager.getInstance().getSession( p_sessionName );
        CommandRequest     cmdReq;
        CommandReply       rep;

        // Prepare command request
        cmdReq = new CommandRequest();
        cmdReq.setObjectName( "performance" );
        cmdReq.setActionName( "display" );
        
        // The requested types always go into statisticsName in the fixed order module, volume,
        // disk, whichever flags are set.
        ArrayList names = new ArrayList();
        // The showModules flag selects the "module" statistics.
        if( showModules )
        {
            names.add( "module" );
        }
        if( showVolumes )
        {
            names.add( "volume" );
        }
        if( showDisks )
        {
            names.add( "disk" );
        }
        
        String requestName = MOFactory.convertListToStringWithParentheses(names);
        
        cmdReq.addAttr( "statisticsName", requestName );

        rep = MOFactory.sendCmdRequest( session, cmdReq );
        
        // preant stays null until the reply is accepted, so every early exit below that parses it
        // gets an empty package.
        CommandReply preant = null;
        if( rep == null )
        {
            // A null reply on a disconnected session is treated as a timeout and returns an empty
            // package marked unhealthy. A null reply while the session is still connected returns
            // null instead.
            if( !session.isConnected() )//Time out
            {
                PerformanceDataPackage pdp = 
                    PerformanceFactory.extractCategoryData( preant );
                pdp.setConnectionHealthy( false );
                Bug.warn( "Time out!!!" );
                return pdp;
            }
            Bug.warn("PerformanceFactory(getAllCategoryData):: rep = NULL!");
            return null;
        }        

        else if( !rep.isSuccessful() )
        {
            int msgno = rep.getErrorNumber();
            // Error number 0 on a live session is taken to mean polling has stopped. Polling is
            // restarted and this call returns null, so fresh data can only come from a later call.
            if( msgno  == 0 && session.isConnected() )
            {
                PerformanceFactory.startPerformancePolling( p_sessionName );
                Bug.warn( "PerformanceFactory(getAllCategoryData): for some " +
                		"reason, the polling has stopped, need to restart the" +
                		" polling.");
                return null;
            }
            else if( msgno == 5 ) //Time out
            {
                // Error 5 and error 1537 both give three empty lists with the health flag cleared,
                // so the caller can show the connection state.
                PerformanceDataPackage pdp = 
                    PerformanceFactory.extractCategoryData( preant );
                pdp.setConnectionHealthy( false );
                Bug.warn( "Time out!!!" );
                return pdp;
            }
            else if( msgno == 1537 ) //Primary module is shutting down       
            {
                PerformanceDataPackage pdp = 
                    PerformanceFactory.extractCategoryData( preant );
                pdp.setConnectionHealthy( false );
                Bug.warn( "Primary module is shutting down!!!" );
                return pdp;
            }
            else
            {
                // Any other error number is only logged; control falls through and the failed
                // reply is parsed the same way as a successful one.
                Bug.warn("PerformanceFactory(getAllCategoryData): the polling " +
                		"failed and the return value is not 0 , not 5, and not " +
                		"1537. msgno = " + msgno );
            }
        }
        preant = rep;
        
        return PerformanceFactory.extractCategoryData( preant );
    }
    /*
     * extract data for all 3 types of PerformnaceData with detailed category
     */   
    public static PerformanceDataPackage getAllDetailData( String p_sessionName ,
        ArrayList p_modules, ArrayList p_volumes, ArrayList p_disks ) 
    {
        // All three lists must be non-null. When every one is empty, no request is sent and null
        // is returned.
        if (p_modules.size() < 1 && p_volumes.size() < 1 && p_disks.size() < 1)
            return null;
        
        Session session = SessionManager.getInstance().getSession( p_sessionName );
        CommandRequest     cmdReq;
        CommandReply       rep;

        // Prepare command request
        cmdReq = new CommandRequest();
        cmdReq.setObjectName( "performance" );
        cmdReq.setActionName( "display" );
        
        StringBuffer value = new StringBuffer();

        // Each list is converted even when it is empty, but only non-empty lists are attached as
        // ControllerName, VolumeName or DiskName, so the request names only the objects asked for.
        String name = MOFactory.convertListToStringWithParentheses( p_modules );
        if( p_modules.size() >= 1)
        {
            cmdReq.addAttr( "ControllerName", name );
        }
        
        name = MOFactory.convertListToStringWithParentheses( p_volumes );
        if( p_volumes.size() >= 1 )
        {
            cmdReq.addAttr( "VolumeName", name );
        }
        
        name = MOFactory.convertListToStringWithParentheses( p_disks );
        if( p_disks.size() >= 1 )
        {
            cmdReq.addAttr( "DiskName", name );
        }
        
        
        rep = MOFactory.sendCmdRequest( session, cmdReq );
        if( rep == null )
        {
            // A null reply on a disconnected session gives an empty, unhealthy package built by
            // extractCategoryData(null), which returns three empty lists just as extractData(null)
            // does.
            if( !session.isConnected() ) //Time out
            {
                PerformanceDataPackage pdp = 
                    PerformanceFactory.extractCategoryData( null );
                pdp.setConnectionHealthy( false );
                Bug.warn( "Time out!!!" );
                return pdp;
            }
            
            Bug.warn("PerformanceFactory(getAllDetailData):: CommandReply is NULL!");
            return null;
        }
        if( !rep.isSuccessful() )
        {
            int msgno = rep.getErrorNumber();
            // Same restart rule as the summary fetch: error 0 on a live session restarts polling
            // and this call returns null.
            if( msgno  == 0 && session.isConnected() )
            {                
                PerformanceFactory.startPerformancePolling( p_sessionName );
                Bug.warn("PerformanceFactory(getAllDetailData): for some " +
                		"reason, the polling has stopped (errNum = 0), need "+
                		"to restart the polling.");
                return null;
            }
            else if(  msgno  == 5 ) //Time out
            {
                // Timeout (5) and shutdown (1537) replies give an empty package from
                // extractData(null), with the health flag cleared.
                PerformanceDataPackage pdp = 
                    PerformanceFactory.extractData( null );
                pdp.setConnectionHealthy( false );
                Bug.warn( "Time out!!!" );
                return pdp;
            }
            else if( msgno == 1537 ) //Primary module is shutting down
            {
                PerformanceDataPackage pdp = 
                    PerformanceFactory.extractData( null );
                pdp.setConnectionHealthy( false );
                Bug.warn( "Primary module is shutting down!!!" );
                return pdp;
            }
            else
            {
                // Other error numbers are only logged, and the reply is still parsed below.
                Bug.warn("PerformanceFactory(getAllDetailData): the polling " +
                		"failed and the return error number is not 0, not 5, " +
                		"and not 1537" );
            }
        }
        // The reply is passed directly as the ObjectState root, so CommandReply must be an
        // ObjectState; its direct children are the performance objects.
        return PerformanceFactory.extractData( rep );
    }
    
    /*
     * For extract Performance Data with Summary category
     * Three Lists of Vectors Must be returned, because they are 3 different
     * types of Performnace Data Object and they come together from the same
     * reply.
     */
    private static PerformanceDataPackage extractCategoryData( CommandReply preant )
    {
        ObjectState prechild;
        
        //To keep 3 different types of performance data in 3 lists of vectors
        ArrayList module = new ArrayList();
        ArrayList volume = new ArrayList();
        ArrayList disk = new ArrayList();
                
        // A null reply yields three empty lists rather than null, which lets callers set the
        // health flag on the result.
        if( preant == null )
        {
            Bug.warn("PerformanceFactory:extractCategoryData rep = null");
            return new PerformanceDataPackage( module, volume, disk );
        }
        // The reply is read on two levels: each child of the reply is a group, and each child of a
        // group is one object's attribute set.
        int preantSize = preant.getNumChildren();

        for(int i = 0; i < preantSize; i++ )
        {
            prechild = preant.getChild(i);
            // A null group ends the whole parse with null, dropping anything already collected.
            if( prechild == null )
                return null;

            for(int j = 0; j < prechild.getNumChildren(); j++)
            {
                ObjectState child = prechild.getChild(j);
                // Null objects inside a group are skipped without affecting the others.
                if( child != null )
                {
                    int attrSize = child.numAttrs();
                    //one object instance of Performance direcotry for a category type
                    String moid = null; 
                    String moIndex = null; 
                    
                    //For Module,the type is Controller
                    String controllerName = null;
                    String volumeName = null;
                    String diskName = null;
                    
                    /////Performance contents!!!!/////
/*                            
• Module    -- ControllerName, ReadThroughput, WriteThroughput, CPULoad, IOPs,CacheHits
• Volume    -- VolumeName, ReadThroughput, WriteThroughput
• Disk         -- DiskName, ReadThroughput, WriteThroughput
*/          double readThr, writeThr;
            double cpuLoad;
            double iops;
            double cacheHits;
            // These values are declared inside the object loop, so each object starts from zero. A
            // missing or unparseable attribute leaves its value, and the timestamp, at 0.
            readThr = writeThr = cpuLoad = iops = cacheHits = 0;
            
            long timestamp = 0;
                    
            for( int k=0; k<attrSize; k++)
            {
                // Keys are matched ignoring case but must carry the exact unit suffix, e.g.
                // ReadThroughput(MB/Sec). Unknown keys are ignored, and a key repeated within one
                // object keeps its last value.
                String key = child.getAttrName( k );
                String value = child.getAttrValue( k );
                if( key != null )
                {
                    if( key.equalsIgnoreCase( "ControllerName" ) )
                    {
                        controllerName = value;
                    }
                    else if( key.equalsIgnoreCase( "VolumeName" ) )
                    {
                        volumeName = value;
                    }
                    else if( key.equalsIgnoreCase( "DiskName" ) )
                    {
                        diskName = value;
                    }
                    else if( key.equalsIgnoreCase( "ReadThroughput(MB/Sec)" ) )
                    {
                        try
                        {
                            readThr = Double.parseDouble(value);
                        }
                        catch(NumberFormatException  e )
                        {
                            if (Bug.DEBUGWARN ) {
                            Bug.warn(" Performance: invalid peformance value, key="
                                + key + " value="+value);
                            }                                        
                        }
                    }
                    else if( key.equalsIgnoreCase( "WriteThroughput(MB/Sec)" ) )
                    {
                        try
                        {
                            writeThr = Double.parseDouble(value);
                        }
                        catch(NumberFormatException  e )
                        {
                            if (Bug.DEBUGWARN ) {
                            Bug.warn("Performance: invalid peformance value, key="
                                + key + " value="+value);
                            }                                        
                        }
                    }
                    else if( key.equalsIgnoreCase( "CPULoad([0,1])" ) )
                    {
                        try
                        {
                            cpuLoad = Double.parseDouble(value);
                        }
                        catch(NumberFormatException  e )
                        {
                            if (Bug.DEBUGWARN ) {
                            Bug.warn("Performance: invalid peformance value,"
                                + " key=" + key + " value="+value);
                            }                                        
                        }
                    }
                    else if( key.equalsIgnoreCase( "IOPs" ) )
                    {
                        try
                        {
                            // IOPs is parsed as a long and widened to double, so a decimal such as
                            // "12.5" fails and stays 0.
                            iops = Long.parseLong(value);
                        }
                        catch(NumberFormatException  e )
                        {
                            if (Bug.DEBUGWARN ) {
                            Bug.warn("Performance: invalid peformance value,"
                                + " key=" + key + " value="+value);
                            }                                        
                        }                          
                    }
                    else if( key.equalsIgnoreCase( "CacheHits" ) )
                    {
                        try
                        {
                            // Cache hits are also parsed as a long here, so only whole numbers are
                            // accepted.
                            cacheHits = Long.parseLong(value);
                        }
                        catch(NumberFormatException  e )
                        {
                            if (Bug.DEBUGWARN ) {
                            Bug.warn("Performance: invalid peformance value,"
                                + " key=" + key + " value="+value);
                            }                                        
                        }
                    }
                    else if( key.equalsIgnoreCase( "Timestamp" ) )
                    {
                        try
                        {
                            timestamp = Long.parseLong(value);
                        }
                        catch(NumberFormatException  e )
                        {
                            if (Bug.DEBUGWARN ) {
                            Bug.warn("Performance: invalid peformance value,"
                                + " key=" + key + " value="+value);
                            }                                        
                        }
                    }                    
                }//if( key != null )
            }//for(int k...)

            //put performance data into different lists
            if( controllerName != null )
            {
                // Checking the controller name first gives it precedence over a volume name, which
                // in turn wins over a disk name, so each object lands in at most one list and an
                // object with no name is dropped. Module fields go in as value=CPU load,
                // second=read, third=write, fourth=IOPs, fifth=cache hits.
                PerfCategoryData mo = 
                    new PerfCategoryData( timestamp, controllerName, 
                        new Double(cpuLoad), new Double(readThr), new Double( writeThr ),
                        new Double(iops), new Double( cacheHits ) );
                module.add( mo );
            }
            else if( volumeName != null )
            {
                // Volume and disk entries use only value=read and second=write throughput; their
                // third to fifth values stay null.
                PerfCategoryData mo = 
                    new PerfCategoryData( timestamp, volumeName, new Double( readThr ),
                        new Double( writeThr ) );
                volume.add( mo );
            }
            else if( diskName != null )
            {
                PerfCategoryData mo = 
                    new PerfCategoryData( timestamp, diskName, new Double( readThr ),
                        new Double( writeThr ) );
                disk.add( mo );
            }
                }//if( child != null )
            }//for(int j...)
        }//for(int i...)
        
        // we need to Sort it before doing Display
        ArrayList sortedModule = null;
        ArrayList sortedVolume = null;
        ArrayList sortedDisk = null;

        
        // Every list is sorted by MO name, so the package holds new sorted lists, which are empty
        // when nothing matched.
        if( module.size() >= 0 )
        {
            sortedModule = PerformanceFactory.sortPerfDataByName( module ); 
        }
        
        if( volume.size() >= 0 )
        {
            sortedVolume = PerformanceFactory.sortPerfDataByName( volume ); 
        }
        
        if( disk.size() >= 0 )
        {
            sortedDisk = PerformanceFactory.sortPerfDataByName( disk ); 
        }
        
        return new PerformanceDataPackage( sortedModule, sortedVolume, sortedDisk );
    }


    /*
     * For extract Performance Data with Detailed category
     * Three Lists of Vectors Must be returned, because they are 3 different
     * types of Performnace Data Object and they come together from the same
     * reply.
     */
    private static PerformanceDataPackage extractData( ObjectState preant )
    {
        //To keep 3 different types of performance data in 3 lists of vectors
        ArrayList module = new ArrayList();
        ArrayList volume = new ArrayList();
        ArrayList disk = new ArrayList();
                
        // A null root yields three empty lists, so callers can still flag the package as
        // unhealthy.
        if( preant == null )
        {
            Bug.warn("PerformanceFactory:extractCategoryData preant = null");
            return new PerformanceDataPackage( module, volume, disk );
        }
        
        // Unlike the summary parse, this has one level: each direct child of the root is one
        // object.
        int preantSize = preant.getNumChildren();

            for(int j = 0; j < preantSize; j++)
            {
                ObjectState child = preant.getChild(j);
                    int attrSize = child.numAttrs();
                    //one object instance of Performance direcotry for a category type
                    String moid = null; 
                    String moIndex = null; 
                    
                    //For Module,the type is Controller
                    String controllerName = null;
                    String volumeName = null;
                    String diskName = null;
                    
                    /////Performance contents!!!!/////
/*                            
• Module    -- ControllerName, ReadThroughput, WriteThroughput, CPULoad, IOPs,CacheHits
• Volume    -- VolumeName, ReadThroughput, WriteThroughput, IOPs, Latency
• Disk         -- DiskName, ReadThroughput, WriteThroughput, IOPs, Latency
*/          double readThr, writeThr;
            double iops;
            double cpuLoad;
            double cacheHits;
            double latency;
            // These values are reset for every object, so a missing or unparseable attribute reads
            // as 0.
            readThr = writeThr = latency = cpuLoad = iops = cacheHits = 0;
            
            long timestamp = 0;
                    
            // First pass: names, timestamp, throughput and IOPs
            for( int k=0; k<attrSize; k++) 
            {
                     // Names are collected in this pass so the second pass knows the object type
                     // even when the name attribute comes after the type-specific values.
                     String key = child.getAttrName( k );
                     String value = child.getAttrValue( k );
                     if( key != null )
                     {
                         if( key.equalsIgnoreCase( "ControllerName" ) )
                        {
                            controllerName = value;
                        }
                        else if( key.equalsIgnoreCase( "VolumeName" ) )
                        {
                            volumeName = value;
                        }
                        else if( key.equalsIgnoreCase( "DiskName" ) )
                        {
                            diskName = value;
                        }
                        else if( key.equalsIgnoreCase( "Timestamp" ) )
                        {
                            try
                            {
                                timestamp = Long.parseLong(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peformance value,"
                                    + " key=" + key + " value="+value);
                                }                                        
                            }
                        }
                        else if( key.equalsIgnoreCase( "ReadThroughput(MB/Sec)" ) )
                        {
                            try
                            {
                                readThr = Double.parseDouble(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peformance value,"
                                    + " key=" + key + "value="+value);
                                }                                        
                            }
                        }
                        else if( key.equalsIgnoreCase( "WriteThroughput(MB/Sec)" ) )
                        {
                            try
                            {
                                writeThr = Double.parseDouble(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peformance value,"
                                    + " key=" + key + " value="+value);
                                }                                        
                            }
                        }
                        else if( key.equalsIgnoreCase( "IOPs(64K/Sec)" ) )
                        {
                            // Both IOPs(64K/Sec) and plain IOPs feed the same variable, parsed as
                            // double so decimals are accepted. If an object carries both keys, the
                            // one later in attribute order wins.
                            try
                            {
                                iops = Double.parseDouble(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peforance value,"
                                    + " key=" + key + " value="+value);
                                }                                        
                            }
                        }
                        else if( key.equalsIgnoreCase( "IOPs" ) )
                        {
                            try
                            {
                                iops = Double.parseDouble(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peforance value," 
                                    +" key=" + key + " value="+value);
                                }                                        
                            }
                        }
                 
                    }//if( key != null )
            }
        
            // Second pass: type specific values, once the object type is known
            for( int k=0; k<attrSize; k++) 
            {
                String key = child.getAttrName( k );
		        String value = child.getAttrValue( k );
		        if( key != null )
		        {
            		if( controllerName != null )//For Module
            		{
   						// A controller name takes precedence: for such an object only CPULoad and
   						// CacheHits are read, so Latency is ignored even if a volume or disk name
   						// is also present.
   						if( key.equalsIgnoreCase( "CPULoad([0,1])" ) )
                        {
                            try
                            {
                                cpuLoad = Double.parseDouble(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peformance value,"+
                                    " key=" + key + " value="+value);
                                } 
                            }
                        }
                        else if( key.equalsIgnoreCase( "CacheHits" ) )
                        {
                            try
                            {
                                cacheHits = Double.parseDouble(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peformance value,"
                                    + " key=" + key + " value="+value);
                                }                                        
                            }
                        }
                        
            		}
            		else if( volumeName != null || diskName != null )
            		{
	  		            // Latency is read only for volume or disk objects; for any other object it
	  		            // stays 0.
	  		            if( key.equalsIgnoreCase( "Latency(microseconds)" ) )
                        {
                            try
                            {
                                latency = Double.parseDouble(value);
                            }
                            catch(NumberFormatException  e )
                            {
                                if (Bug.DEBUGWARN ) {
                                Bug.warn("Performance: invalid peformance value,"
                                    + " key=" + key + " value="+value);
                                }                                        
                            }
                        }
                                             
            		}
                }//if( key != null )
            }
 
            //put performance data into different lists
            if( controllerName != null )
            {
                // Unlike the summary parse, the three checks below are independent, so an object
                // carrying several names is added to each matching list. An object with no name is
                // dropped.
                ModulePerformanceSample mo = new ModulePerformanceSample( 
                    controllerName, timestamp);
                mo.setCpuLoad( cpuLoad );
                mo.setIOPs( iops );
                mo.setCacheHits( cacheHits );
                mo.setReadThroughput( readThr );
                mo.setWriteThroughput( writeThr );
                module.add( mo );
            }
            if( volumeName != null )
            {
                // Volume and disk samples take the same four values: IOPs, latency and both
                // throughputs.
                VolumePerformanceSample vo = new VolumePerformanceSample(
                    volumeName, timestamp);
                vo.setIOPs( iops );
                vo.setLatency( latency );
                vo.setReadThroughput( readThr );
                vo.setWriteThroughput( writeThr );
                volume.add( vo );
            }
            if( diskName != null )
            {
                DiskPerformanceSample disko = new DiskPerformanceSample(
                    diskName, timestamp);
                disko.setIOPs( iops );
                disko.setLatency( latency );
                disko.setReadThroughput( readThr );
                disko.setWriteThroughput( writeThr );
                disk.add( disko );
            }
        }//for(int j...)
        
        // These lists keep reply order and are not sorted by name.
        return new PerformanceDataPackage( module, volume, disk );
    }
}
