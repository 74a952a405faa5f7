/*
 * Defines alert severity levels as shared instances, each holding a label from Common.resource and
 * a sort value.
 */
package cysalio.util;

import cysalio.be.Common;

public class Severity {
    private String name;
    private int sortvalue;
    
    public String getName() { return name; }
    
    public int getSortValue() { return sortvalue; }
    
    
    /**
     * Sort values run from 0 for CRITICAL to 3, so sorting ascending by getSortValue puts CRITICAL
     * first.
     */
    public static Severity CRITICAL = new Severity(Common.resource.getText("alert_CRITICAL"), 0);
    public static Severity MAJOR = new Severity(Common.resource.getText("alert_MAJOR"), 1);
    public static Severity MINOR = new Severity(Common.resource.getText("alert_MINOR"), 2);
    public static Severity NORMAL = new Severity(Common.resource.getText("alert_NORMAL"), 3);
    public static Severity INFO_ONLY = new Severity(Common.resource.getText("alert_NORMAL"), 3);
    
    private Severity(String name, int sortvalue){
        this.name = name;
        this.sortvalue = sortvalue;
    }
    public String toString(){
        return name;
    }

}
