/*
 * Shows managed objects as sortable table rows, keeps the rows in step with create, modify and
 * delete update events, and mirrors the row selection into a shared selection object. Rows live in
 * a ManagedObjectTableModel that is wrapped by a TableSorter, and the sorter is the model the
 * table itself displays, so view rows are converted through the sorter. Columns are built from the
 * data model the first time it has any, with one renderer per column chosen by column class.
 * Mouse, key and selection events feed popup menus, column auto-widening and two listener
 * channels, explorer coordination and view double click. Update subscriptions made through
 * addUpdateListener are recorded so that cleanup can unregister them.
 */
package cysalio.gui.widgets.table;

import cysalio.be.command.AutoDisconnecter;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.volume.VolumeReplicationType;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.debug.AppendBreakAction;
import cysalio.gui.debug.DebugKeyHandler;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.iswing.ITable;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerCoordinationEvent;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.event.PopupAdapter;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.GraphicsStringUtil;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.CapacityData;
import cysalio.util.Health;
import cysalio.util.ICleanup;
import cysalio.util.IPreferenceManager;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.NumString;
import cysalio.util.Severity;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateEventPair;
import cysalio.util.event.UpdateListener;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * A table over managed objects that registers itself as its own mouse, key and update listener.
 * Column 0 of every row holds the ManagedObject itself, and the selection, popup and double-click
 * code all read objects from that column.
 */
public class ManagedObjectTable extends ITable
        implements DoPopup, MouseListener, EVDoubleClickListenerInterface,
        KeyListener, UpdateListener, ICleanup {

    /**
     * Holds both the explorer coordination and the view double click listeners; it is created in
     * buildTable, so the add and remove methods work only after a constructor has run.
     */
    private EventListenerList moListenerList;
    /**
     * Sits between the data model and the table: it sorts rows and maps between model rows and
     * view rows.
     */
    TableSorter sorter = new TableSorter();
    ManagedObjectTableModel data_model;
    /**
     * Shared selection of managed objects that this table reads from and writes to when rows
     * change or are selected.
     */
    ISelection selection = null;
    private AbstractFrame frameParent = null;
    /**
     * Stays false until buildColumns finishes with a model that has at least one column; the add
     * methods build columns while it is false.
     */
    private boolean columns_built = false;
    /**
     * Update subscriptions keyed by UpdateEventPair.getListenerKey(), so adding the same type and
     * scope twice keeps one entry; cleanup walks it to unregister.
     */
    private Hashtable listeners = new Hashtable(89);
    /**
     * Goes up on each addUpdateListener call and down on each removeUpdateListener(type, scope)
     * call.
     */
    private int lcount = 0;
    private boolean popup_enabled = true;
    /**
     * Index of the one column whose cells are reported editable, or -1 for none.
     */
    private int column_editable = -1;
    private int row_editable = -1;
    /**
     * Only set and returned by setFileName and getFileName.
     */
    private String file_name = "file";

    /**
     *  Creates a table on the sorter with an empty data model
     */
    public ManagedObjectTable(ISelection selection) {
        // The sorter is set as the JTable model, so getModel() returns the sorter and the data
        // model is reached through it.
        super();
        // The data model starts empty, so columns are not built here. The first addRow or addRows
        // builds them from its rows, because columns_built is still false.
        data_model = new ManagedObjectTableModel(new ArrayList());
        // Wires the sorter to the empty model before the table shows it.
        sorter.setModel(data_model);
        super.setModel(sorter);
        this.selection = selection;
        // Selection mode, renderers and listeners are set up here, before any rows exist.
        buildTable();
        // The header click listener lets mouseClicked handle double clicks at a header's right
        // edge.
        getTableHeader().addMouseListener(this);
        sorter.addMouseListenerToHeaderInTable(this);
    }

    /**
     *  Creates a table sorted ascending on the first column
     */
    public ManagedObjectTable(ManagedObjectTableModel model,
                              ISelection selection) {
        this(model, selection, 0, true);
    }

    /**
     *  Creates a table sorted on the given column
     */
    public ManagedObjectTable(ManagedObjectTableModel data_model,
                              ISelection selection,
                              int sorted_column,
                              boolean ascending) {
        // Creates a table over an existing data model, builds its columns at once and marks the
        // sorted column with its direction arrow.
        super();
        this.selection = selection;
        // The initial sort is given to the sorter before it gets the model, so the first view
        // already uses that order.
        sorter.setInitialSortedColumn(sorted_column, ascending);
        sorter.addMouseListenerToHeaderInTable(this);
        sorter.setModel(data_model);
        super.setModel(sorter);
        this.data_model = data_model;
        buildTable();
        buildColumns();
        // set the uparrow or down arrow in the table header
        TableColumnModel tcm = getColumnModel();
        int ncols = tcm.getColumnCount();

        // A sorted column index past the last built column only logs a warning; the sort itself
        // still comes from the sorter, only the header arrow is skipped.
        if (sorted_column >= ncols) {
            if (Bug.DEBUGWARN)
                Bug.warn("MOT: sorted_column = " + sorted_column +
                         ", num columns in column model is " + ncols +
                         ": sort direction not set");
        } else {
            ((ManagedObjectTableColumn)tcm.getColumn(sorted_column)).setAscending(ascending);
        }
    }


    /**
     *  Set our local model plus the sorter, building columns also
     */
    public void setModel(ManagedObjectTableModel data_model) {
        // Replaces the data model inside the existing sorter and rebuilds the columns from the new
        // model's column list.
        sorter.setModel(data_model);
        this.data_model = data_model;
        buildColumns();
    }

    /**
     *  Set our local model plus the sorter, building columns also
     */
    public void setModel(TableSorter sorter) {
        // Sets a different sorter as the table model and rebuilds columns from the data model
        // inside it; the sorter field still refers to the earlier sorter.
        super.setModel(sorter);
        buildColumns();
    }

    /**
     * Create out table with specific properties
     */
    private void buildTable() {

        // Zero spacing leaves no gap between cells.
        setIntercellSpacing(new Dimension(0, 0));

        // The font height is the lower bound for the row height, so text fits even when icons are
        // small.
        FontMetrics fm = getFontMetrics(UIManager.getFont("Table.font"));
        int fh = fm.getHeight();

        // Created here, so every constructor has a listener list before any listener is added.
        moListenerList = new EventListenerList();
        /* set the row height to fit the chosen icon size */
        int row_height = 0;
        int extra_size = 0; /* set extra height of cells */
        // Example: an icon 16 high plus a margin of 4 gives 20; with a font height of 15 the row
        // height becomes 20, and with a font height of 22 it becomes 22.
        if (ICommon.up.getBooleanPreference("showLargeIcons")) {
            row_height = ICommon.images.VOLUME_LG.getIconHeight();
            extra_size = ICommon.up.getIntPreference("largeIconMargin");
        } else {
            row_height = ICommon.images.VOLUME_SM.getIconHeight();
            extra_size = ICommon.up.getIntPreference("smallIconMargin");
        }
        row_height += extra_size;
        setRowHeight(Math.max(row_height, fh));

        /* set or unset Grid */
        if (!ICommon.up.getBooleanPreference("showTableGrid"))
            setShowGrid(false);

        // do our own columns
        setAutoResizeMode(AUTO_RESIZE_OFF);

        // set single or multiple selection here
        if (!ICommon.up.getBooleanPreference("allowMultipleSelection")) {
            // Preferences decide single or multiple interval selection for the life of the table.
            this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            if (Bug.DEBUGSELECTION)
                Bug.selection("MOTable(buildTable) set single selection mode "
                              + this.getClass().getName());
        } else {
            this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            if (Bug.DEBUGSELECTION)
                Bug.selection("MOTable(buildTable) set multiple selection mode "
                              + this.getClass().getName());
        }
        // Popups go through PopupAdapter, which calls back doPopup; this table also handles clicks
        // and keys itself.
        addMouseListener(new PopupAdapter(this));
        addMouseListener(this);
        addKeyListener(this);

        // Set up renderers for the MO Type and other column classes.
        this.setDefaultRenderer(ManagedObject.class,
                                new ManagedObjectTableCellRenderer());
        // These table-wide defaults are used for any column whose own renderer is null, which
        // buildColumns makes true of column 0.
        this.setDefaultRenderer(String.class, new StringTableCellRenderer());

        setDefaultRenderer(Health.class, new HealthTableCellRenderer());
        setDefaultRenderer(Severity.class, new SeverityTableCellRenderer());
        setDefaultRenderer(ISize.class, new SizeTableCellRenderer());
        setDefaultRenderer(BlockSize.class, new BlockSizeTableCellRenderer());
        setDefaultRenderer(Integer.class, new IntegerTableCellRenderer());
        setDefaultRenderer(java.util.Date.class, new DateTableCellRenderer());
        setDefaultRenderer(NumString.class, new NumStringTableCellRenderer());
        setDefaultRenderer(VolumeReplicationType.class,
                           new VolumeReplicationTypeRenderer());
        setDefaultRenderer(CapacityData.class,
                           new CapacityBarTableCellRenderer());
    }


    /**
     * Rebuilds all table columns from the data model inside the current sorter, setting each
     * column's model index, renderer and saved width; a null model or a model with no columns
     * leaves columns_built unchanged.
     */
    private void buildColumns() {
        ManagedObjectTableModel model = ((ManagedObjectTableModel)((TableSorter)getModel()).getModel());
        if (model == null)
            return;

        TableColumnModel tcm = getColumnModel();
        // The table stops listening to its column model while columns are removed and added, and
        // listens again once all are in place.
        tcm.removeColumnModelListener(this);

        // Removes the old columns one by one from the front until the column model is empty.
        while (tcm.getColumnCount() > 0)
            tcm.removeColumn(tcm.getColumn(0));

        int cols = model.getColumnCount();
        if (cols == 0)
            return;

        for (int i = 0; i < cols; i++) {
            Class c = model.getColumnClass(i);
            // Column 0 gets no renderer of its own, so JTable falls back to the default renderer
            // for that column's class set in buildTable.
            TableCellRenderer r = (i == 0) ? null : getRendererForClass(c);
            ManagedObjectTableColumn mo_col =
                    new ManagedObjectTableColumn(model.getColumnName(i), r);
            mo_col.setModelIndex(i);
            tcm.addColumn(mo_col);

            int columnWidth = model.getColumnWidth(i);
            // Set minimum to small so that restoring old widths always works
            mo_col.setMinWidth(10);
            mo_col.setWidth(columnWidth);  // set actual size
            mo_col.setPreferredWidth(columnWidth);
        }
        // reset the column margin
        tcm.setColumnMargin(ICommon.up.getIntPreference("columnMargin"));
        tcm.addColumnModelListener(this);
        resizeAndRepaint();
        // Only set once the loop has built every column.
        this.columns_built = true;
    }

    /**
     * Picks a new renderer for a column class by exact class match; any class not listed,
     * including String, gets a StringTableCellRenderer.
     */
    private TableCellRenderer getRendererForClass(Class c) {
        if (c == Boolean.class) {
            return new BooleanTableCellRenderer();
        } else if (c == ManagedObject.class) {
            return new ManagedObjectTableCellRenderer();
        } else if (c == ISize.class) {
            return new SizeTableCellRenderer();
        } else if (c == BlockSize.class) {
            return new BlockSizeTableCellRenderer();
        } else if (c == Health.class) {
            return new HealthTableCellRenderer();
        } else if (c == VolumeReplicationType.class) {
            return new VolumeReplicationTypeRenderer();
        } else if (c == Integer.class) {
            return new IntegerTableCellRenderer();
        } else if (c == java.util.Date.class) {
            return new DateTableCellRenderer();
        } else if (c == CapacityData.class) {
            return new CapacityBarTableCellRenderer();
       } else if (c == NumString.class) {
            return new NumStringTableCellRenderer();
        }
        return new StringTableCellRenderer();
    }

    /**
     * When false, doPopup still changes the selection on a right click but shows no menu.
     */
    public void enablePopupMenu(boolean p) {
        popup_enabled = p;
    }

    /**
     * This assumes that a table table will have either one row or one column
     * editable and that all other cells are not editable
     */
    public void setCellEditable(int row, int column, boolean b) {
        // Marks the column as editable and records the row; with b false both go back to -1.
        setColumnEditable(column, b);
        if (b)
            row_editable = row;
        else
            row_editable = -1;
    }

    /**
     * This assumes that a table table will have either one row or one column
     * editable and that all other cells are not editable
     */
    public void setColumnEditable(int column, boolean b) {
        // Only one column can be editable at a time; a new call replaces the previous column.
        if (b)
            column_editable = column;
        else
            column_editable = -1;
    }

    /**
     * Every row of the editable column is reported as editable; any other cell follows the rule of
     * the superclass.
     */
    public boolean isCellEditable(int row, int column) {
        if (column_editable == column)
            return true;
        return super.isCellEditable(row, column);
    }

    public int getSortedColumn() {
        return sorter.getSortedColumn();
    }

    public void setSortedColumn(int column) {
        sorter.setSortedColumn(column);
    }

    /**
     * The sorter turns the given row indexes into the managed objects at those rows.
     */
    public ArrayList getMOsAtRows(int rows[]) {
        return sorter.getMOsAtRows(rows);
    }

    /**
     * Collects the column 0 object of each selected view row, in the order JTable reports the
     * selected rows.
     */
    public ArrayList getSelectedRowValues() {
        int[] selected_rows = this.getSelectedRows();
        ArrayList selected = new ArrayList(selected_rows.length);
        // first column in 0 ALWAYS for objectColumn
        for (int i = 0; i < selected_rows.length; i++) {
            selected.add(this.getValueAt(selected_rows[i], 0));
        }
        return selected;
    }

    /**
     * Pushes modified objects into the data model while keeping the selection on objects that stay
     * in the table.
     */
    public synchronized void changeRows(ArrayList updates) {
        // The selected objects are taken before any change, because the rows may move once the
        // model is updated.
        Object[] selected = selection.getSelectionArray();
        Bug.selection("ManagedObjectTable(changeRows)::");

        ListSelectionModel selection_model = this.getSelectionModel();

        ArrayList resultingSelection = new ArrayList();

        for (int update_idx = 0; update_idx < updates.size(); update_idx++) {
            ManagedObject updated_mo = (ManagedObject)(updates.get(update_idx));
            for (int sel_idx = 0; sel_idx < selected.length; sel_idx++) {
                // If we're updating row, don't allow
                // selection to change.  Add before we change
                if (selected[sel_idx].equals(updated_mo)) {
                    resultingSelection.add(updated_mo);
                    if (Bug.DEBUGSELECTION)
                        Bug.selection("ManagedObjecgtTable(changeRows):: add mo to selected=" +
                                      updated_mo);

                }
            }
            data_model.changeRow(updated_mo);
        }
        if (Bug.DEBUGSELECTION)
            Bug.selection("ManagedObjecgtTable(changeRows):: selected=" +
                          resultingSelection);
        // Setting the model again makes the sorter work from the changed rows before rows are
        // looked up.
        sorter.setModel(data_model);
        int i;
        boolean selMoFound = false;
        for (i = 0; i < selected.length; i++) {
            ManagedObject selected_mo = (ManagedObject)selected[i];
            // Re-fetch row in case position has changed
            int row = sorter.rowIndexOf(selected_mo);

            if (row >= 0) {
                if (Bug.DEBUGSELECTION)
                    Bug.selection("ManagedObjectTable(changeRows):: before addSelection call" +
                                  selected_mo);
                selection.addSelection(selected_mo);
                selMoFound = true;
                selection_model.addSelectionInterval(row, row);
            }
        }
        // When no selected object is found, view row 0 is added to the selection.
        if (selMoFound == false) {
            selection_model.addSelectionInterval(0, 0);
        }
        updateUI();
    }

    /**
     * Appends rows to the data model; the first rows also trigger the column build and the
     * columnAdditions hook.
     */
    public synchronized void addRows(Object[] rows) {
        Bug.selection("ManagedObjectTable(addRows)::");
        // Rows go into the data model first, then the sorter gets the model again so it sees the
        // new rows.
        data_model.addRows(rows);
        sorter.setModel(data_model);
        if (columns_built == false) {
            buildColumns();
            columnAdditions();
        }
        updateUI();
    }

    /**
     * Same steps as the array form, for a list of rows.
     */
    public synchronized void addRows(ArrayList adds) {
        data_model.addRows(adds);
        sorter.setModel(data_model);
        if (columns_built == false) {
            buildColumns();
            columnAdditions();
        }
        updateUI();
    }

    public boolean contains(ManagedObject mo) {
        return data_model.contains(mo);
    }

    /**
     * Adds one object through the sorter and returns the row it reports, or -1 if the sorter
     * throws ArrayIndexOutOfBoundsException.
     */
    public int addRow(ManagedObject mo) {
        int row = -1;
        try {
            row = sorter.addRow(mo);
            if (columns_built == false) {
                buildColumns();
                columnAdditions();
            }
            updateUI();
        } catch (ArrayIndexOutOfBoundsException e) {
            if (Bug.DEBUGWARN)
                Bug.warn("ManagedObjectTable(addRow):: index out of bounds");
        }
        return row;
    }

    /**
     * Empty hook called once, right after the first column build from an add method; a subclass
     * can override it to add columns.
     */
    public void columnAdditions() {
    }

    public void removeRows(ArrayList removes) {
        removeRows(removes.toArray());
    }

    /**
     * Removes the rows, drops each removed object from the shared selection and then clears the
     * table selection.
     */
    public void removeRows(Object[] removes) {
        data_model.removeRows(removes);
        sorter.setModel(data_model);
        updateUI();
        for (int i = 0; i < removes.length; i++) {
            ManagedObject mo = (ManagedObject)removes[i];
            // Every element is cast to ManagedObject, so the array must hold only managed objects.
            if (selection.contains(mo))
                selection.removeSelection(mo);
        }

        Bug.selection("ManagedObjectTable(removeRows)::");
        clearSelection();
    }

    public ArrayList getRows() {
        return data_model.getRows();
    }

    /**
     * Empties only the data model; the sorter and the view are not told here.
     */
    public void removeAllRows() {
        data_model.removeAllRows();
    }

    /**
     * If passed mo is not in TABLE, it is ignored
     */
    public void selectRow(ManagedObject mo) {
        // Null input, or a table with no rows, selects nothing.
        if (mo == null)
            return;

        ArrayList rows = data_model.getRows();

        if (rows == null || rows.size() == 0)
            return;

        // Each model row equal to mo is added to the current selection, converted to its view row
        // by the sorter; nothing already selected is cleared.
        for (int index = 0; index < rows.size(); index++) {
            ManagedObject element = (ManagedObject)rows.get(index);

            if (element != null && element.equals(mo))
                addRowSelectionInterval(sorter.rowIndexOf(element), sorter.rowIndexOf(element));
        }
    }

    /**
     * Turns an update event into a list of objects and adds, changes or removes those rows by
     * event type.
     */
    public void update(UpdateEvent ue) {
        ManagedObject mo = ue.getUpdatedObject();
        ArrayList mo_list = ue.getUpdatedObjectList();
        // A null list with a single object becomes a one-element list; a null list with no object
        // is warned about and ignored.
        if (mo_list == null) {
            if (mo == null) {
                Bug.warn("ManagedObjectTable(update):: received an update without a managed object");
                return;
            } else {
                mo_list = new ArrayList();
                mo_list.add(mo);
            }
        } else if ((mo_list.size() == 0) && (mo != null)) {
            mo_list = new ArrayList();
            mo_list.add(mo);
        } else if ((mo_list.size() == 0) && (mo == null)) {
            if (Bug.DEBUGWARN) {
                Bug.warn("ManagedObjectTable(update):: array list is empty, " +
                         " type = " + ue.getUpdateType() + ", sender = " +
                         ue.getSender());
            }
            return;
        }

        switch (ue.getUpdateType()) {
        case UpdateEvent.create_t: // created
            if (Bug.DEBUGUPDATE)
                Bug.update("ManagedObjectTable(update-create):: " +
                           ue.toString());
            addRows(mo_list);
            break;

        case UpdateEvent.modify_t: // modified

            int selectionCount = 0;
            changeRows(mo_list);
            if (Bug.DEBUGUPDATE)
                Bug.update("ManagedObjectTable(update-modify):: " +
                           ue.toString());
            break;

        case UpdateEvent.delete_t: // deleted
            if (Bug.DEBUGUPDATE)
                Bug.update("ManagedObjectTable(update-delete):: " +
                           ue.toString());
            removeRows(mo_list);
            break;
        default:
            if (Bug.DEBUGWARN) {
                Bug.warn("ManagedObjectTable(update):: unknown event type " +
                         ue.getUpdateType());
            }
            break;
        }
        // The table UI is refreshed after every handled event type, including unknown ones.
        updateUI();
    }

    /**
     * Measures the widest text among the model values of the given column, using the current
     * graphics font metrics.
     */
    private int getMaxColumnWidth(int column) {
        ManagedObjectTableModel model = ((ManagedObjectTableModel)((TableSorter)getModel()).getModel());
        ArrayList colvals = model.getColumnContents(column);
        return GraphicsStringUtil.getMaxLen(colvals,
                                            getGraphics().getFontMetrics());
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Shift+F10 opens the popup from the keyboard at the bottom of the selected row; F9 hands
     * control to a frame that handles debug keys.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F10 &&
            e.getModifiers() == InputEvent.SHIFT_MASK) {
            int r = this.getSelectedRow();
            int x = 1; // cell starts at 0
            // Example: selected row 2 with row height 20 gives y = 3 * 20 - 1 = 59, the last pixel
            // line of that row.
            int y = (r+1)*getRowHeight(r) - 1; // end of the row
            handlePopup(new IPopupMenu(), x, y);
            // Consuming stops the key from reaching parent components.
            e.consume(); // don't pass this key on top parent.
            return;
        } else if (e.getKeyCode() == KeyEvent.VK_F9) {
            JFrame frame = ComponentUtil.getFrameParent(this);
            if (frame instanceof DebugKeyHandler) {
                ((DebugKeyHandler)frame).doDebugAction();
            }
        }
        // Every key press sets the console debug flag from ICommon.debug_enabled, and the F5, F6
        // and F7 debug actions run only while it is on.
        if (ICommon.debug_enabled) {
            Bug.DEBUGCONSOLE = true;
            if (e.getKeyCode() == KeyEvent.VK_F5) {
                // Append Break
                new AppendBreakAction(selection).actionPerformed(null);
            } else if (e.getKeyCode() == KeyEvent.VK_F7) {
                if (selection.size() <= 0) {
                    Bug.console("Table selection empty");
                } else {
                    Bug.console("Table SelectedObject: ");
                    for (int i = 0; i < selection.size(); i++) {
                        ManagedObject mo = selection.elementAt(i);
                        Bug.console("\t" + mo.paramString());
                    }
                }
            } else if (e.getKeyCode() == KeyEvent.VK_F6) {
                Bug.console("UpdateUI called");
                updateUI();
            }
        } else {
            Bug.DEBUGCONSOLE = false;
        }
    }

    /**
     * Keeps the shared selection and coordination listeners in step with the table's row
     * selection.
     */
    public void valueChanged(ListSelectionEvent listselectionevent) {
        int row;

        if (Bug.DEBUGSELECTION)
            Bug.selection("MOTable(valueChanged):: evt=" + listselectionevent);

        row = getSelectedRow();
        // Any selected row registers this table with UnselectableRegister.
        if (row >= 0)
            UnselectableRegister.getRegister().addUnselectable(this);

        // With no row selected, the shared selection is cleared, but only while the table is on
        // screen.
        if (row < 0 && selection != null && isShowing()) {
            Bug.selection("MOTable(valueChanged):: call selection.clearSelection()");
            selection.clearSelection();
        }


        super.valueChanged(listselectionevent);
        // Events still being adjusted, such as during a drag, are ignored until the final one
        // arrives.
        if (listselectionevent.getValueIsAdjusting())
            return;

        else {
            ListSelectionModel listselectionmodel = (ListSelectionModel)listselectionevent.getSource();
            if (!listselectionmodel.isSelectionEmpty()) {

                int selected_rows[] = getSelectedRows();
                ArrayList rows = getRows();
                int rowsize = (rows == null) ? 0 : rows.size();

                // More selected rows than model rows only logs the row indexes; it does not stop
                // the update.
                if (selected_rows.length > rowsize) {
                    if (Bug.DEBUGWARN) {
                        Bug.warn("MOT(valueChanged):: Selected rows: " +
                                 selected_rows.length + " greater than " +
                                 " Table rows: " + rowsize);
                        for (int i = 0; i < selected_rows.length; i++) {
                            System.out.println("\trow[" + i + "]=" +
                                               selected_rows[i]);
                        }
                    }
                }

                // Account for selection problem that occurs when there are no rows
                if (rowsize == 0 || selected_rows.length == 0)
                    return;

                ArrayList rowValues = new ArrayList(selected_rows.length);

                // first column in 0 ALWAYS for objectColumn
                for (int i = 0; i < selected_rows.length; i++) {
                    rowValues.add(this.getValueAt(selected_rows[i], 0));
                }
                if (Bug.DEBUGSELECTION)
                    Bug.selection("MOTable(valueChanged): set selection to " +
                                  rowValues);


                // The shared selection is set only while the table is showing, but coordination
                // listeners are told in every case.
                if (isShowing())
                    selection.setSelection(rowValues);

                fireExplorerCoordinationEvent(rowValues.toArray());
            }
        }
    }

    /**
     * Shows the context menu for a mouse event; a right-button event first moves the selection to
     * the cell under the pointer.
     */
    public void doPopup(MouseEvent mouseevent) {
        // The modifiers must equal BUTTON3_MASK exactly, so a right click with any other modifier
        // held does not change the selection.
        if (InputEvent.BUTTON3_MASK == mouseevent.getModifiers())
            setupSelection(mouseevent);
        if (!popup_enabled)
            return;
        Point p;
        IPopupMenu mPopup = new IPopupMenu();
        p = MenuUtil.getMenuLocation(mouseevent, mPopup);
        handlePopup(mPopup, p.x, p.y);
    }

    /**
     * Fills the popup from the presenter of the first ManagedObject in the shared selection, then
     * shows it at x, y in table coordinates.
     */
    private void handlePopup(IPopupMenu p, int x, int y) {
        // The parent frame is looked up once and kept in frameParent for later popups.
        if (frameParent == null)
            frameParent = ComponentUtil.getAbstractFrameParent(this);

        // An empty shared selection stops the popup before any menu is built.
        if (selection.size() <= 0) {
            Bug.warn("ManagedObjectTree(doPopup):: Mouse popup, but no selection");
            return;
        }
        ManagedObject mo = null;
        try {
            for (int i = 0; i < selection.size(); i++) {
                Object o = selection.elementAt(i);
                if (o instanceof ManagedObject) {
                    mo = (ManagedObject)o;
                    break;
                }
            }
        } catch (Exception e) {
            Bug.stackTrace(e);
        }

        AbstractPresenter presenter = null;
        // With no ManagedObject in the selection the menu is shown without presenter items; a
        // presenter that does not support menus stops the popup.
        if (mo != null) {
            presenter = PresenterMap.getInstance().get(mo);
            if (presenter.supportsMenu() == false)
                return;
            presenter.setMenuItems(this, p, selection);
        }

        // Escape moves focus away and clears the menu selection path, closing the menu and any
        // submenus.
        p.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        // Close any menus or submenus
                        e.getComponent().transferFocus();
                        MenuSelectionManager.defaultManager().
                                clearSelectedPath();
                        e.consume();
                    }
                }
            });

        // The popup is registered with the parent frame before being shown.
        frameParent.registerMenu(p);
        p.show(this, x, y);
        p.requestFocus();

    }

    public void mousePressed(MouseEvent mouseevent) {
    }

    public void mouseReleased(MouseEvent mouseevent) {
    }

    /**
     * Resets the auto-disconnect timer on every click when that preference is on, then handles
     * header and row double clicks.
     */
    public void mouseClicked(MouseEvent me) {

        if (IPreferenceManager.getInstance().getBooleanPreference("enableAutoDisconnection"))
            AutoDisconnecter.getInstance().reset();

        // Only a double click in the right-edge margin of a header widens a column; other header
        // clicks return with no action.
        if (me.getSource() instanceof JTableHeader &&
            me.getClickCount() == 2 && inExpansionMargin(me)) {
            // double click at right-edge of header
            // Expand column if space other than in header adjusted

            TableColumnModel tcm = getColumnModel();
            int column = columnAtPoint(new Point(me.getX(), me.getY()));
            ManagedObjectTableColumn mocolumn = (ManagedObjectTableColumn)tcm.getColumn(column);

            int maxString = getMaxColumnWidth(column); // text width

            int prefColWidth = mocolumn.getPreferredWidth();

            boolean hasIcon = false, hasTxt = true;
            int IconWidth = 0, IconTextGap = 0;

            TableCellRenderer basecr = mocolumn.getCellRenderer();
            TableSorter s = (TableSorter)getModel();

            // A column with no renderer of its own, such as column 0, is measured using the
            // table's default renderer for its class.
            if (basecr == null) {

                basecr =
                        this.getDefaultRenderer(s.getColumnClass(column));
            }

            if (basecr instanceof IconCellRendererInfo) {

                IconCellRendererInfo cr = (IconCellRendererInfo)basecr;
                hasIcon = cr.isIconDisplayed();
                hasTxt = cr.isTextDisplayed();
                IconWidth = cr.getIconWidth();
                IconTextGap = cr.getIconTextGapWidth();
            }


            // Example: icon 16 wide, text 60 wide and gap 4 give 80; with a preferred width of 70
            // the column becomes 82, and with 90 it stays unchanged.
            int newWidth = 0;
            if (hasIcon)
                newWidth += IconWidth;
            if (hasTxt)
                newWidth += maxString;
            if (hasTxt && hasIcon)
                newWidth += IconTextGap;
            if (newWidth > prefColWidth) {

                mocolumn.setPreferredWidth(newWidth + 2);
            }

        } else if (me.getSource() instanceof JTableHeader) {
            return;
        } else if (me.getClickCount() == 2) {
            setupSelection(me);
            int row = rowAtPoint(new Point(me.getX(), me.getY()));
            if (row >= 0)
                fireExplorerViewDoubleClickEvent(
                        (ManagedObject)sorter.getValueAt(row, 0));
        }
    }


    public void mouseEntered(MouseEvent mouseevent) {
    }

    public void mouseExited(MouseEvent mouseevent) {
    }


    /**
     * True when a click is in the right-edge strip of its header cell that is
     * columnExpansionMargin pixels wide.
     */
    private boolean inExpansionMargin(MouseEvent me) {
        Point ptClick = me.getPoint();
        TableColumnModel tcm = getColumnModel();
        int column = columnAtPoint(new Point(me.getX(), me.getY()));
        Rectangle rh = getTableHeader().getHeaderRect(column);

        int columnExpansionMargin = 0;
        try {
            // If reading the preference throws, a margin of 3 pixels is used.
            columnExpansionMargin =
                    ICommon.up.getIntPreference("columnExpansionMargin");
        } catch (Exception e) {
            columnExpansionMargin = 3;
        }
        // Example: a header at x 100 and 80 wide with a margin of 3 gives a rectangle covering x
        // 100 to 176, so clicks at 177 to 179 are in the margin.
        Rectangle reduced_header =
                new Rectangle(rh.x, rh.y, rh.width - columnExpansionMargin,
                              rh.height);

        if (reduced_header.contains(ptClick)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Selects the cell under the mouse pointer.
     */
    protected void setupSelection(MouseEvent mouseevent) {
        setupSelection(rowAtPoint(
                new Point(mouseevent.getX(), mouseevent.getY())),
                       columnAtPoint(new Point(mouseevent.getX(),
                                               mouseevent.getY())));
    }

    /**
     * The first argument is the row and the second is the column; changeSelection with false,
     * false replaces the selection with that one cell.
     */
    private void setupSelection(int x, int y) {
        changeSelection(x, y, false, false);
        // When either index is -1 the pointer was outside any cell, and only a warning is logged
        // after the changeSelection call.
        if (x == -1 || y == -1) {
            Bug.warn("ManagedObjectTable(setupSelection):: Bad Selection");
        } else {
            ((javax.swing.table.AbstractTableModel)getModel()).fireTableCellUpdated(x, y);
        }
    }

    public void addExplorerCoordinationListener(ExplorerCoordinationListener l) {
        moListenerList.add(ExplorerCoordinationListener.class, l);
    }

    public void removeExplorerCoordinationListener(ExplorerCoordinationListener
                                                   l) {
        moListenerList.remove(ExplorerCoordinationListener.class, l);
    }

    /**
     * Sends the given objects to every explorer coordination listener.
     */
    public void fireExplorerCoordinationEvent(Object[] mos) {
        // Guaranteed to return a non-null array
        Object[] listeners = moListenerList.getListenerList();

        ExplorerCoordinationEvent ece = new ExplorerCoordinationEvent(this, mos);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i+1] instanceof ExplorerCoordinationListener)
                ((ExplorerCoordinationListener)listeners[i+1]).coordinate(ece);
        }
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener
                                                   l) {
        moListenerList.add(ExplorerViewDoubleClickListener.class, l);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener
                                                      l) {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
    }

    /**
     * Sends one object to every view double click listener, last added first.
     */
    public void fireExplorerViewDoubleClickEvent(ManagedObject mo) {
        // Guaranteed to return a non-null array
        Object[] listeners = moListenerList.getListenerList();

        ExplorerViewDoubleClickEvent ece =
                new ExplorerViewDoubleClickEvent(this, mo);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener)
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(ece);
        }
    }

    /**
     * Same as the one-argument form but also passes the managed path in the event.
     */
    public void fireExplorerViewDoubleClickEvent(ManagedObject mo,
                                                 ManagedPath mpath) {
        // Guaranteed to return a non-null array
        Object[] listeners = moListenerList.getListenerList();

        ExplorerViewDoubleClickEvent ece =
                new ExplorerViewDoubleClickEvent(this, mo, mpath);
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener)
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(ece);
        }
    }

    /**
     * Subscribes this table to update events of a type, for all objects when scope is null or for
     * one object otherwise, and records the pair so cleanup can undo it.
     */
    public void addUpdateListener(Integer type, ManagedObject scope) {

        UpdateEventPair pair = new UpdateEventPair(type, scope);

        listeners.put(pair.getListenerKey(), pair);
        if (scope == null)
            IEvent.getInstance().addUpdateListener(this, type);
        else
            IEvent.getInstance().addUpdateListener(this, type, scope);

        lcount++;
    }

    /**
     * Drops the recorded pair and unsubscribes in the same scoped or unscoped way that
     * addUpdateListener used.
     */
    public void removeUpdateListener(Integer type, ManagedObject scope) {

        UpdateEventPair pair = new UpdateEventPair(type, scope);

        listeners.remove(pair.getListenerKey());
        if (scope == null)
            IEvent.getInstance().removeUpdateListener(this, type);
        else
            IEvent.getInstance().removeUpdateListener(this, type, scope);

        lcount--;
    }

    /**
     * Unsubscribes a recorded pair using its type and scope; lcount is not changed here.
     */
    public void removeUpdateListener(UpdateEventPair p) {

        listeners.remove(p.getListenerKey());
        IEvent.getInstance().removeUpdateListener(this, p.getType(),
                                                  p.getScope());
    }

    public void setFileName(String name) {
        file_name = name;
    }

    public String getFileName() {
        return file_name;
    }

    public String toString() {
        return paramString();
    }

    /**
     * Example: one subscription gives the class name followed by "[type=...,scope=...,]"; with
     * none it is the class name followed by "]".
     */
    public String paramString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getName());
        for (Enumeration elements = listeners.elements();
             elements.hasMoreElements(); ) {
            UpdateEventPair p = (UpdateEventPair)elements.nextElement();

            buffer.append("[type=");
            buffer.append(UpdateEvent.eventTypeToString(p.getType()));
            buffer.append(",scope=");
            buffer.append(p.getScope());
            buffer.append(",");
        }
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * Empties the sorter's rows and removes every recorded update subscription, leaving the
     * recording table empty.
     */
    public void cleanup() {
        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup(this.getClass().getName());
        }

        sorter.removeAllRows();

        // Each recorded pair is unregistered from the event source before the recording table is
        // cleared.
        for (Enumeration elements = listeners.elements();
             elements.hasMoreElements(); ) {
            UpdateEventPair p = (UpdateEventPair)elements.nextElement();

            removeUpdateListener(p);
        }
        listeners.clear();
    }

}
