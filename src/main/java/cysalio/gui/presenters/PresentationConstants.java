package cysalio.gui.presenters;

/**
 * The fields are package-private, so only presenters in this package can read them.
 */
public class PresentationConstants {
	  
	  
	/**
	 * No data constant ("---")
	 */
	 static final String NO_DATA = "---";
	  
	 
	 /**
	  * Not applicable constant ("N/A") 
	  */
	 static final String N_A =   "N/A";

	  
}
