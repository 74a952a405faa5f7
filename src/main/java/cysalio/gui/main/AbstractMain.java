package cysalio.gui.main;

import cysalio.be.command.Session;
import cysalio.gui.ICommon;
import cysalio.gui.debug.NavigationFocusManager;
import cysalio.util.Bug;

import java.awt.Rectangle;

import javax.swing.FocusManager;
import javax.swing.JWindow;

/**
 * Base for login launchers. Subclasses decide which main window a connected session opens, through
 * launchMainWindow.
 */
public abstract class AbstractMain implements MainWindowLauncher 
{
    boolean connection_in_progress = false;
    
    
    /**
     * Shows the login frame centred on the splash screen.
     */
    public void showLoginWindow(String userid, String pw, String dnsname) 
    {
        if(Bug.DEBUGNAVIGATION) {
            Bug.warn("AbstractMain(showLoginWindow):: Default FocusManager overidden, using NavigationFocusManager");
            FocusManager fm = new NavigationFocusManager();
            // setCurrentManager is static, so this replaces the focus manager for the whole
            // application. It only happens when DEBUGNAVIGATION is set.
            fm.setCurrentManager(fm);
        }
        
        // Passing true for exit_on_close makes cancelling the login frame shut down the VM. This
        // launcher is the one that later receives the session.
        ConnectionFrame cf = new ConnectionFrame(userid, pw, dnsname, true, this);
        
        // get the splash screen window
        JWindow splashWin = SplashScreen.getInstance().getWindow();
        
        // put it on the back for non-windows
        if (!SplashScreen.isWindows())
        {
            splashWin.toBack();
        }
        
        // get the location and size of the splash 
        Rectangle splashBounds = splashWin.getBounds();
        // calculate center of splash (coords are relative to desktop)
        int x = splashBounds.x + (splashBounds.width/2);
        // Example: a splash at (100,200) sized 400x300 has its centre at (300,350).
        int y = splashBounds.y + (splashBounds.height/2);
        
        // get the size of the frame
        Rectangle fBounds = cf.getBounds();
        // adjust the point to position the frame center on splash center
        x -= (fBounds.width/2);
        // Example: a 300x150 frame on that centre is placed at (150,275). This uses the size the
        // frame got in its constructor.
        y -= (fBounds.height/2);
        cf.setLocation(x, y);
        
        cf.setResizable(false);
        cf.setVisible(true);
        
        // Always-on-top is set after the frame is shown, and toFront raises it above the splash.
        cf.setAlwaysOnTop(true);
        cf.toFront();
    }
    
    
    /**
     * Attempts to connect to the realmAddress using the user and password.
     * @param userName
     * @param password
     * @param realmAddress
     */
    public void login(String userName, String password, String realmAddress)
    {
        Bug.connection("AbstractMain(login):: top");
        if(connection_in_progress ) {
            Bug.connection("AbstractMain(login):: ******CONNECTION ALREADY IN PROGRESS****** ");
        }
        
        connection_in_progress = true;
        
        String addr = realmAddress;
        String u = userName;
        String pw = password;
        
        //get the splash screen window
        JWindow splashWin = SplashScreen.getInstance().getWindow();
        
        // put it on the back for non-windows
        if (!SplashScreen.isWindows())
        {
            splashWin.toBack();
        }
        
        if (Bug.DEBUGNAVIGATION)
        {
            Bug.warn("AbstractMain(login):: Default FocusManager overidden, using NavigationFocusManager");
            FocusManager fm = new NavigationFocusManager();
            fm.setCurrentManager(fm);
        }
       
        // checks to see if there is at least one character in the realm address field
        // before trying to make a connection
        if ( (addr != null) && (addr.length() == 0)) 
        {
            connection_in_progress = false;        
            Bug.connection("AbstractMain(login):: no address, return;");
            SplashScreen.getInstance().setMessage(ICommon.resource.getText("statusUpdate_NO_REALM_ADDRESS"));
            return;
        }
        if ( (u != null) && (u.length() == 0)) 
        {
            connection_in_progress = false;        
            Bug.connection("AbstractMain(login):: no user, return;");
            SplashScreen.getInstance().setMessage(ICommon.resource.getText("statusUpdate_NO_USER_NAME"));
            return;
        }
        // No return for an empty password: the guest account has none and logs in this way.
        if ( (pw != null) && (pw.length() == 0)) 
        {
            connection_in_progress = false;        
            Bug.connection("AbstractMain(login):: no password,return;");
            ICommon.resource.getText("statusUpdate_NO_PASSWORD");
        }
        
        Bug.connection("MainGUI(login):: before set visible to FALSE");
        // A null session counts as a failed login, and then no main window is launched.
        Session session = LoginUtil.connectToRealm(addr, u, pw.toCharArray());
        boolean result = (session != null);
            
        if (result)
        {
            Bug.connection("AbstractMain(login):: before dispose");
            launchMainWindow(session);
            Bug.inithang("AbstractMain(login):: after show main gui");
        }
        
        // Cleared on both outcomes.
        connection_in_progress = false;
        Bug.connection("AbstractMain(login):: end run");
        Bug.connection("AbstractMain(login):: before start connection thread");
        
        if (Bug.DEBUGINITHANG) Bug.inithang("AbstractMain(login):: end login, retrn success: " + result);
    }
    
    
    /**
     * Receives the non-null session after a successful login, either from login here or from
     * ConnectionFrame.doWork.
     */
    public abstract void launchMainWindow(Session session);
}
