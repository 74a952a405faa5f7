/*
 * Popup menu that shows itself at the requested point, then checks its on-screen bounds against
 * the screen size. If it would run past the right or bottom edge, it moves left by its width or up
 * by its height.
 */
package cysalio.gui.iswing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;

public class IPopupMenu extends JPopupMenu {

    public IPopupMenu() {
        super();
    }

    public IPopupMenu(String s) {
        super(s);
    }

    @Override
    public void show(Component c, int x, int y) {
        boolean newX = false;
        boolean newY = false;

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int newXPos = x, newYPos = y;

        // temporarily show popup menu
        super.setLightWeightPopupEnabled(true);
        // The menu must be showing before getLocationOnScreen and getSize return real values.
        super.show(c, x, y);

        Point p = getLocationOnScreen();
        newXPos = p.x;
        newYPos = p.y;

        int width = getSize().width;
        int height = getSize().height;

        // Example: with a screen width of 1280, a menu at x=1200 with width 150 reaches 1350 >
        // 1280, so the new x is 1050.
        if (p.x + width > screen.width) {
            newXPos -= width;
            newX = true;
        }

        if (p.y + height > screen.height) {
            newYPos -= height;
            newY = true;
        }

        // if width of the menu is too big.. place it in any corner
        if (newX || newY) {
            // The menu is moved and focus is requested only when one of the edges was crossed.
            setLocation(newXPos, newYPos);
            super.requestFocus();
        }
    }
}
