/*
 * Shows live performance of one disk on one host as three stacked line charts: read and write
 * throughput, I/O operations per second, and latency. The constructor subscribes the panel to the
 * shared PerformanceManager for disk polling. Each PerformanceEvent passes through
 * updatePerformanceData, which drops events for other disks or hosts, buffers the sample through
 * recordData while recording is on, and pushes the values into the child charts.
 * createChildrenPanels must have run before the first event arrives, because updates index
 * childrenPanel 0 to 2 directly. unsubscribe undoes the subscription and is called from the owning
 * window's cleanup.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.performance.DiskPerformanceSample;
import cysalio.be.objects.performance.PerformanceSample;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerfCategoryEvent;
import cysalio.gui.pmtasks.event.PerformanceEvent;
import cysalio.gui.pmtasks.event.PerformanceListener;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Locale;
import java.util.Vector;

public class DiskDetailPerformancePanel extends DetailPerformancePanel implements PerformanceListener {

    private PerformanceManager manager = PerformanceManager.getInstance();

    public DiskDetailPerformancePanel(String dnsname, String moname) {
	super(dnsname, moname, PerformanceManager.POLL_DISK);

	// Events for this host and disk can arrive from this point on, until unsubscribe is called.
	manager.addPerformanceListener(dnsname, this, moname, PerformanceManager.POLL_DISK);
    }

    /**
     * Builds the charts in a fixed order that updatePerformanceData relies on: index 0 is
     * throughput with two series, index 1 is I/O rate and index 2 is latency. Each chart gets one
     * label and one colour per series, because setLineColor styles series by index.
     */
    public void createChildrenPanels() {

	int totalComponents = 3;
	childrenPanel = new LineChartPanel[totalComponents];

	String[] seriesLabels = new String[2];
	seriesLabels[0] = super.res.getText("performance_READ");
	seriesLabels[1] = super.res.getText("performance_WRITE");

	String yAxisTitle = super.res.getText("performance_THROUGHPUT");
	childrenPanel[0] = new DiskThroughputPanel(
						   super.dnsname,
						   super.moName,
						   super.res.getText("perfDiskThroughputChartHeader_TITLE_LABEL"),
						   super.res.getText("perfDiskThroughputChartFooter_TITLE_LABEL"),
						   seriesLabels,
						   yAxisTitle,
						   false);
	Color[] colors = new Color[2];
	colors[0] = Color.blue;
	colors[1] = Color.magenta;
	childrenPanel[0].setLineColor(colors);

	seriesLabels = new String[1];
	seriesLabels[0] = super.res.getText("performance_IOPS_CHART");
	yAxisTitle = super.res.getText("performance_IO_PER_SECOND");
	childrenPanel[1] = new DiskIOPsPanel(
						 super.dnsname,
						 super.moName,
						 super.res.getText("perfDiskIOPChartHeader_TITLE_LABEL"),
						 super.res.getText("perfDiskIOPChartFooter_TITLE_LABEL"),
						 seriesLabels,
						 yAxisTitle,
						 false);
	colors = new Color[1];
	colors[0] = Color.green;
	childrenPanel[1].setLineColor(colors);

	seriesLabels = new String[1];
	seriesLabels[0] = super.res.getText("performance_LATENCY");
	yAxisTitle = super.res.getText("performance_LATENCY_IN_US");
	childrenPanel[2] = new DiskLatencyPanel(
						    super.dnsname,
						    super.moName,
						    super.res.getText("perfDiskLatencyChartHeader_TITLE_LABEL"),
						    super.res.getText("perfDiskLatencyChartFooter_TITLE_LABEL"),
						    seriesLabels,
						    yAxisTitle,
						    false);
	colors = new Color[1];
	colors[0] = Color.green;
	childrenPanel[2].setLineColor(colors);


	// One column with one row per chart, so the three charts share the height equally.
	this.setLayout(new GridLayout(childrenPanel.length, 1));

	for (int i = 0; i < childrenPanel.length; i++)
	    this.add(childrenPanel[i]);
    }

    /**
     * Buffers a sample and, once the buffer holds maxPoints samples, packs the whole batch and
     * hands it to the recorder. With maxPoints 100, the hundredth sample triggers a write and the
     * buffer starts empty again.
     */
    public void recordData(PerformanceSample s)  {	
	

	if( s == null) return;

	super.recordVect.add(s);

	if( super.recordVect.size()>=super.maxPoints) {
	    Vector v = packRecordData();

	    super.recorder.readyToWrite(	 v );

	    // The buffer is cleared only after packRecordData has read it, so every buffered sample is
	    // in the batch that was handed over.
	    super.recordVect.removeAllElements();
	}

    }

    /**
     * Turns the buffered samples into a Vector of rows, each row a Vector of strings in the
     * header's order: timestamp, IOPS, read, write, latency. A sample with IOPs 250.0, read 12.5,
     * write 3.0 and latency 800.0 becomes the formatted timestamp followed by "250.0", "12.5",
     * "3.0", "800.0".
     */
    public Vector packRecordData()  {
	
	Vector v = new Vector();

	// Just a ugly hack.  We preferer to always save the titles
	// in english and we don't want to change the prefreences
	// to save this.
	IResource tmp = null;
	// When the preference is set, the resource bundle is swapped for a US-locale one while the
	// header texts are read, and the saved bundle is put back before returning.
	if( ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles") ) {
	    tmp = super.res;
	    super.res = new IResource(Locale.US, "TaskResourceBundle");  
	}


	// The header row goes out only with the first batch, and the same branch starts the recorder
	// thread before any rows are handed over.
	if( super.first_time_recording) {
	    Vector t = new Vector();

	    t.add( super.res.getText("performance_HEADER_TIMESTAMP"));
	    t.add( super.res.getText("performance_HEADER_IOPS"));
	    t.add( super.res.getText("performance_HEADER_READ_THROUGHPUT"));	
	    t.add( super.res.getText("performance_HEADER_WRITE_THROUGHPUT"));
	    t.add( super.res.getText("performance_HEADER_LATENCY"));
	
	    v.add(0, t);
	    super.first_time_recording = false;
	    
	    super.recorder.startRecordingThread();
	}

	for(int j=0; j<super.recordVect.size(); j++)  {
	   
	    Vector t = new Vector();

	    // Every buffered element must be a DiskPerformanceSample; any other sample type makes this
	    // cast throw ClassCastException.
	    DiskPerformanceSample s = (DiskPerformanceSample)super.recordVect.get(j);

	    long dt = s.getTimestamp();
	    double read = s.getReadThroughput();
	    double write = s.getWriteThroughput();
	    double iops = s.getIOPs();
	    double latency = s.getLatency();

	    t.add( IStringUtil.convertTimestampToString( dt));
	    t.add( String.valueOf( iops));
	    t.add( String.valueOf( read));
	    t.add( String.valueOf( write));
	    t.add( String.valueOf( latency));

	    v.add(t);
	}

	// Just a ugly hack.  We preferer to always save the titles
	// in english and we don't want to change the prefreences
	// to save this.
	if( ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles") ) {
	    super.res = tmp;
	}

	return v;
    }

    /**
     * Events for another disk or host leave both the charts and the recording untouched.
     */
    public void updatePerformanceData(PerformanceEvent pe) {

        if( !pe.getMOName().equals( super.moName) )
            return;

	if( !pe.getDnsName().equals( super.dnsname) )
	    return;
      
	DiskPerformanceSample s = (DiskPerformanceSample)pe.getPerformanceData();

	if( s == null) return;

	if( recording_enabled)
	    recordData(s);

	long dt = s.getTimestamp();
	double iops = s.getIOPs();
	double read = s.getReadThroughput();
	double write = s.getWriteThroughput();
	double latency = s.getLatency();

	// Throughput takes read before write, which matches the series label order set in
	// createChildrenPanels.
	childrenPanel[0].updateChart( dt, read, write);
	childrenPanel[1].updateChart( dt, iops);
	childrenPanel[2].updateChart( dt, latency);
    }

    public void updatePerformanceData(PerfCategoryEvent pce) {}

    /**
     * Writes out whatever is buffered without waiting for maxPoints, passing a shallow clone of
     * the packed rows to flushData.
     */
    public void flushRecordData() {
	
	Vector v = (Vector)packRecordData().clone();

	super.recorder.flushData( v);
    }

    public void unsubscribe() {
	manager.removePerformanceListener(dnsname, this, manager.POLL_DISK, super.moName);
    }
}
