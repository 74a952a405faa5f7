/*
 * Orders CapacityData objects by free size, boxing each ISize's double value into a Double and
 * comparing those; both arguments must be CapacityData instances.
 */
package cysalio.util.compare;

import cysalio.util.CapacityData;
import cysalio.util.ISize;

import java.util.Comparator;

public class CapacityCompare

//INTERFACE

implements Comparator {

//CONSTRUCTOR

public CapacityCompare() {

}


//PUBLIC METHODS

public int compare(Object obj1,Object obj2) {
	ISize freeSize1 = ((CapacityData)obj1).getFreeSize();
	ISize freeSize2 = ((CapacityData)obj2).getFreeSize();
	return new Double(freeSize1.getSizeValue()).compareTo(
           new Double(freeSize2.getSizeValue()));
}

}
