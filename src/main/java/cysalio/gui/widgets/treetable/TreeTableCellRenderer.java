package cysalio.gui.widgets.treetable;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

/**
 * One tree instance renders every row of the tree column; each paint shows only the slice
 * belonging to the row last passed to getTableCellRendererComponent.
 */
public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

    protected int visibleRow;
    JTreeTable table;

    public TreeTableCellRenderer(JTreeTable t, TreeModel model) {
        super(model);
        table = t;
    }

    /**
     * updateUI is overridden to set the colors of the Tree's renderer to match
     * that of the table.
     */
    @Override
    public void updateUI() {
        // This also runs from the JTree constructor and on every look-and-feel change, so the
        // selection colours are reapplied each time.
        super.updateUI();
        // Make the tree's cell renderer use the table's cell selection
        // colors.
        TreeCellRenderer tcr = getCellRenderer();
        // Only a DefaultTreeCellRenderer has these setters; any other renderer keeps its own
        // colours.
        if (tcr instanceof DefaultTreeCellRenderer) {
            DefaultTreeCellRenderer dtcr =
                    (DefaultTreeCellRenderer)tcr;
            dtcr.setTextSelectionColor(UIManager.getColor
                    ("Table.selectionForeground"));
            dtcr.setBackgroundSelectionColor(UIManager.getColor
                    ("Table.selectionBackground"));
        }
    }

    /**
     * Sets the row height of the tree, and forwards the row height to
     * the table.
     */
    @Override
    public void setRowHeight(int rowHeight) {
        // Non-positive heights are ignored, so neither the tree nor the table changes.
        if (rowHeight > 0) {
            super.setRowHeight(rowHeight);
            // table is still null while the JTree constructor runs, so heights set then reach only
            // the tree. Forwarding only when the heights differ stops the exchange once both
            // match.
            if (table != null && table.getRowHeight() != rowHeight) {
                table.setRowHeight(getRowHeight());
            }
        }
    }

    /**
     * This is overridden to set the height to match that of the JTable.
     */
    @Override
    public void setBounds(int x, int y, int w, int h) {
        // y is pinned to 0 and the height to the whole table, so the full tree is laid out; paint
        // then shifts it to show one row. Needs table to be set.
        super.setBounds(x, 0, w, table.getHeight());
    }

    /**
     * Overridden to translate the graphics such that the visible
     * row will be drawn at 0,0.
     */
    @Override
    public void paint(Graphics g) {
        // Moves the current row to the cell's origin; for example, row 3 at 16 pixels per row
        // shifts by -48.
        g.translate(0, -visibleRow * getRowHeight());
        super.paint(g);
    }

    /**
     * TableCellRenderer method. Overridden to update the visible row.
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column) {
        if(isSelected)
            setBackground(table.getSelectionBackground());
        else
            setBackground(table.getBackground());

        // Must be stored before the table paints this cell, because paint reads it.
        visibleRow = row;
        return this;
    }
}
