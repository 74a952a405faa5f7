/*
 * Orders any ISize objects by their double size value, boxed into Double for the comparison; both
 * arguments must implement ISize.
 */
package cysalio.util.compare;

import cysalio.util.ISize;

import java.util.Comparator;

public class SizeCompare

//INTERFACE

implements Comparator {

    /*

      CONSTRUCTOR

    */

    public SizeCompare() {

    }

    /*

      PUBLIC METHODS

    */


    public int compare(Object obj1,Object obj2) {
	return new Double(((ISize)obj1).getSizeValue()).compareTo(new Double(((ISize)obj2).getSizeValue()));
    }

}
