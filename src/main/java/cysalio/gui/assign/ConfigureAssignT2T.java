/*
 * Extends a two-table chooser so the user can add placeholder rows to the left table and name them
 * inline, and can edit one right-table column through a combo renderer. build puts a text cell
 * editor on the left table's first column, turns on multi-row selection in both tables, and adds
 * listeners so that selecting rows in one table clears the selection in the other. Both cell
 * editors report to this object, and editingStopped copies the typed text into the id and name of
 * the selected left row's object.
 */
package cysalio.gui.assign;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.Table2Table;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.table.ComboRenderer;
import cysalio.gui.widgets.table.IComboRenderer;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.util.IResource;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ConfigureAssignT2T extends Table2Table implements
		CellEditorListener
{

	/**
	 * A one-element array holding the object passed to the constructor, which each addLeftObject
	 * call adds to the left table.
	 */
	ManagedObject[] empty;
	Realm realm;

	DefaultCellEditor left_tce;
	DefaultCellEditor right_tce;
	TableCellRenderer rightComboRenderer;

	/**
	 * Each flag is set while its table's selection listener runs, so the clear that listener
	 * triggers in the other table does not clear this one in turn.
	 */
	private boolean notifiedByRightTable = false;
	private boolean notifiedByLeftTable = false;

	int combocolumn = -1;

	protected int last_selected = -1;

	public ConfigureAssignT2T(Realm realm, ManagedObject o,
			ManagedObjectTableModel ltm, ManagedObjectTableModel rtm)
	{
		super(ltm, rtm, false);
		IResource tres = ICommon.task_resource;
		this.realm = realm;

		empty = new ManagedObject[1];
		empty[0] = o;

		build();
	}

	public ConfigureAssignT2T(Realm realm, ManagedObject o,
			ManagedObjectTableModel ltm, ManagedObjectTableModel rtm,
			double upWeight, double downWeight)
	{
		super(ltm, rtm, false, upWeight, downWeight);
		IResource tres = ICommon.task_resource;

		this.realm = realm;

		empty = new ManagedObject[1];
		empty[0] = o;

		build();
	}

	public void build()
	{

        // BUILD LEFT TABLE
		TableColumnModel tcm = left_table.getColumnModel();

		// A left table without columns gets no text editor, which leaves left_tce null.
		if (tcm != null && tcm.getColumnCount() > 0)
		{
			TableColumn col = tcm.getColumn(0);
			left_tce = new DefaultCellEditor(new ITextField());
			left_tce.addCellEditorListener(this);
			col.setCellEditor(left_tce);
		}

		// For a Table2Table, make multiple selection available
		left_table.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		right_table.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		left_table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener()
				{

					public void valueChanged(ListSelectionEvent e)
					{
						notifiedByLeftTable = true;
						UnselectableRegister.getRegister().removeUnselectable(
								right_table);
						// Example: selecting a left row clears the right selection, and the right
						// listener then sees notifiedByLeftTable true and leaves the left
						// selection alone.
						if (!notifiedByRightTable)
						{
							right_table.getSelectionModel().clearSelection();
						}
						notifiedByLeftTable = false;
					}
				});

		right_table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener()
				{

					public void valueChanged(ListSelectionEvent e)
					{
						notifiedByRightTable = true;
						UnselectableRegister.getRegister().removeUnselectable(
								left_table);
						if (!notifiedByLeftTable)
						{
							left_table.getSelectionModel().clearSelection();
						}
						notifiedByRightTable = false;
					}
				});

		final JTableHeader right_header = right_table.getTableHeader();

		right_header.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 1)
				{
					right_header.repaint();
				}
			}
		});

	} // EOF build


	public void setRightColumnModel(int combo_column, IComboRenderer renderer)
	{

		TableColumnModel tcm = right_table.getColumnModel();

		// disable the ability to move the columns around
		TableColumn tc = null;
		tc = tcm.getColumn(combo_column);
		// With reordering turned off, combo_column keeps pointing at the same column.
		right_table.getTableHeader().setReorderingAllowed(false);

		// The renderer serves both as the editor component and, wrapped in a ComboRenderer, as the
		// cell renderer.
		right_tce = new DefaultCellEditor(renderer);
		right_tce.addCellEditorListener(this);

		tc.setCellEditor(right_tce);
		ComboRenderer combo_renderer = new ComboRenderer(renderer);
		tc.setCellRenderer(combo_renderer);

	} // EOF setRightcolumnModel

	public void rightColumnAdditions()
	{
		// nothing to do. overridable method so implementation specific things
		// can be done
	}

	public void addLeftObject()
	{
		// get the position of the new row
		ArrayList l = left_table.getRows();
		// The new row's index is the row count before the add: with three rows, the placeholder
		// lands at index 3.
		int pos = 0;

		if (l != null && l.size() != 0)
		{
			pos = l.size();
		}

		// add [new] object
		left_table.addRows(empty);

		// make edittable
		TableColumn col = left_table.getColumnModel().getColumn(0);
		col.setCellEditor(left_tce);

		// make the [new] object editable
		left_table.setCellEditable(pos, 0, true);
	}


	// editTable Callbacks
	public void editingStopped(ChangeEvent e)
	{

		DefaultCellEditor cs = (DefaultCellEditor) e.getSource();

		// Only an editor whose component is a JTextField is handled, and an edit that ends with no
		// selected left row is ignored.
		if (cs.getComponent() instanceof JTextField)
		{

			int r = left_table.getSelectedRow();
			if (r < 0)
			{
				return;
			}

			String s = (String) left_tce.getCellEditorValue();

			ManagedObject mo = (ManagedObject) left_table.getValueAt(r, 0);

			mo.setId(s);
			mo.setName(s);

		} // EOF if JTextField
	}


	public void editingCanceled(ChangeEvent e)
	{
	}


} // EOF class ConfigureAssignT2T
