/*
 * Radio-button menu item whose Action constructor copies the action's MNEMONIC (as a Character)
 * and ACCELERATOR_KEY (as a KeyStroke) onto the item, skipping either one when it is absent; the
 * other constructors delegate unchanged.
 */
package cysalio.gui.iswing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public class IRadioButtonMenuItem extends JRadioButtonMenuItem {

    public IRadioButtonMenuItem() {
        super();
    }

    public IRadioButtonMenuItem(Action a) {
        super(a);

        // The Character is narrowed with charValue and passed to setMnemonic(char), which maps it
        // to a key code.
        Character mnemonic = (Character) a.getValue(IAbstractAction.MNEMONIC);
        if (mnemonic != null) {
            setMnemonic(mnemonic.charValue());
        }

        KeyStroke ks = (KeyStroke) a.getValue(Action.ACCELERATOR_KEY);
        if (ks != null) {
            setAccelerator(ks);
        }

    }

    public IRadioButtonMenuItem(Icon i) {
        super(i);
    }

    public IRadioButtonMenuItem(String s) {
        super(s);
    }

    public IRadioButtonMenuItem(String s, Icon i) {
        super(s, i);
    }

    public IRadioButtonMenuItem(String s, Icon i, boolean b) {
        super(s, i, b);
    }

    public IRadioButtonMenuItem(String s, boolean b) {
        super(s, b);
    }
}
