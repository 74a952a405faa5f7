/*
 * Stand-in for com.klg.jclass.chart.JCAxisTitle of the JClass chart library, which no registry
 * serves: the title text of an axis. Placement and rotation are accepted; the y title is always
 * drawn rotated beside its axis.
 */
package com.klg.jclass.chart;

public class JCAxisTitle {
    private final String text;

    public JCAxisTitle(String text) {
	this.text = text;
    }

    public String getText() {
	return text;
    }

    public void setPlacement(int placement) {
    }

    public void setRotation(int rotation) {
    }
}
