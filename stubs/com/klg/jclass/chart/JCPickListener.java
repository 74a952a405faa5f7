/*
 * Stand-in for com.klg.jclass.chart.JCPickListener of the JClass chart library, which no registry
 * serves: told when a click picks a data point.
 */
package com.klg.jclass.chart;

import java.util.EventListener;

public interface JCPickListener extends EventListener {
    void pick(JCPickEvent e);
}
