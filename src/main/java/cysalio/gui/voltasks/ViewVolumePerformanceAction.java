/*
 * Opens the summary performance view for the first selected volume, following the same steps as
 * the detail action but building a VolumePerformanceWindow. Everything runs on a freshly started
 * thread. An existing window found under the volume's performance key is handed to
 * PerformanceWindow.showWindow. A full PMWindowCounter stops the request with an error shown
 * through the parent frame. Only otherwise is a new window created, shown and centred.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.pmtasks.PMWindowCounter;
import cysalio.gui.pmtasks.PerformanceWindow;
import cysalio.gui.pmtasks.VolumePerformanceWindow;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;

/**
 * Creates and shows the <code>VolumePerformanceWindow</code>.
 *
 * @see cysalio.gui.pmtasks.VolumePerformanceWindow
 */
public class ViewVolumePerformanceAction extends BaseAction {
 
    /**
     * Holds the constructor's component cast to IFrame; it is read only when the window limit has
     * been reached.
     */
    IFrame parent = null;

    /** constructor that passes information to the <code>BaseAction</code> superclass.
     */
    public ViewVolumePerformanceAction(Component parent, ISelection itemSelection) {
        this(parent, itemSelection, "viewVolumePerformanceAction_NAME");
    }
 
    /** constructor that passes information to the <code>BaseAction</code> superclass.
     */
    public ViewVolumePerformanceAction(Component parent, ISelection itemSelection, String actionName) {
        super(parent, actionName, itemSelection);
        // Throws ClassCastException unless the component is an IFrame.
        this.parent = ((IFrame)(parent));
        selection = itemSelection;
        putValue(Action.SHORT_DESCRIPTION, 
                 task_resource.getText("viewVolumePerformanceAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("viewVolumePerformanceAction_CONTEXT_HELP"));
    }

    /** run the <code>Thread</code> that shows the performance window */
    public void actionPerformed(ActionEvent actionEvent) {
        Runnable runnable = new Runnable() {
                public void run() {
                    IResource resource = ICommon.task_resource;
                    // Only element 0 of the selection is read, and it must be a ManagedObject, or
                    // the thread ends with ClassCastException.
                    ManagedObject volume = (ManagedObject)(selection.elementAt(0));
                    String lookfor = PerformanceWindow.getPerformanceKey(volume);
                    // Reusing the open window for this key keeps one window per volume, and a
                    // repeated request never reaches the counter check.
                    if (PerformanceWindow.windowExists(lookfor)) {
                        PerformanceWindow.showWindow(lookfor);
                        return;
                    }
                    PMWindowCounter counter = PMWindowCounter.getInstance();
                    if (counter.atMax()) {  // put up a popup
                        Bug.debug("AllVolumePerformance: counter at max");
                        // When the parent is not a MessageDisplay, the limit is hit silently and
                        // nothing appears.
                        if (parent instanceof MessageDisplay) {
                            MessageDisplay md = (MessageDisplay)(parent);
                            String [] args = new String[] { String.valueOf(counter.getMaxCount()) };
                            md.displayErrorMessage(MessageFormat.format(task_resource.getText("performanceWindow_MAX_COUNTER"), args),
                                                   task_resource.getText("performanceWindow_ERROR_TITLE"));
                        }
                        return;  // done.
                    }
                    // The title comes from ICommon.task_resource through the local alias, while
                    // the limit message above uses the task_resource name directly.
                    String title = resource.getText("viewVolumePerformance_WINDOW_TITLE");
                    VolumePerformanceWindow view = new VolumePerformanceWindow(title, volume);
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
