/*
 * Menu item whose Action constructor also copies the action's MNEMONIC and ACCELERATOR_KEY values
 * onto the item; the other constructors pass straight to JMenuItem.
 */
package cysalio.gui.iswing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class IMenuItem extends JMenuItem {


    public IMenuItem() {
        super();
    }

    public IMenuItem(Action a) {
        super(a);

        // The MNEMONIC value must be a Character or absent; when absent the item keeps the
        // mnemonic JMenuItem gave it.
        Character mnemonic = (Character) a.getValue(IAbstractAction.MNEMONIC);
        if (mnemonic != null) {
            setMnemonic(mnemonic.charValue());
        }

        // An accelerator is set only when the action supplies a KeyStroke.
        KeyStroke ks = (KeyStroke) a.getValue(Action.ACCELERATOR_KEY);
        if (ks != null) {
            setAccelerator(ks);
        }

    }

    public IMenuItem(Icon i) {
        super(i);
    }

    public IMenuItem(String s) {
        super(s);
    }

    public IMenuItem(String s, Icon i) {
        super(s, i);
    }

    public IMenuItem(String s, int m) {
        super(s, m);
    }
}
