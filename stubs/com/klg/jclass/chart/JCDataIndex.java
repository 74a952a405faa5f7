/*
 * Stand-in for com.klg.jclass.chart.JCDataIndex of the JClass chart library, which no registry
 * serves: the picked data point, as the part of the chart hit, the view, the series and point
 * indices and the distance in pixels (0 for a direct hit).
 */
package com.klg.jclass.chart;

public class JCDataIndex {
    private final Object object;
    private final ChartDataView view;
    private final int series;
    private final int point;
    private final int distance;

    public JCDataIndex(Object object, ChartDataView view, int series, int point, int distance) {
	this.object = object;
	this.view = view;
	this.series = series;
	this.point = point;
	this.distance = distance;
    }

    public Object getObject() {
	return object;
    }

    public ChartDataView getDataView() {
	return view;
    }

    public int getSeriesIndex() {
	return series;
    }

    public int getPoint() {
	return point;
    }

    public int getDistance() {
	return distance;
    }
}
