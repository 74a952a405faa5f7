/*
 * Couples a JTable with a TreeTableCellRenderer tree that shares its rows: the table's model is a
 * TreeTableModelAdapter over that same tree, so table rows are the tree's visible rows. Two
 * listeners copy the selection in each direction, and the syncing flag stops each copy from
 * triggering the other. Row heights are pushed from the table to the tree so the rows line up.
 */
package cysalio.gui.widgets.treetable;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A table that shows a tree in its tree column: the tree draws that column, one row of the tree
 * on each row of the table, and the other columns show the values of the node on the row. The
 * selections of the tree and of the table follow each other.
 */
public class JTreeTable extends JTable {
    protected TreeTableCellRenderer tree;
    private boolean syncing = false;

    public JTreeTable(TreeTableModel treeTableModel) {
        super();
        tree = new TreeTableCellRenderer(this, treeTableModel);
        // The adapter reads the row count and the node on each row from the tree, so the tree is
        // created before the model is set.
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));
        tree.setRowHeight(getRowHeight());

        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                if (syncing) {
                    return;
                }
                syncing = true;
                // The table selection is rebuilt from scratch from the tree's selected rows;
                // getSelectionRows returns null when nothing is selected, hence the check.
                clearSelection();
                int[] rows = tree.getSelectionRows();
                if (rows != null) {
                    for (int i = 0; i < rows.length; i++) {
                        addRowSelectionInterval(rows[i], rows[i]);
                    }
                }
                syncing = false;
            }
        });
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Events sent while the selection is still changing are skipped, so the tree is
                // updated once the selection settles.
                if (syncing || e.getValueIsAdjusting()) {
                    return;
                }
                syncing = true;
                tree.setSelectionRows(getSelectedRows());
                syncing = false;
            }
        });
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * Keeps the rows of the tree as high as the rows of the table.
     */
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        // tree is null while JTable's own constructor runs, since that constructor can set the row
        // height before this field is assigned.
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
    }
}
