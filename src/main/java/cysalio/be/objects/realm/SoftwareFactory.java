/*
 * Builds "software" command requests for a controller and sends them through
 * MOFactory.sendCmdRequest on the caller's session. getFileName sends a display request and reads
 * the reply's attributes, returning the install file name only when the software status is Ready.
 * download, install and display hand the raw reply back to the caller. The methods keep no state
 * of their own and can be called in any order.
 */
package cysalio.be.objects.realm;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.MOFactory;
import cysalio.be.objects.ObjectCache;
import cysalio.util.Bug;

public class SoftwareFactory
{
	private static final ObjectCache object_cache = ObjectCache.getInstance();

	/**
	 * Returns null when no reply arrives and an empty string when the status is anything but
	 * Ready, including absent. Otherwise it returns the InstallFileSW value, which is null if that
	 * attribute never appeared.
	 */
	public static String getFileName(Session session, String ctl)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("software");
		cmdreq.setActionName("display");
		cmdreq.addAttr("Controller", ctl);

		CommandReply cmdreply = MOFactory.sendCmdRequest(session, cmdreq);
		if (cmdreply == null)
		{
			Bug.warn("SoftwareFactory(getFileName):: reply is null");
			return null;
		}
		String fileName = null;
		String softwareState = null;

		int cnum = cmdreply.getNumChildren();
		// When the reply has children, only the first child's attributes are read; otherwise the
		// reply's own attributes are used.
		ObjectState iobject = cmdreply;
		if (cnum > 0) iobject = cmdreply.getChild(0);
		int size = iobject.numAttrs();
		for (int i = 0; i < size; i++)
		{
			String temp = iobject.getAttrName(i);
			if ((temp == null) && (Bug.DEBUGWARN)) Bug.warn("SoftwareFactory(getFileName):: no ke provided at index " + i);
			String ke = MOFactory.getKey(temp);

			// Names are matched ignoring case, and a repeated attribute keeps its last value.
			if (ke.equalsIgnoreCase("InstallFileSW"))			
			{ 
				fileName = iobject.getAttrValue(i); 
				
			}
			else if (ke.equalsIgnoreCase("Status"))
			{
				softwareState = iobject.getAttrValue(i);
			}
		}
		// With the constant first, a null status compares false instead of throwing, so a reply
		// without Status yields "".
		if ("Ready".equalsIgnoreCase(softwareState)) return fileName;
		else return "";
	}

	public static CommandReply download(Session s, String ctl, String source, String user, String password)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("software");
		cmdreq.setActionName("download");
		cmdreq.addAttr("Controller", ctl);
		cmdreq.addAttr("source", source);
		// User and password are added only when non-null and non-empty, so blank credentials are
		// left out of the request rather than sent empty.
		if ((user != null) && (!user.equals(""))) cmdreq.addAttr("User", user);
		if ((password != null) && (!password.equals(""))) cmdreq.addAttr("password", password);
		
		return MOFactory.sendCmdRequest(s, cmdreq);
	}

	/**
 	 * this should take the Controller and 3 boolean values.
	 * 1. force
	 * 2. Factory Defaults
	 * 3. reboot
 	*/
	public static CommandReply install(Session s, String ctl, boolean force, boolean factDefault, boolean reboot)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("software");
		cmdreq.setActionName("install");
		cmdreq.addAttr("Controller", ctl);
		// Each flag is always sent, as "yes" or "no". For example, install(s, ctl, true, false,
		// false) sends force=yes, factoryDefaults=no and reboot=no.
		String value = "no";
		if (force) value = "yes";
		cmdreq.addAttr("force", value);
		value = "no";
		if (factDefault) value = "yes";
		cmdreq.addAttr("factoryDefaults", value);
		value = "no";
		if (reboot) value = "yes";
		cmdreq.addAttr("reboot", value);

		return MOFactory.sendCmdRequest(s, cmdreq);
	}

	/**
	 * display software takes Controller and "show" attribute.
	 */
	public static CommandReply display(Session s, String ctl)
	{
		CommandRequest cmdreq = new CommandRequest();
		cmdreq.setObjectName("software");
		cmdreq.setActionName("display");
		cmdreq.addAttr("Controller", ctl);
		cmdreq.addAttr("show", "All");
		return MOFactory.sendCmdRequest(s, cmdreq);
	}
}
