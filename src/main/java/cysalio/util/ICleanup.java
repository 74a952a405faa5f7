/*
 * Declares one cleanup method for implementing classes to carry out.
 */
package cysalio.util;

public interface ICleanup {

	abstract public void cleanup();

}
