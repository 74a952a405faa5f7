/*
 * Holds one appliance log entry as a managed object: raw severity, timestamp, user, source type
 * and name, log type and message. A Log is built from an id, severity and domain, and its other
 * fields are filled in through setters (LogFactory.processOneLog does this from a command reply).
 * Getters come in raw and localized pairs: the localized ones match known values to
 * resource-bundle text ignoring case and fall back to the raw string. Timestamps are parsed from
 * and formatted to text with one of two patterns, chosen by the shared Brander's brand key.
 * Equality is decided by the colon-joined text from paramString.
 */
package cysalio.be.objects.log;

import cysalio.be.Common;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.brand.Brander;
import cysalio.util.Bug;
import cysalio.util.Severity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Log extends ManagedObject {

	/**
	 * Set directly or by parsing text in setTimestampString; paramString and getTimestampString
	 * read it without a null check, so it must be set before they are called.
	 */
	private Date timestamp = null;
	/**
	 * Raw severity text as received; Critical, Major, Minor and Normal are recognised in any case,
	 * and other text passes through unchanged or maps to null in getSeverityObject.
	 */
	private String severity = null;
	/**
	 * Raw user name; getUserId localizes the system and admin accounts, while getEnglishUserId
	 * returns it as is.
	 */
	private String userId_str = null;
	private String sourcetype = null;
	private String sourcename = null;
	/**
	 * Written by both setLogType and setEventType, and read as the event type by
	 * getLocalizedEventType.
	 */
	private String log_type = null;
	private String message_str = null;
	/**
	 * Shared by all instances and fetched once, by the first constructor call; the timestamp
	 * methods read its brand key to pick a date pattern.
	 */
	private static Brander brander = null;


	/**
	 * Constructor.
	 *
	 * @param id an id that identified the managed object uniquely within the local appliance.
	 * @param severity as it is stored in the objects file.
	 * @param dnsDomain the name of the appliance which hosts this object
	 *		and manages its state.
	 */
	public Log(String id, String severity, String dnsDomain) {
	   super(id, severity, dnsDomain);
	   this.severity = severity;
	   // The object's name is the name of the Severity matched to the given text, e.g. "major"
	   // yields Severity.MAJOR's name.
	   setName(getSeverityObject(severity).getName());
	   // One-time lazy fetch; later constructors reuse the same Brander.
	   if (brander == null) {
		   brander = Brander.getInstance();
	   }
	}

	/**
	 * Checks if two objects are equal:
	 * the specified object must be a managed object whose parameter string
	 * equals the parameter string of this object.
	 *
	 * @return true only if this current object and the specified object are equal.
	 */
	public boolean equals(Object obj) {
	if (obj == null)
		return false;
	// Any ManagedObject, not only a Log, can compare equal, because the test is on paramString
	// text alone.
	if (!(obj instanceof ManagedObject))
		return false;
	ManagedObject other = (ManagedObject)obj;
	// With this class's paramString, two logs match when severity, timestamp, user, source type,
	// source name, log type and message all render the same.
	return (paramString().equals(other.paramString()));
	}

	public Severity getSeverityObject(){
		Severity s = null;

		// Matches ignore case, so "MAJOR" and "major" both give Severity.MAJOR; unrecognised text
		// leaves s null.
		if (severity.equalsIgnoreCase("Critical")) s = Severity.CRITICAL;
		else if (severity.equalsIgnoreCase("Major")) s = Severity.MAJOR;
		else if (severity.equalsIgnoreCase("Minor")) s = Severity.MINOR;
		else if (severity.equalsIgnoreCase("Normal")) s = Severity.NORMAL;

		return s;
	}

	/**
	 * Same mapping applied to an argument instead of the field; the constructor uses this form.
	 */
	public Severity getSeverityObject(String severity){
		Severity s = null;

		if (severity.equalsIgnoreCase("Critical")) s = Severity.CRITICAL;
		else if (severity.equalsIgnoreCase("Major")) s = Severity.MAJOR;
		else if (severity.equalsIgnoreCase("Minor")) s = Severity.MINOR;
		else if (severity.equalsIgnoreCase("Normal")) s = Severity.NORMAL;

		return s;
	}

	public boolean hasAlert() {
		return false;
	}

	@Override
	public int getType() {
	   return ManagedType.logType;
	}
	/**
	 * Returns the stored user text unchanged, without the localization that getUserId applies.
	 */
	public String getEnglishUserId() {
	   if (userId_str == null) {
		   String ret = null;
		   return ret;
	   }
	   return userId_str;
	}

	public String getUserId() {
		if (userId_str == null) {
			return null;
		}
		// Only "system" and "Admin", in any case, are replaced by resource text; other names
		// return as stored.
		if (userId_str.equalsIgnoreCase("system")) {
			return Common.resource.getText("logUser_SYSTEM");
		}
		else if (userId_str.equalsIgnoreCase("Admin")) {
			return Common.resource.getText("logUser_ADMIN");
		}
		return userId_str;
	}
	/**
	 * returns the description for the Log
	 */
	public String getMessage() {
		return message_str;
	}

	/*
	 * sets the message of the log
	 */
	public void setMessage(String msg) {
		message_str = msg;
	}
	/*
	  * returns the source name of the log
	  */
	public String getSourceName() {
		return sourcename;
	}


	public String getSourceType() {
		return sourcetype;
	}

	/**
	 * Labels come from Common.task_resource rather than the Common.resource used elsewhere in this
	 * class; unknown severities are returned raw.
	 */
	public String getLocalizedSeverity() {
		 if (severity.equalsIgnoreCase("CRITICAL")){
			 return Common.task_resource.getText("log_SEVERITY_CRITICAL_LABEL");
		 }
		 else if (severity.equalsIgnoreCase("MAJOR")){
			 return Common.task_resource.getText("log_SEVERITY_MAJOR_LABEL");
		 }
		 else if (severity.equalsIgnoreCase("MINOR")){
			 return Common.task_resource.getText("log_SEVERITY_MINOR_LABEL");
		 }
		 else if (severity.equalsIgnoreCase("NORMAL")){
			 return Common.task_resource.getText("log_SEVERITY_NORMAL_LABEL");
		 }
		 else {
			 return severity;
		 }
	}

	public String getLocalizedSourceType() {
		// A null source type yields an empty string rather than null, so display code can print
		// the result directly.
		if ( sourcetype == null ) return "";
		if (sourcetype.equalsIgnoreCase("Disk")){
			return Common.resource.getText("sourceType_DISK");
		}
		else if (sourcetype.equalsIgnoreCase("Slot")){
			return Common.resource.getText("sourceType_SLOT");
		}
		else if (sourcetype.equalsIgnoreCase("Volume") || sourcetype.equalsIgnoreCase("Clone")){
			return Common.resource.getText("sourceType_VOLUME");
		}
		else if (sourcetype.equalsIgnoreCase("Snapshot")){
			return Common.resource.getText("sourceType_SNAPSHOT");
		}
		else if (sourcetype.equalsIgnoreCase("Interface")) {
			return Common.resource.getText("sourceType_INTERFACE");
		}
		else if (sourcetype.equalsIgnoreCase("UserCommand")) {
			return Common.resource.getText("sourceType_USER_COMMAND");
		}
		else if(sourcetype.equalsIgnoreCase("DiskGroup")) {
			return Common.resource.getText("sourceType_VIRTUAL_DISK");
		}
		else if (sourcetype.equalsIgnoreCase("Controller")) {
			return Common.resource.getText("sourceType_MODULE");
		}
		else if (sourcetype.equalsIgnoreCase("ModuleSlot")) {
			return Common.resource.getText("sourceType_MODULE_SLOT");
		}
		else if (sourcetype.equalsIgnoreCase("DiskController")) {
			return Common.resource.getText("sourceType_DISK_CONTROLLER");
		}
		else if (sourcetype.equalsIgnoreCase("Enclosure") || sourcetype.equalsIgnoreCase("Shelf")) {
			return Common.resource.getText("sourceType_ENCLOSURE");
		}
		else if (sourcetype.equalsIgnoreCase("DB")){
			return Common.resource.getText("sourceType_DATABASE");
		}
		else if (sourcetype.equalsIgnoreCase("Replication")){
			 return Common.resource.getText("sourceType_REPLICATION");
		}
		else if (sourcetype.equalsIgnoreCase("Management Volume")){
			 return Common.resource.getText("sourceType_MANAGEMENT_VOLUME");
		}
		else if (sourcetype.equalsIgnoreCase("System")){
			 return Common.resource.getText("sourceType_SYSTEM");
		}
		else {
			// Unmapped types are reported only when i18n debugging is on, then returned raw so the
			// value still appears.
			if( Bug.DEBUGI18N) {
				Bug.i18n("Log(getLocalizedObjectType) resource not found for "+sourcetype);
			}
			return sourcetype;
		}
	}


	public void setSourceType(String sourcetype) {
		this.sourcetype = sourcetype;
	}

	/*
		 * sets the source name of the log
		 */
	public void setSourceName(String source) {
		 sourcename = source;
	}
	 /*
	  * returns the severity of the Log
	  */
	public String getSeverity() {
		return severity;
	}

	/*
	 * sets the severity of the log
	 */
	public void setSeverity(String severity){
		this.severity = severity;
	}

	 /*
	  * returns the log type of the log
	  */
	public String getLogType() {
		return log_type;
	}
	
	/*
	  * set the log type of the log
	  */
	public void setLogType(String logType) {
		log_type = logType;
	}

	/**
	 * Same pattern as getLocalizedSourceType: empty string for null, four known event types
	 * localized, anything else returned raw.
	 */
	public String getLocalizedEventType() {
		if ( log_type == null ) return "";
		if (log_type.equalsIgnoreCase("alert")){
			 return Common.resource.getText("logEventType_ALERT");
		}
		else if (log_type.equalsIgnoreCase("event")){
			 return Common.resource.getText("logEventType_EVENT");
		}
		else if (log_type.equalsIgnoreCase("info")){
			 return Common.resource.getText("logEventType_INFO");
		}
		else if (log_type.equalsIgnoreCase("error")){
			 return Common.resource.getText("logEventType_ERROR");
		}
		else {
			if(Bug.DEBUGI18N) {
				Bug.i18n("Log(getLocalizedEventType) resource not found for "+log_type);
			}
			return log_type;
		}
	}

	/**
	 * Alias of setLogType: both write log_type.
	 */
	public void setEventType(String eventtype){
		this.log_type = eventtype;
	}

	public String toString() {
		 // Returns the text of the Severity matched from the stored severity string.
		 Severity s = getSeverityObject();
		return(s.toString());
	}

	/**
	 * Joins seven fields with colons in a fixed order: severity, timestamp, localized user, source
	 * type, source name, log type, message. For example severity Major, user system and source
	 * type Disk give Major:<Date.toString()>:<system label>:Disk:..., and a null field appears as
	 * "null". equals relies on this text, so changing the order or the fields changes which logs
	 * count as equal.
	 */
	public String paramString(){
		StringBuffer sb = new StringBuffer();
		sb.append(getSeverity());
		sb.append(":");
		sb.append(getTimestamp().toString());
		sb.append(":");
		sb.append(getUserId());
		sb.append(":");
		sb.append(getSourceType());
		sb.append(":");
		sb.append(getSourceName());
		sb.append(":");
		sb.append(getLogType());
		sb.append(":");
		sb.append(getMessage());
		return (sb.toString());
	}

	/**
	 * sets the time of the log
	 */
	public void setTimestamp(Date date) {
		timestamp = date;
	}

	/**
	 * returns the time of the log
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * When the brand key equals Brander's OEM constant, the numeric year-month-day pattern is used
	 * in the JVM default time zone. Otherwise the textual pattern (day name, date, month name,
	 * year, time, zone) is used in the realm's time zone, with the default locale's day and month
	 * names.
	 */
	public String getTimestampString() {
		String timestamp_string = "";
		DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
		df.setTimeZone(TimeZone.getTimeZone(getRealm().getTimeZone()));
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())){
			timestamp_string = df1.format(timestamp);
		} else {
			timestamp_string = df.format(timestamp);
		}
		return (timestamp_string);
	}

	/**
	 * Reverses getTimestampString, with the same brand test choosing the pattern. The textual
	 * pattern parses with Locale.US, so day and month names in the input must be English, and the
	 * realm's time zone is set on that formatter.
	 */
	public void setTimestampString(String date) {
		DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
		df.setTimeZone(TimeZone.getTimeZone(getRealm().getTimeZone()));
		DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			if(Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())){
				this.timestamp = df1.parse(date);
			} else {
				this.timestamp = df.parse(date);
			}
		} catch (ParseException e) {
			// unparsable date: fall back to the current time
			if (Bug.DEBUGWARN) Bug.warn("Alert: Current time set as timestamp for "+getName()+".  provided date "+date+" was incorrect format");
			 // A log with a badly formatted time string still gets a non-null timestamp, which
			 // paramString and the display methods need.
			 timestamp = new Date();
		}
	}

	/**
	 * The pattern comes from the dateOnly_PATTERN resource and formatting uses the JVM default
	 * time zone, not the realm's; a missing timestamp gives an empty string.
	 */
	public String getDateDisplay() {
		if (timestamp == null) return "";
		SimpleDateFormat dateFormat = new SimpleDateFormat(Common.resource.getText("dateOnly_PATTERN"));
		return (dateFormat.format(timestamp));
	}
	/**
	 * Same as getDateDisplay, using the timeOnly_PATTERN resource.
	 */
	public String getTimeDisplay() {
		if (timestamp == null) return "";
		SimpleDateFormat timeFormat = new SimpleDateFormat(Common.resource.getText("timeOnly_PATTERN"));
		return (timeFormat.format(timestamp));
	}

	public void setUserIdString(String user) {
		userId_str = user;
	}

	/**
	 * Delegates to LogFactory.purgeLog with this object's session; the purge is defined only by
	 * the arguments, not by this log's fields.
	 */
	public void purgeLog(String before, String after, String logType) {
		LogFactory.purgeLog(getSession(), before, after, logType);
	}

}
