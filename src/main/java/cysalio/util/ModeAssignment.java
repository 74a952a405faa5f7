package cysalio.util;

/**
 * Used to fetch and assign the mode the user interface is rendering in.
 * 
 */
public interface ModeAssignment {

    /**
     * Fetches the current mode the user interface is rendering in.
     * @return String representation of the mode the UI is in.
     */
    public String getMode();
    
    /**
     * Sets the current mode the user interface is to be in.
     * @param s a String
     */
    public void setMode(String s);
}
