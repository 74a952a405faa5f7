/*
 * Shows one volume's performance as a line chart, follows renames of that volume, and stops its
 * data flow when the window closes. Both constructors register the window, build the chart panel
 * and status bar through createComponents, and then subscribe to volume update events for the
 * volume's realm. createComponents also starts polling the realm by DNS name through the shared
 * PerformanceManager. cleanup undoes each of these steps, using the same DNS name, event type and
 * realm, so every window's start and subscribe calls stay paired with a stop and an unsubscribe.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.StatusBar;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

public class VolumeDetailPerformanceWindow extends PerformanceWindow
    implements ComponentListener, UpdateListener
{
    
    /**
     * Name of MO being displayed in the window
     */
    private String moName;
    
    /**
     * The manager is shared by all performance windows, so polling is started and stopped per
     * realm DNS name rather than per window.
     */
    private PerformanceManager manager = PerformanceManager.getInstance ();
    
    /*---------------------------------------------------------------
     * Constructor
     ----------------------------------------------------------------
     Create a window, add components to it, and display the result.
     */
    public VolumeDetailPerformanceWindow (String tag, ManagedObject mo)
    {
        super (tag, mo, LINE_CHART);
        // moName holds the last known name, which update compares against to detect a rename.
        moName = mo.getName ();

        addWindow (this);
        
        createComponents (mo.getName ());
        
        IEvent.getInstance ().addUpdateListener
            (this, UpdateEvent.volumeEvent, mo.getRealm ());
    }
    
    /**
     * Unlike the other constructor, this one also sets the window key from the volume, and it
     * reads mo only after super has stored it.
     */
    public VolumeDetailPerformanceWindow (String title, String tag, Volume mo)
    {
        super (tag, mo, LINE_CHART);
        
        addWindow (this);
        
        moName = mo.getName ();
        setWindowKey (mo);
        
        createComponents (moName);
        
        IEvent.getInstance ().addUpdateListener
            (this, UpdateEvent.volumeEvent, this.mo.getRealm ());
    }
    
    /*---------------------------------------------------------------
	 * createComponents
     * Create child components
     */
	private void createComponents (String moName)
	{
        // This relies on the mo field set by the superclass constructor, so createComponents must
        // run after super.
        chartPanel = new VolumeDetailPerformancePanel
            (mo.getDnsName (), moName);

        ArrayList slist = new ArrayList ();
        // icon
        slist.add (ImageList.BLANK_SM);
        // realm
        slist.add (ImageList.BLANK_SM);
        
        // status text
        ArrayList alist = new ArrayList ();
        alist.add (""); // no explorer view status
        alist.add (ICommon.resource.getText ("statusBar_CONNECTION_STATUS_CONNECTED"));
        status_bar = new StatusBar (slist, alist);

        parentPanel.add (status_bar, BorderLayout.SOUTH);
        parentPanel.add (chartPanel, BorderLayout.CENTER);
        getContentPane ().add (parentPanel);

        // The window has a fixed starting size; later resizes are reported through the
        // ComponentListener registered next.
        setSize (600, 800);
        addComponentListener (this);
        centerOnOwner ();
        
        // Polling starts only after the chart panel exists, so samples have somewhere to go;
        // cleanup stops it with the same DNS name.
        manager.startPolling (mo.getDnsName ());
        
    } // createComponents

    /*---------------------------------------------------------------
     * update
     ----------------------------------------------------------------
	 
     * @param event UpdateEvent
     */
    public void update (UpdateEvent event)
    {
        ManagedObject rmo = event.getUpdatedObject ();
        // The listener is registered for the whole realm, so events for other volumes arrive here
        // too and are dropped by this identity check.
        if (mo != rmo)
            return;
        String updatedName = rmo.getName ();
        
        // Only a changed name updates the title and the stored name, so repeated events for the
        // same name do nothing.
        if (!updatedName.equals (moName)) {
            StringBuffer newName = new StringBuffer ();
            newName.append (":");
            newName.append (updatedName);
            
            setWindowTitle (updatedName);
            moName = updatedName;
        }
        
    } // update

    /*---------------------------------------------------------------
   	 * helpAction
     * Perform help menu action.
     */
    public void helpAction (ActionEvent ev)
    {
        displayHelp ("view_volume_performance");
		
    } // helpAction
    
    /*---------------------------------------------------------------
   	 * cleanup
     * close the window
     */
    public void cleanup ()
    {
        // unregister window
        removeWindow (getWindowKey ());
        
        // The cast holds because createComponents always sets chartPanel to a
        // VolumeDetailPerformancePanel.
        VolumeDetailPerformancePanel vpchart = 
            (VolumeDetailPerformancePanel) chartPanel;

        // stop chart thread
        vpchart.unsubscribe ();
        vpchart.stopRecording ();
        
        // stop chart manager
        manager.stopPolling (mo.getDnsName ());
        // Removal passes the same event type and realm used at registration, so that registration
        // is the one dropped.
        IEvent.getInstance ().removeUpdateListener (this, UpdateEvent.volumeEvent, mo.getRealm ());
         
    } // cleanup

} // VolumeDetailPerformanceWindow
