/*
 * Callback interface notified with a RealmConnectionEvent when a realm connection changes.
 */
package cysalio.util.event;

import java.util.EventListener;

public interface RealmConnectionListener extends EventListener {

public void realmConnectionChanged(RealmConnectionEvent rce);

}
