/*
 * Callback interface that receives PreferenceEvent objects describing a preference's old and new
 * values.
 */
package cysalio.util.event;

import java.util.EventListener;

public interface PreferenceChangedListener extends EventListener {

public void preferenceChanged(PreferenceEvent pe);

}
