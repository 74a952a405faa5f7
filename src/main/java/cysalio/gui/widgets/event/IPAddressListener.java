package cysalio.gui.widgets.event;

/**
 * This class provides the calling framework for adding listeners for an action
 * on an IPAddress field. It provides the signatures for the events which a user
 * of an IPAddress field might need to address.
 * 
 */
public interface IPAddressListener {

    /**
     * Called when the user finishes an octet; the event type gives direction.
     */
    public void segmentDone(IPAddressEvent event);

}
