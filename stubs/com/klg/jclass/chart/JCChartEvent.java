/*
 * Stand-in for com.klg.jclass.chart.JCChartEvent of the JClass chart library, which no registry
 * serves: a user change of a chart.
 */
package com.klg.jclass.chart;

import java.util.EventObject;

public class JCChartEvent extends EventObject {
    public JCChartEvent(JCChart source) {
	super(source);
    }
}
