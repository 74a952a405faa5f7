/*
 * Toggles blinking on each selected disk. actionPerformed walks the selection and skips any object
 * that is not a Disk. For each disk it reads the current blinking flag and starts a separate
 * SwingWorker, whose construct calls doWork, which asks the disk to blink with the opposite flag.
 * The fields disk and value are overwritten per disk, so afterwards they hold only the last one
 * handled.
 */
package cysalio.gui.disktasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.gui.widgets.util.SwingWorker;
import cysalio.util.IConstants;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Action to blink disks.
 */
public class BlinkDiskAction
    extends BaseAction
{
    Disk disk = null;
    boolean value = false;

    public BlinkDiskAction(Component aParent, ISelection aSelection)
    {
        super(aParent, "blinkDiskAction_NAME", aSelection);
        this.selection = aSelection;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("blinkDiskAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION,
                 task_resource.getText("blinkDiskAction_CONTEXT_HELP"));
    }

    /**
     * Toggles blinking of every selected disk.
     */
    public void actionPerformed(ActionEvent anEvent)
    {
        ManagedObject mo;
        int len = selection.size();
        for (int iter = 0; iter < len; iter++)
        {
            mo = selection.elementAt(iter);
            if (mo instanceof Disk)
            {
                disk = (Disk) mo;
                value = disk.isBlinking();
                // Final copies are needed because the anonymous worker captures them; the fields
                // would already hold the next disk by the time the worker runs.
                final Disk blinkDisk = disk;
                final boolean blinkValue = value;
                SwingWorker worker =
                    new SwingWorker()
                    {
                        public Object construct()
                        {
                            return doWork(blinkDisk, blinkValue);
                        }

                        // Nothing is done with the worker's result, so a failed blink is not
                        // reported here.
                        public void finished()
                        {
                        }
                    };
                worker.start(); // request for execution of thread initiated
            }
        }
    }

    protected Object doWork(Disk disk, boolean blink_state)
    {
        // Inverts the flag read in actionPerformed; a disk reported as blinking (true) is sent
        // blink(false), and one not blinking is sent blink(true).
        boolean value = !blink_state;
        disk.blink(value);
        return IConstants.TRUE;
    }

    public void cleanup()
    {
    }
}
