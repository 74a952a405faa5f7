/*
 * Opens, or brings forward, a performance window for the first selected realm object.
 * actionPerformed hands the work to a new thread. A key from PerformanceWindow.getPerformanceKey
 * identifies an already open window, which is shown again. Otherwise the shared PMWindowCounter
 * decides whether another RealmDetailPerformanceWindow may be created, and at its limit an error
 * naming that limit is shown through the parent frame.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.pmtasks.PMWindowCounter;
import cysalio.gui.pmtasks.PerformanceWindow;
import cysalio.gui.pmtasks.RealmDetailPerformanceWindow;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;

public class ViewRealmDetailPerformanceAction extends BaseAction {
	/**
	 * Holds the constructor's component cast to IFrame; the runnable checks it for MessageDisplay
	 * before it reports the window limit.
	 */
	IFrame parent = null;

	public ViewRealmDetailPerformanceAction(Component cmp, ISelection sel) {
		this(cmp, sel, "viewRealmPerformanceAction_NAME");
	}

	/*************************************************************************************************************/

	public ViewRealmDetailPerformanceAction(Component cmp, ISelection sel, String actionName) {
		super(cmp, actionName, sel);
		// The cast throws ClassCastException at construction if cmp is not an IFrame.
		parent = (IFrame) cmp;
		selection = sel;

		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("viewRealmPerformanceAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("viewRealmPerformanceAction_CONTEXT_HELP"));
	}

	/*************************************************************************************************************/

	public void actionPerformed(ActionEvent e) {
		Runnable runner = new Runnable()
			{
			public void run()
				{

				ManagedObject obj = selection.elementAt(0);
				// Windows are tracked per key, so an object whose key matches an open window
				// reuses that window and is not checked against the limit.
				String perfkey = PerformanceWindow.getPerformanceKey(obj );
			
				if (PerformanceWindow.windowExists(perfkey)) {
					PerformanceWindow.showWindow(perfkey);
				} else {
					PMWindowCounter counter = PMWindowCounter.getInstance();
					if (counter.atMax()) {
						Bug.debug("RealmDetailPerformance: counter at max");
						// If the parent is not a MessageDisplay, reaching the limit only writes
						// the debug line above and nothing is shown to the user.
						if (parent instanceof MessageDisplay) {
							MessageDisplay disp = (MessageDisplay)parent;
							// For example, a limit of 5 fills the pattern's {0} with "5".
							String[] args = {String.valueOf(counter.getMaxCount())};
							String msg = MessageFormat.format(
								ICommon.task_resource.getText("performanceWindow_MAX_COUNTER"), args);
							disp.displayErrorMessage(msg, ICommon.task_resource.getText("performanceWindow_ERROR_TITLE"));
						}
					} else {
						String title= ICommon.task_resource.getText("viewRealmPerformance_WINDOW_TITLE");
						RealmDetailPerformanceWindow win = new RealmDetailPerformanceWindow(title,obj);
						win.setVisible(true);
						win.centerOnOwner();
					}
				}
			}
		};

	// Running the work on a new thread lets actionPerformed return to its caller at once.
	new Thread(runner).start();
	}

	/*************************************************************************************************************/

	public void cleanup() {
	}
}
