/*
 * Describes a change to an ISelection: the selection itself plus an int change type compared
 * against the CLEARED, ADDED, REMOVED and SET constants. typeToString turns that type into a
 * label, which toString uses.
 */
package cysalio.util.event;

import cysalio.util.ISelection;

import java.util.EventObject;

public class SelectionEvent 
	extends EventObject 
{
	/**
	 * Holds the selection object as passed in, not a copy, so later changes to it show through
	 * getSelection.
	 */
	private ISelection selection;
	private int type;
	
	public static final int CLEARED = 0;
	public static final int ADDED = 1;
	public static final int REMOVED = 2;
	public static final int SET = 3;
	
	public SelectionEvent(Object source, ISelection selection, int type) {
		super(source);
		this.selection = selection;
		this.type = type;
	}
	
	public ISelection getSelection() {
		return selection;
	}
	
	public int getChangeType() {
		return type;
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("[");
		sb.append(this.getClass().getName());
		sb.append(":source=");
		sb.append(source);
		sb.append(";type=");
		sb.append(typeToString(type));
		sb.append(";selection=");
		sb.append(selection);
		sb.append("]");
	
		return sb.toString();	
		}
	/**
	 * Any value other than CLEARED, ADDED or SET prints as REMOVED, including
	 * values out of range.
	 */
	public static String  typeToString(int m_type){
	       String type;
	   	if( m_type == CLEARED )
		    type = "CLEARED";
	   	else if( m_type == ADDED )
	   	    type = "ADDED";
	    	else if( m_type == SET )
	            type = "SET";
	    	else 
	    	    type = "REMOVED";
	    	return  type;
	   }
	/**
	 * Instance form of typeToString, labelling this event's own type.
	 */
	public String  typeToString(){
	    return typeToString(type);
	}
}
