/*
 * Builds backend commands on the "log" object, sends them over a Session with
 * MOFactory.sendCmdRequest, and turns the replies into Log objects, counts or success flags.
 * Display actions return one child ObjectState per log entry, and processOneLog converts each
 * child into a new Log by reading its attributes. The count action is read from a single count
 * attribute, and purge actions only check for success. Filter attributes for log type and severity
 * are added only when present and different from the localized All value. All methods are static
 * and keep no state between calls.
 */
package cysalio.be.objects.log;

import cysalio.be.Common;
import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;

import java.util.ArrayList;
import java.util.Date;

public class LogFactory {

	/** returns all logs **/
    public static ArrayList getLogs(Session session) {

        // send command
    	CommandRequest cmdRequest = new CommandRequest();

        // Asks for every log at once (show=All); each child of the reply is one log entry.
        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("display");
        cmdRequest.addAttr("show", "All");

        ArrayList logs = new ArrayList();
        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        // A missing reply yields an empty list, not null.
        if (cmdReply == null) {
            Bug.warn("LogFactory(getLogs):: CommandReply is null");
            return logs;
        }

        // process return
        // --------------
        int ngotlogs = cmdReply.getNumChildren();
        for (int i = 0; i < ngotlogs; i++) {
            cmdReply.getAttrName(i);
            ObjectState one_obj = cmdReply.getChild(i);
            // Each child's position is passed as the index, which becomes part of the generated
            // Log id; children without a time attribute come back null and are skipped.
            Log a_log = processOneLog(i, session.getDnsName(), one_obj);

            if(a_log != null) {
            	logs.add(a_log);
            }
        }

        return logs;
    }
    
    
   /**
    * Get the total Log number from BE within a timespan, as reported
    * by the count attribute of the reply.
    * @param session
    * @param severity
    * @param logType
    * @param timeTag
    * @param timeValue
    * @return the log count, or 0 on failure
    */
	public static int getTotalRecordNumber(Session session, String severity, String logType, String timeTag, String timeValue) {
		// send command
		CommandRequest cmdRequest = new CommandRequest();

		cmdRequest.setObjectName("log");
		cmdRequest.setActionName("count");

		// The localized All value, with spaces removed, means no filter: a logType equal to it,
		// ignoring case and spaces, adds no logType attribute.
		String t_log_type = Common.task_resource.getText("log_LOG_TYPE_ALL_VALUE");
		t_log_type = IStringUtil.stripSpaces(t_log_type);
		logType = IStringUtil.stripSpaces(logType);
		if (logType != null && !t_log_type.equalsIgnoreCase(logType)) {
			cmdRequest.addAttr("logType", logType);
		}

		// Severity is compared with the same All value but without stripping spaces, so only an
		// exact match, ignoring case, leaves out the severity filter.
		if (severity != null && !severity.equalsIgnoreCase(t_log_type)) {
			cmdRequest.addAttr("severity", severity);
		}
		
		// Only "before" selects the before attribute; any other non-null tag, not just "after",
		// sends timeValue as after. A null tag sends no time bound.
		if (timeTag != null) {
			if(timeTag.equalsIgnoreCase("before")) {
				cmdRequest.addAttr("before", timeValue);
			}
			else {
				cmdRequest.addAttr("after", timeValue);
			}
		}

		CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
		// A failure returns 0, which callers cannot tell apart from an empty log.
		if (cmdReply == null || !cmdReply.isSuccessful()) {
			Bug.warn("LogFactory(getTotalRecordNumber):: failed");
			return 0;
		}
		
		// process return
		// --------------
		
		int ngotlogs = cmdReply.getNumChildren();
		ObjectState one_obj = cmdReply.getChild(0);
		String countnum = null;
		// sometimes no child is returned, so send the request again
		if(one_obj == null) {
			// Only one retry is made; if the second reply also has no first child, the check below
			// returns 0.
			cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
			if (cmdReply == null || !cmdReply.isSuccessful()) {
				Bug.warn("LogFactory(getTotalRecordNumber):: failed");
				return 0;
			}
						
			one_obj = cmdReply.getChild(0);
			ngotlogs = cmdReply.getNumChildren();
		}
		
		if (one_obj == null) {
			Bug.warn("LogFactory(getTotalRecordNumber):: failed");
			return 0;
		}
		
		int numAttrs = one_obj.numAttrs();
		
        // Scans every attribute of the first child; if several map to count, the last one wins.
        for (int k = 0; k < numAttrs; k++) {
            String temp_name = one_obj.getAttrName(k);
            String  key  = MOFactory.getKey(temp_name);

            if (key != null) {
                if (key.equalsIgnoreCase("count")) {
                	countnum = one_obj.getAttrValue(k);
                }
            }
        }

        int count = 0;
        try {
        	// A missing count leaves countnum null, and parseInt then also throws
        	// NumberFormatException, so in both cases the method returns 0.
        	count = Integer.parseInt(countnum);
        }
        catch(NumberFormatException e) {
        	if (Bug.DEBUGWARN) Bug.warn("Performance: invalid peformance value, value="+countnum);        	
        }

        Bug.performance("getTotalRecordNumber:count = "+count);

		return count;
	}
    
    /**
     * Fetches one page of filtered logs. chunkNum is sent unchanged as startat and chunkSize as
     * count, e.g. chunkNum 3 and chunkSize 50 send startat=3 and count=50.
     */
    public static ArrayList queryLogs(Session session, String severity, String logType, String timeTag, String timeValue, int chunkNum, int chunkSize, boolean descendOrAsecend) {
    	// send command
    	String sorigin = String.valueOf(chunkNum);
    	String scount = String.valueOf(chunkSize);
    	
        CommandRequest cmdRequest = new CommandRequest();

        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("display");
        cmdRequest.addAttr("count", scount);
        cmdRequest.addAttr("startat", sorigin);
        
        // Same filter rules as getTotalRecordNumber: the localized All value, spaces stripped,
        // leaves out the logType and severity attributes.
        String t_log_type = Common.task_resource.getText("log_LOG_TYPE_ALL_VALUE");
        t_log_type = IStringUtil.stripSpaces(t_log_type);
        logType = IStringUtil.stripSpaces(logType);
        if (logType != null && !logType.equalsIgnoreCase(t_log_type)) {
            cmdRequest.addAttr("logType", logType);
        }

        if (severity != null && !severity.equalsIgnoreCase(t_log_type)) {
            cmdRequest.addAttr("severity", severity);
        }
        
        if (timeTag != null) {
        	if(timeTag.equalsIgnoreCase("before")) {
        		cmdRequest.addAttr("before", timeValue);
        	}
        	else {
        		cmdRequest.addAttr("after", timeValue);
        	}
        }
        
        // true sends sort=descend; false sends the literal value "asecend".
        if(descendOrAsecend) {
        	cmdRequest.addAttr("sort", "descend");
        }
        else {
        	cmdRequest.addAttr("sort", "asecend");
        }

        ArrayList logs = new ArrayList();
        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        // Unlike getLogs, a missing reply returns null rather than an empty list, so callers must
        // check for null.
        if (cmdReply == null) {
            return null;
        }

        // process return
        // --------------
        int ngotlogs = cmdReply.getNumChildren();
        ObjectState one_obj = null;
        
        for (int i = 0; i < ngotlogs; i++) {
            cmdReply.getAttrName(i);
            one_obj = cmdReply.getChild(i);
            
            
            // Children without a time attribute are dropped, so the list can be shorter than the
            // reply's child count.
            Log a_log = processOneLog(i, session.getDnsName(), one_obj);

            if(a_log != null) {
            	logs.add(a_log);
            }
        }
        
        return logs;
    }


    /**
     * Counts logs by fetching the full list and taking the number of reply children; nothing is
     * parsed into Log objects. Returns 0 when there is no reply.
     */
    public static int getRecordNumber(Session session) {
        // send command
    	CommandRequest cmdRequest = new CommandRequest();

        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("display");
        cmdRequest.addAttr("show", "All");

        ArrayList logs = new ArrayList();
        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        if (cmdReply == null) {
            Bug.warn("LogFactory(getRecordNumber):: CommandReply is null");
            return 0;
        }

        // process return
        // --------------
        int ngotlogs = cmdReply.getNumChildren();
        
        return ngotlogs;
    }

    
    /**
     * Deletes logs before the given time string; returns true only for a non-null, successful
     * reply.
     */
    public static boolean purgeBeforeData(Session session, String time) {
    	// send command
    	CommandRequest cmdRequest = new CommandRequest();

        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("purge");
        cmdRequest.addAttr("before", time);

        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        if (cmdReply != null && cmdReply.isSuccessful()) {
            return true;
        }
        
        return false;
    }
    
    
    /**
     * Mirror of purgeBeforeData, using the after attribute.
     */
    public static boolean purgeAfterData(Session session, String time) {
    	// send command
    	CommandRequest cmdRequest = new CommandRequest();

        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("purge");
        cmdRequest.addAttr("after", time);

        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        if (cmdReply != null && cmdReply.isSuccessful()) {
            return true;
        }
        
        return false;
    }

    
	/**
	 * Copies known attributes from one reply child into a new Log. Attribute names are mapped to
	 * keys by MOFactory.getKey and matched ignoring case; names with no key or an unrecognised key
	 * are skipped, and a repeated key keeps its last value.
	 */
	public static Log processOneLog(int index, String dnsName, ObjectState objs) {
	    String severity = null;
		String time = null;
		String logType = null;		
		String sourceType = null;
		String sourceName = null;		
		String user = null;		
		String id = null;
		String message = null;		
        String otherinfo = null;
		// get log attributes return
        int numAttrs = objs.numAttrs();
        for (int k = 0; k < numAttrs; k++) {
            String temp_name = objs.getAttrName(k);
            String  key  = MOFactory.getKey(temp_name);
            if (key == null) {
                continue;
            }
            if (key.equalsIgnoreCase("time")) {
            	time = objs.getAttrValue(k);
            } else if (key.equalsIgnoreCase("LogType")) {
            	logType = objs.getAttrValue(k);
            } else if (key.equalsIgnoreCase("SourceType")) {
            	sourceType = objs.getAttrValue(k);
            } else if (key.equalsIgnoreCase("SourceName")) {
            	sourceName = objs.getAttrValue(k);
            } else if (key.equalsIgnoreCase("severity")) {
            	severity = objs.getAttrValue(k);
            } else if (key.equalsIgnoreCase("user")) {
            	user = objs.getAttrValue(k);
            } else if (key.equalsIgnoreCase("ID")) {
            	id = objs.getAttrValue(k);
            } else if (key.equalsIgnoreCase("Message")) {
            	message = objs.getAttrValue(k);
            }
        }

        // Only entries with a time attribute become Logs; a child without one yields null, and
        // callers skip it.
        if ( time != null ) {
        	// The id is the index, a colon and the current epoch milliseconds, e.g. index 2 gives
        	// "2:" followed by that count, so the same entry gets a different id on each call.
        	StringBuffer sb = new StringBuffer();
        	sb.append(index);
        	sb.append(":");
        	sb.append(String.valueOf(new Date().getTime()));
        	
            // The constructor derives the object's name from severity, so severity is expected to
            // be Critical, Major, Minor or Normal in some letter case.
            Log a_log = new Log(sb.toString(), severity, dnsName);
            
            // Parsing uses the brand-selected pattern and the realm's time zone; an unparsable
            // time falls back to the current time rather than failing.
            a_log.setTimestampString(time);
            a_log.setUserIdString(user);
            a_log.setSourceType(sourceType);
            a_log.setLogType(logType);
            a_log.setSourceName(sourceName);
            a_log.setMessage(message);
            a_log.setSeverity(severity);
            
			return a_log;
		}
		else{
			return null;
		}
	}
    
    
    /**
     * Same request and counting as getRecordNumber.
     */
    public static int getLogNumber(Session session) {
    	// send command
    	CommandRequest cmdRequest = new CommandRequest();

        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("display");
        cmdRequest.addAttr("show", "All");

        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        if (cmdReply == null) {
            Bug.warn("LogFactory(getLogNumber):: CommandReply is null");
            return 0;
        }
        int ngotlogs = cmdReply.getNumChildren();
        return ngotlogs;
    }

    
    public static Log getLog(Session session, String id) {
        // send command
    	CommandRequest cmdRequest = new CommandRequest();

        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("display");
        // Requests a single log by backend id; only the first reply child is used.
        cmdRequest.addAttr("id", id);

        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        ArrayList logs = new ArrayList();
        if (cmdReply == null) {
            Bug.warn("LogFactory(getLog):: CommandReply is null");
            return null;
        }

        // process return
        // --------------
        ObjectState one_obj = cmdReply.getChild(0);
        if (one_obj == null) {
            return null;
        }
        // The returned Log's own id is generated from index 0 and the current time, not the id
        // that was requested.
        Log a_log = processOneLog(0, session.getDnsName(), one_obj);
        return a_log;
    }
    
    /**
     * Sends before, after and logType together in one purge request; a failed or missing reply is
     * only logged, so the caller gets no indication of it.
     */
    public static void purgeLog(Session session, String before, String after, String logType) {
    	// send command
    	CommandRequest cmdRequest = new CommandRequest();

        cmdRequest.setObjectName("log");
        cmdRequest.setActionName("purge");
        cmdRequest.addAttr("before", before);
        cmdRequest.addAttr("after", after);
        cmdRequest.addAttr("logType", logType);

        CommandReply cmdReply = MOFactory.sendCmdRequest(session, cmdRequest);
        if (cmdReply == null || !cmdReply.isSuccessful()) {		 
        	Bug.warn("LogFactory(purgeLog):: CommandReply failed.");
        }
    }
}
