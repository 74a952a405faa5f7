package cysalio.gui.main;

import cysalio.be.command.Session;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.RealmStateChangedEvent;
import cysalio.util.event.RealmStateChangedListener;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Follows the realm state during startup. Once the realm is in service the
 * main frame is shown and the splash screen and startup dialog are disposed;
 * otherwise the startup dialog explains the current realm state.
 * 
 *  
 */

public class StartupManager implements RealmStateChangedListener
{
    /** Reference to splash screen */
    SplashScreen splash = null;
    /** Reference to mainframe */
    MainFrame mf = null;
    /** Reference to startup dialog box */
    StartupDialog sdlg;
    /** Allows us to only process in_svc once */
    boolean in_svc_processed = false;
    private Brander brander = Brander.getInstance();
    /**
     * Supplies {0}, the short product name, to every startup dialog message formatted below.
     */
    private String[] brandargs = {brander.getString("shortProductName")};
    private Session session;
    
    public StartupManager(Session session)
    {
        Bug.inithang("StartupManger(constr):: instantiate startup manager");
        splash = SplashScreen.getInstance();
        mf=MainFrame.getInstance();
        // The dialog is created up front because the set*Text methods use sdlg without a null
        // check. They are reached only while this listener is still registered.
        sdlg = new StartupDialog();

        // The listener is registered before the state is read, so a change that happens in between
        // is still delivered.
        session.addRealmStateChangedListener(this);
        Bug.inithang("StartupManger(constr):: after adding realm state change listener to startup manager");
        this.session = session;
        
        String state = session.getRealmState();
        // IN_SVC and UNKNOWN skip the startup dialog; UNKNOWN waits for a state event.
        if ( !state.equals("IN_SVC") && !state.equals("UNKNOWN") )
        {
            // Realms that are not CysalioDE get their unconfigured logical units set up first.
            if (!session.getRealm().isCysalioDE() )
            {
                // Logical unit configuration runs before the startup dialog is shown.
                doIscsiRealmConfig();
            }
            Bug.inithang("StartupManger(constr):: **set StartupDialog visible in Startupmanager constructor**");
            // Any other state shows the dialog without setting its text.
            if ("MV_UNAVAILABLE".equals(state))
                setMVUnavailableText();
            else if ("DB_UNAVAILABLE".equals(state))
                setDBUnavailableText();
            else if ("REALM_UNDEFINED".equals(state))
                setRealmUndefinedText();
            else if ("NOT_READY".equals(state))
                setNotReadyText();
            sdlg.setVisible(true);
        }
        // The state is read again rather than reused, so an IN_SVC reached since the first read is
        // handled here.
        if ( session.getRealmState().equals("IN_SVC") && !in_svc_processed ) 
        {
            // Removing the listener first keeps realmStateChanged from repeating this IN_SVC
            // handling.
            session.removeRealmStateChangedListener(this);
            String status_text = ICommon.resource.getText("splash_IN_SVC");
            splash.setMessage(status_text);
            mf.setStatusText(status_text);
            Bug.inithang("StartupManger(constr):: =====realm inservice state recognized in StartupManager Constructor =====");
            // The main frame is shown before the startup dialog and splash are disposed.
            mf.setVisible(true);
            Bug.inithang("after mainframe set visible");
            sdlg.setVisible(false);
            sdlg.dispose();
            sdlg = null;
            Bug.inithang("after startup dialog disposed");
            SplashScreen.getInstance().dispose();
        }
    }

    /**
     * doIscsiRealmConfig
     * Method used to get the list of unknown type of ldevs and then display 
     * initialConfigureLogicalUnitDialog) for it if it is necessary
     */
    private void doIscsiRealmConfig()
    {
        Bug.inithang("Have an ISAM REALM");
        ArrayList lus = LogicalUnitFactory.getLogicalUnits(session);
        
        //Get a list of online config type unknown
        ArrayList unknownList = new ArrayList();
        for (int i=0; i<lus.size(); i++)
        {
            LogicalUnit temp = (LogicalUnit)lus.get(i);
            // Only logical units that are online, not failed and of unknown config type are
            // offered for configuration.
            if (temp.isUnknownConfigType() && temp.isOnline() && !temp.isFailed())
                unknownList.add(temp);
        }
        
        //If the unknownList contains stuff then we need to display input dialog
        //to configure the lus
        if (unknownList.size() > 0)
        {
            InitialConfigureLogicalUnitDialog dlg =  new InitialConfigureLogicalUnitDialog(mf,
              ICommon.task_resource.getText("initialConfigureLogicalUnitDialog_TITLE"), 
              new ISelection(), session.getRealm(), unknownList);
            
            dlg.setVisible(true);
        }
        
        /* If not display the string saying there are no logical units that can be configured (
         * this just let user knows what is going on...it may as well just say nothing) */
        else
        {
            String msg = ICommon.resource.getText("startupManager_NO_LOGICAL_UNITS_FOUND");
            String title = ICommon.resource.getText("startupManager_NO_LOGICAL_UNITS_TITLE");
            MessageDialogFactory.displayWarningMessage(mf,msg,title);
        }
    }
    
    /**
     * realmStateChanged
     * <p>
     * This method is used to process the change in state.
     * </p>
     * @param e RealmStateChangedEvent
     */
    public void realmStateChanged(RealmStateChangedEvent e)
    {
        String state = e.getState();
        e.getOldState();
        if (Bug.DEBUGINITHANG) Bug.inithang("StartupManager(realmStateChanged):: "
                       + "*realmStateChanged*: realm state=" + state);
        
        // The flag makes IN_SVC take effect once, even if the event repeats before the listener is
        // removed.
        if ( "IN_SVC".equals(state) && !in_svc_processed ) {
            in_svc_processed = true;
            Bug.inithang("StartupManager(realmStateChanged):: =====realm inservice state recognized=====");
            String status_text = ICommon.resource.getText("splash_IN_SVC");
            if (splash != null) {
                splash.setMessage(status_text);
            }
            if (mf != null) {
                mf.setStatusText(status_text);
                mf.setVisible(true);
            }
            Bug.inithang("StartupManager(realmStateChanged):: after mainframe set visible");

            // sdlg is disposed and nulled only when visible; otherwise the reference is kept.
            if (sdlg != null &&sdlg.isVisible()) {
                sdlg.setVisible(false);
                sdlg.dispose();
                sdlg = null;
            }
            session.removeRealmStateChangedListener(this);
            SplashScreen.getInstance().dispose();
        }
        else if ("MV_UNAVAILABLE".equals(state))
        {
            setMVUnavailableText();
        }
        else if ("DB_UNAVAILABLE".equals(state))
        {
            setDBUnavailableText();
        }
        else if ("REALM_UNDEFINED".equals(state))
        {
            setRealmUndefinedText();
        }
        else if ("NOT_READY".equals(state))
        {
            setNotReadyText();
        }
        // Every event, IN_SVC included, holds the delivering thread for 3600 ms before returning.
        try {
            Thread.sleep(3600);
        } catch (Exception ie) {
            Bug.warn("StartupManager sleep interrupt");
        }
        Thread.yield();
    }
    
    /**
     * setMVUnavailableText
     * Sets the text for the window as well as for
     * the main window that the MV is not currently running and you
     * probably can't do anything.
     */
    private void setMVUnavailableText()
    {
        Bug.inithang("StartupManager(setMVUnavailable):: Realm is now in the mv unavailable state");
        
        // The text is set first, then the dialog is shown if hidden. The splash and main frame are
        // null-checked, but sdlg is not.
        sdlg.setText(MessageFormat.format(ICommon.task_resource.getText("startupDialog_MV_UNAVAILABLE_MESSAGE"), brandargs));
        if ( !sdlg.isVisible() )
            sdlg.setVisible(true);
        String status_text = ICommon.resource.getText("splash_MV_UNAVAILABLE");
        if (splash != null) {
            splash.setMessage(status_text);
        }
        if (mf != null) {
            mf.setStatusText(status_text);
        }
    }
    
    /**
     * setDBUnavailableText
     * Sets the text for the window as well as for
     * the main window that the DB is not currently running and you
     * probably can't do anything.
     */
    private void setDBUnavailableText()
    {
        Bug.inithang("StartupManager(setDBUnavailable):: Realm is now in the db unavailable state");
        
        sdlg.setText(MessageFormat.format(ICommon.task_resource.getText("startupDialog_DB_UNAVAILABLE_MESSAGE"), brandargs));
        if ( !sdlg.isVisible() )
            sdlg.setVisible(true);
        String status_text = ICommon.resource.getText("splash_DB_UNAVAILABLE");
        if (splash != null) {
            splash.setMessage(status_text);
        }
        if (mf != null) {
            mf.setStatusText(status_text);
        }
    }
    
    /**
     * setRealmUndefinedText
     * Sets the text for the window as well as for
     * the main window that the Realm is undefined and so the state is not recognized
     * and so you probably can't do anything.
     */
    private void setRealmUndefinedText()
    {
        Bug.inithang("StartupManager(setRealmUndefined):: Realm is now in the realm undefined state");
        
        sdlg.setText(MessageFormat.format(ICommon.task_resource.getText("startupDialog_REALM_UNDEFINED_MESSAGE"), brandargs));
        if ( !sdlg.isVisible() )
            sdlg.setVisible(true);
        String status_text = ICommon.resource.getText("splash_REALM_UNDEFINED");
        if (splash != null) {
            splash.setMessage(status_text);
        }
        if (mf != null) {
            mf.setStatusText(status_text);
        }
    }
    
    /**
     * setNotReadyText
     * Sets the text for the window as well as for
     * the main window that the Realm is not ready
     * and so you probably can't do anything.
     */
    private void setNotReadyText()
    {
        Bug.inithang("StartupManager(setRealmNotReadyText):: Realm is now in the NOT READY state");
        
        sdlg.setText(MessageFormat.format(ICommon.task_resource.getText("startupDialog_REALM_UNDEFINED_MESSAGE"), brandargs));
        if(!sdlg.isVisible())
            sdlg.setVisible(true);
        String status_text = ICommon.resource.getText("splash_NOT_READY");
        if (splash != null) {
            splash.setMessage(status_text);
        }
        if (mf != null) {
            mf.setStatusText(status_text);
        }
    }
}
