/*
 * Wraps a LogPropertyPanel for one log entry in a PropertyDialog with a localized title, hides the
 * description area and packs the window.
 */
package cysalio.gui.view;

import cysalio.be.objects.log.Log;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

public class LogPropertyDialog extends PropertyDialog
{

    IResource res = ICommon.task_resource;

    Log log;

    LogPropertyPanel prop_panel;

    public LogPropertyDialog(IFrame parent, Log log)
    {
        super(parent, ICommon.resource.getText("logPropertyDialog_TITLE"), true);
        this.log = log;

        // Suppress the scrollable description view of a PropertyPanel
        showDescriptionArea(false);

        prop_panel = new LogPropertyPanel(log);
        setPropertyPanel(prop_panel);

        // pack runs last so the window size fits the log panel set above.
        pack();
    }

}
