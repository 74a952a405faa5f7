/*
 * Orders IPAddress objects by their four segments, the first segment most significant, and sorts a
 * null before any address.
 */
package cysalio.util.compare;

import cysalio.util.IPAddress;

import java.util.Comparator;

public class IPCompare 

//INTERFACE

implements Comparator {


/*

    CONSTRUCTOR

*/

public IPCompare() {

}


/*

    PUBLIC METHODS

*/

public int compare(Object obj1,Object obj2) {
	IPAddress ip1 = (IPAddress)obj1;
	IPAddress ip2 = (IPAddress)obj2;

	if (ip1 == null && ip2 != null) return -1;
	if (ip1 != null && ip2 == null) return 1;
	if (ip1 == null && ip2 == null) return 0;
	
	// compare the four address segments in order
	for (int i=0; i<4; i++) {
		if (ip1.getSegment(i) > ip2.getSegment(i))
			return 1;
		if (ip1.getSegment(i) < ip2.getSegment(i))
			return -1;
	}
	return 0;
	
}

}
