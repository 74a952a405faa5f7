package cysalio.gui.debug;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.event.ActionEvent;

/**
 * Logs the current GUI version, build id and the backend's protocol version
 * of the selected managed object's realm.
 *
 */

public class GuiVersionAction extends BaseAction {

    public GuiVersionAction(ISelection selection) {
        super("guiVersionAction_NAME", selection);
        this.selection = selection;
        this.putValue("SHORT_DESCRIPTION", task_resource.getText("guiVersionAction_TOOLTIP"));
        this.putValue("LONG_DESCRIPTION", task_resource.getText("guiVersionAction_CONTEXT_HELP"));
    }

    /**
     * Collects the version information and writes it to the debug log.
     */
    public void actionPerformed(ActionEvent ev) {
        // Only the first selected object is used; it supplies the realm whose protocol version is
        // logged.
        ManagedObject mo = (ManagedObject)selection.get(0);

        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        sb.append("GUI Version: ").append(Version.getVersion());
        sb.append("\n");
        sb.append("BuildID: ").append(Version.getBuildId());
        sb.append("\n");
        // With no object selected, the backend line still appears, with a fixed text instead of a
        // version.
        if ( mo != null )
            sb.append("backend Protocol: ").append(mo.getRealm().getProtocolVersion());
        else
            sb.append("backend Protocol: can't determine no managed object");
        sb.append("\n");

        // Everything goes out as one Bug.info call, so the lines stay together in the log.
        Bug.info(sb.toString());
    }

    public void cleanup() {
    }
}
