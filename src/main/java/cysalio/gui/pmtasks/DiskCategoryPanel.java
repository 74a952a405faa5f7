/*
 * Shows a two-series bar chart of all disks on one device, fed by POLL_ALL_DISK events from the
 * PerformanceManager singleton. Each matching event redraws the bars from its PerfCategoryData
 * list and, while recording is on, is also buffered for the recorder. Clicking a bar opens, or
 * brings forward, a detail window for that disk.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.performance.PerfCategoryData;
import cysalio.gui.pmtasks.event.PerfCategoryEvent;
import cysalio.gui.pmtasks.event.PerformanceEvent;
import cysalio.gui.pmtasks.event.PerformanceListener;
import cysalio.gui.pmtasks.event.PerformanceManager;

import java.awt.Color;
import java.util.ArrayList;

public class DiskCategoryPanel extends BarChartPanel implements PerformanceListener {

	PerformanceManager manager;
		
	public DiskCategoryPanel(String dnsName, double[][] yvalues, String[] point_labels, 
									String x_axis_name, String y_axis_name, String[] series_labels, String series_name) {
	  
        super(dnsName, yvalues, point_labels, x_axis_name, 
                                             y_axis_name, series_labels, series_name, true);
                                             
        manager = PerformanceManager.getInstance();	
                                              
		setYMinValue(0);
		Color[] colors = new Color[2]; colors[0] = Color.blue; colors[1] = Color.magenta;
		setBarColor(colors);
		setLegendTitle(series_name);
		setSeriesLabels(series_labels);
  		// unsubscribe removes the listener with the same device name and poll type, undoing this
  		// registration.
  		manager.addPerfCategoryListener(dnsName, this, PerformanceManager.POLL_ALL_DISK);
	}
		
	    
    @Override
    public void updateChart(ArrayList dataVect) {

    	if (dataVect == null || dataVect.size() == 0) {
      	return; 
    	}
 		
 		String[] pointLabels = dataSource.getPointLabels();
 		// Compares the new item count with the current labels: 1 means the same count, 2 more
 		// items, 3 fewer. For example, 4 labels and 6 items give 2.
 		int symbol = 1;
		if (dataVect.size() == pointLabels.length)
	  		symbol = 1;	
 		else if (dataVect.size() > pointLabels.length)  {
      		symbol = 2;
			// Refreshes the name list that makeLabel reads, so the added positions have names.
			dataSource.setYValues(dataVect);
		}
 		else if (dataVect.size() < pointLabels.length) 
		 	symbol = 3;

		int length = dataVect.size();
		if (length == 0) return;
    	
    	String[] point_labels = new String[dataVect.size()];
    	// Row 1 stays 0 for entries without a second value.
    	double[][] values = new double[2][dataVect.size()];
		for (int i=0; i<dataVect.size(); i++) {

			PerfCategoryData perfData = (PerfCategoryData)dataVect.get(i);
			double value1 = perfData.getValue();
			values[0][i] = value1;
			point_labels[i] = perfData.getMOName();
			
			Double secondVal = perfData.getSecondValue();
			if (secondVal != null) {
		    	double value2 = secondVal.doubleValue();
	    		values[1][i] = value2;
			}
		}
    	
    	theChart.setBatched(true);

		switch (symbol) {
			case 1:
			case 3:
				// For the same number of items or fewer, each series is replaced separately and
				// then the point labels are swapped.
				dataSource.setYValues(0, values[0]);
    			dataSource.setYValues(1, values[1]);
				dataSource.fireChartDataEvent(12, -1, 0);
				dataSource.setPointLabels(point_labels);
				break;
			case 2:
				// For more items, addPoint swaps both series and the label array in one call.
				dataSource.addPoint(point_labels, values);
				dataSource.fireChartDataEvent(11, -1, 0);
				dataSource.setPointLabels(point_labels);	
				break;
			default:
				break;
		}
    	theChart.setBatched(false);
    }
	
	/**
	* Sent by the PerformanceManager, decides if this updated Perf. data should be displayed.
	* @param evt PerfCategoryEvent
	*/  
	public void updatePerformanceData(PerfCategoryEvent evt) {
	
	    Integer evtType = evt.getEventType();
	    
	    // Only disk-wide polls for this panel's device update it.
	    if (evtType != PerformanceManager.POLL_ALL_DISK) {
	    	return;
	    }
	    
	    String evtDnsName = evt.getDnsName();
	
	    if (!evtDnsName.equals(dnsname)) return;
	    
	    ArrayList dataVect = evt.getPerformanceData();
		
		updateChart(dataVect);
 		// Recording follows the chart update and reuses the same list.
 		if (recording_enabled) { 
			recordData(dataVect);
    }     	    
	}
	
	public void updatePerformanceData(PerformanceEvent evt) {
	
	return;
	}
	
	public void unsubscribe() {
  		manager.removePerfCategoryListener(dnsname, this, PerformanceManager.POLL_ALL_DISK);	
	}
		
	/**
	* Brings up the window so the user can drill down for more detailed info.
	*/
	@Override
	public void drillDown(int si, String selectedMoName) { 

		String title = res.getText("viewDiskPerformance_WINDOW_TITLE") + ": "+ selectedMoName;
		
		DiskDetailPerformanceWindow perfWin =  null;
		StringBuffer windowKey = new StringBuffer();
		
		// If no disk matches the name, no window is opened.
		Disk disk = DiskFactory.getDiskByNameHack(dnsname, selectedMoName);
		if (disk == null) return;			
			
		// Windows are keyed as realm:disk name, so an open window for the same disk is shown
		// instead of a second one being created.
		windowKey.append(disk.getRealmName());
		windowKey.append(":");
		windowKey.append(selectedMoName);
	
		if (PerformanceWindow.windowExists(windowKey.toString())) {
			PerformanceWindow.showWindow(windowKey.toString());
			return;
		}	

		perfWin = new DiskDetailPerformanceWindow(dnsname, title, disk);
		PerformanceWindow.addWindow(perfWin);
		perfWin.setVisible(true);
  	}		
    
}
