package cysalio.util.compare;

import java.util.Comparator;
import java.util.Date;

/** compares by date. Warning: Accepts java.util.Date, NOT cysalio.util.IDate */

public class DateCompare 

//INTERFACE

implements Comparator {


/*

    CONSTRUCTOR

*/

public DateCompare() {

}

/*

    PUBLIC METHODS

*/
public int compare(Object obj1,Object obj2) {
	// Ascending by epoch milliseconds; any element that is not a java.util.Date throws
	// ClassCastException.
	return new Long(((Date)obj1).getTime()).compareTo(new Long(((Date)obj2).getTime()));
}

}
