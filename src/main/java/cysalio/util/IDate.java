/*
 * Wraps a Date with a time zone ID and renders it as text in one of several layouts. The layout is
 * chosen by matching a pattern string against texts loaded from the resource bundle.
 * getLocalizedString formats the date in a fixed US-English layout in that zone, splits the result
 * into fields, and reassembles them in the order the matched pattern asks for. toString passes the
 * text of the datetime_TIMEZONE_PATTERN resource as its pattern.
 */
package cysalio.util;

import cysalio.be.Common;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class IDate implements Serializable {

	Date dateObj = null;
	String year;
	String month;
	String date;
	String hour;
	String minute;
	String second;
	String timezoneid;
	String datestring;
	
	public static final int DATE_PATTERN = 1;	
    public static final String datetime_pattern = Common.resource.getText("datetime_PATTERN");

	public static final int DATEONLY_PATTERN = 2;
    public static final String dateonly_pattern = Common.resource.getText("dateOnly_PATTERN");

	public static final int TIMEONLY_PATTERN = 3;
    public static final String timeonly_pattern = Common.resource.getText("timeOnly_PATTERN");
	
	public static final int DATETIME_TIMEZONE_PATTERN = 4;
    public static final String datetime_timezone_pattern = Common.resource.getText("datetime_timezone_PATTERN");

	public static final int datetime_TIMEZONE_CHINESE_PATTERN = 5;
    /**
     * Reads the same resource key as datetime_timezone_pattern, so both hold the same text, and
     * either one selects the year-first branch of getLocalizedString.
     */
    public static final String datetime_timezone_chinese_pattern = Common.resource.getText("datetime_timezone_PATTERN");

	public static final String dateOnly_pattern 
        = Common.resource.getText("dateOnlyString_PATTERN");

	public static final String timeOnly_pattern 
        = Common.resource.getText("timeOnlyString_PATTERN");

	public static final String date_pattern 
        = Common.resource.getText("date_PATTERN");



	public IDate(long time, String zoneid) {
		dateObj = new Date(time);
		this.timezoneid = zoneid;
	}
	
	public IDate(Date dateobj, String zoneid) {
		this.dateObj = dateobj;
		this.timezoneid = zoneid;
	}

	public void setDateObject(Date dateobj) {
		this.dateObj = dateobj;
	}
	
	public Date getDateObject() {
		return this.dateObj;
	}
	
	public void setDateString(String date) {
		this.datestring = date;
	}
	
	/**
	 * Returns -1 when no Date is held.
	 */
	public long getTime() {
		if (dateObj == null) {
			return -1;
		}
		return dateObj.getTime();	
	}
	
	public void setTimeZoneString(String zoneid) {
		this.timezoneid = zoneid;
	}
	
	public String getTimeZoneString() {
		return this.timezoneid;
	}
	
	public String getLocalizedString() {
		// A single space matches none of the layouts unless a pattern resource holds that exact
		// text. This call therefore normally takes the final branch: month, day, year, time and
		// zone ID.
		return getLocalizedString(" ");
	}

	public String paramString() {
		return getLocalizedString("unknown");
	}

	public String getLocalizedString(String pattern) {
		StringBuffer sb = new StringBuffer();
		if (dateObj == null) {
			return "";
		}
		// Six space-separated fields, "EEE MMM dd HH:mm:ss zzz yyyy", as Date.toString() gives
		// them, but in the timezoneid zone that the output shows. zone is read only to reach the
		// year.
		SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		// With no zone ID, the formatter keeps the JVM default zone, and the branches that print
		// the zone ID then append null after the time.
		if (timezoneid != null)
			df.setTimeZone(TimeZone.getTimeZone(timezoneid));
		String ustr = df.format(dateObj);
		StringTokenizer st = new StringTokenizer(ustr);
		String day = st.nextToken();
		String mon = st.nextToken();
		String date = st.nextToken();
		String time = st.nextToken();
		String zone = st.nextToken();
		String year = st.nextToken();
		
        // Patterns are compared as exact strings, so a caller must pass the text of one of these
        // constants. The month is the three-letter US name, so the date-only layout gives the
        // year, a dash, that name, a dash and the two-digit day.
        if (pattern.equals(datetime_pattern)) {
            sb.setLength(0);
            sb.append(mon);
            sb.append(" ");
            sb.append(date);
            sb.append(", ");
            sb.append(year);
            sb.append(" at " );
            sb.append(time);
		}
        else if (pattern.equals(dateonly_pattern)) {
            sb.setLength(0);
            sb.append(year);
            sb.append("-");
            sb.append(mon);
            sb.append("-");
            sb.append(date);
		}
        else if (pattern.equals(timeonly_pattern)) {
            sb.setLength(0);
            sb.append(time);
		}
        else if (pattern.equals(datetime_timezone_chinese_pattern)) {
            sb.setLength(0);
            sb.append(year);
            sb.append(" ");
            sb.append(mon);
            sb.append(", ");
            sb.append(date);
            sb.append(" at ");
			sb.append(time);
			sb.append(" ");
            sb.append(timezoneid);
		}
        else {
            sb.setLength(0);
            sb.append(mon);
            sb.append(" ");
            sb.append(date);
            sb.append(", ");
            sb.append(year);
            sb.append(" at ");
			sb.append(time);
			sb.append(" ");
            sb.append(timezoneid);
		}
		return sb.toString();
	}

	public String toString() {
		return getLocalizedString(Common.resource.getText("datetime_TIMEZONE_PATTERN"));
	}	
}
