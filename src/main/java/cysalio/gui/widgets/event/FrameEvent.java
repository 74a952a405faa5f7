package cysalio.gui.widgets.event;

import cysalio.gui.iswing.IFrame;

import java.util.EventObject;

/**
 * An object which represents a frame open/close operation.
 */
public class FrameEvent extends EventObject {
    /**
     * The frame opened or closed; the event source can be a different object.
     */
    private IFrame frame;

    /**
     * Constructs a prototypical Event.
     * 
     * @param source
     *            The object on which the Event initially occurred.
     * @param newframe
     *            the frame associated with this event
     */

    public FrameEvent(Object source, IFrame newframe) {
        super(source);
        frame = newframe;
    }

    public IFrame getFrame() {
        return frame;
    }
}
