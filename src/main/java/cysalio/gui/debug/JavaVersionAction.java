/*
 * Debug action that writes the Java version, vendor and class path reported by ISystemUtil to the
 * debug log through Bug.info, as one three-line entry.
 */
package cysalio.gui.debug;

import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;

public class JavaVersionAction extends BaseAction {

    public JavaVersionAction(ISelection selection) {
        super("javaVersionAction_NAME", selection);
        this.selection = selection;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("javaVersionAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("javaVersionAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent ev) {
        StringBuffer sb = new StringBuffer();
        ISystemUtil system = ISystemUtil.getInstance();

        sb.append("Java Version: ").append(system.getJavaVersion());
        sb.append("\n");
        sb.append("Java Vendor: ").append(system.getJavaVendor());
        sb.append("\n");
        // The class path comes last and has no trailing newline, so the logged entry ends right
        // after it.
        sb.append("Java CLASSPATH: ").append(system.getClassPath());

        // print that puppy out.
        Bug.info(sb.toString());
    }

    public void cleanup() {
    }
}
