/*
 * Callback interface receiving a RealmStateChangedEvent with a realm's old and new state.
 */
package cysalio.util.event;

import java.util.EventListener;

public interface RealmStateChangedListener extends EventListener {

public void realmStateChanged(RealmStateChangedEvent rsce);

}
