/*
 * Stand-in for com.klg.jclass.chart.data.JCDefaultDataSource of the JClass chart library, which no
 * registry serves. Holds the x and y values of each series, the point and series labels and a
 * name, and tells the chart views that show it when the data change.
 */
package com.klg.jclass.chart.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JCDefaultDataSource {

    /** One row of x values shared by every series, or one row per series. */
    protected double[][] xvalues;
    /** One row of y values per series. */
    protected double[][] yvalues;
    protected String[] pointLabels;
    protected String[] seriesLabels;
    protected String name;

    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    public JCDefaultDataSource() {
    }

    public JCDefaultDataSource(double[][] xvalues, double[][] yvalues, String[] pointLabels,
			       String[] seriesLabels, String name) {
	this.xvalues = xvalues;
	this.yvalues = yvalues;
	this.pointLabels = cloneCheck(pointLabels);
	this.seriesLabels = cloneCheck(seriesLabels);
	this.name = name;
    }

    /** Returns a copy of the array, or null for null. */
    protected String[] cloneCheck(String[] array) {
	return array == null ? null : array.clone();
    }

    public int getNumSeries() {
	return yvalues == null ? 0 : yvalues.length;
    }

    public double[] getXSeries(int series) {
	return xvalues == null ? null : xvalues[Math.min(series, xvalues.length - 1)];
    }

    public double[] getYSeries(int series) {
	return yvalues[series];
    }

    public void setYSeries(int series, double[] values) {
	yvalues[series] = values;
	fireChartDataEvent(0, series, 0);
    }

    public String[] getPointLabels() {
	return pointLabels;
    }

    public void setPointLabels(String[] labels) {
	pointLabels = labels;
	fireChartDataEvent(0, -1, 0);
    }

    public String[] getSeriesLabels() {
	return seriesLabels;
    }

    public void setSeriesLabels(String[] labels) {
	seriesLabels = labels;
	fireChartDataEvent(0, -1, 0);
    }

    public String getDataSourceName() {
	return name;
    }

    /** The chart views that show this source listen here. */
    public void addChangeListener(ChangeListener l) {
	listeners.add(l);
    }

    /**
     * Tells the views that the data changed; they redraw whatever the type, series and point.
     */
    public void fireChartDataEvent(int type, int series, int point) {
	// The type, series and point never reach the listeners, which get only a ChangeEvent naming
	// this source; JClass hands them on in a ChartDataEvent.
	ChangeEvent e = new ChangeEvent(this);
	for (ChangeListener l : listeners)
	    l.stateChanged(e);
    }
}
