/*
 * Windows text field UI that keeps the standard behaviour but logs every background paint through
 * Bug.laf; createUI returns a new instance per component.
 */
package cysalio.gui.iswing.plaf.windows;

import com.sun.java.swing.plaf.windows.WindowsTextFieldUI;

import cysalio.util.Bug;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class IWindowsTextFieldUI extends WindowsTextFieldUI {

    public static ComponentUI createUI(JComponent c) {
	return new IWindowsTextFieldUI();
    }

    protected void installDefaults() {
	super.installDefaults();
	
	getComponent();
    }

    protected void paintBackground(Graphics g) {
	Bug.laf("paintBackground ");
	super.paintBackground(g);
    }
}
