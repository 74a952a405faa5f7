/*
 * Builds an abstract Swing panel around a JClass bar chart fed by a BarChartDataSource, with a
 * horizontal scroll bar that narrows the x axis to a window of lengthVisible positions. Clicking a
 * bar resolves its point label and passes it to the subclass's drillDown, while subclasses push
 * new data through updateChart. It can also record samples. After startRecording, recordData
 * buffers raw samples in recordVect, and packRecordData turns them into a header row plus one row
 * per sample in groupVect. A copy of those rows goes to the PerformanceRecorder every maxPoints
 * samples and again on stopRecording.
 */
package cysalio.gui.pmtasks;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEvent;
import com.klg.jclass.chart.JCChartListener;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.JCPickEvent;
import com.klg.jclass.chart.JCPickListener;
import com.klg.jclass.chart.JCValueLabel;

import cysalio.be.objects.performance.PerfCategoryData;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollBar;
import cysalio.gui.widgets.InsetsPanel;
import cysalio.gui.widgets.WriteCollectionToSpreadsheet;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;
import cysalio.util.NVPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Timer;

public abstract class BarChartPanel extends InsetsPanel implements JCPickListener, JCChartListener, AdjustmentListener {

	/**
	 * Created by startRecording; recordData, packRecordData and flushRecordData dereference it, so
	 * they need that call first.
	 */
	PerformanceRecorder recorder;
	/**
	 * Raw samples, each an ArrayList of PerfCategoryData, waiting to be packed into rows.
	 */
	Vector recordVect;
    
    /**
     * True until the header row has been built, which is also when the recorder's thread is
     * started.
     */
    boolean first_time_recording;
    boolean recording_enabled;
    /**
     * Number of buffered samples that triggers a pack and hand-off in recordData.
     */
    int maxPoints;
    
	protected JCChart theChart;
  protected BarChartDataSource dataSource;
 	protected Timer timer;
	protected String dnsname;
	protected String selectedMoName;
	protected IScrollBar scrollBar;	
	private int numberOfPoints;
	private JCChartArea chartArea;
	private JCAxis xaxis;
	/**
	 * Width of the visible x-axis window in point positions; the scroll bar value is its left
	 * edge.
	 */
	private int lengthVisible;
    protected IResource res;
    
    /**
     * Packed rows awaiting hand-off: on the first batch the header row sits at index 0, followed
     * by one row per sample.
     */
    Vector groupVect;
    /**
     * Lets the first paint apply the scroll window exactly once.
     */
    boolean firsttime;

	/**
	 * Bar Chart Panel constructor.
	 * @param dnsname the name of the device being charted
	 * @param yvalues These are the arrays of numbers for multiple bars 
	 * @param point_labels These are the labels for each number provided in the values parameter 
	 * @param x_axis_name This is the title for the X axis
	 * @param y_axis_name This is the title for the Y axis
	 * @param series_labels These are the labels for each series
	 * @param series_name Title for the series
	 * @param show_legend whether the legend is visible
	 */
	public BarChartPanel(String dnsname, double[][] yvalues, String[] point_labels,String x_axis_name, 
						String y_axis_name, String[] series_labels, String series_name, boolean show_legend) {

		super(InsetsFactory.getInsets(3,3,3,3));	
		
		this.recorder = null;
		recordVect = new Vector();
    
    	first_time_recording = true;
    	recording_enabled = false;
    
    	maxPoints = 10;
        
        theChart = new JCChart(9); 
        dataSource = null;
 		timer = null;
		this.dnsname = null;
		selectedMoName = null;
		scrollBar = null;
		numberOfPoints = 50;
		chartArea = null;
		xaxis = null;
	    res = ICommon.task_resource;
	    
	   	groupVect = new Vector();
    	firsttime = true;
		
		this.dnsname = dnsname;
		
		// Binds trigger slot 0 to PICK, so mouse picks reach pick() through the listener added
		// further down.
		theChart.setTrigger(0, new EventTrigger(0, EventTrigger.PICK));
		
		theChart.getChartArea().setBorder(BorderFactory.createEtchedBorder());
		
		theChart.setBackground(Color.white);
		
		theChart.setAllowUserChanges(true);
		theChart.getChartArea().setOpaque(true);

		theChart.getDataView(0).getYAxis().setGridVisible(true);
		theChart.addChartListener(this);
		if (show_legend) {
			theChart.getLegend().setVisible(true);	
		}
		else {
			theChart.getLegend().setVisible(false);	
		}	
		theChart.getLegend().setAnchor(18);
		theChart.getLegend().setOrientation(0);
		
		// One 1-based x position per label: three labels give {1, 2, 3}, matching the numbering in
		// makeLabel and getXSeries.
		double[][] xvalues = new double[1][point_labels.length];
		for (int i=0; i<point_labels.length; i++)
			xvalues[0][i] = i+1;

	    // Set the data source
 		dataSource = new BarChartDataSource (dnsname, theChart, xvalues, yvalues, point_labels, series_labels, series_name);
	        
	    theChart.getDataView (0).setDataSource (dataSource);
		theChart.getChartArea().getYAxis(0).setGridVisible(true);
		theChart.getChartArea().getYAxis(0).getGridStyle().getLineStyle().setPattern(3);
		theChart.getChartArea().getYAxis(0).getGridStyle().getLineStyle().setColor(Color.gray);
		theChart.addPickListener(this);
	    
		configureXAxis(x_axis_name); 	                     
		configureYAxis(y_axis_name); 
		this.setLayout(new BorderLayout());				                     	        
		IPanel pn = new IPanel();	
		pn.setLayout(new BorderLayout());

		pn.add(theChart, BorderLayout.CENTER);
				
    	chartArea = theChart.getChartArea();
	
		xaxis = theChart.getDataView(0).getXAxis();
		theChart.getChartArea().getPreferredSize();
	
		// The value range runs from 0 to the label count, so the window's left edge can reach
		// every point.
		scrollBar = new IScrollBar(IScrollBar.HORIZONTAL, 0, 0, 0, point_labels.length);
		scrollBar.addAdjustmentListener(this);	

		pn.add(scrollBar, BorderLayout.SOUTH);
		add(pn);		
		
		// Sets the visible window to 8 positions; setVisiblePoints can change it afterwards.
		initScrollBar();
	}

    private void initScrollBar() {
		lengthVisible = 8;
	}
	
	public void setVisiblePoints (int numPoints) {
	    lengthVisible = numPoints;
	}

	protected void showLegend(boolean show) {
		return;
	}
	
	private void configureXAxis(String x_axis_name) {

		// Get the XAxis
		JCAxis xAxis = theChart.getDataView(0).getXAxis();

		xAxis.setAnnotationMethod(3);
		xAxis.setAnnotationRotation(3);
		xAxis.setTitle(new JCAxisTitle(x_axis_name));
		xAxis.setPlacement(1);
	}

	private void configureYAxis(String y_axis_name) {

	    // Get the YAxis
	    JCAxis yAxis = theChart.getDataView(0).getYAxis();
		    
	    // set the min value to zero
		yAxis.setMin(0);
	    // Add title and tick annotations

	    yAxis.setGridVisible(true);

	    yAxis.setAnnotationMethod (0);
	    yAxis.setTitle (new JCAxisTitle(y_axis_name));
	    yAxis.getTitle().setPlacement(2);
	    yAxis.getTitle().setRotation(3);
	}
	
	/**
	 * Each element must be an NVPair with a Double value and a String name, which becomes a y-axis
	 * label at that value; an empty list leaves the existing labels unchanged.
	 */
	public void setYLabelRange(ArrayList values) {

		int length = values.size();
		if (length == 0)
			return;
		JCValueLabel[] valueLabels = new JCValueLabel[length];
		JCAxis yAxis = theChart.getDataView(0).getYAxis();
				
		for (int i=0; i<length; i++) {
			NVPair nvPair = (NVPair)values.get(i);
			Double value = (Double)nvPair.getValue();
			String label = (String)nvPair.getName();
			
			JCValueLabel valueLabel = new JCValueLabel(value, label,yAxis);
			valueLabels[i] = valueLabel;
		}
		yAxis.setValueLabels(valueLabels);

	}

	protected void setYMaxValue(double value) {
	    theChart.getDataView(0).getYAxis().setMax(value);
	}

	protected void setYMinValue(double value) {
	    theChart.getDataView(0).getYAxis().setMin(value);
	}

	protected void setXMaxValue(double value) {
	    theChart.getDataView(0).getXAxis().setMax(value);
	}

	protected void setXMinValue(double value) {
	    theChart.getDataView(0).getXAxis().setMin(value);
	}

	public JCChart getChart() {
		return theChart;
	}

	/**
	* Does nothing
	*/
	public void manipulateXLabels() {
		return;
	}

	public void pick(JCPickEvent pickevent) {
		    
	 	JCDataIndex item = pickevent.getPickResult();
			
    	if (item == null)
        	return; 
    
    	Object source = item.getObject();    
	    int pointIndex = item.getPoint();
	    item.getDataView();   
	    int si  = item.getSeriesIndex ();
	    int distance = item.getDistance();  

      // A distance of 0 means the pick hit a bar itself; pointIndex then indexes the data source's
      // current point labels, which the subclass keeps in step with the bars.
      if (source instanceof JCChartArea && distance == 0) {

				String[] pointLabels = dataSource.getPointLabels();
    		selectedMoName = pointLabels[pointIndex];
    		drillDown(si, selectedMoName);
      } 

	}
	
	protected String getSelectedMoName () {
	    return selectedMoName;
	}
	
	public void setBarColor(Color[] colors) {

		for (int i=0; i<colors.length; i++) {
			ChartDataView dv = theChart.getDataView(0);
			// Color i becomes the fill of chart style i.
			dv.getChartStyle(i).setFillColor(colors[i]);
		}
	}

	public void setBarColor(Color color) {

			theChart.getDataView(0).getSeries(0).getStyle().setFillColor(color);
	}

	public void setSeriesLabels(String[] labels) {
		dataSource.setSeriesLabels(labels);
		return;
	}

	public void setLegendTitle(String title) {
		dataSource.setDataSourceName(title);
		return;
	}

	public abstract void updateChart(ArrayList dataVect);

	public abstract void drillDown(int si, String moName);
    
	/** start AdjustmentListener impl...**/
	public void adjustmentValueChanged(AdjustmentEvent evt) {
		
		chartArea.getPreferredSize();

		scrollBar.getValue();		

		// Batching keeps the chart from redrawing between the min and max changes.
		theChart.setBatched(true);
		
		int beginIndex = scrollBar.getValue();
		// The window spans lengthVisible positions from the scroll value: a value of 5 with 8
		// visible sets the axis to 5..13.
		int endIndex = beginIndex + lengthVisible;
		// Skips a window whose end precedes its start, which needs a negative lengthVisible or
		// integer overflow.
		if (beginIndex > endIndex) return;
		
		xaxis.setMin(beginIndex);
		xaxis.setMax(endIndex);
	
		theChart.setBatched(false);		

	}
	/**  end AdjustmentListener impl...**/
	

  	/**  from the JCChartListener**/
	public void changeChart (JCChartEvent cce) {
		return;
	}
	
	public void paintChart(JCChart chart) {
		if (firsttime) {
			// The event argument is unused, so null is passed to apply the initial window once the
			// chart is first drawn.
			this.adjustmentValueChanged(null);
			firsttime = false;
		}
	}
 
	  public void recordData(ArrayList vect) {
	    
	    // With maxPoints at 10, the tenth call packs all ten samples, gives the recorder a copy of
	    // the rows and clears both buffers. Because a Vector clone is a separate list, clearing
	    // groupVect leaves the handed-off rows intact.
	    recordVect.add(vect);
	    if (recordVect.size() >= maxPoints) {
	      
	      packRecordData();
		  Vector tempGroupVect = (Vector)groupVect.clone();
	      recorder.readyToWrite(tempGroupVect);
	      groupVect.removeAllElements();
	      recordVect.removeAllElements();
	    }
	    
	  }


	  public void packRecordData() {
	  
	    if (recordVect.size() < 1)
	      return;
	      
	    // When the English-titles preference is set, res is swapped for a US-locale bundle so the
	    // header is written in English, and it is restored on both exits below.
	    Locale saved_locale = null;
	    IResource saved_resource_bundle = null;
	    //force the title to be in english
	    if (ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles")) {
	      saved_resource_bundle = this.res;
	      saved_locale = Locale.US;
	      res = new IResource(saved_locale,"TaskResourceBundle");
	    }  	    
	    // The header row is a timestamp column, then one column per category, or two columns named
	    // (R) and (W) when the category carries a second value. For example, disk1 with a second
	    // value and disk2 without give [timestamp, disk1(R), disk1(W), disk2].
	    if (first_time_recording) {
	      Vector headerVect = new Vector();
	      ArrayList perfVect0 = (ArrayList)recordVect.get(0);
	      //first value is the timestamp which is not part of the value vector.
	      String x_title = this.res.getText("performance_HEADER_TIMESTAMP");
	      headerVect.add(x_title);  
	      if (perfVect0 == null) {
	        if (ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles"))
				res = saved_resource_bundle;
	        return;
	      }
	      //next are the port names or categories which are part of the 
	      //value vector. 
	      StringBuffer strBuf = new StringBuffer();
	      for (int i=0; i<perfVect0.size(); i++) {
		//fill in the header vector
		PerfCategoryData perfData = (PerfCategoryData)perfVect0.get(i);
		String name = perfData.getMOName();
		Double secondVal = perfData.getSecondValue();
		if (secondVal != null) {
		  strBuf.setLength(0);
		  strBuf.append(name);
		  strBuf.append("(R)");  
		  headerVect.add(strBuf.toString());
		  strBuf.setLength(0);
		  strBuf.append(name);
		  strBuf.append("(W)");  
		  headerVect.add(strBuf.toString());
		}
		else {
		  headerVect.add(name);  
		}	
	      }
		  Vector tempHeaderVect = (Vector)headerVect.clone();
	      // Inserted at index 0 so the header comes before any rows already queued.
	      this.groupVect.add(0, tempHeaderVect);
	      first_time_recording = false;
	      //the header is the first element of the group vector; the recording
	      //thread writes out the data appended to it.
	      recorder.startRecordingThread();  
	    }
		    
	    //start with the perfVector append to the perf group vector.
	    for (int i=0; i<recordVect.size(); i++) {
	      long timestamp = -1;  
	      Vector paramVect = new Vector();
	      ArrayList perfVect = (ArrayList)recordVect.get(i);
		  boolean isTimestamp = true;
	      for (int j=0; j<perfVect.size(); j++) {
	        PerfCategoryData perfData = (PerfCategoryData)perfVect.get(j);
	        // Every entry carries a timestamp, but only the first entry's timestamp goes into the
	        // row, as its first column.
	        timestamp = perfData.getTimestamp();
  	        double value = perfData.getValue();
	  	  	if (isTimestamp) {
	    		String timestampStr =  IStringUtil.convertTimestampToString(timestamp);
	    		paramVect.add(timestampStr);
	 	    	isTimestamp = false;
	  	  	}
	        // Each value is followed by its second value when present, so a row's columns line up
	        // with the header built from the same categories.
	        paramVect.add(String.valueOf(value));
	        Double secondVal = perfData.getSecondValue();
			if (secondVal != null)
		    	paramVect.add(String.valueOf(secondVal.doubleValue()));
	      }
		  Vector tempParmVect = (Vector)paramVect.clone();
	      this.groupVect.add(tempParmVect);
	    }
	    
	    if (ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles"))
	      res = saved_resource_bundle;    
	  }
	  
	  /**
	   * Resets first_time_recording so the next pack writes a new header and starts the new
	   * recorder's thread.
	   */
	  public void startRecording(WriteCollectionToSpreadsheet sh) {
	    first_time_recording = true; 
	    recorder = new PerformanceRecorder(sh);
	    recording_enabled = true;
	  }
	  
	  public void stopRecording() {
	    
	    // Without a recorder there is nothing to flush; the recorder is kept afterwards, and
	    // startRecording replaces it.
	    if (recorder != null) {
	      flushRecordData();    
	      recording_enabled = false;
	    }
	  }
	  
	  public void flushRecordData() {
	    // Packs whatever is buffered, even fewer than maxPoints samples, then gives the recorder a
	    // copy of the rows and clears both buffers.
	    packRecordData();
		Vector tempGroupVect = (Vector)groupVect.clone();
	    recorder.flushData(tempGroupVect);
	    groupVect.removeAllElements();
	    recordVect.removeAllElements();
	  }
	
}
