/*
 * Adjusts Tab handling for the two JTables of a Table2Table. Focus listeners on each table record
 * the selected row when focus arrives and reset a Tab counter when focus leaves. Key listeners on
 * every focusable component read that state on each Tab release. They select the first row of a
 * table that had no selection, or move focus out of an empty table through an
 * IFocusTraversalPolicy. All listeners share this handler's fields and check the focusDisabled
 * flag, which removeFocusTraversalPolicy sets so that they ignore events.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.widgets.FocusableContainer;
import cysalio.gui.widgets.IFocusTraversalPolicy;
import cysalio.gui.widgets.Table2Table;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;

/**
 * Controls the tab key focus handling on the Table2Table focusContainer.
 * <P>
 */
public class Table2TableFocusHandler {

    /**
     * -1 means no row was selected when the table last gained focus.
     */
    private int lastSelectedLeftTableRow = -1;
    private int lastSelectedRightTableRow = -1;
    private boolean rightTableFocusGained = false;
    private boolean leftTableFocusGained = false;
    /**
     * Counts Tab releases since the table gained focus; -1 is the reset state set on focus loss.
     */
    private short leftTableTabCount = -1;
    private short rightTableTabCount = -1;
    private boolean focusDisabled = false;
    private Table2Table t2t = null;
    private FocusableContainer focusContainer = null;


	//-----------------------------------------------
	// constructor
	//-----------------------------------------------

	/**
	 * Constructor for the <tt>Table2TableFocusHandler</tt> object.
	 * @param t2t Table2Table object
	 * @param focusContainer FocusableContainer on which the Focus traversal policy need to be applied 
	 */
	public Table2TableFocusHandler(Table2Table t2t,FocusableContainer focusContainer){
	   this.t2t = t2t;
	   this.focusContainer = focusContainer;
	   
	}

    /**
     * Adds the focus traversal policy(IFocusTraversalPolicy) to the FocusContainer
     */
    public void addFocusTraversalPolicy() {
        // Each call attaches a new set of listeners. removeFocusTraversalPolicy does not detach
        // them; it only sets this flag, which every listener checks first.
        focusDisabled = false;//clear flag 
        Component[] components = focusContainer.getFocusableComponents();

        // The policy is only used here to find the component that follows an empty table.
        final IFocusTraversalPolicy policy = new IFocusTraversalPolicy(components);

    
        final JTable left_table = t2t.getLeftTable();
        final JTable right_table = t2t.getRightTable();
        left_table.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if(focusDisabled)
                    return;
                // Captured on focus gain, so a table entered with nothing selected records -1.
                lastSelectedLeftTableRow = left_table.getSelectedRow();
                leftTableFocusGained = true;
            }

            public void focusLost(FocusEvent e) {
                if(focusDisabled)
                    return;

                leftTableFocusGained = false;
                leftTableTabCount = -1;
            }
        });

        right_table.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if(focusDisabled)
                    return;
                int selectedRow = right_table.getSelectedRow();
                lastSelectedRightTableRow = selectedRow;
                rightTableFocusGained = true;
            }

            public void focusLost(FocusEvent e) {
                if(focusDisabled)
                    return;

                rightTableFocusGained = false;
                rightTableTabCount = -1;
            }
        });

        // Null entries in the focusable list are skipped.
        for (int i = 0; i < components.length; i++) {
            Component c = components[i];
            if (c != null) {
                c.addKeyListener(new KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        if (focusDisabled)
                            return;

                        Component c = e.getComponent();

                        // Only Tab releases on one of the two tables are handled; other keys and
                        // components are ignored.
                        if ((e.getKeyCode() == KeyEvent.VK_TAB) && (c instanceof JTable)) {
                            JTable table = (JTable) c;
                            int numRows = table.getRowCount();

                            if (table == left_table) {

                                // On the first Tab release in a non-empty table that had no
                                // selection when it was focused, row 0 is selected. For example,
                                // entering a 3-row table with nothing selected highlights its
                                // first row.
                                if ((lastSelectedLeftTableRow == -1) && (numRows > 0) && leftTableTabCount == -1) {
                                    left_table.setRowSelectionInterval(0, 0);
                                } 

                                // In an empty table focus leaves on the second Tab release after
                                // entry: the first release takes the count from -1 to 0, and the
                                // second takes it to 1, which is above 0 and calls focusNext.
                                leftTableTabCount++;
                                if ((numRows == 0)&& leftTableFocusGained && (leftTableTabCount > 0)) {
                                    policy.focusNext(left_table);
                                }
                            }
                            else if (table == right_table) {

                                // Same rules as for the left table, using the right table's own
                                // row, counter and focus flag.
                                if ((lastSelectedRightTableRow == -1) && (numRows > 0) && rightTableTabCount == -1) {
                                    right_table.setRowSelectionInterval(0, 0);
                                } 

                                rightTableTabCount++;
                                if ((numRows == 0)&& rightTableFocusGained && (rightTableTabCount > 0)) {
                                    policy.focusNext(right_table);
                                }
                            }
                        }
                    }        
                });
            } 
        }
    }

    /**
     * Removes the focus traversal policy
     */
    public void removeFocusTraversalPolicy() {
        focusDisabled = true;
    }


}
