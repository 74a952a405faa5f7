/*
 * Stand-in for com.klg.jclass.chart.JCValueLabel of the JClass chart library, which no registry
 * serves: a text shown at a value of an axis. The stand-in axis accepts such labels and does not
 * draw them.
 */
package com.klg.jclass.chart;

public class JCValueLabel {
    public JCValueLabel(double value, String text, JCAxis axis) {
    }
}
