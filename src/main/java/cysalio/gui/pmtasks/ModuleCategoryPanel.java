/*
 * Draws a bar chart with one bar per module under a single DNS name, filled from the performance
 * manager's all-module poll. The constructor registers the panel as a category listener for that
 * poll. Each matching event passes its list of samples to updateChart, which rewrites bar heights
 * and labels, and optionally to the recorder. drillDown opens or re-shows a detail window for one
 * module, keyed by realm and module name. unsubscribe must be called to drop the listener
 * registration made in the constructor.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.performance.PerfCategoryData;
import cysalio.be.objects.performance.PerformanceFactory;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerfCategoryEvent;
import cysalio.gui.pmtasks.event.PerformanceEvent;
import cysalio.gui.pmtasks.event.PerformanceListener;
import cysalio.gui.pmtasks.event.PerformanceManager;

import java.awt.Color;
import java.util.ArrayList;

public class ModuleCategoryPanel extends BarChartPanel implements PerformanceListener{

  String dnsname = null;
  private PerformanceManager manager = PerformanceManager.getInstance();


  public ModuleCategoryPanel(String dnsName, double[][] data, String[] seriesLabels, String xAxisTitle,
                             String yAxisTitle, String[] labels, String title) {
  	super(dnsName, data, seriesLabels, xAxisTitle, yAxisTitle, labels, title, true);
  	dnsname = dnsName;
    setBarColor(Color.green);
    setYMinValue(0);
  	setLegendTitle(title);
  	setSeriesLabels(labels);
  	// Registered under the DNS name and POLL_ALL_MODULE; unsubscribe removes it with the same
  	// three arguments.
  	manager.addPerfCategoryListener(dnsName,this,manager.POLL_ALL_MODULE);
  	maxPoints = (((Integer) ICommon.up.getIntPreference("maxChartPoints")).intValue());
  	setVisiblePoints(4);

  }

	/**
	 * initData
	 */
	public void initData() {

      String[] moNames = PerformanceFactory.getModuleNames(dnsname);
	  // One series holding a zero for each module name, so every bar starts empty until the first
	  // poll arrives.
	  double[][] theData = new double[1][moNames.length];
	  for(int i = 0; i < moNames.length; i++) {
		  theData[0][i] = 0;
	  }
	  
	  dataSource.setYSeries(0, theData[0]);
	  dataSource.setPointLabels(moNames);    

	}

  public void updateChart(ArrayList data) {
    
    if(data == null) return;
    if(data.size() == 0) return;
    int numDataPoints = data.size();
    String[] moNames =  dataSource.getPointLabels();
    // The mode comes from comparing the sample count with the current label count: for example, 3
    // labels and 4 samples selects mode 2, which appends points.
    int mode = 1; //1 - update, 2 - add a new point, 3 - fewer points than before
    if(data.size() == moNames.length) {
      //update
      mode = 1;
    } else if(data.size() > moNames.length) {
      //add a new point
      mode = 2;
      dataSource.setYValues(data);
    } else if (data.size() < moNames.length){
      //remove data
      mode = 3;
      //not currently implemented!
    }
    double[][] theData = new double[1][data.size()];
    String[] labels = new String[data.size()];
    for(int i = 0; i < data.size(); i++) {
      PerfCategoryData pcd = (PerfCategoryData)data.get(i);
      double newData = pcd.getValue();
      // Each sample value is multiplied by 100, so a value of 0.25 plots as a bar of height 25.
      theData[0][i] = newData * 100;
      labels[i] = pcd.getMOName();
    }
      
          // Changes made between setBatched(true) and setBatched(false) are grouped into one chart
          // update.
          theChart.setBatched(true);
          switch(mode) {
	  					case 1:
	  					// Fewer samples than labels takes the same path as an equal count, so
	  					// values and labels are replaced by the shorter arrays.
	  					case 3:
    					dataSource.setYValues(0,theData[0]);
							dataSource.fireChartDataEvent(12,-1,0);
							dataSource.setPointLabels(labels);
							break;
	  					case 2:
	  						dataSource.addPoint(labels, theData);
				    		dataSource.fireChartDataEvent(11,-1,0);
				    		dataSource.setPointLabels(labels);
	  						break;
	  					default:
	  						break;

				    }
			        theChart.setBatched(false);      

  }


  public void updatePerformanceData(PerfCategoryEvent e){
    // Events for other poll types or other DNS names are dropped here, because the manager may
    // deliver events that do not belong to this panel.
    if(e.getEventType() != manager.POLL_ALL_MODULE) return;
    if(!e.getDnsName().equals(dnsname)) return;

    ArrayList data = e.getPerformanceData();
    updateChart(data);

    // The raw sample list is recorded after the chart has been updated.
    if(recording_enabled) recordData(data);
  }

  public void updatePerformanceData(PerformanceEvent e) {
  }

  public void unsubscribe(){
    manager.removePerfCategoryListener(dnsname, this, manager.POLL_ALL_MODULE);
  }

  public void drillDown(int index, String modname){

      String title = res.getText("viewModulePerformance_WINDOW_TITLE");
      StringBuffer buf = new StringBuffer();
      buf.append(title).append(": ").append(modname);
      title = buf.toString();

      // When no module matches the name, the method returns without opening anything.
      Module mo = ModuleFactory.getModuleIdByNameHack(dnsname, modname);

      if(mo == null) return;

      buf.setLength(0);
      buf.append(mo.getRealmName()).append(":").append(modname);
      // The key joins the realm and module name, e.g. realm "r1" and module "m0" give "r1:m0", so
      // a second drill-down brings the existing window forward instead of opening another.
      String window_key = buf.toString();

      if(PerformanceWindow.windowExists(window_key)) {
	PerformanceWindow.showWindow(window_key);
      } else {
	PerformanceWindow win = new ModuleDetailPerformanceWindow(dnsname, title, mo);
	PerformanceWindow.addWindow(win);
	win.setVisible(true);
      }
  }

}
