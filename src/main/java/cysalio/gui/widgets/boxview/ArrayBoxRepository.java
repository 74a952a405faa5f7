/*
 * Keeps a Hashtable from each managed object to its rectangle; putting an object that is already
 * present replaces its rectangle.
 */
package cysalio.gui.widgets.boxview;

import cysalio.be.objects.ManagedObject;

import java.awt.Rectangle;
import java.util.Hashtable;

public class ArrayBoxRepository {
	
	Hashtable table; 
	
	public ArrayBoxRepository (){
		table = new Hashtable(89);
	}
	
	
	public void put (ManagedObject moprops, Rectangle rect){
		table.put(moprops, rect);
		return; 
	}

	public Rectangle get (ManagedObject moprops){
		return (Rectangle) table.get(moprops);
	}

	public Rectangle remove (ManagedObject moprops){
		// Read before removing so the caller gets the dropped rectangle, or null if none was
		// stored.
		Rectangle rect = get (moprops);
		table.remove(moprops);
		return rect; 
	}

}
