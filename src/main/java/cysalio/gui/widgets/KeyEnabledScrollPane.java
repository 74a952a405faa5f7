/*
 * Offers scrolling to an absolute position through the viewport and scrolling by steps through the
 * scroll bars. All four step methods share one helper that adds or subtracts one unit increment.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IScrollPane;

import java.awt.Point;

import javax.swing.JScrollBar;
import javax.swing.JViewport;

/**
 * Scroll pane that can be moved from the keyboard: KeyWatcher turns the arrow keys into the
 * scroll calls here, each of which moves the view by one unit of its scroll bar.
 */
public class KeyEnabledScrollPane extends IScrollPane
{
    public KeyEnabledScrollPane()
    {
        super();
    }

    public KeyEnabledScrollPane(int vsbPolicy, int hsbPolicy)
    {
        super(vsbPolicy, hsbPolicy);
    }

    /**
     * Moves the view so that its top left corner is at (x, y), kept inside the view.
     */
    public void scrollToPosition(int x, int y)
    {
        JViewport viewport = getViewport();
        // Without a view there is nothing to position.
        if (viewport.getView() == null) {
            return;
        }
        // The largest position that still fills the extent: a view 1000 wide in an extent 400 wide
        // allows x up to 600, so x = 800 becomes 600 and x = -5 becomes 0; a view smaller than the
        // extent allows only 0.
        int maxX = Math.max(0, viewport.getViewSize().width - viewport.getExtentSize().width);
        int maxY = Math.max(0, viewport.getViewSize().height - viewport.getExtentSize().height);
        viewport.setViewPosition(new Point(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY))));
    }

    public void scrollUp()
    {
        scroll(getVerticalScrollBar(), -1);
    }

    public void scrollDown()
    {
        scroll(getVerticalScrollBar(), 1);
    }

    public void scrollLeft()
    {
        scroll(getHorizontalScrollBar(), -1);
    }

    public void scrollRight()
    {
        scroll(getHorizontalScrollBar(), 1);
    }

    private void scroll(JScrollBar bar, int direction)
    {
        // The direction is passed to getUnitIncrement because a scrollable view may give different
        // steps each way; the scroll bar's model keeps the new value inside its range.
        bar.setValue(bar.getValue() + direction * bar.getUnitIncrement(direction));
    }
}
