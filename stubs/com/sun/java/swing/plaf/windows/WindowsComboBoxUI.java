/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsComboBoxUI and its popup, which JDKs
 * outside Windows lack. They are the basic combo box UI and popup.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;

public class WindowsComboBoxUI extends BasicComboBoxUI {

    /**
     * The popup list of a combo box drawn by the given UI.
     */
    public static class WindowsComboPopup extends BasicComboPopup {
	public WindowsComboPopup(WindowsComboBoxUI ui, JComboBox cBox) {
	    super(cBox);
	}
    }
}
