package cysalio.gui.volview;

import cysalio.be.objects.EventRouter;
import cysalio.gui.main.MainFrame;
import cysalio.jcli.AbstractCLI;
import cysalio.util.Bug;
import cysalio.util.CommandArgsParser;
import cysalio.util.NVPair;

/**
 * Command-line test that shows a VolumeView for the given realm.
 */
public class VViewTest 
        extends AbstractCLI
{
    //--------------------------------------------------------------------------

    public static void main(String[] args) 
    {
// Each of f, l, p and debug takes a value. f names the realm.
CommandArgsParser ap = new CommandArgsParser(args, "-f:-l:-p:-debug:");
NVPair nvp;
String f = null;// realm name
String l = null;
String p = null;

        while (ap.hasMoreArgs())
        {
            nvp = ap.getNextArg();

            // Unknown option names are ignored, and a repeated option keeps its last value.
            if (      nvp.getName().equals("f"))
                f = (String)nvp.getValue();
            else if (nvp.getName().equals("l"))
                 l = (String)nvp.getValue();
            else if (nvp.getName().equals("p"))
                 p = (String)nvp.getValue();
            else if (nvp.getName().equals("debug"))
                Bug.processDebuggingCommandLine((String)nvp.getValue());
        }

        // Without -f, realm stays null and is passed to VViewFrame as realm.
        new VViewTest(f, l, p).run();
    }

    //--------------------------------------------------------------------------

    public VViewTest(String f, String l, String p)
    {
        super(f, l, p);

        // realm is an inherited field. It is set after the super call so that run uses the -f
        // value.
        realm = f;
    }

    //--------------------------------------------------------------------------

    public void run()
    {
        VViewFrame frame = new VViewFrame("TEST", realm);
        // The boxes draw with the presenters that the main frame registers.
        MainFrame.getInstance();
        // The volumes reach the view as events, which the router holds back until a frame is
        // ready for them.
        EventRouter.getInstance().readyForEvents(true);
        frame.setVisible(true);
    }

    //--------------------------------------------------------------------------

    protected void doHelp()
    {
        System.out.println("no help");
    }

    //--------------------------------------------------------------------------

}// VViewTest
