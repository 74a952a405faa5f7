/*
 * Opens a disk-detail performance window for the first selected managed object, or brings one
 * forward if it is already open. Each activation starts a new thread that derives a key from the
 * object and shows any window already registered under that key. Otherwise it consults the shared
 * PMWindowCounter and either reports the limit or builds, shows and centers a
 * DiskDetailPerformanceWindow. The constructor casts its component to IFrame, so any other
 * component type throws ClassCastException.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.pmtasks.DiskDetailPerformanceWindow;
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
 * This action launches the code to do the DiskDetail Performance monitoring.
 *
 */

public class ViewDiskDetailPerformanceAction extends BaseAction {
    /**
     * Frame used to report the window limit; it is used only when it also implements
     * MessageDisplay.
     */
    IFrame parent = null;

    public ViewDiskDetailPerformanceAction(Component c, ISelection s) {
        // Only the action name varies with t; the tooltip and help texts always come from the
        // fixed keys below.
        this(c, s, "viewDiskPerformanceAction_NAME");
    }

    public ViewDiskDetailPerformanceAction(Component c, ISelection s, String t) {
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

                // Only the first selected object is used, whatever the selection size.
                ManagedObject mo = selection.elementAt(0);
                String key = PerformanceWindow.getPerformanceKey(mo);
                PMWindowCounter counter = null;
                // A window already open under the same key is reused, so a second click neither
                // counts against the limit nor creates a duplicate.
                if (PerformanceWindow.windowExists(key)) {
                    PerformanceWindow.showWindow(key);
                } else {
                    counter = PMWindowCounter.getInstance();
                    // any task can check to see if we are at max counter

                    if (counter.atMax()) {
                        Bug.debug("DiskDetailPerformance: counter at max");
                        // When the parent is not a MessageDisplay, reaching the limit only logs
                        // the debug line before returning.
                        if (parent instanceof MessageDisplay) {
                            MessageDisplay md = (MessageDisplay) parent;
                            String max = String.valueOf(counter.getMaxCount());
                            // The maximum count, as text, is the single format argument, filling
                            // the pattern's first placeholder.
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
                    DiskDetailPerformanceWindow perfWindow = new DiskDetailPerformanceWindow(title, mo);

                    // The window is made visible first and centered afterwards.
                    perfWindow.setVisible(true);
                    perfWindow.centerOnOwner();
                } // if else

            } // run
        }; // run

        // The work runs on its own thread rather than the event thread that called
        // actionPerformed.
        new Thread(work).start();
    } // actionPerformed

    /** Implements cleanup interface. */
    public void cleanup() {
    } // cleanup

} // ViewDiskDetailPerformanceAction
