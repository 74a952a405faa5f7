package cysalio.gui.debug;

import java.awt.event.KeyEvent;

/**
 * Interface if a class want to handle process a common debug key.
 *
 */

public interface DebugKeyHandler {

    /**
     * Function keys shared by every class that handles debug keys.
     */
    public int DEBUG_KEY = KeyEvent.VK_F9;
    public int DEBUG_BREAK_OUTPUT_KEY = KeyEvent.VK_F5;
    public int DEBUG_SELECTED_OBJECT_KEY = KeyEvent.VK_F7;
    public int DEBUG_UPDATE_UI = KeyEvent.VK_F6;

    public void doDebugAction();
}
