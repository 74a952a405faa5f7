/*
 * Pairs an UpdateEvent category with an optional scope object and derives its listener key through
 * UpdateEventUtil, for example VolumeEvent-null for the volume category with no scope.
 */
package cysalio.util.event;

import cysalio.be.objects.ManagedObject;

public class UpdateEventPair {

private Integer type;
private ManagedObject scope;

public UpdateEventPair(Integer type, ManagedObject scope) {
	this.type = type;
	this.scope = scope;
}


public Integer getType() {
	return type;
}

public ManagedObject getScope() {
	return scope;
}

public String getListenerKey() {
	return UpdateEventUtil.getListenerKey(this);
}


public String paramString() {
	StringBuffer sb = new StringBuffer();
	sb.append("[UpdateEventPair:type=");
	// type must be non-null here, unlike scope, which prints as null.
	sb.append(type.toString());
	sb.append(":scope=");
	sb.append(scope);
	sb.append("]");

	return sb.toString();
}
}
