/*
 * Holds one mail subscriber record as a managed object: its id, address, subscriber name and alert
 * severity. Instances are built by MailFactory.processOneMail from a display reply. The object is
 * read-only once built and reports no alerts and no children.
 */
package cysalio.be.objects.mail;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.util.IConstants;
import cysalio.util.IStringUtil;

import java.util.ArrayList;

public class Mail extends ManagedObject
{
    private String email = null;
    private String subscriber = null;
    private String severity = null;

    public Mail(String id, String email, String alias, String severity, String dnsName)
    {
        super(id, alias, dnsName);
        this.email = email;
        // The alias is kept as given, quotes included; getAlias and paramString differ in this.
        this.subscriber = alias;
        this.severity = severity;
    }

    public boolean hasAlert()
    {
        return false;
    }

    public int getType()
    {
        return ManagedType.mailType;
    }

    public ArrayList getChildren(int type)
    {
       	// Returns null, not an empty list, so callers must check the result before iterating.
       	return null;
    }

    public String toString()
    {
        return name;
    }

    public String getAlias()
    {
        return IStringUtil.trimDoubleQuotes(subscriber);
    }

    public String getEmail()
    {
        return email;
    }

    public String getSeverity()
    {
        return severity;
    }

   	public Boolean isOEMSubscriber()
    {
        Boolean result = IConstants.FALSE;

        // The match ignores case, so "oemaddr" also counts; id is never null for factory-built
        // mails, because processOneMail drops children without an ID.
        if (id.equalsIgnoreCase("OEMAddr"))
            result = IConstants.TRUE;

       	return result;
    }


	public String paramString()
	{
        StringBuffer tmp = new StringBuffer();

		tmp.append("[Mail:");
        tmp.append("name=");
        tmp.append(name);
        tmp.append(";id=");
        tmp.append(getId());
        tmp.append(";subscriber=");
        tmp.append(subscriber);
        tmp.append(";email=");
        tmp.append(email);
        tmp.append(";severity=");
        tmp.append(severity);
		tmp.append("]");

		return tmp.toString();
	}
}
