/*
 * Both axes share one type; a layout treats a constant it does not test for, such as TOP on the
 * horizontal axis of ColumnLayout, as no placement at all.
 */
package cysalio.gui.widgets.util;

/**
 * Typesafe constant set for the placement of components in a layout. The constructor is private,
 * so only these five instances exist, and they are compared by identity.
 */
public class Orientation
{

    final public static Orientation LEFT = new Orientation();
    final public static Orientation CENTER = new Orientation();
    final public static Orientation RIGHT = new Orientation();
    final public static Orientation TOP = new Orientation();
    final public static Orientation BOTTOM = new Orientation();

    private Orientation()
    {
    }
}
