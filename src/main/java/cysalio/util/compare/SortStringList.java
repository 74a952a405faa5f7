/*
 * Sorts a list of Strings into MOCompare order with a selection sort, so disk9 precedes disk10,
 * returning a new list without modifying the input.
 */
package cysalio.util.compare;

import java.util.ArrayList;

public class SortStringList {

  public static  ArrayList sort (ArrayList moSet ) {
	  ArrayList intermediate = new ArrayList(moSet );
	  ArrayList sorted = new ArrayList (moSet .size());
	  MOCompare mocomp = new MOCompare();
	  
	  while (intermediate.size() > 0) {
	      String smallVal = (String)(intermediate.get(0));
	      for (int j=1; j<intermediate.size(); j++) {
		  String str = (String)(intermediate.get(j));
		  // Only a strictly smaller string replaces the current minimum, so of equal strings the
		  // earliest is chosen.
		  if (mocomp.compare(smallVal, str) > 0) smallVal = str;
	      }
	      sorted.add((String)intermediate.remove(intermediate.indexOf(smallVal)));
	  }
	  
	  if (intermediate.size() > 0) sorted.add((String)intermediate.remove(0));

	  return sorted;
  }

}
