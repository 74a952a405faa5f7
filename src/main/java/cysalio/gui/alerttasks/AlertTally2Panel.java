/*
 * Table content for the tally dialog. It wraps an AlertTallyTableModel in a scrolled table and
 * forwards realm changes, alert changes and counter resets to that model; the panel keeps no state
 * of its own beyond the model.
 */
package cysalio.gui.alerttasks;

import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ITable;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.TableScroller;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

class AlertTally2Panel extends DialogContentPanel
{
    /**
     * The single model shared by the table and by every forwarding method below.
     */
    AlertTallyTableModel model = new AlertTallyTableModel ();

    public AlertTally2Panel() {
        
    	ITable table = new ITable(model);

        IPanel panel = new IPanel() {
			// A fixed 350x200 preferred size sets the packed dialog's initial size whatever the
			// row count.
			public Dimension getPreferredSize() {
                    return new Dimension(350, 200);
            }
        };
		// Matching the table background makes the empty area below the rows blend in.
		panel.setBackground(table.getBackground());
        panel.setLayout(new BorderLayout());
        panel.add(new TableScroller(table), BorderLayout.CENTER);
        
        Insets insets = InsetsFactory.getInsets(2, 2, 2, 2);
        IGridBagConstraints gbc = new IGridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.insets = insets;
        // Weights of 1.0 with BOTH fill let the table grow with the dialog.
        gbc.fill = gbc.BOTH;
        placeComponent(panel, gbc);
    }

    public void addRealm(Realm realm) {
    	model.addRealm(realm);
    }

	public void deleteRealm(Realm realm) {
		model.deleteRealm(realm);
	}

    public void addAlert (Alert alert) {
    	model.addAlert(alert);
    }
    
    public void removeAlert (Alert alert) {
    	// Delegates to the model's deleteAlert.
    	model.deleteAlert(alert);	
    }
    
    public void resetCounters() {
    	model.resetAlertChanges();
    }

}// class
