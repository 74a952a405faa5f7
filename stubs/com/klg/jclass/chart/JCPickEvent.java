/*
 * Stand-in for com.klg.jclass.chart.JCPickEvent of the JClass chart library, which no registry
 * serves: a click that picked a data point.
 */
package com.klg.jclass.chart;

import java.util.EventObject;

public class JCPickEvent extends EventObject {
    private final JCDataIndex result;

    public JCPickEvent(JCChart source, JCDataIndex result) {
	super(source);
	this.result = result;
    }

    public JCDataIndex getPickResult() {
	return result;
    }
}
