/*
 * Holds a sliding window of timestamped samples for one or two line series and gives them to the
 * chart through the getter overrides. Each setXYValues call appends to parallel vectors and trims
 * the oldest numDropPoints entries once the size limit is hit. It then rebuilds xvals, in seconds,
 * and yvalues from the vectors. The first call and every trim regenerate the point labels and the
 * base xvalues table.
 */
package cysalio.gui.pmtasks;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.WriteCollectionToSpreadsheet;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

class LineChartDataSource extends JCDefaultDataSource {

    String dnsname = null;
    String[] seriesLabels = null;
    String name = null;

    Vector xVector = new Vector();
    Vector yVector = new Vector();
    Vector y1Vector = new Vector();

    double[][] yvalues  = null;
    double[] xvals = null;
    boolean first_time = true;

    int maxPoints = 100;
    int numDropPoints = 0;
    int DEFAULT_REFRESH_RATE = 0;

    boolean enable_recording = false;
    WriteCollectionToSpreadsheet writer = null;

    Vector recorded_x = null;
    Vector recorded_y = null;
    Vector recorded_y1 = null;


    public LineChartDataSource(String dnsname, String[] seriesLabels, String name) {
	super();

	this.seriesLabels = cloneCheck( seriesLabels);
       	this.name = name;
	this.dnsname = dnsname;

	maxPoints = ICommon.up.getIntPreference("maxChartPoints");
	numDropPoints = ICommon.up.getIntPreference("numberDropPoints");

	// A drop count at or above maxPoints becomes maxPoints-1. For example, 100 and 150 gives 99.
	numDropPoints = (numDropPoints < maxPoints) ? numDropPoints : maxPoints-1;

	pointLabels = new String[maxPoints];
	for(int i=0; i<maxPoints; i++) {
	    pointLabels[i] = String.valueOf(i);
	}
    }

    /**
     * One-series append. Trimming starts when the size reaches maxPoints: with maxPoints 100 and
     * numDropPoints 10, the hundredth point cuts the vectors to 90.
     */
    public void setXYValues(long x, double y) {

	xVector.add( new Long(x) );
	yVector.add( new Double(y) );


	if( first_time) {
	    // For the initial point
	    generatePointLabels(x);
	    first_time = false;
	}

	// This is here to handle the overflow. 
	// We drop the oldest points.
	int size = xVector.size();

	if(xVector != null && xVector.size()>= maxPoints) {
	    
	    for(int i=0; i<numDropPoints; i++) {
		xVector.remove(0);
		yVector.remove(0);
	    }

	    // After a trim, the labels are regenerated from the oldest timestamp that was kept.
	    Long first = (Long)xVector.firstElement();
	    generatePointLabels(first.longValue()); 
	}
	
	size = xVector.size();
	xvals = new double[size];
	yvalues = new double[1][size];

	for(int i=0; i<size; i++) {
	    Long tempx = (Long)xVector.get( i );
	    // Millisecond timestamps become seconds, so 1500 becomes 1.5. This pairs with the time
	    // unit of 1000 and the epoch base set on the x axis in LineChartPanel.
	    xvals[i] = tempx.longValue()/ 1000.0;
		
	    Double tempy = (Double)yVector.get( i );
	    yvalues[0][i] = tempy.doubleValue(); 
	}
    }

    /**
     * Two-series append, with y1Vector kept in step with the other two vectors. Trimming here
     * starts only once the size exceeds maxPoints, so with 100 and 10 the hundred-and-first point
     * leaves 91.
     */
    public void setXYValues(long x, double y, double y1) {

	xVector.add( new Long(x) );
	yVector.add( new Double(y) );
	y1Vector.add( new Double(y1) );

	if( first_time) {
	    // For the initial point
	    generatePointLabels(x);
	    first_time = false;
	}

	// This is here to handle the overflow. 
	// We drop the oldest points.
	int size = xVector.size();
	if(xVector != null && xVector.size()> maxPoints) {


	    for(int i=0; i<numDropPoints; i++) {
		xVector.remove(0);
		yVector.remove(0);
		y1Vector.remove(0);

	    }

	    Long length = (Long)xVector.get(0);
	    generatePointLabels(length.longValue()); 
	}

	size = xVector.size();
	xvals = new double[size];
	// Rebuilt with two rows on every call, so getNumSeries reports 2 after the first two-value
	// update.
	yvalues = new double[2][size];
	for(int i=0; i<size; i++) {

	    Long tempx = (Long)xVector.get( i );
	    xvals[i] = tempx.longValue()/ 1000.0;

	
	    Double tempy = (Double)yVector.get( i );
	    Double tempy1= (Double)y1Vector.get( i );

	    yvalues[0][i] = tempy.doubleValue(); 
	    yvalues[1][i] = tempy1.doubleValue(); 
	}
    }


    public double[] getYSeries(int i) {
	return yvalues[i];
    }

    public String[] getSeriesLabels() {
	return seriesLabels;
    }

    public  String getDataSourceName() {
	return name;
    }

    /**
     * Returns zero until the first setXYValues call, because yvalues starts out null.
     */
    public int getNumSeries() {
	if(yvalues == null)
	    return 0;

	return yvalues.length;
    }

    public String[] getPointLabels() {
	return pointLabels;
    }

    /**
     * Resets the base xvalues to 1 through maxPoints and fills every point label with a blank. The
     * refresh rate is fetched from PerformanceManager only while it is still 0, and x then steps
     * forward by that rate once per label.
     */
    private void generatePointLabels(long x) {

	StringBuffer sb = new StringBuffer();
	Calendar c = Calendar.getInstance();

	if(DEFAULT_REFRESH_RATE == 0) {
	    DEFAULT_REFRESH_RATE = PerformanceManager.getInstance().getPollingRate( dnsname) ;
	}


	super.xvalues = new double[1][maxPoints];
       	for(int i=0; i<maxPoints; i++) {

	    super.xvalues[0][i] = i+1;

	    sb.setLength(0);

	    Date date = new Date( x);
	    x +=DEFAULT_REFRESH_RATE; 

	    c.setTime(date);
	    String[] text = new String[] {
		new Integer( c.get(Calendar.HOUR_OF_DAY)).toString(), 
		new Integer( c.get(Calendar.MINUTE) ).toString(), 
		new Integer( c.get(Calendar.SECOND)).toString()

	    };
		
	    pointLabels[i] = " ";
	}
	
	this.setPointLabels( pointLabels );


    }



}
