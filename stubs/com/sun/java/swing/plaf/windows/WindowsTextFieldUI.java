/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsTextFieldUI, which JDKs outside Windows
 * lack. It is the basic text field UI.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTextFieldUI;

public class WindowsTextFieldUI extends BasicTextFieldUI {
}
