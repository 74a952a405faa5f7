/*
 * Represents a controller found in the free list, which carries an id, an IP address and a
 * software version. copy extends the base copy with those two fields, and paramString prints them
 * together with the realm.
 */
package cysalio.be.objects.module;

/**
 *	This is a module in freelist
 */

public class FreeModule extends Module
{
	public FreeModule(String id, String name, String dnsName )
	{
                super(id, name, dnsName );
    	}

   	/**
   	 * Runs Module.copy first, then copies the IP address and software version.
   	 */
   	public void copy(FreeModule module)
	{
		super.copy(module);
        	setIPAddress(module.getIPAddress());
        	 setSoftwareVersion(module.getSoftwareVersion());
        }

    	public String toString()
	{
		return name;
	}

    	public String paramString()
	{
		StringBuffer the_params = new StringBuffer();

		the_params.append("[Module:");
		the_params.append("name=");
		 the_params.append(name);
		the_params.append(";id=");
		the_params.append(id);
		the_params.append(";ip=");
		the_params.append(getIPAddress());
		the_params.append(";realm=");
		the_params.append(getRealmName());
		the_params.append(";version=");
		the_params.append(getSoftwareVersion());

		the_params.append("]");
		return the_params.toString();
    	}
    }
