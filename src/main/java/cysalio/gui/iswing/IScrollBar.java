/*
 * Scroll bar that stores min and max in gMin and gMax only in its full constructor; the other
 * constructors leave them at 0 and 100.
 */
package cysalio.gui.iswing;

import javax.swing.JScrollBar;

public class IScrollBar extends JScrollBar {

    protected int gMax = 100;
    protected int gMin = 0;

    public IScrollBar() {
        super();
    }

    public IScrollBar(int i) {
        super(i);
    }

    public IScrollBar(int orient, int value, int extent, int min, int max) {
        super(orient, value, extent, min, max);
        init(min, max);
    }

    protected void init(int min, int max) {
        this.gMin = min;
        this.gMax = max;
    }
}
