package cysalio.util.event;

import cysalio.be.objects.ManagedObject;

public class UpdateEventUtil {

/*
  Builds listener keys from an event type and an optional scope object
*/

public static String getListenerKey(Integer type, ManagedObject scope) {
	// The key is "<event name>-<scope id>": diskEvent with no scope gives "DiskEvent-null".
	StringBuffer sb = new StringBuffer();
	sb.append(UpdateEvent.eventTypeToString(type));
	sb.append("-");
	if (scope == null)
		sb.append("null");
	else	
		sb.append(scope.getId());

	return sb.toString();		
}

public static String getListenerKey(UpdateEventPair uep) {
	return getListenerKey(uep.getType(), uep.getScope());
}


}
