/*
 * Opens a disk performance window for the first selected managed object, or brings one forward if
 * one is already open for it. Each activation starts a new thread that derives a key from the
 * object and shows any window already registered under that key. Otherwise it checks the shared
 * PMWindowCounter and either reports that the limit is reached or builds, shows and centers a
 * DiskPerformanceWindow. The constructor casts its component to IFrame, so any other component
 * type throws ClassCastException.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.pmtasks.DiskPerformanceWindow;
import cysalio.gui.pmtasks.PMWindowCounter;
import cysalio.gui.pmtasks.PerformanceWindow;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;

/**
 * This action launches the code to do the Disk Specific Performance Monitoring.
 *
 */

public class ViewDiskPerformanceAction extends BaseAction {
    /**
     * Frame for the limit error; used only when it also implements MessageDisplay.
     */
    IFrame parent = null;

    public ViewDiskPerformanceAction(Component c, ISelection s) {
        // Same name, tooltip and help keys as the disk-detail action, so both actions display
        // identical texts.
        this(c, s, "viewDiskPerformanceAction_NAME");
    }

    public ViewDiskPerformanceAction(Component c, ISelection s, String t) {
        super(c, t, s);
        parent = (IFrame) c;
        selection = s;
        putValue(Action.SHORT_DESCRIPTION, task_resource
                .getText("viewDiskPerformanceAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource
                .getText("viewDiskPerformanceAction_CONTEXT_HELP"));
    }

    /**
     * Performs the action.
     *
     */
    public void actionPerformed(ActionEvent e) {

        Runnable work = new Runnable() {
            public void run() {

                // Only element 0 of the selection is used.
                ManagedObject mo = selection.elementAt(0);
                String key = PerformanceWindow.getPerformanceKey(mo);
                PMWindowCounter counter = null;
                // An open window for the key is reused without consulting the counter.
                if (PerformanceWindow.windowExists(key)) {
                    PerformanceWindow.showWindow(key);
                } else {
                    counter = PMWindowCounter.getInstance();
                    // any task can check to see if we are at max counter

                    if (counter.atMax()) {
                        // Without a MessageDisplay parent, the limit case only logs this line and
                        // returns.
                        Bug.debug("AllDiskPerformance: counter at max");
                        if (parent instanceof MessageDisplay) {
                            MessageDisplay md = (MessageDisplay) parent;
                            String max = String.valueOf(counter.getMaxCount());
                            // The maximum count, as text, fills the message pattern's first
                            // placeholder.
                            String msg = MessageFormat.format(ICommon.task_resource
                                    .getText("performanceWindow_MAX_COUNTER"),
                                    new String[] { max });

                            md.displayErrorMessage(
                                    msg,
                                    ICommon.task_resource
                                            .getText("performanceWindow_ERROR_TITLE"));
                        }
                        return;
                    }

                    String title = task_resource.getText("viewDiskPerformance_WINDOW_TITLE");
                    // Shares its window title key with the disk-detail action.
                    DiskPerformanceWindow perfWindow = new DiskPerformanceWindow(title, mo);

                    perfWindow.setVisible(true);
                    perfWindow.centerOnOwner();
                } // if else

            } // run
        }; // run

        // Runs the lookup and window creation on a separate thread.
        new Thread(work).start();
    } // actionPerformed

    /** Implements cleanup interface. */
    public void cleanup() {
    } // cleanup

} // ViewDiskPerformanceAction
