/*
 * Stand-in for com.klg.jclass.chart.EventTrigger of the JClass chart library, which no registry
 * serves: which mouse click (by its InputEvent extended modifiers, 0 for none) does which action.
 */
package com.klg.jclass.chart;

public class EventTrigger {
    /** A click on a data point tells the chart's pick listeners. */
    public static final int PICK = 4;

    private final int modifiers;
    private final int action;

    public EventTrigger(int modifiers, int action) {
	this.modifiers = modifiers;
	this.action = action;
    }

    public int getModifiers() {
	return modifiers;
    }

    public int getAction() {
	return action;
    }
}
