/*
 * Toggles the blink state of each selected module off the event thread. actionPerformed starts one
 * SwingWorker per Module in the selection, and each worker calls doWork, which flips that module's
 * current blinking state; entries that are not modules are skipped.
 */
package cysalio.gui.moduletasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.gui.widgets.util.SwingWorker;
import cysalio.util.IConstants;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class BlinkModuleAction extends BaseAction
	{
	Module module = null;
	public BlinkModuleAction(Component parent, ISelection selection)
		{
		super(parent, "blinkModuleAction_NAME", selection);
		this.selection = selection;
		putValue(Action.SHORT_DESCRIPTION,task_resource.getText("blinkModuleAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION,task_resource.getText("blinkModuleAction_CONTEXT_HELP"));
		}

	public void actionPerformed(ActionEvent e)
		{
		int c_size = selection.size();
		// Example: selecting one blinking and one idle module starts two workers, so the first
		// module stops blinking and the second starts.
		for (int i = 0; i < c_size; i++)
			{
			cysalio.be.objects.ManagedObject mo = (cysalio.be.objects.ManagedObject)selection.elementAt(i);
			if (mo instanceof Module)
				{
				module = (Module) mo;
				// each worker toggles the module it was started for
				final Module target = module;

				final SwingWorker worker = new SwingWorker()
					{
					public Object construct() { return doWork(target); }

					public void finished() { }
					};
				worker.start();
				}
			}
		}

	/**
	 * Reads the current state and asks for the opposite, so running it twice restores the original
	 * state; it returns TRUE in every case.
	 */
	protected Object doWork(Module module)
		{
		module.blink(!module.isBlinking());
		return IConstants.TRUE;
		}

	public void cleanup()
		{
		}

	}
