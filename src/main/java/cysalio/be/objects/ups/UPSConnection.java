/*
 * Holds one UPS connection as four strings set once in the constructor: the socket, the attached
 * object's type and id, and the plug. UPS finds and removes its connections by comparing sockets
 * only.
 */
package cysalio.be.objects.ups;

/** The UPSConnection class represents a UPS Connection object.
 * 
 */
public class UPSConnection
{
	String socket  = null;   // socket attr
	String moType = null;    // MOType attr
	String moId   = null;    // moId attr
	String plug     = null;  // plug attr
	
	public UPSConnection(String socket, String mo_type, String mo_id, String plug)
	{
		this.socket = socket;
		this.moType = mo_type;
		this.moId = mo_id;
		this.plug = plug;
	}
	
	public String getSocket()
	{    return this.socket;
	}

	public String getmoType()
	{    return this.moType;
	}

	public String getmoId()
	{    return this.moId;
	}

	public String getPlug()
	{    return this.plug;
	}
	
	/**
	 * Overloads equals(Object) rather than overriding it, so collections never call it. All four
	 * fields must match, and the argument's fields must be non-null because equals is called on
	 * each.
	 */
	public boolean equals(UPSConnection ups_conn)
	{
	    if (ups_conn == null) return false;
	    if (ups_conn.getSocket().equals(socket) &&
	        ups_conn.getmoType().equals(moType) &&
	        ups_conn.getmoId().equals(moId) &&
	        ups_conn.getPlug().equals(plug) )
	        return true;
	    else
	        return false;
	}
	
}
