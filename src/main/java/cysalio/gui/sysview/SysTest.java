package cysalio.gui.sysview;

import cysalio.be.objects.EventRouter;
import cysalio.gui.main.MainFrame;
import cysalio.jcli.AbstractCLI;
import cysalio.util.Bug;
import cysalio.util.CommandArgsParser;
import cysalio.util.NVPair;

public class SysTest extends AbstractCLI
{
    public static void main(String[] args)
    {
		// Options f, l, p and debug are recognized; any other name the parser returns falls
		// through the loop and is ignored.
		CommandArgsParser parser = new CommandArgsParser(args, "-f:-l:-p:-debug:");

		String realm = null;
		String login = null;
		String password = null;

		while (parser.hasMoreArgs())
		{
			NVPair nextArg = parser.getNextArg();
			if (nextArg.getName().equals("f"))
			{
				realm = (String)nextArg.getValue();
			}
			else if (nextArg.getName().equals("l"))
			{
				login = (String)nextArg.getValue();
			}
			else if (nextArg.getName().equals("p"))
			{
				password = (String)nextArg.getValue();
			}
			else if (nextArg.getName().equals("debug"))
			{
				Bug.processDebuggingCommandLine((String)nextArg.getValue());
			}
		}
		// Any of realm, login or password not given on the command line is passed on as null.
		new SysTest(realm, login, password).run();
    }

	public void run()
	{
		// The realm's objects reach the model as events, which the router holds back until a
		// frame is ready for them; the view is built from the model, so it waits for them.
		EventRouter.getInstance().readyForEvents(true);
		Bug.sleep(2000);
		// The boxes draw with the presenters that the main frame registers.
		MainFrame.getInstance();
		new SysFrame("Sys Test", realm).setVisible(true);
	}

	protected void doHelp()
	{
		System.out.println("no help");
	}

	public SysTest(String realm, String login, String password)
	{
		super(realm, login, password);

		// run() reads this inherited field to name the host of the test frame.
		this.realm = realm;

	}

}	// class SysTest
