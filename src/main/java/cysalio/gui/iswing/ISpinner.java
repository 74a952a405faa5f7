/*
 * JSpinner subclass that forwards an optional SpinnerModel to the superclass unchanged.
 */
package cysalio.gui.iswing;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;

public class ISpinner extends JSpinner {

    public ISpinner() {
        super();
    }

    public ISpinner(SpinnerModel S) {
        super(S);
    }
}
