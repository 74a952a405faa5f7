/*
 * Wraps a CheckBoxTableModel in a CheckBoxMOTable inside a scroller that fills the panel, with
 * single-cell selection instead of whole-row selection. As a selection listener it passes the
 * selected row to a CheckModel once the selection settles.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.iswing.IPanel;

import java.awt.BorderLayout;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class CheckBoxTablePanel extends IPanel implements ListSelectionListener {

  JTable table = null;
     
  public CheckBoxTablePanel(CheckBoxTableModel model) {
    table = new CheckBoxMOTable(model);
    table.setRowSelectionAllowed(false);
    table.setCellSelectionEnabled(true);
    this.setBackground(table.getBackground());
    
    setLayout(new BorderLayout());
    add(new TableScroller((ManagedObjectTable) table),BorderLayout.CENTER);
  }

  public void valueChanged(ListSelectionEvent e) {
	TableModel actmodel = table.getModel(); 
	if (actmodel instanceof CheckModel) {
	    CheckModel tmodel = (CheckModel) actmodel;
		// Adjusting events repeat while a selection is being dragged, so only the final event
		// reaches updateData.
		if (!e.getValueIsAdjusting()) {
            tmodel.updateData(table.getSelectedRow());
        }
	} else if (actmodel instanceof TableSorter) {
	    CheckBoxTableModel cbmodel = (CheckBoxTableModel) ((TableSorter) actmodel).getModel();
	} 	
  }
 
}
