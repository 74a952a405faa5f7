package cysalio.gui.view;

import cysalio.be.command.Session;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.main.AbstractMain;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.main.MainFrame;
import cysalio.gui.main.MainWindowLauncher;
import cysalio.gui.main.SplashScreen;
import cysalio.gui.main.StartupManager;
import cysalio.gui.widgets.SelectionFrame;
import cysalio.util.Bug;
import cysalio.util.CommandArgsParser;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.NVPair;
import cysalio.util.Test;

import java.text.MessageFormat;

import javax.swing.SwingUtilities;

/**
 * MainGUI launches interface for application.  The main
 * interface frame is displayed and automatically populated
 * with information from the realm.
 */
public class MainGUI extends AbstractMain implements MainWindowLauncher {

    /**
     * This static state is filled by main and processArguments before any window is shown.
     */
    private static MainFrame mf = null;
    private static String[] args = null;
    private static String login = null;
    private static String pw = null;
    private static String dnsname = null;
    // Indicate that "autologin" is set, log in without showing the login window
    private static boolean autologin = false;


    
    private static MainGUI mg = null;
    /**
     * The instance is created lazily here, but main also assigns a new instance directly.
     */
    public static MainGUI getInstance() {
        if(mg == null) {
            mg = new MainGUI();
        }
        return mg;
    }
    
    private MainGUI() {
        
    }
    
    public static ISelection getLastSelection() {
        return SelectionFrame.getSelection();
    }

    /**
     * Show the main window for the given session.
     */
    public void launchMainWindow(Session session) {
        showMainGUI(session);
    }
    
    /**
     * Display the main window once the session is connected.
     */
    public void showMainGUI(Session session) {
        try {
            Bug.inithang("MainGUI(showMainGUI): after login manager connected");
                        
            // The command-line arguments are passed as the format arguments, so placeholders in
            // splash_CONNECTED refer to them by position.
            String message = MessageFormat.format(ICommon.resource.getText("splash_CONNECTED"), args);
            SplashScreen.getInstance().setMessage (message);

            // The backend GUI debug output is turned on only when a session exists and the debug
            // flag is set.
            if(session != null && Bug.DEBUGGUIBACKEND) {
                RealmFactory.guiDebug(session, true);
            }

            SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_MAIN_FRAME"));
            
            Bug.inithang("MainGUI(showMainGUI): before create main frame");
            mf = MainFrame.getInstance();
            Bug.inithang("MainGU(showMainGUI)I: after create main frame");

            mf.buildGUI();
            // on the event thread, which from buildGUI on handles the realm's events
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    mf.setNodeInTree();
                }
            });
            Bug.inithang("MainGUI(showMainGUI): after set node in tree");

            // When the realm is not in service, StartupManager takes over. This branch neither
            // shows the main frame nor disposes the splash screen.
            if (! session.getRealmState().equals("IN_SVC")) {
                Bug.inithang("MainGUI(showMainGUI): session state is *NOT* IN SVC, before create new StartupManager");                
                new StartupManager(session);

                // Set Help Browser menu item enabled
                if ((HelpFactory.getHelpFrame() != null)&&
                    (HelpFactory.getHelpFrame().isVisible())) {
                    MainFrame.getInstance().getWindowMenu().
                        setEnabled(true);
                }

            } else {
                Bug.inithang("MainGUI(showMainGUI): session state is IN SVC");                
                try {
                    Bug.inithang("MainGUI(showMainGUI):: before set main frame visible");
                    // The frame is made visible before the splash is disposed, so a window stays
                    // on screen throughout.
                    mf.setVisible(true);                
                    Bug.inithang("MainGUI(showMainGUI):: after set main frame visible");
                    SplashScreen.getInstance().dispose();

                    // Set Help Browser menu item enabled
                    if ((HelpFactory.getHelpFrame() != null)&&
                        (HelpFactory.getHelpFrame().isVisible())) {
                        MainFrame.getInstance().getWindowMenu().
                            setEnabled(true);
                    }

                } catch (NullPointerException npe) {
                    Bug.stackTrace(npe);
                }
            }

            if (Bug.DEBUGCONSOLE) {
                mf.enableDebugButton();
            }

            Bug.inithang("MainGUI(showMainGUI): after create startup manager, end of main");

            // Java version, vendor and class path are logged once startup is done.
            ISystemUtil sysUtil = ISystemUtil.getInstance();
            StringBuffer sb = new StringBuffer();
            sb.append("Java Version: ");
            sb.append(sysUtil.getJavaVersion());
            sb.append("\n");
            sb.append("Java Vendor: ");
            sb.append(sysUtil.getJavaVendor());
            sb.append("\n");
            sb.append("Java CLASSPATH: ");
            sb.append(sysUtil.getClassPath());
            Bug.info(sb.toString());
        } catch (Exception e) {
            Bug.stackTrace(e);
        }
        Bug.inithang("MainGUI(showMainGUI):: end");
    }


    /**
     * Process the command line arguments.
     * <dl>
     * <dt> -test </dt>
     * <dd> Testing options passed to the test manager. </dd>
     * <dt> -debug </dt>
     * <dd> Indicates what type of bug messages to be displayed. </dd>
     * <dt> -l </dt>
     * <dd> Login name </dd>
     * <dt> -p </dt>
     * <dd> Password </dd>
     * <dt> -r </dt>
     * <dd> Realm to connect </dd>
     * <dt> -brand </dt>
     * <dd> Branding for the product. </dd>
     * <dt> -autologin </dt>
     * <dd> Log in directly instead of showing the login window. </dd>
     * </dl>
     */
    public static void processArguments() {
        // The names in the option string match the branches below. Any other name is only logged.
        CommandArgsParser parser =
            new CommandArgsParser(args, "-brand:-test:-debug:-l:-p:-r:-autologin");
        NVPair arg;
        String debugInfo = null;
        String brandName = null;
        while (parser.hasMoreArgs()) {
            arg = parser.getNextArg();
            // Entries with a null argument or a null name are skipped with a warning.
            if (arg != null && arg.getName() != null) {
                if (arg.getName().equals("debug")) {
                    debugInfo = (String) arg.getValue();
                } else if (arg.getName().equals("test")) {
                    Test.processTestingCommandLine((String) arg.getValue());
                } else if (arg.getName().equals("brand")) {
                    brandName = (String) arg.getValue();
                } else if (arg.getName().equals("l")) {
                    login = (String) arg.getValue();
                } else if (arg.getName().equals("p")) {
                    pw = (String) arg.getValue();
                } else if (arg.getName().equals("r")) {
                    dnsname = (String) arg.getValue();
                } else if (arg.getName().equals("autologin")) {
                    autologin = true;
                } else {
                    if(Bug.DEBUGINFO) {
                        Bug.info("arg " + arg.getName() + " not processed");
                    }
                }
            } else {
                Bug.warn("MainGUI(processArguments):: process args name or arg is null");
            }
        }
        
        // Brand and debug options take effect only after every argument is read, so their position
        // on the command line does not matter. The brand is applied before the debug settings.
        if(brandName != null) {
            Brander.getInstance().processBrand(brandName);
        }
        if(debugInfo != null) {
            Bug.processDebuggingCommandLine(debugInfo);
        }
    }

    public static void main(String[] args) {
        try {
            // The arguments are stored before processArguments, because that method reads the
            // static field.
            MainGUI.args = args;

            processArguments();
            // ICommon is initialized only after brand and debug options have been applied.
            ICommon.initialize();

            mg = new MainGUI();

            Bug.inithang("MainGUI(main): before show splash screen");                
            SplashScreen.getInstance().showSplashScreen();
            
            //dnsname is overridden from null if present on command line (-r arg option)            
            if (! autologin) {
                SplashScreen.getInstance().getWindow();
                mg.showLoginWindow(login, pw, dnsname);
            } else {
                mg.login(login, pw, dnsname);
            }
        } catch (Exception e) {
            Bug.stackTrace(e);
        }
        
    }
    
}
