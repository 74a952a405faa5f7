/*
 * Orders names made of letters then digits, such as disk9 and disk10, by their numbers when the
 * letter prefixes match, and otherwise by StringCompare on the whole toString text; nulls sort
 * first.
 */
package cysalio.util.compare;

import java.util.Comparator;

/**
   MOCompare: Handles comparison of all alphanumerics and not just numbers
*/

public class MOCompare 

//INTERFACE

	implements Comparator {

	StringCompare scompare;


	/*

	  CONSTRUCTOR

	*/
	
	public MOCompare() {
		scompare = new StringCompare();

	}
	
	/*

	  PUBLIC METHODS

	*/
public int compare(Object obj1,Object obj2) {

	if (obj1 == null) {
		if (obj2 == null)
			return 0;
		return -1;
	}

	if (obj2 == null)
		return 1;

	String name1 = obj1.toString();
	String name2 = obj2.toString();


	if (name1 == null) {
		if (name2 == null)
			return 0;
		return -1;
	}

	if (name2 == null)
		return 1;

	int i;

	// i ends at the first digit, or at the full length when there is no digit, which leaves num1
	// empty.
	for (i=0;i<name1.length(); i++) {
		char ch = name1.charAt(i);
		if (Character.isDigit(ch))
			break;
	}

	String alpha1 = name1.substring(0, i);
	String num1 = name1.substring(i);

	boolean haveAlpha = false;

	for (int j=0;j<num1.length();j++) {
		char ch = num1.charAt(j);
		if (!Character.isDigit(ch)) {
			haveAlpha = true;
			break;
		}
	}

	// A non-digit after the first digit, as in disk1a, sends the pair to plain string order.
	if (haveAlpha) {
		return scompare.compare(name1, name2);
	}

	for (i=0;i<name2.length(); i++) {
		char ch = name2.charAt(i);
		if (Character.isDigit(ch))
			break;
	}

	String alpha2 = name2.substring(0, i);
	String num2 = name2.substring(i);
	

	haveAlpha = false;

	for (int j=0;j<num2.length();j++) {
		char ch = num2.charAt(j);
		if (!Character.isDigit(ch)) {
			haveAlpha = true;
			break;
		}
	}

	if (haveAlpha) {
		return scompare.compare(name1, name2);
	}


	if (alpha1.length() != alpha2.length() || !alpha1.equals(alpha2) ) {
		//the alphas do not match so we don't compare numbers
		return scompare.compare(name1, name2);
	} else {
		// Example: disk9 against disk10 share the prefix disk, so 9 < 10 gives -1, where plain
		// string order would put disk10 first.
		try {
			// compare numbers
			int n1 = Integer.parseInt(num1.trim());
			int n2 = Integer.parseInt(num2.trim());
			if (n1 < n2) return -1;
			if (n1 > n2) return 1;
			return 0;
		} catch (Exception e) {
			// Reached when a number part is empty or too large for an int.
			return scompare.compare(name1, name2);	
		}			
	}

}

}
