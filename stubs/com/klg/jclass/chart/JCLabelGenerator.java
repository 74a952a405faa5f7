/*
 * Stand-in for com.klg.jclass.chart.JCLabelGenerator of the JClass chart library, which no
 * registry serves: makes the label of an axis value.
 */
package com.klg.jclass.chart;

public interface JCLabelGenerator {
    Object makeLabel(double value, int axisIndex);
}
