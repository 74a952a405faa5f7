/*
 * Table that registers with the shared ToolTipManager in every constructor so that tooltips from
 * the table can appear. It implements Unselectable by clearing its row selection model.
 */
package cysalio.gui.iswing;

import cysalio.gui.widgets.util.Unselectable;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ITable extends JTable implements Unselectable {

    public ITable() {
        super();
        // Registration is written out in each constructor rather than chained, so a new
        // constructor must repeat these two lines.
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public ITable(int numRows, int numColumns) {
        super(numRows, numColumns);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public ITable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public ITable(TableModel dm) {
        super(dm);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public ITable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public ITable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public ITable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    /**
     * Clears only the row selection model. Column selection is held in the column model's own
     * selection model and stays as it is, so a table with column selection enabled can keep
     * selected columns after this call.
     */
    public void unselect() {
        getSelectionModel().clearSelection();
    }
}
