/*
 * Counter panel for one realm. It shows the total alerts in the system, the alerts raised since
 * the last reset with a plus marker, and the alerts cleared since the last reset with a minus
 * marker. The total is fetched from AlertFactory for the panel's DNS name at construction and on
 * each add or clear, or is set by setTotalAlertsInSystem. The raised and cleared counters are
 * local and are only zeroed by resetCounters, which also blanks the markers. The grid is laid out
 * row by row, moving r and c cursors.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.alert.AlertFactory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ISeparator;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;

class AlertTallyPanel extends DialogContentPanel
{
    /**
     * Raised and cleared counts since the last reset; total_num_in_system changes only at
     * construction and in setTotalAlertsInSystem, because add and clear write their total straight
     * to the label.
     */
    int numberOfClearedAlerts = 0;
    int numberOfAlerts = 0;
    int total_num_in_system = 0;
    
    ILabel total_alert_since_last_reset_val = null;
    ILabel total_alert_in_system_val = null;
    ILabel clear_alert_val = null;
    ILabel current_alert_val = null;

    /**
     * Marker labels start blank and show plus or minus once a count changes.
     */
    ILabel plus_icon = null;
    ILabel minus_icon = null;
    ImageIcon plus_img;
    ImageIcon minus_img;
    ImageIcon blank_img;

    String dnsname = null;
    
    public AlertTallyPanel(String the_dnsname) {
        dnsname = the_dnsname;
        int r = 0, c = 0;

        Insets insets = InsetsFactory.getInsets(2, 2, 2, 2);
        ILabel total_alert_in_system_label = new ILabel(tres.getText("alertTallyDialog_TOTALALERT_IN_SYSTEM_NAME_LABEL"));
        ILabel total_alert_since_last_reset = new ILabel(tres.getText("alertTallyDialog_TOTALALERT_SINCE_LAST_RESET_NAME_LABEL"));
        ILabel clear_alert_label = new ILabel(tres.getText("alertTallyDialog_CLEARALERT_NAME_LABEL"));
        ILabel current_alert_label = new ILabel(tres.getText("alertTallyDialog_CURRENTALERT_NAME_LABEL"));
        
        blank_img = ICommon.images.BLANK_SM;
        plus_img = ICommon.images.PLUS_SM;
        minus_img = ICommon.images.MINUS_SM;
        
        // Make blank images same size so all will align.
        plus_icon = new ILabel(blank_img);
        // A fixed 16x16 size keeps the columns aligned whether the label shows the blank image or
        // a marker.
        plus_icon.setSize(new Dimension(16,16));
        plus_icon.setPreferredSize(new Dimension(16,16));
        minus_icon = new ILabel(blank_img);
		minus_icon.setSize(new Dimension(16,16));
        minus_icon.setPreferredSize(new Dimension(16,16));
		
        total_num_in_system = AlertFactory.getTotalAlertNumber(dnsname);
        
        total_alert_in_system_val = new ILabel(String.valueOf(total_num_in_system));
        total_alert_since_last_reset_val = new ILabel(String.valueOf(numberOfAlerts));
        clear_alert_val = new ILabel(String.valueOf(numberOfClearedAlerts));
        current_alert_val = new ILabel(" ");

        IGridBagConstraints gbc = new IGridBagConstraints();
    
        // c becomes 1, so the total caption pair goes at column 1, row 0, and r moves on to 1.
        c++;
        placeComponentCaption(total_alert_in_system_label, total_alert_in_system_val, c, r++, 1, 1, insets);// Total alerts in system

        // Between total alerts in system & reset
        gbc.gridx = c--; gbc.gridy = r; gbc.gridwidth = 3;
        gbc.fill = gbc.HORIZONTAL;
        gbc.insets = InsetsFactory.getInsets(2,0,3,0);
        placeComponent(new ISeparator(), gbc);

        gbc.gridwidth = 1; r++;
        // Total alerts since last reset

        gbc.fill = gbc.NONE;
        // After r becomes 2, the plus icon goes at column 0 and c rises to 1 for the caption pair
        // on that row.
        gbc.gridx = c++; gbc.gridy = r;
        gbc.insets = InsetsFactory.getInsets(0,0,0,5);
        placeComponent(plus_icon, gbc);
        placeComponentCaption(total_alert_since_last_reset, total_alert_since_last_reset_val, c, r, 1, 1, insets);

        // c returns to 0 and r moves to 3; the cleared row repeats the pattern, reusing the right
        // inset of 5 still held in gbc.
        c--; r++;
        // Cleared alerts
        
        gbc.gridx = c++; gbc.gridy = r;
        placeComponent(minus_icon, gbc);
        placeComponentCaption(clear_alert_label, clear_alert_val, c, r, 1, 1, insets);
        
        c--; r++;

    }

    public void addAlert(ManagedObject mo) {
        // The cast throws ClassCastException if mo is not an Alert; the raised counter has already
        // been incremented by then.
        numberOfAlerts++;
        Alert alert = (Alert)mo;
        
        // The total is re-queried rather than incremented so it matches AlertFactory. For example,
        // with 5 in the system and 1 raised so far, a create shows total 5 and raised 2.
        int total = AlertFactory.getTotalAlertNumber(dnsname);
        total_alert_in_system_val.setText(String.valueOf(total));
        total_alert_since_last_reset_val.setText(String.valueOf(numberOfAlerts));
        plus_icon.setIcon(plus_img);
    }
    
    /**
     * Re-queries the total, adds one to cleared and shows the minus marker; the raised count is
     * left unchanged.
     */
    public void clearAlert() {
        int total = AlertFactory.getTotalAlertNumber(dnsname);
        total_alert_in_system_val.setText(String.valueOf(total));
        numberOfClearedAlerts++;
        clear_alert_val.setText(String.valueOf(numberOfClearedAlerts));
        minus_icon.setIcon(minus_img);
    }
    
    /**
     * Zeroes both counters and blanks both markers; the system total label is left as it is.
     */
    public void resetCounters() {
		numberOfClearedAlerts = 0;
        numberOfAlerts = 0; 
        clear_alert_val.setText(String.valueOf(numberOfClearedAlerts));
        total_alert_since_last_reset_val.setText(String.valueOf(numberOfAlerts));
        minus_icon.setIcon(blank_img);
        plus_icon.setIcon(blank_img);
    }
    
    public void setTotalAlertsInSystem(int value) {
    	total_num_in_system = value;
        total_alert_in_system_val.setText(String.valueOf(value));
    }

    /**
     * These getters return counts since the last reset, not system totals.
     */
    public int getAlertNumber() {return numberOfAlerts;}
    public int getClearAlertNumber() {return numberOfClearedAlerts;}
    
}// class
