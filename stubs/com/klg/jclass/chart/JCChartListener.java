/*
 * Stand-in for com.klg.jclass.chart.JCChartListener of the JClass chart library, which no registry
 * serves: told when the user changes the chart (zooms) and after each paint.
 */
package com.klg.jclass.chart;

import java.util.EventListener;

public interface JCChartListener extends EventListener {
    void changeChart(JCChartEvent e);

    void paintChart(JCChart chart);
}
