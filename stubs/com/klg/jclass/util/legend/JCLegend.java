/*
 * Stand-in for com.klg.jclass.util.legend.JCLegend of the JClass chart library, which no registry
 * serves. Its visibility says whether the chart draws a legend; anchor and orientation are
 * accepted and not used (the legend is drawn below the chart).
 */
package com.klg.jclass.util.legend;

import javax.swing.JComponent;

public class JCLegend extends JComponent {

    public void setAnchor(int anchor) {
    }

    public void setOrientation(int orientation) {
    }
}
