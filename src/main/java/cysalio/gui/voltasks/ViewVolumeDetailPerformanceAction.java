/*
 * Opens the detail performance view for the first selected volume on a newly started thread, so
 * actionPerformed returns at once. When PerformanceWindow already holds a window under the
 * volume's performance key, that window is passed to showWindow instead of creating another.
 * Otherwise the shared PMWindowCounter is asked whether the limit is reached, and at the limit the
 * request stops with an error shown through the parent frame. Only when both checks pass is a
 * VolumeDetailPerformanceWindow built, shown and centred on its owner.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.pmtasks.PMWindowCounter;
import cysalio.gui.pmtasks.PerformanceWindow;
import cysalio.gui.pmtasks.VolumeDetailPerformanceWindow;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;

/** 
 * Creates and shows the <code>VolumeDetailPerformanceWindow</code>.
 *
 * @see cysalio.gui.pmtasks.VolumeDetailPerformanceWindow
 */

public class ViewVolumeDetailPerformanceAction extends BaseAction {

    /**
     * The constructor's component as an IFrame; run reads it only to report the window limit, and
     * only when it is also a MessageDisplay.
     */
    IFrame parent = null;

    /** constructor that passes information to the <code>BaseAction</code> superclass.
     */
    public ViewVolumeDetailPerformanceAction(Component parent, ISelection itemSelection) {
        // Defaults to the same name key that ViewVolumePerformanceAction's two-argument
        // constructor uses.
        this(parent, itemSelection, "viewVolumePerformanceAction_NAME");
    }

    /** constructor that passes information to the <code>BaseAction</code> superclass.
     */
    public ViewVolumeDetailPerformanceAction(Component parent, ISelection itemSelection, String actionName) {
        super(parent, actionName, itemSelection);
        // A parent that is not an IFrame makes this cast throw ClassCastException, so callers must
        // pass an IFrame.
        this.parent = ((IFrame)(parent));
        selection = itemSelection;

        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("viewVolumePerformanceAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("viewVolumePerformanceAction_CONTEXT_HELP"));
    }

    /** run the <code>Thread</code> that shows the performance window */
    public void actionPerformed(ActionEvent actionEvent) { 
        Runnable runnable = new Runnable() {
                public void run() {
                    ManagedObject volume = (ManagedObject)(selection.elementAt(0));
                    String key = PerformanceWindow.getPerformanceKey(volume);
                    if (PerformanceWindow.windowExists(key)) {
                        PerformanceWindow.showWindow(key);
                        return;
                    }
                    PMWindowCounter counter = PMWindowCounter.getInstance();
                    // At the limit no window is created; the maximum count is the only format
                    // argument, so a limit of 5 is formatted as "5".
                    if (counter.atMax()) {  // put up a popup  
                        Bug.debug("VolumeDetailPerformance: counter at max");
                        // A parent that is not a MessageDisplay gets no message, and the request
                        // is dropped silently.
                        if (parent instanceof MessageDisplay) {
                            MessageDisplay md = (MessageDisplay)(parent);
                            String [] args = new String[] { String.valueOf(counter.getMaxCount()) };
                            md.displayErrorMessage(MessageFormat.format(task_resource.getText("performanceWindow_MAX_COUNTER"), args),
                                                   task_resource.getText("performanceWindow_ERROR_TITLE"));
                        }
                        return;  // done.
                    }
                    String title = task_resource.getText("viewVolumePerformance_WINDOW_TITLE");
                    VolumeDetailPerformanceWindow view = 
                        new VolumeDetailPerformanceWindow(title, volume);
                    view.setVisible(true);
                    view.centerOnOwner();
                }
            };
        Thread THREAD = new Thread(runnable);
        THREAD.start();
    }

    /** Does nothing. */
    public void cleanup() { }
}
