/*
 * Opens a bar-chart window comparing read and write throughput across all disks on one host,
 * starts polling that host, and stops polling it again in cleanup. The chart starts from a
 * 2-by-disk-count array of zeros, one row for each series label and one column for each disk name.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.performance.PerformanceFactory;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.StatusBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

public class DiskPerformanceWindow extends PerformanceWindow implements ComponentListener {

    private PerformanceManager manager = PerformanceManager.getInstance();

    public DiskPerformanceWindow(String name, ManagedObject mo) {
	super(name, mo, PerformanceWindow.BAR_CHART);

	addWindow( this);

	String[] seriesLabels = new String[2];
	seriesLabels[0] = res.getText("performance_READ");
	seriesLabels[1] = res.getText("performance_WRITE");
	
	String dnsname = mo.getDnsName();

	String[] disknames = PerformanceFactory.getDiskNames( dnsname );
	double[][] x = new double[2][disknames.length];
	chartPanel = new DiskCategoryPanel(dnsname, x, disknames,
					      res.getText("performance_DISK_NAMES"),
					      res.getText("performance_THROUGHPUT_2"),
					      seriesLabels,
					      res.getText("performance_DISK_THROUGHPUT") );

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

	this.setSize(800, 400);
	this.addComponentListener( this);

	this.centerOnOwner();

	manager.startPolling( dnsname);
    }

  
    public void helpAction(ActionEvent ae) {
	displayHelp("view_all_disk_performance");
    }

    /**
     * Undoes the constructor's work: drops the window from the registry, unsubscribes the panel,
     * stops its recording and stops polling the host.
     */
    public void cleanup() {

	PerformanceWindow.removeWindow( this.getWindowKey());

	DiskCategoryPanel dcp = (DiskCategoryPanel)chartPanel;
	dcp.unsubscribe();
	dcp.stopRecording();

	manager.stopPolling( mo.getDnsName()  );
    }

}
