/*
 * Opens the module performance window for the first selected object, or shows it again if one is
 * already open under the same performance key. A new thread does the lookup and then checks the
 * shared PMWindowCounter. When the counter is full it reports the maximum through the parent if
 * the parent can display messages. Otherwise it creates, shows and centers a
 * ModulePerformanceWindow.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.pmtasks.ModulePerformanceWindow;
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
 *  AllModulePerformance
 *
 *
 */
public class ViewModulePerformanceAction extends BaseAction {

    IFrame parent = null;

    public ViewModulePerformanceAction(Component parent, ISelection sel) {
	this(parent, sel, "viewModulePerformanceAction_NAME");
    }

    /**
     * Callers may pass their own name resource key; the tooltip and context help keys are fixed.
     */
    public ViewModulePerformanceAction(Component parent, ISelection sel, String key) {
        super(parent, key, sel);
        this.parent = (IFrame) parent;
        selection = sel;

        this.putValue(Action.SHORT_DESCRIPTION, task_resource.getText(
        "viewModulePerformanceAction_TOOLTIP"));
        this.putValue(Action.LONG_DESCRIPTION, task_resource.getText(
        "viewModulePerformanceAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e) {
	// Runs on a separate thread started by actionPerformed, which returns without waiting.
	Runnable rai = new Runnable() {
	    public void run() {
                ManagedObject obj = selection.elementAt(0);
		String name = PerformanceWindow.getPerformanceKey(obj);
		// Reusing the open window keeps one window per performance key and skips the counter
		// check.
		if (PerformanceWindow.windowExists(name)) {
		    PerformanceWindow.showWindow(name);
		    return;
		}

		PMWindowCounter wc = PMWindowCounter.getInstance();
		// At the limit nothing is opened; if the maximum is 5, the error text reads with "5", and
		// a parent that does not implement MessageDisplay gets no message at all.
		if (wc.atMax()) {
		    Bug.debug("AllModulePerformance: counter at max");
		    if (parent instanceof MessageDisplay) {
			MessageDisplay md = (MessageDisplay)parent;
			String smax = String.valueOf(wc.getMaxCount());
			String[] args = {smax};
			String message = MessageFormat.format(
			    ICommon.task_resource.getText("performanceWindow_MAX_COUNTER"), args);
			md.displayErrorMessage(
			    message,
			    ICommon.task_resource.getText("performanceWindow_ERROR_TITLE"));
		    }
		    return;
		}

                String title = ICommon.task_resource.getText("viewModulePerformance_WINDOW_TITLE");
		// Reached only when no window exists for the key and the counter is below its maximum.
		ModulePerformanceWindow w = new ModulePerformanceWindow(title, obj);
		w.setVisible(true);
		w.centerOnOwner();
	    }
	};
	Thread t = new Thread(rai);
	t.start();
    }

    public void cleanup() {
    }

}
