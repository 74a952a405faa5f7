/*
 * Orders BlockSize objects by the Long each returns from getLongValue, ascending; both arguments
 * must be BlockSize instances.
 */
package cysalio.util.compare;

import cysalio.util.BlockSize;

import java.util.Comparator;

public class BlockSizeCompare

//INTERFACE

implements Comparator {

/*

    CONSTRUCTOR

*/

public BlockSizeCompare() {

}


/*

    PUBLIC METHODS

*/

public int compare(Object obj1,Object obj2) {
	return ((BlockSize)obj1).getLongValue().compareTo(((BlockSize)obj2).getLongValue());
}

}
