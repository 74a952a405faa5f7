/*
 * Switches the Swing look and feel through UIManager and remembers the last one applied as an
 * ISystemUtil code in a shared static field. Each setter updates that field only after
 * setLookAndFeel succeeds, so a failed switch leaves the previous code in place. The query methods
 * read the field rather than asking UIManager.
 */
package cysalio.gui.widgets.util;

import cysalio.util.Bug;
import cysalio.util.ISystemUtil;

import java.util.Locale;

import javax.swing.UIManager;

/**
 * This class provides a mechanism for basic Look and Feel changing.
 */
public class LAFUtil {
    public static final String WINDOWS = "cysalio.gui.iswing.plaf.windows.IWindowsLookAndFeel";
    public static final String MOTIF = "cysalio.gui.iswing.plaf.motif.IMotifLookAndFeel";
    public static final String METAL = "javax.swing.plaf.metal.MetalLookAndFeel";
    public static final String GTK = "javax.swing.plaf.gtk.GTKLookAndFeel";

    /**
     * Starts as METAL_LAF, so the queries report metal until some switch succeeds.
     */
    private static int current = ISystemUtil.METAL_LAF;


    public LAFUtil() {
    }

    public static void setMotifLookAndFeel() {
        try {
            UIManager.setLookAndFeel(MOTIF);
            current = ISystemUtil.MOTIF_LAF;
        } catch (Exception ex) {
            // On failure only a warning is logged and current keeps its old value; the other
            // setters behave the same way.
            Bug.warn("couldn't set the motif look and feel");
        }
    }

    public static void setWindowsLookAndFeel() {
        try {
            UIManager.setLookAndFeel(WINDOWS);
            current = ISystemUtil.WINDOWS_LAF;
        } catch (Exception ex) {
            Bug.warn("Couldn't set the windows look and feel");
        }
    }

    /**
    * switches to the GTK look and feel.
    */
    public static void setGTKLookAndFeel() {
        try {
            UIManager.setLookAndFeel(GTK);
            current = ISystemUtil.GTK_LAF;
        } catch (Exception ex) {
            Bug.warn("Couldn't set the GTK look and feel");
        }
    }
    public static void setMetalLookAndFeel() {
        try {
            UIManager.setLookAndFeel(METAL);
            current = ISystemUtil.METAL_LAF;
        } catch (Exception ex) {
            Bug.warn("Couldn't set the metal look and feel");
        }
    }
    public static void setDefaultLookAndFeel() {
        Bug.laf("-----------top " + "setDefaultLookAndFeel" + "-----------");
        if (Bug.DEBUGLAF) {
            Bug.laf("Default Locale is: " + Locale.getDefault().getLanguage());
        }
        try {
            String lf;
            // Linux gets the Motif class and Windows the Windows class; any other platform falls
            // back to the class name UIManager reports for the system.
            if (ISystemUtil.getInstance().isLinuxPlatform()) {
                lf = MOTIF;
            }else if (ISystemUtil.getInstance().isWindowsPlatform()) {
                lf = WINDOWS;
            }else {
                // if the platform is unknown, use the system default look and feel
                lf = UIManager.getSystemLookAndFeelClassName();
            }
            UIManager.setLookAndFeel(lf);
            // The code is chosen from the applied class name, so any name other than the Motif or
            // Windows one, including the system fallback, is recorded as METAL_LAF.
            if (lf.equals(MOTIF)) {
                current = ISystemUtil.MOTIF_LAF;
                Bug.laf("motif chosen as default");
            }else if (lf.equals(WINDOWS)) {
                current = ISystemUtil.WINDOWS_LAF;
                Bug.laf("windows chosen as default");
            }else {
                current = ISystemUtil.METAL_LAF;
                Bug.laf("metal chosen as default");
            }
        } catch (Exception ex) {
            // The failure is logged with its stack trace and current is left unchanged.
            Bug.laf("setDefaultLookAndFeel" + ": exception");
            Bug.stackTrace(ex);
        }
        Bug.laf("-----------end " + "setDefaultLookAndFeel" + "-----------\n");
    }

    // Determine the current look and feel
    public static boolean isLAFStyleWindows() {
        // Only the recorded code is compared, so a look and feel set directly through UIManager
        // elsewhere is not reflected here.
        return current == ISystemUtil.WINDOWS_LAF;
    }
    public static boolean isLAFStyleMotif() {
        return current == ISystemUtil.MOTIF_LAF;
    }
    public static boolean isLAFStyleMetal() {
        return current == ISystemUtil.METAL_LAF;
    }
    /**
     * @return the current look and feel code: 0 windows, 1 motif, 3 metal, 5 GTK
     */
    public static int getCurrentLookAndFeel() {
        return current;
    }

    public static Object getLAFValue(String key) {
        // UIManager returns null for a key with no entry, and that null is passed back to the
        // caller.
        Object value = UIManager.get(key);
        if (Bug.DEBUGLAF) {
            Bug.laf("key=" + key + ", value=" + value);
        }
        return value;
    }
}
