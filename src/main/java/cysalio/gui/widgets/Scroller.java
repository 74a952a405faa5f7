/*
 * Lets a box ask the view that contains it to scroll a content position into sight, or test
 * whether that position already shows.
 */
package cysalio.gui.widgets;

/**
 * A view that scrolls its content: boxes inside it ask it to bring a position into sight.
 * Positions are in the coordinates of the scrolled content.
 */
public interface Scroller
{
    public void scrollToPosition(int x, int y);

    public boolean isPositionVisible(int x, int y);
}
