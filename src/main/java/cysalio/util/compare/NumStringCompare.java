/*
 * Orders NumString objects ascending by the Long each returns from getLongValue; both arguments
 * must be non-null NumString instances.
 */
package cysalio.util.compare;

import cysalio.util.NumString;

import java.util.Comparator;

public class NumStringCompare
//INTERFACE
implements Comparator {

    /*

      CONSTRUCTOR

    */

    public NumStringCompare() {

    }

    /*

      PUBLIC METHODS

    */


    public int compare(Object obj1,Object obj2) {
	return ((NumString)obj1).getLongValue().compareTo(((NumString)obj2).getLongValue());
    }

}
