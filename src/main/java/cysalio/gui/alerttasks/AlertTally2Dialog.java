/*
 * Non-modal, close-only dialog showing a per-realm alert tally table. updateTally turns each
 * update event into table changes: it adds, refreshes or removes realm rows and passes alerts
 * raised or cleared to the panel, then repaints it. Closing resets the raised and cleared counters
 * before hiding, so the next opening counts from zero.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.event.UpdateEvent;

import java.awt.event.ActionEvent;

public class AlertTally2Dialog extends TaskDialog
{
    AlertTally2Panel alertPanel = null;
    
    public AlertTally2Dialog(IFrame parent) {
        super(parent, tres.getText("alertTallyDialog_TITLE"), false, false);
        this.showDescriptionArea(true);
        setDescription(ICommon.images.ALERT_TAB_LG, tres.getText("alertTallyDialog_DESCRIPTION"));
        hideApply();
        hideOk();
        // Apply and OK are hidden, so the cancel button, relabelled Close, is the only one left;
        // it is handled by cancelAction.
        super.setCancelLabel(ICommon.resource.getText("close_BUTTONLABEL"), ICommon.resource.getMnemonic("close_BUTTONLABEL"));
        alertPanel = new AlertTally2Panel();
        setContentPanel(alertPanel);
        pack();
    }

	/**
	 * Type 0 adds connected realms and any alert; type 1 adds or deletes a realm by its connection
	 * state; type 2 deletes realms and counts an alert as cleared.
	 */
	public void updateTally(UpdateEvent evt) {
       
		ManagedObject mo = evt.getUpdatedObject();        
        switch (evt.getUpdateType()) {
            // A created realm gets a row only if it is already connected; a created alert is
            // passed on to the panel's addAlert.
            case UpdateEvent.create_t:
                if (mo instanceof Realm) {
                    Realm realm = (Realm) mo;
                    if (realm.isConnected()) {
                    	alertPanel.addRealm(realm);
                    }
                } 
            
                if (mo instanceof Alert) {
                	Alert alert = (Alert) mo;
                	alertPanel.addAlert(alert);
                }
                break;

            // The connection state decides whether the realm's row is added or removed, so
            // connecting and disconnecting show and hide rows.
            case UpdateEvent.modify_t:
                if (mo instanceof Realm) {
                    Realm realm = (Realm) mo;
                    if (realm.isConnected()) {
                    	alertPanel.addRealm(realm);
                    } else {
                    	alertPanel.deleteRealm(realm);
                    }
                }
                break;      
                      
            case UpdateEvent.delete_t:
                if (mo instanceof Realm) {
					Realm realm = (Realm) mo;
                    alertPanel.deleteRealm(realm);
                }

                if (mo instanceof Alert) {
                	alertPanel.removeAlert((Alert) mo);
                }
                break;
                
            default:
                break;
        }
        // Repaints after every event, including types that changed nothing.
        alertPanel.updateUI();
        
	}

    public void enableDisableComponents(boolean enable) {}

    /**
     * Nothing to apply, since only the close button is shown.
     */
    public boolean doTask() {
        return true;
    }

    public void cancelAction(ActionEvent evt) {
        // Counters are reset before hiding, so reopening starts raised and cleared from zero.
        alertPanel.resetCounters();
        hide();
    }

    public void helpAction(ActionEvent evt) {
		this.displayHelp("alert_tally");
	}


}
