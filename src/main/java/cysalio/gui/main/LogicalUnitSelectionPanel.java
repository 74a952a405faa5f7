/*
 * Shows the logical units from a given list that are not foreign in a multi-select table, and
 * passes the table's row-selection changes on to its own listeners. The constructor filters the
 * list, builds a column-filtered model over seven columns, selects the first row when any unit
 * remains, and places the table so it fills the panel. valueChanged re-fires each received event
 * through fireListSelectionEvent to the listeners registered with addListSelectionListener.
 */
package cysalio.gui.main;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;

import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LogicalUnitSelectionPanel extends DialogContentPanel implements ListSelectionListener {
	 private EventListenerList listenerList;
	    public void addListSelectionListener(ListSelectionListener lsl) {
	        listenerList.add(ListSelectionListener.class, lsl);
	    }
	    public void removeListSelectionListener(ListSelectionListener lsl) {
	        listenerList.remove(ListSelectionListener.class, lsl);
	    }
	    /**
	     * EventListenerList stores alternating class and listener entries, so the loop steps by
	     * two from the end. Listeners are therefore called in reverse order of registration.
	     */
	    public void fireListSelectionEvent(ListSelectionEvent e) {
	        Object[] listeners = listenerList.getListenerList();
	        for (int index = listeners.length - 2; index >= 0; index -= 2) {
	            if (listeners[index + 1] instanceof ListSelectionListener) {
	                ((ListSelectionListener) listeners[index + 1]).valueChanged(e);
	            }
	        }
	    }
	    /**
	     * Received selection events are forwarded unchanged, so listeners of this panel see the
	     * original source and indexes.
	     */
	    public void valueChanged(ListSelectionEvent e) {
	        fireListSelectionEvent(e);
	    }


	    ManagedObjectTablePanel table_panel;
	    MOFilteredColumnTableModel model;

	    public LogicalUnitSelectionPanel(final Realm realm, ArrayList lu_alist, ISelection selection) {

	        setInsets(InsetsFactory.getInsets(0, 0, 0, 0));
	        listenerList = new EventListenerList();

	        // Column indexes 0 through 6 tell the filtered model which columns of each unit it
	        // shows.
	        int[] columns = {0, 1, 2, 3, 4, 5, 6};
	        
	        ArrayList fclun_alist = new ArrayList();
	        /**
	         * Foreign logical units are not offered for selection.
	         */
	        for (int i=0; i<lu_alist.size(); i++) {
	            LogicalUnit lu = (LogicalUnit) lu_alist.get(i);
	            if (!lu.isForeign())
	                fclun_alist.add(lu);
	        }

	        model = new MOFilteredColumnTableModel(fclun_alist, columns);
	        // The preferred size is fixed at 450 by 200, whatever the table contents would ask
	        // for.
	        table_panel = new ManagedObjectTablePanel(model, selection) {
	            public Dimension getPreferredSize() {
	                return new Dimension(450,200);
	            }
	        };
	        table_panel.enableMultipleSelection(true);

	        // Row 0 is selected only when at least one local unit is left, because an empty model
	        // has no row 0 to select.
	        if (fclun_alist.size() > 0)
	            table_panel.addRowSelectionInterval(0, 0);

	        IGridBagConstraints gbc = new IGridBagConstraints();
	        gbc.gridx = 0;
	        gbc.gridy = 0;
	        gbc.weightx = 1.0;
	        gbc.weighty = 1.0;
	        gbc.anchor = GridBagConstraints.NORTHWEST;
	        gbc.fill = GridBagConstraints.BOTH;
	        gbc.insets = InsetsFactory.getInsets(0, 0, 0, 0);

	        placeComponent(table_panel, gbc);
	      

	    }


	
	
}
