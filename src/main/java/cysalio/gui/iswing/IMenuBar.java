package cysalio.gui.iswing;

import cysalio.util.ISystemUtil;

import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * I menu bar.
 */
public class IMenuBar extends JMenuBar
{
    ISystemUtil     system = ISystemUtil.getInstance();


    /**
     * Sets the Help menu.
     * Unless the look and feel is Windows style, horizontal glue is
     * added first so the Help JMenu is placed flush right.
     * @param menu  a JMenu to be placed near the right corner of the menu bar
     */
    public void setHelpMenu(JMenu menu)
    {
        // Glue pushes every menu added after it to the right edge, so call this last. With Windows
        // style, Help simply follows the other menus.
        if (!system.isLAFStyleWindows())
            this.add(Box.createHorizontalGlue());

        super.add(menu);
    }

}
