/*
 * Looks up the MTU task's texts in the shared task resource, choosing between the interface and
 * frontend key families by the backend flag that the action, dialog and panel each pass in.
 */
package cysalio.gui.netwtasks;

import cysalio.gui.ICommon;
import cysalio.util.IResource;

public class InterfaceTextUtil
{

    //-------------------------------------------------------------------------
    public static String getTextValue(boolean backend, String type) {
        String key = null;

        if (backend) {
            // TOOLTIP and CONTEXT_HELP belong to the action and every other type to the dialog;
            // for example, frontend with TITLE gives setFrontendMTUDialog_TITLE. type must not be
            // null.
            if (type.equals("TOOLTIP") || type.equals("CONTEXT_HELP")) {
                key = "setInterfaceMTUAction_" + type;
            }
            else {
                key = "setInterfaceMTUDialog_" + type;
            }
        }
        else {
            if (type.equals("TOOLTIP") || type.equals("CONTEXT_HELP")) {
                key = "setFrontendMTUAction_" + type;
            }
            else {
                key = "setFrontendMTUDialog_" + type;
            }
        }

        return task_resource.getText(key);
    }

    public InterfaceTextUtil() {
    }

    public static IResource task_resource = ICommon.task_resource;
    public static boolean debug_enabled = false;
}
