/*
 * Holds the shared constants of the MTU task: the interface choices and the two MTU sizes the
 * panel offers. Each interface choice pairs localized display text with the value the dialog
 * compares against.
 */
package cysalio.gui.netwtasks;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.util.CommandDisplayPair;

public class InterfaceUtil
{

    static final String FRONT = "frontend";
    static final String BACK =  "backend";
    static final String MANAGEMENT = "management";
    static final CommandDisplayPair INTERFACE_FRONTEND = new CommandDisplayPair(
         ICommon.task_resource.getText("interface_FRONT_END_VALUE"), FRONT);
    static final CommandDisplayPair INTERFACE_BACKEND = new CommandDisplayPair(
         ICommon.task_resource.getText("interface_BACKEND_VALUE"), BACK);
    static final CommandDisplayPair INTERFACE_MANAGEMENT = new CommandDisplayPair(
         ICommon.task_resource.getText("interface_MANAGMENT_VALUE"), MANAGEMENT);
    /**
     * These are boxed values that the dialog compares with equals, so any Integer holding 9000
     * matches.
     */
    static final Integer MTU_9000 = new Integer(9000);
    static final Integer MTU_1500 = new Integer(1500);

    public InterfaceUtil()
    {
    }
}
