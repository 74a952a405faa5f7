package cysalio.gui.widgets.treetable;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellRenderer;

/**
 * The Class MOTreeTableHeaderRenderer.
 */
public class MOTreeTableHeaderRenderer extends cysalio.gui.iswing.ILabel
        implements TableCellRenderer
{
        
        /** The up. */
        private ImageIcon up = ICommon.images.SORT_UP;
        
        /** The down. */
        private ImageIcon down = ICommon.images.SORT_DOWN;
        
        /** The none. */
        private ImageIcon none = ICommon.images.SORT_BLANK;
        
        /** The label. */
        private cysalio.gui.iswing.ILabel label;
        
        /** The icon. */
        private cysalio.gui.iswing.ILabel icon;
        
        /**
         * Instantiates a new mO tree table header renderer.
         */
        public MOTreeTableHeaderRenderer() {
                this(SwingConstants.LEFT);        
        }
        
        /**
         * Instantiates a new mO tree table header renderer.
         *
         * @param align the align
         */
        public MOTreeTableHeaderRenderer(int align) {
                super();
                // The alignment comes from the column, for example RIGHT for size columns.
                setHorizontalAlignment(align);
        	// A thin raised bevel, padded by 2 pixels on the left and right.
        	setBorder(new CompoundBorder(IBorderFactory.getThinBevelBorder(BevelBorder.RAISED), IBorderFactory.getEmptyBorder(0, 2, 0, 2)));
                // LEADING places the text before any icon.
                setHorizontalTextPosition(JLabel.LEADING);
        }  
        
        /* (non-Javadoc)
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,  boolean hasFocus, int row, int column) {
                // The header shows the column identifier, not the value argument. The cast throws
                // unless the identifier is a String.
                String s = (String)table.getColumnModel().getColumn(column).getIdentifier();
                setText(s);
                setToolTipText(s);
                return this;
        }        
}
