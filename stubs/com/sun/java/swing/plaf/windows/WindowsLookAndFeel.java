/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, which JDKs outside Windows
 * lack. It is the Metal look and feel; cysalio.gui.iswing.plaf.windows.IWindowsLookAndFeel adds
 * its own defaults on top.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
}
