/*
 * Keeps one shared alert tally dialog fed from alert and realm update events, and drives the alert
 * icon in the main frame's status bar. The lazily created singleton registers for both event kinds
 * when it is built. It forwards creates, deletes and realm modifications to the dialog, and lights
 * the status icon when an alert is created or deleted. Clicking the lit status cell shows the
 * dialog, returns the icon to blank and removes the click listener until the next alert event. The
 * static icon_listener_set flag records whether that listener is currently attached.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.event.SingleClickEvent;
import cysalio.gui.widgets.event.SingleClickListener;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class Alert2Dispatcher extends Hashtable implements
        UpdateListener, SingleClickListener
{
    private static Alert2Dispatcher alertDispatcher = null;
    private static ImageIcon alert_active = ICommon.images.TAB_ALERT_LIST;
    private static ImageIcon alert_inactive = ICommon.images.BLANK_SM;
        private static boolean icon_listener_set = false;
        
    private AlertTally2Dialog dlg;
    
    private boolean dialog_added = false;

    /**
     * The first call constructs the dialog on whatever MainFrame.getInstance() returns at that
     * moment and subscribes to events, so later calls share that same dialog and subscription.
     */
    public static Alert2Dispatcher getInstance() {
        if (alertDispatcher == null) {
			alertDispatcher = new Alert2Dispatcher();
        }
        return alertDispatcher;
    }
    
    private Alert2Dispatcher() {
        // Set before the dialog is even built and never cleared, so hasDialog returns true for any
        // constructed instance.
        dialog_added = true;
        dlg = new AlertTally2Dialog(MainFrame.getInstance());

        // Always listen to alert and realm updates.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.alertEvent);
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.realmEvent);
    }

  	public boolean hasDialog() {
  		return dialog_added;
  	}

    public void update(UpdateEvent evt) {
        // Handle the case where something like an object disposal has already disposed of the alert
        // dialog.
        
        ManagedObject mo = evt.getUpdatedObject();        

        if (dlg == null) {
        	if (Bug.DEBUGWARN)
        		Bug.warn("AlertTally dialog is null, update missed for " + mo);
        
        	return;
        }

        switch (evt.getUpdateType()) {
            case UpdateEvent.create_t:
                if (mo instanceof Alert) {
                    setStatusIcon(true); 
                }
                dlg.updateTally(evt);
                break;            
            case UpdateEvent.modify_t:
                // Only realm modifications, such as a change of connection state, reach the tally;
                // modify events for alerts are ignored.
                if (mo instanceof Realm) {
                    dlg.updateTally(evt);
                }
                break;
            case UpdateEvent.delete_t:
                if (mo instanceof Alert) {
                    setStatusIcon(true); 
                }
                dlg.updateTally(evt);
                break;
            default:
                break;
        }
        if (dlg.isVisible()) {
            dlg.setVisible(true);
        }
    }

    private void showDialog() {
        dlg.setVisible(true);
    }

    public void doSingleClick(SingleClickEvent evt) {
        showDialog();
        setStatusIcon(false);
    }

    private void setStatusIcon(boolean value) {
		MainFrame instance = MainFrame.getInstance();
		if (value) {
			// The guard attaches the click listener only once across repeated alert events. For
			// example, two creates add one listener; a click clears the flag and removes it; the
			// next delete adds it again.
			if (!icon_listener_set) {
				instance.setStatusIcon(MainFrame.ALERT_STATUS_CELL, alert_active);
	            instance.getStatusBar().addSingleClickListener(this, instance.ALERT_STATUS_CELL);
				icon_listener_set = true;
			}
		} else {
			icon_listener_set = false;
            instance.setStatusIcon(MainFrame.ALERT_STATUS_CELL, alert_inactive);
            instance.getStatusBar().removeSingleClickListener(this, instance.ALERT_STATUS_CELL);
		}
    }

}
