/*
 * Thin JRadioButton subclass whose constructors pass their arguments straight to the superclass.
 * Unlike IRadioButtonMenuItem, its Action constructor does not copy a mnemonic or accelerator.
 */
package cysalio.gui.iswing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

public class IRadioButton extends JRadioButton {

    public IRadioButton() {
        super();
    }

    public IRadioButton(Action a) {
        super(a);
    }

    public IRadioButton(Icon i) {
        super(i);
    }

    public IRadioButton(Icon i, boolean b) {
        super(i, b);
    }

    public IRadioButton(String s) {
        super(s);
    }

    public IRadioButton(String s, boolean b) {
        super(s, b);
    }

    public IRadioButton(String s, Icon i) {
        super(s, i);
    }

    public IRadioButton(String s, Icon i, boolean b) {
        super(s, i, b);
    }
}
