/*
 * Defines a fixed set of health states, each with a localized display name and a sort value. The
 * private constructor limits the states to the static instances listed here.
 */
package cysalio.util;

import cysalio.be.Common;

import java.io.Serializable;

public class Health implements Serializable {

    /**
     * Names are looked up when the class is first loaded, so Common.resource must be ready by
     * then. NOHEALTH shares sort value 3 with UNKNOWN, so the two sort as equal.
     */
    public static Health HEALTHY        = new Health(Common.resource.getText("health_HEALTHY"), 0);
    public static Health DEGRADED       = new Health(Common.resource.getText("health_DEGRADED"), 1);
    public static Health FAILED         = new Health(Common.resource.getText("health_FAILED"), 2);
    public static Health UNKNOWN        = new Health(Common.resource.getText("health_UNKNOWN"), 3);
	public static Health OFFLINE		= new Health(Common.resource.getText("health_OFFLINE"), 4);
    public static Health PAUSED         = new Health(Common.resource.getText("health_PAUSED"), 5);
    public static Health STOPPED        = new Health(Common.resource.getText("health_STOPPED"), 6);
    public static Health LOCKED			= new Health(Common.resource.getText("health_LOCKED"), 7);
	public static Health NOHEALTH		= new Health(Common.resource.getText("health_NOHEALTH"), 3);

    private String name;
    private int sortvalue;

    public String getName() {
        return this.name;
    }

	public int getSortValue() {
		return sortvalue;
	}
    private Health(String name, int value) {
		this.name = name;
		this.sortvalue = value;
    }
    public String toString() {
        return this.name;
    }
}
