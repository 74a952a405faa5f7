/*
 * Callback interface that receives UpdateEvent notices of created, modified or deleted managed
 * objects.
 */
package cysalio.util.event;

import java.util.EventListener;

public interface UpdateListener extends EventListener {
	
	public void update(UpdateEvent ue);

}
