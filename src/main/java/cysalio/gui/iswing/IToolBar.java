/*
 * JToolBar subclass that forwards an optional name and orientation to the superclass; JToolBar
 * itself rejects an invalid orientation.
 */
package cysalio.gui.iswing;

import javax.swing.JToolBar;

public class IToolBar extends JToolBar {

    public IToolBar() {
        super();
    }

    public IToolBar(int orientation) {
        super(orientation);
    }

    public IToolBar(String text) {
        super(text);
    }

    public IToolBar(String name, int orientation) {
        super(name, orientation);
    }
}
