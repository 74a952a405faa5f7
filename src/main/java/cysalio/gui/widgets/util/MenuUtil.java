package cysalio.gui.widgets.util;

import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;

public class MenuUtil {

    public static Point getMenuLocation(final MouseEvent evt, final IPopupMenu ipm) {

        return getAbstractMenuLocation (evt, new AbstractMenu(ipm));

    }  // MenuUtil.getMenuLocation(MouseEvent, IPopupMenu)


    public static Point getMenuLocation(final MouseEvent evt, final IMenu im) {

        return getAbstractMenuLocation(evt, new AbstractMenu(im));

    }  // MenuUtil.getMenuLocation(MouseEvent, IMenu)


    /**
     * Returns the point, relative to the event source, at which to show the menu. Each axis is
     * adjusted when the menu would run off the screen.
     */
    private static Point getAbstractMenuLocation(final MouseEvent evt,
        final AbstractMenu absMenu) {

        Component comp;
        Dimension screenSize;
        Dimension menuSize;
        Window parentWin;
        Point evtPoint;
        Point winLocation;
        Point totParentLocation;

        evtPoint = new Point(evt.getPoint());

        comp = (Component)evt.getSource();
        parentWin = ComponentUtil.getWindowParent(comp);

        // at this point we have made it up to the topmost window,
        // now we want to find our absolute position ontop of the desktop.
        totParentLocation = new Point();
        totParentLocation.x = 0;
        totParentLocation.y = 0;

        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Adds up component locations from the source up to its window, giving the source's offset
        // inside the window. The window must be an ancestor of the source, or the walk runs past
        // the top and comp becomes null.
        while (comp != parentWin) {
            Point p2 = comp.getLocation();
            totParentLocation.x += p2.x;
            totParentLocation.y += p2.y;
            comp = comp.getParent();
        }

        menuSize = absMenu.getPreferredSize();

        winLocation = parentWin.getLocation();

        // The click position is not part of this test. When the menu overshoots, y is replaced by
        // the negated overshoot, shifting the menu up. For example, window y 500, offset 100,
        // menu 300 and screen 800 give 800 - 900, so y becomes -100.
        if ((winLocation.y + menuSize.height + totParentLocation.y) >
            screenSize.height) {
            // this placement of the popupmenu will bring it off the bottom
            // of the screen. reevaluate.
            evtPoint.y =
                (screenSize.height -
                  (winLocation.y + menuSize.height + totParentLocation.y));
        }
        // The same rule is applied to the right edge, using widths.
        if ((winLocation.x + menuSize.width + totParentLocation.x) >
            screenSize.width) {
            // this position will bring this menu off the right side of the
            // screen.
            evtPoint.x =
                (screenSize.width -
                  (winLocation.x + menuSize.width + totParentLocation.x));
        }
        return evtPoint;

    }  // MenuUtil.getAbstractMenuLocation(MouseEvent, AbstractMenu)

}  // MenuUtil
