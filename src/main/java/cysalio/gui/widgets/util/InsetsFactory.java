/*
 * Caches Insets by value in a process-wide table, so every request for the same four numbers
 * returns the same object, looked up by a string key built from them.
 */
package cysalio.gui.widgets.util;

import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class ensures that in a given virtual machine only one Inset object
 * exists for a given set of values.
 */
public class InsetsFactory {

    private static final Hashtable ht = new Hashtable(89);

    private InsetsFactory() {
    }

    public static Insets getInsets(int top,
            int left,
            int bottom,
            int right){
        StringBuffer buf;
        String key;

        buf = new StringBuffer();
        buf.append(top);
        buf.append("_");
        buf.append(left);
        buf.append("_");
        buf.append(bottom);
        buf.append("_");
        buf.append(right);
        // The key joins the values in top, left, bottom, right order, so 1, 2, 3, 4 gives 1_2_3_4.
        key = buf.toString();

        if (ht.containsKey(key))
            return (Insets)ht.get(key);
        else {
            // Insets fields are public and mutable, so changing a returned object changes it for
            // every caller that asked for the same values.
            Insets i = new Insets(top, left, bottom, right);
            ht.put(key, i);
            return i;
        }
    }

    public static String debugString() {
        StringBuffer buf;
        Enumeration keys;

        buf = new StringBuffer();
        keys = ht.keys();
        buf.append("Insets:\n");
        while (keys.hasMoreElements()) {
            buf.append((String)keys.nextElement());
            buf.append("\n");
        }
        return buf.toString();
    }
}
