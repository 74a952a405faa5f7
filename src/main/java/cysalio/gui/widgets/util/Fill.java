/*
 * Type-safe set of the five fill modes, parsed from text by fromString and printed by toString.
 */
package cysalio.gui.widgets.util;

public class Fill
{

    final public static Fill UNKNOWN = new Fill();
    final public static Fill BOTH = new Fill();
    final public static Fill HORIZONTAL = new Fill();
    final public static Fill NONE = new Fill();
    final public static Fill VERTICAL = new Fill();

    /**
     * The private constructor limits the class to the five constants. This is why fromString and
     * toString can compare by identity with ==.
     */
    private Fill()
    {
    }

    /**
     * Only all-upper or all-lower spellings match, so "Both" or " both" yields UNKNOWN. A null
     * argument throws NullPointerException from the first equals call.
     */
    public static Fill fromString(String fillString)
    {
        Fill result = Fill.UNKNOWN;
        if (fillString.equals("BOTH") || fillString.equals("both")) {
            result = Fill.BOTH;
        } else if (fillString.equals("NONE") || fillString.equals("none")) {
            result = Fill.NONE;
        } else if (fillString.equals("HORIZONTAL") || fillString.equals("horizontal")) {
            result = Fill.HORIZONTAL;
        } else if (fillString.equals("VERTICAL") || fillString.equals("vertical")) {
            result = Fill.VERTICAL;
        }
        return result;
    }

    @Override
    public String toString()
    {
        // Every instance matches one branch, so the result reads like
        // "cysalio.gui.widgets.util.Fill=BOTH".
        String r = new String();
        if (this == Fill.BOTH) {
            r = getClass().getName() + "=BOTH";
        } else if (this == Fill.NONE) {
            r = getClass().getName() + "=NONE";
        } else if (this == Fill.HORIZONTAL) {
            r = getClass().getName() + "=HORIZONTAL";
        } else if (this == Fill.VERTICAL) {
            r = getClass().getName() + "=VERTICAL";
        } else if (this == Fill.UNKNOWN) {
            r = getClass().getName() + "=UNKNOWN";
        }
        return r;
    }
}
