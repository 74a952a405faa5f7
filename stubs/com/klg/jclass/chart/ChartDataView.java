/*
 * Stand-in for com.klg.jclass.chart.ChartDataView of the JClass chart library, which no registry
 * serves: a data source shown on a chart, with its x and y axes and a style per series.
 */
package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.util.ArrayList;
import java.util.List;

public class ChartDataView {
    private final JCChart chart;
    private final JCAxis xAxis;
    private final JCAxis yAxis;
    private final List<JCChartStyle> styles = new ArrayList<JCChartStyle>();
    private JCDefaultDataSource dataSource;

    ChartDataView(JCChart chart) {
	this.chart = chart;
	xAxis = new JCAxis(chart);
	yAxis = new JCAxis(chart);
    }

    public JCAxis getXAxis() {
	return xAxis;
    }

    public JCAxis getYAxis() {
	return yAxis;
    }

    public JCDefaultDataSource getDataSource() {
	return dataSource;
    }

    /** The chart redraws whenever the source reports a change. */
    public void setDataSource(JCDefaultDataSource source) {
	dataSource = source;
	source.addChangeListener(e -> chart.changed());
	chart.changed();
    }

    /** Accepted: the stand-in redraws the whole chart on every change. */
    public void setFastUpdate(boolean fast) {
    }

    public JCChartStyle getChartStyle(int series) {
	while (styles.size() <= series)
	    styles.add(new JCChartStyle(chart));
	return styles.get(series);
    }

    public Series getSeries(int series) {
	return new Series(getChartStyle(series));
    }

    /** One series of the view. */
    public static class Series {
	private final JCChartStyle style;

	Series(JCChartStyle style) {
	    this.style = style;
	}

	public JCChartStyle getStyle() {
	    return style;
	}
    }
}
