/*
 * Returns the first index whose element equals needle, matching null by identity and other values
 * with needle.equals, or -1 when none matches.
 */
package cysalio.util;

public class ArrayUtil {
    public static int indexOf(Object[] haystack, Object needle) {
        final int len = haystack.length;
        if (needle == null) {
            for (int i = 0; i < len; i++) {
                if (haystack[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < len; i++) {
                if (needle.equals(haystack[i])) {
                    return i;
                }
            }
        }
        
        return -1;
    }
}
