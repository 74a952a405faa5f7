/*
 * Plain JScrollPane subclass; each constructor forwards its view and scroll-bar policies to the
 * superclass with no added behavior.
 */
package cysalio.gui.iswing;

import java.awt.Component;

import javax.swing.JScrollPane;

public class IScrollPane extends JScrollPane {

    public IScrollPane() {
        super();
    }

    public IScrollPane(Component view) {
        super(view);
    }

    public IScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }

    public IScrollPane(int vsbPolicy, int hsbPolicy) {
        super(vsbPolicy, hsbPolicy);
    }
}
