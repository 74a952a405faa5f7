/*
 * Stand-in for com.klg.jclass.chart.JCAxis of the JClass chart library, which no registry serves.
 * Annotation method 3 takes the tick labels from the data source's point labels (point i at its x
 * value); any other method shows the numbers. Min and max fix the ends, an unset end follows the
 * data. Placement, label generators, value labels, time base and time unit are accepted and not
 * drawn.
 */
package com.klg.jclass.chart;

import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.data.Range;

public class JCAxis {
    static final int POINT_LABELS = 3;

    private final JCChart chart;
    private final JCChartStyle gridStyle;
    private JCAxisTitle title = new JCAxisTitle(null);
    private boolean gridVisible;
    private int annotationMethod;
    private int annotationRotation;
    private double min = Double.NaN;
    private double max = Double.NaN;

    JCAxis(JCChart chart) {
	this.chart = chart;
	gridStyle = new JCChartStyle(chart);
    }

    public JCAxisTitle getTitle() {
	return title;
    }

    public void setTitle(JCAxisTitle title) {
	this.title = title;
	chart.changed();
    }

    public boolean isGridVisible() {
	return gridVisible;
    }

    public void setGridVisible(boolean visible) {
	gridVisible = visible;
	chart.changed();
    }

    public JCChartStyle getGridStyle() {
	return gridStyle;
    }

    public void setAnnotationMethod(int method) {
	annotationMethod = method;
	chart.changed();
    }

    /** Any rotation other than 0 draws the tick labels vertically. */
    public void setAnnotationRotation(int rotation) {
	annotationRotation = rotation;
	chart.changed();
    }

    public void setMin(double min) {
	this.min = min;
	chart.changed();
    }

    public void setMax(double max) {
	this.max = max;
	chart.changed();
    }

    public void setPlacement(int placement) {
    }

    public void setLabelGenerator(JCLabelGenerator generator) {
    }

    public void setValueLabels(JCValueLabel[] labels) {
    }

    public void setTimeUnit(int unit) {
    }

    public void setTimeBase(Date base) {
    }

    /** Makes the drawing library's axis; x holds the x value of each point label. */
    NumberAxis build(String[] pointLabels, double[] x) {
	NumberAxis axis;
	if (annotationMethod == POINT_LABELS && pointLabels != null && x != null) {
	    int n = 0;
	    for (double v : x)
		n = Math.max(n, (int)Math.round(v) + 1);
	    String[] symbols = new String[n];
	    Arrays.fill(symbols, "");
	    for (int i = 0; i < x.length && i < pointLabels.length; i++)
		symbols[(int)Math.round(x[i])] = Objects.toString(pointLabels[i], "");
	    SymbolAxis s = new SymbolAxis(title.getText(), symbols);
	    s.setGridBandsVisible(false);
	    axis = s;
	} else {
	    axis = new NumberAxis(title.getText());
	    axis.setAutoRangeMinimumSize(1.0);
	}
	axis.setVerticalTickLabels(annotationRotation != 0);
	return axis;
    }

    /** Fixes the set ends once the axis sits in its plot and knows the data range. */
    void applyRange(NumberAxis axis) {
	Range r = axis.getRange();
	double lo = Double.isNaN(min) ? r.getLowerBound() : min;
	double hi = Double.isNaN(max) ? r.getUpperBound() : max;
	if (hi > lo)
	    axis.setRange(lo, hi);
    }
}
