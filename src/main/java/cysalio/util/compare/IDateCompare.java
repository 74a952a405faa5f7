/*
 * Orders IDate objects chronologically by the long each returns from getTime; both arguments must
 * be IDate instances.
 */
package cysalio.util.compare;

import cysalio.util.IDate;

import java.util.Comparator;

public class IDateCompare

//INTERFACE

implements Comparator {


/*

    CONSTRUCTOR

*/

public IDateCompare() {

}

/*

    PUBLIC METHODS

*/
public int compare(Object obj1,Object obj2) {
	return new Long(((IDate)obj1).getTime()).compareTo(new Long(((IDate)obj2).getTime()));
}

}
