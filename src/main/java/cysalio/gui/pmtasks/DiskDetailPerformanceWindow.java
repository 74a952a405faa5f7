/*
 * Opens a line-chart window for one disk and starts polling that disk's host. The window wraps a
 * DiskDetailPerformancePanel and adds a two-slot status bar. Both constructors register for disk
 * update events in the object's realm, so renaming the disk retitles the window. cleanup reverses
 * each registration in turn: the window registry entry, the panel's listener and recording, host
 * polling and the update listener.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.StatusBar;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

public class DiskDetailPerformanceWindow extends PerformanceWindow
    implements ComponentListener, UpdateListener {

    String moName = null;
    private PerformanceManager manager = PerformanceManager.getInstance();

    public DiskDetailPerformanceWindow(String moName, ManagedObject mo) {
	super(moName, mo, PerformanceWindow.LINE_CHART);

	addWindow( this);

	String disk_name = mo.getName();
	this.moName = disk_name;

	createComponents( disk_name);
	
	 IEvent bevent = IEvent.getInstance();
	 bevent.addUpdateListener(this, UpdateEvent.diskEvent, mo.getRealm());
    }

    /**
     * Unlike the first constructor, this one computes a window key from the disk and sets it;
     * cleanup later uses that key to remove the window from the registry.
     */
    public DiskDetailPerformanceWindow(String name, String title, Disk d) {
	super(title, d, PerformanceWindow.LINE_CHART);

	addWindow( this);

	String disk_name = d.getName();
	this.moName = disk_name;

	String windowKey = getPerformanceKey(d);
	setWindowKey(windowKey);

	createComponents( disk_name);
	
	IEvent bevent = IEvent.getInstance();
	bevent.addUpdateListener(this, UpdateEvent.diskEvent, super.mo.getRealm());
    }

    private void createComponents(String disk_name) {

	String dnsname = super.mo.getDnsName();
	chartPanel = new DiskDetailPerformancePanel(dnsname, disk_name);

	ArrayList images = new ArrayList();
	images.add( ICommon.images.BLANK_SM );
	images.add( ICommon.images.BLANK_SM);

	ArrayList messages = new ArrayList();
	messages.add("");  // Just pad the text since the status bar is flush to the right

	messages.add(ICommon.resource.getText("statusBar_CONNECTION_STATUS_CONNECTED") );
	status_bar = new StatusBar(images, messages);

	parentPanel.add( status_bar, BorderLayout.SOUTH);
	parentPanel.add(chartPanel, BorderLayout.CENTER);

	this.getContentPane().add( parentPanel);

	this.setSize(600, 800);
	this.addComponentListener( this);

	this.centerOnOwner();


	// Polling starts only after the panel has subscribed, so the first samples already have a
	// listener.
	manager.startPolling( dnsname);
    }

    public void update(UpdateEvent uevent) {
	
	ManagedObject mo = uevent.getUpdatedObject();
	// Compares references, so only updates for this exact ManagedObject instance count.
	if( this.mo != mo) return;

	String disk_name = mo.getName();
	// An unchanged name means there is nothing to retitle.
	if( disk_name.equals(this.moName ) ) return;

	StringBuffer temp = new StringBuffer();
	temp.append(":");
	temp.append(disk_name);

	this.setWindowTitle(disk_name);

	this.moName = disk_name;
    }

    public void helpAction(ActionEvent ae) {
	displayHelp("view_disk_performance");
    }

   public void cleanup() {

	PerformanceWindow.removeWindow( this.getWindowKey() );

	DiskDetailPerformancePanel ddpp = (DiskDetailPerformancePanel)chartPanel;
	ddpp.unsubscribe();
	ddpp.stopRecording();

	manager.stopPolling( super.mo.getDnsName()  );
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.diskEvent, super.mo.getRealm());
    }

}
