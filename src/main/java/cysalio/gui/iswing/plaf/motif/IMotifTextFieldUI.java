/*
 * Motif text field UI whose installDefaults only calls the superclass; createUI gives each
 * component its own instance.
 */
package cysalio.gui.iswing.plaf.motif;

import com.sun.java.swing.plaf.motif.MotifTextFieldUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class IMotifTextFieldUI extends MotifTextFieldUI {
    public static ComponentUI createUI(JComponent c) {
        return new IMotifTextFieldUI();
    }
    // See superclass
    protected void installDefaults() {
        super.installDefaults();
    }
}
