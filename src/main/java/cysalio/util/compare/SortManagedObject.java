/*
 * Sorts a list of ManagedObjects with a selection sort driven by MOCompare, building a new list
 * from a copy so the input list is left unchanged.
 */
package cysalio.util.compare;

import cysalio.be.objects.ManagedObject;

import java.util.ArrayList;
import java.util.Vector;

public class SortManagedObject {

public static ArrayList sort(ArrayList unsorted) {
    ArrayList intermediate = new ArrayList(unsorted);
    ArrayList sorted = new ArrayList(unsorted.size());
    MOCompare moc = new MOCompare();
    
    while (intermediate.size() > 0) {
	ManagedObject smallval = (ManagedObject)(intermediate.get(0));
	
	// Scans for the smallest remaining object; only a strictly smaller one replaces it, so on ties
	// the earliest stays selected.
	for (int j=1; j<intermediate.size(); j++) {
	    ManagedObject mo = (ManagedObject)(intermediate.get(j));
	    if (moc.compare(smallval, mo) > 0)
		smallval = mo;
	}
	sorted.add((ManagedObject)intermediate.remove(intermediate.indexOf(smallval)));
    }

    if (intermediate.size() > 0) {
	sorted.add((ManagedObject)intermediate.remove(0));
    }

    return sorted;

}



public static  Vector SortManagedObject (Vector moSet ) {
  return null;
}


}
