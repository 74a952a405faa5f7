/*
 * Abstract base for a panel that shows detailed performance of one managed object on one device.
 * It holds the shared identifiers and recording state, while subclasses build the child line-chart
 * panels and pack and record samples. createChildrenPanels runs at the end of the constructor,
 * before any subclass field initializers execute.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.performance.PerformanceSample;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.WriteCollectionToSpreadsheet;
import cysalio.util.IResource;

import java.util.Vector;

public abstract class DetailPerformancePanel extends IPanel {

	LineChartPanel[] childrenPanel;

	IResource res;
	
	PerformanceRecorder recorder;
    
  boolean first_time_recording;
  boolean recording_enabled;
  int maxPoints;
    
	protected String dnsname;
	protected String moName;
	protected Integer pollType;
    
  Vector recordVect;
    
	public DetailPerformancePanel (String dnsname, String moName, Integer pollType) {
	
		childrenPanel = null;
		res = ICommon.task_resource;	
	
		recorder = null;
	  first_time_recording = true;
	  recording_enabled = false;
	  maxPoints = 100;
		this.dnsname = null;
		this.moName = null;
		this.pollType = null;
	    
	  recordVect = new Vector();
	
		this.dnsname = dnsname;
		this.moName = moName;
		this.pollType = pollType;
  		
  		// The maxChartPoints preference replaces the default of 100.
  		maxPoints = ICommon.up.getIntPreference("maxChartPoints");
		createChildrenPanels();	
	}

	public abstract void createChildrenPanels();
	
	public abstract void recordData(PerformanceSample perf);
	
	public abstract void unsubscribe();
	
	public abstract void flushRecordData();
	
	public abstract Vector packRecordData();

	public Integer getPollType() {
		Integer rc = pollType;
		return rc;
	}	

	public String getMOName() {
		String rc = moName;
		return rc;
	}	

  /**
   * Starts recording the polled data.
   * @param sh the WriteCollectionToSpreadsheet to use when writing the data 
   */
  public void startRecording(WriteCollectionToSpreadsheet sh) {
    
    recorder = new PerformanceRecorder(sh);
    recording_enabled = true;
  }
  
  /**
   * Stops recording, flushing any recorded data first.
   */
  public void stopRecording() {
    
    // Flushes only while recording; the reset below leaves an empty buffer and sets
    // first_time_recording again before the next recording.
    if (recording_enabled == true) 
      flushRecordData();
      
    recordVect.removeAllElements();
    first_time_recording = true;
    recording_enabled = false;
  }
	
}
