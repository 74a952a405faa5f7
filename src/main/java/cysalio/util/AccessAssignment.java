package cysalio.util;

/**
 * Implemented by objects whose access setting can be assigned by name.
 */
public interface AccessAssignment {
	/**
	 * Sets the access of this object from the given value
	 * @param name
	 */
	public void setAccessByValue(String name);
}
