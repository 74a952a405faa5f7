/*
 * Carries a preference name with its old and new values, set once in the constructor and read
 * through getters; toString formats all three.
 */
package cysalio.util.event;

import java.util.EventObject;

public class PreferenceEvent extends EventObject {

private String prefName;
private Object oldValue;
private Object newValue;



/**
 * The name and either value may be null; toString then prints the word null in their place.
 */
public PreferenceEvent(Object source, String pName, Object oldV, Object newV) {
	super(source);
	prefName = pName;
	oldValue = oldV;
	newValue = newV;
}

public String getPreferenceName() {
	return prefName;
}

public Object getOldValue() {
	return oldValue;
}

public Object getNewValue() {
	return newValue;
}

public String toString() {
	StringBuffer sb = new StringBuffer();
	
	sb.append("[PreferenceEvetn:name=");
	sb.append(prefName);
	sb.append(";old=");
	sb.append(oldValue);
	sb.append(";new=");
	sb.append(newValue);
	sb.append("]");
	
	return sb.toString();
	
}

}
