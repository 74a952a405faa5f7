/*
 * Basic tree UI that draws connecting lines one pixel to the right and supplies the expand and
 * collapse icons. createUI gives each tree its own instance; the icon factories return new
 * objects, but the look and feel's lazy values call them once per defaults table.
 */
package cysalio.gui.iswing.plaf.motif;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

public class IMotifTreeUI extends BasicTreeUI {
    static final int icon_size = 9;
    static final int start_symbol_at = 5;
    /**
     * Drawn at x+1 so the vertical line lines up with the horizontal ones, which also start at
     * left+1.
     */
    protected void paintVerticalLine(Graphics g, JComponent c, int x, int top, int bottom) {
        g.drawLine(x+1, top, x+1, bottom);
    }
    protected void paintHorizontalLine(Graphics g, JComponent c, int y, int left, int right) {
        g.drawLine(left+1, y, right, y);
    }
    // See superclass
    public static Icon getExpandedTreeIcon() {
        return new IMotifExpandedIcon();
    }
    // See superclass
    public static Icon getCollapsedTreeIcon() {
        return new IMotifCollapsedIcon();
    }
    public static ComponentUI createUI(JComponent c) {
        return new IMotifTreeUI();
    }
}
