/*
 * Orders Health objects ascending by the int each returns from getSortValue; both arguments must
 * be Health instances.
 */
package cysalio.util.compare;

import cysalio.util.Health;

import java.util.Comparator;

public class HealthCompare

//INTERFACE

implements Comparator {


/*

    CONSTRUCTOR

*/

public HealthCompare() {

}

/*

    PUBLIC METHODS

*/


public int compare(Object obj1,Object obj2) {
	return new Integer(((Health)obj1).getSortValue()).compareTo(new Integer(((Health)obj2).getSortValue()));
}


}
