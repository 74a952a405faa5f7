package cysalio.util;

/**
 * Interface used for logging.
 * 
 */
public interface Logger {

    /**
     * Appends a string to the existing logged text.
     * @param t a String
     */
    public void append( String t );

    /**
     * Sets the logging caret to the end of the log string.
     */
    public void setCaretToEnd();
}
