/*
 * Managed-object table built on a CheckBoxTableModel. On each selection change it registers itself
 * with the UnselectableRegister. It then tells the nearest enclosing EnableDisableInterface panel
 * to update its components. A double click on a row fires an explorer double-click event with that
 * row's column-1 value, read through the sorter.
 */
package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.Editable;
import cysalio.gui.widgets.EnableDisableInterface;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;

public class CheckBoxMOTable extends ManagedObjectTable implements Editable {

	/**
	 * With no selection given, the table starts with a new, empty ISelection.
	 */
	public CheckBoxMOTable(CheckBoxTableModel model) {
		super(model, new ISelection());
		// Keeps its own typed reference so that getCheckedRows can be called without a cast.
		this.model = model;
	}

	public CheckBoxMOTable(CheckBoxTableModel model, ISelection selection) {
		super(model, selection);
		this.model = model;
	}

	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		if (model == null) {
			return;
		}

		// A null list of checked rows counts as zero checked rows.
		ArrayList rows = model.getCheckedRows();
		int numChecked = 0;
		if (rows != null) {
			numChecked = rows.size();
		}
		if (numChecked >= 0) {
			UnselectableRegister.getRegister().addUnselectable(this);
		}
		// Ancestors are notified after every selection change, whatever was checked.
		this.componentValueChanged();
	}

	public void mouseClicked(MouseEvent e) {
		// Only double clicks are handled; single clicks do nothing here.
		if (e.getClickCount() == 2) {
			setupSelection(e);
			int row = this.rowAtPoint(new Point(e.getX(), e.getY()));
			// rowAtPoint gives -1 below the last row, so clicks on empty space fire nothing.
			if (row >= 0)
				fireExplorerViewDoubleClickEvent((ManagedObject) sorter.getValueAt(row, 1));
		}
	}

	public void componentValueChanged() {
		Component parent = this.getParent();
		Container panel = null;
		// The parent is replaced by its own parent before the check, so the search starts at the
		// grandparent and skips the direct parent.
		while (parent != null && (parent = parent.getParent()) != null) {
			panel = (Container) parent;
			if (panel instanceof EnableDisableInterface) {
				((EnableDisableInterface) panel).enableDisableComponents(true);
				// Stops at the nearest matching ancestor, so panels further up are not notified.
				break;
			}
		}
	}

	/***********************************************************************
	 * 
	 * Variables
	 **********************************************************************/
	private CheckBoxTableModel model = null;

}
