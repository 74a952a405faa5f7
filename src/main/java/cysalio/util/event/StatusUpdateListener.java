/*
 * Callback interface receiving StatusUpdateEvent objects that carry a state and a localized
 * message.
 */
package cysalio.util.event;

import java.util.EventListener;

public interface StatusUpdateListener extends EventListener {
public void updateStatus(StatusUpdateEvent sue);
}
