package cysalio.gui.pmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.performance.PerformanceFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.StatusBar;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.util.Bug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

import javax.help.BadIDException;
import javax.help.HelpBroker;

/**
 * Shows read and write throughput for every volume of one realm as a category chart, and polls
 * that realm while the window is open.
 */
public class VolumePerformanceWindow extends PerformanceWindow
                                     implements ComponentListener
{
    
    /**
     * Shared singleton. The realm polling started below must be stopped in cleanup.
     */
    private PerformanceManager manager = PerformanceManager.getInstance ();
    
    /*---------------------------------------------------------------
     * Class attributes
     ----------------------------------------------------------------*/
	
	/** Selected managed object */
	private ManagedObject mo;
	
    /*---------------------------------------------------------------
     * Constructor
     ----------------------------------------------------------------
     * Create a window, add components to it, and display the result.
     */
    public VolumePerformanceWindow (String title, ManagedObject mo)
    {
        super (title, mo, BAR_CHART);
        
        // keep track of the mo
        this.mo = mo;
		
        // Registered before the chart is built. cleanup removes it again using getWindowKey.
        addWindow (this);
        
        // create chart panel - volume category
        String[] labels = {res.getText ("performance_VOLUME_READ"),
			                    	res.getText ("performance_WRITE")};
		
        String moDNSName = mo.getDnsName ();
        // The volume list is read once, so the chart's categories are fixed for the life of the
        // window.
        String[] volumeNames = PerformanceFactory.getVolumeNames (moDNSName);
        // Rows are series (read, write) and columns are volumes. For example, 3 volumes give a 2x3
        // array of zeros, and no volumes give a 2x0 array.
        double[][] data = new double[labels.length][volumeNames.length];
                
        // The chart starts with all-zero values, and real values arrive through polling.
        chartPanel = new VolumeCategoryPanel
            (mo.getDnsName (),
             data,
             volumeNames,
             res.getText ("performance_VOLUME_NAMES"),
             res.getText ("performance_THROUGHPUT_2"),
             labels, // performance_VOLUME_READ/WRITE labels
             res.getText ("performance_VOLUME_THROUGHPUT"));
        
        // create status area
        ArrayList slist = new ArrayList ();
        // icon
        slist.add (ImageList.BLANK_SM);
        // realm
        slist.add (ImageList.BLANK_SM);
        
        // status text
        ArrayList alist = new ArrayList ();
        alist.add (""); // no explorer view status
        alist.add (ICommon.resource.getText
                       ("statusBar_CONNECTION_STATUS_CONNECTED"));
        status_bar = new StatusBar (slist, alist);
        
        // show results
        parentPanel.add (status_bar, BorderLayout.SOUTH);
        parentPanel.add (chartPanel, BorderLayout.CENTER);
        getContentPane ().add (parentPanel);
        
        setSize (750, 500);
        addComponentListener (this);
        centerOnOwner ();
        
        // Started last, once the window is fully built. cleanup stops polling for the same DNS
        // name.
        manager.startPolling (moDNSName);
        
    } // VolumePerformanceWindow
    
    
    
    /*------------------------------------------------------------
	 * addMenu
     * Add a menu directly to the menu bar.
	 * Register it so that it can be enabled and
	 * disabled at need.
     */
    private void addMenu (IMenu m)
    {
        menuBar.add (m);
        registerMenu (m);

    } // addMenu
    
    
    
    /*------------------------------------------------------------
	 * setHelpMenu
     * Set the menu to be the help menu.
	 * Register it so that it can be enabled and
	 * disabled at need.
     */
    private void setHelpMenu (IMenu m)
    {
        menuBar.setHelpMenu (m);
        registerMenu (m);

    } // setHelpMenu
    
    ///////////////////////////////////////////////////////////////
    ///////////   Browser Tree View Listener Actions //////////////
    ///////////////////////////////////////////////////////////////
    
    
    
    
    /*---------------------------------------------------------------
     * doViewDoubleClick
     ---------------------------------------------------------------
     * A view element has been double clicked or the Enter key has been
     * pressed.
     *
     * @param te The event object.
     */
    public void doViewDoubleClick (ExplorerViewDoubleClickEvent te)
    {
        if (te.getClickedNode () == null)
            return;
        
    } // doViewDoubleClick
    
    /*---------------------------------------------------------------
   	 * helpAction
     * Perform help menu action.
     */
    public void helpAction (ActionEvent ev)
    {
        displayHelp ("view_all_volume_performance");
		
    } // helpAction
    
    /**
     * Tries the requested topic first, then the main welcome topic. If both ids are rejected it
     * only logs, and no help is shown.
     */
    public void displayHelp (String id)
    {
        String bkTopic = "welcome_main_sb";
        String realm = "";
        // With no managed object, the help broker is looked up with an empty realm.
        if (mo != null)
            realm = mo.getRealm ().getDiskSubsystem ();
        HelpBroker broker = HelpFactory.getHelpBroker (realm);
        try {
            broker.setCurrentID (id);
        }
        catch (BadIDException e) {
            Bug.warn ("TaskDialog: bad help id: " + e.getID ());
            try {
                broker.setCurrentID (bkTopic);
            }
            catch (BadIDException e2) {
                Bug.warn ("Cannot show help");
                return;
            }
        }
        // Reached only when one of the two ids was accepted.
        broker.setDisplayed (true);
        
    } // displayHelp
    
    /*---------------------------------------------------------------
     * componentResized
     ----------------------------------------------------------------
	
     */
    public void componentResized (ComponentEvent ev)
    {
        // save size
        Dimension size = getSize ();
        // Saved on every resize, so the last size is the one kept under this preference key.
        ICommon.up.setPreference ("PerformanceDisplay.size", size);
		
    }
    /**
     * Required by ComponentListener. Only resizing matters to this window.
     */
    public void componentMoved (ComponentEvent ev) { }
    public void componentShown (ComponentEvent ev) { }
    public void componentHidden (ComponentEvent ev) { }
    
    /*---------------------------------------------------------------
   	 * cleanup
     * close the window
     */
    public void cleanup ()
    {
        // unregister window
        removeWindow (getWindowKey ());
        
        // This cast holds because the constructor always assigns a VolumeCategoryPanel.
        VolumeCategoryPanel vpchart = 
            (VolumeCategoryPanel) chartPanel;

        // stop chart thread
        vpchart.unsubscribe ();
        vpchart.stopRecording ();
        
        // stop chart manager
        String moDNSName = mo.getDnsName ();
        // Pairs with the startPolling call in the constructor.
        manager.stopPolling (moDNSName);
		
    } // cleanup
}
