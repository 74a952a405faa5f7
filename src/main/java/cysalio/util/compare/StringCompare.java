/*
 * Compares the toString texts of two non-null objects: by plain character order when LocaleUtil
 * reports an English locale, otherwise with a Collator for the default locale.
 */
package cysalio.util.compare;

import cysalio.util.LocaleUtil;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class StringCompare 

//INTERFACE

implements Comparator {


/*

    CONSTRUCTOR

*/

public StringCompare() {
   
}

/*

    PUBLIC METHODS

*/


public int compare(Object obj1,Object obj2) {
	String name1 = obj1.toString();
	String name2 = obj2.toString();

	if(LocaleUtil.isEnglishLocale())
		return name1.compareTo(name2);

	//Locale compare..
	Locale sortLocale = Locale.getDefault();
	Collator collator = Collator.getInstance(sortLocale);
	return collator.compare(name1, name2);
	
	
}


}
