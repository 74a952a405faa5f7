package cysalio.gui.widgets.treetable;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.table.BooleanTableCellRenderer;
import cysalio.gui.widgets.table.HealthTableCellRenderer;
import cysalio.gui.widgets.table.SizeTableCellRenderer;
import cysalio.util.Bug;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The Class MOTreeTableColumn.
 */
public class MOTreeTableColumn extends TableColumn {
        
        /** The renderer. */
        private TableCellRenderer renderer;
        
        /** The name. */
        private String name;
        
        /** The ascending. */
        private boolean ascending = true;
        
        /**
         * Instantiates a new mO tree table column.
         *
         * @param name the name
         * @param renderer the renderer
         */
        public MOTreeTableColumn(String name, TableCellRenderer renderer) {
        	// The name doubles as the identifier. The header renderer shows the identifier, so the
        	// header text equals the name.
        	this(name, name, renderer);
        }
        
        /**
         * Instantiates a new mO tree table column.
         *
         * @param name the name
         * @param id the id
         * @param renderer the renderer
         */
        public MOTreeTableColumn(String name, String id, TableCellRenderer renderer) {
                super();
                this.name = name;
                this.renderer = renderer;
                createDefaultHeaderRenderer();
                setIdentifier(id);
                // With a null renderer, the table picks its default renderer for the column's
                // class.
                if (renderer != null)
                        setCellRenderer(renderer);
                // The alignment applies only to the header. A null renderer matches no instanceof
                // test and stays LEFT.
                int align = SwingConstants.LEFT;
                // Size needs to be set up to be right justified
                if (renderer instanceof SizeTableCellRenderer) {
                    align = SwingConstants.RIGHT;
                }

                if (renderer instanceof HealthTableCellRenderer) {
                	// When health text is hidden, only the graphic is drawn, so the header is
                	// centred over it.
                	if (ICommon.up.getBooleanPreference("showHealthTextInTable") == false) {
                		// if this is not set, don't show non-graphic
                		align = SwingConstants.CENTER;
                	}
                }
                if (renderer instanceof BooleanTableCellRenderer) {
                    // If the preference lookup throws IllegalArgumentException, the error is
                    // logged and the alignment stays as already chosen.
                    try {
                    if (ICommon.up.getBooleanPreference("showBooleanTextInTable") == false) {
                            // if this is not set, don't show non-graphic
                            align = SwingConstants.CENTER;
                    }
                    } catch (IllegalArgumentException ex) {
                        Bug.warn(ex.toString());
                        Bug.stackTrace(ex);
                    }
                }
                
                setHeaderRenderer(new MOTreeTableHeaderRenderer(align));
        }
        
        /* (non-Javadoc)
         * @see javax.swing.table.TableColumn#getColumnName()
         */
        public String getColumnName() {
                // This returns the display name, not the identifier that the header shows.
                return name;
        }
        
        /**
         * Gets the ascending.
         *
         * @return the ascending
         */
        public boolean getAscending() {
                // This is only a stored sort direction, ascending by default. Nothing in this
                // class sorts.
                return ascending;
        }
        
        /**
         * Sets the ascending.
         *
         * @param b the new ascending
         */
        public void setAscending(boolean b) {
                ascending = b;
        }      
}
