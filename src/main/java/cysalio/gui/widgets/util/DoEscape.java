package cysalio.gui.widgets.util;

/**
 * Implemented by components that perform an action when the escape
 * key is pressed.
 */
public interface DoEscape
{

    /**
     * ComponentUtil.getEscapeParent finds the nearest implementer at or above a component.
     */
    void doEscapeAction();
}
