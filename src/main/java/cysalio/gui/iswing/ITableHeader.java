/*
 * JTableHeader subclass that forwards an optional TableColumnModel to the superclass.
 */
package cysalio.gui.iswing;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ITableHeader extends JTableHeader {

    public ITableHeader() {
        super();
    }

    public ITableHeader(TableColumnModel c) {
        super(c);
    }
}
