/*
 * Both values are set once by the constructor and only read back after that; either can be null.
 */
package cysalio.util;

/**
 * This simple utility class holds two objects of any type. getValue1 and getValue2
 * return them in the order they were given.
 */
public class SimplePair {

    private Object value1;
    private Object value2;

    public SimplePair(Object value1, Object value2) {
	this.value1 = value1;
	this.value2 = value2;
    }

    public Object getValue1() {
	return value1;
    }

    public Object getValue2() {
	return value2;
    }
}
