/*
 * Table column that keeps an ascending flag, starting true, for the sorter's header clicks.
 */
package cysalio.gui.widgets.table;

import javax.swing.table.TableColumn;

public abstract class AbstractTableColumn extends TableColumn {
	private boolean ascending = true;

	public boolean getAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

}
