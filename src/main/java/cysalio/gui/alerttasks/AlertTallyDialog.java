/*
 * Close-only dialog for one realm's alert counters, built for a DNS name. It forwards alert
 * creation, clearing and total refreshes to its AlertTallyPanel; closing resets the panel's
 * counters and hides the dialog.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.TaskDialog;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class AlertTallyDialog extends TaskDialog
{
    private static ImageIcon alert_active = ICommon.images.TAB_ALERT_LIST;
    private static ImageIcon alert_inactive = ICommon.images.BLANK_SM;
    
    AlertTallyPanel alertPanel = null;
    String dnsname = null;
    
    public AlertTallyDialog(String dnsname) {
        // Always parented on the main frame instance, unlike AlertTally2Dialog, which takes its
        // parent as an argument.
        super(MainFrame.getInstance(), tres.getText("alertTallyDialog_TITLE"), false, false);
        this.showDescriptionArea(true);
        setDescription(ICommon.images.ALERT_TAB_LG, tres.getText("alertTallyDialog_DESCRIPTION"));
        hideApply();
        hideOk();
        super.setCancelLabel(ICommon.resource.getText("close_BUTTONLABEL"), ICommon.resource.getMnemonic("close_BUTTONLABEL"));
        alertPanel = new AlertTallyPanel(dnsname);
        setContentPanel(alertPanel);
        pack();
    }

	public void addAlert(ManagedObject mo) {
     	alertPanel.addAlert(mo);
	}
	
	public void clearAlert() {
     	alertPanel.clearAlert();
	}

    public void enableDisableComponents(boolean enable) {}

    public boolean doTask() {
        return true;
    }

    public void cancelAction(ActionEvent evt) {
        // Reset happens before hide, so reopening shows zero raised and cleared; the system total
        // is refreshed separately through setTotalAlertsInSystem.
        alertPanel.resetCounters();
        hide();
    }

    public void helpAction(ActionEvent evt) {
		this.displayHelp("alert_tally");
	}

	public void setTotalAlertsInSystem(int count) {
     	alertPanel.setTotalAlertsInSystem(count);
	}
}
