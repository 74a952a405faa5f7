package cysalio.be.generated;

/** 
 * GuiProtocolVersion class
 */
public class GuiProtocolVersion {
//______________________________________________________________________________
// Constants
//______ 
	/**
	 * This is the GUI-SCM protocol version.
	**/
	public static final String GUI_PROTOCOL_VERSION = "2.4.0";
}// EOF:GuiProtocolVersion.java
