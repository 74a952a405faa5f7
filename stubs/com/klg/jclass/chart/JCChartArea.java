/*
 * Stand-in for com.klg.jclass.chart.JCChartArea of the JClass chart library, which no registry
 * serves: the part of a chart that shows the plot, here a JFreeChart ChartPanel. The 3-D settings
 * are accepted; the stand-in draws flat charts.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.ChartPanel;

public class JCChartArea extends ChartPanel {
    private final JCChart chart;

    JCChartArea(JCChart chart) {
	super(null, false, false, false, false, false);
	this.chart = chart;
    }

    /**
     * Ignores the index, always giving data view 0's y axis; JClass picks a y axis by index.
     */
    public JCAxis getYAxis(int index) {
	return chart.getDataView(0).getYAxis();
    }

    public void setDepth(int depth) {
    }

    public void setRotation(int rotation) {
    }

    public void setElevation(int elevation) {
    }

    public void paintComponent(Graphics g) {
	super.paintComponent(g);
	chart.firePaint();
    }

    /** A zoom by the user is a change of the chart. */
    public void zoom(Rectangle2D selection) {
	super.zoom(selection);
	chart.fireChange();
    }
}
