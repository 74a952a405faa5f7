/*
 * Holds shared Boolean, Integer zero and ellipsis constants for reuse elsewhere.
 */
package cysalio.util;

public class IConstants {

    final public static Boolean TRUE = new Boolean(true);
    final public static Boolean FALSE = new Boolean(false);

    final public static String ELLIPSIS = "...";

    final public static Integer ZERO = new Integer(0);
}
