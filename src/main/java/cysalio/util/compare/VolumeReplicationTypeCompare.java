/*
 * Orders VolumeReplicationType objects ascending by the int each returns from getSortValue; both
 * arguments must be of that type.
 */
package cysalio.util.compare;

import cysalio.be.objects.volume.VolumeReplicationType;

import java.util.Comparator;

public class VolumeReplicationTypeCompare 
//INTERFACE
	implements Comparator {
	
	
	/*
	  
	  CONSTRUCTOR
	  
	*/
	
public VolumeReplicationTypeCompare() {
	
}

/*
  
  PUBLIC METHODS
  
*/


public int compare(Object obj1,Object obj2) {
	return new Integer(((VolumeReplicationType)obj1).getSortValue()).compareTo(
	new Integer(((VolumeReplicationType)obj2).getSortValue()));
}		


}
