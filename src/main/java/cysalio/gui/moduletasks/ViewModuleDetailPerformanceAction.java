/*
 * Opens a detail performance window for the first selected object, or brings its existing window
 * forward. actionPerformed hands the work to a new thread, which looks up a window by the object's
 * performance key and reuses it if one exists. Otherwise the thread checks the shared
 * PMWindowCounter limit, and either reports that limit or creates, shows and centers a
 * ModuleDetailPerformanceWindow.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.pmtasks.ModuleDetailPerformanceWindow;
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
 *  ModuleDetailPerformance
 *
 *
 */
public class ViewModuleDetailPerformanceAction extends BaseAction {

    IFrame parent = null;

    public ViewModuleDetailPerformanceAction(Component parent, ISelection sel) {
	this(parent, sel, "viewModuleDetailPerformanceAction_NAME");
    }

    /**
     * The three-argument form lets a caller choose the name resource key, while the tooltip and
     * help keys stay fixed.
     */
    public ViewModuleDetailPerformanceAction(Component parent, ISelection sel, String key) {
        super(parent, key, sel);
        this.parent = (IFrame) parent;
        selection = sel;

        this.putValue(Action.SHORT_DESCRIPTION, task_resource.getText(
        "viewModulePerformanceAction_TOOLTIP"));
        this.putValue(Action.LONG_DESCRIPTION, task_resource.getText(
        "viewModulePerformanceAction_CONTEXT_HELP"));
    }

    public void actionPerformed(ActionEvent e) {
	// The body runs on a new thread, so actionPerformed returns at once.
	Runnable rai = new Runnable() {
	    public void run() {

		ManagedObject obj = selection.elementAt(0);
		String name = PerformanceWindow.getPerformanceKey(obj);

		// A window already open for the same key is shown again instead of a second one being
		// opened, and the counter is not consulted on this path.
		if (PerformanceWindow.windowExists(name)) {
		    PerformanceWindow.showWindow(name);
		    return;
		}

		PMWindowCounter wc = PMWindowCounter.getInstance();
		// With a maximum of, say, 5 windows, the message is formatted with "5"; it appears only if
		// the parent implements MessageDisplay, otherwise the request ends with just a debug log.
		if (wc.atMax()) {
		    Bug.debug("ModuleDetailPerformance: counter at max");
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
		// Reached only after both the existing-window check and the counter check have passed.
		ModuleDetailPerformanceWindow w = new ModuleDetailPerformanceWindow(title, obj);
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
