/*
 * JSeparator subclass that forwards an optional orientation to the superclass.
 */
package cysalio.gui.iswing;

import javax.swing.JSeparator;

public class ISeparator extends JSeparator {

    public ISeparator() {
        super();
    }

    public ISeparator(int type) {
        super(type);
    }
}
