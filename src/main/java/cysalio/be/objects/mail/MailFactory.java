/*
 * Builds "Mail" command requests (display, add, modify, delete, test) and sends them through
 * MOFactory.sendCmdRequest on the caller's session. The display reply is turned into Mail objects
 * by processOneMail, one per child, and children with no ID attribute are dropped. testEmail
 * combines the others: it lists subscribers, adds the given one if its id is missing, and only
 * then sends the test command. Each method returns the raw CommandReply, or null where the send or
 * the add gave none.
 */
package cysalio.be.objects.mail;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.ObjectState;
import cysalio.be.objects.MOFactory;

public class MailFactory
{
	public static java.util.ArrayList getMailList(cysalio.be.command.Session session)
	{
        cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();
        cmdreq.setObjectName("Mail");
        cmdreq.setActionName("display");

        cysalio.be.command.CommandReply cmdreply = MOFactory.sendCmdRequest(session, cmdreq);

		java.util.ArrayList listMail = new java.util.ArrayList();

        // A missing reply gives an empty list rather than null, so callers can iterate without a
        // null check.
        if (cmdreply == null)
        {
            cysalio.util.Bug.warn("MailFactory(getMailLists):: CommandReply is null");
            return listMail;
        }

        int num_children = cmdreply.getNumChildren();

        for (int i = 0; i < num_children; i++)
		{
		   	String attrName = cmdreply.getAttrName(i);
			cysalio.be.command.ObjectState childOS = cmdreply.getChild(i);
			Mail mail = processOneMail(session.getDnsName(), childOS);
			// Children whose ID attribute is missing come back as null and are skipped, so the
			// list can be shorter than getNumChildren.
			if (mail != null)
				listMail.add(mail);
		}

		return listMail;

    }

	public static CommandReply deleteMailUser(cysalio.be.command.Session session,
										      java.lang.String theid)
	{
        cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

        cmdreq.setObjectName("Mail");
        cmdreq.setActionName("delete");
		cmdreq.addAttr("id", theid);

        cysalio.be.command.CommandReply cmdreply = MOFactory.sendCmdRequest(session, cmdreq);
		return cmdreply;
	}

	/**
	 * The severity is sent exactly as given; the "Info" to "Info_only" mapping is done only in
	 * newMailUser.
	 */
	public static CommandReply modifyEmail(cysalio.be.command.Session session,
                                             java.lang.String theid,
                                             java.lang.String theseverity)
	{
        cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

        cmdreq.setObjectName("Mail");
        cmdreq.setActionName("modify");
		cmdreq.addAttr("id", theid);
		cmdreq.addAttr("severity", theseverity);

        cysalio.be.command.CommandReply cmdreply = MOFactory.sendCmdRequest(session, cmdreq);
		return cmdreply;
	}

	public static CommandReply testEmail(cysalio.be.command.Session session,
                                             java.lang.String theid,
                                             java.lang.String theemail,
		                             java.lang.String thename,
                                             java.lang.String  theseverity)
	{
	      CommandRequest cmdreq;
	     	java.util.ArrayList mailList = MailFactory.getMailList(session);

		Mail mail = null;
		boolean found = false;

		// Ids are compared ignoring case, so an existing "a1" matches a requested "A1" and no add
		// is sent.
		for (int i = 0 ; i < mailList.size() ; i++)
		{
			mail = (Mail)mailList.get(i);
			String id = mail.getId();
			if (id.equalsIgnoreCase(theid))
			{
				found = true;
				break;
			}
		}

		// This subscriber does not exist, let see if can add
		if (!found)
		{
            // The email, name and severity are used only here, to create a missing subscriber; for
            // an existing one they are ignored, not applied.
            cysalio.be.command.CommandReply cmdreplyadd = newMailUser(session,theid,theemail,thename,theseverity );

		if (cmdreplyadd == null)
			{
		// Add failed, so cannot test
		return null;
            }

            // Subscriber not added successfully, we return
            if (!cmdreplyadd.isSuccessful())
            {
		return null;
            }

	}

        // if we get here, the subscriber exists, so send the test command

        cmdreq = new cysalio.be.command.CommandRequest();
        // The test request carries only the id, so the backend uses the subscriber's stored
        // address and severity.
        cmdreq.setObjectName("Mail");
        cmdreq.setActionName("test");
        cmdreq.addAttr("id", theid);

        cysalio.be.command.CommandReply cmdreply = MOFactory.sendCmdRequest(session, cmdreq);

    		return cmdreply;

	}

	public static CommandReply newMailUser(cysalio.be.command.Session session,
						 java.lang.String theid,
		                         java.lang.String theemail,
		                         java.lang.String thename,
		                         java.lang.String theseverity)
	{
		    cysalio.be.command.CommandRequest cmdreq = new cysalio.be.command.CommandRequest();

			cmdreq.setObjectName("Mail");
		    cmdreq.setActionName("add");
			cmdreq.addAttr("id", theid);
		    // The subscriber attribute is left out entirely when the name is null or empty.
		    if (thename != null && !thename.equals(""))
		    {
				cmdreq.addAttr("subscriber", thename);
		    }

			cmdreq.addAttr("email", theemail);
                    String severity = null;

                    // theseverity must not be null. Any case of "Info" is sent as "Info_only"; for
                    // example "INFO" becomes "Info_only" and "Critical" goes through unchanged.
                    if (theseverity.equalsIgnoreCase("Info"))
                       severity = "Info_only";
                    else
                       severity = theseverity;

		    cmdreq.addAttr("severity", severity);

		    cysalio.be.command.CommandReply cmdreply = MOFactory.sendCmdRequest(session, cmdreq);
		     return cmdreply;
               


	}

    public static Mail processOneMail(String dnsName, ObjectState childOS)
    {
       	if (childOS == null)
	{

            cysalio.util.Bug.warn("MailFactory(processOneMail):: No child found");
            return null;
        }

	java.lang.String id = null;
	java.lang.String email = null;
	java.lang.String subscriber = null;
	java.lang.String mailSeverity = null;

       	int num_attrs = childOS.numAttrs();

	for (int j = 0; j < num_attrs; j++)
	{
	        String attrName = childOS.getAttrName(j);
		// Attribute names are reduced to keys by MOFactory.getKey and matched ignoring case. A
		// repeated key overwrites the earlier value, and unknown keys are ignored.
		String key = MOFactory.getKey(attrName);

		if (key.equalsIgnoreCase("ID")) 
			id = childOS.getAttrValue(j);

		else if (key.equalsIgnoreCase("Subscriber"))
			subscriber = childOS.getAttrValue(j);

		else if (key.equalsIgnoreCase(  "Address"))
			email = childOS.getAttrValue(j);

		else if (key.equalsIgnoreCase("AlertSeverity"))
			mailSeverity = childOS.getAttrValue(j);

	}

	if (id != null)
	{
    		// The Subscriber value goes into the constructor's alias slot, and the Address value
    		// becomes the email.
    		return new Mail(id, email, subscriber, mailSeverity, dnsName);
         }
         else
         	return null;

	}
};
