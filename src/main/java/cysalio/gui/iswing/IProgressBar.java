/*
 * Progress bar that keeps its min and max in gMin and gMax and turns on border painting in init.
 */
package cysalio.gui.iswing;

import javax.swing.JProgressBar;

public class IProgressBar extends JProgressBar {

    /**
     * These copies are set once in init; later changes to the model's range do not update them.
     */
    protected int gMax = 100;
    protected int gMin = 0;

    public IProgressBar(int orient, int min, int max) {
        super(orient, min, max);
        init(min, max);
    }

    public IProgressBar(int min, int max) {
        super(min, max);
        init(min, max);
    }

    protected void init(int min, int max) {
        this.gMin = min;
        this.gMax = max;
        this.setBorderPainted(true);
    }
}
