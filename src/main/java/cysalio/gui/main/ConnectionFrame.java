package cysalio.gui.main;

import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.actions.HelpContentsAction;
import cysalio.gui.debug.DebugConsole;
import cysalio.gui.debug.DebugKeyHandler;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TaskFrame;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.FrameList;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.LocaleUtil;
import cysalio.util.event.StatusUpdateEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JWindow;

/**
 * Login frame.<br>
 * Connects to a realm and hands the resulting session to the launcher.<br>
 * Instantiation initializes debug console, allows debug console to be viewed at any time while log in frame is open.<br>
 */

public class ConnectionFrame extends TaskFrame implements ItemListener, KeyListener, DebugKeyHandler
{
    private static IResource resource = ICommon.resource;
    private boolean exit_on_close;
    private Dimension fieldsSize = new Dimension(150, 25);
    private Dimension comboSize = new Dimension(250, 30);
    private IComboBox sd_t;
    private CutAndPasteTextField username_t;
    private IPasswordField passwd_t;
    private String userid;
    private String pw;
    private String dnsname;
    /**
     * Static, so one flag is shared by every ConnectionFrame in the VM. It is separate from the
     * flag in AbstractMain.
     */
    static boolean connection_in_progress = false;
    MainWindowLauncher launcher;
    // list of realms from the "realmList" preference
    ArrayList alist = null;
    JWindow splashWindow = SplashScreen.getInstance().getWindow();
    
    /**
     * Builds the login frame and fills in the given values.
     */
    public ConnectionFrame(String userid, String pw, String dnsname, boolean exit_on_close,MainWindowLauncher launcher)
    {
        // no PARENT
        super((IFrame)null,  resource.getText("connectionDialog_TITLE"), false);
        this.launcher = launcher;
        
        // set the branded title
        Brander brander = Brander.getInstance();
        String titlePattern = resource.getText("connectionDialog_TITLE");
        // Chinese and Japanese locales fill the title's {0} with the trademarked short name; all
        // other locales use the name without the mark.
        if (LocaleUtil.isSimplifiedChineseLocale() ||
                LocaleUtil.isTraditionalChineseLocale() ||
                LocaleUtil.isJapaneseLocale())
        {
            String[] args = { brander.getString("shortTrademarkedCompanyName_TM")};
            setTitle(MessageFormat.format(titlePattern, args));
        }
        else
        {
            String[] args = { brander.getString("shortTrademarkedCompanyName_noTM")};
            setTitle(MessageFormat.format(titlePattern, args));
        }
        // The console is attached before the first log call, so the constructor's own messages
        // reach it.
        Bug.setDebugTextArea(
        DebugConsole.getDebugTextArea()
        );
        Bug.connection("ConnectionFrame(constr):: top");
        
        hideApply();
        showDescriptionArea(false);
        this.userid = userid;
        this.pw = pw;
        this.dnsname = dnsname;
        this.exit_on_close = exit_on_close;
        setIconImage(ImageList.SMALL_APPLICATION.getImage());
        
        DialogContentPanel cpane  = createContentPane();
        cpane.setMinimumSize(new Dimension(200, 100));
        // Must follow createContentPane, which creates the fields this fills.
        populateUIFields();
        setContentPanel(cpane);
        
        Dimension size = sd_t.getMinimumSize();
        // Fixes the combo width at 250 for both minimum and preferred size. This happens before
        // rawpack, so the layout uses it.
        size.width = 250;
        sd_t.setMinimumSize(size);
        sd_t.setPreferredSize(size);
        
        rawpack();
        
        Bug.connection("ConnectionFrame(constr):: end");
        
        if (pw != null && pw.length() > 0
        && getRealmName() != null && getRealmName().length() > 0
        && userid != null && userid.length() > 0)
        {
            enableDisableComponents(true);
        }
    }
    
    
    /**
     * Fills the fields with the user name, realm and password given to the constructor.
     */
    private void populateUIFields()
    {
        // A null leaves the field as built, while an empty string is still set.
        if (userid != null)
        {
            setUserName(userid);
        }
        if (dnsname != null)
        {
            setRealmName(dnsname);
        }
        if (pw != null)
        {
            setPassword(pw);
        }
    }
    
    /**
     * Creates the content pane
     */
    protected DialogContentPanel createContentPane()
    {
        DialogContentPanel cpane = new DialogContentPanel();
        GridBagConstraints gc = new GridBagConstraints();
        
        // instantiate and format the realm combo box
        ILabel sd_l = new ILabel(resource.getText("connectionDialog_STORAGE_PROCESSOR"));
        sd_l.setDisplayedMnemonic(resource.getMnemonic("connectionDialog_STORAGE_PROCESSOR"));
        // When the preference is absent, alist stays null and the combo starts empty.
        alist = ICommon.up.getArrayListPreference("realmList");
        if (alist != null)
        {
            sd_t = new IComboBox(alist);
        } else
        {
            sd_t = new IComboBox();
        }
        // Editable, so an address that is not listed can be typed in.
        sd_t.setEditable(true);
        sd_t.addItemListener(this);
        
        // instantiate and format the user name field
        ILabel username_l = new ILabel(resource.getText("connectionDialog_USER_NAME"));
        username_l.setDisplayedMnemonic(resource.getMnemonic("connectionDialog_USER_NAME"));
        username_t = new CutAndPasteTextField(10);
        // Only the user name field listens for keys, so F9 and the console flag sync react only
        // there.
        username_t.addKeyListener(this);
        
        // instantiate and format the password field
        ILabel passwd_l = new ILabel(resource.getText("connectionDialog_PASSWORD"));
        passwd_l.setDisplayedMnemonic(resource.getMnemonic("connectionDialog_PASSWORD"));
        passwd_t = new IPasswordField(10);
        
        ////////////////////////////// Formatting realms, user names and password
        
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.NONE;
        gc.gridheight = 1;
        gc.gridwidth = 1;
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0;
        gc.weighty = 0;
        cpane.add(sd_l, gc);
        gc.gridy = 1;
        cpane.add(username_l, gc);
        gc.gridy = 2;
        cpane.add(passwd_l, gc);
        
        gc.gridx = 1;
        gc.gridy = 0;
        gc.gridwidth = 1;
        cpane.add(sd_t, gc);
        gc.gridy = 1;
        gc.gridwidth=1;
        cpane.add(username_t, gc);
        gc.gridy = 2;
        cpane.add(passwd_t, gc);
        
        return cpane;
    }
    
    public void itemStateChanged(ItemEvent ie) {
        // if a new item is entered by the user, make sure it is added and selected
        if (sd_t.getSelectedIndex()==-1) {
            String item = IStringUtil.stripWhitespace(((sd_t.getEditor().getItem()).toString()));
            if (alist == null) alist = new ArrayList();
            if (!alist.contains(item)) {
                sd_t.addItem(item);
            }
        }
    }
    
    /**
     * Set user name
     */
    public void setUserName(String name)
    {
        username_t.setText(name);
    }
    
    /**
     * Get user name
     */
    public String getUserName()
    {
        return username_t.getText();
    }
    
    /**
     * Get the password
     */
    public char [] getPassword()
    {
        return passwd_t.getPassword();
    }
    
    /**
     * Set the password
     */
    public void setPassword(String newPassword)
    {
        passwd_t.setText(newPassword);
    }
    
    /**
     * Returns true if a user name has been entered.
     */
    private boolean checkUserName()
    {
        if (getUserName().length() > 0)
        {
            return IConstants.TRUE;
        } else {
            return IConstants.FALSE;
        }
    }
    
    /**
     * Returns true if a password has been entered.
     */
    private boolean checkPassword()
    {
        // getPassword returns a fresh char array on each call.
        if (getPassword().length > 0)
        {
            return IConstants.TRUE;
        } else {
            return IConstants.FALSE;
        }
    }
    
    /**
     * Returns the selected realm name.
     */
    public String getRealmName()
    {
        if(Bug.DEBUGCONNECTION)Bug.connection("ConnectionFrame(getRealmName):: selected item is " + sd_t.getSelectedItem());
        return (String) sd_t.getSelectedItem();
    }
    
    /**
     * Attempts to set the selected server item to added item
     */
    public void setRealmName(String name)
    {
        // A null name leaves the selection unchanged.
        if (name == null) return;
        
        boolean found = IConstants.FALSE;
        int n = sd_t.getItemCount();
        for (int i = 0; i < n; i++)
        {
            String item = (String)sd_t.getItemAt(i);
            if (name.equals(item))
            {
                sd_t.setSelectedIndex(i);
                found = IConstants.TRUE;
                break;
            }
        }
        //if it isn't in the list, add it.
        if (!found)
        {
            // An unknown name is inserted at the top of the list and selected.
            sd_t.insertItemAt(name, 0);
            sd_t.setSelectedIndex(0);
        }
    }
    
    public boolean doTask()
    {
        Bug.connection("ConnectionFrame(doTask):: return finishwork");

        // On systems other than Windows the splash is sent behind, so it does not cover the frame.
        if (!SplashScreen.isWindows())
        {
            splashWindow.toBack();
        }
        
        return finishWork();
    }
    
    /**
     * Attempts to connect to the realm using the user name, password, and IP address
     *
     * @return IConstants.TRUE if the connection is successful, IConstants.FALSE if it is not
     */
    public Boolean doWork()
    {
        if(Bug.DEBUGCONNECTION)Bug.connection("ConnectionFrame(doWork):: " + this);
        Bug.connection("ConnectionFrame(doWork):: top");
        // A second attempt while one is running returns TRUE without connecting.
        if (connection_in_progress)
        {
            Bug.connection("ConnectionFrame(doWork):: ******CONNECTION ALREADY IN PROGRESS****** ");
            return IConstants.TRUE;
        }
        
        connection_in_progress = true;
        
        // Reads the editor text rather than the selected item, so text that is typed but not yet
        // committed is used.
        String realmAddress = sd_t.getEditor().getItem().toString();
        String u = getUserName();
        String pw = new String(getPassword());
        Session session = null;
        
        // Whitespace is stripped before the empty check, so an address of only blanks counts as
        // empty.
        realmAddress = IStringUtil.stripWhitespace(realmAddress);
        
        // checks to see if there is at least one character in the realm address field
        // before trying to make a connection
        if ( (realmAddress != null) && (realmAddress.length() == 0))
        {
            // put focus on address field
            Component c = sd_t.getEditor().getEditorComponent();
            if (c instanceof JComponent)
            {
                ((JComponent) c).requestFocus();
            }
            
            // The flag is reset before each early return, so the next attempt is not blocked.
            connection_in_progress = false;
            String statusMessage = ICommon.resource.getText("statusUpdate_NO_REALM_ADDRESS");
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, statusMessage);
            Bug.connection("ConnectionFrame(doWork):: no address, return;");
            return IConstants.FALSE;
        }
        
        if ( (u != null) && (u.length() == 0))
        {
            // put focus on user name field
            username_t.requestFocus();
            connection_in_progress = false;
            
            String statusMessage = ICommon.resource.getText("statusUpdate_NO_USER_NAME");
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, statusMessage);
            Bug.connection("ConnectionFrame(doWork):: no user, return;");
            return IConstants.FALSE;
        }
        
        if ( (pw != null) && (pw.length() == 0))
        {
            // put focus in password field
            passwd_t.requestFocus();
            connection_in_progress = false;
            
            String statusMessage = ICommon.resource.getText("statusUpdate_NO_PASSWORD");
            fireStatusUpdateEvent(StatusUpdateEvent.CONNECTION_FAILED, statusMessage);
            Bug.connection("ConnectionFrame(doWork):: no password, return;");
            return IConstants.FALSE;
        }
        
        Bug.connection("ConnectionFrame(doWork):: before set visible to FALSE");
        // The frame is hidden while connecting. It is shown again on failure, and disposed before
        // the main window is launched on success.
        setVisible(false);
        // Passes a fresh char array from the field rather than the String copy.
        session = LoginUtil.connectToRealm(realmAddress, u, getPassword());
        boolean result = (session != null);
        
        if (!result)
        {
            // show the login frame again
            setVisible(true);
            
        }
        else
        {
            setVisible(false);
            Bug.connection("ConnectionFrame(doWork):: before dispose");
            dispose();
            launcher.launchMainWindow(session);
            Bug.inithang("ConnectionFrame(doWork):: after show main gui");
        }
        
        // Cleared on both outcomes.
        connection_in_progress = false;
        Bug.connection("ConnectionFrame(doWork):: end run");
        
        Bug.connection("ConnectionFrame(doWork):: before start connection thread");
        if (Bug.DEBUGINITHANG) Bug.inithang("ConnectionFrame(doWork):: end doWork, return success: " + result);
        return new Boolean(result);
    }
    
    /**
     * Overrides cancelAction to close the frame
     */
    public void cancelAction(ActionEvent ae)
    {
        // hide the frame until we are ready to terminate
        setVisible(false);
        
        // With exit_on_close false, the frame is only hidden, not disposed.
        if (exit_on_close)
        {
            // shut down the vm
            System.exit(0);
        }
    }
    
    /**
     * Shows the help contents centred on this frame.
     */
    public void helpAction(ActionEvent ae)
    {
        // The help action runs first so the help frame exists before it is centred. Example: a
        // frame at (100,100) sized 400x200 has centre (300,200), and a 600x400 help frame then
        // goes to (0,0).
        new HelpContentsAction(selection).actionPerformed(ae);
        
        Rectangle fr_rectangle = getBounds();
        int rectangle_x = fr_rectangle.x + (fr_rectangle.width / 2);
        int rectangle_y = fr_rectangle.y + (fr_rectangle.height / 2);
        
        Dimension dim = HelpFactory.getHelpFrame().getSize();
        rectangle_x = rectangle_x - (dim.width / 2);
        rectangle_y = rectangle_y - (dim.height / 2);
        Point pnt = new Point(rectangle_x, rectangle_y);
        HelpFactory.getHelpFrame().setLocation(pnt);
    }
    
    /**
     * Exits the application when the frame is closed.
     */
    public void windowClosing(WindowEvent e)
    {
        SplashScreen.getInstance().getWindow();
        // Closing the window always exits, whatever exit_on_close is.
        System.exit(0);
    }
    
    /**
     * Overrides the method so the frame will never be disabled
     */
    public void enableDisableComponents(boolean startingTask)
    {
        // do nothing because we want the connection frame to never be disabled
    }
    
    /**
     * Fires a status update event from the eventmanager so it will display
     * on the status label
     */
    public void fireStatusUpdateEvent(int statusType, String statusMessageText)
    {
        StatusUpdateEvent event = new StatusUpdateEvent(this, statusType, statusMessageText);
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.fireStatusUpdateEvent(event);
    }
    
    /**
     * Fires a status update event from the eventmanager so it will display
     * on the status label
     */
    public void fireStatusUpdateEvent(int statusType, String statusMessageText, String [] details)
    {
        StatusUpdateEvent event = new StatusUpdateEvent(this, statusType, statusMessageText, details);
        SessionManager sessionManager = SessionManager.getInstance();
        sessionManager.fireStatusUpdateEvent(event);
    }
    
    
    public void doDebugAction()
    {
        // debug enabled is toggled when a user presses F9
        // the first time, the console appears
        ICommon.debug_enabled = ! ICommon.debug_enabled;
        
        DebugConsole console = DebugConsole.getDebugConsole(new ISelection());
        // The console is removed from FrameList only when it is being hidden while visible.
        if (!ICommon.debug_enabled && console.isVisible())
        {
            FrameList.getInstance().remove(console);
        }
        console.setVisible(ICommon.debug_enabled);
    }
    
    public void keyTyped(KeyEvent ke)
    {
    }
    
    public void keyReleased(KeyEvent ke)
    {
    }
    
    public void keyPressed(KeyEvent ke)
    {
        if (ke.getKeyCode() == KeyEvent.VK_F9)
        {
            // This class is itself a DebugKeyHandler, so F9 reaches doDebugAction when the frame
            // parent is this frame.
            JFrame parent = ComponentUtil.getFrameParent(this);
            if (parent instanceof DebugKeyHandler)
            {
                ((DebugKeyHandler)parent).doDebugAction();
            }
        }
        
        // Bug.DEBUGCONSOLE is synced with debug_enabled on every key press, not only on F9.
        if (!ICommon.debug_enabled)
        {
            Bug.DEBUGCONSOLE = IConstants.FALSE;
        } else
        {
            Bug.DEBUGCONSOLE = IConstants.TRUE;
        }
    }
}
