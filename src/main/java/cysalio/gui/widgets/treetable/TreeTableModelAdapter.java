/*
 * Presents a TreeTableModel as a table model by using the tree's visible rows as table rows: each
 * row number is turned into the node the tree shows there, and the call is passed on with that
 * node. Column details come straight from the tree table model. Expanding or collapsing any node
 * fires a whole-table change.
 */
package cysalio.gui.widgets.treetable;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a TreeTableModel as a table: row i of the table is the node on row i of the tree, so
 * the row count changes whenever a node is expanded or collapsed.
 */
public class TreeTableModelAdapter extends AbstractTableModel {
    private JTree tree;
    private TreeTableModel treeTableModel;

    public TreeTableModelAdapter(TreeTableModel treeTableModel, JTree tree) {
        this.tree = tree;
        this.treeTableModel = treeTableModel;

        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeExpanded(TreeExpansionEvent event) {
                // A whole-table change is fired because every row below the expanded or collapsed
                // node moves.
                fireTableDataChanged();
            }

            public void treeCollapsed(TreeExpansionEvent event) {
                fireTableDataChanged();
            }
        });
    }

    public int getColumnCount() {
        return treeTableModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return treeTableModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return treeTableModel.getColumnClass(column);
    }

    public int getColumnWidth(int column) {
        return treeTableModel.getColumnWidth(column);
    }

    public int getRowCount() {
        // Only nodes visible in the tree count, so a collapsed subtree adds no rows.
        return tree.getRowCount();
    }

    /**
     * The tree node shown on the given row.
     */
    protected Object nodeForRow(int row) {
        // getPathForRow returns null for a row outside the tree's visible range, so a row at or
        // past getRowCount throws here.
        TreePath treePath = tree.getPathForRow(row);
        return treePath.getLastPathComponent();
    }

    public Object getValueAt(int row, int column) {
        return treeTableModel.getValueAt(nodeForRow(row), column);
    }

    public boolean isCellEditable(int row, int column) {
        return treeTableModel.isCellEditable(nodeForRow(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        treeTableModel.setValueAt(value, nodeForRow(row), column);
    }
}
