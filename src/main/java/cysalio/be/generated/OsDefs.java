package cysalio.be.generated;

/** 
 * OsDefs class
 */
public class OsDefs {
//______________________________________________________________________________
// Constants
//______ Attribute titles
	/**
	 * Titles of the attributes the server may send by number: an attribute named
	 * "01_<n>" stands for titles[n] (see MOFactory.getKey).
	 */
	public static final String[] titles = {
		"Name", "ID", "type", "State", "Health", "Status", "Message", "severity",
		"time", "count", "LogType", "SourceType", "SourceName", "user", "role",
		"password", "Tasks", "MAC", "IP", "MASK", "MTU", "Speed", "DHCP",
		"Parent_ControllerID", "TeamName", "Members", "Alerts", "FixedGateway",
		"ProbedGateway", "SasAddress", "socket", "MOType", "Plug", "Vendor",
		"InstallFileSW"
	};
}// EOF:OsDefs.java
