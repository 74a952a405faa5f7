/*
 * Abstract base for the performance line charts. It builds a JCChart whose first data view is
 * bound to a LineChartDataSource, styles both axes, and can start a Swing timer at the host's
 * polling rate. Subclasses implement the two updateChart overloads, one for each series count, and
 * push samples into dataSource. Owners colour the series with setLineColor after construction.
 */
package cysalio.gui.pmtasks;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.chart.JCChart;

import cysalio.be.objects.performance.PerformanceFactory;
import cysalio.gui.iswing.IPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Timer;

public abstract class LineChartPanel extends IPanel {

    protected Timer timer = null;
    public static int DEFAULT_REFRESH_RATE = 1000;

    protected JCChart theChart = new JCChart(0);
   
    protected LineChartDataSource dataSource = null;

    protected String dnsname = null;
    protected String moName = null;

    protected double max_value = 100;
    
    public LineChartPanel(String dnsname, 
			  String moName, 
			  String yAxisTitle, 
			  String xAxisTitle, 
			  String[] seriesLabels, 
			  String dsn, 
			  boolean polling) {

	super();

	this.dnsname = dnsname;
	this.moName = moName;

	theChart.setTrigger( 0, new EventTrigger(0, EventTrigger.PICK) );

	theChart.getChartArea().setBorder( BorderFactory.createEtchedBorder() );
	theChart.setBackground( Color.white);

	theChart.getLegend().setVisible(true);
	theChart.setBatched(false);

	theChart.getChartArea().setOpaque(true);

	theChart.setBatched(false);

	dataSource = new LineChartDataSource(dnsname, 
					     seriesLabels,
					     dsn);
	// updateData runs before the data source is attached to the view; the base version does
	// nothing, and package classes may override it.
	updateData();
	theChart.getDataView(0).setDataSource( dataSource ); 

	theChart.getDataView(0).setFastUpdate(true);

	theChart.getChartArea().getYAxis(0).getGridStyle().getLineStyle().setPattern(3);
 	theChart.getChartArea().getYAxis(0).getGridStyle().getLineStyle().setColor( Color.gray);
   
    
	configureXAxis(xAxisTitle);
	configureYAxis(yAxisTitle);
	
	this.setLayout(new BorderLayout() );
	this.add(theChart, BorderLayout.CENTER);

	if( polling) {
	    // The polling rate is multiplied by 1000 to give milliseconds for the Timer, so 5 becomes
	    // 5000. The result goes into the static field, so it applies to every LineChartPanel.
	    DEFAULT_REFRESH_RATE = PerformanceFactory.getPollingRate(dnsname)*1000;

	    
	    timer = new Timer( DEFAULT_REFRESH_RATE, new ActionListener() {
		    public void actionPerformed(ActionEvent e) { 
		    }
		} );	    
	    timer.start();
	}
    }

    private void configureXAxis(String xAxisTitle) {

	JCAxis x = theChart.getDataView(0).getXAxis();

	// A time unit of 1000 with an epoch time base pairs with the data source, which stores x
	// values as timestamps divided by 1000.
	x.setTimeUnit( 1000);

	x.setTimeBase( new Date(0) );

	x.setTimeBase( new Date(0) );


	x.setAnnotationMethod(3);

	x.setAnnotationRotation(3);

	x.setGridVisible( false );

	x.setTitle( new JCAxisTitle(xAxisTitle) );

	x.setPlacement(1);

	
    }
    private void configureYAxis(String yAxisTitle) {
	
	JCAxis y = theChart.getDataView(0).getYAxis();

	y.setAnnotationMethod(0);      
		
	// The Y axis is pinned at 0 below, and setYMaxValue supplies the upper bound.
	y.setMin(0);

	y.setGridVisible(true);

	y.setTitle(new JCAxisTitle(yAxisTitle) );
	y.getTitle().setPlacement(2);
	y.getTitle().setRotation(3);

    }
    
    protected void setYMaxValue(double x) {
	max_value = x;
	theChart.getDataView(0).getYAxis().setMax(x);

    }

    /**
     * Entry i colours series i and sets its line width to 2; callers pass one colour per series.
     */
    public void setLineColor(Color[] clr) {

	for(int i=0; i<clr.length; i++) {
	    theChart.getDataView(0).getChartStyle(i).setLineColor( clr[i] );
	    theChart.getDataView(0).getChartStyle(i).setLineWidth(2);
	}
    }

    public JCChart getChart() {
	return theChart;
    }

    public void setYSeries(int i, double[] vals) {
	dataSource.setYSeries(i,vals);
    }

    void updateData() {}


    /**
     * Works only on panels built with polling true; otherwise timer stays null and this call
     * throws NullPointerException.
     */
    public void stopTimer() {
	timer.stop();
    }

    public abstract void updateChart(long x, double y);
    
    public abstract void updateChart(long x, double y, double y1);
}
