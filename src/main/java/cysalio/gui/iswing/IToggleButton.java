/*
 * Thin JToggleButton subclass; its eight constructors forward text, icon, selected state or Action
 * to the superclass. The Action constructor does not copy a mnemonic or accelerator.
 */
package cysalio.gui.iswing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class IToggleButton extends JToggleButton {

    public IToggleButton() {
        super();
    }

    public IToggleButton(Action a) {
        super(a);
    }

    public IToggleButton(Icon i) {
        super(i);
    }

    public IToggleButton(Icon i, boolean b) {
        super(i, b);
    }

    public IToggleButton(String s) {
        super(s);
    }

    public IToggleButton(String s, boolean b) {
        super(s, b);
    }

    public IToggleButton(String s, Icon i) {
        super(s, i);
    }

    public IToggleButton(String s, Icon i, boolean b) {
        super(s, i, b);
    }
}
