package cysalio.gui.widgets.event;

import java.util.EventListener;

/**
 * This class provides the calling framework for adding listeners to an IFrame's
 * open/close functionality. It extends java.util.EventListener, and provides
 * signatures for melding with other Listener framework elements.
 */
public interface FrameListener extends EventListener {

    /**
     * Paired callbacks: frameAdded for an open, frameRemoved for a close.
     */
    void frameAdded(FrameEvent event);

    void frameRemoved(FrameEvent event);

}
