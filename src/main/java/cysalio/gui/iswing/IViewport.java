/*
 * JViewport subclass with only a no-argument constructor and no added behavior.
 */
package cysalio.gui.iswing;

import javax.swing.JViewport;

public class IViewport extends JViewport {

    public IViewport() {
        super();
    }
}
